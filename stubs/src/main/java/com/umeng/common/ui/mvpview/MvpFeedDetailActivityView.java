/*
 * Replacement for the community UI library: MvpFeedDetailActivityView, a view that shows one feed
 * and the results of the actions on it.
 */
package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

public interface MvpFeedDetailActivityView {
    void fetchDataComplete(FeedItem item);

    void fetchFeedFaild();

    void deleteFeedSuccess();

    void forbidUserComplete();

    void cancelForbidUserComplete();

    void favoriteFeedComplete(String feedId, boolean isFavorite);

    void showLoading(boolean show);
}
