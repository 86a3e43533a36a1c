/*
 * Loads a user's prediction records for one lottery through the community SDK and adds them to the
 * view's bound list. loadDataFromServer fetches the first page and prepends it, while loadMoreData
 * follows the stored next-page URL and appends. Both go through deliveryResponse, which drops
 * records whose predictionTypeId is already listed and then asks the view to redraw and end the
 * refresh. setUser and setLottery must run before loading, because the request uses userId and
 * lottery. While attached, a feed-update broadcast receiver updates matching rows in place.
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
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordInfoView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图表记录列表 Presenter。
 */
public class PredictionRecordInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

	MvpUserPredictionRecordInfoView mRecordView;
	/**
	 * Taken from the first-page response only while it is still empty, and replaced on every
	 * load-more. An empty value stops paging.
	 */
	String nextPage;
	private boolean isRefreshing;

	CommUser mUser = null;
	String lottery = null;
	String userId = null;

	public PredictionRecordInfoPresenter(MvpUserPredictionRecordInfoView view) {
		mRecordView = view;
	}

	@Override
	public void attach(Context context) {
		super.attach(context);
		registerBroadcast();
	}

	@Override
	public void detach() {
		unRegisterBroadcast();
	}

	public void setUser(CommUser mUser) {
		this.mUser = mUser;
		this.userId = mUser.id;
	}

	@Override
	public void setLottery(String lottery) {
		this.lottery = lottery;
	}

	/**
	 * 去除重复的Item。
	 */
	private List<JSONObject> removeExsitItems(List<JSONObject> items) {
		// Removes duplicates from the incoming list in place; the i-- keeps the index on the
		// element that shifted into the removed slot. For example, incoming types [1,2,3] against
		// existing [2] leave [1,3]. If an exception occurs, filtering stops and the partly
		// filtered list is returned.
		List<JSONObject> existItems = mRecordView.getBindDataSource();
		try {
			if (items.size() > 0) {
				for(int i=0; i<items.size(); i++) {
					JSONObject item = items.get(i);
					for(JSONObject old : existItems) {
						if (   Integer.valueOf(item.getInt("predictionTypeId")).equals(old.getInt("predictionTypeId")) ) {
							items.remove(item);
							i--;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}


	/**
	 * 从服务器加载数据。
	 */
	@Override
	public void loadDataFromServer() {

		mCommunitySDK.getUserRecord(lottery,userId, new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onComplete(JsonResponse response) {
				isRefreshing = false;
				deliveryResponse(response, false);
			}
		});
	}


	/**
	 * 加载更多
	 */
	@Override
	public void loadMoreData() {
		// No next-page URL means nothing more to fetch, so only the view's refresh state is reset.
		if (TextUtils.isEmpty(nextPage)) {
			mRecordView.onRefreshEnd();
			return;
		}
		mCommunitySDK.fetchNextPageData(nextPage, JsonResponse.class, new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onComplete(JsonResponse response) {
				isRefreshing = false;
				deliveryResponse(response, true);
			}
		});
	}

	private void deliveryResponse(JsonResponse response, boolean isLoadingMore) {
		// A true result means the response is not used; the view just ends its refresh.
		if (NetworkUtils.handleResponseAll(response) ) {
			mRecordView.onRefreshEnd();
			return;
		}

		if (isLoadingMore) {
			mRecordView.getBindDataSource().addAll( removeExsitItems( (List<JSONObject>)response.result ) );
			nextPage = ((JsonResponse) response).nextPageUrl;
		} else {
			// Refresh results go in at index 0, in front of the existing rows, which are not
			// cleared.
			mRecordView.getBindDataSource().addAll(0, removeExsitItems( (List<JSONObject>)response.result ) );
			if (TextUtils.isEmpty(nextPage)) {
				nextPage = ((JsonResponse) response).nextPageUrl;
			}
		}

		mRecordView.recordDataSetChange();
		mRecordView.onRefreshEnd();

	}

	private void registerBroadcast() {
		BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
	}

	private void unRegisterBroadcast() {
		BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
	}


	/**
	 * Matches rows by feedId, copies the three fee and purchase flags from the broadcast feed into
	 * the first match only, and redraws only if a row changed.
	 */
	protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {
		@Override
		public void onReceiveUpdateFeed(Intent intent) {
			System.out.println("广播监听到：PredictionRecordInfoPresenter-onReceiveUpdateFeed");
			if( mRecordView != null) {
				try {
					FeedItem feedItem = getFeed(intent);
					// 遍历列表所绑定的数据
					List<JSONObject> viewitems = mRecordView.getBindDataSource();
					boolean isUpdate = false;
					for(JSONObject o : viewitems) {
						if( o.has("feedId") && o.getString("feedId").equals(feedItem.id) ) {
							o.put("charge_fee", feedItem.isChargeFee);
							o.put("buy_feed", feedItem.isBuyFeed);
							o.put("master_monthly", feedItem.isMasterMonthly);
							isUpdate = true;
							break;
						}
					}

					if( isUpdate ) {
						mRecordView.notifyDataSetChanged();
					}
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
				}
			}
		}
	};

}
