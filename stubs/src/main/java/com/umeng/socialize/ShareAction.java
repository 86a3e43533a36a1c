/* Stand-in for the Umeng share SDK, which is not rebuilt: no share panel opens; open() answers
   cancelled (for the first listed platform) on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void open() {
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA platform = mPlatforms.length > 0 ? mPlatforms[0] : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onCancel(platform);
            }
        });
    }
}
