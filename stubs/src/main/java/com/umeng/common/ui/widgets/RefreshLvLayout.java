/*
 * Replacement for the community UI library: RefreshLvLayout, the RefreshLayout around a ListView;
 * its footer shows while the next page loads.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshLvLayout extends RefreshLayout<ListView> {

    public RefreshLvLayout(Context context) {
        super(context);
    }

    public RefreshLvLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDefaultFooterView() {
        super.setDefaultFooterView();
        mFooterView.setVisibility(GONE);
        if (getListView() != null) {
            getListView().addFooterView(mFooterView, null, false);
        }
    }
}
