/*
 * Replacement for the community UI library: BaseFragmentPresenter, loads a fragment's data through
 * the community SDK; attached to a context while its fragment lives.
 */
package com.umeng.common.ui.presenter;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

public class BaseFragmentPresenter<T> {

    protected Context mContext;
    protected CommunitySDK mCommunitySDK;

    public void attach(Context context) {
        mContext = context;
        mCommunitySDK = CommunityFactory.getCommSDK(context);
    }

    public void detach() {
    }

    /** Loads the first page; called once the fragment's views are set up and on pull to refresh. */
    public void loadDataFromServer() {
    }

    public void loadMoreData() {
    }

    public void setLottery(String lottery) {
    }
}
