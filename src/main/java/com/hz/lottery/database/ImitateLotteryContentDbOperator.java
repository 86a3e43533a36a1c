/*
 * Wraps one process-wide writable handle to the content table. The first call to instance opens
 * the database and trims old rows; later calls reuse the same object until close clears it. Writes
 * go through updateImtateLotteryContent as replace inserts. Reads page one user's rows at or after
 * a given time, newest first: getCursor builds that query, and getImitateLotteryContents walks it
 * into beans and closes it.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.ImitateLotteryContent;

import java.util.ArrayList;
import java.util.List;

public class ImitateLotteryContentDbOperator {
    
    private SQLiteDatabase db;
    
    private static String[] FROM = {"userid","serial","time","content"};
    
    private static String ORDER_BY = "time" + " DESC";
    
    /**
     * Cleared by close only when the closed object is the current one, so the next instance() call
     * opens a fresh handle.
     */
    private static ImitateLotteryContentDbOperator instance;
    
    public static ImitateLotteryContentDbOperator instance(Context context){
        if(instance == null){
            instance = new ImitateLotteryContentDbOperator(context);
        }
        return instance;
    }
    
    private ImitateLotteryContentDbOperator(Context context) {
        db = new ImitateLotteryContentData(context).getWritableDatabase();
        // The trim runs once each time the shared object is built, not on every insert, so the
        // table can grow past the limit between openings.
        contrainTheRecodeCount();
    }
    
    // keep only the 100 newest records by time
    private void contrainTheRecodeCount(){
        // Deletes rows whose time is not among the first 100 time values in descending order; rows
        // sharing a time with a kept row all stay, so more than 100 rows can remain.
        String sql = "delete from imitatelotterycontent where ("+
                    "time"+
                    " not in ( select "+ "time" +" from "+
                    "imitatelotterycontent"+" order by "+
                    "time"+" desc limit 0,100"
                    +" )) ";
        db.execSQL(sql);
    }
    
    public void close(){
        db.close();
        if(instance == this){
            instance = null;
        }
    }
    
    public void updateImtateLotteryContent(ImitateLotteryContent imtateLotteryContent) {
        ContentValues values = new ContentValues();
        values.put("userid", imtateLotteryContent.getUserid());
        values.put("serial", imtateLotteryContent.getSerial());
        values.put("time", imtateLotteryContent.getTime());
        values.put("content", imtateLotteryContent.getContent());
        // No id is put, so the autoincrement key never conflicts and each call adds a new row; a
        // null content breaks the NOT NULL rule and replaceOrThrow throws SQLException.
        db.replaceOrThrow("imitatelotterycontent", null, values);
    }
    
    
    public Cursor getCursor(int offset, int max, long userId,long serial) {
        // SQLite reads "offset,max" as skip-then-take, e.g. offset 20 and max 10 give "20,10":
        // skip 20 rows, return up to 10.
        String limits = offset + "," + max;
        // The serial argument is compared against the time column, so only this user's rows with
        // time >= serial match.
        String where = "userid"+"="+userId
                +" AND "+"time"+">="+serial;
        Cursor cursor = db.query("imitatelotterycontent", FROM, where, null,
                null, null, ORDER_BY, limits);
        return cursor;
    }
    
    public List<ImitateLotteryContent> getImitateLotteryContents(int offset, int max, long userId,long serial){
        Cursor cursor = null;
        List<ImitateLotteryContent> imtateLotteries = new ArrayList<ImitateLotteryContent>();
        try{
            cursor = getCursor(offset, max, userId, serial);
            int useridIndex = cursor.getColumnIndex("userid");
            int serialIndex = cursor.getColumnIndex("serial");
            int timeIndex = cursor.getColumnIndex("time");
            int contentIndex = cursor.getColumnIndex("content");
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so an empty
            // list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ImitateLotteryContent lotteryContent = new ImitateLotteryContent();
                lotteryContent.setUserid(cursor.getLong(useridIndex));
                lotteryContent.setSerial(cursor.getInt(serialIndex));
                lotteryContent.setTime(cursor.getLong(timeIndex));
                lotteryContent.setContent(cursor.getString(contentIndex));
                imtateLotteries.add(lotteryContent);
            }
        }catch(Exception ex){
            
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return imtateLotteries;
    }
}
