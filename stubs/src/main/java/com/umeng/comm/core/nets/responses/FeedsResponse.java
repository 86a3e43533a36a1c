/*
 * Replacement for the community SDK core: an answer holding a page of feeds under "items".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedsResponse extends Response<List<FeedItem>> {
    public FeedsResponse(JSONObject json) {
        super(json);
        result = new ArrayList<FeedItem>();
    }

    @Override
    public void parseJsonResult() {
        JSONArray items = mJsonObject.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            result.add(FeedItem.fromJson(items.optJSONObject(i)));
        }
    }
}
