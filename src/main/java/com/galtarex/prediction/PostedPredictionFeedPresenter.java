/*
 * Loads the prediction timeline of the user identified by mId, from the local database or from the
 * server. A server refresh goes through mRefreshListener. That listener clears pinned flags,
 * updates the next-page URL, and puts the new feeds at the head of the list. It also reports how
 * many were added, saves them to the database, and signals the view when the refresh ends.
 * fetchDataFromServerByLogin does nothing here.
 */
package com.galtarex.prediction;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpFeedView;

import java.util.Iterator;
import java.util.List;

public class PostedPredictionFeedPresenter extends PredictionFeedPresenter {

    public PostedPredictionFeedPresenter(MvpFeedView view) {
        super(view);
    }

    @Override
    public void loadDataFromDB() {
        loadFeedsFromDB(mId);
    }

    @Override
    public boolean isAddToFeedList() {
        return isMyFeedList();
    }


    @Override
    public void loadDataFromServer() {
        mCommunitySDK
                .fetchUserPredictionTimeLine(mId,lottery,serial,serialFrom,serialTo, mRefreshListener);
    }

    @Override
    protected void fetchDataFromServerByLogin() {

    }


    protected Listeners.FetchListener<FeedsResponse> mRefreshListener = new Listeners.SimpleFetchListener<FeedsResponse>() {

        @Override
        public void onStart() {
            mFeedView.onRefreshStart();
        }

        @Override
        public void onComplete(FeedsResponse response) {
            // When handleResponseAll returns true, the response is not processed; only the end of
            // the refresh is signalled.
            if (NetworkUtils.handleResponseAll(response)) {
                mFeedView.onRefreshEnd();
                return;
            }
            List<FeedItem> feeds = (List<FeedItem>) response.result;
            // 刷新不应该有置顶信息
            for (FeedItem item : feeds) {
                item.isTop = 0;
            }
            if (Constants.IS_CLEAR_DATA_AFTER_REFRESH) {// 清空数据之后，需要把nextPageUrl置为最新的
                mNextPageUrl = response.nextPageUrl;
            } else { // 如果下一页的地址为空，而刷新前数据也不为空，需要判断新老数据是否有插入，如果有，需要把nextPageUrl替换为最新的
                // The URL is replaced only when no next page is known and old feeds are marked for
                // removal; otherwise the existing paging position is kept.
                if (TextUtils.isEmpty(mNextPageUrl) && isNeedRemoveOldFeeds.get()) {
                    mNextPageUrl = response.nextPageUrl;
                }
            }
            // 子类在这里做数据初始化
            beforeDeliveryFeeds(response);
            // The number returned here, the count of feeds added at the head, is what the result
            // listener receives.
            int newFeedsCount = appendFeedItemsToHeader(feeds);
            if (mOnResultListener != null) {
                mOnResultListener.onResult(newFeedsCount);
            }
            saveDataToDB(feeds);
            // 处理匿名模式
            dealGuestMode(response.isVisit);
            // The end of the refresh is signalled last, after the feeds are stored and guest mode
            // is handled, on this path as on the early-return path.
            mFeedView.onRefreshEnd();
        }
    };

    /**
     * 通知视图开始刷新
     */
    public void onRefreshStart() {
        mFeedView.onRefreshStart();
    }

    public void onRefreshEnd() {
        mFeedView.onRefreshEnd();
    }

}
