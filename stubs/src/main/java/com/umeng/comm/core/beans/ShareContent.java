/*
 * Replacement for the community SDK core: what a share of a feed carries.
 */
package com.umeng.comm.core.beans;

public class ShareContent {
    public String mText = "";
    public String mTitle = "";
    public String mTargetUrl = "";
    public String mFeedId = "";
    public ImageItem mImageItem;
}
