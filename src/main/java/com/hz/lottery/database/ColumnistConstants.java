/*
 * Table and column names for the columnist table, including the follow flag and sort-order
 * columns.
 */
package com.hz.lottery.database;

public class ColumnistConstants {
    public static final String TABLE_NAME= "columnisttable";
    public static final String NAME = "name";
    public static final String DESC = "description";
    public static final String PICPATH = "picPath";
    public static final String CATEGORY = "category";
    public static final String ORDERNO = "orderno";
    public static final String FOLLOW = "follow";
}
