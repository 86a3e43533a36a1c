/*
 * Keeps drawn-number rows in the numberstable table, in a database opened through NumbersData,
 * behind one lazily created shared instance. Rows are written with insertNumbers and read back
 * either as Cursors or as Numbers objects. Every query orders by serial descending, so the first
 * row has the greatest serial. The list readers walk their cursor backwards, so the lists they
 * return run from smallest to greatest serial. Each Numbers gets one digit per character of the
 * stored string, plus the sum of its first four digits.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.Numbers;

import java.util.ArrayList;
import java.util.List;

public class NumbersDbOperater {

	/**
	 * Set on the first instance() call and reset to null by close(); until then, later Contexts
	 * are ignored.
	 */
	private static NumbersDbOperater instance;
	private SQLiteDatabase db;
	/**
	 * Newest-first order used by every query in this class.
	 */
	private static String ORDER_BY = "serial DESC";
	private static String[] FROM = { "serial", "local_serial", "numbers", };

	/**
	 * Only the first call's Context opens the database; later calls return the same object.
	 */
	public static NumbersDbOperater instance(Context ctx) {
		if (null == instance) {
			instance = new NumbersDbOperater(ctx);
		}
		return instance;
	}

	private NumbersDbOperater(Context context) {
		NumbersData dbHelper = new NumbersData(context);
		// Opened writable once here and shared by all methods until close().
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * The cached instance is cleared after closing, so the next instance() call opens the database again.
	 */
	public void close() {
		db.close();
		if (instance == this) {
			instance = null;
		}
	}

	public synchronized void resetNumbersDataBase() {
		// Removes every row but keeps the table, so later inserts need no recreation.
		db.execSQL("delete from numberstable");
	}

	public synchronized void insertNumbers(int serial, int localserial,
			String numbers) {
		ContentValues values = new ContentValues();
		values.put("serial", serial);
		values.put("local_serial", localserial);
		values.put("numbers", numbers);
		// SQL REPLACE: a row clashing with an existing unique key is deleted and this one
		// inserted; other failures throw SQLException rather than returning -1.
		db.replaceOrThrow("numberstable", null, values);
	}

	public Cursor getNumbers() {
		return db.query("numberstable", FROM, null, null,
				null, null, ORDER_BY);
	}

	/**
	 * The limit is SQLite's offset,count form, so to is a row count, not an end index:
	 * getCursor(20, 10) skips the 20 greatest serials and returns the next 10. The caller must
	 * close the Cursor.
	 */
	public Cursor getCursor(int from, int to) {
		String limit = from + "," + to;
		return db.query("numberstable", FROM, null, null,
				null, null, ORDER_BY, limit);
	}

	/**
	 * 獲取本地最大期數的serial
	 * 
	 * @return
	 */
	public synchronized int getMaxSerial() {
		// 0 is returned both for an empty table and for any exception.
		int maxSerial = 0;

		Cursor cursor = null;
		try {
			cursor = getCursor(0, 1);
			cursor.moveToFirst();

			// On an empty cursor, moveToFirst leaves it before the first row, so isFirst is false
			// and the result stays 0.
			if (cursor.isFirst()) {
				maxSerial = cursor.getInt(cursor
						.getColumnIndex("serial"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return maxSerial;
	}

	/**
	 * 獲取本地最大期數的local_serial
	 * 
	 * @return
	 */
	public synchronized int getMaxLocalSerial() {
		// Reads local_serial from the row with the greatest serial, not the greatest local_serial;
		// an empty table or an exception gives 0.
		int maxSerial = 0;

		Cursor cursor = null;
		try {
			cursor = getCursor(0, 1);
			cursor.moveToFirst();

			if (cursor.isFirst()) {
				maxSerial = cursor
						.getInt(cursor
								.getColumnIndex("local_serial"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return maxSerial;
	}

	/**
	 * from is the offset and to the row count, as in getCursor; an exception ends the walk and the
	 * rows built so far are returned.
	 */
	public synchronized List<Numbers> getNumbersList(int from, int to) {
		List<Numbers> list = new ArrayList<Numbers>();
		Cursor cursor = null;
		try {
			cursor = getCursor(from, to);
			int jSerialColumnIndex = cursor
					.getColumnIndex("serial");
			int jLocalColumnIndex = cursor
					.getColumnIndex("local_serial");
			int jNumbersColumnIndex = cursor
					.getColumnIndex("numbers");
			// Starting at the last row of a serial-descending page gives ascending order: a page
			// of serials 105, 104, 103 becomes 103, 104, 105. An empty cursor is already before
			// the first row, so the list stays empty.
			cursor.moveToLast();

			// 如果到了第一条记录的前一条时,说明所有的记录就已经从后向前的取完了
			while (!cursor.isBeforeFirst()) {
				Numbers numbers = new Numbers();
				numbers.setmSerial(cursor.getInt(jSerialColumnIndex));
				numbers.setmLocal_serial(cursor.getInt(jLocalColumnIndex));
				String numbersStr = cursor.getString(jNumbersColumnIndex);
				// Subtracting 48, the code of '0', turns each character into its digit; this
				// reader uses the whole string length, while the others read exactly 7 characters.
				for (int idx = 0; idx < numbersStr.length(); ++idx) {
					numbers.setElementInNumbers(idx,
							numbersStr.charAt(idx) - 48);
				}
				// Sum of the first four digits: for "1234567" this is 1 + 2 + 3 + 4 = 10.
				numbers.setmSumfor4(numbers.getElemetFromNumbers(0)
						+ numbers.getElemetFromNumbers(1)
						+ numbers.getElemetFromNumbers(2)
						+ numbers.getElemetFromNumbers(3));
				list.add(numbers);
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
	 * 獲取小於指定serial的數據
	 * 
	 * @return
	 */
	public synchronized List<Numbers> getNumbersListBeforeSerial(int serial,
			int from, int to) {
		String limit = from + "," + to;
		// Only rows with a strictly smaller serial are kept, then paged by from (offset) and to
		// (count).
		String where = "serial<" + serial;
		List<Numbers> list = new ArrayList<Numbers>();
		Cursor cursor = null;
		try {
			cursor = db.query("numberstable", FROM, where,
					null, null, null, ORDER_BY, limit);
			int jSerialColumnIndex = cursor
					.getColumnIndex("serial");
			int jLocalColumnIndex = cursor
					.getColumnIndex("local_serial");
			int jNumbersColumnIndex = cursor
					.getColumnIndex("numbers");
			cursor.moveToLast();

			// 如果到了第一条记录的前一条时,说明所有的记录就已经从后向前的取完了
			while (!cursor.isBeforeFirst()) {
				Numbers numbers = new Numbers();
				numbers.setmSerial(cursor.getInt(jSerialColumnIndex));
				numbers.setmLocal_serial(cursor.getInt(jLocalColumnIndex));
				String numbersStr = cursor.getString(jNumbersColumnIndex);
				// A numbers string shorter than 7 characters throws here, and the catch then
				// returns the rows already built.
				for (int idx = 0; idx < 7; ++idx) {
					numbers.setElementInNumbers(idx,
							numbersStr.charAt(idx) - 48);
				}
				numbers.setmSumfor4(numbers.getElemetFromNumbers(0)
						+ numbers.getElemetFromNumbers(1)
						+ numbers.getElemetFromNumbers(2)
						+ numbers.getElemetFromNumbers(3));
				list.add(numbers);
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
	 * 獲取大於指定serial的數據
	 * 
	 * @return
	 */
	public synchronized List<Numbers> getNumbersListAfterSerial(int serial) {
		// No limit: every row with a greater serial is read, and the list comes out oldest first.
		String where = "serial>" + serial;
		List<Numbers> list = new ArrayList<Numbers>();
		Cursor cursor = null;
		try {
			cursor = db.query("numberstable", FROM, where,
					null, null, null, ORDER_BY, null);
			int jSerialColumnIndex = cursor
					.getColumnIndex("serial");
			int jLocalColumnIndex = cursor
					.getColumnIndex("local_serial");
			int jNumbersColumnIndex = cursor
					.getColumnIndex("numbers");
			cursor.moveToLast();

			// 如果到了第一条记录的前一条时,说明所有的记录就已经从后向前的取完了
			while (!cursor.isBeforeFirst()) {
				Numbers numbers = new Numbers();
				numbers.setmSerial(cursor.getInt(jSerialColumnIndex));
				numbers.setmLocal_serial(cursor.getInt(jLocalColumnIndex));
				String numbersStr = cursor.getString(jNumbersColumnIndex);
				for (int idx = 0; idx < 7; ++idx) {
					numbers.setElementInNumbers(idx,
							numbersStr.charAt(idx) - 48);
				}
				numbers.setmSumfor4(numbers.getElemetFromNumbers(0)
						+ numbers.getElemetFromNumbers(1)
						+ numbers.getElemetFromNumbers(2)
						+ numbers.getElemetFromNumbers(3));
				list.add(numbers);
				cursor.moveToPrevious();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 獲取指定local_serial的數據
	 * 
	 * @return
	 */
	public synchronized Numbers getNumbersWithLocalSerial(int localserialInt) {
		// If several rows share the local serial, the one with the greatest serial is returned,
		// since only the first row is read. Returns null when nothing matches or on any exception.
		String where = "local_serial=" + localserialInt;
		Cursor cursor = null;
		try {
			cursor = db.query("numberstable", FROM, where,
					null, null, null, ORDER_BY, null);
			int jSerialColumnIndex = cursor
					.getColumnIndex("serial");
			int jLocalColumnIndex = cursor
					.getColumnIndex("local_serial");
			int jNumbersColumnIndex = cursor
					.getColumnIndex("numbers");
			cursor.moveToFirst();

			if (cursor.isFirst()) {
				Numbers numbers = new Numbers();
				numbers.setmSerial(cursor.getInt(jSerialColumnIndex));
				numbers.setmLocal_serial(cursor.getInt(jLocalColumnIndex));
				String numbersStr = cursor.getString(jNumbersColumnIndex);
				for (int idx = 0; idx < 7; ++idx) {
					numbers.setElementInNumbers(idx,
							numbersStr.charAt(idx) - 48);
				}
				numbers.setmSumfor4(numbers.getElemetFromNumbers(0)
						+ numbers.getElemetFromNumbers(1)
						+ numbers.getElemetFromNumbers(2)
						+ numbers.getElemetFromNumbers(3));
				return numbers;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 獲取指定serial的數據
	 * 
	 * @return
	 */
	public synchronized Numbers getNumbersWithSerial(int serialInt) {
		// Matches serial instead of local_serial; returns null when the row is absent or on error.
		String where = "serial=" + serialInt;
		Cursor cursor = null;
		try {
			cursor = db.query("numberstable", FROM, where,
					null, null, null, ORDER_BY, null);
			int jSerialColumnIndex = cursor
					.getColumnIndex("serial");
			int jLocalColumnIndex = cursor
					.getColumnIndex("local_serial");
			int jNumbersColumnIndex = cursor
					.getColumnIndex("numbers");
			cursor.moveToFirst();

			if (cursor.isFirst()) {
				Numbers numbers = new Numbers();
				numbers.setmSerial(cursor.getInt(jSerialColumnIndex));
				numbers.setmLocal_serial(cursor.getInt(jLocalColumnIndex));
				String numbersStr = cursor.getString(jNumbersColumnIndex);
				for (int idx = 0; idx < 7; ++idx) {
					numbers.setElementInNumbers(idx,
							numbersStr.charAt(idx) - 48);
				}
				numbers.setmSumfor4(numbers.getElemetFromNumbers(0)
						+ numbers.getElemetFromNumbers(1)
						+ numbers.getElemetFromNumbers(2)
						+ numbers.getElemetFromNumbers(3));
				return numbers;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
