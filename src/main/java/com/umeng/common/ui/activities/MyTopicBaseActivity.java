/*
 * Hosts a two-button switch above a fragment area and keeps the shared Constants.LOTTERY value in
 * step with the selected button. onCreate sets the layout and fragment container, then calls the
 * subclass's initParams before initTitle. initTitle styles the buttons from the current
 * Constants.LOTTERY and ends by calling the subclass's showFragment. Each switch click writes "1"
 * or "2" into Constants.LOTTERY, sets Constants.AK_CHANGE and asks the subclass to show content
 * again. Leaving through the back button or onPause puts back the value captured on entry and
 * finishes the activity.
 */
package com.umeng.common.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;

public abstract class MyTopicBaseActivity extends BaseFragmentActivity implements OnClickListener {

    private TextView mTitleView;
    /**
     * Read from the global config once, when the instance is built, not on each resume.
     */
    public MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;

    public View[] mDots;

    public View mFragmentContainerView;

    public Fragment[] mFragments;

    /**
     * Value of Constants.LOTTERY captured in initTitle and put back on exit, so a switch made on
     * this screen does not outlast it.
     */
    private String baseLottery;

    public View mBtnContainerView;
    public TextView lotteryButton1;
    public TextView lotteryButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
        // Set FragmentContainerId
        setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
        // Subclass setup runs first because initTitle ends by calling showFragment, so anything
        // showFragment needs must already be in place.
        initParams();
        initTitle();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void initTitle() {
        // Snapshot taken before any click can change Constants.LOTTERY.
        baseLottery = Constants.LOTTERY;
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mTitleView = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
        mTitleView.setText("话题");
        // Hidden here, and nothing in this class makes it visible again, so that is left to the
        // subclass.
        mFragmentContainerView = findViewById(ResFinder.getId("umeng_comm_my_msg_fragment"));
        mFragmentContainerView.setVisibility(View.GONE);
        mBtnContainerView = findViewById(ResFinder.getId("umeng_comm_my_msg_item_content"));
        findViewById(ResFinder.getId("umeng_comm_title_setting_btn")).setVisibility(View.GONE);

        lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
        lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));

        // A null or empty value counts as "1", so the first button is the default; any other
        // value, not only "2", selects the second button.
        if (TextUtils.isEmpty(Constants.LOTTERY) || "1".equals(Constants.LOTTERY)) {
            // Selected style is the highlight color at 22 sp and bold; unselected is gray at 18 sp
            // and regular.
            lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.setTextSize(22);
            lotteryButton2.setTextColor(Color.GRAY);
            lotteryButton1.getPaint().setFakeBoldText(true);
            lotteryButton2.setTextSize(18);
            lotteryButton1.setSelected(true);
            lotteryButton2.getPaint().setFakeBoldText(false);
        } else {

            lotteryButton1.setTextColor(Color.GRAY);
            lotteryButton1.setTextSize(18);
            lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
            lotteryButton1.getPaint().setFakeBoldText(false);
            lotteryButton2.setTextSize(22);
            lotteryButton2.setSelected(true);
            lotteryButton2.getPaint().setFakeBoldText(true);

        }
        // 一区按钮
        lotteryButton1.setOnClickListener(switchListener);
        // 二区按钮
        lotteryButton2.setOnClickListener(switchListener);
        lotteryButton1.setVisibility(View.VISIBLE);
        lotteryButton2.setVisibility(View.VISIBLE);
        // First display of content, made only after the selection state matches Constants.LOTTERY.
        showFragment();

    }

    private OnClickListener switchListener = new OnClickListener() {
        @Override
        public void onClick(View arrg0) {
            // A click acts only when it hits the button that is not yet selected; tapping the
            // selected one falls through both branches.
            if (arrg0.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()) {
                lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton1.setTextSize(22);
                lotteryButton1.setSelected(true);
                lotteryButton1.getPaint().setFakeBoldText(true);
                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                lotteryButton2.setSelected(false);
                lotteryButton2.getPaint().setFakeBoldText(false);
                // Global write, so other code reading Constants.LOTTERY sees the new value, and
                // AK_CHANGE marks that it changed.
                Constants.LOTTERY = "1";
                Constants.AK_CHANGE = true;
            } else if (arrg0.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()) {

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                lotteryButton1.setSelected(false);
                lotteryButton1.getPaint().setFakeBoldText(false);
                lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
                lotteryButton2.setTextSize(22);
                lotteryButton2.setSelected(true);
                lotteryButton2.getPaint().setFakeBoldText(true);
                Constants.LOTTERY = "2";
                Constants.AK_CHANGE = true;
            }
            // 刷新当前显示的内容
            if (Constants.AK_CHANGE) {
                showFragment();
            }
        }
    };

    @Override
    public void onClick(View view) {

        lotteryButton1.setVisibility(View.GONE);
        lotteryButton2.setVisibility(View.GONE);
        // Restores the entry value only if it differs, and only then raises AK_CHANGE, so an
        // unchanged selection leaves the flag as it was.
        if (!Constants.LOTTERY.equals(baseLottery)) {
            Constants.LOTTERY = baseLottery;
            Constants.AK_CHANGE = true;
        }
        finish();

    }

    @Override
    protected void onPause() {
        // Runs the same hide, restore and finish steps as the back button, so the activity closes
        // whenever it leaves the foreground.
        super.onPause();
        lotteryButton1.setVisibility(View.GONE);
        lotteryButton2.setVisibility(View.GONE);
        if (!Constants.LOTTERY.equals(baseLottery)) {
            Constants.LOTTERY = baseLottery;
            Constants.AK_CHANGE = true;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from onCreate after the layout is set and before the title and switch views are
     * bound.
     */
    public abstract void initParams();

    /**
     * Called at the end of initTitle and after each click while AK_CHANGE is true;
     * Constants.LOTTERY already holds the current selection each time.
     */
    public abstract void showFragment();

}
