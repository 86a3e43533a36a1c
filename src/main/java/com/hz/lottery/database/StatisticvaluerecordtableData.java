/*
 * Creates the statistic value record table in statisticvaluerecord.db, and on a version change
 * drops it and recreates it empty.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticvaluerecordtableData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "statisticvaluerecord.db";
	private static final int DATABASE_VERSION = 8;

	public StatisticvaluerecordtableData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement id is the only key, so REPLACE never merges rows and each insert adds
		// a new row.
		db.execSQL("CREATE TABLE " + StatisticvaluerecordtableConstants.TABLE_NAME
				+ " (" + StatisticvaluerecordtableConstants.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ StatisticvaluerecordtableConstants.LOCAL_SERIAL + " INTEGER,"
				+ StatisticvaluerecordtableConstants.TYPE + " INTEGER,"
				+ StatisticvaluerecordtableConstants.VALUE + " INTEGER,"
				+ StatisticvaluerecordtableConstants.COUNT + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ StatisticvaluerecordtableConstants.TABLE_NAME);
		onCreate(db);
	}
}
