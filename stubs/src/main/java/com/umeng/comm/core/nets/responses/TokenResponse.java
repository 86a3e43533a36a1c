/*
 * Replacement for the community SDK core: an answer holding an upload token under "token".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class TokenResponse extends Response<String> {
    public TokenResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        result = mJsonObject.optString("token", "");
    }

    public String getToken() {
        return result;
    }
}
