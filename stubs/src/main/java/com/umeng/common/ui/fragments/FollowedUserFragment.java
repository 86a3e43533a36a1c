/*
 * Replacement for the community UI library: FollowedUserFragment, the users one user follows.
 */
package com.umeng.common.ui.fragments;

public class FollowedUserFragment extends UsersFragment {

    public static FollowedUserFragment newInstance(String uid) {
        FollowedUserFragment fragment = new FollowedUserFragment();
        fragment.setArguments(usersArgs("v2/user/followings", uid));
        return fragment;
    }
}
