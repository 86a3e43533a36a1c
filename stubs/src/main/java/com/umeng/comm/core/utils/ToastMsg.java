/*
 * Replacement for the community SDK core: short toasts of the app's strings.
 */
package com.umeng.comm.core.utils;

import android.widget.Toast;

public class ToastMsg {
    public static void showShortMsgByResName(String resName) {
        Toast.makeText(DeviceUtils.context, ResFinder.getString(resName), Toast.LENGTH_SHORT).show();
    }
}
