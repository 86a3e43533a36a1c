/*
 * Table and column names for the dream table, including the four-character prefix columns that
 * numeric keyword searches match against.
 */
package com.hz.lottery.database;

import android.provider.BaseColumns;

public interface DreamConstants extends BaseColumns {
    public static final String TABLE_NAME= "dreamtable";
    public static final String DREAM = "dream";
    public static final String FIRSTNUMBER = "firstnumber";
    public static final String SECONDNUMBER ="secondnumber";
    public static final String PIC = "pic";
    /**
     * This redeclares the _ID inherited from BaseColumns, so DreamConstants._ID resolves to "id"
     * here.
     */
    public static final String _ID = "id";
    public static final String SOURCEBOOK = "sourcebook";
    public static final String FIRSTNUMBER_FOUR = "firstnumber_four";
    public static final String SECONDNUMBER_FOUR = "secondnumber_four";

}
