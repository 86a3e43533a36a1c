/*
 * Replacement for the community UI library (added helper): FeedsFragment, a list of the feeds the
 * community server answers for one path: pull down to refresh, scroll to the end for the next page,
 * tap a feed to open it.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.adapters.FeedAdapter;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

public class FeedsFragment extends BaseFragment<List<FeedItem>, FeedListPresenter> implements MvpFeedView {

    static final String ARG_PATH = "feeds_path";
    static final String ARG_PARAMS = "feeds_params";

    protected RefreshLvLayout mRefreshLayout;
    protected ListView mListView;
    protected BaseView mBaseView;
    protected FeedAdapter mAdapter;

    /** A list of the feeds at path, asked with the given params (name, value, name, value...). */
    public static FeedsFragment newInstance(String path, String... params) {
        FeedsFragment fragment = new FeedsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        Bundle values = new Bundle();
        for (int i = 0; i + 1 < params.length; i += 2) {
            values.putString(params[i], params[i + 1]);
        }
        args.putBundle(ARG_PARAMS, values);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getFeedsPath() {
        return getArguments().getString(ARG_PATH);
    }

    protected Bundle getFeedsParams() {
        return getArguments().getBundle(ARG_PARAMS);
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_feeds_list_frgm");
    }

    @Override
    protected FeedListPresenter createPresenters() {
        return new FeedListPresenter(this) {
            @Override
            public void loadDataFromServer() {
                Request<FeedsResponse> request = new Request<FeedsResponse>(getFeedsPath(), mRefreshListener);
                Bundle params = getFeedsParams();
                for (String key : params.keySet()) {
                    request.addBodyParams(key, params.getString(key));
                }
                request.performAsync(FeedsResponse.class);
            }
        };
    }

    @Override
    protected void initWidgets() {
        mAdapter = new FeedAdapter(getActivity());
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setLoadingView(findViewById(ResFinder.getId("umeng_comm_loading_tv")));
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("umeng_comm_feeds_swipe_layout"));
        mListView = (ListView) findViewById(ResFinder.getId("umeng_comm_feeds_listview"));
        mRefreshLayout.setDefaultFooterView();
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mPresenter.loadMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedItem feed = mAdapter.getItem(position - mListView.getHeaderViewsCount());
                if (feed != null) {
                    Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                    intent.putExtra("feed", feed);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public List<FeedItem> getBindDataSource() {
        return mAdapter.getDataSource();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart() {
        mBaseView.showLoadingView();
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public void clearListView() {
        mAdapter.getDataSource().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoginView() {
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_login_first"));
        mBaseView.showEmptyView();
    }

    @Override
    public void hideLoginView() {
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }
}
