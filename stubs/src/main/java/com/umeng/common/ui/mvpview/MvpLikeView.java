/*
 * Replacement for the community UI library: MvpLikeView, a view that shows a feed's likes.
 */
package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.Like;

import java.util.List;

public interface MvpLikeView {
    void updateLikeView(String feedId);

    void like(String feedId, boolean isLiked);

    void loadMoreLike(List<Like> likes);
}
