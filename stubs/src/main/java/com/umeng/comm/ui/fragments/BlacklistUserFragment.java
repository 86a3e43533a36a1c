/*
 * Replacement for the community UI library: BlacklistUserFragment, the users one user has put on
 * the black list.
 */
package com.umeng.comm.ui.fragments;

import com.umeng.common.ui.fragments.UsersFragment;

public class BlacklistUserFragment extends UsersFragment {

    public static BlacklistUserFragment newInstance(String uid) {
        BlacklistUserFragment fragment = new BlacklistUserFragment();
        fragment.setArguments(usersArgs("v2/user/blacklist", uid));
        return fragment;
    }
}
