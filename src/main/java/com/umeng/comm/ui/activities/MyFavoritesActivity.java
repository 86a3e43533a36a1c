/*
 * Shows the user's favorites for one of two lotteries, with two text buttons under the title that
 * switch between them. onCreate reads the extras, builds the title bar and buttons, styles the
 * button matching Constants.LOTTERY, and adds a FavoritesFragment for that lottery. A tap on the
 * unselected button restyles both buttons and replaces the fragment with a new one for the other
 * lottery. The back button and the title both hide the buttons and finish the activity.
 */
package com.umeng.comm.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class MyFavoritesActivity extends BaseFragmentActivity {
	private ImageView button_return;
	private TextView mTitleView;
	private TextView lotteryButton1;
	private TextView lotteryButton2;
	
	protected CommunitySDK mCommunitySDK;

	/**
	 * 用户
	 */
	protected CommUser mUser;

	/**
	 * 列表类型
	 */
	protected Integer listType;

	/**
	 * 收藏Fragment
	 */
	private FavoritesFragment favoritesFragment = null;

	/**
	 * 切换监听器
	 */
	private OnClickListener switchListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The isSelected check means only a tap on the unselected button acts, and a tap on
			// the button already shown does nothing. For example, with button two selected,
			// tapping button one makes it blue, 22 and bold, sets button two to black, 18 and
			// plain, and shows a new fragment for LOTTERY1.
			if (v.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()) {
				lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton1.setTextSize(22);
				lotteryButton1.setSelected(true);
				lotteryButton1.getPaint().setFakeBoldText(true);
				
				lotteryButton2.setTextColor(Color.parseColor("#000000"));
				lotteryButton2.setTextSize(18);
				lotteryButton2.setSelected(false);
				lotteryButton2.getPaint().setFakeBoldText(false);
				
				favoritesFragment = new FavoritesFragment();
				favoritesFragment.setLottery(Constants.LOTTERY1);
				replaceFragment(favoritesFragment);
			} else if (v.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()) {
				lotteryButton1.setTextColor(Color.parseColor("#000000"));
				lotteryButton1.setTextSize(18);
				lotteryButton1.setSelected(false);
				lotteryButton1.getPaint().setFakeBoldText(false);
				
				lotteryButton2.setTextColor(Color.parseColor("#4169E1"));
				lotteryButton2.setTextSize(22);
				lotteryButton2.setSelected(true);
				lotteryButton2.getPaint().setFakeBoldText(true);
				
				favoritesFragment = new FavoritesFragment();
				favoritesFragment.setLottery(Constants.LOTTERY2);
				replaceFragment(favoritesFragment);
			}
		}
		
	};
	
	/**
	 * 标题栏的返回监听器
	 */
	private OnClickListener returnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			lotteryButton1.setVisibility(View.GONE);
			lotteryButton2.setVisibility(View.GONE);
			
			finish();
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// getExtras() is null if the starting intent carries no extras, so this activity must be
		// launched with extras or these calls throw. A missing "user" leaves mUser null, and a
		// missing list type key gives 0.
		mUser = getIntent().getExtras().getParcelable("user");
        listType = getIntent().getExtras().getInt("LIST_TYPE ");
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));

		// initView must run first, since it assigns the two switch buttons that initSwitchView
		// styles and both listeners read.
		initView();
		initSwitchView();
		initFragment();
	}

	private void initView() {
		button_return = (ImageView) findViewById(ResFinder.getId("umeng_comm_title_back_btn"));
		button_return.setOnClickListener(returnListener);
		
		mTitleView = (TextView)findViewById(ResFinder.getId("umeng_comm_title_tv"));
		mTitleView.setText("收藏");
		mTitleView.setOnClickListener(returnListener);

		findViewById(ResFinder.getId("umeng_comm_title_setting_btn")).setVisibility(View.GONE);
		
		lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
		lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));
	}

	public void initSwitchView() {
		// An empty Constants.LOTTERY counts as lottery "1", and any other value selects button
		// two. Only the chosen button is marked selected, which the isSelected check in
		// switchListener relies on.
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
		
		lotteryButton1.setOnClickListener(switchListener);
		lotteryButton2.setOnClickListener(switchListener);
		lotteryButton1.setVisibility(View.VISIBLE);
		lotteryButton2.setVisibility(View.VISIBLE);
	}

	
	public void initFragment() {
		favoritesFragment = new FavoritesFragment();	
		// The first fragment gets Constants.LOTTERY itself, which may be empty, while later
		// switches pass LOTTERY1 or LOTTERY2.
		favoritesFragment.setLottery(Constants.LOTTERY);
		addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), favoritesFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
