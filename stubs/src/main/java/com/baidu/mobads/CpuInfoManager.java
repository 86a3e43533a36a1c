/* Stand-in for the Baidu ad SDK, which is not rebuilt: there is no content-feed ad, so no URL is
   ever handed to the listener. */
package com.baidu.mobads;

import android.content.Context;

public class CpuInfoManager {
    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, String appId, int channelId, UrlListener listener) {
    }
}
