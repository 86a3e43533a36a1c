/*
 * Table and column names for the statistic number record table, which stores a numbers column
 * where the value table stores a value.
 */
package com.hz.lottery.database;

public class StatistinumberrecordtableConstants {
	public static final String TABLE_NAME = "statistinumberrecordtable";
	public static final String ID = "id";
	public static final String LOCAL_SERIAL = "local_serial";
	public static final String TYPE = "type";
	public static final String NUMBERS = "numbers";
	public static final String COUNT = "count";
}
