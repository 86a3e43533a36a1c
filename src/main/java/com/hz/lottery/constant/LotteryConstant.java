/*
 * Central holder for the app's shared constants, plus static helpers that keep server base URLs,
 * the selected lottery type and per-type data versions in the application's SharedPreferences.
 * genServerBaseUrl pulls each base URL from ConfigUtil and stores it through the matching setter,
 * and the getUrlFor* methods read it back, switch to getGaolatBackUrl when the UtilTools backup
 * flag for that server is set, and append a path constant. The date helpers compare today's
 * calendar day with stored timestamps and with the TIMEFORCAISHEN table, and some of them write a
 * marker back so that they report true at most once per day. getNextSerialLinveLotteryTime works
 * out the next Tuesday, Friday or Sunday draw moment at STARTHOUR:STARTMIN.
 */
package com.hz.lottery.constant;

import android.content.SharedPreferences;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.util.ConfigUtil;
import com.hz.lottery.util.UtilTools;

import java.util.Calendar;

public class LotteryConstant {
	
	public static final boolean isDebug = false;
	
	public final static String MyWakelockTag = "GL:WakelockTag";
	
	public final static String TITLE = "title";
	public final static String USERID = "userid";
	//存储消息中是否显示栏目信息
	public final static String MSGSHOWCOLUMNIST = "msgshowcolumnist";
	//消息类型显示方式
	public final static String MSGSHOWTYPE = "msgshowtype"; 
	//常跳类型消息id
	public final static int MSGTYPE_CHANGTIAOID = 2;
	//消息显示方式
	public final static int SHOWMSGTYPE_ALL = 0;
	public final static int SHOWMSGTYPE_CHANGTIAO = 1;
	public final static int SHOWMSGTYPE_NOTCHANGTIAO = 2;
	
	//////////////////////// ---- 栏目专栏类型
	public final static int COLUMNISTTYPE_CHANGTIAO = 2;
	public final static int COLUMNISTTYPE_QITA = 3;
	
	
	public final static int IMITATE_LOTTERY_CONTENT_ELEMENT_COUNT = 5;
	//每次读取梦想数量
	public final static int PER_PAGE_DREAM_COUNT = 50;
	//一次获取开奖信息数量
	public final static int LOTTERY_NUMBERSLIST_ELEMENT_COUNT = 40;
	//每次读取提示通知的数量
	public final static int LOTTERY_PAPERMSGLIST_ELEMENT_COUNT = 200;
	//一次获取的推荐信息数量
	public final static int LOTTERY_EXTENDPICGROUP_ELEMENT_COUNT = 40;
	//桌面小部件显示的开奖号码数量
	public final static int LOTTERY_APP_WIDGET_NUMBERS_ELEMENT_COUNT = 4;

	//知客语聊的消息条数
	public final static int LINGLING_CHATMESSAGELIST_ELEMENT_COUNT = 40;
	public final static String EXTENDPICFROMGROUP_BELONG = "extendPicFromGroup_belong";
	public final static String EXTENDPICGROUP_TOPIC = "extendPicgroup_topic";
	
	
	public static final String IMBROADCAST_EXTRANAME = "message";
	public static final String IMBROADCAST_EXTRALOTTERY = "kaijinag_lottery";
	
	/* 保存彩种 */
	public static final String LOTTERY_TYPE = "lottery_type";
	/**
	 * Fallback lottery type that getLottery_Type returns when LOTTERY_TYPE has never been stored.
	 */
	public static final int default_lottery_type = 1;
	
	/* 与服务器交互错误代码 */
	public static final int INFO_NO_DATA = 11;  // 还没有最新的数据
	public static final int INFO_IS_LASTEST = 12;  // 已经是最新的数据
	public static final int ERROR_NETWORK_UNUSE = 1;
	public static final int ERROR_URL_UNREACH = 2;
	public static final int ERROR_CONNECT_CLOSED = 3;
	
