/*
 * Base for image-loader preload policies. It holds a maximum concurrent request count (default 25)
 * and a per-removal count (default 5), both changeable through the setters. It hands a request
 * from the loader's shared static preload list to the loader for execution. Here, reset and
 * removeScrapRequests do nothing.
 */
package com.umeng.comm.core.imageloader.policy;

import com.umeng.comm.core.imageloader.DefaultImageLoader;
import com.umeng.comm.core.imageloader.ImageRequest;

public abstract class AbsLoadPolicy implements LoadPolicy {

    /**
     * 最大并发请求数
     */
    int mMaxReqCount = 25;

    /**
     * 每次移除的请求数
     */
    int mRemoveCount = 5;

    DefaultImageLoader mImageLoader;

    public AbsLoadPolicy(DefaultImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @Override
    public void reset() {
        //由子类重写
    }

    protected int getTotalSize() {
        return DefaultImageLoader.mPreLoadList.size();
    }

    protected void removeScrapRequests() {
        //由子类重写
    }

    /**
     * Runs the request at idx in the shared preload list through the loader. idx must be below
     * getTotalSize(), or the list lookup throws.
     */
    protected void executeAndAddToScrapList(int idx) {
        ImageRequest request = DefaultImageLoader.mPreLoadList.get(idx);
        mImageLoader.execute(request);
    }

    @Override
    public void setMaxRequestCount(int max) {
        mMaxReqCount = max;
    }

    @Override
    public int getMaxCount() {
        return mMaxReqCount;
    }

    @Override
    public void setRemoveCount(int count) {
        mRemoveCount = count;
    }

    @Override
    public int getRemoveCount() {
        return mRemoveCount;
    }
}
