/*
 * Shows one prediction feed post in a fragment hosted by this activity. The post comes from the
 * launching intent, either as a bare "feed_id" or as a parcelled FeedItem, and is then always
 * re-fetched by id through the presenter. Results come back through the MvpFeedDetailView
 * callbacks, which update mFeedItem, the action dialog, the favorite button and the fragment.
 * mFeedItem, mFeedId, mFeedFrgm and mActionDialog are shared by initFeed, the presenter callbacks
 * and the broadcast receiver. onCreate must build the presenter and views before reading the
 * intent, because initFeed uses both.
 */
package com.umeng.comm.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.fragments.FeedDetailFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.dialogs.FeedActionDialog;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.mvpview.MvpFeedDetailView;
import com.umeng.common.ui.presenter.impl.PredictionFeedDetailActivityPresenter;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.CommentEditTextHalf;

/**
 * 此类为帖子详情的activity，展示某条帖子的详细信息
 * 
 */

public class PredictionFeedDetailActivity extends BaseFragmentActivity implements View.OnClickListener, MvpFeedDetailView,
        MvpFeedDetailActivityView{
    /**
     * Stays null until a parcelled feed is read or a valid fetch result arrives; the favorite
     * click and the broadcast receiver check for that.
     */
    FeedItem mFeedItem;
    private View mRootView;
    private BaseView mBaseView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private View mCommentLayout;
    private CommentEditTextHalf mCommentEditText;
    private ImageButton mRefreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and swallowed, so the activity stays open even if
        // setup did not finish.
        try {
            super.onCreate(savedInstanceState);
            // Called only for its effect; the returned instance is not kept.
            CommunityFactory.getCommSDK(getApplicationContext());
            setContentView(ResFinder.getLayout("umeng_comm_prediction_feed_detail"));
            //初始化组件动态加载
            try{
                // A failure here is ignored so that the page still loads.
                CommonUtils.injectComponentImpl(getApplicationContext());
            }catch (Exception e){}
            // The container must be set before initFeed, because initFragment replaces a fragment
            // into it.
            setFragmentContainerId(ResFinder.getId("umeng_comm_prediction_feed_container"));
            // The presenter is created and attached before initFeed, which calls setExtraData and
            // fetchFeedWithId on it.
            mActivityPresenter = new PredictionFeedDetailActivityPresenter(this);
            mActivityPresenter.attach(this);
            // initViews runs first because initFeed sets the selected state of mFavoriteImg, which
            // initTitleLayout looks up.
            initViews();
            initFeed(getIntent());
            // Unregistered in onDestroy.
            BroadcastUtils.registerFeedUpdateBroadcast(this, mReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // 页面跳转时会调用一次
    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the page from the new intent's extras, with the same steps as a fresh launch.
        initFeed(intent);
    }
    
    private void initFeed(Intent intent) {
        // The class loader is needed to unparcel a FeedItem that holds ImageItem objects.
        intent.setExtrasClassLoader(ImageItem.class.getClassLoader());
        Bundle extraData = intent.getExtras();
        // Without extras nothing is loaded, and mActionDialog is not created.
        if (extraData == null) {
            return;
        }
        mActionDialog = new FeedActionDialog(this);
        // "feed_id" wins over "feed". With only an id, no fragment is made here; fetchDataComplete
        // creates it once the fetch returns.
        if(extraData.containsKey("feed_id")) {
            mActivityPresenter.setExtraData(extraData);
            mFeedId = extraData.getString("feed_id");
            mActionDialog.setFeedId(mFeedId);
        } else if (extraData.containsKey("feed")) {
            mFeedItem = extraData.getParcelable("feed");
            mFeedId = mFeedItem.id;
            mActionDialog.setFeedItem(mFeedItem);
            if(extraData.containsKey("comment_id")) {
                // The comment id is copied into the item before initFragment, so the new fragment
                // receives it with the item.
                mFeedItem.extraData.putString("comment_id",
                        extraData.getString("comment_id"));
            }
            initFragment(mFeedItem);
            if (extraData.containsKey("is_comment")) {
                // 直接显示所有评论
                mFeedFrgm.mIsShowComment = true;
            }
        }
        // The fetch runs in both branches, so even a parcelled feed is refreshed. If neither key
        // is present, mFeedId keeps its previous value, which starts as "".
        fetchFeedInfo(mRootView);
        checkFeedItem();
        mActionDialog.attachView(this);
        // 更新收藏按钮的状态
        if (mFeedItem != null && mFeedItem.isCollected) {
            mFavoriteImg.setSelected(true);
        } else {
            mFavoriteImg.setSelected(false);
        }
    }
    
    /**
     * Status 2 and above counts as deleted, except 7. For example, status 3 shows the toast and
     * closes the page, while 1 or 7 stays. Only the item present at this point is checked.
     */
    private void checkFeedItem() {
        if (mFeedItem != null && mFeedItem.status >= 2
                && mFeedItem.status != 7) {
            ToastMsg.showShortMsgByResName("umeng_comm_feed_deleted");
            finish();
        }
    }

    private void initViews() {
        initTitleLayout();
        mRootView = findViewById(ResFinder.getId("umeng_comm_feed_detail_root"));
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.forceLayout();
        // While a comment layout exists, a touch on the container hides it and the keyboard and
        // consumes the event. Otherwise the touch passes through.
        findViewById(ResFinder.getId("umeng_comm_prediction_feed_container")).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			@Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mCommentLayout!=null){
                    mCommentLayout.setVisibility(View.GONE);
                    hideInputMethod(mCommentEditText);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the id is sent; the result comes back through fetchDataComplete.
     */
    private void fetchFeedInfo(View view) {
        mActivityPresenter.fetchFeedWithId(mFeedId);
    }
    
    private boolean isValidFeedItem(FeedItem item) {
        return item != null && !TextUtils.isEmpty(item.id);
    }

    FeedActionDialog mActionDialog;
    /**
     * For a null item, one dialog is built once and reused, and confirming it closes the page.
     * Otherwise the fragment is replaced with one built for the item.
     */
    private void initFragment(FeedItem item) {
        if (item == null) {
        	if(dialog == null){
        		dialog =  new AlertDialog.Builder(this, 3)
					.setMessage("获取帖子信息失败！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
        	}
        	dialog.show();
        } else {
            mFeedFrgm = FeedDetailFragment.newFeedDetailFragment(item);
            // The fragment's arguments become this activity's current intent extras.
            mFeedFrgm.setArguments(getIntent().getExtras());
            replaceFragment(mFeedFrgm);
        }
    }

    PredictionFeedDetailActivityPresenter mActivityPresenter;
    FeedDetailFragment mFeedFrgm;
    private View mFavoriteImg;
    private void initTitleLayout() {
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_title_more_btn")).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Shows the dialog created in initFeed.
                mActionDialog.show();
            }
        });
        
        // 收藏
        findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).setOnClickListener(
                new Listeners.LoginOnViewClickListener() {
                    @Override
                    protected void doAfterLogin(View v) {
                        // This toggles based on the item's current isCollected flag.
                        // favoriteFeedComplete applies the result. Until the feed is known
                        // there is nothing to toggle.
                        if (mFeedItem == null) {
                            return;
                        }
                        if (mFeedItem.isCollected) {
                            mActivityPresenter.cancelFavoritesFeed();
                        } else {
                            mActivityPresenter.favoritesFeed();
                        }
                    }
                });
        // Its selected state mirrors mFeedItem.isCollected and is updated in initFeed,
        // fetchDataComplete and favoriteFeedComplete.
        mFavoriteImg = findViewById(ResFinder.getId("umeng_comm_favourite_img"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResFinder.getId("umeng_comm_title_back_btn")) {
            finish();
        }
    }

    /**
     * Starts empty. It is set only from the "feed_id" extra or the parcelled item's id.
     */
    private String mFeedId = "";


    AlertDialog dialog = null;


    @Override
    protected void onStop() {
        super.onStop();
        // Removes the global layout listener from the root view's tree observer.
        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void deleteFeedSuccess() {
        finish();
    }

    @Override
    public void fetchLikesComplete(String feedId) {
    }

    @Override
    public void fetchDataComplete(FeedItem item) {
        // Items without an id are ignored. Each valid item becomes the page's feed; the first
        // creates the fragment, and later ones only update it.
        if  (isValidFeedItem(item)) {
            mFeedItem = item;
            mActionDialog.setFeedItem(mFeedItem);
            // Keeps the favorite button in step with each fetched copy.
            mFavoriteImg.setSelected(mFeedItem.isCollected);
            if (mFeedFrgm == null) {
                initFragment(mFeedItem);
            } else {
                mFeedFrgm.updateFeedItem(item);
            }
        }
    }

    @Override
    public void fetchFeedFaild() {
    }

    @Override
    public void fetchCommentsComplete() {
    }

    @Override
    public void forbidUserComplete() {
    }

    @Override
    public void cancelForbidUserComplete() {
    }

    @Override
    public void showLoading(boolean isRefreshing) {
    }

    /**
     * Only reached after a favorite click, which already requires mFeedItem to be non-null. The
     * result becomes the new isCollected flag, which the next click toggles from.
     */
    @Override
    public void favoriteFeedComplete(String feedId, boolean rst) {
        // 更新收藏按钮的状态
        mFavoriteImg.setSelected(rst);
        mFeedItem.isCollected = rst;
        mActionDialog.updateFavoriteBtnState();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("", "onBackPressed:" + getClass().getSimpleName());
        // Closes the activity after the default back handling.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // 分享SDK的回调
        ShareSDKManager.getInstance().getCurrentSDK()
                .onActivityResult(this, requestCode, responseCode, data);
    }

    /**
     * 接收帖子更新的广播
     */
    private BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            // Compares ids with mFeedItem.id and copies only the category; the rest of the
            // broadcast item is not used.
            FeedItem feedItem = getFeed(intent);
            // Only the category is copied from a broadcast for the same feed id, once the page
            // has its feed.
            if (mFeedItem != null && feedItem.id.equals(mFeedItem.id)) {
                // 更新该帖子的状态
                mFeedItem.category = feedItem.category;
            }
            
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        BroadcastUtils.unRegisterBroadcast(this, mReceiver);
        super.onDestroy();
    }

    @Override
    public void showOwnerComment(boolean isChecked) {
        // 不需要
    }

    @Override
    public void showAllComment(boolean isChecked) {
        // 不需要
    }

}
