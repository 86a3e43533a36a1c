/*
 * Replacement for the community UI library: ViewHolder, one list row: its layout, its views and
 * the context it is shown in.
 */
package com.umeng.common.ui.adapters.viewholders;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.common.ui.util.ViewFinder;

public abstract class ViewHolder {

    protected Context mContext;
    public View itemView;
    protected ViewFinder mViewFinder;
    /** Texts already prepared for a feed id, shared by the rows of one list. */
    protected ArrayMap<String, FeedItem> mCacheArrayMap;

    /** Builds the row's view from getItemLayout and looks up its child views. */
    public View inflate(Context context, ViewGroup parent) {
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        mViewFinder = new ViewFinder(itemView);
        initWidgets();
        return itemView;
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected abstract int getItemLayout();

    protected abstract void initWidgets();
}
