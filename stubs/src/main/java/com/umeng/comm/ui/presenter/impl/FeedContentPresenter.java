/*
 * Replacement for the community UI library: FeedContentPresenter, what a tap on a feed row opens:
 * the feed, its forwarded feed, its author or one of its pictures.
 */
package com.umeng.comm.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;

import java.util.List;

public class FeedContentPresenter {

    private Context mContext;
    private FeedItem mFeedItem;

    public void attach(Context context) {
        mContext = context;
    }

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
    }

    public void clickFeedItem() {
        openFeed(mFeedItem);
    }

    public void clickOriginFeedItem(FeedItem feedItem) {
        openFeed(feedItem.sourceFeed);
    }

    private void openFeed(FeedItem feedItem) {
        if (feedItem == null) {
            return;
        }
        Intent intent = new Intent(mContext, FeedDetailActivity.class);
        intent.putExtra("feed", feedItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void gotoUserInfoActivity(CommUser user, String containerClzName, int fromFlag) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type_class", containerClzName);
        intent.putExtra("fromFlag", fromFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** Shows the tapped picture, full size, in the system's viewer. */
    public void jumpToImageBrowser(List<ImageItem> images, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(images.get(position).originImageUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
