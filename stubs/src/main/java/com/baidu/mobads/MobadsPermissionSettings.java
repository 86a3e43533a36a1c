/* Stand-in for the Baidu ad SDK, which is not rebuilt: permission settings are not used. */
package com.baidu.mobads;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
