/*
 * Fragment that shows a pull-to-refresh ListView of JSON rows and serves as the view that
 * ListUserInfoPresenter drives. createPresenters reads the query values from the arguments bundle
 * and passes each one to a new presenter. initWidgets ties pull-down to loadDataFromServer and the
 * footer load to loadMoreData. The presenter then edits the list from getBindDataSource and calls
 * recordDataSetChange or notifyDataSetChanged to redraw it, and onRefreshEnd to finish a load and
 * switch between the empty view and the list.
 */
package com.galtarex.list;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ListUserInfoFragment extends BaseFragment<List<JSONObject>, ListUserInfoPresenter> implements
        MvpUserPredictionRecordDetailView {

    private ListUserInfoAdapter mAdapter;
    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private BaseView mBaseView;

    /**
     * The values are kept here only to pass them on to the presenter; they stay null if the
     * arguments could not be read.
     */
    CommUser mUser = null;
    Integer listType = null;
    String lottery = null;
    Integer predictionTypeId = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_list_user_info_layout");
    }

    @Override
    protected ListUserInfoPresenter createPresenters() {
        try {
            // With no arguments bundle, the first read throws, and the catch leaves every field
            // null. Keys that are missing from a present bundle make getInt return 0, not null.
            Bundle args = getArguments();
            mUser = (CommUser) args.getParcelable("LIST_USER");
            listType = args.getInt("LIST_TYPE ");
            lottery = args.getString("LIST_LOTTERY");
            predictionTypeId = args.getInt("LIST_PREDICTION_TYPE_ID");
            dateFrom = args.getString("LIST_DATEFROM");
            serial = args.getInt("LIST_SERIAL");
            count = args.getInt("LIST_COUNT");
            pageType = args.getString("LIST_PAGE_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter is built even after a failed read, so it can receive null query values.
        ListUserInfoPresenter presenter = new ListUserInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setListType(listType);
        presenter.setLottery(lottery);
        presenter.setPredictionTypeId(predictionTypeId);
        presenter.setDateFrom(dateFrom);
        presenter.setSerial(serial);
        presenter.setCount(count);
        presenter.setPageType(pageType);
        return presenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("prediction_list_user_info_swipe_layout"));
        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });

        // 设置上拉加载更多监听
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                mPresenter.loadMoreData();
            }
        });
        mRefreshLayout.setDefaultFooterView();

        mListView = (ListView) findViewById(ResFinder.getId("prediction_list_user_info_listview"));
        // The adapter's data source is the list that getBindDataSource hands to the presenter.
        mAdapter = new ListUserInfoAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        /**
         * 空视图和加载视图
         */
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        // Both spinners are cleared, because this one callback ends refreshes and load-mores
        // alike.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        // The empty view follows the adapter's row count after the update, e.g. a first load that
        // returns no rows shows it.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
        // Unread notices are treated as seen once rows change: a total of 10 with 3 notices
        // becomes a total of 7 with 0 notices.
        int unReadTotal = CommConfig.getConfig().mMessageCount.unReadTotal;
        int unReadNotice = CommConfig.getConfig().mMessageCount.unReadNotice;

        CommConfig.getConfig().mMessageCount.unReadTotal = unReadTotal - unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Each call also shows the loading view, and onRefreshEnd is what hides it again.
        mBaseView.showLoadingView();
        return mAdapter.getDataSource();
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws the rows without touching the unread counters, unlike recordDataSetChange.
        mAdapter.notifyDataSetChanged();
    }

}
