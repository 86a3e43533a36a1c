/*
 * Activity that hosts one PredictionListTabFragment for one of two lotteries, selected by two
 * switch buttons. onCreate reads the user and list type from the intent, builds the views, styles
 * the switch from Constants.LOTTERY and adds the first fragment. Tapping the unselected button
 * restyles both buttons and replaces the fragment with a new one for Constants.LOTTERY1 or
 * LOTTERY2. The hide/show control flips the shared Constants.LIST_FEED_HIDE_OR_SHOW and sends a
 * local broadcast. A registered receiver updates listType, so later fragments get the new value.
 * onDestroy unregisters that receiver and sets Constants.AK_CHANGE.
 */
package com.galtarex.prediction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.list.PredictionListTabFragment;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;

public class PredictionListActivity extends BaseFragmentActivity {
    private LinearLayout button_return;
    private LinearLayout feed_hide_or_show_layout;
    private TextView feed_hide_or_show;
    private TextView predictionRemarkBtn;
    protected Drawable tabSelectYes;
    protected Drawable tabSelectNo;
    private TextView lotteryButton1;
    private TextView lotteryButton2;
    /**
     * Holds 1 or 2. initSwitchView and switchListener set it, and initFragment reads it to choose
     * the lottery.
     */
    protected Integer chooseLottery;
    private PredictionListTabFragment predictionListTabFragment1 = null;
    private PredictionListTabFragment predictionListTabFragment2 = null;
    /**
     * Read first from the intent and later replaced by the list-type broadcast; it is passed into
     * every new fragment's arguments.
     */
    protected Integer listType;

