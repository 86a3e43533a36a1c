/*
 * Presenter for a popularity list of JSON rows that it fetches, dedupes by "id" and merges into
 * the data source its view exposes. loadDataFromServer prepends the first page and loadMoreData
 * appends the page at the nextPage cursor, and both go through deliveryResponse. Two receivers
 * keep the shown rows current while attached: one copies paid-feed changes into matching rows, the
 * other just redraws the list. attach must run before any load, because it sets the context that
 * registration and toasts rely on, and detach unregisters both receivers.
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

public class ListPopularityFeedInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    CommUser mUser = null;
    Integer listType = null;
    /**
     * Of the query fields, lottery, serial, count and pageType are the ones sent with the
     * first-page request; listType is stamped onto every row that gets added.
     */
    String lottery = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;
    MvpUserPredictionRecordDetailView mRecordView;
    /**
     * Next-page URL cursor: empty or null means no further page, so loadMoreData ends the load at
     * once.
     */
    String nextPage;
    private boolean isRefreshing;

    /**
     * Redraws the list with no data change when a list hide/show broadcast arrives, so row
     * visibility is recomputed from the current rows.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mRecordView.notifyDataSetChanged();
        }
    };


    public ListPopularityFeedInfoPresenter(MvpUserPredictionRecordDetailView recordView) {
        mRecordView = recordView;
    }

    public void setUser(CommUser mUser) {
        this.mUser = mUser;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    @Override
    public void setLottery(String lottery) {
        this.lottery = lottery;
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

    /**
     * The base attach runs first so that the context is in place before both receivers are
     * registered with it.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);

        registerBroadcast();
    }

    /**
     * Unregisters the same two receivers that attach registered, so each attach needs a matching
     * detach.
     */
    @Override
    public void detach() {
        upRegisterBroadcast();
    }

    /**
     * 注册帖子更新及列表显示/隐藏变化的广播
     */
    private void registerBroadcast() {
        // Feed updates come through the library's helper, while the hide/show action below goes to
        // the app-local LocalBroadcastManager.
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);

        IntentFilter filter = new IntentFilter();
        filter.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    /**
     * 解注册广播
     */
    private void upRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * 去除已经存在列表的item，避免重复
     *
     * @param resultsArray
     */
    private List<JSONObject> removeExsitItems(JSONArray resultsArray) {
        // Rows returned here still have to be added by the caller; this method never adds to the
        // bound list itself.
        List<JSONObject> resultsList = new ArrayList<JSONObject>();
        // Every incoming row is checked against this whole list, so the cost is incoming count
        // times bound count.
        List<JSONObject> listItems = mRecordView.getBindDataSource();
        try {
            // If an element is not a JSONObject or has no "id", the catch ends the loop, and the
            // rows kept so far are returned.
            for (int i = 0; i < resultsArray.length(); i++) {
                final JSONObject remoteItem = (JSONObject) resultsArray.get(i);

                // Rows are the same row when their "id" strings are equal.
                String remoteItemId = remoteItem.getString("id");

                boolean hasAdded = false;
                for (int h = 0; h < listItems.size(); h++) {
                    JSONObject listItem = listItems.get(h);
                    String sourceItemId = listItem.getString("id");
                    if (remoteItemId.equals(sourceItemId)) {
                        hasAdded = true;
                        break;
                    }
                }

                // Example: bound ids [a, b] and incoming [b, c, d] give [c, d], with c getting
                // listSeq 1 and d getting listSeq 2.
                if (hasAdded) {
                    continue;
                }
                resultsList.add(remoteItem);
                // listSeq is read after the add, so it is the 1-based position among kept rows,
                // and a listSeq the server sent is left alone.
                if (!remoteItem.has("listSeq"))
                    remoteItem.put("listSeq", resultsList.size());
                // With org.json, putting a null listType removes the key instead of storing null.
                remoteItem.put("listType", listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultsList;
    }

    /**
     * Copies the purchase, charge and reward fields of an updated feed into the row whose
     * "thePaidFeedId" equals that feed's id.
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent data) {
            System.out.println("广播监听到：ListUserInfoPresenter-onReceiveUpdateFeed");
            // The receiver may fire before a view exists, so with none it does nothing.
            if (mRecordView == null)
                return;
            try {
                boolean isFramgentViewDirty = false;
                FeedItem item = getFeed(data);
                List<JSONObject> listItems = mRecordView.getBindDataSource();
                for (int i = 0; i < listItems.size(); i++) {
                    JSONObject listItem = listItems.get(i);
                    // Only the first matching row is changed, because of the break below.
                    if (listItem.has("thePaidFeedId") && item.id.equals(listItem.getString("thePaidFeedId"))) {
                        listItem.put("is_charge_fee", item.isChargeFee);
                        listItem.put("is_buy_feed", item.isBuyFeed);
                        listItem.put("is_master_Monthly", item.isMasterMonthly);
                        listItem.put("virtualBuyFeedCount", item.virtualBuyFeedCount);
                        listItem.put("virtualRewardUserCount", item.virtualRewardUserCount);
                        listItem.put("realRewardUserCount", item.realRewardUserCount);
                        isFramgentViewDirty = true;
                        break;
                    }
                }
                // The list redraws only when a row really changed, so unrelated feed updates cost
                // no redraw.
                if (isFramgentViewDirty)
                    mRecordView.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void loadDataFromServer() { // 首次加载数据
        try {
            // Failures thrown while starting the request are printed and swallowed, so the refresh
            // indicator is not cleared in that case.
            mCommunitySDK.predictionPopularityList(lottery, serial, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                @Override
                public void onComplete(SimpleResponse response) {
                    // If the shared check rejects the response, only the refresh spinner stops and
                    // the rows are left as they are.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        mRecordView.onRefreshEnd();
                        return;
                    }
                    isRefreshing = true;
                    try {
                        JSONObject jsonObject = response.mJsonObject;
                        // A body with both "error_code" and "err_msg" counts as a server error,
                        // whose message is shown in a toast.
                        if (jsonObject != null && jsonObject.has("error_code") && jsonObject.has("err_msg")) {
                            mRecordView.onRefreshEnd();
                            Toast.makeText(mContext, jsonObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
                        } else if (jsonObject != null && jsonObject.has("items")) {
                            // A successful first page is prepended (append false), so rows already
                            // loaded stay below it.
                            JSONArray dataArray = jsonObject.getJSONArray("items");
                            deliveryResponse(dataArray, false, response.nextPageUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreData() {
        // When there is no cursor, the footer spinner is stopped without a request, so the end of
        // the list is reached quietly.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class,
                new Listeners.SimpleFetchListener<SimpleResponse>() {

                    @Override
                    public void onComplete(SimpleResponse response) {
                        // A rejected next-page response leaves the rows and the cursor as they
                        // were.
                        if (NetworkUtils.handleResponseCheck(response)) {
                            return;
                        }
                        try {
                            // Later pages are deduped and appended, and the cursor moves to the
                            // page after them.
                            JSONArray dataArray = response.mJsonObject.getJSONArray("items");
                            deliveryResponse(dataArray, true, response.nextPageUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Load-more appends and always moves the cursor to nextPageUrl; a refresh prepends and fills
     * the cursor only when it is empty, as deliveryResponse2 does.
     *
     * @param append 是否是获取更多
     */
    private void deliveryResponse(JSONArray dataArray, boolean append, String nextPageUrl) {
        if (append) {
            mRecordView.getBindDataSource().addAll(removeExsitItems(dataArray));
            nextPage = nextPageUrl;
        } else {
            // Example: bound [x, y] and a refresh bringing [z, x] gives [z, x, y], because x is
            // dropped as a duplicate.
            mRecordView.getBindDataSource().addAll(0, removeExsitItems(dataArray));
            // The cursor is kept once set, so a pull-to-refresh after some load-mores does not
            // send paging back to the second page.
            if (TextUtils.isEmpty(nextPage))
                nextPage = nextPageUrl;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * @param append 是否是获取更多
     */
    private void deliveryResponse2(JsonResponse response, boolean append) {
        // It uses handleResponseAll, not handleResponseCheck, and stops the spinner on any
        // rejection.
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if (append) {
            // The result is cast to a list of JSONObject and deduped by "serial" instead of by
            // "id".
            mRecordView.getBindDataSource().addAll(removeExsitItems2((List<JSONObject>) response.result));
            nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0, removeExsitItems2((List<JSONObject>) response.result));
            if (TextUtils.isEmpty(nextPage))
                nextPage = response.nextPageUrl;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * 去除已经存在列表的item，避免重复
     *
     * @param resultsList
     */
    private List<JSONObject> removeExsitItems2(List<JSONObject> resultsList) {
        // The incoming list is filtered in place and returned, so the caller receives the same
        // list object it passed.
        List<JSONObject> listItems = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < resultsList.size(); i++) {
                final JSONObject remoteItem = resultsList.get(i);
                // A row with no int "serial", in either list, makes getInt throw, and from that
                // point the rest of the list is returned unchecked.
                Integer remoteItemSerial = remoteItem.getInt("serial");

                boolean hasAdded = false;
                for (int h = 0; h < listItems.size(); h++) {
                    JSONObject listItem = listItems.get(h);
                    Integer sourceItemSerial = listItem.getInt("serial");
                    if (remoteItemSerial.equals(sourceItemSerial)) {
                        hasAdded = true;
                        break;
                    }
                }

                if (hasAdded) {
                    // Removing shifts the next row into index i, so i is stepped back to test that
                    // row on the next pass; e.g. incoming serials [5, 6, 7] against bound [6]
                    // leave [5, 7].
                    resultsList.remove(i);
                    i = i - 1;
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultsList;
    }


}
