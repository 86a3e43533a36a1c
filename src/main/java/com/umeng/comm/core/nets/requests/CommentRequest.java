/*
 * Builds the POST body for publishing a comment on a feed and parses the reply as a
 * SimpleResponse. setComment must be called before prepareParams runs, because every step reads
 * mComment without a null check. The feed id, text and creator id are always written. The custom
 * field, reply target and images are added only when present. Images are first tied to the comment
 * and saved, then sent in one of two shapes chosen by the global upload policy.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONArray;

/**
 * 发布评论请求
 */
public class CommentRequest extends Request<SimpleResponse> {
    /**
     * Source of every body field; it is assigned only through setComment.
     */
    private Comment mComment;

    public CommentRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }

    @Override
    protected void prepareParams() {
        // Runs the base preparation first, so the comment fields are appended after whatever it
        // adds.
        super.prepareParams();
        mParams.addBodyParam("feed_id", mComment.feedId);
        mParams.addBodyParam("content", mComment.text);
        // creator must be non-null here, or this line throws NullPointerException.
        mParams.addBodyParam("cid", mComment.creator.id);
        prepareImageParams();
        CommUser at = mComment.replyUser;
        if (!TextUtils.isEmpty(mComment.customField)) {
            mParams.addBodyParam("custom", mComment.customField);
        }
        // reply_uid needs both a reply user and a non-empty id. reply_comment_id below is checked
        // on its own, so either one can be sent without the other.
        if (at != null && !TextUtils.isEmpty(at.id)) {
            mParams.addBodyParam("reply_uid", at.id);
        }
        if (!TextUtils.isEmpty(mComment.replyCommentId)) {
            mParams.addBodyParam("reply_comment_id", mComment.replyCommentId);
        }
    }

    private void prepareImageParams() {
        // An empty image list adds no image parameter. More than three images are only logged, and
        // the loop below still attaches all of them.
        if (mComment.imageUrls.size() <= 0) {
            return;
        } else {
            if (mComment.imageUrls.size() > 3) {
                Log.e("UPLOAD",
                        "can't attach more than three picture for a comment:You have added "
                                + mComment.imageUrls.size() + "pictures");
            }
        }
        JSONArray imageArray = new JSONArray();
        StringBuilder imgURLStr = new StringBuilder();
        
        // 将图片关联到评论并保存图片记录
        for (ImageItem item : mComment.imageUrls) {
            // Each image gets this comment's id and is saved during parameter preparation, before
            // any response is known.
            item.commentId = mComment.id;
            item.saveEntity();
            // Under policy 0 each URL is followed by ';'. For example, images a and b build
            // "a;b;", and the trailing ';' is removed below, giving "a;b".
            if (CommConfig.getUploadPolicy() == 0) {
                imgURLStr.append(item.originImageUrl + ";");
            } else {

                imageArray.put(item.toJsonObject());
            }
        }
        if (CommConfig.getUploadPolicy() == 0) {
            // The list is non-empty at this point, so the builder always ends with a ';' to drop.
            imgURLStr.deleteCharAt(imgURLStr.length() - 1);
            mParams.addBodyParam("img_str", imgURLStr.toString());
        } else {
            mParams.addBodyParam("image_urls", imageArray.toString());
        }

    }
}
