/*
 * Publishes a comment on a feed exactly as the SimpleResponse variant does, but its reply is
 * parsed as a PostCommentResponse and it logs through the project's own Log helper. The caller
 * sets the Comment with setComment before prepareParams runs. prepareParams then writes feed id,
 * text and creator id, and adds the custom field, reply ids and images only when they are present.
 * Attached images are saved with this comment's id. They are sent either as a ';'-joined URL
 * string or as a JSON array, depending on the upload policy.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.utils.Log;

import org.json.JSONArray;

/**
 * 发布评论请求
 */
public class CommentforResultRequest extends Request<PostCommentResponse> {
    /**
     * Holds the comment being posted; every parameter step dereferences it.
     */
    private Comment mComment;

    public CommentforResultRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }

    public void setComment(Comment comment) {
        mComment = comment;
    }

    @Override
    protected void prepareParams() {
        // The base class prepares its parameters before the comment fields are appended.
        super.prepareParams();
        mParams.addBodyParam("feed_id", mComment.feedId);
        mParams.addBodyParam("content", mComment.text);
        // A comment whose creator is null throws NullPointerException here.
        mParams.addBodyParam("cid", mComment.creator.id);
        prepareImageParams();
        CommUser at = mComment.replyUser;
        if (!TextUtils.isEmpty(mComment.customField)) {
            mParams.addBodyParam("custom", mComment.customField);
        }
        // The reply user id is sent only when the user exists and has a non-empty id.
        if (at != null && !TextUtils.isEmpty(at.id)) {
            mParams.addBodyParam("reply_uid", at.id);
        }
        if (!TextUtils.isEmpty(mComment.replyCommentId)) {
            mParams.addBodyParam("reply_comment_id", mComment.replyCommentId);
        }
    }

    private void prepareImageParams() {
        // No images means no image parameter. A count above three is logged, but every image is
        // still sent.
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
            // Links each image record to this comment and saves it before the request is sent.
            item.commentId = mComment.id;
            item.saveEntity();
            // Policy 0 joins origin URLs with ';'. Any other policy collects one JSON object per
            // image.
            if (CommConfig.getUploadPolicy() == 0) {
                imgURLStr.append(item.originImageUrl + ";");
            } else {

                imageArray.put(item.toJsonObject());
            }
        }
        if (CommConfig.getUploadPolicy() == 0) {
            // The builder ends in ';' because at least one URL was appended. For example, "x;y;"
            // becomes "x;y".
            imgURLStr.deleteCharAt(imgURLStr.length() - 1);
            mParams.addBodyParam("img_str", imgURLStr.toString());
        } else {
            mParams.addBodyParam("image_urls", imageArray.toString());
        }

    }
}
