/*
 * Posts a feed item given at construction to the prediction-feed endpoint. prepareParams writes
 * text and type first, then the optional location, custom field, title, a repeated type for type
 * 1, and a paid amount. Three helpers finish the body with images, topic ids and mentioned user
 * ids. Images follow the global upload policy: a ';'-joined URL string under policy 0, otherwise a
 * JSON array. Topics and mentions are comma-separated id lists. A null feed adds no fields.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.List;

import org.json.JSONArray;

public class PredictionFeedPostRequest extends Request<FeedItemResponse> {

    FeedItem mFeed;

    public PredictionFeedPostRequest(FeedItem feed, Listeners.FetchListener<FeedItemResponse> listener) {
        super(HttpType.POST, "v2/prediction/predictionFeed/", listener);
        mFeed = feed;
    }

    private void prepareImageParams() {
        // No images adds no image parameter. Unlike the comment requests, images are neither
        // linked nor saved here.
        if (mFeed.imageUrls.size() > 0) {
            JSONArray imageArray = new JSONArray();
            StringBuilder imgURLStr = new StringBuilder();
            for (ImageItem item : mFeed.imageUrls) {
                // The policy is read again for each image and after the loop. All reads must agree
                // for the string or the array to be filled.
                if (CommConfig.getUploadPolicy() == 0) {
                    imgURLStr.append(item.originImageUrl + ";");
                } else {
                    imageArray.put(item.toJsonObject());
                }
            }

            if (CommConfig.getUploadPolicy() == 0) {
                // The list is non-empty, so a trailing ';' exists. For example, URLs u1 and u2
                // build "u1;u2;", which becomes "u1;u2".
                imgURLStr.deleteCharAt(imgURLStr.length() - 1);
                mParams.addBodyParam("img_str", imgURLStr.toString());
            } else {
                mParams.addBodyParam("image_urls", imageArray.toString());
            }
        }
    }

    /**
     * 准备可能的话题列表
     */
    private void prepareTopicParams() {
        List<Topic> includeTopics = mFeed.topics;
        if (includeTopics != null && includeTopics.size() > 0) {
            int len = includeTopics.size();
            StringBuffer sb = new StringBuffer();
            // The comma goes only between ids. For example, topics with ids 7, 9 and 12 give
            // "7,9,12".
            for (int i = 0; i < len; i++) {
                sb.append(includeTopics.get(i).id);
                if (i != len - 1) {
                    sb.append(",");
                }
            }
            mParams.addBodyParam("topic_ids", sb.toString());
        }
    }
    /**
     * 准备@用户列表
     */
    private void prepareAtUserParams() {
        // Mentioned users are joined the same way as topics: ids a and b give "a,b". A null or
        // empty list sends nothing.
        List<CommUser> atUsers = mFeed.atFriends;
        if (atUsers != null && atUsers.size() > 0) {
            int len = atUsers.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                sb.append(atUsers.get(i).id);
                if (i != len - 1) {
                    sb.append(",");
                }
            }
            mParams.addBodyParam("related_uids", sb.toString());
        }
    }

    @Override
    protected void prepareParams() {
        // Without a feed, no feed fields are added at all.
        if (mFeed == null) {
            return;
        }
        mParams.addBodyParam("content", mFeed.text);
        mParams.addBodyParam("type", mFeed.type);

        // The location needs both a coordinate object and a non-empty address. Coordinates without
        // an address are dropped.
        if (mFeed.location != null && !TextUtils.isEmpty(mFeed.locationAddr)) {
            mParams.addBodyParam("lat", mFeed.location.getLatitude());
            mParams.addBodyParam("lng", mFeed.location.getLongitude());
            mParams.addBodyParam("location", mFeed.locationAddr);
        }
        if (!TextUtils.isEmpty(mFeed.customField)) {
            mParams.addBodyParam("custom", mFeed.customField);
        }
        // 设置标题长度
        if (!TextUtils.isEmpty(mFeed.title)) {
            // A title equal to mFeedTitleLen is accepted. A longer one is only logged with a stack
            // trace, and the feed is posted without a title.
            if (mFeed.title.length() <= CommConfig.getConfig().mFeedTitleLen) {
                mParams.addBodyParam("title", mFeed.title);
            } else {
                Log.e("umeng Feed", "feed title length can't be more that CommConfig.getConfig().mFeedTitleLen", new Throwable());
            }
        }
        // For type 1, type is added again as the string "1", after the value added above.
        if (mFeed.type == 1) {
            mParams.addBodyParam("type", "1");
        }
        
        if (!TextUtils.isEmpty(mFeed.thePaidFeedMoney)) {
            mParams.addBodyParam("thePaidFeedMoney", mFeed.thePaidFeedMoney);
        }

        // Images, topics and mentions are appended last, after all text fields.
        prepareImageParams();
        prepareTopicParams();
        prepareAtUserParams();
    }
}
