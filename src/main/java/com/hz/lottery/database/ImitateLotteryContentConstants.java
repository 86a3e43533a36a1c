/*
 * Names of the imitatelotterycontent table and its serial, id, userid, content and time columns;
 * no schema is created here.
 */
package com.hz.lottery.database;

public class ImitateLotteryContentConstants {
    public static final String TABLE_NAME= "imitatelotterycontent";
    public static final String SERIAL = "serial";
    public static final String ID = "id";
    public static final String USERID = "userid";
    public static final String CONTENT = "content";
    public static final String TIME = "time";
}
