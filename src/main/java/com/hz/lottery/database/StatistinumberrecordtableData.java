/*
 * Defines the SQLite file and schema for per-period number statistics rows, each holding a period
 * serial, type, number text and count. It opens them at schema version 2 for
 * StatistinumberrecordtableDbOperater.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计号码排行例表
 *         
 */
public class StatistinumberrecordtableData extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "statistinumberrecordtable.db";
	private static final int DATABASE_VERSION = 2;//数据表版本

	public StatistinumberrecordtableData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE statistinumberrecordtable ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, local_serial INTEGER,type INTEGER,numbers TEXT NOT NULL,"
				+ "count INTEGER);");
	}

	/**
	 * Any version change drops the table and recreates it empty, so stored statistics are lost
	 * rather than migrated.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS statistinumberrecordtable");
		onCreate(db);
	}

}
