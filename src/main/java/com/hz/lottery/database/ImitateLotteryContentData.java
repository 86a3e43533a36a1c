/*
 * Opens a SQLite helper for one table of text content rows, each keyed by an autoincrement id and
 * carrying serial, userid and time integers; the table is created on first open.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ImitateLotteryContentData extends SQLiteOpenHelper{
    
    private static final String DATABASE_NAME = "imitatelotterycontent.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table and loses
     * every stored content row.
     */
    private static final int DATABASE_VERSION = 2;
    
    public ImitateLotteryContentData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql =  "CREATE TABLE imitatelotterycontent (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "serial INTEGER," +
                "userid INTEGER," +
                "time INTEGER," +
                "content TEXT NOT NULL);";
        db.execSQL(sql);
    }
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS imitatelotterycontent");
        onCreate(db);
    }

}
