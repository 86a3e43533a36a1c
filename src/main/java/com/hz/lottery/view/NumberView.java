package com.hz.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A draw-number cell of the result lists: a TextView the adapters size and colour.
 */
public class NumberView extends TextView {

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
