/*
 * Opens the SQLite database for the imitate table. Each row has an autoincrement id, a local
 * serial, an integer type, non-null numbers text and a mulnumber integer. A version change drops
 * and recreates the table, discarding its rows.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LotteryImitateData extends SQLiteOpenHelper{
    
    private final static String DATABASE_NAME = "lotteryimitate.db";
    
    private final static int DATABASE_VERSION = 2;
    
    public LotteryImitateData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql =  "CREATE TABLE "+LotteryImitateConstants.TABLE_NAME+" (" +
                LotteryImitateConstants.ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                LotteryImitateConstants.LOCAL_SERIAL +" INTEGER," +
                LotteryImitateConstants.TYPE +" INTEGER," +
                LotteryImitateConstants.NUMBERS + " TEXT NOT NULL,"+
                LotteryImitateConstants.MULNUMBER+" INTEGER);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+LotteryImitateConstants.TABLE_NAME);
        onCreate(db);
    }
}
