/*
 * String checks and filters for user input, two clock tests, and helpers that store
 * Java-serialised objects in the app's private files directory. The name and password checks each
 * compile a regular expression and report any exception as false. replaceSensitiveWords takes its
 * pattern from OnlineConfig and falls back to replaceReg. writeObjtoFile, readObjFromFile and
 * deleteFile all resolve the given name under Context.getFilesDir, so they act on the same file.
 */
package com.hz.lottery.util;

import android.content.Context;
import android.util.Log;

import com.hz.lottery.common.util.OnlineConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.regex.Pattern;

public class GaolatUtil {
	
	/**
	 * Default filter pattern, used when the "sensitiveWords" config value is empty or absent.
	 */
	private static String replaceReg = "内.*部|[群qQ扣].*[1-9]+|群号|企鹅|扣.*扣|([Jj][Ii][Aa]|[加qQ]).*[qQ扣群号]|([Ww][Ee][Ii]|[WVwv微唯威薇尾]).*([xX][Ii][Nn]|[Xx信])";
	
	public static boolean isNullString(String value) {
		return ((value == null) || value.equals("")); 
	}
	/*
	 * 敏感词过滤
	 */
	public static String replaceSensitiveWords(Context context,String value){
		String words = OnlineConfig.instance().getConfigparams("sensitiveWords", replaceReg);
		if(isNullString(words)) words = replaceReg;
		// Every match is replaced by "0". A malformed pattern from config makes replaceAll throw.
		return value.replaceAll(words,"0");
	}

   public static String correctuserName(String result,String defaule){
	   // Names shorter than 2 characters give the default, and names longer than 20 are cut to
	   // their first 19. Each character outside letters, digits, underscore and the CJK range then
	   // becomes "_", so "ab c!" becomes "ab_c_".
	   if(isNullString(result) || result.length() < 2) return defaule;
	   
		result = result.length() > 20 ? result.substring(0, 19) : result;
		result = result.replaceAll("[^a-zA-Z0-9_\\u4E00-\\u9FA5]", "_");
		return result;
   }
   
   	public static boolean isCorrentName(String value){
		try {
			// Accepts 2 to 20 letters, digits, underscores or CJK characters. Null input throws
			// inside matcher and yields false.
			Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4E00-\\u9FA5]{2,20}$");
			return pattern.matcher(value).matches();
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static boolean isCorrectName(String name){
		try {
			Pattern pattern1 = Pattern.compile("^[a-zA-Z0-9_\\u4E00-\\u9FA5]{2,20}$");
			return pattern1.matcher(name).matches();
		} catch (Exception e) {
			return false;
		}
	}
	public static boolean isCorrectPassWord(String name){
		try {
			// Passwords allow only ASCII letters, digits and underscore, 6 to 20 characters long.
			Pattern pattern1 = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");
			return pattern1.matcher(name).matches();
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 判断字符串是否为纯数字
	 */
	public static boolean isNumeric(String str) {
		// An empty string passes because the loop never runs. Character.isDigit also accepts
		// non-ASCII digits.
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	/*
	 * 判断系统时间是否正确
	 */
	public static boolean isCorrectTime(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Returns false only for clock readings in that one year that fall before a fixed day;
        // every other reading gives true.
        if((year == 2019 && month < 4) || (year == 2019 && month == 4 && day < 3)){
            return false;
        }
		return true;
	}
	//对外公开的写文件方法
		public static boolean writeObjtoFile(Context context,Object obj,String filename){
			try {
				//写对象文件
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bo);
				oos.writeObject(obj);
				oos.flush();
				oos.close();
				bo.close();
				// The object is fully serialised in memory before the file is opened, so a
				// serialisation failure leaves any existing file untouched.
				byte[] bytes = bo.toByteArray();

				//写文件
				File theFile = new File(context.getFilesDir(), filename);
				FileOutputStream os = new FileOutputStream(theFile);
				try {
					os.write(bytes);
					os.flush();
				} finally {
					os.close();
				}
				
				return true;
			} catch (Exception e) {
				Log.e("writeObjtoFile", e.getMessage());
				return false;
			}
		}
		
		//对外公开的读文件方法
		public static Object readObjFromFile(Context context,String filename){
			Object object = null;
			try {
				//读文件
				File theFile = new File(context.getFilesDir(), filename);
				FileInputStream is = new FileInputStream(theFile);
				try {
					ObjectInputStream ois = new ObjectInputStream(is);
					// Returns null when the file is missing or unreadable, or holds a class that
					// cannot be loaded.
					object = ois.readObject();
					ois.close();
				} finally {
					is.close();
				}
			} catch (Exception e) {
				Log.e("readObjtoFile", e.getMessage());
			}
			return object;
		}
		
		public static boolean deleteFile(Context context, String filename) {
			try {
				File file = new File(context.getFilesDir(), filename);
				// The result of delete is not checked, so true is returned even when no file
				// existed.
				file.delete();
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		
		public static boolean  isOnKaiJiangTime(){
			Long now = System.currentTimeMillis();
			Calendar caldMax = Calendar.getInstance();
			caldMax.setTimeInMillis(now);
			int hour = caldMax.get(Calendar.HOUR_OF_DAY);
			int minute = caldMax.get(Calendar.MINUTE);
		    // True from 20:21 through 21:17 in the device's local time; 20:20 and 21:18 give
		    // false.
		    if((hour == 20 && minute > 20) 
		    		|| (hour == 21 && minute < 18)){
		    	return true;
		    }
		    return false;
		}
}
