/*
 * Holds one shared writable handle to the imitate table and does all reads and writes on it.
 * insertRecord writes one row. insertRecordList and updateRecordList write batches inside a
 * transaction. updateRecord changes rows in place, matched by local serial and numbers text. Reads
 * return raw cursors ordered by local serial, or walk a query filtered by local serial (and type)
 * into LotteryImitateItem lists or into a map keyed by numbers text. close releases the handle and
 * clears the shared instance.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.LotteryImitateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryImitateDbOperater {
    
    private static LotteryImitateDbOperater instance;
    
    private SQLiteDatabase db;
    
    private static String[] FROM = {LotteryImitateConstants.ID,LotteryImitateConstants.LOCAL_SERIAL,LotteryImitateConstants.TYPE,LotteryImitateConstants.NUMBERS,LotteryImitateConstants.MULNUMBER};
    
    /**
     * Used only by getRecords and getCursor; the item readers sort by the numbers column instead.
     */
    private static String ORDER_BY = LotteryImitateConstants.LOCAL_SERIAL+" DESC";
    
    public static LotteryImitateDbOperater instance(Context context){
        if(instance == null){
            instance = new LotteryImitateDbOperater(context);
        }
        return instance;
    }
    
    private LotteryImitateDbOperater(Context context) {
        db = new LotteryImitateData(context).getWritableDatabase();
    }
    
    public void close(){
        db.close();
        instance = null;
    }
    
    // empty table
    public synchronized void resetReCordLotteyDataBase() {
        
        db.execSQL("delete from " + LotteryImitateConstants.TABLE_NAME);
    }
    
    /**
     * Removes every row with that local serial across all types, because local serial is not
     * unique.
     */
    public synchronized void deleteRecord(int localserial) {
        String sql = "delete from "+LotteryImitateConstants.TABLE_NAME+" where "
                +LotteryImitateConstants.LOCAL_SERIAL+"="+localserial;
        db.execSQL(sql);
    }
    
    public synchronized void insertRecord(int localserial,int type,String numbers,int mulnumber) {
        ContentValues values = new ContentValues();
        
        values.put(LotteryImitateConstants.LOCAL_SERIAL, localserial);
        values.put(LotteryImitateConstants.NUMBERS, numbers);
        values.put(LotteryImitateConstants.MULNUMBER, mulnumber);
        values.put(LotteryImitateConstants.TYPE, type);
        // No id is put, so the autoincrement key never conflicts and each call adds a row; null
        // numbers breaks NOT NULL and replaceOrThrow throws SQLException.
        db.replaceOrThrow(LotteryImitateConstants.TABLE_NAME, null, values);
    }
    
    public synchronized void insertRecordList(List<LotteryImitateItem> lotteryImitateItemList) {
        if (lotteryImitateItemList == null || lotteryImitateItemList.isEmpty()) {
            return;
        }
        
        // One buffer is reused for all statements and emptied before each item after the first.
        final StringBuffer sql = new StringBuffer();
        
        // All inserts share one transaction, so they are committed together at endTransaction.
        db.beginTransaction();
        int size = lotteryImitateItemList.size();
        for (int index = 0; index < size; ++index) {
            final LotteryImitateItem record = lotteryImitateItemList.get(index);
            if (index != 0) {
                sql.delete(0, sql.length());
            }
            sql.append(" INSERT INTO ");
            sql.append(LotteryImitateConstants.TABLE_NAME);
            sql.append(" (");
            sql.append(LotteryImitateConstants.LOCAL_SERIAL);
            sql.append(",");
            sql.append(LotteryImitateConstants.TYPE);
            sql.append(",");
            sql.append(LotteryImitateConstants.NUMBERS);
            sql.append(",");
            sql.append(LotteryImitateConstants.MULNUMBER);
            sql.append(") VALUES ");
            sql.append(" (");
            // Local serial, type and mulnumber go into the SQL text as literals, while the numbers
            // text is passed through the ? placeholder as a bound string.
            sql.append(record.getLocalserial());
            sql.append(",");
            sql.append(record.getType());
            sql.append(",?,");
            sql.append(record.getMulnumber());
            sql.append(");");
            
            db.execSQL(sql.toString(), new Object[]{String.valueOf(record.getNumber())});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    public synchronized void updateRecordList(List<LotteryImitateItem> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        
        db.beginTransaction();
        int size = itemList.size();
        for (int index = 0; index < size; ++index) {
            final LotteryImitateItem lotteryItem = itemList.get(index);
            ContentValues values = new ContentValues();
            // Putting id makes CONFLICT_REPLACE overwrite the existing row with that id; an id
            // with no stored row is inserted as a new row.
            values.put(LotteryImitateConstants.ID, lotteryItem.getId());
            values.put(LotteryImitateConstants.LOCAL_SERIAL, lotteryItem.getLocalserial());
            values.put(LotteryImitateConstants.TYPE, lotteryItem.getType());
            values.put(LotteryImitateConstants.NUMBERS, lotteryItem.getNumber());
            values.put(LotteryImitateConstants.MULNUMBER, lotteryItem.getMulnumber());
            db.insertWithOnConflict(LotteryImitateConstants.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    public Cursor getRecords() {
        return db.query(LotteryImitateConstants.TABLE_NAME, FROM, null, null, null, null, ORDER_BY);
    }
    
    public Cursor getCursor(int offset, int max) {
        // For example, offset 40 and max 20 give "40,20": skip 40 rows and return up to 20,
        // ordered by local serial descending.
        String limits = offset + "," + max;
        Cursor cursor = db.query(LotteryImitateConstants.TABLE_NAME, FROM, null, null, null, null,
                ORDER_BY, limits);
        return cursor;
    }
    
    //获取指定期号和类型的记录，返回一个以号码为键的Map
    public Map<String, LotteryImitateItem> getBuyLotteryImitateItemMap(int localSerial,int type) {
        // Matches rows holding both this local serial and this type; both ints are written
        // straight into the clause.
        String selection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial
                + " AND " + LotteryImitateConstants.TYPE + "=" + type;
        String localserialselection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial;
        String typeselection = LotteryImitateConstants.TYPE + "=" + type;
        String[] from = { LotteryImitateConstants.NUMBERS,LotteryImitateConstants.MULNUMBER};

        Cursor cursor = null;
        Map<String, LotteryImitateItem> buyLotteryData = new HashMap<String, LotteryImitateItem>();
        try {
            // Rows come back sorted by numbers text descending, and the reverse walk below visits
            // them in ascending order.
            cursor = db.query(LotteryImitateConstants.TABLE_NAME, FROM, selection, null, null, null, LotteryImitateConstants.NUMBERS + " DESC", null);

            int lotteryIDColumn = cursor.getColumnIndex(LotteryImitateConstants.ID);
            int typeColumn = cursor.getColumnIndex(LotteryImitateConstants.TYPE);
            int numberColumn = cursor.getColumnIndex(LotteryImitateConstants.NUMBERS);
            int mulnumberolumn = cursor.getColumnIndex(LotteryImitateConstants.MULNUMBER);
            
            // An empty cursor makes moveToLast fail and isBeforeFirst true, so the loop body never
            // runs and the map stays empty.
            for (cursor.moveToLast(); !cursor.isBeforeFirst(); cursor.moveToPrevious()) {
                LotteryImitateItem e = new LotteryImitateItem();
                e.setId(cursor.getInt(lotteryIDColumn));
                e.setLocalserial(localSerial);
                e.setType(cursor.getInt(typeColumn));
                e.setMulnumber(cursor.getInt(mulnumberolumn));
                e.setNumber(cursor.getString(numberColumn));
                // Keys are the numbers text, so when rows share equal numbers, only one of them
                // stays in the map.
                buyLotteryData.put(cursor.getString(numberColumn), e);
            }
        } catch (Exception ex) {
            // Failures are rethrown unchecked, so callers get an exception instead of a partial
            // result.
            throw new RuntimeException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buyLotteryData;
    }
    
    // 从数据库读取缓存去的彩票信息
    public List<LotteryImitateItem> getBuyLotteryImitateItem(int localSerial ,int type) {
        String selection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial
                + " AND " + LotteryImitateConstants.TYPE + "=" + type;
        String localserialselection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial;
        String typeselection = LotteryImitateConstants.TYPE + "=" + type;
        String[] from = { LotteryImitateConstants.NUMBERS,LotteryImitateConstants.MULNUMBER};

        Cursor cursor = null;
        List<LotteryImitateItem> buyLotteryData = new ArrayList<LotteryImitateItem>();
        try {
            // The comparison is on text, e.g. numbers "12", "9" and "3" sort descending as "9",
            // "3", "12", and the reverse walk lists them as "12", "3", "9".
            cursor = db.query(LotteryImitateConstants.TABLE_NAME, FROM, selection, null, null, null, LotteryImitateConstants.NUMBERS + " DESC", null);

            int lotteryIDColumn = cursor.getColumnIndex(LotteryImitateConstants.ID);
            int typeColumn = cursor.getColumnIndex(LotteryImitateConstants.TYPE);
            int numberColumn = cursor.getColumnIndex(LotteryImitateConstants.NUMBERS);
            int mulnumberolumn = cursor.getColumnIndex(LotteryImitateConstants.MULNUMBER);
            
            for (cursor.moveToLast(); !cursor.isBeforeFirst(); cursor.moveToPrevious()) {
                LotteryImitateItem e = new LotteryImitateItem();
                e.setId(cursor.getInt(lotteryIDColumn));
                e.setLocalserial(localSerial);
                e.setType(cursor.getInt(typeColumn));
                e.setMulnumber(cursor.getInt(mulnumberolumn));
                e.setNumber(cursor.getString(numberColumn));
                buyLotteryData.add(e);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buyLotteryData;
    }
    // 从数据库更新缓存去的彩票信息
    public void updateRecord(LotteryImitateItem item) {
        // Sets mulnumber on every row with this local serial and numbers text, whatever its type;
        // numbers is bound as a string.
        String selection = "update  "+LotteryImitateConstants.TABLE_NAME
                + " set " + LotteryImitateConstants.MULNUMBER + "="+item.getMulnumber()
                + " where " + LotteryImitateConstants.LOCAL_SERIAL
                + "=" + item.getLocalserial()
                + " AND " + LotteryImitateConstants.NUMBERS 
                + "=?";
        db.execSQL(selection, new Object[]{String.valueOf(item.getNumber())});
    }

    // 从数据库读取缓存去的彩票信息
    public List<LotteryImitateItem> getBuyLotteryImitateItemTop(int localSerial,int max) {
        String selection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial;
        String localserialselection = LotteryImitateConstants.LOCAL_SERIAL + "=" + localSerial;
        // Keeps at most max rows from the top of the descending numbers order, e.g. max 5 keeps
        // the five largest numbers texts, which the reverse walk then lists smallest first.
        String limits = "0" + "," + max;
        String[] from = { LotteryImitateConstants.NUMBERS,LotteryImitateConstants.MULNUMBER};

        List<LotteryImitateItem> buyLotteryData = new ArrayList<LotteryImitateItem>();
        // The query runs before the try, so a failure here reaches the caller, while a failure
        // while reading rows returns the items gathered so far.
        Cursor cursor = db.query(LotteryImitateConstants.TABLE_NAME, FROM, selection, null, null, null, LotteryImitateConstants.NUMBERS + " DESC", limits);
        try {
            int typeColumn = cursor.getColumnIndex(LotteryImitateConstants.TYPE);
            int numberColumn = cursor.getColumnIndex(LotteryImitateConstants.NUMBERS);
            int mulnumberolumn = cursor.getColumnIndex(LotteryImitateConstants.MULNUMBER);
            
            for (cursor.moveToLast(); !cursor.isBeforeFirst(); cursor.moveToPrevious()) {
                // Id is not read here, so these items keep whatever id LotteryImitateItem starts
                // with.
                LotteryImitateItem e = new LotteryImitateItem();
                e.setLocalserial(localSerial);
                e.setType(cursor.getInt(typeColumn));
                e.setMulnumber(cursor.getInt(mulnumberolumn));
                e.setNumber(cursor.getString(numberColumn));
                buyLotteryData.add(e);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buyLotteryData;
    }
}
