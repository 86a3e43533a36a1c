/*
 * Typed getters and setters over one private preference file, named by FILE_NAME and separate from
 * the default preferences the application class uses. Each call looks the file up again by name.
 * Getters return false, an empty string, 0 or 0L for an absent key unless a default is passed.
 * Each setter commits one key synchronously.
 */
package com.hz.LingLing.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * Renaming this points every method at a new, empty file, so values stored under the old name
	 * are no longer read.
	 */
	private static final String FILE_NAME = "GaoLatSetting";
	
	public static final String FIRST_OPEN = "first_open";//首次打开
	public static final String LAST_WORSHIP_CAISHEN_TIME = "lastWorshipcaishentime";//上一次拜财神时间
	
	
	public static final int INT_DEFAULT =0;//int型默认值
	public static final long LONG_DEFAULT =0L;//long型默认值
	
	
	/**
	 * The Boolean default is unboxed when getBoolean is called, so passing null throws
	 * NullPointerException even if the key exists.
	 */
	public static Boolean getBoolean(Context context,String key,Boolean bDefault) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getBoolean(key, bDefault);
	}
	
	public static Boolean getBoolean(Context context,String key) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	public static void setBoolean(Context context,String key, Boolean value) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);

		// commit writes to disk on the calling thread before it returns; its success flag is
		// discarded.
		editor.commit();

	}

	public static String getString(Context context,String key) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		// An absent key and a stored empty string both come back as an empty string.
		return settings.getString(key, "");
	}
	
	public static String getString(Context context,String key,String str) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getString(key, str);
	}

	
	public static void setString(Context context,String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);

		editor.commit();

	}

	public static int getInt(Context context,String key) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		// Reading a key stored with a different type, e.g. one written by setLong, throws
		// ClassCastException.
		return settings.getInt(key, INT_DEFAULT);
	}

	public static int getInt(Context context,String key, int num) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getInt(key, num);
	}
	
	public static void setInt(Context context,String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);

		editor.commit();
	}
	
	
	
	public static long getLong(Context context,String key) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getLong(key, LONG_DEFAULT);
	}

	public static long getLong(Context context,String key, long num) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);
		return settings.getLong(key, num);
	}
	
	public static void setLong(Context context,String key, long value) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME,
				context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);

		editor.commit();
	}

	
}
