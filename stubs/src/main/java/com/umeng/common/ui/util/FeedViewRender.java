/*
 * Replacement for the community UI library: FeedViewRender, shows a feed text with its #topics#
 * and @users as tappable spans.
 */
package com.umeng.common.ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;

import java.util.List;

public class FeedViewRender {

    public static void parseTopicsAndFriends(TextView textView, FeedItem feedItem,
            TopicClickSpanListener topicListener, FrinendClickSpanListener friendListener) {
        parseTopicsAndFriends(textView, feedItem.text, feedItem.atFriends, feedItem.topics,
                topicListener, friendListener);
    }

    public static void parseTopicsAndFriends(TextView textView, String text, List<CommUser> friends,
            List<Topic> topics, final TopicClickSpanListener topicListener,
            final FrinendClickSpanListener friendListener) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (topics != null) {
            for (final Topic topic : topics) {
                markAll(spannable, text, "#" + topic.name + "#", new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (topicListener != null) {
                            topicListener.onClick(topic);
                        }
                    }
                });
            }
        }
        if (friends != null) {
            for (final CommUser user : friends) {
                if (user == null) {
                    continue;
                }
                markAll(spannable, text, "@" + user.name, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (friendListener != null) {
                            friendListener.onClick(user);
                        }
                    }
                });
            }
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // links take their taps without taking focus, so a list row holding this text still
        // hears a tap on the rest of the row
        textView.setFocusable(false);
    }

    private static void markAll(SpannableString spannable, String text, String word, ClickableSpan span) {
        int from = text.indexOf(word);
        while (from >= 0) {
            spannable.setSpan(span, from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(word, from + word.length());
        }
    }
}
