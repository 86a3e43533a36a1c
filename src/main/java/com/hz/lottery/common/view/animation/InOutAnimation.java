package com.hz.lottery.common.view.animation;

import android.view.animation.AnimationSet;

/**
 * An animation that brings a view in or takes it out; InOutImageButton shows or hides itself by
 * its direction.
 */
public abstract class InOutAnimation extends AnimationSet {

	public enum Direction {
		IN, OUT
	}

	public final Direction direction;

	public InOutAnimation(Direction direction, long duration) {
		super(true);
		this.direction = direction;
		setDuration(duration);
	}
}
