/*
 * Shows favorites for one of two lotteries, keeping one fragment per lottery instead of rebuilding
 * it on each switch. onCreate sets the layout and fragment container, allocates the two slots,
 * styles the title and switch buttons from Constants.LOTTERY, and adds an initial
 * FavoritesFragment. A tap on the unselected button restyles both buttons and calls showFragment
 * with LOTTERY1 or LOTTERY2. That call either creates and adds the fragment for that lottery or
 * shows the one already stored.
 */
package com.umeng.comm.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class NewFavoritesActivity extends BaseFragmentActivity {

    /**
     * Holds one fragment per lottery at index lottery number minus one. initParams fills it with
     * two empty slots.
     */
    public Fragment[] mFragments;
	
	/**
     * 切换按钮组件
     */
    public TextView lotteryButton1, lotteryButton2;
	
	private TextView mTitleView;

	
	/**
	 * 切换监听器
	 */
	private OnClickListener switchListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only a tap on the unselected button switches, so a tap on the current lottery does
			// not call showFragment.
			if (v.getId() == ResFinder.getId("lottery_switch_button_one") && lotteryButton2.isSelected()) {
				lotteryButton1.setTextColor(Color.BLUE);
				lotteryButton1.setTextSize(22);
				lotteryButton1.setSelected(true);
				lotteryButton1.getPaint().setFakeBoldText(true);
				
				lotteryButton2.setTextColor(Color.GRAY);
				lotteryButton2.setTextSize(18);
				lotteryButton2.setSelected(false);
				lotteryButton2.getPaint().setFakeBoldText(false);
				
				showFragment(Constants.LOTTERY1);
			} else if (v.getId() == ResFinder.getId("lottery_switch_button_two") && lotteryButton1.isSelected()) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
		// The container id is set before any fragment is added.
		setFragmentContainerId(ResFinder.getId("umeng_comm_my_msg_fragment"));
		
		// initParams must run before any switch, because showFragment(String) indexes mFragments.
		initParams();
		initTitle();
		
		initFragment();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	

	private void initTitle() {
		findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lotteryButton1.setVisibility(View.GONE);
				lotteryButton2.setVisibility(View.GONE);
				
				finish();
			}
		});
		
		mTitleView = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
		mTitleView.setText("收藏");
		
		findViewById(ResFinder.getId("umeng_comm_title_setting_btn")).setVisibility(View.GONE);
		
		lotteryButton1 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_one"));
		lotteryButton2 = (TextView) findViewById(ResFinder.getId("lottery_switch_button_two"));
		
		// An empty Constants.LOTTERY counts as "1". Only the chosen button is marked selected, and
		// the switch guard relies on that.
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
	
	public void initParams() {
        mFragments = new Fragment[2];
    }
	
	public void initFragment() {
		
		// This initial fragment is not stored in mFragments, so the first switch to either lottery
		// creates and adds a separate fragment for it.
		FavoritesFragment favoritesFragment = new FavoritesFragment();	
		favoritesFragment.setLottery(Constants.LOTTERY);
		addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), favoritesFragment);
		showFragment(favoritesFragment);
	}
	
	public void showFragment(String lottery) {
		// 彩种编号从1开始，对应数组下标从0开始
		Integer index = Integer.parseInt(lottery) - 1;
		
        // Each slot is filled once and then reused. For example, the first switch to "2" gives
        // index 1: a fragment is created, stored and added, and later switches to "2" just show
        // it. A non-numeric lottery throws NumberFormatException, and "3" gives index 2, which
        // throws ArrayIndexOutOfBoundsException.
        if (mFragments[index] == null) {
        	FavoritesFragment fragment = new FavoritesFragment();
    		fragment.setLottery(lottery);
            mFragments[index] = fragment;
            addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), fragment);
        } else {
            showFragment(mFragments[index]);
        }
    }
}
