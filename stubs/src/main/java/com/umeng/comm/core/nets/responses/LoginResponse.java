/*
 * Replacement for the community SDK core: the answer to a sign-in: the signed-in user under "user".
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

public class LoginResponse extends ProfileResponse {
    public LoginResponse(JSONObject json) {
        super(json);
    }
}
