/*
 * Replacement for the community SDK core: an answer holding uploaded pictures under "items".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImageResponse extends Response<List<ImageItem>> {
    public ImageResponse(JSONObject json) {
        super(json);
        result = new ArrayList<ImageItem>();
    }

    @Override
    public void parseJsonResult() {
        JSONArray items = mJsonObject.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            result.add(ImageItem.fromJson(items.optJSONObject(i)));
        }
    }
}
