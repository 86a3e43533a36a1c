/*
 * Hosts two PostedPredictionFeedsFragment pages in a ViewPager, one per lottery constant, with two
 * title text views and a sliding cursor above them. Tapping a title switches the page and restyles
 * both titles. Swiping fires onPageSelected, which moves the cursor and sets the selected state.
 * Page fragments are created lazily and cached in fields, and each receives the user stored by
 * setCurrentUser. initTab picks the first page shown from Constants.LOTTERY.
 */
package com.umeng.comm.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.presenter.impl.NullPresenter;

public class PostedPredictionFeedsTabFragment extends BaseFragment<Void, NullPresenter>{
	private TextView mCommentReceivedTv;
	private TextView mCommentPostedTv;
	private ViewPager mViewPager;
	private View mTabCursor;
	/**
	 * Tab the cursor currently rests on; moveTabCurosr reads it as the animation start and then
	 * overwrites it.
	 */
	private int mCurrentTab;
	private int mScreenWidth;
	/**
	 * Base cursor offset in px, set to 50 by initTab; moveTabCurosr derives both cursor positions
	 * from it.
	 */
	private int mTabDistance;
	/**
	 * Must be set before the pages are created, since getFragment copies it into each page's
	 * arguments.
	 */
	protected CommUser mUser = null;
	PostedPredictionFeedsFragment mReceiveFragment;
	PostedPredictionFeedsFragment mPostedFragment;
	private FragmentPagerAdapter mAdapter;


	public void setCurrentUser(CommUser user) {
		this.mUser = user;
	}

	@Override
	protected int getFragmentLayout() {
		return ResFinder.getLayout("user_info_layout_prediction_fcztitle");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initWidgets() {
		mScreenWidth = DeviceUtils.getScreenSize(getActivity()).x;
		mCommentReceivedTv = (TextView) findViewById(ResFinder.getId("umeng_comm_comment_received"));
		mCommentReceivedTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Colors, sizes and bold state are applied only here, in the other title's handler
				// and in initTab; onPageSelected updates just the cursor and the selected flags.
				mViewPager.setCurrentItem(0);
				mCommentReceivedTv.setTextColor(Color.parseColor("#4A90E2"));
				mCommentReceivedTv.setTextSize(22);
				mCommentPostedTv.setTextColor(Color.GRAY);
				mCommentReceivedTv.getPaint().setFakeBoldText(true);
			    mCommentPostedTv.setTextSize(18);
				mCommentReceivedTv.setSelected(true);
				mCommentPostedTv.getPaint().setFakeBoldText(false);



			}
		});

		mCommentPostedTv = (TextView) findViewById(ResFinder.getId("umeng_comm_comment_posted"));
		mCommentPostedTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                mViewPager.setCurrentItem(1);
				mCommentPostedTv.setTextColor(Color.parseColor("#4A90E2"));
				mCommentPostedTv.setTextSize(22);
				mCommentReceivedTv.setTextColor(Color.GRAY);
				mCommentPostedTv.getPaint().setFakeBoldText(true);
				mCommentReceivedTv.setTextSize(18);
				mCommentPostedTv.setSelected(true);
				mCommentReceivedTv.getPaint().setFakeBoldText(false);

			}
		});

		mTabCursor = findViewById(ResFinder.getId("umeng_comm_tab_cursor"));

		mViewPager = (ViewPager) findViewById(ResFinder.getId("umeng_comm_comment_viewPager"));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				moveTabCurosr(position);
				changeSelectedTab(position);

			}
		});

		// The pager asks for items through getFragment, which returns the cached pages, so each
		// position gets one fragment instance.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return getFragment(position);
			}

			@Override
			public int getCount() {
				return 2;
			}
		};
		mViewPager.setAdapter(mAdapter);
		initTab();
	}



	private Fragment getFragment(int position) {
		// A new bundle is built on every call but used only when the page is first created; later
		// calls return the cached fragment unchanged.
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", mUser);
		if (position == 0) {
			if (mReceiveFragment == null) {
				bundle.putString(Constants.TAG_LOTTERY, Constants.LOTTERY1);
				mReceiveFragment = PostedPredictionFeedsFragment.newInstance();
				mReceiveFragment.setArguments(bundle);
			}
			return mReceiveFragment;
		} else if (position == 1) {
			if (mPostedFragment == null) {
				bundle.putString(Constants.TAG_LOTTERY, Constants.LOTTERY2);
				mPostedFragment = PostedPredictionFeedsFragment.newInstance();
				mPostedFragment.setArguments(bundle);
			}
			return mPostedFragment;
		}
		return null;
	}


	/**
	 * fromXDelta depends on the tab before the change, so mCurrentTab is read here and updated
	 * only afterwards. With mTabDistance 50, leaving tab 0 starts at 50 px and leaving tab 1
	 * starts at dip2px(80) + 150 px. The cursor ends at the same two offsets.
	 */
	private void moveTabCurosr(int position) {
		float fromXDelta = 0;
		if (mCurrentTab == 0) {
			fromXDelta = mTabDistance;
		} else {
			fromXDelta = CommonUtils.dip2px(getActivity(),80) + mTabDistance * 3;
		}

		float toXDelta = position == 0 ? mTabDistance : (CommonUtils.dip2px(getActivity(),80) + mTabDistance * 3);
		mCurrentTab = position;
		// Moves only horizontally, from fromXDelta to toXDelta in 180 ms; fill-after keeps the
		// cursor drawn at its end offset, since the view itself does not move.
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		animation.setDuration(180);
		animation.setFillAfter(true);
		mTabCursor.startAnimation(animation);
	}

	private void changeSelectedTab(int position) {
		mCommentReceivedTv.setSelected(position == 0);
		mCommentPostedTv.setSelected(position == 1);
	}

	private void initTab() {
		// Set before moveTabCurosr is called below, since the cursor offsets are computed from it;
		// with 50, tab 0 sits at 50 px.
		mTabDistance = 50;
		// A value of "1" opens the first page and anything else opens the second; the two branches
		// mirror the two title click handlers.
		if (Constants.LOTTERY.equals("1")){
			mViewPager.setCurrentItem(0);
			changeSelectedTab(0);
			// mCurrentTab is still 0 here, so this animates from 50 px to 50 px and just places
			// the cursor.
			moveTabCurosr(0);
			mViewPager.setCurrentItem(0);
			mCommentReceivedTv.setTextColor(Color.parseColor("#4A90E2"));
			mCommentReceivedTv.setTextSize(22);
			mCommentPostedTv.setTextColor(Color.GRAY);
			mCommentReceivedTv.getPaint().setFakeBoldText(true);
			mCommentPostedTv.setTextSize(18);
			mCommentReceivedTv.setSelected(true);
			mCommentPostedTv.getPaint().setFakeBoldText(false);


		} else {
			mViewPager.setCurrentItem(1);
			changeSelectedTab(1);
			// Starts from the tab 0 offset, as mCurrentTab is still 0, and slides to the tab 1
			// offset.
			moveTabCurosr(1);
			mViewPager.setCurrentItem(1);
			mCommentPostedTv.setTextColor(Color.parseColor("#4A90E2"));
			mCommentPostedTv.setTextSize(22);
			mCommentReceivedTv.setTextColor(Color.GRAY);
			mCommentPostedTv.getPaint().setFakeBoldText(true);
			mCommentReceivedTv.setTextSize(18);
			mCommentPostedTv.setSelected(true);
			mCommentReceivedTv.getPaint().setFakeBoldText(false);
		}

	}
}
