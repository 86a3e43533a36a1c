/*
 * Loads ranked lists of JSON rows for a record view and keeps the view's bound list in step with
 * server pages and broadcasts. The setters fill the query fields. loadDataFromServer picks one of
 * five SDK list calls by listType, and each callback either toasts the server's err_msg or passes
 * the "items" array to deliveryResponse. deliveryResponse drops rows whose "id" is already bound,
 * tags the rest, inserts them and tells the view to redraw. loadMoreData follows the nextPage
 * cursor set by earlier responses. attach registers two receivers and detach removes them; one
 * receiver only redraws, and the other patches paid-feed fields on a matching row.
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

public class ListUserInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {
   private boolean isRefreshing;
   /**
    * Cursor URL for loadMoreData; a null or empty value means there is no further page to fetch.
    */
   String nextPage ;
   CommUser mUser = null;
    /**
     * Chooses the endpoint in loadDataFromServer (0 to 4); null or any other value sends no
     * request. It is also stamped as "listType" onto every newly kept row.
     */
    Integer listType = null;
    String lottery=null;
    /**
     * predictionTypeId, count and pageType go to all five list calls; dateFrom is sent only for
     * types 2 and 3, and serial only for type 4.
     */
    Integer predictionTypeId = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;
    /**
     * Listens for the local "LIST_FEED_HIDE_OR_SHOW_CHANGE" action and only redraws, leaving the
     * bound rows unchanged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          mRecordView.notifyDataSetChanged();
        }
    };

    /**
     * Applies a feed update to the bound rows by copying the feed's charge, purchase and reward
     * counters into the row that refers to it, so the list reflects payment state without
     * reloading.
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            System.out.println("广播监听到：ListUserInfoPresenter-onReceiveUpdateFeed");
            if (mRecordView != null) {
                try {
                    FeedItem feed = getFeed(intent);
                    List<JSONObject> items = mRecordView.getBindDataSource();
                    boolean modified = false;
                    for (JSONObject item : items) {
                        // Rows without "thePaidFeedId" are skipped, and the break stops at the
                        // first match, so a later row with the same paid feed id keeps its old
                        // values.
                        if (item.has("thePaidFeedId") && feed.id.equals(item.getString("thePaidFeedId"))){
                            item.put("is_charge_fee",feed.isChargeFee);
                            item.put("is_buy_feed",feed.isBuyFeed);
                            item.put("is_master_Monthly",feed.isMasterMonthly);
                            item.put("virtualBuyFeedCount",feed.virtualBuyFeedCount);
                            item.put("virtualRewardUserCount",feed.virtualRewardUserCount);
                            item.put("realRewardUserCount",feed.realRewardUserCount);
                            modified = true;
                            break;
                        }
                    }

                    // The view is redrawn only when a row actually changed, which avoids a redraw
                    // for feeds not shown in this list.
                    if (modified) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

    };
    MvpUserPredictionRecordDetailView mRecordView;

    public ListUserInfoPresenter(MvpUserPredictionRecordDetailView recordView) {
        mRecordView = recordView;
    }
    public void setUser(CommUser mUser){
        this.mUser = mUser;
    }
    public void setListType(Integer listType){
        this.listType = listType;
    }
    @Override
    public void setLottery(String lottery){
        this.lottery = lottery;
    }
    public void setPredictionTypeId(Integer predictionTypeId){
        this.predictionTypeId = predictionTypeId;
    }
    public void setDateFrom(String dateFrom){
        this.dateFrom = dateFrom;
    }
    public void setSerial(Integer serial){
        this.serial = serial;
    }
    public void setCount(Integer count){
        this.count = count;
    }
    public void setPageType(String pageType){
        this.pageType = pageType;
    }
    /**
     * super.attach runs before registerBroadcast, which passes mContext to both registrations.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);
        registerBroadcast();
    }

    /**
     * Undoes both registrations made in attach, so it should follow a matching attach.
     */
    @Override
    public void detach() {
        upRegisterBroadcast();
    }
    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,filter);
    }

    private void upRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }
    /**
     * Filters an incoming page against the bound list by "id" with a nested scan, costing one
     * comparison per incoming row and bound row pair. For example, incoming ids [a,b,c] with b
     * already bound give [a,c]. Rows are not compared with each other, so two incoming rows with
     * the same id are both kept. A row without "id", on either side, throws, and the catch returns
     * only the rows kept before that point.
     */
    private List<JSONObject> removeExsitItems(JSONArray items) {
        List<JSONObject> needItems = new ArrayList<JSONObject>();
        List<JSONObject> currentItems = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = (JSONObject)items.get(i);
                boolean isExisted = false;
                String id = item.getString("id");
                for (int k = 0; k < currentItems.size(); k++) {
                    if (id.equals(currentItems.get(k).getString("id"))) {
                        isExisted = true;
                        break;
                    }
                }

                if (!isExisted) {
                    needItems.add(item);
                    // listSeq is set after the add, so it is the 1-based position among kept rows;
                    // in the example a gets 1 and c gets 2. A server-supplied listSeq is left as
                    // is.
                    if (!item.has("listSeq"))item.put("listSeq",needItems.size());
                    item.put("listType",listType);
                }
            }
        }catch (Exception e){
              e.printStackTrace();
        }
        return needItems;
    }
    /**
     * The five branches differ only in the SDK method and its extra argument; every callback
     * checks the response, shows err_msg when both error fields are present, or delivers "items"
     * as a refresh.
     */
    @Override
    public void loadDataFromServer() {
        try {
        if (listType!=null&&listType==0) {
                mCommunitySDK.predictionJinBangList(lottery, predictionTypeId, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        // A failed response check only stops the refresh indicator; the bound rows
                        // and nextPage stay as they were.
                        if (NetworkUtils.handleResponseCheck(response)){ mRecordView.onRefreshEnd(); return;}
                        isRefreshing = true;
                        try {
                            JSONObject json = response.mJsonObject;
                            if (json != null && json.has("error_code") && json.has("err_msg")) {
                                Toast toast = Toast.makeText(mContext, json.getString("err_msg"), Toast.LENGTH_SHORT);
                                toast.show();
                                mRecordView.onRefreshEnd();
                            } else if (json != null && json.has("items")) {
                                JSONArray array = json.getJSONArray("items");
                                // false marks this as a refresh, so the rows go to the top and an
                                // existing cursor is kept.
                                deliveryResponse(array,false,response.nextPageUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType!=null&&listType==1) {
                mCommunitySDK.predictionLianHongList(lottery, predictionTypeId, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)){ mRecordView.onRefreshEnd(); return;}
                        isRefreshing = true;
                        try {
                            JSONObject json = response.mJsonObject;
                            if (json != null && json.has("error_code") && json.has("err_msg")) {
                                Toast toast = Toast.makeText(mContext, json.getString("err_msg"), Toast.LENGTH_SHORT);
                                toast.show();
                                mRecordView.onRefreshEnd();
                            } else if (json != null && json.has("items")) {
                                JSONArray array = json.getJSONArray("items");
                                deliveryResponse(array,false,response.nextPageUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }  else if (listType!=null&&listType==2) {
                mCommunitySDK.predictionMonthList(lottery, predictionTypeId, dateFrom, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)){ mRecordView.onRefreshEnd(); return;}
                        isRefreshing = true;
                        try {
                            JSONObject json = response.mJsonObject;
                            if (json != null && json.has("error_code") && json.has("err_msg")) {
                                Toast toast = Toast.makeText(mContext, json.getString("err_msg"), Toast.LENGTH_SHORT);
                                toast.show();
                                mRecordView.onRefreshEnd();
                            } else if (json != null && json.has("items")) {
                                JSONArray array = json.getJSONArray("items");
                                deliveryResponse(array,false,response.nextPageUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType!=null&&listType==3) {
                mCommunitySDK.predictionWeekList(lottery, predictionTypeId, dateFrom, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)){ mRecordView.onRefreshEnd(); return;}
                        isRefreshing = true;
                        try {
                            JSONObject json = response.mJsonObject;
                            if (json != null && json.has("error_code") && json.has("err_msg")) {
                                Toast toast = Toast.makeText(mContext, json.getString("err_msg"), Toast.LENGTH_SHORT);
                                toast.show();
                                mRecordView.onRefreshEnd();
                            } else if (json != null && json.has("items")) {
                                JSONArray array = json.getJSONArray("items");
                                deliveryResponse(array,false,response.nextPageUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (listType!=null&&listType==4) {
                mCommunitySDK.predictionSerialList(lottery, predictionTypeId, serial, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response)){ mRecordView.onRefreshEnd(); return;}
                        isRefreshing = true;
                        try {
                            JSONObject json = response.mJsonObject;
                            if (json != null && json.has("error_code") && json.has("err_msg")) {
                                Toast toast = Toast.makeText(mContext, json.getString("err_msg"), Toast.LENGTH_SHORT);
                                toast.show();
                                mRecordView.onRefreshEnd();
                            } else if (json != null && json.has("items")) {
                                JSONArray array = json.getJSONArray("items");
                                deliveryResponse(array,false,response.nextPageUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void loadMoreData() {
        // With no cursor, the load-more indicator is ended at once and no request is made.
        if (TextUtils.isEmpty(nextPage)){
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                // A failed check returns without calling onRefreshEnd.
                if (NetworkUtils.handleResponseCheck(response))return;
                try {
                    // Next-page rows are appended, and the cursor moves to the page after them.
                    JSONArray array = response.mJsonObject.getJSONArray("items");
                    deliveryResponse(array,true,response.nextPageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * New rows are inserted at index 0, ahead of the bound rows, and nextPage is taken only when
     * none is held; on load-more they are appended and nextPage is replaced. Their order among
     * themselves is kept.
     */
    private void deliveryResponse(JSONArray array,boolean isLoadMore,String nextPageUrl){
        if (isLoadMore) {
            mRecordView.getBindDataSource().addAll(removeExsitItems(array));
            nextPage = nextPageUrl;
        } else {
            // For example, with bound rows [x,y] and a refresh returning [z,x], x is filtered out
            // and the list becomes [z,x,y].
            mRecordView.getBindDataSource().addAll(0,removeExsitItems(array));
            if (TextUtils.isEmpty(nextPage)) nextPage = nextPageUrl;
        }
        // The data-change notice comes before onRefreshEnd, so the view has the new rows by the
        // time the indicator stops.
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    private void deliveryResponse2(JsonResponse response,boolean isLoadMore){
        // 若返回结果是错误的
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if (isLoadMore) {
            mRecordView.getBindDataSource().addAll(removeExsitItems2((List<JSONObject>) response.result));
            nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0,removeExsitItems2((List<JSONObject>) response.result));
            if (TextUtils.isEmpty(nextPage)) nextPage = response.nextPageUrl;
        }
        mRecordView.recordDataSetChange() ;
        mRecordView.onRefreshEnd();
    }
    private List<JSONObject>removeExsitItems2(List<JSONObject> items){
        List<JSONObject> currentItems = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < items.size(); i++) {
                Integer serial = items.get(i).getInt("serial");
                for (int k = 0; k < currentItems.size(); k++) {
                    if (serial.equals(currentItems.get(k).getInt("serial"))) {
                        items.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return items;
    }
}
