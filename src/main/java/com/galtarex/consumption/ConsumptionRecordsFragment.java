/*
 * Shows the user's consumption records as a refreshable list. setArguments reads the user and list
 * type from the bundle, createPresenters builds a ConsumptionRecordsPresenter from them, and
 * initWidgets wires pull-to-refresh to loadDataFromServer and bottom loading to loadMoreData. The
 * presenter writes pages straight into the adapter's list obtained through getBindDataSource. It
 * then calls recordDataSetChange and onRefreshEnd to redraw, stop the spinners and toggle the
 * empty view.
 */
package com.galtarex.consumption;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ConsumptionRecordsFragment extends
		BaseFragment<List<JSONObject>, ConsumptionRecordsPresenter> implements
		MvpUserBillInfoView {

	
	private RefreshLvLayout mRefreshLayout;
	private ListView mListView;
	private ConsumptionRecordsAdapter mAdapter;
	private BaseView mBaseView;

	CommUser mUser = null;
	String userId = null;
	Integer orderType = null;
	
  public void setUser(final CommUser user){
	  mUser = user;
	  userId = user.id;
  }
  
  
  

  @Override
  public void setArguments(Bundle args) {
    try{
    	mUser = (CommUser) args.getParcelable("user");
    	// The key includes a trailing space, so the sender must use that exact key; getInt returns
    	// 0 when the key is absent, not null.
    	orderType = args.getInt("LIST_TYPE ");
    }catch(Exception e){
    	e.printStackTrace();
    }
    
    super.setArguments(args);
  }
  

  @Override
  protected int getFragmentLayout() {
    return ResFinder.getLayout("user_bill_list_info");
  }

  @Override
  protected ConsumptionRecordsPresenter createPresenters() {
	  ConsumptionRecordsPresenter  presenter = new ConsumptionRecordsPresenter(this);
	presenter.setUser(mUser);
	// orderType must have been set by setArguments before this runs, or toString throws on null;
	// mUser must also be non-null because the presenter reads its id at once.
	presenter.setOrderType(orderType.toString());
	 return presenter;
  }

  @Override
  protected void initWidgets() {

    mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("my_bill_info_swipe_layout"));
    mRefreshLayout
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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

    mListView = (ListView) findViewById(ResFinder.getId("my_bill_info_listview"));
    mAdapter = new ConsumptionRecordsAdapter(getActivity());
    // The user is passed before rows exist so every holder the adapter creates carries it.
    mAdapter.setUser(mUser);
    mListView.setAdapter(mAdapter);
    
    mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
    mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    

  }

  @Override
  public void onRefreshStart() {

  }
  @Override
  public void onRefreshEnd() {
    mRefreshLayout.setRefreshing(false);
    mRefreshLayout.setLoading(false);
    // The empty view is decided from the adapter's contents after each load ends, including when
    // there is no next page.
    if (mAdapter.isEmpty()) {
      mBaseView.showEmptyView();
    } else {
      mBaseView.hideEmptyView();
    }
  }

  @Override
  public List<JSONObject> getBindDataSource() {
    return mAdapter.getDataSource();
  }
  @Override
  public void recordDataSetChange() {
    mAdapter.notifyDataSetChanged();
    // 把原先计入到“通知”中的信息去除
    int totalCount = CommConfig.getConfig().mMessageCount.unReadTotal;
    int mentionCount = CommConfig.getConfig().mMessageCount.unReadNotice;
    CommConfig.getConfig().mMessageCount.unReadTotal = totalCount - mentionCount;
    CommConfig.getConfig().mMessageCount.unReadNotice = 0;
  }

  /**
   * Only replaces the fragment's field; the presenter and adapter keep the user they were given
   * earlier.
   */
  public void setCurrentUser(CommUser user) {
    this.mUser = user;
  }
  
}
