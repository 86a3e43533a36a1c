/*
 * Replacement for the community UI library (added helper): TitleFrameActivity, a screen with a
 * title bar (back button, title) over one fragment.
 */
package com.umeng.comm.ui.activities;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

abstract class TitleFrameActivity extends BaseFragmentActivity {

    /** Shows the title bar with title and fragment below it. */
    protected void showTitleAndFragment(String title, Fragment fragment) {
        setContentView(ResFinder.getLayout("umeng_comm_title_frame_activity"));
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(title);
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (fragment != null) {
            addFragment(ResFinder.getId("umeng_comm_fragment_container"), fragment);
        }
    }
}
