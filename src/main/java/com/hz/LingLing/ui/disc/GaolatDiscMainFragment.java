/*
 * Hosts a two-page swipeable screen whose pages are a GaolatDiscFragment and a ToolboardFragment,
 * switched either by swiping or by tapping two tab labels. onCreateView inflates the layout and
 * calls initWidgets, which wires the tab labels and the action-bar buttons and then builds the
 * pager through initViewPager. Every page selection restyles the two labels and slides a cursor
 * view between two x positions. mCurrentTab remembers the last page, so each slide starts from
 * where the cursor was. Page fragments are created lazily and cached in fields, so the adapter
 * hands out the same instance on each request.
 */
package com.hz.LingLing.ui.disc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gaolat.GaolatHowDowloadActivity;
import com.hz.LingLing.uibase.GaolatbarbaseFragment;
import com.hz.lottery.constant.Adconstant;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.util.ViewFinder;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GaolatDiscMainFragment extends GaolatbarbaseFragment {
	/**
	 * Created on the first request for page 0 and reused afterwards; it is handed the tool tab
	 * label when created.
	 */
	GaolatDiscFragment mDiscFragment;
	ToolboardFragment mToolFragment;
	private ViewPager mViewPager;
	private View mTabCursor;
	private TextView mDiscTvBt;
	private TextView mToolTvBt;
	private FragmentPagerAdapter mAdapter;
	private int mScreenWidth;
	private int mTabDistance;
	/**
	 * Page the cursor currently sits on; it starts at 0, matching the pager's initial page, and
	 * only moveTabCurosr updates it.
	 */
	private int mCurrentTab;

	protected ViewFinder mViewFinder;
	protected View mRootView;

	@Override
	protected String getTitle() {
		return getString(R.string.activity_label_toolboard);
	}
	@Override
	protected View initContentvView() {
		return getActivity().getLayoutInflater().inflate(R.layout.activity_singlepane_disc, null);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout params are not resolved against
		// the container; mViewFinder searches this tree and must exist before initWidgets runs.
		mRootView = inflater.inflate(R.layout.activity_singlepane_disc, null);
		mViewFinder = new ViewFinder(mRootView);
		initWidgets();
		return mRootView;
	}


	protected <V extends View> V findViewById(int id) {
		return mViewFinder.findViewById(id);
	}

	protected void initWidgets() {
		mScreenWidth = DeviceUtils.getScreenSize(getActivity()).x;
		mDiscTvBt = (TextView) findViewById(ResFinder.getId("disc_tab_bt"));
		mDiscTvBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mViewPager is assigned later in the same initWidgets call, so it is already set
				// by the time a tap can reach this listener.
				mViewPager.setCurrentItem(0);
			}
		});
		mToolTvBt = (TextView) findViewById(ResFinder.getId("tool_tab_bt"));
		mToolTvBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});

		mTabCursor = findViewById(ResFinder
				.getId("umeng_comm_tab_cursor"));
		// Must run after both tab labels are found, because page selection restyles them and
		// getFragment hands mToolTvBt to the first page.
		initViewPager();
		mRootView.findViewById(R.id.actionbar_share_bt)
		.setVisibility(View.GONE);
		View view = mRootView.findViewById(R.id.actionbar_record_bt);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity()
				.getApplicationContext(),
				GaolatHowDowloadActivity.class);
				startActivity(intent);
			}
		});;
		Button kandianbt=(Button) mRootView.findViewById(R.id.actionbar_setting_bt);
		kandianbt.setVisibility(View.VISIBLE);
		// The label text is replaced only when the ad configuration asks for it; otherwise the
		// layout's own text stays.
		if(Adconstant.isShowUrldInActionbar()){
			kandianbt.setText("看点");
		}
		kandianbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Adconstant.processActionKandianClick(getActivity());
			}
		});
	
	}

	private void initViewPager() {
		mViewPager = (ViewPager) mRootView
				.findViewById(R.id.disc_tool_root_container);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 is treated as the second page; the chosen tab gets
				// larger, bold, colored text and the other gets grey text at size 18.
				if (position == 0) {
					mDiscTvBt.setTextColor(Color.parseColor("#4169E1"));
					mDiscTvBt.setTextSize(22);
					mDiscTvBt.setSelected(true);
				    mDiscTvBt.getPaint().setFakeBoldText(true);
					mToolTvBt.setTextColor(Color.GRAY);
					mToolTvBt.setTextSize(18);
					mToolTvBt.setSelected(false);
				    mToolTvBt.getPaint().setFakeBoldText(false);
				} else {
					mDiscTvBt.setTextColor(Color.GRAY);
					mDiscTvBt.setTextSize(18);
					mDiscTvBt.setSelected(false);
				    mDiscTvBt.getPaint().setFakeBoldText(false);
					mToolTvBt.setTextColor(Color.parseColor("#4169E1"));
					mToolTvBt.setTextSize(22);
					mToolTvBt.setSelected(true);
				    mToolTvBt.getPaint().setFakeBoldText(true);
				}
				// The cursor moves before changeSelectedTab, and moveTabCurosr returns early when
				// the page has not changed.
				moveTabCurosr(position);
				changeSelectedTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Clear fragments still held by the child fragment manager before attaching a new adapter
		Class fragmentManagerClass = getChildFragmentManager()
				.getClass();
		try {
			Field mAddedField = fragmentManagerClass
					.getDeclaredField("mAdded");
			mAddedField.setAccessible(true);
			ArrayList mAdded = (ArrayList) mAddedField
					.get(getChildFragmentManager());
			mAdded.clear();
			Field mActiveField = fragmentManagerClass
					.getDeclaredField("mActive");
			mActiveField.setAccessible(true);
			SparseArray mActive = (SparseArray) mActiveField
					.get(getChildFragmentManager());
			if (mActive != null) {
				mActive.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getItem is only asked for indices below getCount, so getFragment's null branch is never
		// reached through this adapter.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int index) {
				return getFragment(index);
			}

			@Override
			public int getCount() {
				return 2;
			}
		};
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	protected Bitmap getShareBitmap() {
		// Draws the content area as it currently appears; the view must already be laid out, since
		// Bitmap.createBitmap rejects a zero width or height, and RGB_565 drops any transparency.
		View view = mRootView.findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	/**
	 * Lazily creates each page fragment and caches it in a field, so later calls for the same
	 * index return the same instance.
	 */
	private Fragment getFragment(int index) {
		if (index == 0) {
			if (mDiscFragment == null){
				mDiscFragment = new GaolatDiscFragment();
				mDiscFragment.setToolTvBt(mToolTvBt);
			}

			return mDiscFragment;
		} else if (index == 1) {
			if (mToolFragment == null)
				mToolFragment = new ToolboardFragment();
			return mToolFragment;
		}
		return null;
	}


	private void moveTabCurosr(int position) {
		if (mCurrentTab == position)
			return;
		float x1 = 0;
		float x2 = 0;
		// Going from page 0 to page 1, x1 is mTabDistance and x2 is 80dp converted to pixels plus
		// three times mTabDistance; going back swaps the two values.
		x1 = mCurrentTab == 0 ? mTabDistance : CommonUtils
				.dip2px(getActivity(), 80) + mTabDistance * 3;
		x2 = position == 0 ? mTabDistance : (CommonUtils.dip2px(
				getActivity(), 80) + mTabDistance * 3);
		mCurrentTab = position;
		TranslateAnimation anim = new TranslateAnimation(x1, x2, 0, 0);
		anim.setDuration(180);
		// Fill-after keeps the cursor at x2 once the 180 ms run ends; the next animation's start
		// point comes from mCurrentTab, not from the view's layout position.
		anim.setFillAfter(true);
		mTabCursor.startAnimation(anim);
	}
	private void changeSelectedTab(int position) {
		mDiscTvBt.setSelected(position == 0);
		mToolTvBt.setSelected(position == 1);
	}
}
