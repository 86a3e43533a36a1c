/*
 * Lists the feeds a user has posted, using PredictionFeedListFragment with a
 * PostedPredictionFeedPresenter. The user, lottery and serial range given to the setters are
 * copied into the presenter when createPresenters runs, so they must be set first.
 * reloadDataFromServer later changes only the lottery. The adapter filter drops feeds from other
 * creators and feeds already listed, the post button stays hidden, an optional listener receives
 * scroll direction from the refresh layout, and a delete listener is called after each deletion.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.galtarex.prediction.PostedPredictionFeedPresenter;
import com.galtarex.prediction.PredictionFeedAdapter;
import com.galtarex.prediction.PredictionFeedListFragment;
import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.BaseView;

import java.util.Iterator;
import java.util.List;

public class UserPredictionRecordInfoFragment extends PredictionFeedListFragment<PostedPredictionFeedPresenter> {

	/**
	 * Retaining the instance keeps the fields and the presenter across configuration changes
	 * instead of rebuilding the fragment.
	 */
	public UserPredictionRecordInfoFragment() {
		// 保留fragment实例
		this.setRetainInstance(true);
	}

	// 对应彩种
	private String lottery;

	public void setLottery(String lottery) {
		this.lottery = lottery;
	}

	// 对应开奖期号
	private String serial;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	// 对应开奖期号始
	private String serialFrom;

	public void setSerialFrom(String serialFrom) {
		this.serialFrom = serialFrom;
	}

	// 对应开奖期号止
	private String serialTo;

	public void setSerialTo(String serialTo) {
		this.serialTo = serialTo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 隐藏发方案按钮
	 */
	@Override
	protected void initViews() {
		super.initViews();
		mPostBtn.setVisibility(View.GONE);
		// The listener is read only here, so setOnAnimationResultListener must be called before
		// the views are initialized.
		if (mListener != null) {
			mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {
				@Override
				public void onResult(int direction) {
					int firstVisibleItem = mFeedsListView
							.getFirstVisiblePosition();
					int headerCount = mFeedsListView.getHeaderViewsCount();
					// Direction 1 is forwarded whenever the first visible row is at or past the
					// headers; direction 0 only when exactly the first row after them is on top.
					// For example, with one header, 0 passes only at position 1.
					if ((direction == 1 && firstVisibleItem >= headerCount)
							|| (direction == 0 && firstVisibleItem == headerCount)) {
						mListener.onResult(direction);
					}
				}
			});
		}
		// A 6 dp top gap with clipping off lets list items scroll up through the padding instead
		// of being cut at it.
		mFeedsListView.setClipToPadding(false);
		mFeedsListView.setPadding(0, CommonUtils.dip2px(getActivity(), 6), 0, 0);
	}

	PostedPredictionFeedPresenter postedPredictionFeedPresenter = null;

	@Override
	protected PostedPredictionFeedPresenter createPresenters() {
		// Reads mUser.id, so setCurrentUser must be called before the presenter is created.
		postedPredictionFeedPresenter = new PostedPredictionFeedPresenter(this);
		postedPredictionFeedPresenter.setId(mUser.id);
		postedPredictionFeedPresenter.setCommUser(mUser);
		postedPredictionFeedPresenter.setLottery(lottery);
		postedPredictionFeedPresenter.setSerial(serial);
		postedPredictionFeedPresenter.setSerialFrom(serialFrom);
		postedPredictionFeedPresenter.setSerialTo(serialTo);
		return postedPredictionFeedPresenter;
	}

	/**
	 * Needs createPresenters to have run; the serial fields keep their earlier values.
	 */
	public void reloadDataFromServer(String lottery) {
		postedPredictionFeedPresenter.setLottery(lottery);
		postedPredictionFeedPresenter.loadDataFromServer();
	}

	private BaseView mBaseView;// 无数据的时候显示
	private OnDeleteListener mDeleteListener;

	@Override
	public void initWidgets() {
		super.initWidgets();
		initViews();
		initAdapter();
		mRefreshLayout.setRefreshing(true);
		mProcessDialog = new CustomCommomDialog(getActivity(),
				ResFinder.getString("umeng_comm_logining"));
		mBaseView = (BaseView) mRootView
				.findViewById(ResFinder.getId("umeng_comm_baseview"));
		// The spinner started above is turned off only when the base view is found in the layout.
		if (mBaseView != null) {
			mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
			mBaseView.hideEmptyView();
			mRefreshLayout.setRefreshing(false);
		}
	}

	public void onRefreshStart2() {
		postedPredictionFeedPresenter.onRefreshStart();
	}

	public void onRefreshEnd2() {
		postedPredictionFeedPresenter.onRefreshEnd();
	}

	public static UserPredictionRecordInfoFragment newInstance() {
		UserPredictionRecordInfoFragment fragment = new UserPredictionRecordInfoFragment();
		return fragment;
	}

	@Override
	public void initAdapter() {
		// 只保留该用户发布且尚未在列表中的feed
		setFeedFilter(new Filter<FeedItem>() {
			@Override
			public List<FeedItem> doFilte(List<FeedItem> feeds) {
				// Removes entries from the incoming list in place and returns that same list; the
				// duplicate check depends on how FeedItem defines equals.
				for (Iterator<FeedItem> iter = feeds.iterator(); iter.hasNext(); ) {
					FeedItem item = iter.next();
					if (!item.creator.id.equals(mUser.id)
							|| mFeedLvAdapter.getDataSource().contains(item)) {
						iter.remove();
					}
				}
				return feeds;
			}
		});
		super.initAdapter();
	}

	@Override
	// 不显示发方案按钮
	protected void showPostButtonWithAnim() {
	}

	@Override
	public void onRefreshStart() {
		try {
			// Moves the progress indicator to 24 dp, converted to pixels for the current display.
			mRefreshLayout.setProgressViewOffset(false, 0,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							24, getResources().getDisplayMetrics()));
			mRefreshLayout.setRefreshing(true);
		}catch (Exception ex){}
	}

	public void setCurrentUser(CommUser currentUser) {
		this.mUser = currentUser;
	}

	@Override
	protected void updateAfterDelete(FeedItem deleteFeed) {
		super.updateAfterDelete(deleteFeed);
		if (mDeleteListener != null) {
			mDeleteListener.onDelete(deleteFeed);
		}
	}

	public void setOnDeleteListener(OnDeleteListener l) {
		mDeleteListener = l;
	}

	private Listeners.OnResultListener mListener = null;

	public interface OnDeleteListener {
		void onDelete(BaseBean t);
	}

	public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
		this.mListener = listener;
	}

	public void executeScrollToTop() {
		// Scrolls to the top only from beyond position 10; from nearer positions nothing happens.
		if (mFeedsListView.getFirstVisiblePosition() > 10) {
			mFeedsListView.smoothScrollToPosition(0);
			return;
		}
	}
}
