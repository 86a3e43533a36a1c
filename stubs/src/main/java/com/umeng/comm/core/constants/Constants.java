/*
 * Replacement for the community SDK core: the community's constants and shared settings (lottery
 * kinds, list kinds, prediction types, intent keys, page links the online config may replace).
 * The prediction types match the seed of the replacement server's predictionSettingList.
 */
package com.umeng.comm.core.constants;

import android.graphics.Color;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {
    /** Page size of the list calls. */
    public static final int COUNT = 20;

    public static final String LOTTERY1 = "1";
    public static final String LOTTERY2 = "2";
    /** The lottery the community screens show now. */
    public static String LOTTERY = LOTTERY1;
    /** Lottery names by lottery number. */
    public static final String[] LOTTERYNAME = {"", "七星彩", "排列五"};
    public static final String[] LOTTERYNAMES = LOTTERYNAME;

    /** Feed list kinds. */
    public static final Integer PREDICTION_RANK = 0;

    /** Ranking lists, by list type as the list screens number them (0 gold ... 4 serial). */
    public static final Integer LIST_TYPE_JB = 0;
    public static final Integer LIST_TYPE_LH = 1;
    public static final Integer LIST_TYPE_YB = 2;
    public static final Integer LIST_TYPE_ZB = 3;
    public static final Integer LIST_TYPE_QB = 4;
    /** The list names by list type, as the record and user-list screens read them. */
    public static final String[] LISTNAMES = {"jinbangList", "lianhongList", "monthList", "weekList", "serialList"};
    public static final Map<String, String> LISTNAMEMAP = new HashMap<String, String>();
    /** User states by status number. */
    public static final String[] STATUSNAME = {"正常", "禁言", "封禁"};

    /** Prediction types: id to name and name to id. */
    public static final Map<Integer, String> TYPEIDMAP = new HashMap<Integer, String>();
    public static final Map<String, String> TYPENAMEMAP = new HashMap<String, String>();
    /** The prediction type ids the feed filter has chosen. */
    public static List TYPEIDLIST = new ArrayList();
    /** The prediction settings from the community server (getPredictionSetting); null until loaded. */
    public static JSONArray PREDICTIONSETTINGLIST = null;

    static {
        String[] listTitles = {"金榜", "连红榜", "月榜", "周榜", "期榜"};
        for (int i = 0; i < LISTNAMES.length; i++) {
            LISTNAMEMAP.put(LISTNAMES[i], listTitles[i]);
        }
        String[] types = {"", "一定", "二定", "三定", "四定"};
        for (int i = 1; i < types.length; i++) {
            TYPEIDMAP.put(i, types[i]);
            TYPENAMEMAP.put(types[i], String.valueOf(i));
        }
    }

    public static final int REWARD_FEED = 1;
    public static final int REWARD_USER = 2;
    public static final int REWARD_GAOLAT = 3;
    /** The payment now under way (PAY_OPRATION_BUY_COIN, ..._BUY_FEED, ...). */
    public static String PAY_OPRATION = "";

    public static boolean AK_CHANGE = false;
    public static int LIST_FEED_HIDE_OR_SHOW = 0;
    public static boolean IS_CLEAR_DATA_AFTER_REFRESH = true;
    public static String REQUEST_ACCESS_TOKEN = "";

    /** The skin style's name. */
    public static String theme = "DayTheme";

    /** Colours of miss rates from low to high. */
    public static final int jjzj4 = Color.parseColor("#2E7D32");
    public static final int jjzj6 = Color.parseColor("#F9A825");
    public static final int jjzj8 = Color.parseColor("#EF6C00");
    public static final int jjzj10 = Color.parseColor("#C62828");

    public static int getTextColorByTheme() {
        return "NightTheme".equals(theme) ? Color.parseColor("#DDDDDD") : Color.parseColor("#333333");
    }

    public static int getBgColorByTheme1() {
        return "NightTheme".equals(theme) ? Color.parseColor("#2B2B2B") : Color.parseColor("#FFFFFF");
    }

    public static int getBgColorByTheme2() {
        return "NightTheme".equals(theme) ? Color.parseColor("#383838") : Color.parseColor("#F2F2F2");
    }

    public static int getBgColorByTheme3() {
        return "NightTheme".equals(theme) ? Color.parseColor("#444444") : Color.parseColor("#E6E6E6");
    }

    /** Intent and bundle keys. */
    public static final String TAG_LOTTERY = "lottery";
    public static final String TAG_SERIAL = "serial";
    public static final String TAG_SERIAL_FROM = "serialFrom";
    public static final String TAG_SERIAL_TO = "serialTo";
    public static final String TAG_SERIAL_COUNT = "serialCount";
    public static final String TAG_DATE_FROM = "dateFrom";
    public static final String TAG_DATE_END = "dateEnd";
    public static final String TAG_INDEX = "index";
    public static final String TAG_LISTNAME = "listName";
    public static final String TAG_YIELDS = "yields";
    public static final String TAG_PREDICTIONTRUECOUNT = "predictionTrueCount";
    public static final String TAG_PREDICTIONFEEDCOUNT = "predictionFeedCount";
    public static final String TAG_PREDICTION_TYPE_ID = "predictionTypeId";
    public static final String TAG_BILL_INFO_JSON = "billInfoJson";

    /** Online-config keys of the page links below. */
    public static final String TAG_WEB_SERVER_URL_DEFAULT = "web_server_url_default";
    public static final String TAG_ZZPROTOCOLBOOK = "web_link_zzprotocolbook";
    public static final String TAG_JBSTATE = "web_link_jbstate";
    public static final String TAG_CZPROTOCOLBOOK = "web_link_czprotocolbook";
    public static final String TAG_GLGG = "web_link_glgg";
    public static final String TAG_YHQSYSTATE = "web_link_yhqsystate";
    public static final String TAG_YCTJ = "web_link_yctj";
    public static final String TAG_YCSM = "web_link_ycsm";
    public static final String TAG_YSYCTSTATE = "web_link_ysyctstate";
    public static final String TAG_BDSM = "web_link_bdsm";
    public static final String TAG_USER_AGREEMENT = "web_link_user_agreement";
    public static final String TAG_DREAM = "web_link_dream";
    public static final String TAG_USERZTSTATE = "web_link_userztstate";
    public static final String TAG_DISC_LINK_CONFIG = "web_disc_link_config";
    public static final String TAG_WEB_LUCK_DRAW_URL = "web_luck_draw_url";
    public static final String TAG_WEB_SHARE_PAGE_YCJG_URL = "web_share_page_ycjg_url";
    public static final String TAG_WEB_SHARE_PAGE_YCMZ_URL = "web_share_page_ycmz_url";
    public static final String TAG_WEB_SHARE_PAGE_YCRB_URL = "web_share_page_ycrb_url";

    /** Page links, pages of the community server until the online config gives others. */
    public static String WEB_SERVER_URL_DEFAULT = "http://127.0.0.1:8080/community/web/";
    public static String WEB_LINK_ZZPROTOCOLBOOK = WEB_SERVER_URL_DEFAULT + "zzprotocolbook.html";
    public static String WEB_LINK_JBSTATE = WEB_SERVER_URL_DEFAULT + "jbstate.html";
    public static String WEB_LINK_CZPROTOCOLBOOK = WEB_SERVER_URL_DEFAULT + "czprotocolbook.html";
    public static String WEB_LINK_GLGG = WEB_SERVER_URL_DEFAULT + "glgg.html";
    public static String WEB_LINK_YHQSYSTATE = WEB_SERVER_URL_DEFAULT + "yhqsystate.html";
    public static String WEB_LINK_YCTJ = WEB_SERVER_URL_DEFAULT + "yctj.html";
    public static String WEB_LINK_YCSM = WEB_SERVER_URL_DEFAULT + "ycsm.html";
    public static String WEB_LINK_YSYCTSTATE = WEB_SERVER_URL_DEFAULT + "ysyctstate.html";
    public static String WEB_LINK_BDSM = WEB_SERVER_URL_DEFAULT + "bdsm.html";
    public static String WEB_LINK_USER_AGREEMENT = WEB_SERVER_URL_DEFAULT + "user_agreement.html";
    public static String WEB_LINK_DREAM = WEB_SERVER_URL_DEFAULT + "dream.html";
    public static String WEB_LINK_USERZTSTATE = WEB_SERVER_URL_DEFAULT + "userztstate.html";
    public static String WEB_DISC_LINK_CONFIG = null;
    public static String WEB_LUCK_DRAW_URL = WEB_SERVER_URL_DEFAULT + "luck_draw.html";
    public static String WEB_SHARE_PAGE_YCJG_URL = WEB_SERVER_URL_DEFAULT + "ycjg.html?";
    public static String WEB_SHARE_PAGE_YCMZ_URL = WEB_SERVER_URL_DEFAULT + "ycmz.html?";
    public static String WEB_SHARE_PAGE_YCRB_URL = WEB_SERVER_URL_DEFAULT + "ycrb.html?";
}
