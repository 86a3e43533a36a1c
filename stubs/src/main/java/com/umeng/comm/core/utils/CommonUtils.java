/*
 * Replacement for the community SDK core: sign-in checks and small view helpers.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

public class CommonUtils {

    /** Guest visits of the feed screens; 0 while the user browses signed in. */
    public static int visitNum = 0;

    public static boolean isLogin(Context context) {
        CommUser user = CommConfig.getConfig().loginedUser;
        return user != null && !TextUtils.isEmpty(user.id);
    }

    public static void logout() {
        CommConfig.getConfig().loginedUser = null;
    }

    /**
     * Calls back at once when signed in; otherwise signs in first. The response's errCode is 0 and
     * its result the signed-in user on success.
     */
    public static void checkLoginAndFireCallback(Context context,
            final Listeners.SimpleFetchListener<LoginResponse> callback) {
        if (isLogin(context)) {
            callback.onComplete(loginResponse(0));
            return;
        }
        CommunitySDKImpl.getInstance().login(context, new LoginListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                callback.onComplete(loginResponse(stCode));
            }
        });
    }

    private static LoginResponse loginResponse(int code) {
        LoginResponse response = new LoginResponse(new JSONObject());
        response.errCode = code;
        response.result = CommConfig.getConfig().loginedUser;
        return response;
    }

    /** Makes sure the SDK is set up for this context. */
    public static void injectComponentImpl(Context context) {
        CommunityFactory.getCommSDK(context);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Counts above 9999 read as "9999+". */
    public static String getLimitedCount(int count) {
        return count > 9999 ? "9999+" : String.valueOf(count);
    }

    /** A distance in metres, as "850m" or "1.2km". */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000f);
    }

    /** A unique name for an uploaded picture made from its path. */
    public static String genImageName(String path) {
        return Math.abs(path.hashCode()) + "_" + System.currentTimeMillis() + ".png";
    }
}
