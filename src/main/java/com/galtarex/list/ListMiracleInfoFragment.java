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

public class ListMiracleInfoFragment extends BaseFragment<List<JSONObject>, ListMiracleInfoPresenter>
        implements MvpUserPredictionRecordDetailView {
    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private BaseView mBaseView;
    private ListMiracleInfoAdapter mAdapter;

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
    protected ListMiracleInfoPresenter createPresenters() {

        // If getArguments() returns null, the exception is caught and every field stays null.
        // Bundle.getInt gives 0 for an absent key, so those Integer fields become 0 rather than
        // null.
        try {
            Bundle bundle = getArguments();
            mUser = (CommUser) bundle.getParcelable("LIST_USER");
            listType = bundle.getInt("LIST_TYPE ");
            lottery = bundle.getString("LIST_LOTTERY");
            predictionTypeId = bundle.getInt("LIST_PREDICTION_TYPE_ID");
            dateFrom = bundle.getString("LIST_DATEFROM");
            serial = bundle.getInt("LIST_SERIAL");
            count = bundle.getInt("LIST_COUNT");
            pageType = bundle.getString("LIST_PAGE_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter is built even when reading the arguments failed, so it may get null
        // values.
        ListMiracleInfoPresenter presenter = new ListMiracleInfoPresenter(this);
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
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the server; scrolling to the footer pages in more
                // rows.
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

        mListView = (ListView) findViewById(ResFinder.getId("prediction_list_user_info_listview"));
        mAdapter = new ListMiracleInfoAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));

        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        // 设置显示正在加载界面
        mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(true);
        mBaseView.hideLoadingView();
        // Empty or not is judged from the adapter's contents at the moment loading ends.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Every call shows the loading view. It stays until onRefreshEnd hides it.
        mBaseView.showLoadingView();
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        // 通知动态列表数据改变
        mAdapter.notifyDataSetChanged();

        // ------ 更新UnreadNotice
        int unReadTotal = CommConfig.getConfig().mMessageCount.unReadTotal;
        // Both counts must be read before either is written. Zeroing unReadNotice first would
        // subtract 0. For example, a total of 7 with 3 notices becomes a total of 4 with 0
        // notices.
        int unReadNotice = CommConfig.getConfig().mMessageCount.unReadNotice;
        // 新消息数－新通知数
        CommConfig.getConfig().mMessageCount.unReadTotal = unReadTotal - unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // 通知视图改变
        mAdapter.notifyDataSetChanged();
    }

}
