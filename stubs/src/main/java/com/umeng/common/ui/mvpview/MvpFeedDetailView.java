/*
 * Replacement for the community UI library: MvpFeedDetailView, the feed detail screen's view of
 * its likes and comments.
 */
package com.umeng.common.ui.mvpview;

public interface MvpFeedDetailView {
    void fetchLikesComplete(String feedId);

    void fetchCommentsComplete();

    void showOwnerComment(boolean isChecked);

    void showAllComment(boolean isChecked);
}
