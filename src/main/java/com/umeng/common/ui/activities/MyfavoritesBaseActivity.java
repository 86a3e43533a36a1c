/*
 * Shows a two-button switch over a fragment area, styled like the topic screen, but leaves the
 * shared Constants.LOTTERY untouched and passes the choice straight to the subclass. onCreate
 * binds the layout and fragment container, then calls initParams, initTitle and initFragment in
 * that order. Clicking the unselected button restyles both buttons and calls showFragment with
 * Constants.LOTTERY1 or Constants.LOTTERY2. The back button hides the switch and finishes the
 * activity.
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

public abstract class MyfavoritesBaseActivity extends BaseFragmentActivity implements OnClickListener {

    private TextView mTitleView;
    public MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;

    public View[] mDots;

    public Fragment[] mFragments;

    private String baseLottery;
    public TextView lotteryButton1;
    public TextView lotteryButton2;
    public View mBtnContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
	// Set FragmentContainerId
	setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
	initParams();
	initTitle();
	// Runs last, after the buttons are styled and selected, because initTitle itself shows no
	// fragment.
	initFragment();
    }

    @Override
    protected void onResume() {

	super.onResume();

    }
  
    private void initTitle() {
	baseLottery=Constants.LOTTERY;
	findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
	mTitleView = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
	mTitleView.setText("收藏");
	
	mBtnContainerView = findViewById(ResFinder.getId("umeng_comm_my_msg_item_content"));
	findViewById(ResFinder.getId("umeng_comm_title_setting_btn")).setVisibility(View.GONE);

	lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
	lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));

	// Initial selection follows Constants.LOTTERY: null, empty or "1" selects the first button,
	// and any other value selects the second.
	if (TextUtils.isEmpty(Constants.LOTTERY) || "1".equals(Constants.LOTTERY)) {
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

    }

    private OnClickListener switchListener = new OnClickListener() {
	@Override
	public void onClick(View arrg0) {
	    // The other button's selected state is the guard, so repeated taps on the current button
	    // do nothing.
	    if (arrg0.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()) {
		// Switching paints the selected text with Color.BLUE, while initTitle used the parsed hex
		// color.
		lotteryButton1.setTextColor(Color.BLUE);
		lotteryButton1.setTextSize(22);
		lotteryButton1.setSelected(true);
		lotteryButton1.getPaint().setFakeBoldText(true);
		lotteryButton2.setTextColor(Color.GRAY);
		lotteryButton2.setTextSize(18);
		lotteryButton2.setSelected(false);
		lotteryButton2.getPaint().setFakeBoldText(false);
		// The chosen key goes to the subclass as an argument, and Constants.LOTTERY is not
		// written, so other code keeps seeing the value from entry.
		showFragment(Constants.LOTTERY1);
	    } else if (arrg0.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()) {

		lotteryButton1.setTextColor(Color.GRAY);
		lotteryButton1.setTextSize(18);
		lotteryButton1.setSelected(false);
		lotteryButton1.getPaint().setFakeBoldText(false);
		lotteryButton2.setTextColor(Color.BLUE);
		lotteryButton2.setTextSize(22);
		lotteryButton2.setSelected(true);
		lotteryButton2.getPaint().setFakeBoldText(true);
		showFragment(Constants.LOTTERY2);
	    }
	    
	}
    };

 
    @Override
    public void onClick(View view) {
    // Nothing shared needs restoring here, because the switch in this class never writes
    // Constants.LOTTERY.
    lotteryButton1.setVisibility(View.GONE);
    lotteryButton2.setVisibility(View.GONE);
	finish();

    }

    @Override
    protected void onPause() {
	// Unlike the back path, pausing neither hides the switch nor finishes, so the activity
	// survives going to the background.
	super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return super.onKeyDown(keyCode, event);
					
    }
    /**
     * Called from onCreate after the layout is set and before the switch views are bound.
     */
    public abstract void initParams();
    /**
     * Responsible for the first content shown; the switch calls showFragment only on later clicks.
     */
    public abstract void initFragment();
    /**
     * Receives Constants.LOTTERY1 or Constants.LOTTERY2, depending on which button became
     * selected.
     */
    public abstract void showFragment(String lottery);

}
