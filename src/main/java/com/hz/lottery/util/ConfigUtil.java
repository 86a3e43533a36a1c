/*
 * Loads the app's remote configuration through OnlineConfig and copies selected values into shared
 * static fields. initConfig initialises OnlineConfig with the app id, the application's
 * SharedPreferences and the fetch URL, and then calls updateConfig. updateConfig registers a
 * listener whose success path rebuilds the server base URL and overwrites the static link fields
 * in Constants through resetLink. getUrlFromSLBConfig reads a weighted URL list from the same
 * config and picks an entry with a per-device number that getTargetnumber keeps in
 * SharedPreferences.
 */
package com.hz.lottery.util;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;
import com.umeng.comm.core.constants.Constants;

import java.util.Random;

public class ConfigUtil {
	
	/**
	 * Identifier passed to OnlineConfig.initConfig.
	 */
	public static final String appid = "11";

	private static final String TARGETNUMER = "config_targetnumber";
	
	/**
	 * Sentinel meaning no number has been stored yet. Stored values are always 0..99, so the
	 * sentinel never collides with one.
	 */
	private static final int targetnumber_default = -1;
	
	public static void initConfig(){
		OnlineConfig.instance().initConfig(appid, LingLingApplication.instance().getmSettings(),LotteryConstant.getConfigUrlFor(
                "fetchConfig"));
		updateConfig();
	}

	/**
	 * The config value has the form "rate#url&rate#url". Each device picks a bucket from its
	 * stored target number (0..99), so the weighted split stays stable for a device. Example: for
	 * "30#a&70#b", sum = 100 and target 49 give value 49. Then 49-30 = 19 and 19-70 = -51 < 0, so
	 * b is chosen.
	 */
	public static String getUrlFromSLBConfig(String tag,String defUrl){
		String para = OnlineConfig.instance().getConfigparams(tag, defUrl);
		//排除返回null的情况
		if(UtilTools.isNullString(para)) return defUrl;
		// A malformed entry, such as one without '#' or with a non-integer rate, throws, and the
		// method falls through to defUrl.
		try {
			String[] sl_urls = para.split("&");
			int[] para_rates = new int[sl_urls.length];
			String[] para_urls = new String[sl_urls.length];
			int sum_value = 0,counter = 0;
			for (int i = 0; i < sl_urls.length; i++) {
				String[] arr = sl_urls[i].split("#");
				para_rates[i] = Integer.valueOf(arr[0]);
				sum_value += para_rates[i];
				para_urls[i] = arr[1];
			}
			int targetNumber = getTargetnumber();
			// Integer arithmetic: target 99 with rates summing to 50 gives 99*50/100 = 49. The
			// target is below 100, so with positive rates the value stays below sum_value and the
			// loop picks an entry. With a sum of 0 no subtraction goes negative, and defUrl is
			// returned.
			int value = targetNumber*sum_value/100;

			while(counter < para_rates.length){
				value -= para_rates[counter];
				if(value < 0) return para_urls[counter];
				counter += 1;
			}
		}catch(Exception e){

		}
		return defUrl;
	}

	public static int getTargetnumber(){
		int number = LingLingApplication.instance().getmSettings().getInt(TARGETNUMER,targetnumber_default);
		// On first use a random 0..99 is drawn and saved with commit, which writes synchronously.
		// Later calls on this install then return the same number.
		if(number == targetnumber_default){
			number = new Random().nextInt(100);
			SharedPreferences.Editor et = LingLingApplication.instance().getmSettings().edit();
			et.putInt(TARGETNUMER,number);
			et.commit();
		}
		return number;
	}

	public static void updateConfig(){
		// Fetch errors are ignored, and the current values stay in place.
		OnlineConfig.instance().updateConfig(new OnlineConfig.UpdateConfigListner() {
			
			@Override
			public void onResponse(String response) {
				// genServerBaseUrl runs before resetLink, so the base URL and the links are both
				// refreshed while the response is handled.
				LotteryConstant.genServerBaseUrl();
				resetLink();
				Adconstant.isUpdateConfig = true;
			}
			
			@Override
			public void onError(Exception e) {
			}
		});
		// When the links have never been filled, resetLink runs at once without waiting for the
		// listener, using the values OnlineConfig already holds.
		if(Constants.WEB_DISC_LINK_CONFIG == null){
			resetLink();
		}
	}
	
	public static void resetLink(){
		// Each field is passed as its own default, so a key missing from the config keeps the
		// field's current value instead of clearing it.
		Constants.WEB_SERVER_URL_DEFAULT = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SERVER_URL_DEFAULT, Constants.WEB_SERVER_URL_DEFAULT);
		Constants.WEB_LINK_ZZPROTOCOLBOOK = OnlineConfig.instance().getConfigparams(Constants.TAG_ZZPROTOCOLBOOK,  Constants.WEB_LINK_ZZPROTOCOLBOOK);
		Constants.WEB_LINK_JBSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_JBSTATE, Constants.WEB_LINK_JBSTATE);
		Constants.WEB_LINK_CZPROTOCOLBOOK = OnlineConfig.instance().getConfigparams(Constants.TAG_CZPROTOCOLBOOK, Constants.WEB_LINK_CZPROTOCOLBOOK);
		Constants.WEB_LINK_GLGG =  OnlineConfig.instance().getConfigparams(Constants.TAG_GLGG, Constants.WEB_LINK_GLGG);
		Constants.WEB_LINK_YHQSYSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_YHQSYSTATE, Constants.WEB_LINK_YHQSYSTATE);
		Constants.WEB_LINK_YCTJ = OnlineConfig.instance().getConfigparams(Constants.TAG_YCTJ, Constants.WEB_LINK_YCTJ);
		Constants.WEB_LINK_YCSM = OnlineConfig.instance().getConfigparams(Constants.TAG_YCSM, Constants.WEB_LINK_YCSM);
		Constants.WEB_LINK_YSYCTSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_YSYCTSTATE, Constants.WEB_LINK_YSYCTSTATE);
		Constants.WEB_LINK_BDSM = OnlineConfig.instance().getConfigparams(Constants.TAG_BDSM, Constants.WEB_LINK_BDSM);
		Constants.WEB_LINK_USER_AGREEMENT = OnlineConfig.instance().getConfigparams(Constants.TAG_USER_AGREEMENT, Constants.WEB_LINK_USER_AGREEMENT);
		Constants.WEB_LINK_DREAM = OnlineConfig.instance().getConfigparams(Constants.TAG_DREAM, Constants.WEB_LINK_DREAM);
		Constants.WEB_LINK_USERZTSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_USERZTSTATE, Constants.WEB_LINK_USERZTSTATE);
		Constants.WEB_DISC_LINK_CONFIG = OnlineConfig.instance().getConfigparams(Constants.TAG_DISC_LINK_CONFIG, Constants.WEB_DISC_LINK_CONFIG);
		Constants.WEB_LUCK_DRAW_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_LUCK_DRAW_URL, Constants.WEB_LUCK_DRAW_URL);
		
		Constants.WEB_SHARE_PAGE_YCJG_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCJG_URL, Constants.WEB_SHARE_PAGE_YCJG_URL);
		Constants.WEB_SHARE_PAGE_YCMZ_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCMZ_URL, Constants.WEB_SHARE_PAGE_YCMZ_URL);
		Constants.WEB_SHARE_PAGE_YCRB_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCRB_URL, Constants.WEB_SHARE_PAGE_YCRB_URL);
	}

}
