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
            result = FeedItemParser.parseFeedItem(mJsonObject.optJSONObject("feed"));
        }
    }

    /** Reads a feed from its JSON form. */
    public static class FeedItemParser {
        public static FeedItem parseFeedItem(JSONObject json) {
            return FeedItem.fromJson(json);
        }
    }
}
