/* Stand-in for the Umeng push SDK, which is not rebuilt: handler of notification clicks; no
   notification is ever shown. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
