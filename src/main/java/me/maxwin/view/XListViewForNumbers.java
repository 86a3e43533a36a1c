/*
 * ListView that turns two touch gestures and a footer tap into listener calls. onTouchEvent
 * measures each drag from down to up: a pull down of more than 60px with the first row visible
 * calls startRefresh, and a pull up of the same size with the last row visible calls
 * startLoadMore. The header and footer are plain TextViews whose labels and visibility show the
 * running request. The mPullRefreshing and mPullLoading flags block a second request until the
 * caller ends the first with stopRefresh or stopLoadMore. Load-more fires only after
 * setPullLoadEnable(true).
 */
package me.maxwin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView of draw results that reports two gestures to its listener: pulling down past the top
 * (onRefresh) and pulling up past the end, or tapping the footer (onLoadMore). The footer shows
 * while pull-load is enabled; stopRefresh/stopLoadMore end a running request.
 */
public class XListViewForNumbers extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** How far (px) the finger must pull beyond an end of the list. */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener mListener;
	private TextView mFooterView;
	private TextView mHeaderView;
	private boolean mPullLoading;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	/**
	 * Raw screen Y of the last ACTION_DOWN. -1 means no drag is being measured, so an up or cancel
	 * without a recorded down is ignored.
	 */
	private float mDownY = -1;
	private String mRefreshTime;

	public XListViewForNumbers(Context context) {
		super(context);
		init(context);
	}

	public XListViewForNumbers(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListViewForNumbers(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs from every constructor, so the header and footer are added before any adapter can be
	 * set. Both are added as non-selectable rows and start GONE.
	 */
	private void init(Context context) {
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(View.GONE);
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setText("加载更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** Shown under the header while refreshing, e.g. the time of the last refresh. */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
		// While no refresh is running the time is only stored, and startRefresh puts it under the
		// refreshing label later.
		if (mPullRefreshing) {
			mHeaderView.setText(TextUtils.isEmpty(time) ? "正在刷新..." : "正在刷新...\n" + time);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setVisibility(View.GONE);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText("加载更多");
		}
	}

	private void startRefresh() {
		// The flag blocks a second onRefresh until stopRefresh is called; with no listener nothing
		// changes.
		if (mPullRefreshing || mListener == null) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setText(TextUtils.isEmpty(mRefreshTime) ? "正在刷新..." : "正在刷新...\n" + mRefreshTime);
		mHeaderView.setVisibility(View.VISIBLE);
		mListener.onRefresh();
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mListener == null) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDownY >= 0) {
				// Raw coordinates keep the distance independent of list scrolling. Down at 300 and
				// up at 380 gives 80, over 60, so a refresh starts if row 0 is visible. Up at 220
				// gives -80, which asks for more if the last row, counting the footer, is visible.
				float deltaY = ev.getRawY() - mDownY;
				mDownY = -1;
				if (deltaY > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (-deltaY > PULL_DISTANCE && getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}
			break;
		}
		// The super call runs for every event, so normal scrolling and item clicks go on whatever
		// the gesture started.
		return super.onTouchEvent(ev);
	}
}
