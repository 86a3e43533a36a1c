/* Stand-in for the Baidu push SDK, which is not rebuilt: starts nothing, sets no tags. */
package com.baidu.android.pushservice;

import java.util.List;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void setTags(Context context, List<String> tags) {
    }
}
