/*
 * Lists the user's bills in a list view that refreshes on pull and loads more at its end. The host
 * sets the user, order type and time range through the setters, and createPresenters copies them
 * into the new presenter, so they must be set before that. Pulling calls the presenter's
 * loadDataFromServer and reaching the end calls loadMoreData. The presenter changes the adapter's
 * own list obtained through getBindDataSource, then calls recordDataSetChange and the refresh
 * callbacks here. onRefreshEnd then shows the empty view when no bill is left.
 */
package com.galtarex.bill;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * The user's bills of one period and order type, with pull-to-refresh and load-more; the view
 * its BillInfoPresenter fills.
 */
public class BillInfoFragment extends BaseFragment<List<JSONObject>, BillInfoPresenter>
        implements MvpUserBillInfoView {

    private RefreshLvLayout mRefreshLayout;
    private BillInfoAdapter mAdapter;
    private BaseView mBaseView;

    private CommUser mUser;
    private Activity mActivity;
    private Integer orderType;
    private String startTime;
    private String endTime;

    public void setCurrentUser(CommUser user) {
        mUser = user;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_bill_list_info");
    }

    @Override
    protected BillInfoPresenter createPresenters() {
        // The values are copied here once; setter calls after this point do not reach the
        // presenter.
        BillInfoPresenter presenter = new BillInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setOrderType(orderType);
        presenter.setStartTime(startTime);
        presenter.setEndTime(endTime);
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
        ListView listView = (ListView) findViewById(ResFinder.getId("my_bill_info_listview"));
        // mUser must be set before the widgets are built, since the adapter hands it to every row
        // holder it creates.
        mAdapter = new BillInfoAdapter(getActivity(), mUser);
        listView.setAdapter(mAdapter);
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Returning the adapter's own list lets the presenter add or remove bills in place. The
        // rows redraw only after recordDataSetChange.
        return mAdapter.getDataSource();
    }

    @Override
    public void onRefreshStart() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        // Both indicators are cleared, so whichever one was running stops, whether a pull refresh
        // or a load-more.
        mRefreshLayout.setLoading(false);
        // The empty-view text set in initWidgets appears only when the load ended with no bills in
        // the adapter.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }
}
