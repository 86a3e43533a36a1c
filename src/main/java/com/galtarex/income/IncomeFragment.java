/*
 * Shows a paged list of purchase records in a swipe-to-refresh list backed by IncomePresenter.
 * Pulling down calls loadDataFromServer and reaching the list end calls loadMoreData. The
 * presenter writes into the adapter's own list through getBindDataSource, then calls
 * recordDataSetChange and onRefreshEnd. Arguments must be set before createPresenters, since the
 * presenter takes its user and order type from them.
 */
package com.galtarex.income;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class IncomeFragment extends BaseFragment<List<JSONObject>, IncomePresenter> implements MvpUserBillInfoView {

    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private IncomeAdapter mAdapter;
    private BaseView mBaseView;
    CommUser mUser = null;
    String userId = null;
    Integer orderType = null;

    /**
     * Requires a non-null user, since its id is read at once.
     */
    public void setUser(CommUser user) {
        mUser = user;
        this.userId = mUser.id;
    }

    @Override
    public void setArguments(Bundle args) {
        try {
            mUser = (CommUser) args.getParcelable("user");
            // Bundle.getInt yields 0 when the key is absent; if args is null or the cast fails,
            // the exception is caught and orderType keeps its previous value.
            orderType = args.getInt("LIST_TYPE ");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.setArguments(args);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_bill_list_info");
    }

    @Override
    protected IncomePresenter createPresenters() {
        IncomePresenter presenter = new IncomePresenter(this);
        presenter.setUser(this.mUser);
        // orderType must be non-null here, so the fragment needs its arguments before the
        // presenter is created; mUser must also be non-null because the presenter reads its id.
        presenter.setOrderType(orderType.toString());
        return presenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("my_bill_info_swipe_layout"));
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
        mRefreshLayout.setDefaultFooterView();
        mListView = (ListView) findViewById(ResFinder.getId("my_bill_info_listview"));
        mAdapter = new IncomeAdapter(getActivity());
        mAdapter.setUser(this.mUser);
        mListView.setAdapter(mAdapter);
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        // Runs after every load ends, so the empty view tracks the adapter's row count after each
        // refresh or page.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
        int unReadTotal = CommConfig.getConfig().mMessageCount.unReadTotal;
        int unReadNotice = CommConfig.getConfig().mMessageCount.unReadNotice;
        // Moves the notice count out of the unread total: with 7 unread and 3 notices, the total
        // becomes 4 and notices become 0.
        CommConfig.getConfig().mMessageCount.unReadTotal = unReadTotal - unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }

    public void setCurrentUser(CommUser user) {
        // Unlike setUser, leaves userId unchanged and accepts null.
        this.mUser = user;
    }
}
