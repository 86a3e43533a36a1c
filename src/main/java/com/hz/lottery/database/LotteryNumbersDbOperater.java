/*
 * Keeps one writable connection to the lottery draw database and reads and writes rows of
 * lotterynumberstable, each holding a lottery id, serial, opencode, opentime and ext. Writers
 * replace or delete rows. Readers filter by lottery id and return either raw cursors or
 * Lotterynumbers objects. The list readers walk a serial-descending cursor from its end, so lists
 * come out in the reverse of that order. Each reader splits opencode on commas and plus signs,
 * sums the parts for lottery ids 1, 2 and 5, and parses opentime as a day. Use instance() before
 * any other call; after close() the next instance() opens a new connection.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.Lotterynumbers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LotteryNumbersDbOperater{
	/**
	 * Shared by every caller until close() clears it.
	 */
	private static LotteryNumbersDbOperater instance;
	private SQLiteDatabase db = null;

	/**
	 * Column order of every query here; the readers look columns up by name, so the order only
	 * matters to users of the raw cursors.
	 */
	private static String[] FROM = {"lottery",
		"serial", "opencode",
		"opentime", "ext" };

	/**
	 * Every query sorts newest-first by serial; the "top" readers and the paging readers depend on
	 * this order.
	 */
	private static String ORDER_BY = "serial" + " DESC";
	
	public static LotteryNumbersDbOperater instance(Context context){
		if(instance == null){
			instance = new LotteryNumbersDbOperater(context);
		}
		return instance;
	}

	/**
	 * If opening fails the exception is rethrown unchecked and no instance is kept, so a later call
	 * tries again.
	 */
	private LotteryNumbersDbOperater(Context context) {
		try{
			LotteryNumbersData dbHelper = new LotteryNumbersData(context);
			db = dbHelper.getWritableDatabase();
		}catch(Exception e){
			throw new RuntimeException(e);
			
		}
	}

	/**
	 * The singleton is cleared, so the next instance() call opens the database again.
	 */
	public void close() {
		db.close();
		instance = null;
	}

	/**
	 * Removes the rows of all lotteries at once.
	 */
	public synchronized void resetNumbersDataBase() {
		String sql = "delete from lotterynumberstable";
		db.execSQL(sql);
	}

	/**
	 * Removes only the rows whose lottery column equals the given id; other lotteries keep their
	 * rows.
	 */
	public synchronized void resetNumbersDataBaseWithLottery(int lottery) {
		String sql = "delete from lotterynumberstable where lottery = " + lottery;
		db.execSQL(sql);
	}
	
	public synchronized void insertLotteryNumbers(int lottery, String serial,
			String opencode, String opentime, String ext) {
		ContentValues values = new ContentValues();
		values.put("lottery", lottery);
		values.put("serial", serial);
		values.put("opencode", opencode);
		values.put("opentime", opentime);
		values.put("ext", ext);
		// SQL REPLACE: a row that clashes with an existing one on a unique key takes its place,
		// otherwise the row is added; a failure is thrown rather than returned as -1.
		db.replaceOrThrow("lotterynumberstable", null, values);
	}

	/**
	 * Same write as the field-by-field overload, with opentime taken from the bean's date string.
	 */
	public synchronized void insertLotteryNumbers(Lotterynumbers numbers) {
		ContentValues values = new ContentValues();
		values.put("lottery", numbers.getLottery());
		values.put("serial", numbers.getSerial());
		values.put("opencode", numbers.getOpencode());
		values.put("opentime", numbers.getDateString());
		values.put("ext", numbers.getExt());

		db.replaceOrThrow("lotterynumberstable", null, values);
	}

	/**
	 * Returns every row of one lottery, newest serial first; the caller owns the cursor and must
	 * close it.
	 */
	public Cursor getLotteryNumbers(int lottery) {
		String where = "lottery" + "=" + lottery;
		Cursor c = db.query("lotterynumberstable", FROM, where,
				null, null, null, ORDER_BY);
		return c;
	}

	/**
	 * limit becomes SQLite's "offset,count"; for example startItem 20 and fetchNum 10 skip 20 rows
	 * and return the next 10. where is used as raw SQL, and null selects all lotteries. The caller
	 * must close the cursor.
	 */
	public Cursor getCursor(int startItem,int fetchNum,String where){
		 String limit = startItem+","+fetchNum;
		 Cursor c =db.query("lotterynumberstable", FROM,
		 where, null, null, null, ORDER_BY,limit);
		 return c;
	}
	
	/**
	 * Fetches only the first row under serial DESC, so the result is the top serial of that
	 * lottery. With no rows, or on any query failure, the result stays "0".
	 */
	public synchronized String getMaxSerial(int lottery) {
		String result = "0";
		Cursor cursor = null;
		try {
			cursor  = getCursor(0,1,"lottery" + "=" + lottery);
			cursor.moveToFirst();
			// moveToFirst fails on an empty cursor, and isFirst is then false, so the default is
			// kept.
			if(cursor.isFirst()){
				result = cursor.getString(cursor.getColumnIndex("serial"));
			}
		}catch(Exception ex){
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Same single-row lookup as getMaxSerial, but returns the ext column of the top row, or "0"
	 * when there is none.
	 */
	public synchronized String getTopExt(int lottery){
		String result ="0";
		Cursor cursor = null;
		try {
			cursor = getCursor(0, 1,"lottery" + "="+lottery);
			cursor.moveToFirst();
			if(cursor.isFirst()){
				result = cursor.getString(cursor.getColumnIndex("ext"));
			}
		}catch(Exception e){
			
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Reads one page of a lottery's rows, using the same offset and count as getCursor. The page
	 * is built from the newest-first order and then reversed, so startItem 0 and fetchNum 5 give
	 * the five highest serials in ascending order. Any exception prints a stack trace and returns
	 * the rows built so far.
	 */
	public synchronized List<Lotterynumbers> getNumbersList(int lottery, int startItem,
			int fetchNum) {
		List<Lotterynumbers> listItems = new ArrayList<Lotterynumbers>();
		
		Cursor cursor = null;
		try {
			cursor = getCursor(startItem,fetchNum,"lottery" + "="+lottery);
			int colLottery = cursor.getColumnIndex("lottery");
			int colSerial = cursor.getColumnIndex("serial");
			int colOpencode = cursor.getColumnIndex("opencode");
			int colOpentime = cursor.getColumnIndex("opentime");
			int colext = cursor.getColumnIndex("ext");
			
			// Walking backwards from the last row reverses the DESC order. On an empty cursor
			// isBeforeFirst is true at once, so the result is an empty list.
			cursor.moveToLast();
				while((!cursor.isBeforeFirst())){
					int lottery_num = cursor.getInt(colLottery);
					String serial = cursor.getString(colSerial);
					String opencode = cursor.getString(colOpencode);
					String ext = cursor.getString(colext);
					String time = cursor.getString(colOpentime);
					// Splits on either a comma or a plus sign; for example "01,02,03,04,05+06"
					// gives six parts.
					String[] aa = opencode.split(",|\\+");
					// 计算
					String sum = "";
					// Lottery ids 1 and 2 need more than four parts and sum the first four; for
					// example "3,5,1,8,9" gives "17". Other ids, apart from 5, keep sum as "".
					if (lottery_num == 1 || lottery_num == 2) {
						if (aa.length > 4) {
							// A non-numeric part leaves sum as "" and an unparsable date leaves
							// date null; the loop goes on with the next row.
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]) + Integer.valueOf(aa[3]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}else if(lottery_num == 5 ){
						// Lottery id 5 needs exactly three parts and sums all of them; for example
						// "2,7,4" gives "13".
						if (aa.length == 3) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}
					Date date = null;
					try{
						// parse reads from the start and ignores trailing text, so a time part
						// after the day is dropped; text that does not begin with a day leaves
						// date null.
						date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
					}catch(Exception ex){
					}
					listItems.add(new Lotterynumbers(lottery_num,
							serial, date,
							aa, ext, sum));
				cursor.moveToPrevious();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listItems;
	}
	
	/**
	 * Pages through the rows whose serial sorts below fromSerial, newest first. For example
	 * startItem 0 and fetchNum 10 give the ten rows just under fromSerial, returned in ascending
	 * order. fromSerial is bound as an argument rather than pasted into the SQL. Exceptions are
	 * swallowed silently, leaving a partial or empty list.
	 */
	public synchronized List<Lotterynumbers> getNumbersListBeforeSerial(int lottery,String fromSerial, int startItem,
			int fetchNum){

		String limit = startItem+","+fetchNum;
		 String where ="lottery" + "="+lottery + " and "+"serial"+"<?";
		String[] whereArgs = new String[] { fromSerial };
		List<Lotterynumbers> listItems = new ArrayList<Lotterynumbers>();
		
		Cursor cursor = null;
		try {
			cursor = db.query("lotterynumberstable", FROM, where, whereArgs, null, null, ORDER_BY,limit);
			int colLottery = cursor.getColumnIndex("lottery");
			int colSerial = cursor.getColumnIndex("serial");
			int colOpencode = cursor.getColumnIndex("opencode");
			int colOpentime = cursor.getColumnIndex("opentime");
			int colext = cursor.getColumnIndex("ext");
			
			cursor.moveToLast();
				while((!cursor.isBeforeFirst())){
					int lottery_num = cursor.getInt(colLottery);
					String serial = cursor.getString(colSerial);
					String opencode = cursor.getString(colOpencode);
					String ext = cursor.getString(colext);
					String time = cursor.getString(colOpentime);

					String[] aa = opencode.split(",|\\+");
					// 计算
					String sum = "";
					if (lottery_num == 1 || lottery_num == 2) {
						if (aa.length > 4) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]) + Integer.valueOf(aa[3]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}else if(lottery_num == 5 ){
						if (aa.length == 3) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}
					
					Date date = null;
					try{
						date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
					}catch(Exception ex){
						
					}
					listItems.add(new Lotterynumbers(lottery_num,
							serial, date,
							aa, ext, sum));
				cursor.moveToPrevious();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listItems;
	}
	
	/**
	 * Returns every row above fromSerial with no limit, in ascending order. Unlike the other
	 * readers it has no catch, so a failure such as a null opencode propagates to the caller after
	 * the cursor is closed.
	 */
	public synchronized List<Lotterynumbers> getNumbersListAfterSerial(int lottery,String fromSerial){

		 String where ="lottery" + "="+lottery + " and "+"serial"+">?";
		String[] whereArgs = new String[] { fromSerial };
		List<Lotterynumbers> listItems = new ArrayList<Lotterynumbers>();
		
		Cursor cursor = null;
		try {
			cursor = db.query("lotterynumberstable", FROM, where, whereArgs, null, null, ORDER_BY,null);
			int colLottery = cursor.getColumnIndex("lottery");
			int colSerial = cursor.getColumnIndex("serial");
			int colOpencode = cursor.getColumnIndex("opencode");
			int colOpentime = cursor.getColumnIndex("opentime");
			int colext = cursor.getColumnIndex("ext");
			
			cursor.moveToLast();
				while((!cursor.isBeforeFirst())){
					int lottery_num = cursor.getInt(colLottery);
					String serial = cursor.getString(colSerial);
					String opencode = cursor.getString(colOpencode);
					String ext = cursor.getString(colext);
					String time = cursor.getString(colOpentime);

					String[] aa = opencode.split(",|\\+");
					// 计算
					String sum = "";
					if (lottery_num == 1 || lottery_num == 2) {
						if (aa.length > 4) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]) + Integer.valueOf(aa[3]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}else if(lottery_num == 5 ){
						if (aa.length == 3) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}
					
					Date date = null;
					try{
						date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
					}catch(Exception ex){
						
					}
					listItems.add(new Lotterynumbers(lottery_num,
							serial, date,
							aa, ext, sum));
				cursor.moveToPrevious();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listItems;
	}
	
	/**
	 * ext is compared to extValue numerically in SQL. If several rows match, the one with the
	 * highest serial is returned. The result is null when nothing matches or the read fails.
	 */
	public synchronized Lotterynumbers getNumbersWithExt(int lottery, int extValue){
		Lotterynumbers item = null;
		String where = "lottery" + "=" + lottery+" and "+"ext"+"="+extValue;
		
		Cursor cursor = null;
		try {
			cursor = db.query("lotterynumberstable", FROM, where, null, null, null, ORDER_BY,null);
			int colLottery = cursor.getColumnIndex("lottery");
			int colSerial = cursor.getColumnIndex("serial");
			int colOpencode = cursor.getColumnIndex("opencode");
			int colOpentime = cursor.getColumnIndex("opentime");
			int colext = cursor.getColumnIndex("ext");
			
			cursor.moveToFirst();
				// Only the first row is converted; isFirst is false on an empty cursor, so item
				// stays null.
				if(cursor.isFirst()){
					int lottery_num = cursor.getInt(colLottery);
					String serial = cursor.getString(colSerial);
					String opencode = cursor.getString(colOpencode);
					String ext = cursor.getString(colext);
					String time = cursor.getString(colOpentime);
					String[] aa = opencode.split(",|\\+");
					// 计算
					String sum = "";
					if (lottery_num == 1 || lottery_num == 2) {
						if (aa.length > 4) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]) + Integer.valueOf(aa[3]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}else if(lottery_num == 5 ){
						if (aa.length == 3) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}
					Date date = null;
					try{
						date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
					}catch(Exception ex){
						
					}
					item= new Lotterynumbers(lottery_num,
							serial, date,
							aa, ext, sum);
				}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}
	
	/**
	 * Exact lookup of one serial within one lottery, with serial bound as an argument. The result
	 * is null if there is no such row or the read fails.
	 */
	public synchronized Lotterynumbers getNumbersWithSerial(int lottery, String serial){
		Lotterynumbers item = null;
		String where = "lottery" + "=" + lottery+" and "+"serial"+"=?";
		String[] whereArgs = new String[] { serial };
		
		Cursor cursor = null;
		try {
			cursor = db.query("lotterynumberstable", FROM, where, whereArgs, null, null, ORDER_BY,null);
			int colLottery = cursor.getColumnIndex("lottery");
			int colSerial = cursor.getColumnIndex("serial");
			int colOpencode = cursor.getColumnIndex("opencode");
			int colOpentime = cursor.getColumnIndex("opentime");
			int colext = cursor.getColumnIndex("ext");
			
			cursor.moveToFirst();
				if(cursor.isFirst()){
					int lottery_num = cursor.getInt(colLottery);
					String serial_value = cursor.getString(colSerial);
					String opencode = cursor.getString(colOpencode);
					String ext = cursor.getString(colext);
					String time = cursor.getString(colOpentime);
					
					String[] aa = opencode.split(",|\\+");
					String sum = "";
					if (lottery_num == 1 || lottery_num == 2) {
						if (aa.length > 4) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]) + Integer.valueOf(aa[3]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}else if(lottery_num == 5 ){
						if (aa.length == 3) {
							try{
								Integer s = Integer.valueOf(aa[0]) + Integer.valueOf(aa[1]) + Integer.valueOf(aa[2]);
								sum = String.valueOf(s);
							}catch(Exception ex){
							}
						}
					}
					
					Date date = null;
					try{
						date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
					}catch(Exception ex){
						
					}
					item= new Lotterynumbers(lottery_num,
							serial_value, date,
							aa, ext, sum);
				}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}
}
