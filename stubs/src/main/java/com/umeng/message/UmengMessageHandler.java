/* Stand-in for the Umeng push SDK, which is not rebuilt: handler of custom messages and
   notifications; no message ever reaches it. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** No default notification exists here: null. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
