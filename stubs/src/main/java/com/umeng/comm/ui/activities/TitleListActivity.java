/*
 * Replacement for the community UI library (added helper): TitleListActivity, a screen with a
 * title bar over a list of texts that one community server path answers for the screen's user.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

abstract class TitleListActivity extends BaseFragmentActivity {

    protected final List<JSONObject> mItems = new ArrayList<JSONObject>();
    protected ArrayAdapter<String> mAdapter;

    /** Shows the title bar with title and fills the list from path, asked for the user uid. */
    protected void showList(String title, String path, String uid) {
        setContentView(ResFinder.getLayout("umeng_comm_title_list_activity"));
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(title);
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(ResFinder.getId("umeng_comm_list_lv"));
        listView.setEmptyView(findViewById(ResFinder.getId("umeng_comm_list_empty_tv")));
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(mItems.get(position));
            }
        });
        Request<JsonResponse> request = new Request<JsonResponse>(path, new Listeners.SimpleFetchListener<JsonResponse>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(JsonResponse response) {
                if (NetworkUtils.handleResponseAll(response) || response.result == null || isFinishing()) {
                    return;
                }
                for (JSONObject item : (List<JSONObject>) response.result) {
                    mItems.add(item);
                    mAdapter.add(textOf(item));
                }
            }
        });
        request.addBodyParams("user_id", uid);
        request.performAsync(JsonResponse.class);
    }

    /** The row text of one answered item. */
    protected abstract String textOf(JSONObject item);

    protected void onListItemClick(JSONObject item) {
    }
}
