/*
 * Fetches lottery data from a cache server over HTTP, parses the JSON reply into bean objects and
 * writes them to local database tables through operator singletons obtained from the application
 * instance. Each fetch method builds a URL from an endpoint path, sends its arguments as string
 * parameters and reads one or two named arrays from the reply; a store method then persists the
 * list. Statistic records are replaced per localserial (number records optionally per type as
 * well), while imitate contents and tiger heroes are written one item at a time. Every fetch
 * blocks on network I/O and lets transport or JSON errors escape as Exception, so the activity
 * calls them from background threads and handles the failure.
 */
package com.hz.LingLing.ui.hotstatistic;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.ImitateLotteryContent;
import com.hz.lottery.common.bean.StatisticNumberRecord;
import com.hz.lottery.common.bean.Statisticvaluerecord;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.ImitateLotteryContentDbOperator;
import com.hz.lottery.database.StatisticvaluerecordtableDbOperater;
import com.hz.lottery.database.StatistinumberrecordtableDbOperater;
import com.hz.lottery.database.TigerHeroDbOperater;
import com.hz.lottery.util.BeemConnectivity;
import com.hz.lottery.util.UtilTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotStatistic {

	public static final String HOT_UPADTE_TIME="hotstatistic_update_time";
	public static final String TIGERS_UPADTE_TIME = "tigers_update_time_qxc";
	public static final String CURRENTSERIAL = "currentserial";
	public static final String SHOWSERIAL = "showserial";
	public static final String STATISTICINDEX = "statisticindex";
	public static int SATISTICSLENGTH = 20;
	public static int[] NUMBERTYPES = { 1, 2, 3, 4 };
	/**
	 * Single-bit masks 8, 4, 2 and 1, one per position, paired with the single upper bound
	 * SINGLESTATISTICMAXVALUE.
	 */
	public static int[] SINGLESTATISTICTYPES = { 1 << 3, 1 << 2, 1 << 1, 1 };
	public static int SINGLESTATISTICMAXVALUE = 9;
	/**
	 * Every combination of two, three or four of those four bits: 12, 10, 9, 6, 5 and 3 use two
	 * bits, 14, 13, 11 and 7 use three, and 15 uses all four.
	 */
	public static int[] MULSTATISTICTYPES = { 3 << 2, (1 << 3) | (1 << 1), (1<<3) | 1, (1 << 2) | (1 << 1),
			(1 << 2) | 1,   3, 7 << 1, (3 << 2) | 1, (1 << 3) | 3, 7, 15 };
	/**
	 * Parallel to MULSTATISTICTYPES: each entry is 9 times the number of set bits in the type at
	 * the same index, for example index 6 is 14 = 1110b with three bits, giving 27, so both arrays
	 * must keep the same order when either is edited.
	 */
	public static int[] MULSTATISTICMAXVALUE = { 18, 18, 18, 18, 18, 18, 27, 27, 27, 27, 36 };

	/** 判断是否从数据库获取数据 */
	public static boolean isGetTigerHerosfromdb() {
		// With no connectivity the local database is the only source, so the method returns true
		// at once.
		if (!BeemConnectivity.isConnected(LingLingApplication.instance()))
			return true;
		SharedPreferences settings = LingLingApplication.instance().getmSettings();
		// The timestamp comes from the key numbers_update_time_qxc; a stored 0 means it was never
		// written, and then the method returns false no matter how much time has passed.
		long old_time = settings.getLong("numbers_update_time_qxc", 0L);
		long now_time = System.currentTimeMillis();
		// Whole hours since the stored time, truncated by integer division: a gap of 30 hours is
		// 108,000,000 ms / 3,600,000 = 30, which meets the 24-hour threshold and returns true,
		// while 23.9 hours truncates to 23 and returns false.
		int use_time = (int) ((now_time - old_time) / (1000 * 60 * 60));
		if ((0L != old_time) && use_time >= 24)
			return true;
		return false;
	}

	/**
	 * Writes each content through updateImtateLotteryContent one at a time; a null list is ignored
	 * and an empty one writes nothing.
	 */
	public static void storeImitateLotteryContents(List<ImitateLotteryContent> imitateLotteryContents) {

		if (imitateLotteryContents != null) {
			for (Iterator<ImitateLotteryContent> iterator = imitateLotteryContents.iterator(); iterator.hasNext();) {
				ImitateLotteryContent i = iterator.next();
				ImitateLotteryContentDbOperator.instance(LingLingApplication.instance())
						.updateImtateLotteryContent(i);
			}

		}
	}

	/**
	 * Sends userid and time to findLotteryContentListAfterTime, converts each element of the
	 * imitateLotteryContents array into a bean, saves the batch locally and returns it; a missing
	 * array or field throws JSONException before anything is stored.
	 */
	public static List<ImitateLotteryContent> fetchImitateLotteryContentsAfterTimeFromServer(long userid, long time)
			throws Exception {
		List<ImitateLotteryContent> imitateLotteryContents=new ArrayList<ImitateLotteryContent>();
		String url = LotteryConstant.getUrlForCacheServer("/findLotteryContentListAfterTime");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("userid", String.valueOf(userid))
				.addParams("time", String.valueOf(time)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("imitateLotteryContents");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			ImitateLotteryContent imitateLotteryContent = new ImitateLotteryContent();
			// The user id comes from the argument, not from the reply, so every returned item is
			// tagged with the requested user.
			imitateLotteryContent.setUserid(userid);
			imitateLotteryContent.setTime(object1.getLong("time"));
			imitateLotteryContent.setSerial(object1.getInt("serial"));
			imitateLotteryContent.setContent(object1.getString("content"));
			imitateLotteryContents.add(imitateLotteryContent);
		}
		// Storing here lets the activity re-read the freshest rows from the database straight
		// after this call.
		storeImitateLotteryContents(imitateLotteryContents);
		return imitateLotteryContents;
	}

	/**
	 * Same request and parsing as the after-time variant, against the before-time endpoint, but
	 * the results are only returned and never written to the database.
	 */
	public static List<ImitateLotteryContent> fetchImitateLotteryContentsBeforeTimeFromServer(long userid, long time)
			throws Exception {
		List<ImitateLotteryContent> imitateLotteryContents=new ArrayList<ImitateLotteryContent>();
		String url = LotteryConstant.getUrlForCacheServer("/findLotteryContentListBeforeTime");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("userid", String.valueOf(userid))
				.addParams("time", String.valueOf(time)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("imitateLotteryContents");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			ImitateLotteryContent imitateLotteryContent = new ImitateLotteryContent();
			imitateLotteryContent.setUserid(userid);
			imitateLotteryContent.setTime(object1.getLong("time"));
			imitateLotteryContent.setSerial(object1.getInt("serial"));
			imitateLotteryContent.setContent(object1.getString("content"));
			imitateLotteryContents.add(imitateLotteryContent);
		}
		return imitateLotteryContents;
	}

	public static void storeTigerHeros(List<TigerHero> tigerHeros) {
		if (tigerHeros != null)
			for (Iterator<TigerHero> iterator = tigerHeros.iterator(); iterator.hasNext();) {
				TigerHero t = iterator.next();
				TigerHeroDbOperater.instance(LingLingApplication.instance()).insertRecord(t);
			}
	}

	/**
	 * Requests length tiger heroes for localserial, copies the required numeric win and buy
	 * counters from each element (a missing one throws JSONException), stores the whole list and
	 * returns it.
	 */
	public static List<TigerHero>  fetchTigerHerosFromServer(int localserial, int length) throws Exception {
		List<TigerHero> tigerHeros = new ArrayList<TigerHero>();
		String url = LotteryConstant.getUrlForCacheServer("/fetchTigerWhitLundaoInfos");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("localserial", String.valueOf(localserial))
				.addParams("length", String.valueOf(length)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("tigerheros");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			TigerHero tigerHero = new TigerHero();
			tigerHero.setLocalserial(object1.getInt("localserial"));
			tigerHero.setUserid(object1.getLong("userid"));
			tigerHero.setAwardcoin(object1.getInt("awardcoin"));
			tigerHero.setImitatesevenwin(object1.getInt("imitatesevenwin"));
			tigerHero.setImitatesevenbuy(object1.getInt("imitatesevenbuy"));
			tigerHero.setImitatefourwin(object1.getInt("imitatefourwin"));
			tigerHero.setImitatefourbuy(object1.getInt("imitatefourbuy"));
			tigerHero.setImitatethreewin(object1.getInt("imitatethreewin"));
			tigerHero.setImitatethreebuy(object1.getInt("imitatethreebuy"));
			tigerHero.setImitatetwowin(object1.getInt("imitatetwowin"));
			tigerHero.setImitatetwobuy(object1.getInt("imitatetwobuy"));
			// username, lundaoid and url are optional: an absent key leaves the field unset, and
			// because getString renders a JSON null as the text "null", that text is turned back
			// into a Java null.
			if (object1.has("username")) {
				String username = object1.getString("username");
				if ("null".equals(username))
					username = null;
				tigerHero.setUsername(username);
			}
			if (object1.has("lundaoid")) {
				String lundaoid = object1.getString("lundaoid");
				if ("null".equals(lundaoid))
					lundaoid = null;
				tigerHero.setLundaoid(lundaoid);
			}
			if (object1.has("url")) {
				String url1 = object1.getString("url");
				if ("null".equals(url1))
					url1 = null;
				tigerHero.setUrl(url1);
			}
			tigerHeros.add(tigerHero);
		}
		storeTigerHeros(tigerHeros);
		return tigerHeros;
	}

	/**
	 * Reads both number and value statistics for one localserial from a single reply and persists
	 * each kind.
	 */
	public static void fetchHotStatisticDataFromServer(int localserial, int length) throws Exception {
		String url = LotteryConstant.getUrlForCacheServer("/fetchHotStatisticData");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("localserial", String.valueOf(localserial))
				.addParams("length", String.valueOf(length)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("statisticNumberRecords");
		List<StatisticNumberRecord> statisticNumberRecords = new ArrayList<StatisticNumberRecord>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			StatisticNumberRecord statisticNumberRecord = new StatisticNumberRecord();
			// Records are stamped with the requested localserial, not with a value from the reply.
			statisticNumberRecord.setLocalserial(localserial);
			statisticNumberRecord.setNumber(object1.getString("number"));
			statisticNumberRecord.setType(object1.getInt("type"));
			statisticNumberRecord.setCount(object1.getInt("count"));
			statisticNumberRecords.add(statisticNumberRecord);
		}
		// Old number records for the serial are deleted only when the reply held at least one, so
		// an empty array keeps what was stored.
		if (statisticNumberRecords.size() != 0) {
			StatistinumberrecordtableDbOperater.instance(LingLingApplication.instance()).deleteRecord(localserial);
			for (Iterator<StatisticNumberRecord> iterator = statisticNumberRecords.iterator(); iterator.hasNext();) {
				StatisticNumberRecord snr = iterator.next();
				StatistinumberrecordtableDbOperater.instance(LingLingApplication.instance()).insertRecord(snr);
			}
		}
		List<Statisticvaluerecord> statisticvaluerecords = new ArrayList<Statisticvaluerecord>();
		// If this array is missing, JSONException is thrown after the number records above have
		// already been written.
		array = object.getJSONArray("statisticValueRecords");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			Statisticvaluerecord statisticvaluerecord = new Statisticvaluerecord();
			statisticvaluerecord.setLocalserial(localserial);
			statisticvaluerecord.setValue(object1.getInt("value"));
			statisticvaluerecord.setType(object1.getInt("type"));
			statisticvaluerecord.setCount(object1.getInt("count"));
			statisticvaluerecords.add(statisticvaluerecord);
		}
		// Unlike the number records, value records for the serial are cleared even when this reply
		// array is empty.
		storeStatisticvaluerecords(statisticvaluerecords, localserial);
	}

	/** 从服务器获取统计号码数据记录 */
	public static void fetchStaticNumberRecordsFromServer(int localserial, int type, int length) throws Exception {
		// Narrower than fetchHotStatisticData: only records of the given type are requested and
		// replaced.
		List<StatisticNumberRecord> statisticNumberRecords = new ArrayList<StatisticNumberRecord>();
		String url = LotteryConstant.getUrlForCacheServer("/fetchStatisticNumbers");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("localserial", String.valueOf(localserial))
				.addParams("type", String.valueOf(type))
				.addParams("length", String.valueOf(length)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("statisticNumberRecords");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			StatisticNumberRecord statisticNumberRecord = new StatisticNumberRecord();
			statisticNumberRecord.setLocalserial(localserial);
			statisticNumberRecord.setNumber(object1.getString("number"));
			statisticNumberRecord.setType(object1.getInt("type"));
			statisticNumberRecord.setCount(object1.getInt("count"));
			statisticNumberRecords.add(statisticNumberRecord);
		}
		// Deletion is keyed by both localserial and type, so other types stored for the same
		// serial survive; an empty reply deletes nothing.
		if (statisticNumberRecords.size() != 0) {
			StatistinumberrecordtableDbOperater.instance(LingLingApplication.instance()).deleteRecord(localserial,
					type);
			for (Iterator<StatisticNumberRecord> iterator = statisticNumberRecords.iterator(); iterator.hasNext();) {
				StatisticNumberRecord snr = iterator.next();
				StatistinumberrecordtableDbOperater.instance(LingLingApplication.instance()).insertRecord(snr);
			}
		}
	}

	/** 从服务器获取统计号码量值记录 */
	public static void fetchStaticValueRecordsFromServer(int localserial) throws Exception {
		// Only localserial is sent, with no type or length filter.
		List<Statisticvaluerecord> statisticvaluerecords = new ArrayList<Statisticvaluerecord>();
		String url = LotteryConstant.getUrlForCacheServer("/fetchStatisticValues");
		String response = UtilTools.getOkHttpBuilder().url(url)
				.addParams("localserial", String.valueOf(localserial)).execute();
		JSONObject object = new JSONObject(response);
		JSONArray array = object.getJSONArray("statisticValueRecords");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			Statisticvaluerecord statisticvaluerecord = new Statisticvaluerecord();
			statisticvaluerecord.setLocalserial(localserial);
			statisticvaluerecord.setValue(object1.getInt("value"));
			statisticvaluerecord.setType(object1.getInt("type"));
			statisticvaluerecord.setCount(object1.getInt("count"));
			statisticvaluerecords.add(statisticvaluerecord);
		}
		storeStatisticvaluerecords(statisticvaluerecords, localserial);
	}

	/** 将统计号码量值数据记录保存到数据库中 */
	public static void storeStatisticvaluerecords(List<Statisticvaluerecord> tatisticvaluerecords, int localserial) {
		// A null list changes nothing, but an empty non-null list still runs deleteRecord for the
		// serial and then inserts nothing.
		if (tatisticvaluerecords != null) {
			StatisticvaluerecordtableDbOperater.instance(LingLingApplication.instance()).deleteRecord(localserial);
			for (Iterator<Statisticvaluerecord> iterator = tatisticvaluerecords.iterator(); iterator.hasNext();) {
				Statisticvaluerecord svr = iterator.next();
				StatisticvaluerecordtableDbOperater.instance(LingLingApplication.instance()).insertRecord(svr);
			}
		}
	}
}
