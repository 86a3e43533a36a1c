/*
 * Names numberstable and its columns; _ID and _COUNT are inherited from BaseColumns.
 */
package com.hz.lottery.database;

import android.provider.BaseColumns;

public interface NumbersConstants extends BaseColumns {
	// Table name
	String TABLE_NAME = "numberstable";

	String SERIAL = "serial";
	String LOCAL_SERIAL = "local_serial";
	String NUMBERS = "numbers";
}
