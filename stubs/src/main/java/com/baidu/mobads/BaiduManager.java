/* Stand-in for the Baidu ad SDK, which is not rebuilt: initialises nothing. */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {
    public static void init(Context context) {
    }
}
