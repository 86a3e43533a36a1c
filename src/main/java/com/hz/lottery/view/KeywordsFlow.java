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
    private boolean mPending;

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
     * Lays the fed keywords out at random places, one word to a cell of a four-column grid so that
     * no two overlap; animType picks the fade-in (only 1 is used). Before the view has its size,
     * the words are laid out once it gets one.
     */
    public void go2Show(int animType) {
        removeAllViews();
        int width = getWidth();
        int height = getHeight();
        mPending = width == 0 || height == 0;
        if (mPending) {
            return;
        }
        int columns = 4;
        int rows = Math.max(1, (mKeywords.size() + columns - 1) / columns);
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < mKeywords.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(mKeywords.get(i));
            tv.setTextSize(16);
            tv.setPadding(8, 8, 8, 8);
            tv.setOnClickListener(mItemClickListener);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (i % columns) * cellWidth + mRandom.nextInt(cellWidth / 4 + 1);
            lp.topMargin = (i / columns) * cellHeight + mRandom.nextInt(cellHeight / 2 + 1);
            addView(tv, lp);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(mDuration);
            tv.startAnimation(fadeIn);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPending && w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    go2Show(1);
                }
            });
        }
    }
}
