/*
 * Replacement for the community SDK core: an answer holding one user under "user".
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class ProfileResponse extends Response<CommUser> {
    public ProfileResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        if (mJsonObject.optJSONObject("user") != null) {
            result = new CommUser(mJsonObject.optJSONObject("user"));
        }
    }
}
