/*
 * Holds the table and column names for the table built by LotteryImitateData, plus four integer
 * codes numbered 1 to 4.
 */
package com.hz.lottery.database;

public class LotteryImitateConstants {
    public final static String ID = "id";
    public final static String LOCAL_SERIAL = "local_serial";
    
    public final static String TYPE = "type";
    
    public final static String NUMBERS = "numbers";
    
    public final static String MULNUMBER = "mulnumber";
    
    public final static String TABLE_NAME = "imitatelottertable";
    
    public final static int SEVENT_TYPE = 1;
    public final static int FOUR_TYPE = 2;
    public final static int THREE_POSITION_TYPE = 3;
    public final static int TWO_POSITION_TYPE = 4;
}
