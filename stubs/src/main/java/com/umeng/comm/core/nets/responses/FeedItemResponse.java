/*
 * Replacement for the community SDK core: an answer holding one feed under "feed".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class FeedItemResponse extends Response<FeedItem> {
    public FeedItemResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        if (mJsonObject.optJSONObject("feed") != null) {
            result = FeedItem.fromJson(mJsonObject.optJSONObject("feed"));
        }
    }
}
