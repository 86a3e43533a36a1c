/*
 * Keeps the fetched feed so the favourite actions can act on it, and favouriting does nothing
 * until fetchFeedWithId has succeeded. setExtraData must come before fetchFeedWithId for the
 * comment id to be sent. Both requests report through the MvpFeedDetailActivityView. A successful
 * favourite change is also broadcast with the updated feed.
 */
package com.umeng.common.ui.presenter.impl;

import android.os.Bundle;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

/**
 * The prediction feed detail page's work: fetches its feed by id (with the comment the page was
 * opened for, if any) and adds it to or removes it from the user's favourites.
 */
public class PredictionFeedDetailActivityPresenter extends BaseFragmentPresenter<FeedItem> {

    private MvpFeedDetailActivityView mView;
    private Bundle mExtraData;
    private FeedItem mFeedItem;

    public PredictionFeedDetailActivityPresenter(MvpFeedDetailActivityView view) {
        mView = view;
    }

    /** The page's extras; a "comment_id" in them is fetched with the feed. */
    public void setExtraData(Bundle extraData) {
        mExtraData = extraData;
    }

    public void fetchFeedWithId(String feedId) {
        // Without extras, or without that key, the comment id passed is null.
        String commentId = mExtraData != null ? mExtraData.getString("comment_id") : null;
        mCommunitySDK.fetchFeedWithId(feedId, commentId, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                if (NetworkUtils.handleResponseAll(response) || response.result == null) {
                    mView.fetchFeedFaild();
                    return;
                }
                // Kept for the favourite requests; a later fetch replaces it.
                mFeedItem = response.result;
                mView.fetchDataComplete(mFeedItem);
            }
        });
    }

    public void favoritesFeed() {
        setFavourite(true);
    }

    public void cancelFavoritesFeed() {
        setFavourite(false);
    }

    /** Needs the feed fetched; the page learns the outcome through favoriteFeedComplete. */
    private void setFavourite(final boolean favourite) {
        if (mFeedItem == null) {
            return;
        }
        // Captured so the callback updates the feed the request was sent for, even if a refetch
        // replaces mFeedItem meanwhile.
        final FeedItem feed = mFeedItem;
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,
                favourite ? "v2/feed/favourite" : "v2/feed/unfavourite",
                new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        // On error the collected flag is left as it was and the view is not told.
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        feed.isCollected = favourite;
                        BroadcastUtils.sendFeedUpdateBroadcast(mContext, feed);
                        mView.favoriteFeedComplete(feed.id, favourite);
                    }
                });
        request.addBodyParams("feed_id", feed.id);
        request.performAsync(SimpleResponse.class);
    }
}