	public static final String MSG_NO_DATA = "暂无数据";  // 还没有最新的数据
	public static final String MSG_IS_LASTEST = "数据已经最新";  // 已经是最新的数据
	public static final String MSG_NETWORK_UNUSE = "网络不给力啊";
	public static final String MSG_URL_UNREACH = "哎呀，服务器好忙,等下再来吧";
	public static final String MSG_CONNECT_CLOSED = "连接断开";
	
	/* 画图图形类型 */
	public static final int INTELLIGENCELINETYPE_DOWNCURV = 0;
	public static final int INTELLIGENCELINETYPE_UPCURV = 1;
	public static final int INTELLIGENCELINETYPE_LINE = 2;
	
	public static final int INTELLIGENCELINETYPE_FINGERLINE = 3;
	
	public static final int INTELLIGENCENODETYPE_CIRCLE = 0;
	public static final int INTELLIGENCENODETYPE_TRIANGLE = 1;
	public static final int INTELLIGENCENODETYPE_CROSS = 2;
	public static final int INTELLIGENCENODETYPE_Pentagon = 3;
	public static final int INTELLIGENCENODETYPE_Sexangle = 4;
	
	public static final int INTELLIGENCENODETYPE_Start = 5;

	
	/* 彩种分类 */
	public static final int Category_QiXingCai = 0;
	public static final int Category_PaiLieWu = 1;
	public static final int Category_PaiLieSan = 2;
	public static final int Category_FuCai3D = 3;
	public static final int Category_ShuangSeQiu = 4;
	public static final int Category_DaLeTou = 5;
	public static final int Category_QiLeCai = 6;
	public static final int Category_LiuHeCai = 7;

	//Notification显示频道
	//一般消息
	public final static String Channel_Id_NOR = "COMGAOLATNORMAL";
	public final static String Channel_Id_LOT = "COMGAOLATLOTTERY";
	//一般消息
	public final static String Chanael_Name_NOR = "提示通知";
	//开奖消息
	public final static String Chanael_Name_LOT = "开奖通知";

	
	//保存目录名
	public final static String SAVE_DIR = "GaoLat";
	public static final String IMG_CACHE_DIR = "LotteryInfoImgs";

	private static final String LOTTERY_SERVER_BASEURL_DEFAULT_DEBUG = "http://192.168.0.102:8080/LotteryPlatform/";
	private static final String LOTTERY_CONFIG_SERVER_BASEURL_DEFAULT_DEBUG = "http://192.168.1.100:8080/Config/";

	/**
	 * These defaults are the second argument of every preference read and every ConfigUtil lookup
	 * below, so they take effect whenever no value has been stored or fetched.
	 */
	private static final String LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT = "http://www.login-server.example/LotteryPlatform/";
	
	private static final String LOTTERY_SERVER_BASEURL_DEFAULT =  "http://www.main-server.example/LotteryPlatform/";

	private static final String LOTTERY_CACHE_SERVER_BASEURL_DEFAULT = "http://cache.backup-server.example/LotteryPlatform/";

	private static final String LOTTERY_BACK_SERVER_BASEURL_DEFAULT = "http://www.backup-server.example/LotteryPlatform/";

	private static final String LOTTERY_Config_SERVER_BASEURL_DEFAULT =  "http://config.backup-server.example/Config/";

	/**
	 * One default serves both Lundao keys, so before genServerBaseUrl runs, getBaseLundaoUrl and
	 * getBaseLundaoBusyUrl return the same value.
	 */
	private static final String LOTTERY_Lundao_SERVER_BASEURL_DEFAULT = "";

	public static final String LOTTERY_HASUPDATEPAPERMSG_HTTPURL = "/hasUpdatePaperMsg";
	
	/**
	 * Preference keys are private, so the stored base URLs are reachable only through the setters
	 * and getters in this class.
	 */
	private static final String LOTTERY_SERVER_BASEURL = "lottery_server_baseurl";
	private static final String LOTTERY_SERVER_CACHE_URL = "lottery_server_cache_url";
	private static final String LOTTERY_SERVER_LOGIN_URL = "lottery_server_login_url";
	private static final String LOTTERY_SERVER_Lundao_URL = "lottery_server_lundao_url";
	private static final String LOTTERY_SERVER_Lundao_busy_URL = "lottery_server_lundao_busy_url";
	
