/*
 * Builds a discover screen where fixed entries open statistics, winners, simulated betting and
 * live-draw screens, and rows described by a JSON link config are generated at runtime to open web
 * pages or outside links when tapped. onCreateView inflates the layout, and onActivityCreated
 * wires the fixed entries, the countdown labels and the generated rows. onResume refreshes the
 * live labels, rebuilds the rows when a config update is flagged, and starts a background task.
 * That task picks recent winners from the local database or the server and hands the text to a
 * Handler, which writes it into the view. A CountDownTimer counts down to the next draw while the
 * fragment is resumed and is cancelled on pause.
 */
package com.hz.LingLing.ui.disc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.ui.hotstatistic.GaolatStatisticMainActivity;
import com.hz.LingLing.ui.hotstatistic.HotStatistic;
import com.hz.LingLing.ui.hotstatistic.TigerHerosMainActivity;
import com.hz.forum.AdWebViewActivity;
import com.hz.forum.NewGaolatWebViewActivity;
import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LoginConstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.AccessFlagDbOperator;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.database.TigerHeroDbOperater;
import com.hz.lottery.imitatelottery.ui.ImitateLotteryMainActivity;
import com.hz.lottery.util.ConfigUtil;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.common.ui.colortheme.ColorQueque;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the fixed entries and on the tool-tab link all arrive at this fragment's onClick;
 * generated rows get their own listeners.
 */
public class GaolatDiscFragment extends ToolboardBaseFragment implements View.OnClickListener {
    /**
     * Keys read from each config entry: order is a child index in the container, and extra selects
     * how a tap opens the link.
     */
    private static final String JSON_ARRAY_KEY_URLS="urls";
    private static final String JSON_OBJECT_KEY_NAME="name";
    private static final String JSON_OBJECT_KEY_URL="url";
    private static final String JSON_OBJECT_KEY_SHORT_NAME="short";
    private static final String JSON_OBJECT_KEY_EXTRA="extra";
    private static final String JSON_OBJECT_KEY_ORDER="order";
    /**
     * Countdown or live labels for the two draws; bound in initLiveCountTime and written by
     * onResume and LiveTimeCount.
     */
    private TextView liveCounttimeTextView_qxc, liveCounttimeTextView_plw;

    /**
     * Recreated with the time left on each onResume and cancelled in onPause.
     */
    private LiveTimeCount mliLiveTimeCount;

    /**
     * Config entries sorted by order, kept so onResume can remove the generated rows at the same
     * indices before a rebuild.
     */
    private List<JSONObject> jsonList;

    private LinearLayout container;

    private LinearLayout toToolFragment;

    /**
     * Tab view set from outside; gotoToolFragment clicks it to switch to the tool page.
     */
    private TextView mToolTvBt;

