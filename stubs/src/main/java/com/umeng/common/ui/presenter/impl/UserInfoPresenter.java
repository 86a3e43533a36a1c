/*
 * Replacement for the community UI library: UserInfoPresenter, fetches a user's profile from the
 * community server and shows it on the user screen.
 */
package com.umeng.common.ui.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpUserInfoView;

public class UserInfoPresenter {

    private final CommunitySDK mCommunitySDK;
    private MvpUserInfoView mUserInfoView;
    private final CommUser mUser;

    public UserInfoPresenter(Activity activity, MvpUserInfoView userInfoView, CommUser user) {
        mCommunitySDK = CommunityFactory.getCommSDK(activity);
        mUserInfoView = userInfoView;
        mUser = user;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCommunitySDK.fetchUserProfile(mUser.id, new Listeners.SimpleFetchListener<ProfileResponse>() {
            @Override
            public void onComplete(ProfileResponse response) {
                if (mUserInfoView == null || NetworkUtils.handleResponseAll(response) || response.result == null) {
                    return;
                }
                mUserInfoView.setupUserInfo(response.result);
            }
        });
    }

    /** The screen is gone: a late answer is dropped. */
    public void onDestroy() {
        mUserInfoView = null;
    }
}
