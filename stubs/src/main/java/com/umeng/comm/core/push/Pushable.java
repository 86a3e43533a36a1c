/*
 * Replacement for the community SDK core: a push component PushSDKManager can hold.
 */
package com.umeng.comm.core.push;

public interface Pushable {
    void enable();

    void disable();
}
