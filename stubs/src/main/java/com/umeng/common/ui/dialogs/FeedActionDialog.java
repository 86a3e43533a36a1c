/*
 * Replacement for the community UI library: FeedActionDialog, the actions on one feed: favourite
 * or unfavourite it on the community server, or copy its text.
 */
package com.umeng.common.ui.dialogs;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.util.BroadcastUtils;

public class FeedActionDialog {

    protected final Context mContext;
    protected FeedItem mFeedItem;
    protected String mFeedId;
    protected MvpFeedDetailActivityView mView;
    private AlertDialog mDialog;

    public FeedActionDialog(Context context) {
        mContext = context;
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
        mFeedId = feedItem == null ? mFeedId : feedItem.id;
    }

    public void attachView(MvpFeedDetailActivityView view) {
        mView = view;
    }

    /** The favourite action's label follows the feed's state; shown on the next show(). */
    public void updateFavoriteBtnState() {
        mDialog = null;
    }

    public void show() {
        if (mFeedItem == null) {
            return;
        }
        if (mDialog == null) {
            String favourite = ResFinder.getString(mFeedItem.isCollected
                    ? "umeng_comm_cancel_favorites" : "umeng_comm_favorites");
            String[] actions = {favourite, ResFinder.getString("umeng_comm_copy")};
            mDialog = new AlertDialog.Builder(mContext).setItems(actions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        toggleFavourite();
                    } else {
                        copyText();
                    }
                }
            }).create();
        }
        mDialog.show();
    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("feed", mFeedItem.text));
    }

    private void toggleFavourite() {
        final FeedItem feed = mFeedItem;
        final boolean favourite = !feed.isCollected;
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,
                favourite ? "v2/feed/favourite" : "v2/feed/unfavourite",
                new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        feed.isCollected = favourite;
                        BroadcastUtils.sendFeedUpdateBroadcast(mContext, feed);
                        if (mView != null) {
                            mView.favoriteFeedComplete(feed.id, favourite);
                        }
                    }
                });
        request.addBodyParams("feed_id", feed.id);
        request.performAsync(SimpleResponse.class);
    }
}
