/*
 * Replacement for the UpYun upload library, which is not served: the upload server answered with
 * an error status.
 */
package com.upyun.library.exception;

public class RespException extends Exception {
    public RespException(int code, String message) {
        super(code + " " + message);
    }
}
