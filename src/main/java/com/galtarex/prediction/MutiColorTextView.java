/*
 * Renders a string with one text appearance over its whole length and a second appearance layered
 * over the first occurrence of a given substring, reporting through the boolean whether the
 * styling was applied.
 */
package com.galtarex.prediction;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MutiColorTextView extends TextView {

    public MutiColorTextView(Context context) {
        super(context);
    }

    public MutiColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutiColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param highlightText   高亮Vips名
     */
    public boolean setTextStyle(Context context, String text,
                                String highlightText, int firstStyle, int secondStyle) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlightText)) {
            return false;
        }
        try {
            int first = text.indexOf(highlightText);
            int tempLength = highlightText.length();
            int second = tempLength + first;
            SpannableString spannableString = new SpannableString(text);
            TextAppearanceSpan firstSpan = new TextAppearanceSpan(context, firstStyle);
            // The base style goes on first and the highlight span is layered over it, so the
            // highlighted range shows the second style.
            spannableString.setSpan(firstSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan secondSpan = new TextAppearanceSpan(context, secondStyle);
            spannableString.setSpan(secondSpan, first, second,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            this.setText(spannableString);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
