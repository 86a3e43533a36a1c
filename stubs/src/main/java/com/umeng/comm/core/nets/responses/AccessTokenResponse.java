/*
 * Replacement for the community SDK core: the answer to an access-token refresh.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class AccessTokenResponse extends Response<String> {
    public AccessTokenResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        result = mJsonObject.optString("access_token", "");
    }
}
