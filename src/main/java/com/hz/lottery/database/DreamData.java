/*
 * Creates the fallback ncai.db dream table, used only when DreamDbOperater cannot open a database
 * through DatabaseHelper; every column except the autoincrement id is NOT NULL. Any version change
 * drops the table and recreates it empty.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DreamData extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "ncai.db";

    public DreamData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both number columns and their four-character prefix copies are text, so ordering by them
        // compares characters, not numeric values.
        db.execSQL("CREATE TABLE " + DreamConstants.TABLE_NAME + " (" + DreamConstants._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DreamConstants.DREAM + " text NOT NULL," + DreamConstants.FIRSTNUMBER + "  text NOT NULL," + DreamConstants.SECONDNUMBER + " TEXT NOT NULL," + DreamConstants.FIRSTNUMBER_FOUR + "  text NOT NULL," + DreamConstants.SECONDNUMBER_FOUR + " TEXT NOT NULL," + DreamConstants.PIC + " TEXT NOT NULL," + DreamConstants.SOURCEBOOK + " TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DreamConstants.TABLE_NAME);
        onCreate(db);
    }
}
