/*
 * Replacement for the community UI library: NetworkImageView, an ImageView that shows a picture
 * from a URL through the community core's image loader.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.DefaultImageLoader;
import com.umeng.comm.core.imageloader.ImgDisplayOption;

public class NetworkImageView extends ImageView {

    private static final DefaultImageLoader sImageLoader = new DefaultImageLoader();

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, ImgDisplayOption option) {
        sImageLoader.displayImage(url, this, option);
    }
}
