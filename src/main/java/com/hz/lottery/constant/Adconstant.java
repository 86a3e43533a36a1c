/*
 * Central advertising and remote-config helper: it reads OnlineConfig values to decide whether,
 * where and from which network (Tencent GDT or Baidu) ads are shown, and fills caller-supplied
 * layouts with them. initAnalyAndAd must run first to set the static per-slot switches and SDK
 * settings; showAdBannerToAdLayoutView runs it lazily when hasInitializeAdConfig is still false.
 * Banner, list and splash settings are JSON arrays of weighted entries, from which one entry is
 * drawn at random per request, and its "platform" field routes to the matching show method.
 * ShowADToListView applies the same dispatch to ad rows inside a list, and the action-bar helpers
 * open a web view or a Baidu content page.
 */
package com.hz.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.CpuInfoManager;
import com.baidu.mobads.MobadsPermissionSettings;
import com.hz.LingLing.ui.more.OnlineUpdateActivity;
import com.hz.coinsystem.CoinSystem;
import com.hz.forum.NewGaolatWebViewActivity;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.qq.e.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Adconstant {
    public static final String wall_ad_id = "wall_ad_id";
    public static final String splash_ad_id = "splash_ad_id";
    public static final String bannber_ad_id = "bannber_ad_id";
    public static final String BaiduMobAd_APP_ID = "BaiduMobAd_APP_ID";

    public static final String BaiduMobAd_APP_ID_Default = "YOUR_BAIDU_APP_ID";

    public static final String bannber_ad_id_Default = "2358083";

    private static boolean isShowAdInListview = false;

    /**
     * Ad slot numbers passed as adNo; each one indexes SHOW_AD_AT_NO_SWITCH directly, so every
     * slot number must stay below that array's length of 50.
     */
    public static final int AD_NO_NULL = 0;

    public static final int Ad_NO_GaolatWebView = 1;

    public static final int Ad_NO_ShakeQuiQian = 2;

    public static final int Ad_NO_ShakeFireworks = 3;

    public static final int Ad_NO_QiuqianResult = 4;

    public static final int Ad_NO_CaishenMain = 5;

    public static final int Ad_NO_ShakeActivity = 6;

    public static final int Ad_NO_RubbleActivity = 7;

    public static final int Ad_NO_EggActivity = 8;

    public static final int Ad_NO_DreamActivity = 9;

    public static final int Ad_NO_searchresult = 10;

    public static final int Ad_NO_PaperLotteryMSGContent = 11;

    public static final int Ad_NO_ImitateLotteryContentDetail = 12;

    public static final int Ad_NO_ADGenNumMain = 13;

    public static final int Ad_NO_TwoPositionChoseNumberMain = 14;

    public static final int Ad_NO_ThreePositionChoseNumberMain = 15;

    public static final int Ad_NO_NDigitShow = 16;

    public static final int Ad_NO_GenNumbersSimple = 17;

    public static final int Ad_NO_TuyaActivity = 18;

    public static final int Ad_NO_DrawAndSearch = 19;

    public static final int Ad_NO_TuguiAutoGen = 20;

    public static final int Ad_NO_TuguiAutoTarget = 21;

    public static final int Ad_NO_Navigation = 22;

    public static final int Ad_NO_ImbroadcastLottery = 23;

    public static final int Ad_NO_Live_Lottery = 24;

    public static final String SlashCanClick = "slashcanclick";

    public static final String FORUMNAVCONTENT = "forumNavContent";

    public static final String TOOLBOARDSTATISTICURL = "toolboardStatisticUrl";

    public static final String TOOLBOARDSOUMAURL = "soumaUrl";

    public static final String SHOWFORUMNAV = "showForumNav";

    public static final String SplashSetting = "splashsetting";

    /**
     * The config key carries a "2" suffix, while the JSON array inside the value is read under
     * "listadsetting" in getlistAdSetting; BannerSetting below works the same way with
     * "bannersetting".
     */
    public static final String ListAdSetting = "listadsetting2";

    public static final String BannerSetting = "bannersetting2";

    public static final String SHOWFORLIVECOUNTTIME = "showForliveCountTime";

    public static final String SHOWCOLUMNIST = "showcolumnist";
    public static final String SplashBaiduBack = "splashBaiduBack";
    public static final String SplashGdtBack = "splashGdtBack";

    public static final String DISC_SHOW_URLS = "disc_show_urls";
    public static final String TIGHT_SHOW_AD = "tight_showAd";

    public static boolean isTightShowDream = false;

    public static final String SplashTime = "splashtime";

    public static final String Updatesetting = "updatesetting";

    public static final int Ad_NO_dreamlist_forNumbers = 25;

    public static boolean isShowAdMini = true;
    public static final String JSON_OBJECT_KEY_EXTRA_BAIDUCONTENT = "baiducontent";

    public static final String DISC_LIVELOTTERY_ADRESS = "liveAdress";

    public static final String EXPIREDVERSION = "expiredVersion";

    public static boolean isUpdateConfig = false;

    private static final String SHOW_AD_INLISTVIEW = "showAdInListView";

    public static final String GAOLAT_LOGIN_manualSLB = "login_manualSLB";

    public static final String GAOLAT_BACK_URL = "gaolat_back_url";

    public static final String GAOLAT_CACHE_manualSLB = "cache_manualSLB";

    public static final String GAOLAT_LUNDAO_manualSLB = "lundao_manualSLB";

    public static final String GAOLAT_LUNDAO_BACK_URL = "lundao_back_url";

    public static final String GAOLAT_LAW_AGREEMENT = "lawagreement";

    public static final String GAOLAT_LUNDAO_BUSY_manualSLB = "lundao_busy_manualSLB";

    public static final String MANUALSLB = "manualSLB";

    public static final String AD_NO_CONTROL = "ad_no_control";

    /**
     * Per-slot on/off flags, all false until initAnalyAndAd sets the slots listed in the
     * AD_NO_CONTROL config value, so a slot missing from that list never shows a banner.
     */
    public static boolean[] SHOW_AD_AT_NO_SWITCH = new boolean[50];

    /**
     * Set only after initAnalyAndAd finishes without an exception; while it is false,
     * showAdBannerToAdLayoutView re-runs the initialisation on each call.
     */
    public static boolean hasInitializeAdConfig = false;

    public static String ActionBarKandian = "actionbarkandian";


    /**
     * Both the global switch (isShowAd) and the config-driven list flag must be true; the flag
     * stays false until initAnalyAndAd has read the config.
     */
    public static boolean isShowAdInListview() {
        return isShowAd() && isShowAdInListview;
    }

    public static boolean isUpdateFromSetting(Context context) {
        // The default "false" is not a JSON object, so if the key is absent the parse below fails
        // and the method returns true; only an empty value or "no" yields false.
        String settingString = OnlineConfig.instance().getConfigparams(Updatesetting, "false");
        boolean control = false;
        if (!TextUtils.isEmpty(settingString) && !"no".equals(settingString)) {
            try {
                JSONObject jo = new JSONObject(settingString);
                return jo.getBoolean("allenable");
            } catch (Exception e) {
                // Any parse failure, including a missing "allenable" key, counts as enabled.
                return true;
            }
        }
        return control;
    }


    /**
     * Call order matters: the expiry check runs first, so the dialog can appear before any ad
     * configuration is read. Everything sits in one try block; an exception leaves
     * hasInitializeAdConfig false, so a later banner request tries again.
     */
    public static void initAnalyAndAd(Activity appCompat) {
        try {
            checkTheVersionIsExpired(appCompat);
            MobclickAgent.setDebugMode(false);
            //百度联盟参数设置
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true); //设置允许获取APP列表
            BaiduManager.init(appCompat);
            AdSettings.setSupportHttps(true);
            // The default "false" keeps list ads off; Boolean.valueOf gives true only for "true"
            // in any letter case, so any other text also turns them off.
            String showAdInlist = OnlineConfig.instance().getConfigparams(SHOW_AD_INLISTVIEW, "false");
            if (!UtilTools.isNullString(showAdInlist)) {
                isShowAdInListview = Boolean.valueOf(showAdInlist);
            }
            // AD_NO_CONTROL holds slot numbers joined by "#", e.g. "1#5#22" turns on slots 1, 5
            // and 22. An empty value splits into one empty string, whose parse fails, so no slot
            // is enabled.
            String ad_control = OnlineConfig.instance().getConfigparams(AD_NO_CONTROL, "");
            String[] adNoList = ad_control.split("#");
            for (int i = 0; i < adNoList.length; i++) {
                // The per-item try skips non-numeric entries and negative numbers (the negative
                // index throws) without aborting the loop; numbers of 50 or more are ignored by
                // the length check.
                try {
                    int adNo = Integer.valueOf(adNoList[i]);
                    if (adNo < SHOW_AD_AT_NO_SWITCH.length) {
                        SHOW_AD_AT_NO_SWITCH[adNo] = true;
                    }
                } catch (Exception e) {
                }
            }
            hasInitializeAdConfig = true;
        } catch (Exception e) {

        }
    }


    public static String getBaiduAPPID(Context context) {
        // Falls back to the placeholder default both when the key is absent and when
        // UtilTools.isNullString rejects the stored value.
        String appid = OnlineConfig.instance().getConfigparams(BaiduMobAd_APP_ID, BaiduMobAd_APP_ID_Default);
        if (UtilTools.isNullString(appid)) {
            appid = BaiduMobAd_APP_ID_Default;
        }
        return appid;
    }


    public static String getBaiduBannerAdId(Context context) {
        String id = OnlineConfig.instance().getConfigparams(bannber_ad_id, bannber_ad_id_Default);
        if (UtilTools.isNullString(id)) {
            id = bannber_ad_id_Default;
        }
        return id;
    }


    public static void checkTheVersionIsExpired(Context context) {
        try {
            // A default of "0" with a current version above zero skips the dialog. The comparison
            // is strict: an expiredVersion of 120 with a current version of 120 still counts as
            // expired and shows the dialog. A non-numeric value throws here and is swallowed, so
            // no dialog appears.
            String configparam = OnlineConfig.instance().getConfigparams(EXPIREDVERSION, "0");
            int expiredVersion = Integer.valueOf(configparam);
            int curVersion = LotteryUtil.getAppVersion();
            if (curVersion > expiredVersion) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(R.string.app_name);
            builder.setMessage("当前版本软件已经过期，不再维护。请更新到最新版本！");
            builder.setPositiveButton(com.hz.LingLing.ui.R.string.dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button starts the update screen from the same context, so
                    // context must be able to start an activity and show a dialog, as an Activity
                    // can.
                    Intent it = new Intent(context, OnlineUpdateActivity.class);
                    context.startActivity(it);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(com.hz.LingLing.ui.R.string.dialog_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {

        }
    }

    public static boolean isShowAd() {
        // Ads are on by default and are turned off exactly when CoinSystem.hasPrior(1) returns
        // true; every show path here checks this first.
        boolean open = true;
        if (CoinSystem.hasPrior(1)) {
            open = false;
        }
        return open;
    }


    /**
     * Precondition: adNo must lie in 0..49, because SHOW_AD_AT_NO_SWITCH is indexed outside any
     * try block. Returns without adding anything when the layout is null, ads are off or the slot
     * is disabled.
     */
    public static void showAdBannerToAdLayoutView(Activity activity, LinearLayout layout, int adNo) {
        if (layout == null) {
            return;
        }
        if (!hasInitializeAdConfig) {
            initAnalyAndAd(activity);
        }
        if (!isShowAd() || !SHOW_AD_AT_NO_SWITCH[adNo]) {
            return;
        }

        // A fresh random draw happens on every call, so repeated calls for the same slot can land
        // on different platforms; a null result means no entry matched and no ad is shown.
        JSONObject json = Adconstant.getBannerSetting(activity);
        if (json != null) {
            try {
                String platform = json.getString("platform");
                switch (platform) {
                    case "gdt":
                        String oid = json.getString("appid");
                        String pid = json.getString("placeid");
                        // The "banner" key is required for gdt entries: without it, getString
                        // throws, the catch below swallows it, and nothing is shown.
                        String isbanner = json.getString("banner");
                        if ("true".equals(isbanner)) {
                            showGdtBanner2_0Ad(activity, layout, pid, oid);
                        } else {
                            showGdtNativeAd(activity, layout, pid, oid);
                        }
                        break;
                    case "baidu":
                        String bpid = json.getString("placeid");
                        String baiduoid = json.getString("appid");
                        // Here placeid is read a second time and passed directly, so bpid's value
                        // is not what gets used; an empty placeid or appid is replaced by config
                        // defaults inside the Baidu method.
                        showAdBannerToAdLayoutViewFromBaidu(activity, layout,
                                json.getString("placeid"), baiduoid);
                        break;
                    // An unrecognised platform string leaves the layout untouched.
                    default:
                        break;
                }

            } catch (Exception e) {
            }
        }


    }

    /**
     * Empty ids fall back to fixed built-in values. The view is added to the layout before loadAD,
     * so the container holds the banner view even if no ad arrives (onNoAD only logs).
     */
    private static void showGdtBanner2_0Ad(Activity activity, final ViewGroup pAdLayout, String adPlaceId, String oid) {
        oid = UtilTools.isNullString(oid) ? "YOUR_GDT_APP_ID" : oid;
        adPlaceId = UtilTools.isNullString(adPlaceId) ? "1030290276762202" : adPlaceId;

        UnifiedBannerView bv = new UnifiedBannerView(activity, oid, adPlaceId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("UnifiedBannerView", "onNoAD");
            }


            @Override
            public void onADReceive() {
                Log.i("UnifiedBannerView", "onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i("UnifiedBannerView", "onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i("UnifiedBannerView", "onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i("UnifiedBannerView", "onADClicked ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i("UnifiedBannerView", "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i("UnifiedBannerView", "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i("UnifiedBannerView", "onADCloseOverlay");
            }
        });

        pAdLayout.addView(bv);
        bv.loadAD();
    }

    /**
     * Full screen width, with a height of width / 6.4 rounded; e.g. a 1080 px wide display gives
     * 1080 x 169 (168.75 rounded).
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(
                screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Unlike the unified banner, nothing is added to the layout until the ad arrives in
     * onADLoaded; the whole setup is wrapped so SDK construction errors are swallowed.
     */
    private static void showGdtNativeAd(Activity activity, final ViewGroup pAdLayout, String adPlaceId, String oid) {
        try {
            oid = UtilTools.isNullString(oid) ? "1106" : oid;
            adPlaceId = UtilTools.isNullString(adPlaceId) ? "80106" : adPlaceId;
            ADSize adSize = new ADSize(-1, -2); // 消息流模版广告的大小
            NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    Log.i(
                            "NativeExpressAD",
                            String.format("onNoAD, error code: %d, error msg: %s",
                                    adError.getErrorCode(), adError.getErrorMsg()));

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    // The layout may have been hidden by an earlier onADClosed, so it is made
                    // visible again before the new ad is inserted.
                    if (pAdLayout.getVisibility() != View.VISIBLE) {//广告打开的情况下在去显示广告
                        pAdLayout.setVisibility(View.VISIBLE);
                    }
                    // Clearing first keeps exactly one ad view in the container when the same
                    // layout is filled again.
                    if (pAdLayout.getChildCount() > 0) {
                        pAdLayout.removeAllViews();
                    }
                    // Only the first ad is used, which matches the single-ad request made by
                    // loadAD(1) below.
                    NativeExpressADView adView = adList.get(0);

                    pAdLayout.addView(adView);
                    // 渲染广告视图
                    adView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    Log.i("NativeExpressAD", "onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    Log.i("NativeExpressAD", "onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    Log.i("NativeExpressAD", "onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    Log.i("NativeExpressAD", "onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    // Closing empties and hides the container, so it takes no space until a later
                    // load makes it visible again.
                    if (pAdLayout != null && pAdLayout.getChildCount() > 0) {
                        pAdLayout.removeAllViews();
                        pAdLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            };
            NativeExpressAD mADManager = new NativeExpressAD(activity, adSize, oid, adPlaceId, listener); // 传入Activity
            mADManager.loadAD(1);
        } catch (Exception e) {

        }
    }


    /**
     * The same id is passed as both app SID and app secret. The Baidu view is added to the layout
     * at once, and load results are only logged.
     */
    private static void showAdBannerToAdLayoutViewFromBaidu(Activity activity, final ViewGroup pAdLayout, String placeId, String adId) {
        if (UtilTools.isNullString(adId)) {
            adId = Adconstant.getBaiduAPPID(activity);
        }
        AdView.setAppSid(activity, adId);
        AdView.setAppSec(activity, adId);
        String putId = "";
        // An empty placement id falls back to the configured or default Baidu banner id.
        if (UtilTools.isNullString(placeId)) {
            putId = Adconstant.getBaiduBannerAdId(activity);
        } else {
            putId = placeId;
        }
        AdView adView = new AdView(activity, putId);
        // 设置监听器
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                Log.w("AD_DEMO", "onAdSwitch");
            }

            public void onAdShow(JSONObject info) {
                Log.w("AD_DEMO", "onAdShow " + info.toString());
            }

            public void onAdReady(AdView adView) {
                Log.w("AD_DEMO", "onAdReady ");
            }

            public void onAdFailed(String reason) {
                Log.w("AD_DEMO", "onAdFailed " + reason);
            }

            public void onAdClick(JSONObject info) {
                Log.w("AD_DEMO", "onAdClick " + info.toString());
            }

            public void onAdClose(JSONObject arg0) {
            }

        });
        pAdLayout.addView(adView);
    }

    /*
     * 获取闪屏的配置信息
     *
     * */

    public static JSONObject getSplashSetting(Context context) {
        // Null is returned when the config is empty or invalid, when no entry's range covers the
        // draw, or when an entry lacks integer "start" or "end".
        JSONObject retObj = null;

        String authConfigs = OnlineConfig.instance().getConfigparams(SplashSetting, "");
        try {
            JSONObject jo = new JSONObject(authConfigs);
            Random rand = new Random();

            // Draws 0..99 inclusive. Ranges are inclusive on both ends, and the first matching
            // entry wins; e.g. with entries {0..69} and {70..99}, a draw of 42 picks the first and
            // 85 the second. Overlaps favour the earlier entry, and gaps yield null.
            int randomNum = rand.nextInt(100);

            JSONArray jsonArr = jo.getJSONArray("splashsetting");


            for (int index = 0; jsonArr != null && index < jsonArr.length(); index++) {
                JSONObject jsonObj = jsonArr.getJSONObject(index);


                int start = jsonObj.getInt("start");
                int end = jsonObj.getInt("end");

                if (randomNum >= start && randomNum <= end) {
                    retObj = jsonObj;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }


    /**
     * Same weighted draw as getSplashSetting, but read from the "bannersetting2" key and its
     * "bannersetting" array; errors return null silently rather than printing a trace.
     */
    public static JSONObject getBannerSetting(Context context) {
        JSONObject retObj = null;

        String authConfigs = OnlineConfig.instance().getConfigparams(BannerSetting, "");
        try {
            JSONObject jo = new JSONObject(authConfigs);
            Random rand = new Random();

            int randomNum = rand.nextInt(100);

            JSONArray jsonArr = jo.getJSONArray("bannersetting");


            for (int index = 0; jsonArr != null && index < jsonArr.length(); index++) {
                JSONObject jsonObj = jsonArr.getJSONObject(index);


                int start = jsonObj.getInt("start");
                int end = jsonObj.getInt("end");

                if (randomNum >= start && randomNum <= end) {
                    retObj = jsonObj;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return retObj;
    }

    /**
     * Same weighted draw for list ads, from the "listadsetting2" key and its "listadsetting"
     * array; this is the source for ShowADToListView.addAdView.
     */
    public static JSONObject getlistAdSetting(Context context) {
        JSONObject retObj = null;

        String authConfigs = OnlineConfig.instance().getConfigparams(ListAdSetting, "");
        try {
            JSONObject jo = new JSONObject(authConfigs);
            Random rand = new Random();

            int randomNum = rand.nextInt(100);

            JSONArray jsonArr = jo.getJSONArray("listadsetting");


            for (int index = 0; jsonArr != null && index < jsonArr.length(); index++) {
                JSONObject jsonObj = jsonArr.getJSONObject(index);


                int start = jsonObj.getInt("start");
                int end = jsonObj.getInt("end");

                if (randomNum >= start && randomNum <= end) {
                    retObj = jsonObj;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return retObj;
    }


    /**
     * Tracks up to two ad rows in a list: the layout assumes an ad at position adStart (1) and
     * another adLength (5) natural rows later, at position 6. adViews remembers which wrapper
     * already holds an ad for each slot.
     */
    public static class ShowADToListView {

        public NativeExpressADView nativeExpressADView;
        private int adsize = 2;
        // 列表的item是5条自然的位置,然后在加入广告的
        private int adLength = 5;
        // 广告从第几个开始显示
        private int adStart = 1;
        /**
         * Sized by adsize at construction; changing adsize later would not resize this array.
         */
        View[] adViews = new View[adsize];

        public int getAdCountToListView() {
            return adsize;
        }

        private int dip2px(Context context, float dpValue) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adds 0.5 before truncating to round to the nearest pixel; e.g. 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28 px.
            return (int) (dpValue * scale + 0.5f);
        }

        public void addAdViewToListView(Activity activity, ViewGroup wrapview, int id) {
            // Maps a list position to an ad slot in groups of six: ids 0..5 go to slot 0 and 6..11
            // to slot 1. Ids of 12 or more index past the two-element array and throw, so callers
            // must stay below 12.
            int index = id / (adLength + adStart);
            // A new ad is loaded when the slot has never been filled, or when the wrapper passed
            // in is empty, as it is after an onADClosed clears it. Otherwise the existing ad is
            // kept and nothing is requested.
            if (adViews[index] == null || wrapview.getChildCount() == 0) {
                addAdView(activity, wrapview);
                adViews[index] = wrapview;
            }
        }

        private void addAdView(Activity activty, ViewGroup wrapview) {
            // Each call draws a fresh list-ad setting, so the two list slots may come from
            // different platforms.
            JSONObject json = Adconstant.getlistAdSetting(activty);
            if (json != null) {
                try {
                    String platform = json.getString("platform");
                    switch (platform) {
                        case "gdt":
                            String oid = json.getString("appid");
                            String pid = json.getString("placeid");
                            String isbanner = json.getString("banner");
                            if ("true".equals(isbanner)) {
                                Adconstant.showGdtBanner2_0Ad(activty, wrapview, pid, oid);
                            } else {
                                Adconstant.showGdtNativeAd(activty, wrapview, pid, oid);
                            }
                            break;
                        case "baidu":
                            String bpid = json.getString("placeid");
                            String baiduoid = json.getString("appid");
                            Adconstant.showAdBannerToAdLayoutViewFromBaidu(activty, wrapview,
                                    json.getString("placeid"), baiduoid);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Returns true when id equals adsize - 1 (1), or oriid is 1 or 6, or id is below 6 and
         * equals oriid. E.g. (6, 9) is true, (3, 3) is true and (3, 4) is false.
         */
        public boolean isAdIndex(int oriid, int id) {
            if (id == adsize - 1) {
                return true;
            }
            if (oriid == adStart) {
                return true;
            }
            if (oriid == adStart + adLength) {
                return true;
            }
            if (id < adStart + adLength && oriid == id) {
                return true;
            }
            return false;
        }

        /**
         * Removes the ad rows assumed before a position: 0 stays 0, 1..5 drop by one (3 becomes 2)
         * and 6 upward drop by two (10 becomes 8).
         */
        public int adjustPositoin(int id) {
            int newPostion = id;
            if (newPostion < adStart) {
                return newPostion;
            } else if (newPostion < (adStart + adLength)) {
                return newPostion - 1;
            } else {
                return newPostion - 2;
            }

        }

    }


    public static boolean isShowUrldInActionbar() {
        // True only when the action-bar config parses and has an "extra" value other than "jifen";
        // a missing key, empty config or bad JSON all give false.
        String actionbarKandian = OnlineConfig.instance().getConfigparams(ActionBarKandian, "");
        try {
            JSONObject jo = new JSONObject(actionbarKandian);
            String extra = jo.getString("extra");
            return !extra.equals("jifen");
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * "link" opens the given url in the in-app web view. Every other extra value, including
     * "jifen", which isShowUrldInActionbar hides, goes to the Baidu content page. A missing url,
     * appid or feedsid throws and is swallowed, so the click does nothing.
     */
    public static void processActionKandianClick(Activity activity) {
        String setting = OnlineConfig.instance().getConfigparams(ActionBarKandian, "");
        try {
            JSONObject jo = new JSONObject(setting);
            String extra = jo.getString("extra");
            switch (extra) {
                case "link":
                    Intent it = new Intent(activity, NewGaolatWebViewActivity.class);
                    it.putExtra("url", jo.getString("url"));
                    it.putExtra("title", "够力看点");
                    activity.startActivity(it);
                    break;
                case "jifen":
                case "baidu":
                default:
                    // getInt requires "feedsid" to be present and numeric; a value of 0 is
                    // replaced with the fallback inside jumpToBaiduCpuAd.
                    jumpToBaiduCpuAd(jo.getString("appid"), jo.getInt("feedsid"), "够力看点", activity);
                    break;

            }

        } catch (Exception e) {

        }

    }

    public static void jumpToBaiduCpuAd(String oid, int feedsid, final String tittle, final Context activity) {
        // An empty app id falls back to getBaiduAPPID, and a feed id of 0 falls back to the fixed
        // id 1032.
        oid = UtilTools.isNullString(oid) ? Adconstant.getBaiduAPPID(activity) : oid;
        feedsid = feedsid == 0 ? 1032 : feedsid;

        CpuInfoManager.getCpuInfoUrl(activity, oid, feedsid, new CpuInfoManager.UrlListener() {

            @Override
            public void onUrl(final String url) {
                // Runs only once the Baidu SDK delivers a url; the web view opens with its
                // right-hand button hidden, and it is started from the context passed in.
                Intent it = new Intent(activity, NewGaolatWebViewActivity.class);
                it.putExtra("url", url);
                it.putExtra("title", tittle);
                it.putExtra("hiderightbutton", true);
                activity.startActivity(it);
            }
        });
    }
}
