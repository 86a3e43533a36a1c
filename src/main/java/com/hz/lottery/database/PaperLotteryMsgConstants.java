/*
 * Table and column names shared by the schema in PaperLotteryMsgData and the queries in
 * PaperLotteryMsgDbOperater; both tables use the same columns.
 */
package com.hz.lottery.database;

public class PaperLotteryMsgConstants {
	public static final String TABLE_NAME = "paperlotterymsgtable";
	/**
	 * Holds messages whose request tag is anything other than requsttag_all.
	 */
	public static final String TABLE_NAME_FOR_COL = "paperlotterymsgtableforcol";
	public static final String SOURCE = "source";
	public static final String LOCALSERIAL = "localserial";
	public static final String TEXT = "contentText";
	public static final String TITLE = "title";
	public static final String CREATED = "created";
	public static final String ID = "id";
	public static final String COLUMNIST = "columnist";

	public static final String PICNAME = "picName";
	public static final String PICNAMECOMPRESS = "picNameCompress";

	public static final String REQUESTTAG = "requesttag";
}
