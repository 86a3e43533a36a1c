/*
 * Holds the table and column names of the ranking table built by TigerHeroData and used by
 * TigerHeroDbOperater. The schema, the ContentValues keys and the cursor column lookups therefore
 * all use the same strings.
 */
package com.hz.lottery.database;

/**
 * 数据库中各个常量值
 */
public class TigerHeroConstants {
	/**
	 * TigerHeroData's CREATE TABLE writes this name literally, so changing it here also needs a
	 * change there.
	 */
	public static final String TABLE_NAME = "tigerherotable";
	public static final String ID = "id";
	public static final String LOCALSERIAL = "localserial";
	
	public static final String USERID = "userid";
	
	public static final String AWARDCOIN = "awardcoin";
	
	public static final String IMITATESEVENWIN = "imitatesevenwin";
	public static final String IMITATESEVENBUY = "imitatesevenbuy";
	
    public static final String IMITATEFOURWIN="imitatefourwin";
	public static final String IMITATEFOURBUY="imitatefourbuy";
	
	public static final String IMITATETHREEWIN="imitatethreewin";
	public static final String IMITATETHREEBUY="imitatethreebuy";
	
	public static final String IMITATETWOWIN="imitatetwowin";
	public static final String IMITATETWOBUY="imitatetwobuy";
	
	public static final String USERNAME="username";
	public static final String LUNDAOID="lundaoid";
	public static final String URL="url";
}
