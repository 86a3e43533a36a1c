/*
 * Shows the blacklist of the user passed in the launching intent under "user" by hosting one
 * BlacklistUserFragment in the layout's container. onCreate applies the theme, reads the user,
 * builds the layout, then looks for an existing fragment by its class-name tag, so a fragment the
 * system restored is reused instead of a second one being stacked on top; addFragment adds new
 * fragments under that same tag.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.BlacklistUserFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

/**
 * 黑名单用户列表
 */
public class BlackUsersActivity extends BaseFragmentActivity {
    protected FragmentManager mFragmentManager = null;

    /**
     * 要查看黑名单的用户
     */
    protected CommUser mUser;

    /**
     * 黑名单列表Fragment
     */
    private BlacklistUserFragment blackUserFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTheme(ResFinder.getStyle(Constants.theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requires extras with a "user" parcelable; mUser.id is read below, so a missing user ends
        // in a NullPointerException.
        mUser = getIntent().getExtras().getParcelable("user");
        mFragmentManager = getSupportFragmentManager();
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("black_users_layout"));

        // 1. 添加一个黑名单列表Fragment
        int containerId = ResFinder.getId("black_users_fragment_container");
        // The tag searched here is the class name that addFragment assigns, which is what lets a
        // restored fragment be found.
        blackUserFragment = (BlacklistUserFragment) mFragmentManager
                .findFragmentByTag(BlacklistUserFragment.class.getName());
        if (blackUserFragment == null) {
            blackUserFragment = BlacklistUserFragment.newInstance(mUser.id);
            addFragment(containerId, blackUserFragment);
        }
    }

    @Override
    public void addFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost that such a change may not survive a restore.
        mFragmentManager.beginTransaction()
                        .add(containerId, fragment, fragment.getClass().getName())
                        .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
