/*
 * Replacement for the community SDK core: the common checks of a community answer. Each returns
 * true when the answer is missing or failed (the caller then stops).
 */
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;

public class NetworkUtils {

    public static boolean handleResponseCheck(Response response) {
        return response == null || response.errCode != 0;
    }

    /** Also logs the failure. */
    public static boolean handleResponseAll(Response response) {
        if (handleResponseCheck(response)) {
            Log.e("NetworkUtils", "failed: " + response);
            return true;
        }
        return false;
    }

    public static boolean handleResponseComm(Response response) {
        return handleResponseAll(response);
    }
}
