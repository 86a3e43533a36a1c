/*
 * Records a count per value for each local serial and type, through one lazily created shared
 * instance. Writers add rows or delete all rows of a local serial, and updateRecord rewrites
 * counts in place. The list readers filter by local serial and type, sort by value descending and
 * walk backwards, so their lists come out in ascending value order. The Top variant first keeps
 * only the highest values.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.LotteryImitateItem;
import com.hz.lottery.common.bean.Statisticvaluerecord;

import java.util.ArrayList;
import java.util.List;

public class StatisticvaluerecordtableDbOperater {
	private static StatisticvaluerecordtableDbOperater instance;
	private SQLiteDatabase db;
	/**
	 * Newest local serial first; used by getRecords and getCursor.
	 */
	private static String ORDER_BY = StatisticvaluerecordtableConstants.LOCAL_SERIAL
			+ " DESC";
	private static String[] FROM = {
			StatisticvaluerecordtableConstants.LOCAL_SERIAL,
			StatisticvaluerecordtableConstants.TYPE,
			StatisticvaluerecordtableConstants.VALUE,
			StatisticvaluerecordtableConstants.COUNT, };

	public static StatisticvaluerecordtableDbOperater instance(
			Context ctx) {
		if (null == instance) {
			instance = new StatisticvaluerecordtableDbOperater(ctx);
		}
		return instance;
	}

	private StatisticvaluerecordtableDbOperater(Context context) {
		StatisticvaluerecordtableData dbHelper = new StatisticvaluerecordtableData(
				context);
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		db.close();
		instance = null;
	}

	public synchronized void resetReCordLotteyDataBase() {

		db.execSQL("delete from "
				+ StatisticvaluerecordtableConstants.TABLE_NAME);
	}

	/**
	 * Removes the rows of every type for that local serial.
	 */
	public synchronized void deleteRecord(int localSerial) {
		String sql = "delete from "
				+ StatisticvaluerecordtableConstants.TABLE_NAME + " where "
				+ StatisticvaluerecordtableConstants.LOCAL_SERIAL + "="
				+ localSerial;
		db.execSQL(sql);
	}

	/**
	 * No id is supplied and the table has no other key, so REPLACE never finds a clash: repeated
	 * calls with the same local serial, type and value each add another row.
	 */
	public synchronized void insertRecord(int localSerial, int type, int value,
			int count) {
		ContentValues values = new ContentValues();
		values.put(StatisticvaluerecordtableConstants.LOCAL_SERIAL, localSerial);
		values.put(StatisticvaluerecordtableConstants.VALUE, value);
		values.put(StatisticvaluerecordtableConstants.COUNT, count);
		values.put(StatisticvaluerecordtableConstants.TYPE, type);
		db.replaceOrThrow(StatisticvaluerecordtableConstants.TABLE_NAME, null,
				values);
	}

	public synchronized void insertRecord(Statisticvaluerecord item) {
		ContentValues values = new ContentValues();
		values.put(StatisticvaluerecordtableConstants.LOCAL_SERIAL,
				item.getLocalserial());
		values.put(StatisticvaluerecordtableConstants.VALUE, item.getValue());
		values.put(StatisticvaluerecordtableConstants.COUNT, item.getCount());
		values.put(StatisticvaluerecordtableConstants.TYPE, item.getType());
		db.replaceOrThrow(StatisticvaluerecordtableConstants.TABLE_NAME, null,
				values);
	}

	public Cursor getRecords() {
		return db.query(StatisticvaluerecordtableConstants.TABLE_NAME, FROM,
				null, null, null, null, ORDER_BY);
	}

	/**
	 * Offset,count limit as in the other operators; the caller closes the cursor.
	 */
	public Cursor getCursor(int from, int to) {
		String limit = from + "," + to;
		return db.query(StatisticvaluerecordtableConstants.TABLE_NAME, FROM,
				null, null, null, null, ORDER_BY, limit);
	}

	public List<Statisticvaluerecord> getStatisticvaluerecords(int localSerial,
			int type) {
		String where = StatisticvaluerecordtableConstants.LOCAL_SERIAL + "="
				+ localSerial + " AND "
				+ StatisticvaluerecordtableConstants.TYPE + "=" + type;
		String[] from = {
				StatisticvaluerecordtableConstants.VALUE,
				StatisticvaluerecordtableConstants.COUNT, };
		List<Statisticvaluerecord> list = new ArrayList<Statisticvaluerecord>();

		Cursor cursor = null;
		try {
			// localSerial is set on each item from the argument, which the filter makes equal to
			// the stored value.
			cursor = db
					.query(StatisticvaluerecordtableConstants.TABLE_NAME, FROM,
							where, null, null, null,
							StatisticvaluerecordtableConstants.VALUE + " DESC",
							null);
			int jTypeIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.TYPE);
			int jValueIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.VALUE);
			int jCountIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.COUNT);

			// Walking backwards over a value-descending cursor gives ascending order: values 9, 5,
			// 2 are returned as 2, 5, 9. An exception ends the walk with the items already built.
			cursor.moveToLast();

			// 如果到了第一条记录的前一条时,说明所有的记录就已经从后向前的取完了
			while (!cursor.isBeforeFirst()) {
				Statisticvaluerecord item = new Statisticvaluerecord();
				item.setLocalserial(localSerial);
				item.setType(cursor.getInt(jTypeIdx));
				item.setValue(cursor.getInt(jValueIdx));
				item.setCount(cursor.getInt(jCountIdx));
				list.add(item);
				cursor.moveToPrevious();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Sets count to the item's mulnumber on every row with that local serial and value, whatever
	 * its type; the number is bound as a parameter, while the local serial is concatenated into
	 * the SQL.
	 */
	public void updateRecord(LotteryImitateItem item) {
		String sql = "update  "
				+ StatisticvaluerecordtableConstants.TABLE_NAME + " set "
				+ StatisticvaluerecordtableConstants.COUNT + "="
				+ item.getMulnumber() + " where "
				+ StatisticvaluerecordtableConstants.LOCAL_SERIAL + "="
				+ item.getLocalserial() + " AND "
				+ StatisticvaluerecordtableConstants.VALUE + "=?";
		db.execSQL(sql, new Object[] { item.getNumber() });
	}

	public List<Statisticvaluerecord> getStatisticvaluerecordTop(
			int localSerial, int type, int top) {
		String where = StatisticvaluerecordtableConstants.LOCAL_SERIAL + "="
				+ localSerial + " AND "
				+ StatisticvaluerecordtableConstants.TYPE + "=" + type;
		// Offset 0 and count top keep the top highest values before the backward walk: with values
		// 9, 7, 5, 2 and top 3, rows 9, 7, 5 are read and returned as 5, 7, 9.
		String limit = "0," + top;
		String[] from = {
				StatisticvaluerecordtableConstants.VALUE,
				StatisticvaluerecordtableConstants.COUNT, };
		List<Statisticvaluerecord> list = new ArrayList<Statisticvaluerecord>();

		Cursor cursor = null;
		try {
			cursor = db.query(StatisticvaluerecordtableConstants.TABLE_NAME, FROM,
					where, null, null, null,
					StatisticvaluerecordtableConstants.VALUE + " DESC", limit);
			int jTypeIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.TYPE);
			int jValueIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.VALUE);
			int jCountIdx = cursor
					.getColumnIndex(StatisticvaluerecordtableConstants.COUNT);

			cursor.moveToLast();

			// 如果到了第一条记录的前一条时,说明所有的记录就已经从后向前的取完了
			while (!cursor.isBeforeFirst()) {
				Statisticvaluerecord item = new Statisticvaluerecord();
				item.setLocalserial(localSerial);
				item.setType(cursor.getInt(jTypeIdx));
				item.setValue(cursor.getInt(jValueIdx));
				item.setCount(cursor.getInt(jCountIdx));
				list.add(item);
				cursor.moveToPrevious();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

}
