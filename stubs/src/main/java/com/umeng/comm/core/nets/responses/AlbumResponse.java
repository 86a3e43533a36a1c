/*
 * Replacement for the community SDK core: an answer holding a user's album pictures under "items".
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

public class AlbumResponse extends ImageResponse {
    public AlbumResponse(JSONObject json) {
        super(json);
    }
}
