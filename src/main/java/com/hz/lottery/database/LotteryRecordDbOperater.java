/*
 * Singleton access to the saved-record table, mirroring the pattern of the draw-number operator:
 * instance() opens a shared writable connection and close() drops it. Records are keyed in
 * practice by local serial and type. Inserts always add rows. Reads either return raw cursors
 * ordered by local serial, newest first, or build LotteryImitateItem lists for one serial and
 * type.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.LotteryImitateItem;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordDbOperater {
	private static LotteryRecordDbOperater instance = null;;
	private SQLiteDatabase db = null;
	private static String[] FROM = { LotteryRecordConstants.LOCAL_SERIAL,
			LotteryRecordConstants.TYPE, LotteryRecordConstants.NUMBERS};

	private static String ORDER_BY = LotteryRecordConstants.LOCAL_SERIAL
			+ " DESC";

	public static LotteryRecordDbOperater instance(Context context) {
		if (instance == null) {
			instance = new LotteryRecordDbOperater(context);
		}
		return instance;
	}

	private LotteryRecordDbOperater(Context context) {
		LotteryRecordData dbHelper = new LotteryRecordData(context);
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		db.close();
		instance = null;
	}

	public synchronized void resetReCordLotteyDataBase() {
		String sql = "delete from " + LotteryRecordConstants.TABLE_NAME;
		db.execSQL(sql);
	}
	
	/**
	 * Deletes every row with that local serial, across all types.
	 */
	public synchronized void deleteRecord(int localSerial){
		String sql = "delete from " + LotteryRecordConstants.TABLE_NAME + " where "
		+ LotteryRecordConstants.LOCAL_SERIAL + "=" + localSerial;
		db.execSQL(sql);
	}

	/**
	 * No id is supplied and id is the only unique key, so REPLACE never finds a clash and each
	 * call adds a new row; calling twice with the same values stores duplicates.
	 */
	public synchronized void insertRecord(int localSerial, int type, String numbers) {
		ContentValues values = new ContentValues();
		values.put(LotteryRecordConstants.LOCAL_SERIAL, localSerial);
		values.put(LotteryRecordConstants.NUMBERS, numbers);
		values.put(LotteryRecordConstants.TYPE, type);
		db.replaceOrThrow(LotteryRecordConstants.TABLE_NAME, null, values);
	}

	public Cursor getRecords() {
		Cursor c = db.query(LotteryRecordConstants.TABLE_NAME, FROM, null,
				null, null, null, ORDER_BY);
		return c;
	}

	/**
	 * Same offset,count paging as the draw-number operator, over all types; the caller must close
	 * the cursor.
	 */
	public Cursor getCursor(int startItem, int fetchNum) {
		String limit = startItem + "," + fetchNum;
		Cursor c = db.query(LotteryRecordConstants.TABLE_NAME, FROM, null,
				null, null, null, ORDER_BY, limit);
		return c;
	}

	/*
	 * 返回某一期写入到数据库中的记录
	 */
	public List<LotteryImitateItem> getRecordLotteryImitateItem(int localSerial, int type) {
		String where = LotteryRecordConstants.LOCAL_SERIAL + "="
				+ localSerial+" AND "+LotteryRecordConstants.TYPE+"="+type;
		
		// These locals shadow the class fields: only numbers is read, and ordering is by numbers
		// text, since SQLite column names ignore case.
		String[] FROM = { LotteryRecordConstants.NUMBERS};
		String ORDER_BY = "NUMBERS DESC";
		List<LotteryImitateItem> listItems = new ArrayList<LotteryImitateItem>();

		Cursor cursor = null;
		try {
			cursor = db.query(LotteryRecordConstants.TABLE_NAME, FROM, where, null,
					null, null, ORDER_BY, null);

			int colNumbers = cursor.getColumnIndex(LotteryRecordConstants.NUMBERS);
			// Reading from the last row reverses NUMBERS DESC, so items come out in ascending text
			// order. An empty cursor or any failure yields an empty or partial list, and mulnumber
			// is always 0.
			cursor.moveToLast();
			while ((!cursor.isBeforeFirst())) {
				LotteryImitateItem item = new LotteryImitateItem();
				item.setLocalserial(localSerial);
				item.setType(type);
				item.setMulnumber(0);
				item.setNumber(cursor.getString(colNumbers));
				listItems.add(item);
				cursor.moveToPrevious();
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listItems;
	}
}
