/*
 * Replacement for the community SDK core: an answer read as JSON (mJsonObject); result is the
 * list under "items" (List<JSONObject>).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonResponse extends Response<Object> {
    public JsonResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (items != null) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < items.length(); i++) {
                list.add(items.optJSONObject(i));
            }
            result = list;
        }
    }
}
