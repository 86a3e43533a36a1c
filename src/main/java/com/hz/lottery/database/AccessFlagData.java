/*
 * Creates and versions access.db, whose table holds two integer flag columns keyed by an integer
 * serial; any version change drops the table and all its rows, then rebuilds it empty.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccessFlagData  extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "access.db";

    public AccessFlagData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The serial is the primary key, so there can be at most one row per serial, and
        // insertRecord's replace relies on that.
        db.execSQL("CREATE TABLE " + AccessFlagConstant.TABLE_NAME + " (" + AccessFlagConstant.LOCAL_SERIAL + " INTEGER PRIMARY KEY , " + AccessFlagConstant.TIGERSHEROSACCESS + " INTEGER ," + AccessFlagConstant.HOTSTATISTICACCESS + " INTEGER ); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Upgrading throws away every stored flag instead of migrating rows; the table is then
        // recreated with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + AccessFlagConstant.TABLE_NAME);
        onCreate(db);
    }
}
