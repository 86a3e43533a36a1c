/*
 * Loads pages of purchase records from the community SDK and merges them into the list the view
 * exposes through getBindDataSource. A refresh fetches offset 0 and prepends; a load-more fetches
 * from start and appends, but only after a full page has set nextPage. Each response is filtered
 * against records already shown and updates start and nextPage. The view is then told to redraw
 * and end its loading state.
 */
package com.galtarex.income;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomePresenter extends BaseFragmentPresenter<List<JSONObject>> {
    private boolean isRefreshing;
    MvpUserBillInfoView mRecordView;
    CommUser mUser = null;
    String userId = null;
    String orderType = null;
    String nextPage;
    Integer start = 0;

    public IncomePresenter(MvpUserBillInfoView view) {
        mRecordView = view;
    }

    public void setUser(CommUser user) {
        mUser = user;
        this.userId = mUser.id;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Removes, in place, each incoming record whose "id" equals an id already in the view's list
     * and returns the same list: shown ids A and B with incoming A and C leave only C. The index
     * steps back after a removal so the next record isn't skipped; a record without an id throws
     * inside, is logged and is kept.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> items) {
        List<JSONObject> datas = mRecordView.getBindDataSource();
        try {
            if (items.size() > 0) {
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject feed = items.get(i);
                        try {
                            for (JSONObject data : datas) {
                                if (feed.getString("id").equals(data.getString("id"))) {
                                    items.remove(feed);
                                    i--;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void loadDataFromServer() {
        // Refresh requests from offset 0 and load-more from offset start. start moves only when a
        // full page arrives.
        mCommunitySDK.getLookMyFeed(0, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse data) {
                isRefreshing = false;
                deliveryResponse(data, false);
            }
        });
    }

    @Override
    public void loadMoreData() {
        // nextPage is empty until a full page arrives and again after any short page, so this just
        // ends the loading state.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.getLookMyFeed(start, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                isRefreshing = false;
                deliveryResponse(response, true);
            }
        });
    }

    private void deliveryResponse(JsonResponse response, boolean isAdded) {
        try {
            JSONObject json = response.mJsonObject;
            if (json != null) {
                if (json.has("userThepaidfeedPurchaseRecordList")) {
                    JSONArray lists = json.getJSONArray("userThepaidfeedPurchaseRecordList");
                    List<JSONObject> feeds = new ArrayList<JSONObject>();
                    for (int i = 0; i < lists.length(); i++) {
                        JSONObject objs = (JSONObject) lists.get(i);
                        feeds.add(objs);
                    }
                    if (isAdded) {
                        mRecordView.getBindDataSource().addAll(removeExsitItems(feeds));
                    } else {
                        // Refresh results go to the front, ahead of records already loaded.
                        mRecordView.getBindDataSource().addAll(0, removeExsitItems(feeds));
                    }
                    if (lists.length() >= Constants.COUNT) {
                        // Example with a full page of 20: a refresh from start 0 sets start to 20,
                        // a load-more then makes it 40, and a later refresh keeps max(40, 20) =
                        // 40.
                        start = isAdded ? start + lists.length() : Math.max(start, lists.length());
                        nextPage = "hasNextPage";
                    }else{
                        // A short page marks the end, so further load-more calls stop until a full
                        // page arrives again.
                        nextPage = null;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error returns before both view callbacks; a null body or one without the
            // record list still reaches them with the list unchanged.
            return;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

}
