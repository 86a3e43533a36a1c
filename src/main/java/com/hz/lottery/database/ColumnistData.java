/*
 * Creates and versions columnist.db, whose single table is keyed by the columnist's text name and
 * holds description, picture path, category, follow flag and order number; any version change
 * drops every row and recreates the table.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ColumnistData extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "columnist.db";

    public ColumnistData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Name is the primary key, so one row per name; updateColumnist's replace depends on this
        // to overwrite instead of duplicate.
        db.execSQL("CREATE TABLE " + ColumnistConstants.TABLE_NAME + " (" + ColumnistConstants.NAME + " TEXT PRIMARY KEY ," + ColumnistConstants.DESC + " TEXT ," + ColumnistConstants.PICPATH + " TEXT, " + ColumnistConstants.CATEGORY + " INTEGER, " +  ColumnistConstants.FOLLOW + " INTEGER, " +ColumnistConstants.ORDERNO +" INTEGER );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ColumnistConstants.TABLE_NAME);
        onCreate(db);
    }
}
