/*
 * String helpers: a null-or-empty test, masking of text that matches a configurable pattern, and
 * two digit checks.
 */
package com.hz.lottery.common.util;

import android.content.Context;

import java.util.regex.Pattern;

public class GaolatUtil {

	private static String replaceReg =  "内.*部|[群qQ扣].*[1-9]+|群号|企鹅|扣.*扣|([Jj][Ii][Aa]|[加qQ]).*[qQ扣群号]|([Ww][Ee][Ii]|[WVwv微唯威薇尾]).*([xX][Ii][Nn]|[Xx信])";
	
	public static boolean isNullString(String str) {
		if (str == null || str.equals("")) {
			return true;
		}
		return false;
	}

	public static String replaceSensitiveWords(Context context, String content) {
		// The pattern comes from the "sensitiveWords" config entry and falls back to the built-in
		// one when none is stored or the stored value is empty. Each match becomes "0".
		String versionReg = OnlineConfig.instance().getConfigparams("sensitiveWords", replaceReg);
		if(isNullString(versionReg)){
			versionReg = replaceReg;
		}
		return content.replaceAll(versionReg, "0");
	}

	/**
	 * An empty string returns true because the loop never runs. Character.isDigit also accepts
	 * non-ASCII digits.
	 */
	public static boolean isNumeric(String str){
		 for (int i = 0; i < str.length(); i++){
		     if (Character.isDigit(str.charAt(i)) == false){
		      return false;
		     }
		  }
		 	return true;
	}
	
	/**
	 * Only ASCII digits with an optional fractional part match: "12.5" and "7" pass, while "12.",
	 * ".5" and "" fail.
	 */
	public static boolean isNumber(String str){ 
		 Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
		 return pattern.matcher(str).matches();    
	}
}
