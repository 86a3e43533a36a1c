package com.umeng.common.ui.presenter.impl;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.common.ui.mvpview.MvpFeedView;

/**
 * The real-time prediction feeds: the newest feeds of one category ("normal" unless set), every
 * prediction type and issue, paid or not.
 */
public class RealTimeGlFeedPresenter extends FeedListPresenter {

    private String mType = "normal";

    public RealTimeGlFeedPresenter(MvpFeedView feedView) {
        super(feedView);
    }

    public void setTYPE(String type) {
        mType = type;
    }

    @Override
    public void loadDataFromServer() {
        mCommunitySDK.fetchPredictionFeedStream(mType, null, null, null, null,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onStart() {
                        mRefreshListener.onStart();
                    }

                    @Override
                    public void onComplete(FeedsResponse response) {
                        mRefreshListener.onComplete(response);
                    }
                });
    }

    /** A feed just posted belongs at the head of the real-time list. */
    @Override
    public boolean isAddToFeedList() {
        return true;
    }
}
