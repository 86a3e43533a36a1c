/*
 * Builds on the prediction feed list fragment by sliding the post button off-screen when the
 * finger moves up and back in when it moves down. A touch listener on the feed list turns each
 * move into a direction, and executeAnimation runs a translate animation. The fields currentStatus
 * and isExecutingAnim, updated only when an animation ends, stop the same animation from repeating
 * or overlapping. The same path shows the to-top button whenever the first row is not at the top.
 */
package com.galtarex.prediction;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * 实现了向上滑动消失，向下滑动出现的基类
 */
public abstract class PostBtnAnimFragment<P extends FeedListPresenter> extends
		PredictionFeedListFragment<P> {

	/**
	 * 最后显示的状态
	 */
	private static final int STATUS_NORMAL = 1;
	/**
	 * 最后显示的状态
	 */
	private static final int STATUS_SHOW = 2;
	/**
	 * 最后显示的状态
	 */
	private static final int STATUS_DISMISS = 3;
	/**
	 * A quarter of the system touch slop, in pixels; smaller moves are ignored.
	 */
	private int mSlop;
	/**
	 * 最后滑动的y值
	 */
	private int mLastScrollY = 0;
	/**
	 * 当前状态
	 */
	private transient int currentStatus = STATUS_NORMAL;
	/**
	 * 是否正在执行动画
	 */
	private transient boolean isExecutingAnim = false;

	protected void initRefreshView() {
		super.initRefreshView();
		// The listener returns false so the list still receives the event and scrolls normally.
		mFeedsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				checkWhetherExecuteAnimation(event);
				return false;
			}
		});
		mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() / 4;
	}

	protected PredictionFeedAdapter createListViewAdapter() {
		PredictionFeedAdapter adapter = new PredictionFeedAdapter(getActivity());
		adapter.setIsMainListFlag(true);
		return adapter;
	}

	/**
	 * A positive diff means the finger moved up, which hides the button. Example: last y 500 and
	 * new y 480 give diff 20, which hides it if 20 is at least mSlop. Because mLastScrollY is
	 * stored before the slop check, each event is measured against the previous event, not against
	 * the touch-down point.
	 */
	private void checkWhetherExecuteAnimation(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			int diff = (mLastScrollY - y);
			mLastScrollY = y;
			if (Math.abs(diff) < mSlop) {
				return;
			}
			if (diff > 0) {
				executeAnimation(false);
			} else {
				executeAnimation(true);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			mLastScrollY = y;
			break;
		default:
			break;
		}

	}

	/**
	 * @param show true 显示发布按钮，false 隐藏发布按钮
	 */
	private void executeAnimation(final boolean show) {
		View firstChild = mFeedsListView.getChildAt(0);
		// The to-top button is updated before the empty-list check, so it changes even when no
		// animation runs.
		if (firstChild != null && firstChild.getTop() == 0) {// 第一项显示的是第一个item
			mToTopBtn.setVisibility(View.GONE);
		} else {
			mToTopBtn.setVisibility(View.VISIBLE);
		}
		if (isListViewEmpty()) {// 列表为空，不执行动画
			return;
		}
		// Skips the animation while one is running or when the button is already in the requested
		// state. The starting STATUS_NORMAL lets the first swipe in either direction animate.
		if (!isExecutingAnim && (!show || currentStatus != STATUS_SHOW)
				&& (show || currentStatus != STATUS_DISMISS)) {
			isExecutingAnim = true;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPostBtn
					.getLayoutParams();

			// Moving by the bottom margin plus the button height takes the button fully below its
			// container's bottom edge.
			int distance = params.bottomMargin + mPostBtn.getHeight();

			Animation animation;
			if (show) {
				animation = new TranslateAnimation(0, 0, distance, 0);
			} else {
				animation = new TranslateAnimation(0, 0, 0, distance);
			}
			animation.setDuration(300);
			// 这条不要删掉         停留在动画结束的位置
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isExecutingAnim = false;
					if (show) {
						currentStatus = STATUS_SHOW;
					} else {
						currentStatus = STATUS_DISMISS;
					}
					// A hidden button is made unclickable once it has slid away.
					mPostBtn.setClickable(show);
				}
			});
			mPostBtn.startAnimation(animation);
		}
	}

	/**
	 * 判断ListView是否为空
	 */
	private boolean isListViewEmpty() {
		return mFeedsListView.getAdapter().getCount() == (mFeedsListView
				.getFooterViewsCount() + mFeedsListView.getHeaderViewsCount());
	}
}
