/*
 * Abstract fragment that shows a feed list through a PredictionFeedAdapter and leaves the
 * presenter type to subclasses. initAdapter builds the adapter once and sets its comment-button
 * handler to open FeedDetailActivity. It then attaches the adapter to the refresh layout and makes
 * row taps open PredictionFeedDetailActivity. Both delete paths remove the item from the adapter's
 * data source and redraw, and updateAfterDelete also sends a delete broadcast. getBindDataSource
 * and notifyDataSetChanged work on that same adapter, so initAdapter has to run before either is
 * called.
 */
package com.galtarex.prediction;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionPostFeedActivity;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

public abstract class PredictionFeedListFragment<P extends FeedListPresenter>
        extends FeedListBaseFragment<P, PredictionFeedAdapter> {

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_feeds_frgm_layout");
    }

    /**
     * 删除某条feed
     */
    @Override
    protected void deleteInvalidateFeed(FeedItem feedItem) {
        // The item is removed by List.remove(Object); if it is not in the list, nothing is
        // removed, but the list is still redrawn.
        mFeedLvAdapter.getDataSource().remove(feedItem);
        mFeedLvAdapter.notifyDataSetChanged();
    }


    @Override
    protected void updateAfterDelete(FeedItem feedItem) {
        mFeedLvAdapter.getDataSource().remove(feedItem);
        mFeedLvAdapter.notifyDataSetChanged();
        // Unlike deleteInvalidateFeed, this sends a feed-delete broadcast through BroadcastUtils,
        // and only after the local list has been updated.
        BroadcastUtils.sendFeedDeleteBroadcast(getActivity(), feedItem);
    }

    /**
     * 创建feed列表的适配器，{@link PredictionFeedAdapter}，
     * 子类可以重写此方法替换新的adapter
     */
    @Override
    protected PredictionFeedAdapter createListViewAdapter() {
        return new PredictionFeedAdapter(getActivity());
    }

    /**
     * 初始化列表的适配器
     */
    @Override
    protected void initAdapter() {
        // The null check means a second call keeps the existing adapter and its comment listener,
        // while the row-click listener below is set again on every call.
        if (mFeedLvAdapter == null) {
            mFeedLvAdapter = createListViewAdapter();
            // 设置评论按钮监听器
            mFeedLvAdapter.setCommentClickListener(new Listeners.OnItemViewClickListener<FeedItem>() {
                @Override
                public void onItemClick(int position, FeedItem item) {
                    // Any exception from building the dialog or starting the activity is caught
                    // and printed, so a failed tap does not crash the screen.
                    try {
                        if (item == null) {
                            // A null item shows a failure dialog instead of opening the detail
                            // screen with no feed.
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext(), 3).create();
                            alertDialog.setMessage("获取帖子信息失败");
                            alertDialog.show();
                        } else {
                            // The feed and two true flags go in the same intent, so the detail
                            // screen receives the item together with the request to go to
                            // comments.
                            Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                            intent.putExtra("feed", item);
                            intent.putExtra("is_comment", true);
                            intent.putExtra("is_scroll", true);
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 设置列表的适配器
        mRefreshLayout.setAdapter(mFeedLvAdapter);

        // 点击列表中的feed，打开PredictionFeedDetailActivity
        mFeedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header views, so subtract them to get the adapter
                // index. With 1 header, position 1 is item 0. A tap on a header gives a negative
                // value, which opens nothing.
                position = position - mFeedsListView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                FeedItem feedItem = mFeedLvAdapter.getItem(position);
                // The tap is blocked only when all three checks hold. For example, status 3 with
                // category FAVORITES shows the toast, while status 7, or any status in another
                // category, falls through and opens the detail screen.
                if (feedItem != null && feedItem.status >= 2
                        && feedItem.category == FeedItem.CATEGORY.FAVORITES
                        && feedItem.status != 7) {// 敏感，非法feed或审核中feed,不可点击打开
                    ToastMsg.showShortMsgByResName("umeng_comm_feed_spam_deleted");
                    return;
                }
                Intent intent = new Intent(getActivity(), PredictionFeedDetailActivity.class);
                intent.putExtra("feed", feedItem);
                startActivity(intent);

            }
        });

    }

    @Override
    public List<FeedItem> getBindDataSource() {
        // This reads mFeedLvAdapter directly, so it throws if called before initAdapter has
        // created the adapter.
        return mFeedLvAdapter.getDataSource();
    }

    /**
     * 刷新数据源
     */
    @Override
    public void notifyDataSetChanged() {
        mFeedLvAdapter.notifyDataSetChanged();
    }


    @Override
    public void gotoPostFeedActivity() {
        // The post screen is started with no extras.
        Intent intent = new Intent(getActivity(), PredictionPostFeedActivity.class);
        startActivity(intent);
    }
}
