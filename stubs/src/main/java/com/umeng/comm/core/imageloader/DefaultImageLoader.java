/*
 * Replacement for the community SDK core: loads pictures into views through
 * universal-image-loader (which the app sets up at start).
 */
package com.umeng.comm.core.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DefaultImageLoader {
    /** Requests waiting to be loaded, shared by all loaders. */
    public static final List<ImageRequest> mPreLoadList = new ArrayList<ImageRequest>();

    public void displayImage(String url, ImageView imageView, ImgDisplayOption option) {
        execute(new ImageRequest(url, imageView, option));
    }

    public void execute(ImageRequest request) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (request.mOption != null) {
            builder.showImageOnLoading(request.mOption.mLoadingResId)
                    .showImageForEmptyUri(request.mOption.mLoadFailedResId)
                    .showImageOnFail(request.mOption.mLoadFailedResId);
        }
        ImageLoader.getInstance().displayImage(request.mUrl, request.mImageView, builder.build());
    }
}
