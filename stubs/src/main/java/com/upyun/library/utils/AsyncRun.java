/*
 * Replacement for the UpYun upload library, which is not served: runs a task on the main thread.
 */
package com.upyun.library.utils;

import android.os.Handler;
import android.os.Looper;

public class AsyncRun {
    public static void run(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
