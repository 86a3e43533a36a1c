/*
 * Replacement for the community UI library: AlbumActivity, the pictures a user ("user_id") has
 * posted, from the community server's album (the SDK's album API).
 */
package com.umeng.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedImageAdapter;

public class AlbumActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_album_activity"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final FeedImageAdapter adapter = new FeedImageAdapter(this);
        ((GridView) findViewById(ResFinder.getId("umeng_comm_album_gv"))).setAdapter(adapter);
        CommunityFactory.getCommSDK(this).getAlbumAPI().fetchAlbums(getIntent().getStringExtra("user_id"),
                new Listeners.SimpleFetchListener<AlbumResponse>() {
                    @Override
                    public void onComplete(AlbumResponse response) {
                        if (!NetworkUtils.handleResponseAll(response)) {
                            adapter.addDatasOnly(response.result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
