/*
 * Stores and reads ranking entries in the table from TigerHeroData through one writable
 * SQLiteDatabase kept by a lazily created singleton. insertRecord writes a TigerHero only when no
 * row yet exists for its period serial and user id. getTigerHeros returns the top entries of a
 * period by award coin, mapping each column back onto a TigerHero. close() closes the database and
 * clears the singleton, so the next instance() call reopens it. Only the reset and insert methods
 * are synchronized.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.TigerHero;

import java.util.ArrayList;
import java.util.List;

public class TigerHeroDbOperater {
	/**
	 * Highest award coin first; this ordering is what makes getTigerHeros a ranking.
	 */
	private static String ORDER_BY = "awardcoin DESC";
	/**
	 * Every column except id; the same list serves both the duplicate check in insertRecord and
	 * the read in getTigerHeros.
	 */
	private static String[] FROM = { TigerHeroConstants.LOCALSERIAL,TigerHeroConstants.USERID,TigerHeroConstants.AWARDCOIN,
		                          TigerHeroConstants.IMITATESEVENWIN,TigerHeroConstants.IMITATESEVENBUY,
		                          TigerHeroConstants.IMITATEFOURWIN,TigerHeroConstants.IMITATEFOURBUY,
		                          TigerHeroConstants.IMITATETHREEWIN,TigerHeroConstants.IMITATETHREEBUY,
		                          TigerHeroConstants.IMITATETWOWIN ,TigerHeroConstants.IMITATETWOBUY,
		                          TigerHeroConstants.USERNAME,TigerHeroConstants.LUNDAOID,
		                          TigerHeroConstants.URL};
	
	private static TigerHeroDbOperater instance;
	private SQLiteDatabase db;
	
	/**
	 * Creates and opens the database only when no instance is held; the context of later calls is
	 * unused.
	 */
	public static TigerHeroDbOperater instance(Context context){
		if (instance == null) {
			instance = new TigerHeroDbOperater(context);
		}
		return instance;
	}
	
	private TigerHeroDbOperater(Context context) {
			db = (new TigerHeroData(context)).getWritableDatabase();
	}
	
	public void close() {
		db.close();
		instance = null;
	}
	
	/**
	 * 清除统计数据
	 */
	public synchronized void resetReCordLotteyDataBase() {
		String sqlstr ="delete from "+TigerHeroConstants.TABLE_NAME;
		db.execSQL(sqlstr);
	}
	/**
	 * 存入，同期同用户已存在时不再插入
	 * @param tigerHero
	 */
	public synchronized void insertRecord(TigerHero tigerHero){
		// Looks up an existing row for this serial and user before writing. For example, if serial
		// 100 with user 7 is already stored, the new entry is dropped and no value is updated.
		Cursor c=db.query(TigerHeroConstants.TABLE_NAME, FROM, TigerHeroConstants.LOCALSERIAL+"="+tigerHero.getLocalserial()
				+" AND "+TigerHeroConstants.USERID+"="+tigerHero.getUserid(), null, null, null, null,null);
		c.moveToFirst();
		// After moveToFirst, isFirst is true only when the cursor has at least one row, so this is
		// the already-exists test.
		if(c.isFirst()) {
			c.close();
			return;
		}
		// The cursor is closed on both paths before the insert, so none stays open.
		c.close();
		
		ContentValues cv = new ContentValues();
		cv.put(TigerHeroConstants.LOCALSERIAL, tigerHero.getLocalserial());
		cv.put(TigerHeroConstants.USERID, tigerHero.getUserid());
		cv.put(TigerHeroConstants.AWARDCOIN,tigerHero.getAwardcoin());
		
		cv.put(TigerHeroConstants.IMITATESEVENWIN, tigerHero.getImitatesevenwin());
		cv.put(TigerHeroConstants.IMITATESEVENBUY, tigerHero.getImitatesevenbuy());
		cv.put(TigerHeroConstants.IMITATEFOURWIN, tigerHero.getImitatefourwin());
		
		cv.put(TigerHeroConstants.IMITATEFOURBUY, tigerHero.getImitatefourbuy());
		cv.put(TigerHeroConstants.IMITATETHREEWIN, tigerHero.getImitatethreewin());
		cv.put(TigerHeroConstants.IMITATETHREEBUY, tigerHero.getImitatethreebuy());
		
		cv.put(TigerHeroConstants.IMITATETWOWIN, tigerHero.getImitatetwowin());
		cv.put(TigerHeroConstants.IMITATETWOBUY, tigerHero.getImitatetwobuy());
		
		cv.put(TigerHeroConstants.USERNAME,tigerHero.getUsername());
		cv.put(TigerHeroConstants.LUNDAOID,tigerHero.getLundaoid());
		cv.put(TigerHeroConstants.URL, tigerHero.getUrl());
		// As id is left unset, replaceOrThrow acts as a plain insert here. One row per serial and
		// user rests only on the check above, which runs together with this insert under the
		// instance lock.
		db.replaceOrThrow(TigerHeroConstants.TABLE_NAME, null, cv);
	}
	/**
	 * 查询期内排行榜
	 * @param localSerial
	 * @param length
	 * @return
	 */
	public List<TigerHero> getTigerHeros(int localSerial,int length){
		List<TigerHero> tigerHereos=new ArrayList<TigerHero>();
		// "0,length" keeps the first length rows of the sorted result; for example, length 10
		// gives the ten highest award coins for the period.
		String limit=0+","+length;
		String where = TigerHeroConstants.LOCALSERIAL+"="+localSerial;
		Cursor cursor=null;
		 // Any exception while querying or reading stops the loop and returns the entries gathered
		 // so far; the cursor is closed in finally.
		 try {
			 cursor = db.query(TigerHeroConstants.TABLE_NAME, FROM,where , null, null, null, ORDER_BY,limit);
			 // Indexes are looked up once before the loop because the column set is fixed by FROM.
			 int localserialIndex = cursor.getColumnIndex(TigerHeroConstants.LOCALSERIAL);
			 int useridIndex = cursor.getColumnIndex(TigerHeroConstants.USERID);
			 int awardcoinIndex = cursor.getColumnIndex(TigerHeroConstants.AWARDCOIN);
			 int imitatesevenwinIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATESEVENWIN);
			 int imitatesevenbuyIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATESEVENBUY);
			 int imitatefourwinIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATEFOURWIN);
			 int imitatefourbuyIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATEFOURBUY);
			 int imitatethreewinIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATETHREEWIN);
			 int imitatethreebuyIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATETHREEBUY);
			 int imitatetwowinIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATETWOWIN);
			 int imitatetwobuyIndex = cursor.getColumnIndex(TigerHeroConstants.IMITATETWOBUY);
			 int usernameIndex = cursor.getColumnIndex(TigerHeroConstants.USERNAME);
			 int lundaoidIndex = cursor.getColumnIndex(TigerHeroConstants.LUNDAOID);
			 int urlIndex = cursor.getColumnIndex(TigerHeroConstants.URL);
			 // For a period with no rows, moveToFirst fails and isAfterLast is true, so the list
			 // comes back empty.
			 for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
				 TigerHero tigerHero=new TigerHero();
				 tigerHero.setLocalserial(cursor.getInt(localserialIndex));
				 // User id is read as a long, while the other numeric columns are read as int.
				 tigerHero.setUserid(cursor.getLong(useridIndex));
				 tigerHero.setAwardcoin(cursor.getInt(awardcoinIndex));
				 tigerHero.setImitatesevenwin(cursor.getInt(imitatesevenwinIndex));
				 tigerHero.setImitatesevenbuy(cursor.getInt(imitatesevenbuyIndex));
				 tigerHero.setImitatefourwin(cursor.getInt(imitatefourwinIndex));
				 tigerHero.setImitatefourbuy(cursor.getInt(imitatefourbuyIndex));
				 tigerHero.setImitatethreewin(cursor.getInt(imitatethreewinIndex));
				 tigerHero.setImitatethreebuy(cursor.getInt(imitatethreebuyIndex));
				 tigerHero.setImitatetwowin(cursor.getInt(imitatetwowinIndex));
				 tigerHero.setImitatetwobuy(cursor.getInt(imitatetwobuyIndex));
				 tigerHero.setUsername(cursor.getString(usernameIndex));
				 tigerHero.setLundaoid(cursor.getString(lundaoidIndex));
				 tigerHero.setUrl(cursor.getString(urlIndex));
				 tigerHereos.add(tigerHero);
			 }
		 }catch(Exception e){
			 
		 }finally{
			 if (cursor != null) 
					cursor.close();
		 }
		 return tigerHereos;
	}
	

}
