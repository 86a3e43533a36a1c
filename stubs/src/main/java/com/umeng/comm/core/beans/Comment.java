/*
 * Replacement for the community SDK core: a comment on a feed.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Comment extends BaseBean {
    public String id = "";
    public String feedId = "";
    public String text = "";
    public CommUser creator = new CommUser();
    public CommUser replyUser;
    public String replyCommentId = "";
    public String customField = "";
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();

    public static Comment fromJson(JSONObject o) {
        Comment c = new Comment();
        if (o == null) {
            return c;
        }
        c.id = o.optString("id", "");
        c.feedId = o.optString("feed_id", "");
        c.text = o.optString("content", "");
        c.creator = new CommUser(o.optJSONObject("creator"));
        if (o.optJSONObject("reply_user") != null) {
            c.replyUser = new CommUser(o.optJSONObject("reply_user"));
        }
        c.replyCommentId = o.optString("reply_comment_id", "");
        c.customField = o.optString("custom", "");
        JSONArray a = o.optJSONArray("image_urls");
        for (int i = 0; a != null && i < a.length(); i++) {
            c.imageUrls.add(ImageItem.fromJson(a.optJSONObject(i)));
        }
        return c;
    }

    @Override
    JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("feed_id", feedId).put("content", text)
                    .put("creator", creator == null ? null : creator.toJson())
                    .put("reply_user", replyUser == null ? null : replyUser.toJson())
                    .put("reply_comment_id", replyCommentId).put("custom", customField);
            JSONArray images = new JSONArray();
            for (ImageItem i : imageUrls) {
                images.put(i.toJsonObject());
            }
            o.put("image_urls", images);
        } catch (Exception e) {
        }
        return o;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return fromJson(readJson(in));
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
