/*
 * Reads and writes the statistics table opened by StatistinumberrecordtableData through one shared
 * writable SQLiteDatabase held by a lazily created singleton. Callers get the instance with
 * instance(context), then insert, delete, update and query rows by period serial and type. close()
 * shuts the database and clears the singleton, so the next instance() call reopens it. The reset,
 * delete and insert methods are synchronized on that instance, while the update and query methods
 * are not. List results come from cursors that are closed before returning, whereas getRecords and
 * getCursor hand their open cursor to the caller.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.LotteryImitateItem;
import com.hz.lottery.common.bean.StatisticNumberRecord;

import java.util.ArrayList;
import java.util.List;

public class StatistinumberrecordtableDbOperater {
	/**
	 * Default sort, newest period serial first, used by getRecords and getCursor.
	 */
	private static String ORDER_BY = "local_serial DESC";
	/**
	 * Columns read by every query here; id is never selected.
	 */
	private static String[] FROM = { "local_serial", "type","numbers","count"};
	private static StatistinumberrecordtableDbOperater instance;
	private SQLiteDatabase db;
	
	/**
	 * Creates the helper and opens the database only on the first call or after close(); the
	 * context passed to later calls is unused.
	 */
	public static StatistinumberrecordtableDbOperater instance(Context context){
		if (instance == null) {
			instance = new StatistinumberrecordtableDbOperater(context);
		}
		return instance;
	}
	
	private StatistinumberrecordtableDbOperater(Context context) {
			db = (new StatistinumberrecordtableData(context)).getWritableDatabase();
	}
	
	/**
	 * The held db is closed, so any old reference must not be used again; fetch a fresh one
	 * through instance().
	 */
	public void close() {
		db.close();
		instance = null;
	}
	
	/**
	 * 清除统计数据
	 */
	public synchronized void resetReCordLotteyDataBase() {
		String sqlstr ="delete from statistinumberrecordtable";
		db.execSQL(sqlstr);
	}
	/**
	 * 删除指定期号注单
	 * @param localSerial
	 */
	public synchronized void deleteRecord(int localSerial){
		String sqlstr ="delete from statistinumberrecordtable where local_serial="+localSerial;
		db.execSQL(sqlstr);
	}
	/**
	 * 删除指定期号注单 指定类型
	 * @param localSerial
	 * @param type
	 */
	public synchronized void deleteRecord(int localSerial,int type){
		String sqlstr ="delete from statistinumberrecordtable where local_serial="+localSerial+" AND type="+type;
		db.execSQL(sqlstr);
	}
	/**
	 * 插入新的统计记录
	 * @param localSerial
	 * @param type
	 * @param numbers
	 * @param count
	 */
	public synchronized void insertRecord(int localSerial,int type,String numbers,int count){
		ContentValues cv = new ContentValues();
		cv.put("local_serial", localSerial);
		cv.put("numbers", numbers);
		cv.put("count",count);
		cv.put("type",type);
		// Because id is left for SQLite to assign and no other column is unique, replaceOrThrow
		// never replaces here. Each call adds a new row, even for an identical serial, type and
		// numbers.
		db.replaceOrThrow("statistinumberrecordtable", null, cv);
	}
	/**
	 * 插入新的统计记录
	 * @param statisticNumberRecord
	 */
	public synchronized void insertRecord(StatisticNumberRecord statisticNumberRecord){
		ContentValues cv = new ContentValues();
		cv.put("local_serial", statisticNumberRecord.getLocalserial());
		cv.put("numbers", statisticNumberRecord.getNumber());
		cv.put("count",statisticNumberRecord.getCount());
		cv.put("type",statisticNumberRecord.getType());
		db.replaceOrThrow("statistinumberrecordtable", null, cv);
	}
	/**
	 * 获取全部期号的一记录
	 * @return
	 */
	public Cursor getRecords(){
		Cursor c= db.query("statistinumberrecordtable", FROM, null, null, null, null, ORDER_BY);
		return c;
	}
	/**
	 * 获取全部期号的一记录
	 * @return
	 */
	public Cursor getCursor(int offset,int length){
		// SQLite reads "offset,length" as skip offset rows, then return at most length. For
		// example, offset 20 and length 10 yield the 21st to 30th rows by descending serial. The
		// caller owns the returned cursor and must close it.
		String limit=offset+","+length;
		Cursor c= db.query("statistinumberrecordtable", FROM, null, null, null, null, ORDER_BY,limit);
		return c;
	}
	/**
	 * 根据期号和类型获取插号码统计
	 * @param localSerial
	 * @param type
	 * @return
	 */
	public List<StatisticNumberRecord> getStatistinumberrecords(int localSerial,int type){
		String where = "local_serial="+localSerial+" AND type="+type;
		String[] cols = new String[] { "numbers","count" };
		String ORDER_BY = "numbers DESC";
		String limit = null;
		List<StatisticNumberRecord> mdatas=new ArrayList<StatisticNumberRecord>();
		// Sorted by numbers descending but walked from last to first below, so the list comes out
		// in ascending text order of numbers.
		Cursor cursor = db.query("statistinumberrecordtable", FROM, where, null,null, null, ORDER_BY, limit);
				
		// Any exception while reading ends the loop, and the rows collected so far are still
		// returned; the cursor is closed in finally.
		try {
			 int typeIndex = cursor.getColumnIndex("type");
			 int number = cursor.getColumnIndex("numbers");
			 int count = cursor.getColumnIndex("count");
			 // On an empty result moveToLast fails and leaves the cursor before the first row, so
			 // the loop does not run and an empty list is returned.
			 for(cursor.moveToLast();!cursor.isBeforeFirst();cursor.moveToPrevious()){
				 StatisticNumberRecord statisticNumberRecord=new StatisticNumberRecord();
				 // Serial is taken from the argument, not from the row; it always matches because
				 // the where clause filters on it.
				 statisticNumberRecord.setLocalserial(localSerial);
				 statisticNumberRecord.setType(cursor.getInt(typeIndex));
				 statisticNumberRecord.setCount(cursor.getInt(count));
				 statisticNumberRecord.setNumber(cursor.getString(number));
				 mdatas.add(statisticNumberRecord);
			}	
		}catch(Exception e){
		}finally{
				if (cursor != null) 
					cursor.close();
		}
		return mdatas;
	}
	
	/**
	 * 修改当前
	 * @param imitateItem
	 */
    public void updateRecord(LotteryImitateItem imitateItem){
    	// Matches on serial and numbers only, so the row with that number gets the new count in
    	// every type for that period. Numbers is bound as an argument, while the integers are
    	// concatenated into the SQL.
    	String sqlstr = "update  statistinumberrecordtable set count=" +imitateItem.getMulnumber() +" where local_serial=" 
    			+ imitateItem.getLocalserial() + " AND numbers=?";
	    db.execSQL(sqlstr, new Object[] { imitateItem.getNumber() });
	}
      /**
       * 按倍数排序取前几位
       * @param localSerial
       * @param type
       * @param length
       * @return
       */
    public List<StatisticNumberRecord> getStatistinumberrecordTop(int localSerial,int type,int length){
		String where = "local_serial="+localSerial+" AND type="+type;
		// Keeps at most length rows from the start of the count-descending result. For example,
		// length 5 gives the five largest counts for that serial and type; rows with equal counts
		// come in no set order.
		String limit="0,"+length;
		String[] cols = new String[] { "numbers","count" };
		String ORDER_BY = "count DESC";//按照倍数降序排列
		List<StatisticNumberRecord> mdatas=new ArrayList<StatisticNumberRecord>();
		Cursor cursor=null;
		try {
			cursor = db.query("statistinumberrecordtable", FROM, where, null,null, null, ORDER_BY, limit);
			 int typeIndex = cursor.getColumnIndex("type");
			 int number = cursor.getColumnIndex("numbers");
			 int count = cursor.getColumnIndex("count");
			 for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
				 StatisticNumberRecord statisticNumberRecord=new StatisticNumberRecord();
				 statisticNumberRecord.setLocalserial(localSerial);
				 statisticNumberRecord.setType(cursor.getInt(typeIndex));
				 statisticNumberRecord.setCount(cursor.getInt(count));
				 statisticNumberRecord.setNumber(cursor.getString(number));
				 mdatas.add(statisticNumberRecord);
			}	
		}catch(Exception e){
		}finally{
			if (cursor != null) 
				cursor.close();
		}
		return mdatas;
    }
}
