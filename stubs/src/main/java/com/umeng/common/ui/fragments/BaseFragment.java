/*
 * Replacement for the community UI library: BaseFragment, a fragment shown from one layout whose
 * presenter (from createPresenters) is attached while the fragment lives and loads its first data
 * once the views are set up.
 */
package com.umeng.common.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.common.ui.presenter.BaseFragmentPresenter;

public class BaseFragment<T, P extends BaseFragmentPresenter<T>> extends Fragment {

    protected View mRootView;
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenters();
        if (mPresenter != null) {
            mPresenter.attach(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getFragmentLayout(), container, false);
        initWidgets();
        if (mPresenter != null) {
            mPresenter.loadDataFromServer();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    protected P createPresenters() {
        return null;
    }

    protected int getFragmentLayout() {
        return 0;
    }

    protected void initWidgets() {
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
