/*
 * Fetches a user's prediction records for the detail fragment and merges them into the list the
 * view exposes. loadDataFromServer fetches the filtered first page and prepends new rows;
 * loadMoreData follows the stored nextPage URL and appends. Both go through deliveryResponse,
 * which drops records whose serial is already shown and then asks the view to redraw and end its
 * indicators. While the presenter is attached, a feed update broadcast rewrites the payment flags
 * of the matching row.
 */
package com.galtarex.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionRecordDetailPresenter extends BaseFragmentPresenter<List<JSONObject>> {
    MvpUserPredictionRecordDetailView mRecordView;

    /** * 是否正在刷新 */
    private boolean isRefreshing;

    /** * SDK返回的下一页url */
    String nextPage;

    /** * 当前请求使用者 */
    CommUser mUser = null;
    /** * 彩种 */
    String lottery = null;
    /** * 用户Id */
    String userId = null;
    /** * 预测类型ID */
    Integer predictionTypeId = null;

    /** * 期号 */
    String serial = null;
    /** * 起始期数 */
    String serialFrom = null;
    /** * 终止期数 */
    String serialTo = null;
    /** * 查询起始时间 */
    String dateFrom = null;
    /** * 查询终止时间 */
    String dateEnd = null;

    public PredictionRecordDetailPresenter(MvpUserPredictionRecordDetailView recordView) {
        mRecordView = recordView;
    }

    /**
     * Also sets userId from the user's id. A null user leaves userId unchanged.
     */
    public void setUser(CommUser user) {
        this.mUser = user;
        if(mUser != null) {
            this.userId = mUser.id;
        }
    }

    /**
     * 设置彩种
     */
    @Override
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
     * 设置预测类型ID
     */
    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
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

    @Override
    public void attach(Context context){
        super.attach(context);
        // Registering here and unregistering in detach ties the receiver to the attach period. It
        // uses the mContext that super.attach has just set.
        registerBroadcast();
    }
    @Override
    public void detach() {
        unRegisterBroadcast();
    }

    /**
     * Removes from items, in place, every record whose serial matches a bound record, and returns
     * the same list. For example, incoming serials 102, 101, 100 checked against a bound 100 leave
     * 102, 101. Records are compared only with the bound list, so duplicates inside items stay.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> items) {
        List<JSONObject> bindDataSource = mRecordView.getBindDataSource();
        try {
            for(int i = 0; i < items.size(); i++) {
                Integer serialItem = items.get(i).getInt("serial");
                for(int j = 0; j < bindDataSource.size(); j++) {
                    Integer serialDataSource = bindDataSource.get(j).getInt("serial");
                    if(serialItem.equals(serialDataSource)) {
                        items.remove(i);
                        // Steps back because remove shifted the next record into index i; without
                        // this step that record would be skipped.
                        i = i - 1;
                        break;
                    }
                }
            }
        } catch(Exception e) {
            // A record without an integer serial stops the filtering here. items is returned with
            // only the removals made so far.
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void loadDataFromServer() {
        if(userId == null) { //当用户Id不为空，才能进行查询
            return;
        }
        mCommunitySDK.getUserRecordDetail(userId, lottery, predictionTypeId, serial, serialFrom, serialTo, dateFrom,
                dateEnd, new Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onComplete(JsonResponse response) {
                        isRefreshing = true;
                        deliveryResponse(response, false);
                    }
                });
    }

    @Override
    public void loadMoreData() {
        // Without a next page, the view is still told the load has ended, so its footer indicator
        // stops.
        if(TextUtils.isEmpty(nextPage)) { //当有下一页时，才能加载更多
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(nextPage, JsonResponse.class,
                new Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onComplete(JsonResponse response) {
                        deliveryResponse(response, true);
                    }
                });
    }

    /**
     * 返回处理
     */
    private void deliveryResponse(JsonResponse response, boolean isLoadMore) {
        // When handleResponseAll returns true, nothing is merged and only the indicators are
        // ended.
        if(NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if(isLoadMore) {
            mRecordView.getBindDataSource().addAll(removeExsitItems((List<JSONObject>) response.result));
            // Load-more replaces the cursor, so an empty nextPageUrl on the last page makes later
            // loadMoreData calls stop early.
            nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0, removeExsitItems((List<JSONObject>) response.result));
            // A refresh adds fresh records at the top but keeps an existing cursor, so paging
            // further down continues where it was. The cursor is set here only while it is still
            // empty.
            if(TextUtils.isEmpty(nextPage)){
                nextPage = response.nextPageUrl;
            }
        }
        // 新数据通知刷新view（更新红点）
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * Feed更新广播的接收器，更新列表中对应推单的付费状态
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            System.out.println("广播监听到：PredictionRecordDetailPresenter-onReceiveUpdateFeed");
            if(mRecordView != null) {
                boolean needFlush = false;
                try {
                    FeedItem feed = getFeed(intent);
                    for(JSONObject item : mRecordView.getBindDataSource()) {
                        // Compares feedId as a string with the feed's id. Only the first matching
                        // row is updated.
                        if(item.has("feedId") && item.getString("feedId").equals(feed.id)) {
                            // These are the same keys the item holder reads, so the redraw
                            // switches the row between locked, bought and monthly display.
                            item.put("charge_fee", feed.isChargeFee); //是否充值可看
                            item.put("buy_feed", feed.isBuyFeed); //是否购买了该推单
                            item.put("master_monthly", feed.isMasterMonthly); //是否大神包月
                            needFlush = true;
                            break;
                        }
                    }
                    if(needFlush) {
                        mRecordView.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
    }

    private void unRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
    }
}
