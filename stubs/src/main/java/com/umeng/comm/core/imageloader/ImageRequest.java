/*
 * Replacement for the community SDK core: one picture to load into a view.
 */
package com.umeng.comm.core.imageloader;

import android.widget.ImageView;

public class ImageRequest {
    public final String mUrl;
    public final ImageView mImageView;
    public final ImgDisplayOption mOption;

    public ImageRequest(String url, ImageView imageView, ImgDisplayOption option) {
        mUrl = url;
        mImageView = imageView;
        mOption = option;
    }
}
