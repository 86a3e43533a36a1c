/*
 * Keeps one shared writable handle to the assistant table and treats its integer serials like a
 * set: insert, delete by value, clear, and read in descending order. getAssistantList collects
 * every serial into a list. getTopLocalSerial reads a one-row page to get the largest serial.
 * close releases the handle and clears the shared instance, so the next instance() call reopens
 * the database.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LotteryImitateAssitantDbOperater {
    
    private static LotteryImitateAssitantDbOperater instance;
    
    private SQLiteDatabase db;
    
    private static String[] FROM = {LotteryImitateAssitantConstant.LOCAL_SERIAL};
    
    private static String ORDER_BY = LotteryImitateAssitantConstant.LOCAL_SERIAL+" DESC";
    
    public static LotteryImitateAssitantDbOperater instance(Context context){
        if(instance == null){
            instance = new LotteryImitateAssitantDbOperater(context);
        }
        return instance;
    }
    
    private LotteryImitateAssitantDbOperater(Context context) {
        db = new LotteryImitateAssitantData(context).getWritableDatabase();
    }
    
    public void close(){
        db.close();
        instance = null;
    }
    
    // empty table
    public synchronized void resetReCordLotteyDataBase() {
        
        db.execSQL("delete from " + LotteryImitateAssitantConstant.TABLE_NAME);
    }
    
    public synchronized void deleteRecord(int localserial) {
        String sql = "delete from "+LotteryImitateAssitantConstant.TABLE_NAME+" where "
                +LotteryImitateAssitantConstant.LOCAL_SERIAL+"="+localserial;
        db.execSQL(sql);
    }
    
    public synchronized void insertRecord(int localserial) {
        ContentValues values = new ContentValues();
        
        values.put(LotteryImitateAssitantConstant.LOCAL_SERIAL, localserial);
        
        // local_serial is the primary key, so inserting a value that already exists replaces that
        // row and the table never holds duplicates.
        db.replaceOrThrow(LotteryImitateAssitantConstant.TABLE_NAME, null, values);
    }
    
    
    public Cursor getRecords() {
        return db.query(LotteryImitateAssitantConstant.TABLE_NAME, FROM, null, null, null, null, ORDER_BY);
    }
    
    public Cursor getCursor(int offset, int max) {
        // For example, offset 0 and max 1 give "0,1", which returns only the highest serial under
        // the descending order.
        String limits = offset + "," + max;
        Cursor cursor = db.query(LotteryImitateAssitantConstant.TABLE_NAME, FROM, null, null, null, null,
                ORDER_BY, limits);
        return cursor;
    }
    
    // 从数据库读取缓存去的彩票信息
    public List<Integer> getAssistantList() {
        Cursor cursor = null;
        List<Integer> buyLotteryData = new ArrayList<Integer>();
        try {
            cursor = getRecords();
            int localSerialColumn = cursor.getColumnIndex(LotteryImitateAssitantConstant.LOCAL_SERIAL);
            // An empty table makes moveToFirst fail with isAfterLast true, so the returned list is
            // empty; otherwise serials arrive largest first.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Integer e = cursor.getInt(localSerialColumn);
                buyLotteryData.add(e);
            }
        } catch (Exception ex) {
            // Read failures are rethrown wrapped, unlike getTopLocalSerial, which falls back to 0.
            throw new IllegalStateException("Failed to read local serials", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buyLotteryData;
    }
    
    
    public int getTopLocalSerial(){
        Cursor cursor = null;
        // Stays 0 when the table is empty or the read fails.
        int topSerial = 0;
        try{
            // Descending order puts the largest serial first, e.g. stored serials 3, 7 and 5 give
            // 7.
            cursor = getCursor(0, 1);
            int localSerialColumn = cursor.getColumnIndex(LotteryImitateAssitantConstant.LOCAL_SERIAL);
            cursor.moveToFirst();
            // isFirst is true only when moveToFirst landed on a row, so an empty cursor leaves
            // topSerial at 0.
            if(cursor.isFirst()){
                topSerial = cursor.getInt(localSerialColumn);
            }
        }catch(Exception ex){
            
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return topSerial;
    }
}
