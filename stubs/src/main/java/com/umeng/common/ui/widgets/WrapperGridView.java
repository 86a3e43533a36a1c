/*
 * Replacement for the community UI library: WrapperGridView, a grid of feed images; inside a
 * scrolling parent (hasScrollBar) it takes the full height of its rows, so that all rows show.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapperGridView extends GridView {

    /** Set when the grid sits in a scrolling parent (a list row, a scroll view). */
    public boolean hasScrollBar;

    public WrapperGridView(Context context) {
        super(context);
    }

    public WrapperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateColumns(int columns) {
        setNumColumns(columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScrollBar) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
