/*
 * Table and column names for the statistic value record table, used by its schema helper and its
 * operator.
 */
package com.hz.lottery.database;

public class StatisticvaluerecordtableConstants {
	public static final String TABLE_NAME = "statisticvaluerecordtable";
	public static final String ID = "id";
	public static final String LOCAL_SERIAL = "local_serial";
	public static final String TYPE = "type";
	public static final String VALUE = "value";
	public static final String COUNT = "count";
}
