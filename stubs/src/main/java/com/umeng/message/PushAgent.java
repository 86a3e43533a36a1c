/* Stand-in for the Umeng push SDK, which is not rebuilt: registers nothing, receives no message;
   registration, enabling and alias binding answer failure on the main thread. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    static final String NOT_AVAILABLE = "push service not available";
    private static PushAgent sInstance;
    private final TagManager mTagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    /**
     * Answers onFailure with code "-1" every time, whereas Umeng's push SDK calls onSuccess with
     * the device token once registration succeeds.
     */
    public void register(final IUmengRegisterCallback callback) {
        answer(new Runnable() {
            public void run() {
                callback.onFailure("-1", NOT_AVAILABLE);
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        answer(new Runnable() {
            public void run() {
                callback.onFailure("-1", NOT_AVAILABLE);
            }
        });
    }

    public void onAppStart() {
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callback) {
        answer(new Runnable() {
            public void run() {
                callback.onMessage(false, NOT_AVAILABLE);
            }
        });
    }

    public TagManager getTagManager() {
        return mTagManager;
    }
}
