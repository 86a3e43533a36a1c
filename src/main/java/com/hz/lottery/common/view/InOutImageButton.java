/*
 * A Button whose visibility follows the InOutAnimation played on it. It becomes visible as an IN
 * animation starts and invisible once an OUT animation ends. This way the button stays on screen
 * for the whole OUT animation instead of disappearing before it plays.
 */
package com.hz.lottery.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.Button;

import com.hz.lottery.common.view.animation.InOutAnimation;

/**
 * A labelled composer button that shows itself when an in-animation starts and hides when an
 * out-animation ends.
 */
public class InOutImageButton extends Button {

	public InOutImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		Animation animation = getAnimation();
		if (animation instanceof InOutAnimation
				&& ((InOutAnimation) animation).direction == InOutAnimation.Direction.IN) {
			setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onAnimationEnd() {
		Animation animation = getAnimation();
		super.onAnimationEnd();
		// Any other animation leaves visibility as it is.
		if (animation instanceof InOutAnimation
				&& ((InOutAnimation) animation).direction == InOutAnimation.Direction.OUT) {
			setVisibility(INVISIBLE);
		}
	}
}
