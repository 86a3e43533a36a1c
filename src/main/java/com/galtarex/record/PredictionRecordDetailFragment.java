/*
 * Shows one user's prediction records with pull-to-refresh and load-more. Query filters are
 * collected through setters and copied into a PredictionRecordDetailPresenter when the base
 * fragment asks for it. The presenter then fetches pages and adds them to the list returned by
 * getBindDataSource. After each response the presenter calls recordDataSetChange and onRefreshEnd,
 * which redraw the list, stop the indicators and switch the empty view.
 */
package com.galtarex.record;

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

/**
 * 预测记录详情的fragment
 */
public class PredictionRecordDetailFragment extends BaseFragment<List<JSONObject>, PredictionRecordDetailPresenter> implements
        MvpUserPredictionRecordDetailView {
    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private PredictionRecordDetailAdapter mAdapter;
    private BaseView mBaseView;
    CommUser mUser = null;
    String userId = null;
    String lottery = null;
    String serial = null;
    String serialFrom = null;
    String serialTo = null;
    String dateFrom = null;
    String dateEnd = null;
    Integer predictionTypeId = null;

    /**
     * Also takes userId from the user's id. A later setUserId call replaces it, and setUser(null)
     * leaves any earlier userId in place, so call order decides which id is queried.
     */
    public void setUser(CommUser mUser) {
        this.mUser = mUser;
        if(mUser != null) {
            this.userId = mUser.id;
        }
    }

    /**
     * 设置彩种
     */
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    /**
     * 设置用户Id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置期号
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * 设置起始期
     */
    public void setSerialFrom(String serialFrom) {
        this.serialFrom = serialFrom;
    }

    /**
     * 设置终止期
     */
    public void setSerialTo(String serialTo) {
        this.serialTo = serialTo;
    }

    /**
     * 设置查询起始时间
     */
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * 设置查询终止时间
     */
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     * 设置预测类型ID
     */
    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_prediction_record_detail_list_layout");
    }

    @Override
    protected PredictionRecordDetailPresenter createPresenters() {
        // Filters are copied into the presenter once, when it is created, so setters called after
        // that do not reach it. The presenter's userId is the one set by setUser or setUserId;
        // with neither, its loadDataFromServer returns without sending a request.
        PredictionRecordDetailPresenter presenter = new PredictionRecordDetailPresenter(this);
        presenter.setUser(mUser);
        presenter.setUserId(userId);
        presenter.setLottery(lottery);
        presenter.setPredictionTypeId(predictionTypeId);
        presenter.setSerial(serial);
        presenter.setSerialFrom(serialFrom);
        presenter.setSerialTo(serialTo);
        presenter.setDateFrom(dateFrom);
        presenter.setDateEnd(dateEnd);
        return presenter;
    }

    @Override
    protected void initWidgets() {
        // A swipe down reloads the filtered first page. Reaching the bottom asks the presenter for
        // the next page; when no next page is known, that request only ends the indicators.
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("user_prediction_record_detail_swipe_layout"));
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

        mListView = (ListView) findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
        mAdapter = new PredictionRecordDetailAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        // This text is shown or hidden in onRefreshEnd, depending on whether the adapter holds any
        // rows after a load.
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        // Both indicators are cleared because this one callback ends a refresh, a load-more, a
        // failed request and a load-more with no next page.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // The presenter checks incoming records against this list, adds them to it and then calls
        // recordDataSetChange to redraw.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
        // Clears the notice part of the unread counter: for example, 5 unread in total with 2
        // notices becomes 3 in total and 0 notices.
        int temp1 = CommConfig.getConfig().mMessageCount.unReadTotal;
        int temp2 = CommConfig.getConfig().mMessageCount.unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadTotal = (temp1 - temp2);
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // The presenter calls this after a feed broadcast changes flags on an existing row; it
        // redraws without touching the unread counters.
        mAdapter.notifyDataSetChanged();
    }
}
