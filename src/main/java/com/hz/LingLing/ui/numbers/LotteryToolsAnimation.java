/*
 * Static helpers that build scale and rotate animations pivoting on the view's centre, and that
 * fan a group's ImageButton children in and out. Both fan methods move each child between its
 * laid-out spot and a point derived from its right and bottom margins and the shared xOffset and
 * yOffset. Start times are staggered across the children. Call initOffset before the fan methods
 * to scale the offsets to screen density; otherwise the fixed defaults apply.
 */
package com.hz.LingLing.ui.numbers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

public class LotteryToolsAnimation {
    /**
     * Pixel offsets shared by every call. The defaults equal what initOffset computes at density
     * 1.5.
     */
    private static int xOffset = 16;
    private static int yOffset = -13;


    public static Animation getScaleAnimation(float from, float to,
                                              float fromy, float toy, int duration) {
        ScaleAnimation scin = new ScaleAnimation(from, to, fromy, toy,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scin.setDuration(duration);
        scin.setFillAfter(true);

        return scin;
    }

    public static void initOffset(Context ctx) {
        // Converts fixed dp amounts to pixels. At density 1.5, 10.667*1.5 truncates to 16 and
        // 8.667*1.5 to 13, so yOffset becomes -13. At density 3.0 the results are 32 and -26.
        xOffset = (int) (10.667 * ctx.getResources().getDisplayMetrics().density);
        yOffset = -(int) (8.667 * ctx.getResources().getDisplayMetrics().density);
    }

    public static Animation getRotateAnimation(float from, float to, int duration) {
        RotateAnimation scin = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scin.setDuration(duration);
        scin.setFillAfter(true);
        return scin;
    }

    public static void startAnimationsIn(ViewGroup viewgroup, int duration) {
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            // Every child must be an ImageButton with MarginLayoutParams, or the casts throw
            // ClassCastException.
            ImageButton inoutimagebutton = (ImageButton) viewgroup.getChildAt(i);
            inoutimagebutton.setVisibility(View.VISIBLE);
            inoutimagebutton.setFocusable(true);
            inoutimagebutton.setClickable(true);

            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) inoutimagebutton
                    .getLayoutParams();
            int margin = (layout.rightMargin - xOffset);
            int margin2 = (layout.bottomMargin + yOffset);
            // The child starts displaced by (rightMargin - xOffset, bottomMargin + yOffset) pixels
            // and ends at its own position. Fill-after keeps it there.
            TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, margin,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                    margin2,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            ta.setFillAfter(true);
            ta.setDuration(duration);
            // Spreads start times over 100 ms. With 5 children the delays are 0, 25, 50, 75 and
            // 100 ms. The max guard makes the divisor 1 for a single child, which avoids division
            // by zero.
            ta.setStartOffset(
                    (i * 100) / Math.max(1, -1 + viewgroup.getChildCount()));

            ta.setInterpolator(new OvershootInterpolator(2F));
            inoutimagebutton.startAnimation(ta);
        }

    }

    public static void startAnimationsOut(ViewGroup viewgroup, int duration) {
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            final ImageButton inoutimagebutton = (ImageButton) viewgroup.getChildAt(i);
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) inoutimagebutton
                    .getLayoutParams();
            int margin = (layout.rightMargin - xOffset);
            int margin2 = (layout.bottomMargin + yOffset);
            TranslateAnimation ta = new TranslateAnimation(0.0F, margin, 0.0F,
                    margin2);
            ta.setFillAfter(true);
            ta.setDuration(duration);
            // Reverses the stagger so later children leave first. With 5 children the delays are
            // 125, 100, 75, 50 and 25 ms.
            ta.setStartOffset(
                    ((viewgroup.getChildCount() - i) * 100) / Math.max(1, -1 + viewgroup.getChildCount()));

            ta.setInterpolator(new AnticipateInterpolator(2F));

            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The child is hidden and made unfocusable and unclickable only once it
                    // reaches its offset point, so it stays visible while it moves.
                    inoutimagebutton.setVisibility(View.GONE);
                    inoutimagebutton.setFocusable(false);
                    inoutimagebutton.setClickable(false);
                }
            });
            inoutimagebutton.startAnimation(ta);
        }
    }


}