    protected CommunitySDK mCommunitySDK;
    protected View mRootView;
    protected CommUser mUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTheme(ResFinder.getStyle(Constants.theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiver is registered here and unregistered in onDestroy, using the same
        // DeviceUtils context for both.
        registerBroadcast();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // getExtras() must not be null, or onCreate throws. The key "LIST_TYPE ", trailing space
        // included, is also used in the fragment bundles and the receiver, so all three must match
        // exactly; a missing int reads as 0.
        mUser = getIntent().getExtras().getParcelable("user");
        listType = getIntent().getExtras().getInt("LIST_TYPE ");
        // Window features have to be requested before setContentView adds content, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("umeng_comm_list_home_layout"));
        // The order matters: initView assigns the button fields that initSwitchView styles, and
        // initSwitchView sets chooseLottery, which initFragment reads.
        initView();
        initSwitchView();
        initFragment();
    }

    private void initView() {
        tabSelectYes = getResources().getDrawable(R.drawable.umeng_comm_members_button_bg3);
        tabSelectNo = getResources().getDrawable(R.drawable.umeng_comm_members_button_bg4);
        button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
        lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));
        feed_hide_or_show_layout = (LinearLayout) findViewById(ResFinder.getId("feed_hide_or_show_layout"));
        feed_hide_or_show_layout.setOnClickListener(feedHideOrShowListener);
        feed_hide_or_show = (TextView) findViewById(ResFinder.getId("feed_hide_or_show"));
        // The label follows the shared flag: 0 shows one text and any other value shows the other,
        // matching the toggle in feedHideOrShowListener.
        if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
            feed_hide_or_show.setText("收起");
        } else {
            feed_hide_or_show.setText("展开");
        }
        predictionRemarkBtn = (TextView) findViewById(R.id.prediction_remark_btn);
        predictionRemarkBtn.setVisibility(View.VISIBLE);
        predictionRemarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PredictionListActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constants.WEB_LINK_BDSM);
                startActivity(intent);
            }
        });

    }


    public void initSwitchView() {
        // An empty or null Constants.LOTTERY, or "1", selects the first lottery; any other value
        // selects the second.
        if (TextUtils.isEmpty(Constants.LOTTERY) || "1".equals(Constants.LOTTERY)) {
            lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.setTextSize(22);
            lotteryButton2.setTextColor(Color.GRAY);
            lotteryButton1.getPaint().setFakeBoldText(true);
            lotteryButton2.setTextSize(18);
            // The selected state is what switchListener checks to decide whether a tap should
            // switch.
            lotteryButton1.setSelected(true);
            lotteryButton2.getPaint().setFakeBoldText(false);
            chooseLottery = 1;
        } else {
            lotteryButton1.setTextColor(Color.GRAY);
            lotteryButton1.setTextSize(18);
            lotteryButton1.getPaint().setFakeBoldText(false);
            lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton2.setTextSize(22);
            lotteryButton2.setSelected(true);
            lotteryButton2.getPaint().setFakeBoldText(true);
            chooseLottery = 2;
        }
        lotteryButton1.setOnClickListener(switchListener);
        lotteryButton2.setOnClickListener(switchListener);
    }

    public void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LIST_USER", mUser);
        bundle.putInt("LIST_TYPE ", listType);
        // After initSwitchView, chooseLottery is 1 or 2, so exactly one branch adds a fragment.
        if (chooseLottery == 1) {
            bundle.putString("LIST_LOTTERY", Constants.LOTTERY1);
            predictionListTabFragment1 = new PredictionListTabFragment();
            predictionListTabFragment1.setArguments(bundle);
            addFragment(ResFinder.getId("list_fragment_container"), predictionListTabFragment1);
        } else if (chooseLottery == 2) {
            bundle.putString("LIST_LOTTERY", Constants.LOTTERY2);
            predictionListTabFragment2 = new PredictionListTabFragment();
            predictionListTabFragment2.setArguments(bundle);
            addFragment(ResFinder.getId("list_fragment_container"), predictionListTabFragment2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(DeviceUtils.getContext()).unregisterReceiver(listResetReceiver);
        // A shared static flag is set when this screen is destroyed.
        Constants.AK_CHANGE = true;
    }

    private View.OnClickListener switchListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", mUser);
            bundle.putInt("LIST_TYPE ", listType);
            // A tap switches only when the other button is selected. For example, with button one
            // selected, tapping it again matches neither branch and does nothing.
            if (v.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()) {
                lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton1.setTextSize(22);
                lotteryButton1.setSelected(true);
                lotteryButton1.getPaint().setFakeBoldText(true);
                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                lotteryButton2.setSelected(false);
                lotteryButton2.getPaint().setFakeBoldText(false);
                chooseLottery = 1;
                bundle.putString("LIST_LOTTERY", Constants.LOTTERY1);
                predictionListTabFragment1 = new PredictionListTabFragment();
                predictionListTabFragment1.setArguments(bundle);
                // Each switch builds a new fragment carrying the current listType, which may have
                // changed by broadcast since onCreate.
                replaceFragment(predictionListTabFragment1);
            } else if (v.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()) {
                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                lotteryButton1.setSelected(false);
                lotteryButton1.getPaint().setFakeBoldText(false);
                lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton2.setTextSize(22);
                lotteryButton2.setSelected(true);
                lotteryButton2.getPaint().setFakeBoldText(true);
                chooseLottery = 2;
                bundle.putString("LIST_LOTTERY", Constants.LOTTERY2);
                predictionListTabFragment2 = new PredictionListTabFragment();
                predictionListTabFragment2.setArguments(bundle);
                replaceFragment(predictionListTabFragment2);

            }
        }
    };

    private View.OnClickListener feedHideOrShowListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The flag flips between 0 and 1, and any non-zero value becomes 0.
            if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
                Constants.LIST_FEED_HIDE_OR_SHOW = 1;
                feed_hide_or_show.setText("展开");
            } else {
                Constants.LIST_FEED_HIDE_OR_SHOW = 0;
                feed_hide_or_show.setText("收起");
            }
            Intent intent = new Intent();
            // The intent has no extras, so receivers must read the new state from
            // Constants.LIST_FEED_HIDE_OR_SHOW.
            intent.setAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
            manager.sendBroadcast(intent);
        }
    };

    private BroadcastReceiver listResetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, the current listType is kept as the default.
            listType = intent.getIntExtra("LIST_TYPE ", listType);
        }
    };

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Only the PREDICTION_LIST_TYPE_CHANGE action reaches listResetReceiver.
        intentFilter.addAction("PREDICTION_LIST_TYPE_CHANGE");
        LocalBroadcastManager.getInstance(DeviceUtils.getContext()).registerReceiver(listResetReceiver, intentFilter);

    }
}
