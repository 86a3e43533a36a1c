/*
 * Keeps four independent, process-wide switches (login, cache, server, config) that route requests
 * to a backup address for five minutes. It also has small dp, string and digit helpers and sets up
 * the shared OkHttp client. Each reset*Status(true) sets its flag and an expiry 300000 ms ahead.
 * The matching isUse* returns true until that time and clears the flag on the first check after
 * it. None of this is persisted; the switches and expiries live only in static fields.
 */
package com.hz.lottery.util;

import android.content.Context;

import com.hz.LingLing.ui.LingLingApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class UtilTools {

    /**
     * One switch per address group.
     */
    private static boolean useLoginBackUrl;
    private static boolean useCacheBackUrl;
    private static boolean useConfigBackUrl;
    private static boolean useServerBackUrl;
    /**
     * Expiry time in epoch milliseconds for each group; it matters only while the matching flag is
     * true.
     */
    private static long loginBackeUrl_expireTime;
    private static long cacheBackeUrl_expireTime;
    private static long serverBackeUrl_expireTime;
    private static long configBackeUrl_expireTime;

    public static boolean isUseLoginBackUrl() {
        if (UtilTools.useLoginBackUrl) {
            // Worked example: a reset at time 1,000,000 sets the expiry to 1,300,000. A check at
            // 1,299,999 returns true. A check at 1,300,000 fails the strict comparison, clears the
            // flag and returns false.
            if (loginBackeUrl_expireTime > System.currentTimeMillis()) {//尚未过期
                return true;
            } else {
                UtilTools.useLoginBackUrl = false;
                return false;
            }
        }
        return false;
    }

    public static boolean isUseCacheBackUrl() {
        if (UtilTools.useCacheBackUrl) {
            // Same expiry logic as isUseLoginBackUrl, for the cache group.
            if (cacheBackeUrl_expireTime > System.currentTimeMillis()) {//尚未过期
                return true;
            } else {
                UtilTools.useCacheBackUrl = false;
                return false;
            }
        }
        return false;
    }

    public static boolean isUseServerBackUrl() {
        if (UtilTools.useServerBackUrl) {
            // Same expiry logic, for the server group.
            if (serverBackeUrl_expireTime > System.currentTimeMillis()) {//尚未过期
                return true;
            } else {
                UtilTools.useServerBackUrl = false;
                return false;
            }
        }
        return false;
    }

    public static boolean isUseConfigBackUrl() {
        if (UtilTools.useConfigBackUrl) {
            // Same expiry logic, for the config group.
            if (configBackeUrl_expireTime > System.currentTimeMillis()) {//尚未过期
                return true;
            } else {
                UtilTools.useConfigBackUrl = false;
                return false;
            }
        }
        return false;
    }

    /**
     * Passing false turns the switch off at once and leaves the old expiry unused. Passing true
     * again restarts a full five minutes from now instead of extending the old window. The other
     * three reset methods follow the same rule.
     */
    public static void resetUseLoginBackUrlStatus(boolean status) {
        UtilTools.useLoginBackUrl = status;
        if (status) {
            loginBackeUrl_expireTime = System.currentTimeMillis() + 300000L;//5分钟后可以再次使用正式地址
        }

    }

    public static void resetUseCahceBackUrlStatus(boolean status) {
        UtilTools.useCacheBackUrl = status;
        if (status) {
            cacheBackeUrl_expireTime = System.currentTimeMillis() + 300000L;//5分钟后可以再次使用正式地址
        }

    }

    public static void resetUseServerBackUrlStatus(boolean status) {
        UtilTools.useServerBackUrl = status;
        if (status) {
            serverBackeUrl_expireTime = System.currentTimeMillis() + 300000L;//5分钟后可以再次使用正式地址
        }

    }

    public static void resetUseConfigBackUrlStatus(boolean status) {
        UtilTools.useConfigBackUrl = status;
        if (status) {
            configBackeUrl_expireTime = System.currentTimeMillis() + 300000L;//5分钟后可以再次使用正式地址
        }

    }

    /**
     * Converts dp to whole pixels using the display density. Adding 0.5 before truncating rounds
     * to nearest for positive values, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int Dip2Pixels(Context context, float dipvalue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipvalue * scale + 0.5f);
    }

    /**
     * Same rounding, but the density is passed in instead of read from a Context.
     */
    public static int Dip2Pixels(float dipvalue, float scale) {
        return (int) (dipvalue * scale + 0.5f);
    }

    /**
     * True for null or ""; a string of spaces counts as non-empty.
     */
    public static boolean isNullString(String val) {
        return val == null || val.equals("");
    }

    /**
     * 判断一个字符串是不是只由数字组成
     */
    public static boolean isNumeric(String str) {
        // Character.isDigit also accepts non-ASCII digits such as full-width ones. The empty
        // string has no characters and returns true, and null throws NullPointerException.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
       return true;
    }

    public static GetOkhttpBuilder getOkHttpBuilder() {
        // Returns a new builder on every call; nothing is cached.
        return new GetOkhttpBuilder();
    }

    public static void initOkHttp() {
        // Cookies go to a persistent store bound to the application context, so sessions outlive
        // the process.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(LingLingApplication.instance().getApplicationContext()));
        // Configured with executionCount 3 and a 1000 ms interval between attempts. This is on top
        // of OkHttp's own connection-failure retry, which is enabled below.
        GaolatOkHttpRetryInterceptor retryInterceptor = new GaolatOkHttpRetryInterceptor.Builder()
                .executionCount(3) //重试次数
                .retryInterval(1000L) //重试间隔时间
                .build();

        // Connect and read timeouts are both 10 seconds, and the connection pool uses OkHttp's
        // default sizes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar);
        if (retryInterceptor != null) {
            builder.addInterceptor(retryInterceptor);
        }

        OkHttpClient okHttpClient = builder.cookieJar(cookieJar).build();

        // Installs this client globally in OkHttpUtils. This has to run before the first request
        // that should carry these cookie, timeout and retry settings.
        OkHttpUtils.initClient(okHttpClient);
    }
}
