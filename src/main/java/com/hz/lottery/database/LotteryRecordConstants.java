/*
 * Names the saved-record table and the columns that LotteryRecordData creates.
 */
package com.hz.lottery.database;

public class LotteryRecordConstants {
	public static final String TABLE_NAME = "recordlottertable";
	public static final String ID = "id";
	public static final String LOCAL_SERIAL = "local_serial";
	public static final String NUMBERS = "numbers";
	// 模拟的彩种
	public static final String TYPE = "type";
}
