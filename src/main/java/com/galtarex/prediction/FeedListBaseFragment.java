/*
 * Shared base for the feed list screens. initWidgets first looks up the list, header area, sign-in
 * view and buttons in the layout and wires refresh and load-more to the presenter. It then lets
 * the subclass build its adapter and creates the progress dialog. The presenter drives the screen
 * through the MvpFeedView callbacks here: refresh start and end, clearing the list, and showing or
 * hiding the sign-in view. Subclasses supply the adapter type A, assign mFeedLvAdapter in
 * initAdapter, and decide what posting, deleting and dropping an invalid feed do.
 */
package com.galtarex.prediction;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

/**
 * Base of the prediction feed lists: a pull-to-refresh list that loads more at its end, a post
 * button, a back-to-top button, a header area and a sign-in holder, all from the fragment's
 * layout. Subclasses build the adapter and say what a tap or a delete does.
 */
public abstract class FeedListBaseFragment<P extends FeedListPresenter, A extends CommonAdapter<FeedItem, ?>>
        extends BaseFragment<List<FeedItem>, P> implements MvpFeedView {

    protected A mFeedLvAdapter;
    protected RefreshLvLayout mRefreshLayout;
    protected ListView mFeedsListView;
    /** Above the list; subclasses put their headers in it. */
    protected LinearLayout mLinearLayout;
    protected View mPostBtn;
    protected View mToTopBtn;
    protected View mLoginView;
    protected CommUser mUser;
    protected CustomCommomDialog mProcessDialog;
    /** Decides which feeds posted elsewhere this list takes. */
    protected Filter<FeedItem> mFeedFilter;

    @Override
    protected void initWidgets() {
        // Views come first, so that a subclass's initAdapter can already use mFeedsListView and
        // mLinearLayout.
        initViews();
        initAdapter();
        mProcessDialog = new CustomCommomDialog(getActivity(), ResFinder.getString("umeng_comm_logining"));
    }

    protected void initViews() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("umeng_comm_swipe_layout"));
        mFeedsListView = (ListView) findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        mLinearLayout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_feed_header_layout"));
        mLoginView = findViewById(ResFinder.getId("umeng_comm_login"));
        mPostBtn = findViewById(ResFinder.getId("umeng_comm_new_post_btn"));
        mPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPostFeedActivity();
            }
        });
        mToTopBtn = findViewById(ResFinder.getId("umeng_comm_to_top_btn"));
        mToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelection jumps to the first row at once, without a scroll animation.
                mFeedsListView.setSelection(0);
            }
        });
        // This runs last because it uses mRefreshLayout, which is looked up above.
        initRefreshView();
    }

    /** Pulling reloads the first page, reaching the end loads the next. */
    protected void initRefreshView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more goes through loadMoreFeed, so a subclass can override what happens at
                // the list's end.
                loadMoreFeed();
            }
        });
        mRefreshLayout.setDefaultFooterView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The post button is made visible again on every return to the screen. Subclasses may
        // override showPostButtonWithAnim to animate it.
        showPostButtonWithAnim();
    }

    protected void showPostButtonWithAnim() {
        mPostBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the next page through the presenter. The plain pull in initRefreshView reloads from
     * the first page instead.
     */
    protected void loadMoreFeed() {
        mPresenter.fetchNextPageData();
    }

    public void setFeedFilter(Filter<FeedItem> filter) {
        mFeedFilter = filter;
    }

    protected abstract A createListViewAdapter();

    /**
     * This must assign mFeedLvAdapter, because clearListView uses it without a null check.
     */
    protected abstract void initAdapter();

    /** Drops a feed the server no longer has. */
    protected abstract void deleteInvalidateFeed(FeedItem feedItem);

    /** Drops a feed the user deleted. */
    protected abstract void updateAfterDelete(FeedItem feedItem);

    public abstract void gotoPostFeedActivity();

    @Override
    public void onRefreshStart() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
    }

    @Override
    public void clearListView() {
        // Empties the adapter's list in place and then notifies, so the list view drops the old
        // rows at once.
        mFeedLvAdapter.getDataSource().clear();
        mFeedLvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoginView() {
        // The layout may lack a sign-in view, in which case the lookup gave null and both methods
        // do nothing.
        if (mLoginView != null) {
            mLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoginView() {
        if (mLoginView != null) {
            mLoginView.setVisibility(View.GONE);
        }
    }
}
