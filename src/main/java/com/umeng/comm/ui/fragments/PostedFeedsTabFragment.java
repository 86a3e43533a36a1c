/*
 * Shows two pages of PostedPredictionFeedsFragment in a ViewPager, with two tab labels above it
 * and a cursor view beneath them. Tapping a label switches the page and restyles both labels. Any
 * page change also slides the cursor and updates the labels' selected state. initTab picks the
 * starting page from Constants.LOTTERY, and each page fragment is built once, on demand, and
 * cached in a field.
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

/**
 * 获取我收到的评论和我发出的评论
 */

public class PostedFeedsTabFragment extends BaseFragment<Void,  NullPresenter> {
    /**
     * Put into every page's argument bundle, so it must be set through setCurrentUser before the
     * adapter first asks for a page; otherwise the pages get null.
     */
    protected CommUser mUser = null;
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView mCommentReceivedTv;
    private TextView mCommentPostedTv;
    private View mTabCursor;
    /**
     * Pixel offset the cursor positions are built from; initTab sets it to 50 before the first
     * cursor move.
     */
    private int mTabDistance;
    /**
     * Cached page fragments: index 0 is mReceiveFragment and index 1 is mPostedFragment.
     */
    PostedPredictionFeedsFragment mPostedFragment, mReceiveFragment;
    /**
     * Page the cursor currently sits under, and the start point of the next cursor animation; it
     * starts at 0.
     */
    private int mCurrentTab;
    private int mScreenWidth;

    public void setCurrentUser(CommUser user) {
        mUser = user;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_user_info_layout_fcztitle");
    }

    @Override
    protected void initWidgets() {
        mScreenWidth = DeviceUtils.getScreenSize(getActivity()).x;
        mCommentReceivedTv = (TextView) findViewById(ResFinder.getId("umeng_comm_comment_received"));
        // Restyles the labels directly, because onPageSelected only changes the selected state and
        // cursor, not colour, size or bold.
        mCommentReceivedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                mCommentReceivedTv.setTextColor(Color.parseColor("#4A90E2"));
                mCommentReceivedTv.setTextSize(22);
                mCommentPostedTv.setTextColor(Color.GRAY);

                // Fake bold is drawn by the Paint, so it is set on the label's Paint rather than
                // through a typeface.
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
        // Keeps the cursor and the selected label in line with the page for swipes as well as
        // taps.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                moveTabCurosr(index);
                changeSelectedTab(index);
            }

            @Override
            public void onPageScrolled(int offset, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Child fragment manager, because the pages are nested inside this fragment.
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

    /**
     * Arguments are attached only when a page is first created; later calls return the cached
     * instance with its original bundle. Any index other than 0 or 1 gives null.
     */
    private Fragment getFragment(int index) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", mUser);
        if (index == 0) {
            if(mReceiveFragment == null){
                bundle.putString(Constants.TAG_LOTTERY,Constants.LOTTERY1);
                mReceiveFragment = PostedPredictionFeedsFragment.newInstance();
                mReceiveFragment.setArguments(bundle);
            }

            return mReceiveFragment;
        } else if (index == 1){
            if(mPostedFragment == null){
                bundle.putString(Constants.TAG_LOTTERY,Constants.LOTTERY2);
                mPostedFragment = PostedPredictionFeedsFragment.newInstance();
                mPostedFragment.setArguments(bundle);
            }
            return mPostedFragment;
        }else{
            return null;
        }
    }
    private void moveTabCurosr(int toTab) {
        // Tab 0 sits at mTabDistance (50); tab 1 sits at CommonUtils.dip2px(getActivity(), 80)
        // plus three times mTabDistance. For example, if dip2px returns 160, tab 1 is at 310, and
        // moving from tab 0 to tab 1 animates from 50 to 310.
        float startPos = mCurrentTab == 0 ? mTabDistance : (CommonUtils.dip2px(getActivity(), 80) + mTabDistance * 3);
        float endPos = toTab == 0 ? mTabDistance : (CommonUtils.dip2px(getActivity(), 80) + mTabDistance * 3);
        // Updated before animating, so the next move starts from this tab's position.
        mCurrentTab = toTab;

        final TranslateAnimation animation = new TranslateAnimation(startPos, endPos, 0, 0);
        animation.setDuration(180);
        // Fill-after keeps the cursor at its end position after the 180 ms animation instead of
        // snapping back.
        animation.setFillAfter(true);
        mTabCursor.startAnimation(animation);
    }

    /**
     * Selected state is set on both labels, so exactly one is selected for index 0 or 1.
     */
    private void changeSelectedTab(int index) {
        mCommentReceivedTv.setSelected(index == 0);
        mCommentPostedTv.setSelected(index == 1);
    }

    private void initTab(){
        mTabDistance = 50;
        // Only the exact value "1" opens on page 0; any other value opens on page 1. Each branch
        // repeats the tap styling, so the labels match the starting page without a tap.
        if (Constants.LOTTERY.equals("1")) {
            mViewPager.setCurrentItem(0);
            changeSelectedTab(0);
            moveTabCurosr(0);
            mViewPager.setCurrentItem(0);
            mCommentReceivedTv.setTextColor(Color.parseColor("#4A90E2"));
            mCommentReceivedTv.setTextSize(22);
            mCommentPostedTv.setTextColor(Color.GRAY);
            mCommentReceivedTv.getPaint().setFakeBoldText(true);
            mCommentPostedTv.setTextSize(18);
            mCommentReceivedTv.setSelected(true);
            mCommentPostedTv.getPaint().setFakeBoldText(false);
        }else{
            mViewPager.setCurrentItem(1);
            changeSelectedTab(1);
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
