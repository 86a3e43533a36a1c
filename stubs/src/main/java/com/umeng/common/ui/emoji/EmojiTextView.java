/*
 * Replacement for the community UI library: EmojiTextView, the text view that shows feed texts.
 */
package com.umeng.common.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
