/*
 * Opens numbers.db and creates numberstable. Serial is an INTEGER PRIMARY KEY, so each serial can
 * appear only once and also serves as the row id. A version change drops the table and recreates
 * it, discarding all stored numbers.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NumbersData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "numbers.db";
	private static final int DATABASE_VERSION = 2;

	public NumbersData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE "
				+ NumbersConstants.TABLE_NAME + " ("
				+ NumbersConstants.SERIAL + " INTEGER PRIMARY KEY "
				+ ","+NumbersConstants.LOCAL_SERIAL + " INTEGER"
				+ ","+NumbersConstants.NUMBERS + " TEXT NOT NULL"
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + NumbersConstants.TABLE_NAME);
		onCreate(db);
	}
}
