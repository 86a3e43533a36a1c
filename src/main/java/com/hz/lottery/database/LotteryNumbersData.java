/*
 * Opens the SQLite database for drawn lottery numbers: one row per lottery code and serial, with
 * opencode, opentime and ext all required. A version change drops and recreates the table, so
 * stored draws are lost on upgrade.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LotteryNumbersData extends SQLiteOpenHelper{
    
    private static final String DATABASE_NAME = "lotterynumbers.db";
    private static final int DATABASE_VERSION = 2;
    
    public LotteryNumbersData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql =  "CREATE TABLE "+LotteryNumbersConstants.TABLE_NAME+" (" +
                LotteryNumbersConstants.lottery +" TINYINT ," +
                LotteryNumbersConstants.SERIAL +" varchar(8) NOT NULL ," +
                LotteryNumbersConstants.opencode +" varchar(25) NOT NULL ," +
                LotteryNumbersConstants.opentime +" date NOT NULL ,"+
                LotteryNumbersConstants.ext +" varchar(25) NOT NULL"+
                ",  PRIMARY KEY  ("+LotteryNumbersConstants.lottery+" , "+LotteryNumbersConstants.SERIAL+"))" ;
        db.execSQL(sql);
    }
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+LotteryNumbersConstants.TABLE_NAME);
        onCreate(db);
    }
}
