/*
 * Replacement for the community UI library: MvpFeedView, a view that lists feeds.
 */
package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

public interface MvpFeedView {
    List<FeedItem> getBindDataSource();

    void notifyDataSetChanged();

    void onRefreshStart();

    void onRefreshEnd();

    void clearListView();

    void showLoginView();

    void hideLoginView();
}
