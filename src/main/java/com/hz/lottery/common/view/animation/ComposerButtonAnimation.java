package com.hz.lottery.common.view.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.hz.lottery.common.view.InOutImageButton;

/**
 * Moves a composer button out of the lower left corner of its group to its place (IN), or back
 * (OUT).
 */
public class ComposerButtonAnimation extends InOutAnimation {
	private static final long DURATION = 300;

	public ComposerButtonAnimation(Direction direction, long duration, View view, ViewGroup group) {
		super(direction, duration);
		float dx = -view.getLeft();
		float dy = group.getHeight() - view.getTop();
		if (direction == Direction.IN) {
			addAnimation(new TranslateAnimation(dx, 0, dy, 0));
			addAnimation(new AlphaAnimation(0f, 1f));
		} else {
			addAnimation(new TranslateAnimation(0, dx, 0, dy));
			addAnimation(new AlphaAnimation(1f, 0f));
		}
	}

	/**
	 * Animates every InOutImageButton of the group in the given direction.
	 */
	public static void startAnimations(ViewGroup group, Direction direction) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof InOutImageButton) {
				if (direction == Direction.IN) {
					child.setVisibility(View.VISIBLE);
				}
				child.startAnimation(new ComposerButtonAnimation(direction, DURATION, child, group));
			}
		}
	}
}
