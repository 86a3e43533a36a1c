/*
 * Replacement for the community UI library: ViewFinder, looks up child views of one root view.
 */
package com.umeng.common.ui.util;

import android.view.View;

public class ViewFinder {

    private final View mRootView;

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
