/*
 * Fetches a user's albums and uploads images through network requests. The listener-based uploads
 * branch on CommConfig's upload policy. Policy 0 first requests a token asynchronously, then
 * uploads to the Aliyun media host with it from the token callback. Any other policy uploads
 * directly with no token. The synchronous upload gathers upload parameters from the upyun token
 * endpoint and passes them to UploadImageUpRequest, which returns the result.
 */
package com.umeng.comm.core.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.comm.core.AlbumAPI;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.AccessTokenRequest;
import com.umeng.comm.core.nets.requests.UploadImageRequest;
import com.umeng.comm.core.nets.requests.UploadImageUpRequest;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.ImageUpResponse;
import com.umeng.comm.core.nets.responses.TokenResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本类的功能为：相册请求
 */
class AlbumAPIImpl implements AlbumAPI {

    /**
     * Last token received by either policy-0 flow. It is written inside the token callback,
     * overwritten on every fetch and read right after being set.
     */
    private String token;

    @Override
    public void fetchAlbums(String uid, Listeners.FetchListener<AlbumResponse> listener) {
        // Asynchronous request whose listener receives the AlbumResponse. Page size comes from
        // Constants.COUNT, and fuid is the id of the user whose albums are wanted.
        Request<AlbumResponse> fetchAlbumTask = new Request<AlbumResponse>(
                "v2/user/album", listener);
        fetchAlbumTask.addBodyParams("count", Constants.COUNT);
        fetchAlbumTask.addBodyParams("fuid", uid);
        fetchAlbumTask.performAsync(AlbumResponse.class);
    }

    @Override
    public ImageResponse uploadImage(String filePath) {
        // The calling thread blocks while getUpImgToken performs its requests and the upload runs.
        // If the token step fails, an empty map is still passed on.
        Map<String, Object> maps = getUpImgToken();
        UploadImageUpRequest request = new UploadImageUpRequest(maps);
        request.setImagePath(filePath);
        return request.upImage();
    }

    @Override
    public void uploadImage(final String imgPath, final Listeners.SimpleFetchListener<ImageResponse> listener) {
        // 上传策略为0时先获取token再上传到阿里云
        if (CommConfig.getUploadPolicy() == 0) {
            // The token request is itself asynchronous, and the upload starts only from its
            // callback, so the two network steps run in order.
            Request<TokenResponse> request = new Request<TokenResponse>("v2/user/upload_image",
                    new Listeners.SimpleFetchListener<TokenResponse>() {

                        @Override
                        public void onComplete(TokenResponse response) {
                            // A failed token request, whether null or with a nonzero errCode, is
                            // reported to the caller's listener as an ImageResponse built from
                            // null JSON rather than dropped.
                            if (response == null || response.errCode != 0) {
                                listener.onComplete(new ImageResponse((JSONObject) null));
                            } else {
                                token = response.getToken();
                                // A null or empty token is handled like a failed request.
                                if (!TextUtils.isEmpty(token)) {
                                    UploadImageRequest request = new UploadImageRequest(
                                            token, listener);
                                    // Replaces the request's default base URL so the upload goes
                                    // to the Aliyun media host.
                                    request.setBaseUrl("https://upload.media.aliyun.com/");
                                    request.setImagePath(imgPath);
                                    request.performAsync(ImageResponse.class);
                                } else {
                                    listener.onComplete(new ImageResponse((JSONObject) null));
                                }
                            }
                        }
                    });
            request.performAsync(TokenResponse.class);
        } else {
            // Non-zero policy: there is no token fetch, and the request is built with a null token
            // and its default base URL.
            UploadImageRequest request = new UploadImageRequest((String) null, listener);
            request.setImagePath(imgPath);
            request.performAsync(ImageResponse.class);
        }
    }

    @Override
    public void uploadImage(final Bitmap bitmap, final Listeners.SimpleFetchListener<ImageResponse> listener) {
        // Same two-step flow as the file-path overload, but the request carries the bitmap instead
        // of a path.
        if (CommConfig.getUploadPolicy() == 0) {
            Request<TokenResponse> request = new Request<TokenResponse>("v2/user/upload_image",
                    new Listeners.SimpleFetchListener<TokenResponse>() {

                        @Override
                        public void onComplete(TokenResponse response) {
                            if (response == null || response.errCode != 0) {
                                listener.onComplete(new ImageResponse((JSONObject) null));
                            } else {
                                token = response.getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    UploadImageRequest request = new UploadImageRequest(
                                            token, listener);
                                    request.setBaseUrl("https://upload.media.aliyun.com/");
                                    request.setImageBitmap(bitmap);
                                    request.performAsync(ImageResponse.class);
                                } else {
                                    listener.onComplete(new ImageResponse((JSONObject) null));
                                }
                            }
                        }
                    });
            request.performAsync(TokenResponse.class);
        } else {
            UploadImageRequest request = new UploadImageRequest((String) null, listener);
            request.setImageBitmap(bitmap);
            request.performAsync(ImageResponse.class);
        }
    }

    /**
     * Blocking token fetch. If the response has errCode 50005 or 50009, it refreshes the access
     * token and, only if that refresh returns errCode 0, repeats the same request once. Otherwise
     * the first response's token is returned.
     */
    private String getBaiChuanImgToken() {
        Request<TokenResponse> request = new Request<TokenResponse>("v2/user/upload_image");
        TokenResponse response = request.perform(TokenResponse.class);
        // 如果是token过期，则要先刷新token
        if (response != null && (response.errCode == 50005 || response.errCode == 50009)) {
            AccessTokenRequest accessRequest = new AccessTokenRequest(null);
            AccessTokenResponse accessTokenResponse = accessRequest
                    .perform(AccessTokenResponse.class);
            if (accessTokenResponse != null && accessTokenResponse.errCode == 0) {
                response = request.perform(TokenResponse.class);
            }
        }
        return response.getToken();
    }

    private Map<String, Object> getUpImgToken() {
        // Blocking request to the upyun token endpoint.
        Request<ImageUpResponse> request = new Request<>("v2/user/upyun_image_token");
        ImageUpResponse tokenResp = request.perform(ImageUpResponse.class);
        Map<String, Object> maps = new HashMap<String, Object>();
        if (tokenResp != null) {
            // An access-token refresh runs after every non-null token response. Upload fields are
            // copied only when it returns errCode 0; otherwise the map is returned empty.
            AccessTokenRequest accessRequest = new AccessTokenRequest(null);
            AccessTokenResponse accessTokenResponse = accessRequest
                    .perform(AccessTokenResponse.class);
            if (accessTokenResponse != null && accessTokenResponse.errCode == 0) {
                // These key strings are what UploadImageUpRequest receives in its map, so renaming
                // one changes what it is given.
                maps.put("signature", tokenResp.getSignature());
                maps.put("bucket", tokenResp.getBucket());
                maps.put("policy", tokenResp.getPolicy());
                maps.put("save-key", tokenResp.getSavekey());
                maps.put("upUrl", tokenResp.getUpUrl());
                maps.put("viewUrl", tokenResp.getViewUrl());
                maps.put("expiration", tokenResp.getExpiration());
                maps.put("key", tokenResp.getKey());
            }
        }

        return maps;
    }

}
