/*
 * Opens lotteryrecord.db and creates its single record table. Each row has an autoincrement id, a
 * local serial, a type and non-null numbers text. Because id is the only key, rows are never
 * merged.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LotteryRecordData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "lotteryrecord.db";
	private static final int DATABASE_VERSION = 2;

	public LotteryRecordData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE "
				+ LotteryRecordConstants.TABLE_NAME + " ("				
				+ LotteryRecordConstants.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ LotteryRecordConstants.LOCAL_SERIAL + " INTEGER,"
				+ LotteryRecordConstants.TYPE + " INTEGER"
				+ ","+LotteryRecordConstants.NUMBERS + " TEXT NOT NULL"
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all saved records and recreates it empty;
		// nothing is migrated.
		db.execSQL("DROP TABLE IF EXISTS " + LotteryRecordConstants.TABLE_NAME);
		onCreate(db);
	}
}
