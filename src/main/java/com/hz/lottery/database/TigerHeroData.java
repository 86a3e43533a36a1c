/*
 * Creates the ranking table in its own SQLite file at schema version 4, taking column names from
 * TigerHeroConstants. Each row holds a period serial, a user id and an award coin total. It also
 * holds four pairs of win and buy counts, plus user name, lundaoid text and url.
 */
package com.hz.lottery.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 虎威榜数据表
 *         
 */
public class TigerHeroData extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "tigerhero.db";
	private static final int DATABASE_VERSION = 4;//数据表版本

	public TigerHeroData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tigerherotable ("
				+ TigerHeroConstants.ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
				+TigerHeroConstants.LOCALSERIAL + " INTEGER,"
				+TigerHeroConstants.USERID+" INTEGER," 
				+TigerHeroConstants.AWARDCOIN+" INTEGER," 
				+TigerHeroConstants.IMITATESEVENWIN+" INTEGER," 
				+TigerHeroConstants.IMITATESEVENBUY+" INTEGER," 
				+TigerHeroConstants.IMITATEFOURWIN+" INTEGER," 
				+TigerHeroConstants.IMITATEFOURBUY+" INTEGER," 
				+TigerHeroConstants.IMITATETHREEWIN+" INTEGER," 
				+TigerHeroConstants.IMITATETHREEBUY+" INTEGER," 
				+TigerHeroConstants.IMITATETWOWIN+" INTEGER," 
				+TigerHeroConstants.IMITATETWOBUY+" INTEGER," 
				+TigerHeroConstants.USERNAME+" TEXT ," 
				+TigerHeroConstants.LUNDAOID+" TEXT ," 
				+TigerHeroConstants.URL+" TEXT );");   
	}
	
	/**
	 * A version bump discards every stored row and rebuilds the schema; nothing is migrated.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+TigerHeroConstants.TABLE_NAME);
		onCreate(db);
	}

}
