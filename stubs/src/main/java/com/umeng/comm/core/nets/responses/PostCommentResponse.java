/*
 * Replacement for the community SDK core: the answer to a new comment: the stored comment under "comment".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class PostCommentResponse extends Response<Comment> {
    public PostCommentResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        if (mJsonObject.optJSONObject("comment") != null) {
            result = Comment.fromJson(mJsonObject.optJSONObject("comment"));
        }
    }
}
