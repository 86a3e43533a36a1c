/*
 * Replacement for the community UI library: BaseView, the frame over a list that shows a loading
 * view while a list loads and an empty text when it has nothing.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseView extends FrameLayout {

    private TextView mEmptyView;
    private View mLoadingView;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView emptyView() {
        if (mEmptyView == null) {
            mEmptyView = new TextView(getContext());
            mEmptyView.setGravity(Gravity.CENTER);
            mEmptyView.setVisibility(View.GONE);
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mEmptyView;
    }

    public void setEmptyViewText(String text) {
        emptyView().setText(text);
    }

    public void showEmptyView() {
        emptyView().setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView().setVisibility(View.GONE);
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
