/*
 * Replacement for the community SDK core: the answer holding the upload form's fields (policy,
 * signature, bucket, ...).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class ImageUpResponse extends Response<JSONObject> {
    public ImageUpResponse(JSONObject json) {
        super(json);
    }

    @Override
    public void parseJsonResult() {
        result = mJsonObject;
    }

    public String getSignature() {
        return result.optString("signature");
    }

    public String getBucket() {
        return result.optString("bucket");
    }

    public String getPolicy() {
        return result.optString("policy");
    }

    public String getSavekey() {
        return result.optString("save-key");
    }

    public String getUpUrl() {
        return result.optString("upUrl");
    }

    public String getViewUrl() {
        return result.optString("viewUrl");
    }

    public String getExpiration() {
        return result.optString("expiration");
    }

    public String getKey() {
        return result.optString("key");
    }
}
