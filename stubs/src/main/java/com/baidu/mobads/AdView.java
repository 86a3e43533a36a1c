/* Stand-in for the Baidu ad SDK, which is not rebuilt: an empty banner view that shows no ad; its
   listener hears onAdFailed on the main thread. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placeId) {
        super(context);
    }

    public static void setAppSid(Context context, String sid) {
    }

    public static void setAppSec(Context context, String sec) {
    }

    public void setListener(final AdViewListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
