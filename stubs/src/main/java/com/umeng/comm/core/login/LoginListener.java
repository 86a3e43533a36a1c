/*
 * Replacement for the community SDK core: the sign-in and sign-out callback.
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    /** stCode 0: done; user is the signed-in user (null after a sign-out). */
    void onComplete(int stCode, CommUser user);
}
