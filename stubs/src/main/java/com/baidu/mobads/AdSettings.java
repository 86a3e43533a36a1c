/* Stand-in for the Baidu ad SDK, which is not rebuilt: settings are not used. */
package com.baidu.mobads;

public class AdSettings {
    public static void setSupportHttps(boolean https) {
    }
}
