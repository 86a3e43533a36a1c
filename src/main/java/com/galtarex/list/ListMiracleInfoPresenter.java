/*
 * Loads a ranked list of JSON rows from the community SDK into the attached view's own data list
 * and keeps those rows in step with feed updates. loadDataFromServer picks one of five SDK list
 * requests by listType. Each callback either toasts a server error, ends the refresh, or hands the
 * "items" array to deliveryResponse. loadMoreData follows the nextPage cursor and appends instead
 * of inserting. deliveryResponse drops rows whose "id" is already shown, stamps "listSeq" and
 * "listType" onto the rest, and edits the view's list in place before redrawing. attach registers
 * two receivers that patch or redraw that same list, and detach removes them.
 */
package com.galtarex.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMiracleInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    /**
     * The view owns the row list; every read and write here goes through its getBindDataSource, so
     * rows are changed in place rather than copied.
     */
    MvpUserPredictionRecordDetailView mRecordView;
    CommUser mUser = null;
    /**
     * Chooses the request in loadDataFromServer (0 to 4) and is written into every newly added row
     * as "listType"; null or any other value sends no request at all.
     */
    Integer listType = null;
    String lottery = null;
    Integer predictionTypeId = null;
    /**
     * Sent only by the requests for list types 2 and 3.
     */
    String dateFrom = null;
    /**
     * Sent only by the list type 4 request; the other types ignore it.
     */
    Integer serial = null;
    /**
     * Passed unchanged, together with pageType, to all five list requests.
     */
    Integer count = null;
    String pageType = null;
    private boolean isRefreshing;
    /**
     * When this is null or empty, loadMoreData sends nothing and only ends the refresh. A first
     * load sets it when it is empty, and each next page replaces it.
     */
    String nextPage;

    public void setUser(CommUser user) {
        mUser = user;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    @Override
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public ListMiracleInfoPresenter(MvpUserPredictionRecordDetailView recordView) {
        mRecordView = recordView;
    }

    /**
     * Registers both receivers after the base attach has run; detach removes the same two, so each
     * attach should be matched by one detach.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);
        // 注册广播
        registerBroadcast();
    }

    @Override
    public void detach() {
        // 注销广播
        upRegisterBroadcast();
    }

    /**
     * Reacts to the local "LIST_FEED_HIDE_OR_SHOW_CHANGE" action by redrawing only; no row data is
     * touched here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mRecordView.notifyDataSetChanged();
        }
    };

    // 广播更新信息
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        // Copies the paid, bought, monthly and reward fields of the updated feed into the first
        // row whose "thePaidFeedId" matches its id, then redraws only if such a row was found.
        @Override
        public void onReceiveUpdateFeed(Intent data) {
            System.out.println("广播监听到：ListMiracleInfoPresenter-onReceiveUpdateFeed");
            if (mRecordView != null) {
                boolean isChange = false;
                try {
                    FeedItem feedItem = getFeed(data);
                    for (JSONObject item : mRecordView.getBindDataSource()) {
                        // Rows without "thePaidFeedId" are skipped, and the break means a later
                        // row with the same id keeps its old values.
                        if (item.has("thePaidFeedId") && feedItem.id.equals(item.getString("thePaidFeedId"))) {
                            item.put("is_charge_fee", feedItem.isChargeFee);
                            item.put("is_buy_feed", feedItem.isBuyFeed);
                            item.put("is_master_Monthly", feedItem.isMasterMonthly);
                            item.put("virtualBuyFeedCount", feedItem.virtualBuyFeedCount);
                            item.put("virtualRewardUserCount", feedItem.virtualRewardUserCount);
                            item.put("realRewardUserCount", feedItem.realRewardUserCount);
                            isChange = true;
                            break;
                        }
                    }
                    if (isChange) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Feed updates come through BroadcastUtils, while hide/show changes come through the
        // process-local broadcast manager, so each receiver is registered with its own mechanism.
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void upRegisterBroadcast() {
        // Each receiver is removed through the same mechanism that registered it.
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * 在请求中去重
     */
    private List<JSONObject> removeExsitItems(JSONArray responses) {
        // Returns the incoming rows whose "id" is not already in the view's list, in response
        // order; only the shown list is checked, so two rows with the same id in one response are
        // both kept. For example, ids [a, b, c] against a shown [b] return [a, c], with "listSeq"
        // 1 for a and 2 for c when the server sent none.
        List<JSONObject> beAdd = new ArrayList<JSONObject>();
        List<JSONObject> mDataSource = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < responses.length(); i++) {
                JSONObject feed = (JSONObject) responses.get(i);
                boolean isExsit = false;
                String feedId = feed.getString("id");
                for (int j = 0; j < mDataSource.size(); j++) {
                    JSONObject data = mDataSource.get(j);
                    if (feedId.equals(data.getString("id"))) {
                        isExsit = true;
                        break;
                    }
                }
                if (!isExsit) {
                    beAdd.add(feed);
                    if(!feed.has("listSeq")){
                        // listSeq is the 1-based position among the kept rows, because it is read
                        // after the add.
                        feed.put("listSeq",beAdd.size());
                    }
                    // listType is overwritten even when the server already supplied one.
                    feed.put("listType",listType);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a row without "id", stops the scan and returns the rows kept so
            // far.
            e.printStackTrace();
        }
        return beAdd;
    }


    /**
     * Sends one SDK request chosen by listType; the five callbacks handle the response the same
     * way and differ only in the optional field they send.
     */
    @Override
    public void loadDataFromServer() {
        try {
            if (listType != null && listType == 0) {
                //金榜
                mCommunitySDK.predictionJinBangList(lottery, predictionTypeId, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        // A failed response check clears the refresh indicator and nothing else;
                        // the list keeps its rows.
                        if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                        isRefreshing = true;
                        JSONArray responses;
                        try {
                            JSONObject errorObject = response.mJsonObject;
                            // A body carrying both error_code and err_msg is shown as a toast. The
                            // method returns before deliveryResponse, so the list is left
                            // untouched; only the refresh is ended.
                            if (errorObject != null && errorObject.has("error_code") && errorObject.has("err_msg")) {
                                Toast.makeText(mContext, errorObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                                mRecordView.onRefreshEnd();
                                return;
                            }
                            // A body without "items" delivers nothing and only ends the refresh.
                            if (errorObject != null && errorObject.has("items")) {
                                responses = errorObject.getJSONArray("items");
                                deliveryResponse(responses, false, response.nextPageUrl);
                            } else {
                                mRecordView.onRefreshEnd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType != null && listType == 1) {
                //连红
                mCommunitySDK.predictionLianHongList(lottery, predictionTypeId, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                        isRefreshing = true;
                        JSONArray responses;
                        try {
                            JSONObject errorObject = response.mJsonObject;
                            if (errorObject != null && errorObject.has("error_code") && errorObject.has("err_msg")) {
                                Toast.makeText(mContext, errorObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                                mRecordView.onRefreshEnd();
                                return;
                            }
                            if (errorObject != null && errorObject.has("items")) {
                                responses = errorObject.getJSONArray("items");
                                deliveryResponse(responses, false, response.nextPageUrl);
                            } else {
                                mRecordView.onRefreshEnd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType != null && listType == 2) {
                //月榜
                mCommunitySDK.predictionMonthList(lottery, predictionTypeId, dateFrom, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                        isRefreshing = true;
                        JSONArray responses;
                        try {
                            JSONObject errorObject = response.mJsonObject;
                            if (errorObject != null && errorObject.has("error_code") && errorObject.has("err_msg")) {
                                Toast.makeText(mContext, errorObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                                mRecordView.onRefreshEnd();
                                return;
                            }
                            if (errorObject != null && errorObject.has("items")) {
                                responses = errorObject.getJSONArray("items");
                                deliveryResponse(responses, false, response.nextPageUrl);
                            } else {
                                mRecordView.onRefreshEnd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType != null && listType == 3) {
                //周榜
                mCommunitySDK.predictionWeekList(lottery, predictionTypeId, dateFrom, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                        isRefreshing = true;
                        JSONArray responses;
                        try {
                            JSONObject errorObject = response.mJsonObject;
                            if (errorObject != null && errorObject.has("error_code") && errorObject.has("err_msg")) {
                                Toast.makeText(mContext, errorObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                                mRecordView.onRefreshEnd();
                                return;
                            }
                            if (errorObject != null && errorObject.has("items")) {
                                responses = errorObject.getJSONArray("items");
                                deliveryResponse(responses, false, response.nextPageUrl);
                            } else {
                                mRecordView.onRefreshEnd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType != null && listType == 4) {
                //序列
                mCommunitySDK.predictionSerialList(lottery, predictionTypeId, serial, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                        isRefreshing = true;
                        JSONArray responses;
                        try {
                            JSONObject errorObject = response.mJsonObject;
                            if (errorObject != null && errorObject.has("error_code") && errorObject.has("err_msg")) {
                                Toast.makeText(mContext, errorObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                                mRecordView.onRefreshEnd();
                                return;
                            }
                            if (errorObject != null && errorObject.has("items")) {
                                responses = errorObject.getJSONArray("items");
                                deliveryResponse(responses, false, response.nextPageUrl);
                            } else {
                                mRecordView.onRefreshEnd();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while issuing a request are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreData() {
        // An empty cursor means no further page is known, so the load-more footer is stopped
        // without a request.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }

        mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class, new Listeners.SimpleFetchListener<SimpleResponse>() {

            @Override
            public void onComplete(SimpleResponse response) {
                if (NetworkUtils.handleResponseCheck(response)) return;
                try {
                    // A body without "items" throws here and is only printed.
                    JSONArray responses = response.mJsonObject.getJSONArray("items");
                    // Next-page rows are appended, and the cursor moves to the page after them.
                    deliveryResponse(responses, true, response.nextPageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inserts the new rows at index 0 in response order, taking nextPage only when none is held,
     * or on load-more appends them and replaces nextPage, then redraws. The fragment's
     * getBindDataSource shows the loading view, so onRefreshEnd must come last to hide it again.
     */
    private void deliveryResponse(JSONArray responses, boolean isLoadMore, String nextPageUrl) {
        List<JSONObject> mDataSource;
        // 去掉重复的
        mDataSource = mRecordView.getBindDataSource();
        if (isLoadMore) {
            mDataSource.addAll(removeExsitItems(responses));
            // Load-more always replaces the cursor, even with an empty value, which makes the next
            // loadMoreData stop without a request.
            nextPage = nextPageUrl;
        } else {
            // A refresh inserts new rows above the existing ones: shown [x, y] plus new [a, b]
            // becomes [a, b, x, y].
            mDataSource.addAll(0, removeExsitItems(responses));
            // A refresh keeps a cursor already held, so paging continues from where load-more left
            // it.
            if (TextUtils.isEmpty(nextPage)) {
                nextPage = nextPageUrl;
            }
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * Same insert, append and cursor rules as deliveryResponse, but for a parsed JsonResponse:
     * handleResponseAll decides failure and rows are deduplicated by "serial" instead of "id".
     */
    private void deliveryResponse2(JsonResponse response, boolean isLoadMore) {
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if(isLoadMore){
            mRecordView.getBindDataSource().addAll(removeExsitItems2((List<JSONObject>) response.result));
            this.nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0,removeExsitItems2((List<JSONObject>) response.result));
            if (TextUtils.isEmpty(nextPage)) {
                nextPage = response.nextPageUrl;
            }
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * 在请求中去重
     */
    private List<JSONObject> removeExsitItems2(List<JSONObject> responses) {
        // Removes from the passed list itself every row whose "serial" matches a shown row, and
        // returns that same list.
        List<JSONObject> mDataSource = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < responses.size(); i++) {
                JSONObject feed = responses.get(i);
                Integer num1 = feed.getInt("serial");
                for (int j = 0; j < mDataSource.size(); j++) {
                    JSONObject data = mDataSource.get(j);
                    Integer num2 = data.getInt("serial");
                    if (num1.equals(num2)) {
                        // Stepping i back after remove re-reads the row that shifted into slot i:
                        // serials [5, 6, 7] against a shown 6 remove index 1, then the next pass
                        // reads 7 at index 1.
                        responses.remove(i);
                        i--;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A row without an integer "serial" ends the scan, and the rows after it stay
            // unfiltered.
            e.printStackTrace();
        }
        return responses;
    }
}
