/*
 * Replacement for the community UI library: TopicDetailActivity, the feeds of one topic ("topic"),
 * from the community server.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.fragments.FeedsFragment;

public class TopicDetailActivity extends TitleFrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(Topic.class.getClassLoader());
        Topic topic = getIntent().getParcelableExtra("topic");
        showTitleAndFragment("#" + topic.name + "#", FeedsFragment.newInstance("v2/topic/feeds", "topic_id", topic.id));
    }
}
