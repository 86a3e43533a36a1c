/*
 * Replacement for the community SDK core: refreshes the signed-in user's access token.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;

public class AccessTokenRequest extends Request<AccessTokenResponse> {
    public AccessTokenRequest(Listeners.FetchListener<AccessTokenResponse> listener) {
        super(HttpType.POST, "v2/user/token", listener);
    }
}
