/*
 * Reads and writes dream entries, each pairing dream text with two numbers, a picture and a source
 * book, in the dreamtable of ncai.db. The singleton's constructor first asks DatabaseHelper to
 * open the database described by the nested DreamDb at the app database path, then at the
 * external-storage path, and otherwise falls back to an empty table created by DreamData. Writers
 * also store the first four characters of each number, which keyword search and count match
 * against when the keyword is numeric. Readers page with SQLite "offset,count" limits and map rows
 * into Dream objects.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.hz.lottery.common.R;
import com.hz.lottery.common.bean.Dream;
import com.hz.lottery.common.util.GaolatUtil;
import com.mobi4biz.base.db.DatabaseHelper;
import com.mobi4biz.base.db.DbDef;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DreamDbOperater {
    private SQLiteDatabase db;

    /**
     * The id and four-character columns are never read back, so Dream objects built here get only
     * these five fields.
     */
    private static String[] FROM = {DreamConstants.DREAM, DreamConstants.FIRSTNUMBER, DreamConstants.SECONDNUMBER, DreamConstants.PIC, DreamConstants.SOURCEBOOK};
    private static String ORDER_BY =  DreamConstants.FIRSTNUMBER + " ASC";

    private static Context mContext = null;
    private static DreamDbOperater instance;

    /**
     * The first call builds the database and records its context; later calls return the same
     * object and ignore their argument until close() clears it.
     */
    public static DreamDbOperater instance(Context context) {
        if (instance == null) {
            instance = new DreamDbOperater(context);
            mContext = context;
        }
        return instance;
    }

    private DreamDbOperater(Context context) {
        // app database path first, then external storage, then an empty local database
        try {
            DreamDb db = new DreamDb(context, false);
            this.db = DatabaseHelper.Instance().openDataBase(db);
        } catch (Exception e) {
            try {
                DreamDb db = new DreamDb(context, true);
                this.db = DatabaseHelper.Instance().openDataBase(db);
            } catch (Exception e2) {
                // Reached only if both DatabaseHelper attempts throw; this database starts with an
                // empty table.
                this.db = new DreamData(context).getWritableDatabase();
            }

        }
    }

    /**
     * After closing, the next instance(context) call repeats the whole open sequence.
     */
    public void close(){
        db.close();
        instance = null;
    }

    public synchronized void resetDreamDataBase(){
        db.execSQL("delete from " + DreamConstants.TABLE_NAME);
    }

    /**
     * Both numbers must have at least four characters, or substring throws before anything is
     * written; "123456" stores the prefix "1234".
     */
    public synchronized void insertDream(String dream, String first, String second, String pic, String sourcebook){
        ContentValues content1 = new ContentValues();
        content1.put(DreamConstants.DREAM, dream);
        content1.put(DreamConstants.FIRSTNUMBER, first);
        content1.put(DreamConstants.SECONDNUMBER, second);
        content1.put(DreamConstants.FIRSTNUMBER_FOUR, first.substring(0, 4));
        content1.put(DreamConstants.SECONDNUMBER_FOUR, second.substring(0, 4));
        content1.put(DreamConstants.PIC, pic);
        content1.put(DreamConstants.SOURCEBOOK, sourcebook);

        db.replaceOrThrow(DreamConstants.TABLE_NAME, null, content1);
    }

    /**
     * All rows go in one transaction: if any row fails, for example a number shorter than four
     * characters, setTransactionSuccessful is skipped, endTransaction rolls back every row, and
     * the exception reaches the caller.
     */
    public synchronized void insertDreamList( List<Dream> list) {
        if (list == null || list.isEmpty())
            return;
        StringBuffer insertSQL = new StringBuffer();
        Dream dream = null;
        db.beginTransaction();
        try {
        for (int i = 0; i < list.size(); i++) {
            dream = list.get(i);
            // The buffer holds the previous row's statement from the second pass on, so it is
            // emptied before the same INSERT text is appended again; the first pass starts empty.
            if (i != 0) {
                insertSQL.delete(0, insertSQL.length());
            }
            insertSQL.append(" INSERT INTO ");
            insertSQL.append(DreamConstants.TABLE_NAME);
            insertSQL.append(" (");
            insertSQL.append(DreamConstants.DREAM);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.FIRSTNUMBER);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.SECONDNUMBER);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.FIRSTNUMBER_FOUR);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.SECONDNUMBER_FOUR);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.PIC);
            insertSQL.append(",");
            insertSQL.append(DreamConstants.SOURCEBOOK);
            insertSQL.append(") VALUES ");
            insertSQL.append(" (?,?,?,?,?,?,?);");
            // Values are bound to the ? placeholders, so quotes in dream text do not break the
            // statement; their order must match the column list above.
            db.execSQL(insertSQL.toString(), new Object[] {
                    dream.getmDream(),
                    dream.getmFirst(),
                    dream.getmSecond(),
                    dream.getmFirst().substring(0, 4),
                    dream.getmSecond().substring(0, 4),
                    dream.getmPic(),
                    dream.getSourceBook()});
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row ordered by first number; the caller owns and must close the cursor.
     */
    public Cursor getDream() {
        return db.query(DreamConstants.TABLE_NAME, FROM, null, null, null,
                null, ORDER_BY);
    }

    /**
     * SQLite's limit here is offset then count: begin 50 and end 50 return rows 51 to 100.
     */
    public Cursor getCursor(int begin, int end) {
        String limit = begin + "," + end;
        return db.query(DreamConstants.TABLE_NAME, FROM, null, null, null,
                null, ORDER_BY, limit);
    }

    /**
     * Unlike the other list readers, a failure while reading rows is rethrown wrapped in
     * RuntimeException, and a failing query propagates because getCursor runs before the try.
     */
    public synchronized List<Dream> getDreamList(int begin, int end){
        List<Dream> result= new ArrayList<Dream>();
        Cursor c = getCursor(begin, end);
        try {
            int dreamIndex = c.getColumnIndex(DreamConstants.DREAM);
            int firstIndex = c.getColumnIndex(DreamConstants.FIRSTNUMBER);
            int secondIndex = c.getColumnIndex(DreamConstants.SECONDNUMBER);
            int picIndex = c.getColumnIndex(DreamConstants.PIC);
            int sourcebookIndex = c.getColumnIndex(DreamConstants.SOURCEBOOK);

            String dream, first, second, pic, sourcebook;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Dream di = new Dream();
                dream = c.getString(dreamIndex);
                di.setmDream(dream);
                first = c.getString(firstIndex);
                di.setmFirst(first);
                second = c.getString(secondIndex);
                di.setmSecond(second);
                pic = c.getString(picIndex);
                di.setmPic(pic);
                sourcebook =  c.getString(sourcebookIndex);
                di.setSourceBook(sourcebook);

                result.add(di);
                c.moveToNext();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }
    
    /**
     * A numeric keyword matches inside either four-character prefix, so "23" counts a row whose
     * first number starts "1234"; any other keyword matches inside the dream text. Errors return
     * 0.
     */
    public synchronized long getCount(String keyWolds){
        long result= (long) 0;
        Cursor c = null;
        try{
            String query = null;
            String[] args = null;
            if(GaolatUtil.isNumeric(keyWolds)){
               query= DreamConstants.FIRSTNUMBER_FOUR + " like ?  or  " +
                         DreamConstants.SECONDNUMBER_FOUR + " like ? ";
               args = new String[] {"%" + keyWolds + "%", "%" + keyWolds + "%"};
            }else{
               query= "dream like ? ";
               args = new String[] {"%" + keyWolds + "%"};
            }
            String sql ="select count(*) from " + DreamConstants.TABLE_NAME + " where " + query;
            c = db.rawQuery(sql, args);
            // count(*) yields a single row, so the loop reads that one value.
            while(c.moveToNext()){
                result = c.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * Counts every row; any error returns 0.
     */
    public synchronized long getCount(){
        long result= (long) 0;
        Cursor c = null;
        try{
        	String sql ="select count(*) from " + DreamConstants.TABLE_NAME;
            c = db.rawQuery(sql, null);
            while(c.moveToNext()){
                result = c.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }
    
    /**
     * query is used as a raw WHERE clause with no bound arguments, so callers must build valid
     * SQL; null selects all rows. Errors return the rows read so far.
     */
    public synchronized List<Dream> getDreamListForSearch( String query,int begin, int end){
        String limit = begin + "," + end;
        List<Dream> result= new ArrayList<Dream>();
        Cursor c = null;
        try {
            c = db.query(DreamConstants.TABLE_NAME, FROM, query, null,null,null, ORDER_BY,limit);

            int dreamIndex = c.getColumnIndex(DreamConstants.DREAM);
            int firstIndex = c.getColumnIndex(DreamConstants.FIRSTNUMBER);
            int secondIndex = c.getColumnIndex(DreamConstants.SECONDNUMBER);
            int picIndex = c.getColumnIndex(DreamConstants.PIC);
            int sourcebookIndex = c.getColumnIndex(DreamConstants.SOURCEBOOK);

            String dream, first, second, pic, sourcebook;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Dream di = new Dream();
                dream = c.getString(dreamIndex);
                di.setmDream(dream);
                first = c.getString(firstIndex);
                di.setmFirst(first);
                second = c.getString(secondIndex);
                di.setmSecond(second);
                pic = c.getString(picIndex);
                di.setmPic(pic);
                sourcebook =  c.getString(sourcebookIndex);
                di.setSourceBook(sourcebook);

                result.add(di);
                c.moveToNext();
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }
    

    /**
     * Same matching as the keyword count, paged 50 rows at a time: page 1 gives offset 0, page 3
     * gives offset 100. Read errors are rethrown wrapped in RuntimeException.
     */
    public synchronized List<Dream> getDreamListForSearchWithKeyWord(String keyWolds,int page){
        String query = null;
        String[] args = null;
        if(GaolatUtil.isNumeric(keyWolds)){
           query= DreamConstants.FIRSTNUMBER_FOUR + " like ?  or  " +
                     DreamConstants.SECONDNUMBER_FOUR + " like ? ";
           args = new String[] {"%" + keyWolds + "%", "%" + keyWolds + "%"};
        }else{
           query= "dream like ? ";
           args = new String[] {"%" + keyWolds + "%"};
        }
        int begin = (page-1)*50;
        int end = 50;
        
        String limit = begin + "," + end;
        List<Dream> result= new ArrayList<Dream>();
        Cursor c = null;
        try {
            c = db.query(DreamConstants.TABLE_NAME, FROM, query, args,null,null, ORDER_BY,limit);

            int dreamIndex = c.getColumnIndex(DreamConstants.DREAM);
            int firstIndex = c.getColumnIndex(DreamConstants.FIRSTNUMBER);
            int secondIndex = c.getColumnIndex(DreamConstants.SECONDNUMBER);
            int picIndex = c.getColumnIndex(DreamConstants.PIC);
            int sourcebookIndex = c.getColumnIndex(DreamConstants.SOURCEBOOK);

            String dream, first, second, pic, sourcebook;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Dream di = new Dream();
                dream = c.getString(dreamIndex);
                di.setmDream(dream);
                first = c.getString(firstIndex);
                di.setmFirst(first);
                second = c.getString(secondIndex);
                di.setmSecond(second);
                pic = c.getString(picIndex);
                di.setmPic(pic);
                sourcebook =  c.getString(sourcebookIndex);
                di.setSourceBook(sourcebook);

                result.add(di);
                c.moveToNext();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }
    
    /**
     * Sorts by first number when byFirst is true, otherwise by dream text, and pages 50 rows at a
     * time from (page-1)*50; errors return the rows read so far.
     */
    public synchronized List<Dream> getDreamListByOrder(boolean byFirst,int page){
        int begin = (page-1)*50;
        int end = 50;
        String orderby = null;
        if(byFirst){
            orderby= DreamConstants.FIRSTNUMBER + " ASC";
        }else{
            orderby= DreamConstants.DREAM + " ASC ";
        }
        
        String limit = begin + "," + end;
        List<Dream> result= new ArrayList<Dream>();
        Cursor c = null;
        try {
            c = db.query(DreamConstants.TABLE_NAME, FROM, null, null,null,null, orderby,limit);

            int dreamIndex = c.getColumnIndex(DreamConstants.DREAM);
            int firstIndex = c.getColumnIndex(DreamConstants.FIRSTNUMBER);
            int secondIndex = c.getColumnIndex(DreamConstants.SECONDNUMBER);
            int picIndex = c.getColumnIndex(DreamConstants.PIC);
            int sourcebookIndex = c.getColumnIndex(DreamConstants.SOURCEBOOK);

            String dream, first, second, pic, sourcebook;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Dream di = new Dream();
                dream = c.getString(dreamIndex);
                di.setmDream(dream);
                first = c.getString(firstIndex);
                di.setmFirst(first);
                second = c.getString(secondIndex);
                di.setmSecond(second);
                pic = c.getString(picIndex);
                di.setmPic(pic);
                sourcebook =  c.getString(sourcebookIndex);
                di.setSourceBook(sourcebook);

                result.add(di);
                c.moveToNext();
            }
        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * Checks the static path last set by a DreamDb constructor; until one runs, it holds the
     * initial literal value.
     */
    public boolean isDBFileExist() {
        File file = new File(DreamDb.STATION_DB_PATH);
        return file.exists();
    }

    /**
     * Describes the dream database to DatabaseHelper: which file to use, the bundled raw resource
     * with its version, and that updates are enabled.
     */
    public static class DreamDb implements DbDef {

        private static final int STATION_DB_VER = 1;
        /**
         * Built once when the class loads, from the external storage directory plus a hidden
         * folder.
         */
        private static final String DB_PATH = Environment.getExternalStorageDirectory().toString()
                + "/.gaolat/";

        private static final String DB_PATH_DEFAULT = DB_PATH + "ncai.db";
        /**
         * Shared by all instances: each constructor overwrites it with the context's database
         * path, or with the external default if that lookup throws.
         */
        private static String STATION_DB_PATH = "data/data/com.hz.LingLing.ui/databases/ncai.db";

        private boolean mIsDefaultDbPath = false;

        private Context mContext;

        public DreamDb(Context context, boolean isDefaultDbPath) {
            mContext = context;
            mIsDefaultDbPath = isDefaultDbPath;
            try {
                STATION_DB_PATH = mContext.getDatabasePath("ncai.db").toString();
            } catch (Exception e) {
                STATION_DB_PATH = DB_PATH_DEFAULT;
            }
        }

        @Override
        public String getDBFilePath() {
            // true selects the external-storage file and false the app database path, which is the
            // order the outer constructor tries them in: false first, then true.
            return mIsDefaultDbPath ? DB_PATH_DEFAULT : STATION_DB_PATH;
        }

        @Override
        public void initDB(SQLiteDatabase db) {
        }

        /**
         * Same resource as getRawData() but read through the given context instead of the stored
         * one.
         */
        public InputStream getRawData(Context context) {
            return context.getResources().openRawResource(R.raw.ncai);
        }

        @Override
        public InputStream getRawData() {
            return mContext.getResources().openRawResource(R.raw.ncai);
        }

        @Override
        public int getRawDataVer() {
            return STATION_DB_VER;
        }

        @Override
        public boolean updateEnable() {
            return true;
        }
    };
}
