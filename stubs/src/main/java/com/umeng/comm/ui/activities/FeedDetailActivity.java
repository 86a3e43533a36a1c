/*
 * Replacement for the community UI library: FeedDetailActivity, the screen of one feed, opened
 * with the feed ("feed") or its id ("feed_id", fetched from the community server).
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedDetailFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class FeedDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_title_frame_activity"));
        setFragmentContainerId(ResFinder.getId("umeng_comm_fragment_container"));
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(
                ResFinder.getString("umeng_comm_feed_detail"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getIntent().setExtrasClassLoader(FeedItem.class.getClassLoader());
        FeedItem feed = getIntent().getParcelableExtra("feed");
        if (feed != null) {
            showFeed(feed);
        } else {
            CommunityFactory.getCommSDK(this).fetchFeedWithId(getIntent().getStringExtra("feed_id"), null,
                    new Listeners.SimpleFetchListener<FeedItemResponse>() {
                        @Override
                        public void onComplete(FeedItemResponse response) {
                            if (!NetworkUtils.handleResponseAll(response) && response.result != null
                                    && !isFinishing()) {
                                showFeed(response.result);
                            }
                        }
                    });
        }
    }

    private void showFeed(FeedItem feed) {
        FeedDetailFragment fragment = FeedDetailFragment.newFeedDetailFragment(feed);
        fragment.mIsShowComment = getIntent().getBooleanExtra("is_comment", false);
        replaceFragment(fragment);
    }
}
