/*
 * Replacement for the community UI library: RefreshLayout, pull down to refresh (the support
 * library's SwipeRefreshLayout) and load more when the list inside is scrolled to its end.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.umeng.comm.core.listeners.Listeners;

public class RefreshLayout<T extends AbsListView> extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    protected T mAbsListView;
    protected View mFooterView;
    private OnLoadListener mOnLoadListener;
    private Listeners.OnResultListener mScrollDirectionListener;
    private boolean mLoading;
    private int mLastFirstVisible;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getListView();
    }

    @SuppressWarnings("unchecked")
    protected T getListView() {
        if (mAbsListView == null) {
            mAbsListView = (T) findList(this);
            if (mAbsListView != null) {
                mAbsListView.setOnScrollListener(this);
            }
        }
        return mAbsListView;
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /** direction 1 when the list moves on to later rows, 0 when it moves back to earlier ones. */
    public void setOnScrollDirectionListener(Listeners.OnResultListener listener) {
        mScrollDirectionListener = listener;
    }

    public void setDefaultFooterView() {
        TextView footer = new TextView(getContext());
        footer.setText(com.umeng.comm.core.utils.ResFinder.getString("umeng_comm_load_more"));
        footer.setPadding(0, 20, 0, 20);
        mFooterView = footer;
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        if (mFooterView != null) {
            mFooterView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollDirectionListener != null && firstVisibleItem != mLastFirstVisible) {
            mScrollDirectionListener.onResult(firstVisibleItem > mLastFirstVisible ? 1 : 0);
        }
        mLastFirstVisible = firstVisibleItem;
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && firstVisibleItem > 0 && !mLoading && !isRefreshing() && mOnLoadListener != null) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }
}