	public static final String LOGINWITHSNS_HTTPURL = "/loginWithSns";
	public static final String LOGINWITHSNSNOSOLIDITY_HTTPURL = "/loginWithSnsNoSolidity"; 
	public static final String BINDUSERWITHSNS_HTTPURL = "/bindUserWithSns"; 
	public static final String SOLIDITYWITHSNS_HTTPURL = "/solidityUserWithSns";
	public static final String LOGINWITHGAOLTID_HTTPURL = "/loginWithGaolatid";
	public static final String LOGINWITHMAC_HTTPURL = "/loginWithMac";
	public static final String CHANGEPASSWORD_HTTPURL = "/changePassword";
	public static final String SETPASSWORD_HTTPURL = "/setPassword";
	public static final String CHANGENICKNAME_HTTPURL = "/changeUsername";
	public static final String LOGINREPORTERROR_HTTPURL = "/submitFeedback";
	public static final String UPDATELUNDAOUSERINFO_HTTPURL = "/updateLundaouserInfo";

	
	public static final String lOTTERY_NUMBERS_HTTPURL = "/lottery";  // 获取奖号码信息
	public static final String lOTTERY_PAPERMSGS_BEFORE_CREATED_HTTPURL = "/findPaperMsgListBeforeCreated";  // 获取提示通知
	public static final String lOTTERY_PAPERMSGS_AFTER_CREATED_HTTPURL = "/findPaperMsgListAfterCreated";  // 获取提示通知
	public static final String LOTTERY_NUMBERS_WITH_SERIAL_HTTPURL = "/findLotteryNumbersListWithVersion";
	public static final String LOTTERY_NUMBERS_BEFORE_SERIAL_HTTPURL = "/findLotteryNumbersListBeforeSerialWithVersion";
	public static final String LOTTERY_CHECKDATAVERTION_HTTPURL = "/checkDataVersionOnline";
	public static final String IMITATELOTTERYCONTENT_BEFORE_TIME_HTTPURL = "/findLotteryContentListBeforeTime";  // 获取知客猜奖信息;
	public static final String IMITATELOTTERYCONTENT_AFTER_TIME_HTTPURL = "/findLotteryContentListAfterTime";  // 获取知客猜奖信息;

	public static final String COINSYSTEM_AWARD_HTTPURL = "/award";
	public static final String COINSYSTEM_AWARDFREE_HTTPURL = "/awardfree";
	public static final String COINSYSTEM_BUYIMITATELOTTERY_HTTPURL = "/buyImitateLottery";
	public static final String COINSYSTEM_CONSUMECOIN_HTTPURL = "/consumecoin";
	public static final String COINSYSTEM_FETCHDATAVERSION_HTTPURL = "/fetchDataVersion";
	public static final String COINSYSTEM_FETCHUSERINFO_HTTPURL = "/fetchUserInfo";
	public static final String COINSYSTEM_FINDCOINSETTING_HTTPURL = "/findCoinSetting";
	public static final String COINSYSTEM_FINDPRIORLIST_HTTPURL = "/findPriorList";
	public static final String COINSYSTEM_GENUSERFORMACADDR_HTTPURL = "/genUseridForMacaddr";
	public static final String COINSYSTEM_INITINFOFORUSER_HTTPURL = "/initInfoForUser";
	public static final String COINSYSTEM_WINIMITATELOTTERY_HTTPURL = "/winImitateLottery";
	public static final String COINSYSTEM_REFERRELATION_HTTPURL = "/referrelation";
    
	//狼带统计
	public static final String HOTSTATISTIC_FETCHTIGERHEROS_HTTPURL = "/fetchTigerWhitLundaoInfos";
	public static final String HOTSTATISTIC_FETCHSTATISTICNUMBERS_HTTPURL = "/fetchStatisticNumbers";
	public static final String HOTSTATISTIC_FETCHHOTSTATISTICDATA_HTTPURL = "/fetchHotStatisticData";
	public static final String HOTSTATISTIC_FETCHSTATISTICVALUES_HTTPURL = "/fetchStatisticValues";

