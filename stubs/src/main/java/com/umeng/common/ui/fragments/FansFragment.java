/*
 * Replacement for the community UI library: FansFragment, the users who follow one user.
 */
package com.umeng.common.ui.fragments;

public class FansFragment extends UsersFragment {

    public static FansFragment newFansFragment(String uid) {
        FansFragment fragment = new FansFragment();
        fragment.setArguments(usersArgs("v2/user/fans", uid));
        return fragment;
    }
}
