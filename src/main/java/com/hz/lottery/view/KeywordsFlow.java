package com.hz.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the fed keywords as clickable words scattered over the view, fading in over the set
 * duration. A click hands the word's TextView to the item click listener.
 */
public class KeywordsFlow extends FrameLayout {

    private final List<String> mKeywords = new ArrayList<String>();
    private final Random mRandom = new Random();
    private long mDuration;
    private View.OnClickListener mItemClickListener;

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    public void feedKeyword(String keyword) {
        mKeywords.add(keyword);
    }

    /**
     * Drops the fed keywords and the words on show.
     */
    public void rubKeywords() {
        mKeywords.clear();
        removeAllViews();
    }

    /**
     * Lays the fed keywords out at random places; animType picks the fade-in (only 1 is used).
     */
    public void go2Show(int animType) {
        removeAllViews();
        int width = getWidth();
        int height = getHeight();
        for (String keyword : mKeywords) {
            TextView tv = new TextView(getContext());
            tv.setText(keyword);
            tv.setOnClickListener(mItemClickListener);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (width > 0 && height > 0) {
                lp.leftMargin = mRandom.nextInt(width * 3 / 4 + 1);
                lp.topMargin = mRandom.nextInt(height * 7 / 8 + 1);
            }
            addView(tv, lp);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(mDuration);
            tv.startAnimation(fadeIn);
        }
    }
}
