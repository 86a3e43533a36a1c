/*
 * An IN animation that scales a view from zero to full size about its centre while fading it from
 * transparent to opaque, both over the given duration.
 */
package com.hz.lottery.common.view.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Grows a view from nothing to its size.
 */
public class ComposerButtonGrowAnimationIn extends InOutAnimation {

	public ComposerButtonGrowAnimationIn(int duration) {
		super(Direction.IN, duration);
		addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(0f, 1f));
	}
}
