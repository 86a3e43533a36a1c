/*
 * Shows a feed list of one user's prediction posts for a single lottery, with the post button
 * hidden. Arguments or the setters store the user, lottery and serial range in fields.
 * createPresenters copies them into a PostedPredictionFeedPresenter and keeps that instance, which
 * reloadDataFromServer, onRefreshStart2 and onRefreshEnd2 then drive. A filter installed before
 * the adapter drops items by other users and items already listed. Deletions, and scroll
 * directions near the top of the list, are passed on to listeners set from outside.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.galtarex.prediction.PostedPredictionFeedPresenter;
import com.galtarex.prediction.PredictionFeedAdapter;
import com.galtarex.prediction.PredictionFeedListFragment;
import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.BaseView;

import java.util.Iterator;
import java.util.List;

public class PostedPredictionFeedsFragment extends PredictionFeedListFragment<PostedPredictionFeedPresenter> {
    private OnDeleteListener mDeleteListener;
    /**
     * Set only by createPresenters; the public reload and refresh methods below dereference it, so
     * they work only after the presenter exists.
     */
    PostedPredictionFeedPresenter postedPredictionFeedPresenter  = null;
    /**
     * Receives scroll directions; it must be set before initViews runs, since the scroll hook is
     * installed only when this is non-null.
     */
    private Listeners.OnResultListener mListener = null;
    private String      lottery;
    private String      serialFrom;
    private String      serialTo;
    private String      serial;

    public void setLottery(String tag){
        lottery = tag;
    }

    public String getLottery() {
        return lottery;
    }

    public void setSerial(String tag){
        serial = tag;
    }

    public void setSerialFrom(String tag) {
        serialFrom = tag;
    }

    public void setSerialTo(String tag) {
        serialTo = tag;
    }

    @Override
    public void setArguments(Bundle args) {
        try {
            mUser = (CommUser) args.getParcelable("user");
            lottery = args.getString(Constants.TAG_LOTTERY);
            serial = args.getString(Constants.TAG_SERIAL);
            serialFrom = args.getString(Constants.TAG_SERIAL_FROM);
            serialTo = args.getString(Constants.TAG_SERIAL_TO);
        } catch (Exception e){
            e.printStackTrace();
        }
        super.setArguments(args);
    }

    public PostedPredictionFeedsFragment() {
    	// Keeps the instance, and so its fields and presenter, across configuration changes of the
    	// host activity.
    	setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    	super.initViews();
    	mPostBtn.setVisibility(View.GONE);
    	if (mListener != null){
        	mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {

    			@Override
    			public void onResult(int direction) {
    				int firstVisible = mFeedsListView.getFirstVisiblePosition();
    				int headerCount = mFeedsListView.getHeaderViewsCount();
    				// 只在列表位于表头附近时才转发滚动方向
    				if (direction == 1
    						&& firstVisible >= headerCount
    						|| direction == 0
    						&& firstVisible == headerCount) {
    					mListener.onResult(direction);
    				}
    			}
    		});
    	}
		// Turning off clipping lets rows scroll through the 6 dp top padding instead of being cut
		// at it.
		mFeedsListView.setClipToPadding(false);
		mFeedsListView.setPadding(0, CommonUtils.dip2px(getActivity(), 6), 0, 0);
    }


	@Override
	protected PostedPredictionFeedPresenter createPresenters() {
        postedPredictionFeedPresenter = new PostedPredictionFeedPresenter(PostedPredictionFeedsFragment.this);
        // mUser must already be set, by setArguments or setCurrentUser, since its id is read here.
        postedPredictionFeedPresenter.setId(mUser.id);
        postedPredictionFeedPresenter.setCommUser(mUser);
        postedPredictionFeedPresenter.setLottery(lottery);
        postedPredictionFeedPresenter.setSerial(serial);
        postedPredictionFeedPresenter.setSerialFrom(serialFrom);
        postedPredictionFeedPresenter.setSerialTo(serialTo);
        return postedPredictionFeedPresenter;
	}

    public void reloadDataFromServer(String tag) {
        // Changes only the presenter's lottery; the lottery field of this fragment keeps its old
        // value.
        postedPredictionFeedPresenter.setLottery(tag);
        postedPredictionFeedPresenter.loadDataFromServer();
    }

	@Override
	public void initWidgets() {
		super.initWidgets();
    	initViews();
        initAdapter();
        // The spinner is turned off again at once when the base view is found, and that view's
        // empty text is hidden.
        mRefreshLayout.setRefreshing(true);
        mProcessDialog = new CustomCommomDialog(getActivity(), ResFinder
                .getString("umeng_comm_logining"));
        mBaseView = (BaseView) mRootView.findViewById(ResFinder
                .getId("umeng_comm_baseview"));
        if (mBaseView != null){
            mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
            mBaseView.hideEmptyView();
            mRefreshLayout.setRefreshing(false);
        }
	}

    public void onRefreshStart2() {
        postedPredictionFeedPresenter.onRefreshStart();
    }
    
    public void onRefreshEnd2() {
        postedPredictionFeedPresenter.onRefreshEnd();
    }
    
	private BaseView mBaseView;

    public static PostedPredictionFeedsFragment newInstance() {
    	return new PostedPredictionFeedsFragment();
    }
	@Override
	public void initAdapter() {
		setFeedFilter(new Filter<FeedItem>() {

			@Override
			public List<FeedItem> doFilte(List<FeedItem> inSet) {
				Iterator<FeedItem> it = inSet.iterator();
				while (it.hasNext()) {
					FeedItem item = it.next();
					//如果是我发的且不在本地的，要显示
					if (!item.creator.id.equals(mUser.id) 
							|| mFeedLvAdapter.getDataSource().contains(item)) {						
						it.remove();
					}
				}
				return inSet;
			}
		});
		// The filter is installed before the parent's adapter setup runs.
		super.initAdapter();
    }
    
	/** 
     * 列表的刷新提示动画 
     */  
	@Override
	public void onRefreshStart() {
    	try {
			// 设置下拉刷新旋转菊花偏移
            mRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            mRefreshLayout.setRefreshing(true);
        } catch (Exception e) {
        }
	}

	public void setCurrentUser(CommUser user) {
		this.mUser = user;
	}
	
    public interface OnDeleteListener {
        void onDelete(BaseBean o);
    }

    @Override
    protected void updateAfterDelete(FeedItem o) {
        // The parent update runs first, then the outside listener is told about the deleted item.
        super.updateAfterDelete(o);
        if (mDeleteListener != null) {
            mDeleteListener.onDelete(o);
        }
    }
    
    public void setOnDeleteListener(OnDeleteListener delListner) {
        mDeleteListener = delListner;
    }
    
	public void setOnAnimationResultListener(Listeners.OnResultListener resultListener){
		mListener = resultListener;
	}

	public void executeScrollToTop() {
        int firstPos = mFeedsListView.getFirstVisiblePosition();
        // Scrolls only when more than ten rows are above the view; at position 5 the list stays
        // put.
        if (firstPos > 10) {
        	mFeedsListView.smoothScrollToPosition(0);
        }
    }
    
    @Override
    protected void showPostButtonWithAnim() {
        
    }
}
