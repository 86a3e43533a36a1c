/*
 * Replacement for the community SDK core: how many image requests a loader runs at once.
 */
package com.umeng.comm.core.imageloader.policy;

public interface LoadPolicy {
    void reset();

    void setMaxRequestCount(int max);

    int getMaxCount();

    void setRemoveCount(int count);

    int getRemoveCount();
}
