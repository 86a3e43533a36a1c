/*
 * Replacement for the UpYun upload library, which is not served: told when an upload ends, with
 * the server's answer (or the error text).
 */
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
