/* Stand-in for the Umeng push SDK, which is not rebuilt: adding tags fails on the main thread
   (no result). */
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(final TCallBack callback, String... tags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMessage(false, null);
            }
        });
    }
}
