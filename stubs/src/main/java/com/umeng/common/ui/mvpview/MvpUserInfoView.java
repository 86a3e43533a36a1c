/*
 * Replacement for the community UI library: MvpUserInfoView, a view that shows one user and the
 * counts of the user's feeds, follows and fans.
 */
package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.CommUser;

public interface MvpUserInfoView {
    void setupUserInfo(CommUser user);

    void setToggleButtonStatus(boolean isFollowed);

    void setToggleBlockButtonStatus(boolean isBlocked);

    void updateFeedTextView(int count);

    void updateFeedTextView(int got, int red, int gray);

    void updateFollowTextView(int count);

    void updateFansTextView(int count);

    void updatePredictionTextView(int count);

    void updatePredictionTextView(int show, int give, int sug);
}
