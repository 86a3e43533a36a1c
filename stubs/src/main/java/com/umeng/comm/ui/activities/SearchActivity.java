/*
 * Replacement for the community UI library: SearchActivity, finds the feeds whose text holds the
 * typed words, on the community server.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedsFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class SearchActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_search_activity"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_fragment_container"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText keyword = (EditText) findViewById(ResFinder.getId("umeng_comm_search_et"));
        findViewById(ResFinder.getId("umeng_comm_search_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String words = keyword.getText().toString().trim();
                if (!TextUtils.isEmpty(words)) {
                    replaceFragment(FeedsFragment.newInstance("v2/feed/search", "keyword", words));
                }
            }
        });
    }
}
