/*
 * Replacement for the community UI library: LikePresenter, likes and unlikes a feed on the
 * community server and shows the result on its view.
 */
package com.umeng.common.ui.presenter.impl;

import android.content.Context;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.util.BroadcastUtils;

public class LikePresenter {

    private final MvpLikeView mLikeView;
    private Context mContext;
    private FeedItem mFeedItem;
    private Listeners.OnResultListener mResultListener;

    public LikePresenter(MvpLikeView likeView) {
        mLikeView = likeView;
    }

    public void attach(Context context) {
        mContext = context;
    }

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
    }

    public void setResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }

    public void postLike(String feedId) {
        post("v2/feed/like", feedId, true);
    }

    public void postUnlike(String feedId) {
        post("v2/feed/unlike", feedId, false);
    }

    private void post(String path, final String feedId, final boolean liked) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, path,
                new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        if (mFeedItem != null && feedId.equals(mFeedItem.id)) {
                            mFeedItem.isLiked = liked;
                            mFeedItem.likeCount = response.mJsonObject.optInt("likes_count",
                                    Math.max(0, mFeedItem.likeCount + (liked ? 1 : -1)));
                            BroadcastUtils.sendFeedUpdateBroadcast(mContext, mFeedItem);
                        }
                        mLikeView.like(feedId, liked);
                        mLikeView.updateLikeView(feedId);
                        if (mResultListener != null) {
                            mResultListener.onResult(0);
                        }
                    }
                });
        request.addBodyParams("feed_id", feedId);
        request.performAsync(SimpleResponse.class);
    }
}
