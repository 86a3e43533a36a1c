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

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }
}
