/*
 * Shows a user's per-prediction-type record list for one lottery in a pull-to-refresh list. The
 * user and lottery come from setters or the argument Bundle and are passed to the presenter in
 * createPresenters and to the adapter in initWidgets. Swipe-to-refresh and load-more gestures call
 * the presenter. The presenter adds records into the list returned by getBindDataSource, then
 * calls recordDataSetChange and onRefreshEnd to redraw the list and stop the spinners. A listener
 * set through setOnAnimationResultListener before initWidgets receives scroll-direction results.
 */
package com.galtarex.record;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 图表记录列表 MvpView。
 */
public class PredictionRecordInfoFragment extends BaseFragment<List<JSONObject>, PredictionRecordInfoPresenter> implements MvpUserPredictionRecordInfoView {

    /**
     * User whose records are listed; setUser copies its id into userId, so passing null there
     * throws NullPointerException.
     */
    CommUser mUser = null;
    protected Activity mActivity = null;
    String userId = null;

    String lottery = null;
    String serial = null;

    String serialFrom = null;
    String serialTo = null;

    String dateFrom = null;
    String dateEnd = null;

    Integer predictionTypeId = null;

    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private PredictionRecordInfoAdapter mAdapter;
    private BaseView mBaseView;
    //接口变量
    private Listeners.OnResultListener mListener = null;

    public void setUser(CommUser user) {
        this.mUser = user;
        this.userId = mUser.id;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public String getLottery() {
        return lottery;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSerial(String serial) { this.serial = serial; }

    public void setSerialFrom(String serialFrom) { this.serialFrom = serialFrom; }

    public void setSerialTo(String serialTo) { this.serialTo = serialTo;}

    public void setDateFrom(String dateFrom) { this.dateFrom = dateFrom;}

    public void setDateEnd(String dateEnd) { this.dateEnd = dateEnd;}

    public void setPredictionTypeId(Integer predictionTypeId) { this.predictionTypeId = predictionTypeId;}

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_prediction_record_info");
    }

    /**
     * Reads the user, lottery, serial and date-range keys before handing the Bundle to super. Any
     * exception, such as one from a null Bundle, is printed and swallowed, and super.setArguments
     * still runs.
     */
    @Override
    public void setArguments(Bundle args) {
        try {
            mUser = args.getParcelable("user");
            lottery = args.getString(Constants.TAG_LOTTERY);
            serial = args.getString(Constants.TAG_SERIAL);
            serialFrom = args.getString(Constants.TAG_SERIAL_FROM);
            serialTo = args.getString(Constants.TAG_SERIAL_TO);
            dateFrom = args.getString(Constants.TAG_DATE_FROM);
            dateEnd= args.getString(Constants.TAG_DATE_END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setArguments(args);
    }


    /**
     * If lottery is still empty, user and lottery are read again from getArguments. The presenter
     * takes its user id from mUser in setUser, so mUser must be non-null by this point.
     */
    @Override
    protected PredictionRecordInfoPresenter createPresenters() {
        if (TextUtils.isEmpty(lottery)) {
            Bundle args = getArguments();
            mUser = args.getParcelable("user");
            lottery = args.getString(Constants.TAG_LOTTERY);
        }
        PredictionRecordInfoPresenter presenter = new PredictionRecordInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setLottery(lottery);
        return presenter;
    }

    /**
     * Repeats the same Bundle fallback as createPresenters, so the adapter gets the same user and
     * lottery as the presenter.
     */
    @Override
    protected void initWidgets() {
        if (TextUtils.isEmpty(lottery)) {
            Bundle args = getArguments();
            mUser = args.getParcelable("user");
            lottery = args.getString(Constants.TAG_LOTTERY);
        }

        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("user_prediction_record_info_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page; the presenter puts the new records in front of
                // the existing rows.
                mPresenter.loadDataFromServer();
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Reaching the list end requests the next page; with no next-page URL the
                // presenter only ends the refresh.
                mPresenter.loadMoreData();
            }
        });

        mRefreshLayout.setDefaultFooterView();

        mListView = (ListView) findViewById(ResFinder.getId("user_prediction_record_info_listview"));
        mAdapter = new PredictionRecordInfoAdapter(getActivity());
        mAdapter.setUser(mUser);
        mAdapter.setLottery(lottery);
        mListView.setAdapter(mAdapter);

        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));

        // The scroll-direction hook is installed only if a listener was set before initWidgets
        // ran; setting one later has no effect.
        if(mListener != null) {
            mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {

                @Override
                public void onResult(int result) {
                    int firstPosition = mListView.getFirstVisiblePosition();
                    int headerCount = mListView.getHeaderViewsCount();
                    // 1: 向上滑动，0: 向下滑动
                    if(((result == 1)&&(firstPosition >= headerCount)) || ((result == 0)&&(firstPosition == headerCount))) {
                        mListener.onResult(result);
                    }
                }
            });
        }
    }

    @Override
    public void onRefreshStart() {
    }

    /**
     * Runs after every load, whether it succeeded, failed or had no next page. It clears both
     * spinners and shows the empty view only when the adapter holds no rows.
     */
    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    /**
     * The presenter calls addAll on the list returned here, so it must be the adapter's own list
     * for the added rows to appear after notifyDataSetChanged.
     */
    @Override
    public List<JSONObject> getBindDataSource() {
        return mAdapter.getDataSource();
    }

    /**
     * Besides redrawing, this subtracts the unread notice count from the global unread total and
     * zeroes the notice count. For example, a total of 7 with 3 notices becomes a total of 4 with
     * 0 notices.
     */
    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();

        int total = CommConfig.getConfig().mMessageCount.unReadTotal;
        int notice = CommConfig.getConfig().mMessageCount.unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadTotal = total-notice;
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }


    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Unlike setUser, this leaves userId unchanged.
     */
    public void setCurrentUser(CommUser mUser) {
        this.mUser = mUser;
    }

    public void setActivity(UserInfoActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Must be called before initWidgets for scroll results to be forwarded.
     */
    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        this.mListener = listener;
    }
}
