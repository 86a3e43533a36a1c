/*
 * Builds a feed from the typed fields and the picked picture URIs, then posts it in two phases. A
 * worker thread copies each picture to a cache file, uploads it and adds the returned URLs to the
 * feed. Only when every upload succeeds does the UI thread send the post request. mImagePaths is
 * the only state shared between picking and posting, and it only grows while the screen lives. The
 * send button stays disabled from a valid tap until an upload fails or the post request answers,
 * so a second tap cannot start a parallel post.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.AlbumAPI;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.requests.PredictionFeedPostRequest;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.common.ui.activities.BaseActivity;
import com.umeng.common.ui.util.BroadcastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts a prediction feed of the current lottery: title, prediction text, an optional price in
 * coins for a paid feed, and pictures picked from the phone. The pictures are uploaded one after
 * another through the SDK's album API, then the feed is posted with them; the new feed is
 * broadcast so the lists take it.
 */
public class PredictionPostFeedActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to tell picker results from any other result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private EditText mTitleEdit;
    private EditText mContentEdit;
    private EditText mPaidMoneyEdit;
    private LinearLayout mImagesLayout;
    private View mSendBtn;
    /**
     * Content URI strings of the picked pictures, in pick order; duplicates are kept, so picking
     * one picture twice uploads it twice.
     */
    private List<String> mImagePaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("prediction_post_feed_layout"));
        findViewById(ResFinder.getId("button_return")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleEdit = (EditText) findViewById(ResFinder.getId("post_feed_title"));
        mContentEdit = (EditText) findViewById(ResFinder.getId("post_feed_content"));
        mPaidMoneyEdit = (EditText) findViewById(ResFinder.getId("post_feed_paid_money"));
        mImagesLayout = (LinearLayout) findViewById(ResFinder.getId("post_feed_images"));
        findViewById(ResFinder.getId("post_feed_add_image")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image MIME type lets any app offering images answer;
                // the chosen URI arrives in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        mSendBtn = findViewById(ResFinder.getId("post_feed_send"));
        mSendBtn.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                postFeed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            // The URI is kept as a string and parsed again at upload time; the row only shows its
            // last path segment.
            String path = data.getData().toString();
            mImagePaths.add(path);
            TextView item = new TextView(this);
            item.setText(data.getData().getLastPathSegment());
            mImagesLayout.addView(item);
        }
    }

    private void postFeed() {
        String content = mContentEdit.getText().toString().trim();
        // Only the prediction text is required; an empty title or price is still set on the feed
        // as an empty string.
        if (TextUtils.isEmpty(content)) {
            ToastMsg.showShortMsgByResName("pred_post_feed_empty");
            return;
        }
        FeedItem feed = new FeedItem();
        feed.text = content;
        feed.title = mTitleEdit.getText().toString().trim();
        // The price stays a raw string, with no number check here.
        feed.thePaidFeedMoney = mPaidMoneyEdit.getText().toString().trim();
        // Tags the feed with Constants.LOTTERY, the same value the prediction tab lists by.
        feed.customField = Constants.LOTTERY;
        // Re-enabled only when an upload fails or the post request completes; on success the
        // activity finishes.
        mSendBtn.setEnabled(false);
        uploadImages(feed);
    }

    /**
     * Uploads the pictures one after another through the SDK's album API (token step, then the
     * upload service) on a worker thread, then posts the feed; a failed upload stops the post.
     */
    private void uploadImages(final FeedItem feed) {
        final AlbumAPI albumAPI = CommunityFactory.getCommSDK(this).getAlbumAPI();
        // A copy, so the worker thread iterates a fixed list while the UI thread may still add
        // picks.
        final List<String> paths = new ArrayList<String>(mImagePaths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    // The upload API is given a file path, so each picture is first copied to the
                    // cache; the copy is deleted right after its upload, whatever the outcome.
                    String file = copyToCache(Uri.parse(path));
                    ImageResponse response = file == null ? null : albumAPI.uploadImage(file);
                    if (file != null) {
                        new File(file).delete();
                    }
                    // A failed copy, an error response or an empty URL list aborts the whole post.
                    // URLs already added stay in this feed, but a retry goes through postFeed,
                    // which builds a fresh FeedItem.
                    if (response == null || NetworkUtils.handleResponseAll(response)
                            || response.result.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastMsg.showShortMsgByResName("pred_post_feed_image_failed");
                                mSendBtn.setEnabled(true);
                            }
                        });
                        return;
                    }
                    // URLs are appended in pick order; with no pictures the loop is skipped and
                    // the feed goes out without images.
                    feed.imageUrls.addAll(response.result);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendFeed(feed);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the absolute path of a cache copy of the URI's content, or null if the stream cannot
     * be opened or any create, read or write fails.
     */
    private String copyToCache(Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            String name = uri.getLastPathSegment();
            // The suffix keeps the extension only when a dot follows the first character:
            // "photo.jpg" gives ".jpg", while ".jpg" or "photo" gives ".tmp".
            int dot = name == null ? -1 : name.lastIndexOf('.');
            File file = File.createTempFile("pred_img", dot > 0 ? name.substring(dot) : ".tmp", getCacheDir());
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * On success the server's feed is broadcast and the screen closes; on failure the screen stays
     * with the button enabled again for a retry.
     */
    private void sendFeed(FeedItem feed) {
        new PredictionFeedPostRequest(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                mSendBtn.setEnabled(true);
                // A handled error or a reply without a feed counts as failure.
                if (NetworkUtils.handleResponseAll(response) || response.result == null) {
                    ToastMsg.showShortMsgByResName("pred_post_feed_failed");
                    return;
                }
                ToastMsg.showShortMsgByResName("pred_post_feed_success");
                BroadcastUtils.sendFeedUpdateBroadcast(PredictionPostFeedActivity.this, response.result);
                finish();
            }
        }).performAsync(FeedItemResponse.class);
    }
}
