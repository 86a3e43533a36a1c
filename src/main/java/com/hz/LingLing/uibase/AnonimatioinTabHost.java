/*
 * Slides the old tab's view out and the new one in whenever the selected tab changes: a higher
 * index plays left_out then left_in, and a lower one plays right_out then right_in. The animation
 * fields stay null until prepareAnim loads them. Any exception, including one from the switch
 * itself, is logged and swallowed.
 */
package com.hz.LingLing.uibase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.hz.LingLing.ui.R;

/**
 * 给TabHost增加了切换动画功能
 */

public class AnonimatioinTabHost extends TabHost {

	private Animation left_in;

	private Animation left_out;

	private Animation right_in;

	private Animation right_out;
	private boolean isOpenAnimation = true;

	public AnonimatioinTabHost(Context context) {
		super(context);
	}

	public AnonimatioinTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_out);
	}

	@Override
	public void setCurrentTab(int index) {

		int last = getCurrentTab();
		// 如果一样大，就什么都不做，直接返回
		if (index == last) {
			return;
		}
		// 下标小于0，不符合逻辑，也直接返回
		if (index < 0) {
			return;
		}
		try {
			if (getCurrentView() != null) {
				if (isOpenAnimation) {
					if (index > last) {
						getCurrentView().startAnimation(left_out);
					} else if (index < last) {
						getCurrentView().startAnimation(right_out);
					}
				}
			}
			// After the switch getCurrentView returns the new tab's view, so the in-animation
			// targets it.
			super.setCurrentTab(index);
			if (isOpenAnimation) {
				if (index > last) {
					getCurrentView().startAnimation(left_in);
				} else if (index < last) {
					getCurrentView().startAnimation(right_in);
				}
			}

		} catch (Exception e) {
			Log.w("setCurrentTab", e.getMessage());
		}
	}

}