    public void setToolTvBt(TextView tv) {
        mToolTvBt = tv;
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment.
     */
    public GaolatDiscFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored in mToolboardView because every later view lookup in this class goes through it.
        mToolboardView = getActivity().getLayoutInflater().inflate(
                R.layout.discover_main, null);
        return mToolboardView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Milliseconds until the next draw; zero or less means that time has already passed.
        long millis = LotteryConstant.getNextSerialLinveLotteryTime()
                - System.currentTimeMillis();
        // Example: on a Tuesday at 20:35 the first label reads live, while on a Monday at 20:35
        // only the second one does.
        if (isOnLive()) {
            liveCounttimeTextView_qxc.setText("七星彩直播中");
        } else if (isOnLive_plw()) {
            liveCounttimeTextView_plw.setText("排列五直播中");

        }
        // While the first draw is live no timer runs, so its live text stays. Otherwise a
        // one-second timer runs when time remains, and when none remains both labels get fixed
        // texts.
        if (isOnLive()) {
            // live text already shown, no countdown needed
        } else if (millis > 0) {
            mliLiveTimeCount = new LiveTimeCount(millis, 1000l);
            mliLiveTimeCount.start();
        } else {
            liveCounttimeTextView_qxc.setText("七星彩进行中");
            liveCounttimeTextView_plw.setText("排列五直播中");
        }

        // Rebuilds only when an update is flagged and rows were built before. Rows are removed
        // starting from the last sorted entry, so higher indices go first and the lower ones stay
        // valid: for orders 1 and 3, index 3 is removed, then index 1. Entries without an order
        // are skipped.
        if (Adconstant.isUpdateConfig) {
            if (jsonList != null && !jsonList.isEmpty() && container != null) {
                for (int orderIndex = jsonList.size() - 1; orderIndex >= 0; orderIndex--) {
                    JSONObject jsonObject = jsonList.get(orderIndex);
                    try {
                        int order = jsonObject.getInt("order");
                        container.removeViewAt(order);
                    } catch (JSONException e) {
                    }
                }

                try {
                    initContainer();
                    // The flag is cleared only when the rebuild finishes without an exception, so
                    // a failed rebuild is tried again on the next resume.
                    Adconstant.isUpdateConfig = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A new task on each resume refreshes the winners text in the background.
        new InitTask().execute();
    }

    private void initToolBar() {
        // Tapping this entry forwards to gotoToolFragment.
        toToolFragment = (LinearLayout) mToolboardView.findViewById(R.id.to_tool_fragment);
        toToolFragment.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps onTick and onFinish from writing the labels while paused; onResume starts a fresh
        // timer.
        if (mliLiveTimeCount != null) {
            mliLiveTimeCount.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set mToolboardView and before onResume, so the labels and
        // the container exist by the time onResume uses them.
        prepareView();
    }

    /**
     * Wires the fixed entries to onClick, then the labels and the tool link, and builds the
     * generated rows last so that a config error does not skip the rest.
     */
    private void prepareView() {
        mToolboardView.findViewById(R.id.tigerherosLayout).setOnClickListener(this);
        mToolboardView.findViewById(R.id.nav_hot_statistic).setOnClickListener(this);
        mToolboardView.findViewById(R.id.nav_buy_lottery).setOnClickListener(this);
        mToolboardView.findViewById(R.id.nav_gaolat_live).setOnClickListener(this);
        initLiveCountTime();
        initToolBar();
        try {
            // A malformed config stops row building here; any rows added before the failure stay
            // in the container.
            initContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per config entry and inserts it into the container at its order index; called
     * from prepareView, from onResume and from the config refresh callback.
     */
    private void initContainer() throws Exception {
        // The demo row is a hidden template whose background, padding, layout params and text
        // colors are copied to each generated row.
        container = (LinearLayout) mToolboardView.findViewById(R.id.disc_container);
        final LinearLayout demoLayout = (LinearLayout) mToolboardView.findViewById(R.id.nav_gaolat_demo);
        final TextView demoIconView = (TextView) mToolboardView.findViewById(R.id.nav_gaolat_urls_demo_ico_tv);
        final TextView demoNameView = (TextView) mToolboardView.findViewById(R.id.nav_gaolat_urls_demo_name_tv);
        demoLayout.setVisibility(View.GONE);


        // With no link config yet, the config version is set to 0 so that updateConfig fetches
        // again. The response handler rebuilds the base URL and the links, then calls this method
        // again. Refresh errors are ignored, so in that case no rows appear.
        if(Constants.WEB_DISC_LINK_CONFIG == null){
            // no link config yet: force a config refresh and rebuild once it arrives
            OnlineConfig.instance().setConfigparams("configVersion", "0");
            OnlineConfig.instance().updateConfig(new OnlineConfig.UpdateConfigListner() {
                @Override
                public void onResponse(String response) {
                    LotteryConstant.genServerBaseUrl();
                    ConfigUtil.resetLink();
                    try {
                        initContainer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception exception) {

                }
            });
        }else {
            String webConfigStr = Constants.WEB_DISC_LINK_CONFIG;
            // A parse failure throws out of this method to the caller's catch.
            final JSONArray urlArray = new JSONArray(webConfigStr);
            jsonList = new ArrayList<>();
            for(int orderIndex = 0;orderIndex < urlArray.length(); orderIndex++){
                jsonList.add(urlArray.getJSONObject(orderIndex));
            }

            // Sorts by order, ascending. When reading order fails, any value not yet read stays 0.
            // If the first object lacks it, both are 0 and they compare equal; if only the second
            // lacks it, the second counts as 0.
            final Comparator<JSONObject> comparator = new Comparator<JSONObject>() {
                public int compare(JSONObject jsonObject1, JSONObject jsonObject2) {
                    Integer order1 = 0;
                    Integer order2 = 0;
                    try {
                        order1 = jsonObject1.getInt("order");
                        order2 = jsonObject2.getInt("order");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return order1.compareTo(order2);
                }
            };
            // Sorting first lets each insert below use its order as an index. With two children
            // already present, orders 1 then 3 insert at index 1 (giving three children) and then
            // at index 3 (appended). An order above the child count at its turn makes addView
            // throw.
            Collections.sort(jsonList,comparator);
            for(int orderIndex = 0;orderIndex < jsonList.size(); orderIndex++){
                JSONObject oneUrlObject = jsonList.get(orderIndex);
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(layoutparams);
                // newDrawable gives each row its own Drawable instance instead of attaching the
                // template's single instance to several views.
                layout.setBackgroundDrawable(demoLayout.getBackground().getConstantState().newDrawable());
                layout.setPadding(0, demoLayout.getPaddingTop(),0, demoLayout.getPaddingBottom());
                layout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout contentLayout = new LinearLayout(getActivity());
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                contentLayout.setGravity(Gravity.CENTER_VERTICAL);

                contentLayout.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt"));

                // getString throws when name or short is absent, which ends the loop with the rows
                // built so far.
                final String nameString = oneUrlObject.getString(JSON_OBJECT_KEY_NAME);
                final String shotNameString = oneUrlObject.getString(JSON_OBJECT_KEY_SHORT_NAME);

                TextView iconView = new TextView(getActivity());
                // Shares the template's LayoutParams object, so the icon's size and margins follow
                // the hidden demo view.
                iconView.setLayoutParams(demoIconView.getLayoutParams());
                iconView.setGravity(Gravity.CENTER);
                iconView.setBackgroundResource(R.drawable.red_ico_circle_bg);
                iconView.setTextSize(18);
                iconView.setTextColor(getResources().getColor(R.color.red));
                iconView.setText(shotNameString);

                TextView nameView = new TextView(getActivity());
                nameView.setLayoutParams(demoNameView.getLayoutParams());
                nameView.setGravity(Gravity.CENTER_VERTICAL);
                nameView.setTextSize(16);
                nameView.setTextColor(demoNameView.getTextColors());
                nameView.setText(nameString);

                contentLayout.addView(iconView);
                contentLayout.addView(nameView);
                layout.addView(contentLayout);

                container.addView(layout,oneUrlObject.getInt(JSON_OBJECT_KEY_ORDER));
                final JSONObject jsonObject = oneUrlObject;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The extra value chooses how a tap opens the row. The first prefix
                            // passes appid and feedsid to an ad helper. outside opens the url in
                            // another app through ACTION_VIEW. sendUserInfo opens an in-app page
                            // with query values appended. Anything else, or no extra at all, opens
                            // the in-app web page with the name as its title.
                            if(jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA).startsWith("baiducontent")){
                                Adconstant.jumpToBaiduCpuAd(jsonObject.getString("appid"),jsonObject.getInt("feedsid"),nameString, getActivity());
                            }
                            else if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA).startsWith("outside")){
                                Uri uri = Uri.parse(jsonObject.getString(JSON_OBJECT_KEY_URL));
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }else if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA).equals("sendUserInfo")){
                                Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
                                String url = jsonObject.getString(JSON_OBJECT_KEY_URL);
                                CommUser user =  CommConfig.getConfig().loginedUser;

                                String param = "";
                                if (user!=null) {
                                    param = "&userId=" + user.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                }

                                // Example: for a url ending in /p and a logged-in user, the result
                                // ends in /p?client=app&lottery=L&userId=ID&access_token=TOKEN. A
                                // url that already has ? gets the same values after &. Without a
                                // user, param is empty and only client and lottery are added.
                                if (url.contains("?")) {
                                    url = url + "&client=app" + "&lottery="+Constants.LOTTERY+param;
                                } else {
                                    url = url + "?client=app" + "&lottery="+Constants.LOTTERY+param;
                                }
                                intent.putExtra("url", url);
                                // the user id and access token are left out of the log
                                Log.d("url=",url.replace(param, ""));
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), NewGaolatWebViewActivity.class);
                                intent.putExtra("url", jsonObject.getString(JSON_OBJECT_KEY_URL));
                                intent.putExtra("title",nameString);
                                startActivity(intent);
                            }
                            // Counts the tap under the row's name; reached only when opening the
                            // link above did not throw.
                            MobclickAgent.onEvent(LingLingApplication.instance(), "click", nameString);

                        }catch (Exception e){
                            e.printStackTrace();
                            // Any failure, such as a missing url, appid or feedsid, or no app to
                            // handle an outside link, ends here with a short message.
                            Toast.makeText(getActivity(), "无法打开该链接", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }

    }

    /**
     * Binds the two labels and sets their visibility from the online config.
     */
    private void initLiveCountTime() {
        liveCounttimeTextView_qxc = (TextView) mToolboardView
                .findViewById(R.id.disc_live_countdowntime_qxc);
        liveCounttimeTextView_plw = (TextView) mToolboardView
                .findViewById(R.id.disc_live_countdowntime_plw);
        // Boolean.valueOf returns true only for the text true (in any case), so a missing or
        // different value keeps both labels hidden.
        if (Boolean.valueOf(OnlineConfig.instance().getConfigparams("showForliveCountTime", "false"))) {
            liveCounttimeTextView_qxc.setVisibility(View.VISIBLE);
            liveCounttimeTextView_plw.setVisibility(View.VISIBLE);
        } else {
            liveCounttimeTextView_qxc.setVisibility(View.GONE);
            liveCounttimeTextView_plw.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void onClick(View v) {
        // Tool buttons only set a tab number, which is passed to processClick after the switch;
        // zero means no tab was chosen.
        int tabId = 0;
        switch (v.getId()) {
            case R.id.nav_hot_statistic:
                OnHotstatisticlayoutClick();
                break;
            case R.id.nav_buy_lottery:
                onBuylotterylayoutClick();
                break;
            case R.id.tigerherosLayout:
                onTigerHerosLayoutClick();
                break;
            case R.id.nav_gaolat_live:
                Intent intent = new Intent(getActivity(), GaolatLiveLotteryActivity.class);
                startActivity(intent);
                break;
            case R.id.tool_tuya:
                tabId = 4;
                break;
            case R.id.tool_currentsearch:
                tabId = 5;
                break;
            case R.id.souma:
                tabId = 3;
                break;
            case R.id.tool_classic_dream:
                tabId = 7;
                break;
            case R.id.to_tool_fragment:
                gotoToolFragment();

        }
        if (tabId > 0) {
            processClick(tabId);
        }
    }

    private void gotoToolFragment() {
        // Clicking mToolTvBt runs that view's own handler. When it was never set, the user gets a
        // hint about where the tools are instead.
        if (mToolTvBt != null) {
            mToolTvBt.performClick();
        } else {
            Toast.makeText(getActivity(), "请点击上方-工具-查看", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void jumpToActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Static so that other screens can open the number search with their own Context.
     */
    public static void onSoumaClick(Context context) {
        MobclickAgent.onEvent(LingLingApplication.instance(), "souma", "click");
        Intent intent = new Intent(context, NewGaolatWebViewActivity.class);

        String url = OnlineConfig.instance().getConfigparams("soumaUrl",
                "http://numbers.example/search/replace.html");

        // When UtilTools.isNullString flags the configured value, the default page is used as
        // well.
        intent.putExtra(
                "url",
                UtilTools.isNullString(url) ? "http://numbers.example/search/replace.html"
                        : url);
        intent.putExtra("title", "号码搜索");
        context.startActivity(intent);
    }

    private void OnHotstatisticlayoutClick() {
        Intent intent = new Intent(getActivity(), GaolatStatisticMainActivity.class);
        startActivity(intent);
    }

    private void onTigerHerosLayoutClick() {
        Intent intent = new Intent(getActivity(), TigerHerosMainActivity.class);
        startActivity(intent);
    }

    private void onBuylotterylayoutClick() {
        // Logged-in users go straight to the simulated betting screen. Others go through the login
        // check, and nothing is opened after it.
        if (LoginConstant.isLogin()) {

            Intent intent = new Intent(getActivity(), ImitateLotteryMainActivity.class);
            startActivity(intent);
        } else {
            try {
                CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {
                    @Override
                    public void onComplete(LoginResponse response) {
                        // errCode 0 means success and nothing more is done; any other code goes to
                        // the community failure handling. Exceptions thrown by the check itself
                        // are ignored.
                        if( response.errCode == 0){
                            return;
                        }else {
                            CommunityUtil.processLoginFail(getActivity(), response);
                        }
                    }
                });
            } catch (Exception e) {

            }

        }
    }

    /**
     * 倒计时间显示
     *
     *
     */
    class LiveTimeCount extends CountDownTimer {
        /**
         * Seconds per day, hour and minute, used by onTick to split the remaining time.
         */
        private static final int SECANDPERDAY = 24 * 60 * 60;
        private static final int SECANDPERHOUR = 60 * 60;
        private static final int SECANDPERMIN = 60;

        public LiveTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown reaches zero, shows a dialog and switches both labels to the live
            // text, provided the labels were bound.
            if (liveCounttimeTextView_qxc != null) {
                LotteryUtil.popInfoDialog(getActivity(),
                        "开奖直播即将开始，祝君中奖！");
                liveCounttimeTextView_qxc.setText("七星彩直播中");
                liveCounttimeTextView_plw.setText("排列五直播中");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (liveCounttimeTextView_qxc != null) {
                // Example: 90061000 ms left gives 90061 s, which splits into day 1, hour 1
                // (3661/3600), minute 1 and second 1, so the first label reads 七星彩剩余：1天1小时1分1秒.
                // Zero parts are left out, except seconds.
                long totalSecondsUntilFinished = millisUntilFinished / 1000;
                int day, hour, minute, second;
                day = (int) millisUntilFinished / 1000 / SECANDPERDAY;
                hour = (int) (totalSecondsUntilFinished % SECANDPERDAY)
                        / SECANDPERHOUR;
                minute = (int) (totalSecondsUntilFinished % SECANDPERHOUR)
                        / SECANDPERMIN;
                second = (int) totalSecondsUntilFinished % SECANDPERMIN;

                StringBuffer sb = new StringBuffer();
                // The second label never shows days.
                StringBuffer sb2 = new StringBuffer();
                sb.append("七星彩剩余：");
                sb2.append("排列五剩余：");
                if (day > 0) {
                    sb.append(day);
                    sb.append("天");
                }

                if (hour > 0) {
                    sb.append(hour);
                    sb.append("小时");
                    sb2.append(hour);
                    sb2.append("小时");
                }

                if (minute > 0) {
                    sb.append(minute);
                    sb.append("分");
                    sb2.append(minute);
                    sb2.append("分");
                }

                sb.append(second);
                sb.append("秒");
                sb2.append(second);
                sb2.append("秒");
                liveCounttimeTextView_qxc.setText(sb.toString());
                // When the hour part is 23 and the minute part is at least 50, for any day count,
                // the second label shows live text instead of the countdown.
                if (hour == 23 && minute >= 50) {
                    liveCounttimeTextView_plw.setText("排列五直播中");
                } else
                    liveCounttimeTextView_plw.setText(sb2.toString());
            }
        }

    }

    /**
     * True from 20:30 to 20:39 on any day, in the device's time zone; for example, 20:40 gives
     * false.
     */
    private boolean isOnLive_plw() {
        long currentTimeInMilis = System.currentTimeMillis();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTimeInMilis);
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int min = currentCalendar.get(Calendar.MINUTE);
        //20:30--20:40 live
        if (hour != 20)
            return false;

        if (min < 30 || min >= 40)
            return false;

        return true;
    }

    /**
     * Same 20:30 to 20:39 window, but only on Sunday, Tuesday and Friday.
     */
    private boolean isOnLive() {
        long currentTimeInMilis = System.currentTimeMillis();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentTimeInMilis);
        int day = currentCalendar.get(Calendar.DAY_OF_WEEK);

        if (day != Calendar.SUNDAY && day != Calendar.TUESDAY
                && day != Calendar.FRIDAY)
            return false;

        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int min = currentCalendar.get(Calendar.MINUTE);

        //20:30--20:40 live
        if (hour != 20)
            return false;

        if (min < 30 || min >= 40)
            return false;

        return true;
    }


    /**
     * Message code that mHandler acts on.
     */
    static final int UPDATETIGERHEROSTEXTVIEW = 4;
    /**
     * Created with the fragment, so it delivers on the Looper of the thread that built it.
     * updateTigerHerosTextView runs on a background thread and reaches the view only through this
     * handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATETIGERHEROSTEXTVIEW) {
                // The view is looked up on each message; msg.obj holds the text built in
                // updateTigerHerosTextView.
                TextView tigerherostextView = (TextView) mToolboardView.findViewById(R.id.tigerherostextview);
                tigerherostextView.setText(msg.obj.toString());
            }
        }

    };

    /**
     * Runs on the InitTask thread. Picks winners for the latest draw number from the database or
     * the server and posts up to three lines to mHandler.
     */
    private void updateTigerHerosTextView() {

        // The newest issue number from the local draw table. Integer.valueOf throws for
        // non-numeric text, which InitTask swallows. Zero means no draws are stored, so nothing is
        // shown.
        int expect = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getTopExt(1));
        if (expect == 0)
            return;

        List<TigerHero> list = null;
        // In database mode, the server is asked only when the table has nothing for this issue and
        // that issue's access flag is not set; a failed fetch leaves the list empty.
        if (HotStatistic.isGetTigerHerosfromdb()) {
            //从本地取出虎英雄数据
            list = TigerHeroDbOperater.instance(LingLingApplication
                    .instance()).getTigerHeros(expect, 3);

            if (list.size() == 0) {
                AccessFlagDbOperator op = AccessFlagDbOperator.instance(LingLingApplication
                        .instance());

                if (!op.getAccessFlag(expect).isTigerherosAccess()) {
                    try {
                        list = HotStatistic.fetchTigerHerosFromServer(expect, 3);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            try {
                // Time of the last fetch, kept in preferences; the default of 0 makes the first
                // run fetch.
                long time_last_update_tigers = LingLingApplication
                        .instance().getmSettings()
                        .getLong("tigers_update_time_qxc", 0);

                //判断是否到达更新时间，5分钟更新一次
                Calendar lastTime = Calendar.getInstance();
                lastTime.setTimeInMillis(time_last_update_tigers);
                lastTime.add(Calendar.MINUTE, 5);
                // Example: after a fetch at 10:00, the next fetch happens only after 10:05; until
                // then the local table is used.
                if (System.currentTimeMillis() > lastTime.getTimeInMillis()) {
                    list = HotStatistic.fetchTigerHerosFromServer(expect, 20);
                    //更新更新时间
                    SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                    // Saved only after a fetch has returned without an exception; a fetch that
                    // throws falls to the catch, which reads the local table.
                    editor.putLong("tigers_update_time_qxc", System.currentTimeMillis());
                    editor.commit();
                } else {
                    //从本地取出虎英雄数据
                    list = TigerHeroDbOperater.instance(
                            LingLingApplication.instance()).getTigerHeros(
                            expect, 3);
                }
            } catch (Exception e) {
                list = TigerHeroDbOperater.instance(
                        LingLingApplication.instance()).getTigerHeros(
                        expect, 3);
            }
        }
        // A null or empty list posts nothing, so the previous text stays on screen.
        if (null != list && list.size() > 0) {
            String text = "";
            // At most three lines are built, even when twenty entries were fetched.
            for (int i = 0; i < 3 && i < list.size(); i++) {
                TigerHero hero = list.get(i);
                text += "恭喜用户" + "  " + hero.getUserid() + " 中奖" + "   " + hero.getAwardcoin() + " 积分！\n";
            }

            Message msg = new Message();
            msg.what = UPDATETIGERHEROSTEXTVIEW;
            msg.obj = text;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Each execution runs updateTigerHerosTextView off the main thread and ignores any exception
     * it throws.
     */
    private class InitTask extends
            AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                updateTigerHerosTextView();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
