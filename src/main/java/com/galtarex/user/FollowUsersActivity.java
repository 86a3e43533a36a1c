/*
 * Shows the users followed by the user passed in the intent under "user". The title bar is set up
 * as in the other user-list screens, with the title built from the user's name and a string
 * resource, and a FollowedUserFragment for the user's id is added only on first creation. On
 * recreation the fragment manager restores the earlier fragment itself, so nothing new is added.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.fragments.FollowedUserFragment;
import com.umeng.common.ui.util.ViewFinder;

/**
 * 关注列表Activity
 */
public class FollowUsersActivity extends BaseFragmentActivity {
    protected FragmentManager mFragmentManager = null;

    /**
     * 要查看关注用户的用户
     */
    protected CommUser mUser;

    /**
     * 关注列表Fragment
     */
    private FollowedUserFragment followedUserFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTheme(ResFinder.getStyle(Constants.theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUser = getIntent().getExtras().getParcelable("user");
        mFragmentManager = getSupportFragmentManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("follow_users_layout"));

        // 1. 隐藏设置按钮
        ImageButton settingBtn = (ImageButton) new ViewFinder(getWindow().getDecorView())
                .findViewById(ResFinder.getId("umeng_comm_title_setting_btn"));
        // Hidden with INVISIBLE so the title bar keeps its spacing.
        settingBtn.setVisibility(View.INVISIBLE);

        // 2. 点击响应事件
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // 3. 设置Title
        TextView tv = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
        // The suffix comes from the "umeng_comm_followed_user" string resource, so the title
        // follows the current locale.
        tv.setText(mUser.name + "的" + ResFinder.getString("umeng_comm_followed_user"));

        // 4. 添加一个关注列表Fragment
        if (savedInstanceState == null) {
            followedUserFragment = FollowedUserFragment.newInstance(mUser.id);
            int containerId = ResFinder.getId("follow_users_fragment_container");
            addFragment(containerId, followedUserFragment);
        }
    }

    @Override
    public void addFragment(int containerId, Fragment fragment) {
        mFragmentManager.beginTransaction()
                        .add(containerId, fragment, fragment.getClass().getName())
                        .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