	//专栏关注相关接口
	public static final String COLUMNIST_FINDCOLUMNISTJSON_HTTPURL = "/findColumnistJson";
	public static final String COLUMNIST_cancelFollowColumnist_HTTPURL = "/cancelFollowColumnist";
	public static final String COLUMNIST_followColumnist_HTTPURL = "/followColumnist";

	//保存各服务器地址
	public static void setLOTTERY_SERVER_LOGIN_URL(String url) {
		// commit() writes synchronously, so a getUrlForLoginServer call made right after this one
		// reads the new URL; the following UtilTools call clears the login backup flag with false,
		// pairing each new primary URL with a reset of its backup state.
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LOTTERY_SERVER_LOGIN_URL, url);
		editor.commit();
		
		UtilTools.resetUseLoginBackUrlStatus(false);
		
	}
	
	/**
	 * Same store-then-reset order as the login setter, here for the main server key and its backup
	 * flag read by getUrlFor.
	 */
	public static void setLOTTERY_SERVER_BASEURL(String url) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LOTTERY_SERVER_BASEURL, url);
		editor.commit();
		
		UtilTools.resetUseServerBackUrlStatus(false);
	}
	
	/**
	 * Same pattern for the cache server; its flag is the one getUrlForCacheServer checks through
	 * isUseCacheBackUrl.
	 */
	public static void setLOTTERY_SERVER_CACHE_URL(String url) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LOTTERY_SERVER_CACHE_URL, url);
		editor.commit();
	
		UtilTools.resetUseCahceBackUrlStatus(false);
	}
	
	/**
	 * Unlike the three setters above, the Lundao URLs have no backup flag to reset; the value is
	 * only stored.
	 */
	public static void setLOTTERY_SERVER_Lundao_URL(String url) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LOTTERY_SERVER_Lundao_URL, url);
		editor.commit();
	}
	
	public static void setLOTTERY_SERVER_Lundao_busy_URL(String url) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putString(LOTTERY_SERVER_Lundao_busy_URL, url);
		editor.commit();
	}
    
    
    public final static String VIEWBYDREAMORDER = "按梦境顺序";
    public final static String VIEWBYNUMORDER = "按号码顺序";

    //财神日期
	public static final int[][] TIMEFORCAISHEN = {
		//年   月    日
		{2019, 12, 27},
		{2020, 01, 10},
		{2020, 01, 26},
		{2020, 02, 9},
		{2020, 02, 24},
		{2020, 03, 9},
		{2020, 03, 25},
		{2020, 04, 8},
		{2020, 04, 24},
		{2020, 05, 8},
		{2020, 05, 24},
		{2020, 06, 7},
		{2020, 06, 22},
		{2020, 07, 6},
		{2020, 07, 22},
		{2020, 8, 5},
		{2020, 8, 20},
		{2020, 9, 3},
		{2020, 9, 18},
		{2020, 10, 2},
	};
    //开奖时间
    public static final int STARTHOUR = 20;
    /**
     * Together with STARTHOUR this gives the draw moment that getNextSerialLinveLotteryTime sets
     * on its result, and that the day-of-week checks there compare the current time against.
     */
    public static final int STARTMIN = 30;
    
    /**
     * Stored with commit() so that a getLottery_Type call made right after sees the new value.
     */
    public static void setLottery_Type(int lottery_type) {
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putInt(LOTTERY_TYPE, lottery_type);
		editor.commit();
    }
    
    public static int getLottery_Type() {
		return LingLingApplication.instance().getmSettings().getInt(LOTTERY_TYPE, default_lottery_type);
    }
    
    /**
     * Builds a main-server URL from the stored base, or from the default when none is stored; a
     * set backup flag replaces the base entirely with getGaolatBackUrl, whatever was stored.
     */
    public static String getUrlFor(String uri) {
    	String LOTTERY_SERVER_HTTPURL = LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_BASEURL,
    				LOTTERY_SERVER_BASEURL_DEFAULT);
    	if(UtilTools.isUseServerBackUrl()) {
    		LOTTERY_SERVER_HTTPURL = getGaolatBackUrl();
    	}
    	
    	// indexOf("/") == 0 is the same test as startsWith("/"): "/lottery" is appended unchanged,
    	// "lottery" gets a "/" added, and an empty uri also gets "/" because indexOf returns -1;
    	// only the uri's first character is checked, never the base's last one, and a null uri
    	// throws.
    	if (uri.indexOf("/") == 0) {
    		return LOTTERY_SERVER_HTTPURL + uri;
    	} else {
    		return LOTTERY_SERVER_HTTPURL + "/" + uri;
    	}
    }
    
    /**
     * Backup base shared by all four getUrlFor* builders; it comes from the online config key
     * "gaolat_back_url" with the built-in backup default.
     */
    public static String getGaolatBackUrl() {
    	String lottery_back_url = OnlineConfig.instance().getConfigparams("gaolat_back_url", LOTTERY_BACK_SERVER_BASEURL_DEFAULT);
    	// The literal string "no" and any value UtilTools.isNullString rejects both fall back to
    	// the built-in default, so this method never returns "no" itself.
    	return (UtilTools.isNullString(lottery_back_url) || "no".equals(lottery_back_url)) ? LOTTERY_BACK_SERVER_BASEURL_DEFAULT : lottery_back_url;
    }
    
    /**
     * Unlike the other builders, the config base is never read from preferences; only the fixed
     * default or the backup URL is used, and the path is joined with the same leading-slash rule.
     */
    public static String getConfigUrlFor(String uri) {
    	String LOTTERY_SERVER_HTTPURL = LOTTERY_Config_SERVER_BASEURL_DEFAULT;
    	if(UtilTools.isUseConfigBackUrl()) {
    		LOTTERY_SERVER_HTTPURL = getGaolatBackUrl();
    	}
    	if (uri.indexOf("/") == 0) {
    		return LOTTERY_SERVER_HTTPURL + uri;
    	} else {
    		return LOTTERY_SERVER_HTTPURL + "/" + uri;
    	}
    }
    
    /**
     * Same flow as getUrlFor but with the login key, its default and the isUseLoginBackUrl flag.
     */
    public static String getUrlForLoginServer(String uri) {
    	String LOTTERY_SERVER_HTTPURL = LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_LOGIN_URL,
    				LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT);
    	if(UtilTools.isUseLoginBackUrl()) {
    		LOTTERY_SERVER_HTTPURL = getGaolatBackUrl();
    	}
    
    	if (uri.indexOf("/") == 0) {
    		return LOTTERY_SERVER_HTTPURL + uri;
    	} else {
    		return LOTTERY_SERVER_HTTPURL + "/" + uri;
    	}
    }
    
    /**
     * Same flow with the cache key, its default and the isUseCacheBackUrl flag.
     */
    public static String getUrlForCacheServer(String uri) {
    	String LOTTERY_SERVER_HTTPURL = LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_CACHE_URL,
    				LOTTERY_CACHE_SERVER_BASEURL_DEFAULT);
    	if(UtilTools.isUseCacheBackUrl()) {
    		LOTTERY_SERVER_HTTPURL = getGaolatBackUrl();
    	}
    	
    	if (uri.indexOf("/") == 0) {
    		return LOTTERY_SERVER_HTTPURL + uri;
    	} else {
    		return LOTTERY_SERVER_HTTPURL + "/" + uri;
    	}
    }
    
    /**
     * Returns the stored Lundao base unchanged: there is no backup switch and no path joining, so
     * callers must build full URLs themselves.
     */
    public static String getBaseLundaoUrl()
    {
    	String LundaoUrl;
    		LundaoUrl = LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_Lundao_URL,
    				LOTTERY_Lundao_SERVER_BASEURL_DEFAULT);
    	return LundaoUrl;
    }
    
    /**
     * Reads the separate busy key, with the same default and the same lack of backup switch as
     * getBaseLundaoUrl.
     */
    public static String getBaseLundaoBusyUrl()
    {
    	String LundaoUrl;
    		LundaoUrl = LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_Lundao_busy_URL,
    				LOTTERY_Lundao_SERVER_BASEURL_DEFAULT);
    	return LundaoUrl;
    }
   
    /**
     * Each setter call both stores the URL and, for login, main and cache, clears that server's
     * backup flag, so running this method sends later requests back to the freshly fetched
     * primaries; ConfigUtil gets each built-in default as its fallback.
     */
    public static void genServerBaseUrl() {
    	String loginServerUrl = ConfigUtil.getUrlFromSLBConfig("login_manualSLB", LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT);
    	setLOTTERY_SERVER_LOGIN_URL(loginServerUrl);
    	String serverUrl = ConfigUtil.getUrlFromSLBConfig("manualSLB", LOTTERY_SERVER_BASEURL_DEFAULT);
    	setLOTTERY_SERVER_BASEURL(serverUrl);
    	String cacheServerUrl = ConfigUtil.getUrlFromSLBConfig("cache_manualSLB", LOTTERY_CACHE_SERVER_BASEURL_DEFAULT);
    	setLOTTERY_SERVER_CACHE_URL(cacheServerUrl);
    	String LundaoServerUrl = ConfigUtil.getUrlFromSLBConfig("lundao_manualSLB", LOTTERY_Lundao_SERVER_BASEURL_DEFAULT);
    	setLOTTERY_SERVER_Lundao_URL(LundaoServerUrl);
    	String LundaoServerBusyUrl = ConfigUtil.getUrlFromSLBConfig("lundao_busy_manualSLB", LOTTERY_Lundao_SERVER_BASEURL_DEFAULT);
    	setLOTTERY_SERVER_Lundao_busy_URL(LundaoServerBusyUrl);
    }
    
    /**
     * The key embeds the type number, e.g. type 4 reads "LotteryNumber_Version4"; a type that has
     * never been saved reads as version 0.
     */
    public static int getDataVersionForLottery(int lottery_type)
    {
    	String version_key = "LotteryNumber_Version" + lottery_type;
    	return LingLingApplication.instance().getmSettings().getInt(version_key, 0);
    }
    
    /**
     * Writes under the same key format as getDataVersionForLottery, so the two must stay in step.
     */
    public static void setDataVersionForLottery(int lottery_type, int version)
    {
    	String version_key = "LotteryNumber_Version" + lottery_type;
		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putInt(version_key, version);
		editor.commit();
    }
    
    /**
     * Returns true at most once per calendar day, and only on a day listed in TIMEFORCAISHEN; the
     * true result also stamps the current time, and that stamp suppresses later calls the same
     * day.
     */
    public static final boolean checkIfTimeForCaishen(SharedPreferences mSettings) {
    	boolean result = true;
    	// With no stored stamp the value 0 maps to a day far in the past, so the same-day check
    	// below never matches on first use.
    	long lasttime = mSettings.getLong("timeforcaishen", 0);
    	Calendar currentCalendar = Calendar.getInstance();
    	currentCalendar.setTimeInMillis(System.currentTimeMillis());
    	Calendar lastCalendar = Calendar.getInstance();
    	lastCalendar.setTimeInMillis(lasttime);
    	
    	int year1 = lastCalendar.get(Calendar.YEAR);
    	int month1 = lastCalendar.get(Calendar.MONTH);
    	int day1 = lastCalendar.get(Calendar.DATE);
    	int year2 = currentCalendar.get(Calendar.YEAR);
    	int month2 = currentCalendar.get(Calendar.MONTH);
    	int day2 = currentCalendar.get(Calendar.DATE);	
    	// Compares year, month and day separately, so a stamp at 23:59 and a call at 00:01 count
    	// as different days.
    	if (year1 == year2 && month1 == month2 && day1 == day2)
    		return false;
    	
    	for (int i = 0; i < TIMEFORCAISHEN.length; i ++) {
    		int[] item = TIMEFORCAISHEN[i];
    		// Table months are 1-based while Calendar.MONTH is 0-based, hence item[1] - 1; the
    		// leading-zero months in the table are octal literals that equal their decimal values
    		// only for digits 0-7, so a month written 08 or 09 would not compile.
    		if (item[0] == year2 && (item[1] - 1) == month2 && item[2] == day2) {   
    			SharedPreferences.Editor editor = mSettings.edit();
    			editor.putLong("timeforcaishen", currentCalendar.getTimeInMillis());
    			editor.commit();
    			return result;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Same test as checkIfTimeForCaishen but writes nothing, so on a listed day it keeps returning
     * true until checkIfTimeForCaishen stores today's stamp; both methods share the
     * "timeforcaishen" key.
     */
    public static final boolean checkIfTimeForCaishenForNotification(SharedPreferences mSettings) {
    	boolean result = true;
    	long lasttime = mSettings.getLong("timeforcaishen", 0);
    	Calendar currentCalendar = Calendar.getInstance();
    	currentCalendar.setTimeInMillis(System.currentTimeMillis());
    	Calendar lastCalendar = Calendar.getInstance();
    	lastCalendar.setTimeInMillis(lasttime);
    	
    	int year1 = lastCalendar.get(Calendar.YEAR);
    	int month1 = lastCalendar.get(Calendar.MONTH);
    	int day1 = lastCalendar.get(Calendar.DATE);
    	int year2 = currentCalendar.get(Calendar.YEAR);
    	int month2 = currentCalendar.get(Calendar.MONTH);
    	int day2 = currentCalendar.get(Calendar.DATE);	
    	if (year1 == year2 && month1 == month2 && day1 == day2)
    		return false;
    	
    	for (int i = 0; i < TIMEFORCAISHEN.length; i ++) {
    		int[] item = TIMEFORCAISHEN[i];
    		if (item[0] == year2 && (item[1] - 1) == month2 && item[2] == day2) {   
    			return result;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Returns true only when the stored "lastlogintime" is more than 3 calendar days old, and then
     * moves the stamp to now, so the next true needs another gap of more than 3 days.
     */
    public static final boolean isTooLongNotLogin(SharedPreferences mSettings) {
    	boolean result = false;
    	long lastlogintime = mSettings.getLong("lastlogintime", 0);
    	// A missing stamp (0) always gives false and nothing is written, so this never reports
    	// true until some other code stores "lastlogintime".
    	if (lastlogintime == 0)
    		return result;

    	Calendar currentCalendar = Calendar.getInstance();
    	currentCalendar.setTimeInMillis(System.currentTimeMillis());
    	Calendar lastCalendar = Calendar.getInstance();
    	lastCalendar.setTimeInMillis(lastlogintime);
    	
    	// Days apart are counted as the difference of day-of-year values plus the length of each
    	// year crossed: last on day 364 of a 365-day year and now on day 2 of the next gives 2 -
    	// 364 + 365 = 3, which is not above 3.
    	int days = currentCalendar.get(Calendar.DAY_OF_YEAR) - lastCalendar.get(Calendar.DAY_OF_YEAR);
    	// The loop steps a clone forward one year at a time, adding getActualMaximum for that year
    	// so leap years add 366; cloning keeps lastCalendar itself unchanged.
    	for (Calendar c = (Calendar) lastCalendar.clone(); c.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR); c.add(Calendar.YEAR, 1))
    		days += c.getActualMaximum(Calendar.DAY_OF_YEAR);
    	if (days > 3) {   
    		SharedPreferences.Editor editor = mSettings.edit();
    		editor.putLong("lastlogintime", currentCalendar.getTimeInMillis());
    		editor.commit();
    		
    		return true;
    	}
    	
    	return result;
    }
    
    
    /**
     * Depends on the "notifpapermsg" preference, which defaults to true, and on comparing the
     * stored "lastpapermsgserial" with the maximum serial that LotteryNumbersDbOperater reports
     * for argument 1.
     */
    public static final boolean shouldUpdatePaperMsg(SharedPreferences mSettings) {
    	boolean result = false;
    	boolean notifpapermsg = mSettings.getBoolean("notifpapermsg", true);
    	if (!notifpapermsg)
    		return result;
    	
    	int lastpapermsgserial = mSettings.getInt("lastpapermsgserial", 0);

    	// Integer.valueOf parses the value getMaxSerial returns, so a non-numeric value throws
    	// NumberFormatException instead of returning false.
    	int maxpapermsgserial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(1));
    	
    	// Equal serials also give true; with no stored serial the stored side is 0, so any
    	// non-negative maximum gives true.
    	if (maxpapermsgserial >= lastpapermsgserial)
    		return true;
    	
    	return result;
    }
    
    
    /**
     * Returns the epoch milliseconds of the next draw moment, counting today's draw while it has
     * not yet passed.
     */
    public static final long getNextSerialLinveLotteryTime() {
    	long currentTime = System.currentTimeMillis();
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTimeInMillis(currentTime);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), and every value has its own case below, so
		// addDays is always set.
		int dv = currentCalendar.get(Calendar.DAY_OF_WEEK);

		Calendar nextSerialLinveLotteryDate = Calendar.getInstance();
		nextSerialLinveLotteryDate.setTimeInMillis(currentTime);
		
		int addDays = 0;
		//dv范围（1--7），1为周日，2--7为周一到周六
		//开奖周二、周五、周日晚
		switch (dv) {
		// On a draw day the draw counts as passed only when the hour is above 20, or is 20 with
		// minute above 30; at exactly 20:30 the result is today's draw, e.g. Friday 20:45 adds 2
		// days and gives Sunday 20:30.
		case Calendar.SUNDAY://周日开奖，已过开奖时间则到周二
		case Calendar.FRIDAY://周五开奖，已过开奖时间则到周日
			if (nextSerialLinveLotteryDate.get(Calendar.HOUR_OF_DAY) > STARTHOUR 
				|| (nextSerialLinveLotteryDate.get(Calendar.HOUR_OF_DAY) == STARTHOUR && nextSerialLinveLotteryDate.get(Calendar.MINUTE) > STARTMIN))
				addDays = 2;
			else
				addDays = 0;
			break;
		// The day before a draw (Monday, Thursday or Saturday) always moves one day forward,
		// whatever the time.
		case Calendar.MONDAY://周二开奖
		case Calendar.THURSDAY://周五开奖
		case Calendar.SATURDAY://周日开奖
			addDays = 1;
			break;
		// After Tuesday's draw the next one is three days later: Tuesday 21:00 gives Friday 20:30.
		case Calendar.TUESDAY://周二开奖，已过开奖时间则到周五
			if (nextSerialLinveLotteryDate.get(Calendar.HOUR_OF_DAY) > STARTHOUR 
				|| (nextSerialLinveLotteryDate.get(Calendar.HOUR_OF_DAY) == STARTHOUR && nextSerialLinveLotteryDate.get(Calendar.MINUTE) > STARTMIN))
				addDays = 3;
			else
				addDays = 0;
			break;
		// Wednesday skips to Friday.
		case Calendar.WEDNESDAY://周五开奖
			addDays = 2;
			break;
		}
		
		// Calendar.add rolls over month and year ends, e.g. Sunday the 31st plus 2 days lands on
		// the 2nd of the next month.
		if (addDays > 0) {
			nextSerialLinveLotteryDate.add(Calendar.DATE, addDays);
		}

		// The hour, minute and second are set after moving the date, so the result is always
		// exactly 20:30:00 on the chosen day; the millisecond field keeps its value from the
		// current time.
		nextSerialLinveLotteryDate.set(Calendar.HOUR_OF_DAY, STARTHOUR);
		nextSerialLinveLotteryDate.set(Calendar.MINUTE, STARTMIN);
		nextSerialLinveLotteryDate.set(Calendar.SECOND, 0);
		return nextSerialLinveLotteryDate.getTimeInMillis();
	}
	
}
