/*
 * Replacement for the community SDK core: the push component that pushes nothing.
 */
package com.umeng.comm.core.push;

public class NullPushImpl implements Pushable {
    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }
}
