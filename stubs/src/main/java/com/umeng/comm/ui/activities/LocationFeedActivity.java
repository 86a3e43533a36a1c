/*
 * Replacement for the community UI library: LocationFeedActivity, the feeds posted at the place of
 * a feed ("feed"), from the community server.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.fragments.FeedsFragment;

public class LocationFeedActivity extends TitleFrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(FeedItem.class.getClassLoader());
        FeedItem feed = getIntent().getParcelableExtra("feed");
        showTitleAndFragment(feed.locationAddr, FeedsFragment.newInstance("v2/feed/location", "location", feed.locationAddr));
    }
}
