/*
 * Table and column names for the access-flag table, plus the integers 1 and 0 that stand for true
 * and false flags in it.
 */
package com.hz.lottery.database;

public class AccessFlagConstant {
    public static final String TABLE_NAME = "accessstable";
    public static final String LOCAL_SERIAL = "local_serial";
    public static final String TIGERSHEROSACCESS = "tigeraccess";
    public static final String HOTSTATISTICACCESS = "hotstatisticaccess";
    public static final int TRUE = 1;
    public static final int FALSE = 0;
}
