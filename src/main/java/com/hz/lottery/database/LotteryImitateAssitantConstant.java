/*
 * Names the assistant table and its single serial column for its helper and operator.
 */
package com.hz.lottery.database;

public class LotteryImitateAssitantConstant {
    //table name
    public final static String TABLE_NAME = "imitatelotterassistanttable";
    public final static String LOCAL_SERIAL = "local_serial";
}
