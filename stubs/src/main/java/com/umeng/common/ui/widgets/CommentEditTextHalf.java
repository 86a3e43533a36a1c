/*
 * Replacement for the community UI library: CommentEditTextHalf, the comment input box of a feed
 * screen.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CommentEditTextHalf extends EditText {

    public CommentEditTextHalf(Context context) {
        super(context);
    }

    public CommentEditTextHalf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
