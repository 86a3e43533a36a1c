/*
 * Replacement for the community UI library: FollowedTopicActivity, the topics a user ("user_id")
 * follows, from the community server; a tap opens the topic's feeds.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

public class FollowedTopicActivity extends TitleListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(ResFinder.getString("umeng_comm_followed_topic"), "v2/user/topics",
                getIntent().getStringExtra("user_id"));
    }

    @Override
    protected String textOf(JSONObject item) {
        return "#" + item.optString("name") + "#";
    }

    @Override
    protected void onListItemClick(JSONObject item) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        Topic topic = new Topic();
        topic.id = item.optString("id");
        topic.name = item.optString("name");
        intent.putExtra("topic", topic);
        startActivity(intent);
    }
}
