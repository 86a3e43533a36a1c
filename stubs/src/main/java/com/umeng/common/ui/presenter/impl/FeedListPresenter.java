/*
 * Replacement for the community UI library: FeedListPresenter, keeps a feed list: puts a fetched
 * first page at its head, fetches and appends the next pages, keeps it in step with feed
 * broadcasts and caches the feeds in the core's database.
 */
package com.umeng.common.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedListPresenter extends BaseFragmentPresenter<List<FeedItem>> {

    protected MvpFeedView mFeedView;
    /** The user whose feeds are listed, if the list is one user's. */
    protected String mId;
    protected CommUser mUser;
    protected String lottery;
    protected String mNextPageUrl;
    /** Set when the filter changed: the next first page replaces the list instead of joining it. */
    protected AtomicBoolean isNeedRemoveOldFeeds = new AtomicBoolean(false);
    protected Listeners.OnResultListener mOnResultListener;
    private Comparator<FeedItem> mComparator;

    /** Gets a first page: puts its new feeds at the list's head. */
    protected Listeners.FetchListener<FeedsResponse> mRefreshListener = new Listeners.SimpleFetchListener<FeedsResponse>() {
        @Override
        public void onStart() {
            mFeedView.onRefreshStart();
        }

        @Override
        public void onComplete(FeedsResponse response) {
            if (NetworkUtils.handleResponseAll(response)) {
                mFeedView.onRefreshEnd();
                return;
            }
            mNextPageUrl = response.nextPageUrl;
            beforeDeliveryFeeds(response);
            int newFeedsCount = appendFeedItemsToHeader(response.result);
            if (mOnResultListener != null) {
                mOnResultListener.onResult(newFeedsCount);
            }
            saveDataToDB(response.result);
            dealGuestMode(response.isVisit);
            mFeedView.onRefreshEnd();
        }
    };

    private BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            FeedItem feed = getFeed(intent);
            List<FeedItem> feeds = mFeedView.getBindDataSource();
            int index = feeds.indexOf(feed);
            if (index >= 0) {
                feeds.set(index, feed);
            } else if (isAddToFeedList() || isAddToPredictionFeedList()) {
                feeds.add(0, feed);
            }
            mFeedView.notifyDataSetChanged();
        }

        @Override
        public void onReceiveDeleteFeed(Intent intent) {
            if (mFeedView.getBindDataSource().remove(getFeed(intent))) {
                mFeedView.notifyDataSetChanged();
            }
        }
    };

    public FeedListPresenter(MvpFeedView feedView) {
        mFeedView = feedView;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        BroadcastUtils.registerFeedUpdateBroadcast(context, mFeedReceiver);
    }

    @Override
    public void detach() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setCommUser(CommUser user) {
        mUser = user;
    }

    @Override
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setOnResultListener(Listeners.OnResultListener listener) {
        mOnResultListener = listener;
    }

    public void setFeedCompartator(Comparator<FeedItem> comparator) {
        mComparator = comparator;
    }

    public void setIsNeedRemoveOldFeeds() {
        isNeedRemoveOldFeeds.set(true);
    }

    /** The cache lives only in memory for this run, so a list has nothing stored to show first. */
    public void loadDataFromDB() {
    }

    protected void loadFeedsFromDB(String uid) {
    }

    protected void saveDataToDB(List<FeedItem> feeds) {
        for (FeedItem feed : feeds) {
            DatabaseAPI.getInstance().getFeedDBAPI().saveFeedToDB(feed);
        }
    }

    @Override
    public void loadMoreData() {
        fetchNextPageData();
    }

    /** Fetches the page after the last one shown and appends its new feeds. */
    public void fetchNextPageData() {
        if (TextUtils.isEmpty(mNextPageUrl)) {
            mFeedView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(mNextPageUrl, FeedsResponse.class,
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        if (NetworkUtils.handleResponseAll(response)) {
                            mFeedView.onRefreshEnd();
                            return;
                        }
                        mNextPageUrl = response.nextPageUrl;
                        List<FeedItem> feeds = mFeedView.getBindDataSource();
                        for (FeedItem feed : response.result) {
                            if (!feeds.contains(feed)) {
                                feeds.add(feed);
                            }
                        }
                        saveDataToDB(response.result);
                        mFeedView.notifyDataSetChanged();
                        mFeedView.onRefreshEnd();
                    }
                });
    }

    /** Runs again what needs a signed-in user once one is. */
    protected void fetchDataFromServerByLogin() {
        loadDataFromServer();
    }

    /** Hook before a first page is shown. */
    protected void beforeDeliveryFeeds(FeedsResponse response) {
    }

    /**
     * Puts the feeds not yet listed at the list's head, in their order (or sorts the list when a
     * comparator is set). A pending "remove old feeds" empties the list first. Returns how many
     * were new.
     */
    protected int appendFeedItemsToHeader(List<FeedItem> newFeeds) {
        List<FeedItem> feeds = mFeedView.getBindDataSource();
        if (isNeedRemoveOldFeeds.getAndSet(false)) {
            feeds.clear();
        }
        List<FeedItem> added = new ArrayList<FeedItem>();
        for (FeedItem feed : newFeeds) {
            if (!feeds.contains(feed) && !added.contains(feed)) {
                added.add(feed);
            }
        }
        feeds.addAll(0, added);
        if (mComparator != null) {
            Collections.sort(feeds, mComparator);
        }
        mFeedView.notifyDataSetChanged();
        return added.size();
    }

    /** A guest (not signed-in) answer shows the sign-in view. */
    protected void dealGuestMode(boolean isVisit) {
        if (isVisit) {
            mFeedView.showLoginView();
        } else {
            mFeedView.hideLoginView();
        }
    }

    /** The list shows the signed-in user's own feeds. */
    protected boolean isMyFeedList() {
        CommUser me = CommConfig.getConfig().loginedUser;
        return me != null && !TextUtils.isEmpty(mId) && mId.equals(me.id);
    }

    /** Whether a changed feed not yet listed is added to this list. */
    public boolean isAddToFeedList() {
        return false;
    }

    protected boolean isAddToPredictionFeedList() {
        return false;
    }
}
