/*
 * Hosts a pull-to-refresh list of feed rows: it reads request settings from the fragment
 * arguments, hands them to its presenter, and acts as the view that presenter fills. Pull and
 * scroll-to-end gestures call the presenter's load and load-more methods. getBindDataSource
 * returns the adapter's own list so the presenter edits it directly, and onRefreshEnd closes both
 * spinners and switches between the list and the empty view.
 */
package com.galtarex.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ListPopularityFeedInfoFragment extends
        BaseFragment<List<JSONObject>, ListPopularityFeedInfoPresenter>
        implements MvpUserPredictionRecordDetailView {
    private BaseView mBaseView;
    private ListPopularityFeedInfoAdapter mAdapter;
    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    CommUser mUser = null;
    Integer listType = null;
    String lottery = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_list_popularity_feed_info_layout");
    }

    @Override
    protected ListPopularityFeedInfoPresenter createPresenters() {
        // If the arguments are missing or a read throws, the fields keep whatever was read so far
        // and the presenter is still built with them.
        try {
            Bundle bundle = this.getArguments();
            mUser = bundle.getParcelable("LIST_USER");
            listType = bundle.getInt("LIST_TYPE ");
            lottery = bundle.getString("LIST_LOTTERY");
            dateFrom = bundle.getString("LIST_DATEFROM");
            // Bundle.getInt yields 0 for an absent key, so serial and count become 0 rather than
            // null in that case.
            serial  = bundle.getInt("LIST_SERIAL");
            count = bundle.getInt("LIST_COUNT");
            pageType = bundle.getString("LIST_PAGE_TYPE");
        } catch (Exception e){
            e.printStackTrace();
        }

        ListPopularityFeedInfoPresenter presenter = new ListPopularityFeedInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setListType(listType);
        presenter.setLottery(lottery);
        presenter.setDateFrom(dateFrom);
        presenter.setSerial(serial);
        presenter.setCount(count);
        presenter.setPageType(pageType);

        return presenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("prediction_list_popularity_feed_info_swipe_layout"));
        // Pulling down reloads from the server through the presenter.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        // Reaching the list end asks the presenter for the next page.
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mPresenter.loadMoreData();
            }
        });
        mRefreshLayout.setDefaultFooterView();
        mListView = (ListView) findViewById(ResFinder.getId("prediction_list_popularity_feed_info_listview"));
        mAdapter = new ListPopularityFeedInfoAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setCommentClickListener(new Listeners.OnItemViewClickListener<FeedItem>(){
            @Override
            public void onItemClick(int position, FeedItem item) {
                try{
                    // A null item gets an error dialog instead of opening the detail screen.
                    if(item==null){
                        AlertDialog myDialog = new AlertDialog.Builder(
                                getContext(), AlertDialog.THEME_HOLO_LIGHT)
                                .create();
                        myDialog.setMessage("获取帖子信息失败");
                        myDialog.show();
                    }else{
                        // The detail screen receives the FeedItem plus the "is_comment" and
                        // "is_scroll" flags, both true.
                        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                        intent.putExtra("feed",item);
                        intent.putExtra("is_comment",true);
                        intent.putExtra("is_scroll", true);
                        getActivity().startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // 初始化空视图
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));

        // 设置空视图文字和加载视图
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
    }


    @Override
    public void onRefreshEnd() {
        // Both the pull spinner and the load-more footer are cleared, because this one method ends
        // either kind of load.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        com.umeng.comm.core.utils.Log.d("onRefreshEnd", "end....");
        // Emptiness is judged from the adapter after the presenter has applied its changes.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Every read of the list shows the loading view as a side effect; callers that finish with
        // onRefreshEnd hide it again.
        mBaseView.showLoadingView();
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
        // 从未读总数中扣除未读通知数，并清零未读通知
        int u = CommConfig.getConfig().mMessageCount.unReadTotal;
        int notice = CommConfig.getConfig().mMessageCount.unReadNotice;
        CommConfig.getConfig().mMessageCount.unReadTotal = u - notice;
        CommConfig.getConfig().mMessageCount.unReadNotice = 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws without touching the unread counters, unlike recordDataSetChange.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart() {
        com.umeng.comm.core.utils.Log.d("onRefreshStart", "begin....");
        mBaseView.showLoadingView();
    }
}
