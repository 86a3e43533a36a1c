/*
 * Creates two message tables with identical columns in paperLotteryMsg.db, and drops and recreates
 * both on any version change.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PaperLotteryMsgData extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "paperLotteryMsg.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which discards every stored message.
	 */
	private static final int DATABASE_VERSION = 8;

	public PaperLotteryMsgData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// created is the primary key, so a REPLACE of a message with the same created text
		// overwrites the stored row; title must be non-null.
		db.execSQL("CREATE TABLE "
				+ PaperLotteryMsgConstants.TABLE_NAME
				+ " ("
				+ PaperLotteryMsgConstants.SOURCE
				+ " INTEGER ,"
				+ PaperLotteryMsgConstants.LOCALSERIAL
				+ " INTEGER ,"
				+ PaperLotteryMsgConstants.TITLE
				+ " TEXT NOT NULL,"
				+ PaperLotteryMsgConstants.TEXT
				+ " TEXT ,"
				+ PaperLotteryMsgConstants.CREATED
				+ " TEXT PRIMARY KEY,"
				+ PaperLotteryMsgConstants.PICNAME
				+ " TEXT, "
				+ PaperLotteryMsgConstants.PICNAMECOMPRESS
				+ " TEXT, "
				+ PaperLotteryMsgConstants.REQUESTTAG
				+ " TEXT, "
				+ PaperLotteryMsgConstants.COLUMNIST
				+ " TEXT);");

		db.execSQL("CREATE TABLE "
				+ PaperLotteryMsgConstants.TABLE_NAME_FOR_COL
				+ " ("
				+ PaperLotteryMsgConstants.SOURCE
				+ " INTEGER ,"
				+ PaperLotteryMsgConstants.LOCALSERIAL
				+ " INTEGER ,"
				+ PaperLotteryMsgConstants.TITLE
				+ " TEXT NOT NULL,"
				+ PaperLotteryMsgConstants.TEXT
				+ " TEXT ,"
				+ PaperLotteryMsgConstants.CREATED
				+ " TEXT PRIMARY KEY,"
				+ PaperLotteryMsgConstants.PICNAME
				+ " TEXT, "
				+ PaperLotteryMsgConstants.PICNAMECOMPRESS
				+ " TEXT, "
				+ PaperLotteryMsgConstants.REQUESTTAG
				+ " TEXT, "
				+ PaperLotteryMsgConstants.COLUMNIST + " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration: both tables are dropped whatever oldVersion is, then rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + PaperLotteryMsgConstants.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS "
				+ PaperLotteryMsgConstants.TABLE_NAME_FOR_COL);
		onCreate(db);
	}
}
