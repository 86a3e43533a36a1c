/*
 * Replacement for the community SDK core: an answer whose result is the list under "items"
 * (List<JSONObject>).
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

public class SimpleResponse extends JsonResponse {
    public SimpleResponse(JSONObject json) {
        super(json);
    }
}
