/*
 * Opens a SQLite database with one table whose only column is an autoincrement integer key named
 * by LotteryImitateAssitantConstant; any version change drops and recreates it, discarding its
 * rows.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LotteryImitateAssitantData extends SQLiteOpenHelper{
    
    private final static String DATABASE_NAME = "lotteryimitateassitant.db";
    
    private final static int DATABASE_VERSION = 2;
    
    public LotteryImitateAssitantData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql =  "CREATE TABLE "+LotteryImitateAssitantConstant.TABLE_NAME+" (" +
                LotteryImitateAssitantConstant.LOCAL_SERIAL +" INTEGER PRIMARY KEY AUTOINCREMENT );";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+LotteryImitateAssitantConstant.TABLE_NAME);
        onCreate(db);
    }
}
