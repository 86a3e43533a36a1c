/*
 * Shows a feed list of a configurable type with a search header, and briefly flashes a tip about
 * new or no new feeds. The presenter built in createPresenters gets the feed type and a result
 * listener. That listener picks the tip text and runs a fade-in followed by a delayed fade-out,
 * but only while the fragment is visible to the user. Loading more pages falls back to the local
 * database when no network is available.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galtarex.prediction.PostBtnAnimFragment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.SearchActivity;
import com.umeng.common.ui.presenter.impl.RealTimeGlFeedPresenter;

/**
 * 发现-->实时的Fragment
 * 
 */
public class RealTimeGlFeedFragment extends PostBtnAnimFragment<RealTimeGlFeedPresenter> {

	/**
	 * Must be set before createPresenters runs, as it is copied into the presenter there;
	 * newRealTimeGlFeedFragment sets it right after construction.
	 */
	private String feedType = "normal";
	private TextView mTipView;
	/**
	 * Mirrors setUserVisibleHint so tips appear only on the page the user is looking at.
	 */
	private boolean isShowToast = false;
	private View headerView;

	private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

		@Override
		public void onResult(int errorCode) {
			if (!isShowToast) {
				return;
			}
			// Zero or below selects the no-new-feed text; for example, 3 selects the new-feed
			// text.
			if (errorCode <= 0) {
				mTipView.setText(ResFinder
						.getString("umeng_comm_no_newfeed_tips"));
			} else {
				mTipView.setText(ResFinder.getString("umeng_comm_newfeed_tips"));
			}
			showNewFeedTips();
		}

	};

	public RealTimeGlFeedFragment() {

	}

	public void setFeedType(String type) {
		this.feedType = type;
	}

	@Override
	protected RealTimeGlFeedPresenter createPresenters() {
		super.createPresenters();
		RealTimeGlFeedPresenter presenter = new RealTimeGlFeedPresenter(
				RealTimeGlFeedFragment.this);
		presenter.setTYPE(feedType);
		presenter.setOnResultListener(mListener);
		return presenter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isShowToast = isVisibleToUser;
	}

	private void showNewFeedTips() {
		mTipView.setVisibility(View.VISIBLE);
		// Fades in from 20 % to full opacity over 400 ms, and its end starts the fade-out, so the
		// tip shows for about 1.7 s in all (400 + 800 delay + 500).
		AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
		alpha.setDuration(400);
		alpha.setFillAfter(true);
		alpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				dismissNewFeedTips();
			}
		});
		mTipView.startAnimation(alpha);
	}

	private void dismissNewFeedTips() {
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setStartOffset(800);
		alpha.setDuration(500);
		alpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mTipView.setVisibility(View.GONE);
			}
		});
		mTipView.startAnimation(alpha);
	}

	@Override
	protected void loadMoreFeed() {
		// Offline, the refresh indicator is stopped first and cached feeds are read instead of
		// asking for the next page.
		if (!DeviceUtils.isNetworkAvailable(getActivity())) {
			onRefreshEnd();
			// 如果无网络,直接从本地数据库中加载
			mPresenter.loadDataFromDB();
			return;
		}
		mPresenter.fetchNextPageData();
	}

    @Override
    public void onStop() {
        super.onStop();

    }

	@Override
	public void initAdapter() {
		// The header is inflated and mTipView is found before super.initAdapter, since the result
		// listener writes to mTipView.
		headerView = LayoutInflater.from(getActivity()).inflate(ResFinder.getLayout("umeng_comm_search_header_view"), null);
		initSwitchView();
		mTipView = (TextView) headerView.findViewById(ResFinder.getId("umeng_comm_feeds_tips"));
		super.initAdapter();
	}

	public void initSwitchView() {
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                // Search opens only while CommonUtils.visitNum is 0; any other value makes the tap
                // do nothing.
                if (CommonUtils.visitNum == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                }
			}
		});

		// Added as not selectable, so the header takes taps only through its own click listener.
		mFeedsListView.addHeaderView(headerView, null, false);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public static RealTimeGlFeedFragment newRealTimeGlFeedFragment(String type) {
		RealTimeGlFeedFragment fragment = new RealTimeGlFeedFragment();
		fragment.setFeedType(type);
		return fragment;
	}

}
