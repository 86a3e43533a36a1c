package com.galtarex.bill;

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

/**
 * Loads the user's bill list page by page and merges it into the view's data source, filtered by
 * type, time range and order type.
 */
public class BillInfoPresenter extends BaseFragmentPresenter<List<JSONObject>>{

	  
	  private boolean isRefreshing;
	  String nextPage;
	  
	  CommUser mUser = null;
	  String userId = null;
	  String type = null;
	  
	  String startTime = null;
	  String endTime = null;
	  Integer orderType = null;
	  
	  Integer start = 0;
	  MvpUserBillInfoView mRecordView;
	  
	  public BillInfoPresenter(MvpUserBillInfoView view) {
	    this.mRecordView = view;
	  }

	  public void setUser(CommUser user){
		  mUser = user;
		  userId = user.id;
	  }
	  
	  public void setType(String t){
		  type = t;
	  }
	  public void setStartTime(String time){
		  startTime = time;
	  }
	  
	  public void setEndTime(String time){
		  endTime = time;
	  }
	  
	  /**
	   * Must be set before either load call, since both call orderType.toString().
	   */
	  public void setOrderType(Integer t){
		  orderType = t;
	  }
	  // 去除列表中已存在（id相同）的条目
	  private List<JSONObject> removeExsitItems(List<JSONObject> list){
		  
		  List<JSONObject> t = mRecordView.getBindDataSource();
		  
		  try {
				if (list.size() <= 0||list.size() <=0) {
					return list;
				}
				for (int i=0;i<list.size();i++) {
					JSONObject json = list.get(i);
					// If either item lacks "id", this throws and the new item is kept.
					try {
						for (JSONObject j : t) {
							if (json.getString("id").equals(j.getString("id"))) {
								list.remove(json);
								// Step back so the element that shifted into the removed slot is
								// still checked.
								i--;
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		  
		  return list;
	  }
	  
	  
	  @Override
	  public void loadDataFromServer() {
			// Requests the first page; only deliveryResponse moves start forward.
			mCommunitySDK.getUserBill(type,startTime,endTime,orderType.toString(),0, new Listeners.SimpleFetchListener<JsonResponse>() {

	      @Override
	      public void onComplete(JsonResponse response) {
	        isRefreshing = false;
	        deliveryResponse(response, false);
	      }
	    }); 
	  }

	  @Override
	  public void loadMoreData() {
	    // No further page is known, so only the refresh and load indicators are ended.
	    if (TextUtils.isEmpty(nextPage)) {
	      mRecordView.onRefreshEnd();
	    } else {
	    	mCommunitySDK.getUserBill(type,startTime,endTime,orderType.toString(),start, new Listeners.SimpleFetchListener<JsonResponse>() {
	        @Override
	        public void onComplete(JsonResponse response) {
	          isRefreshing = false;
	          deliveryResponse(response, true);
	        }
	      }); 
	    }
	  }

	  /**
	   * 把网络请求返回的JsonResponse解析为账单条目并加入列表。
	   * 
	   * @param response
	   * @param isLoadMore
	   */
	  private void deliveryResponse(JsonResponse response, boolean isLoadMore) {
	    try {
	      JSONObject jObject = response.mJsonObject;
	      if (jObject != null && jObject.has("userBillList")) {
	        	JSONArray jsonArray = jObject.getJSONArray("userBillList");
	      	
	        	List<JSONObject> loadedFeeds = new ArrayList<JSONObject>();
	        	for (int i = 0; i < jsonArray.length(); i++) {
						loadedFeeds.add((JSONObject) jsonArray.get(i));
	        	}
			  // Load-more appends after the existing rows, while a refresh puts new rows at the
			  // top; both skip ids already shown.
			  if(isLoadMore){
				  mRecordView.getBindDataSource().addAll(removeExsitItems(loadedFeeds));
			  }else{
				  mRecordView.getBindDataSource().addAll(0, removeExsitItems(loadedFeeds));
			  }
	        // Only a full page means more data may follow. If COUNT were 10, a page of 10 moves
	        // start by 10 and a page of 7 ends paging.
	        if (jsonArray.length() >= Constants.COUNT) {
	        	start = isLoadMore ? start + jsonArray.length() : Math.max(start, jsonArray.length());
	          nextPage = "hasNextPage";
	        } else {
	          nextPage = null;
	        }
	      }
	    } catch (JSONException e) {
	      e.printStackTrace();
	      // On a parse error the view is neither notified nor told that the refresh ended.
	      return;
	    }
	    // This also runs when the reply has no list, so the indicators are reset even then.
	    mRecordView.recordDataSetChange();
	    mRecordView.onRefreshEnd();
	  }
	
	  

}
