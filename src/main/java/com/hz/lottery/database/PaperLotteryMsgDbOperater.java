/*
 * Stores PaperLotteryMsg rows in two tables: rows under the request tag requsttag_all go to the
 * main table, and all other rows go to the column table. Building the shared instance trims each
 * table to its newest rows by created. After that, updatePaperLotteryMsg writes rows by REPLACE.
 * getPaperLotteryMsgList reads a page back, newest first, filtered by tag and source.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.PaperLotteryMsg;

import java.util.ArrayList;
import java.util.List;

public class PaperLotteryMsgDbOperater {

	private static PaperLotteryMsgDbOperater instance;
	private SQLiteDatabase db;
	/**
	 * created is TEXT, so "newest" means greatest by string comparison.
	 */
	private static String ORDER_BY = PaperLotteryMsgConstants.CREATED + " DESC";
	/**
	 * The request tag is used as a filter but is not read back.
	 */
	private static String[] FROM = { PaperLotteryMsgConstants.TITLE,
			PaperLotteryMsgConstants.TEXT, PaperLotteryMsgConstants.SOURCE,
			PaperLotteryMsgConstants.LOCALSERIAL,
			PaperLotteryMsgConstants.CREATED,
			PaperLotteryMsgConstants.PICNAME,
			PaperLotteryMsgConstants.PICNAMECOMPRESS,
			PaperLotteryMsgConstants.COLUMNIST, };

	public static PaperLotteryMsgDbOperater instance(Context ctx) {
		if (null == instance) {
			instance = new PaperLotteryMsgDbOperater(ctx);
		}
		return instance;
	}

	private PaperLotteryMsgDbOperater(Context context) {
		PaperLotteryMsgData dbHelper = new PaperLotteryMsgData(context);
		db = dbHelper.getWritableDatabase();

		// Trimming happens only when the shared instance is built, once per open, not after each
		// insert.
		contrainTheRecodeCount();
	}

	/*
	 * 限制本地数据为最新的200条快报
	 */
	private void contrainTheRecodeCount() {
		// With 250 rows, the subquery keeps the 200 greatest created values and the other 50 rows
		// are deleted; because created is the primary key, each value names exactly one row.
		String sql = "delete from " + PaperLotteryMsgConstants.TABLE_NAME
				+ " where "
				+ "(created not in ( select created from "
				+ PaperLotteryMsgConstants.TABLE_NAME + " order by "
				+ PaperLotteryMsgConstants.CREATED + " desc limit 0,200" + " )) ";
		db.execSQL(sql);

		// Keeps the column table's own 400 rows with the greatest created.
		sql = "delete from " + PaperLotteryMsgConstants.TABLE_NAME_FOR_COL
				+ " where "
				+ "(created not in ( select created from "
				+ PaperLotteryMsgConstants.TABLE_NAME_FOR_COL + " order by "
				+ PaperLotteryMsgConstants.CREATED + " desc limit 0,400" + " )) ";
		db.execSQL(sql);
	}

	/**
	 * The cached instance is cleared unconditionally, so the next instance() call reopens the
	 * database and trims it again.
	 */
	public void close() {
		db.close();
		instance = null;
	}

	/**
	 * requestTag must be non-null, since equals is called on it. A message whose created matches a
	 * stored row replaces that whole row.
	 */
	public void updatePaperLotteryMsg(PaperLotteryMsg paperlotterymsg,
			String requestTag) {
		ContentValues values = new ContentValues();
		values.put(PaperLotteryMsgConstants.TITLE, paperlotterymsg.getTitle());
		values.put(PaperLotteryMsgConstants.TEXT, paperlotterymsg.getText());
		values.put(PaperLotteryMsgConstants.SOURCE, paperlotterymsg.getSource());
		values.put(PaperLotteryMsgConstants.LOCALSERIAL,
				paperlotterymsg.getLocalserial());
		values.put(PaperLotteryMsgConstants.CREATED,
				paperlotterymsg.getCreated());
		values.put(PaperLotteryMsgConstants.PICNAME,
				paperlotterymsg.getPicName());
		values.put(PaperLotteryMsgConstants.PICNAMECOMPRESS,
				paperlotterymsg.getPicNameCompress());
		values.put(PaperLotteryMsgConstants.COLUMNIST,
				paperlotterymsg.getColumnist());
		values.put(PaperLotteryMsgConstants.REQUESTTAG, requestTag);

		// Only the exact tag requsttag_all goes to the main table; every other tag shares the
		// column table and is told apart by its stored requesttag.
		if (requestTag.equals("requsttag_all")) {
			db.replaceOrThrow(PaperLotteryMsgConstants.TABLE_NAME, null, values);
		} else {
			db.replaceOrThrow(PaperLotteryMsgConstants.TABLE_NAME_FOR_COL,
					null, values);
		}

	}

	/**
	 * source 1 keeps only rows with source 2, source 2 keeps all others, and any other value keeps
	 * every row. For example, getCursor(0, 20, 1, "requsttag_all") gives the 20 newest main-table
	 * rows with source 2. The caller closes the cursor.
	 */
	public Cursor getCursor(int from, int to, int source, String requestTag) {
		String limit = from + "," + to;
		String where = PaperLotteryMsgConstants.REQUESTTAG + "=? ";
		switch (source) {
		case 1:
			where += " and " + PaperLotteryMsgConstants.SOURCE + "=2";
			break;
		case 2:
			where += " and " + PaperLotteryMsgConstants.SOURCE + "!=2";
			break;
		default:
			break;
		}
		if (requestTag.equals("requsttag_all")) {
			return db.query(PaperLotteryMsgConstants.TABLE_NAME, FROM, where,
					new String[] { requestTag }, null, null, ORDER_BY, limit);
		} else {
			return db.query(PaperLotteryMsgConstants.TABLE_NAME_FOR_COL, FROM,
					where, new String[] { requestTag }, null, null, ORDER_BY,
					limit);
		}
	}

	public List<PaperLotteryMsg> getPaperLotteryMsgList(int from, int to,
			int source, String requestTag) {
		List<PaperLotteryMsg> list = new ArrayList<PaperLotteryMsg>();
		Cursor cursor = null;
		try {
			cursor = getCursor(from, to, source, requestTag);
			int jTitleIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.TITLE);
			int jTextIdx = cursor.getColumnIndex(PaperLotteryMsgConstants.TEXT);
			int jSourceIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.SOURCE);
			int jLocalSerialIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.LOCALSERIAL);
			int jCreatedIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.CREATED);
			int jPicNameIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.PICNAME);
			int jPicNameCompressIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.PICNAMECOMPRESS);
			int jColumnistIdx = cursor
					.getColumnIndex(PaperLotteryMsgConstants.COLUMNIST);

			// Walks forward, so the list keeps the newest-first order; an exception ends the walk
			// and the rows built so far are returned.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				PaperLotteryMsg msg = new PaperLotteryMsg();
				msg.setTitle(cursor.getString(jTitleIdx));
				msg.setSource(cursor.getInt(jSourceIdx));
				msg.setText(cursor.getString(jTextIdx));
				msg.setPicName(cursor.getString(jPicNameIdx));
				msg.setPicNameCompress(cursor.getString(jPicNameCompressIdx));
				msg.setCreated(cursor.getString(jCreatedIdx));
				msg.setColumnist(cursor.getString(jColumnistIdx));
				msg.setLocalserial(cursor.getInt(jLocalSerialIdx));
				list.add(msg);
				cursor.moveToNext();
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
