/*
 * Replacement for the community SDK core: the album and picture-upload calls.
 */
package com.umeng.comm.core;

import android.graphics.Bitmap;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;

public interface AlbumAPI {
    void fetchAlbums(String uid, Listeners.FetchListener<AlbumResponse> listener);

    ImageResponse uploadImage(String filePath);

    void uploadImage(String imgPath, Listeners.SimpleFetchListener<ImageResponse> listener);

    void uploadImage(Bitmap bitmap, Listeners.SimpleFetchListener<ImageResponse> listener);
}
