/*
 * Binds one community feed item into a list row. The row shows the author header, the text with
 * topic and @ links, images, a forwarded source, and reward, like and comment counts. Type 2 feeds
 * also get a prediction block and an optional appended prediction. The Context/View constructor
 * finds every child view, wires click handlers and creates both presenters. setFeedItem must then
 * run for each item: it hands the item to the presenters and the action dialog, then calls
 * bindFeedItemData, which resets the visibility and text it touches because rows are recycled.
 * Like results return through the MvpLikeView callbacks, which first check the feed id.
 */
package com.galtarex.prediction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.user.UserPermissionsActivity;
import com.galtarex.util.ReadxmlByDom;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.ShareContent;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.comm.ui.activities.LocationFeedActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.adapters.FeedImageAdapter;
import com.umeng.comm.ui.gaolat.TimeUtil;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.dialogs.FeedListActionDialog;
import com.umeng.common.ui.emoji.EmojiTextView;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.presenter.impl.LikePresenter;
import com.umeng.common.ui.util.FeedViewRender;
import com.umeng.common.ui.util.UserTypeUtil;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the view for LikePresenter through like and updateLikeView. It is also the view attached
 * to FeedListActionDialog, which reaches it through favoriteFeedComplete and the feed-detail
 * callbacks. Most of the detail callbacks do nothing here.
 */
public class PredictionFeedItemViewHolder extends ViewHolder
        implements MvpLikeView, MvpFeedDetailActivityView {

    private static final String M = "m";

    /**
     * The public view references are filled by inflateFromXML from the row layout. Fields whose
     * names start with add belong to the appended prediction block, and the rest belong to the
     * main feed.
     */
    public RelativeLayout addPredictionFeedImageLayout;
    public ViewStub addPredictionFeedImageGvViewStub;
    public RoundBorderImageView mProfileImgView;
    public TextView mUserNameTv, user_vip_level_text;
    public EmojiTextView mFeedTextTv, addPredictionFeedTextTv;
    public ImageView mFeedTypeImgView;
    public ImageView mFeedLotteryTypeImgView;
    public ImageView mLocationImgView, addPredictionIsBuy, predictionIsBuy, addPredictionIsVip, predictionIsVip;
    public View mButtomLayout;
    public TextView mTimeTv, addPredictionThePaidFeedContent, predictionThePaidFeedContent;
    public TextView mLocationTv, mRewardCountTextView, mLikeCountTextView;
    public TextView mCommentCountTextView;
    /**
     * The stub is inflated lazily by showImageGridView. Until then mImageGv stays null, which is
     * why hideImageGridView, setCommFeedViewVisibility and setForwardItemData all check it for
     * null.
     */
    public ViewStub mImageGvViewStub;
    public RelativeLayout mForwardLayout;
    public LinearLayout addPredictionFeedLayout, predictionFeedLayout;
    public RelativeLayout mfeedTypeContainer;
    public LinearLayout muserTypeContainer;
    public LinearLayout userMasterTitleInfoLayout;
    public LinearLayout userShState;
    public LinearLayout addPredictionTextLayout, predictionTextLayout;
    public LinearLayout addPredictionFeedBuyLayout, predictionFeedBuyLayout;
    public Button addPredictionThePaidFeedMoney, predictionThePaidFeedMoney;
    /**
     * Null until the first showImageGridView call inflates the stub; after that the same grid is
     * reused for every bind of this holder.
     */
    public WrapperGridView mImageGv;
    public WrapperGridView addPredictionFeedImageGv;
    public TextView mDistanceTextView;
    public TextView mForwardTextTv;
    public View mShareBtn;
    /**
     * feed的用户是否显示勋章
     */
    private boolean isShowMedals = true;
    /**
     * 是否显示距离
     */
    private boolean mIsShowDistance = false;
    /**
     * 是否是feed详情页面
     */
    private boolean isFeedDetail = false;
    /**
     * 标识是否现在FEED详情页面，是否显示收藏功能
     */
    private boolean isShowFavouriteView = false;
    /**
     * 是否来自FEED详情页面
     */
    private boolean isFromFeedDetailePage = false;
    /**
     * 是否主显示列表，用于按预测类型过滤显示
     */
    private boolean isMainListFlag = false;
    /**
     * The item currently bound, set only by setFeedItem. Listeners are created once in the
     * constructor but read this field when tapped, so they always act on the latest bound item.
     */
    protected FeedItem mFeedItem;
    /**
     * Backgrounds for the ranking badge in the master title row, loaded once in inflateFromXML.
     * setBaseFeeditemInfo picks one of the four from the ranking number.
     */
    protected Drawable dstxnb1;
    protected Drawable dstxnb2;
    protected Drawable dstxnb3;
    protected Drawable dstxnb4;
    protected Drawable ktvipNameBqbg11;
    protected Drawable ktvipNameBqbg12;
    protected Drawable ktvipNameBqbg13;
    protected Drawable ktvipNameBqbg14;
    /**
     * Created in initPresenters and given the item in setFeedItem. It handles image browsing,
     * opening the user page, opening the feed and opening the original of a forward.
     */
    FeedContentPresenter mPresenter;
    /**
     * 当前feed所处的container类 (用来记录点击头像的来源)
     */
    private String mContainerClzName;

    public PredictionFeedItemViewHolder() {
    }

    /**
     * mContext, itemView and mViewFinder must be set before initWidgets, because inflateFromXML
     * looks up views through findViewById on this row. The action dialog is created here so
     * setFeedItem can reuse it rather than build a new one.
     */
    public PredictionFeedItemViewHolder(Context context, View convertView) {
        mContext = context;
        itemView = convertView;
        mViewFinder = new ViewFinder(itemView);
        mActionDialog = new FeedListActionDialog(mContext);
        initWidgets();
    }

    /**
     * Only stores the map that buildTempFeed and buildAddTempFeed use as a cache. No views or
     * presenters are set up by this constructor. With the Context/View constructor the map stays
     * null and no caching happens.
     */
    public PredictionFeedItemViewHolder(ArrayMap cacheArrayMap) {
        mCacheArrayMap = cacheArrayMap;
    }

    public void setIsShowMedals(boolean mIsShowMedals_) {
        // Read only by setUserIcon, so a change takes effect on the next setFeedItem call.
        isShowMedals = mIsShowMedals_;
    }

    @Override
    protected int getItemLayout() {
        // The row layout is resolved by resource name through ResFinder at run time, not through a
        // generated constant.
        return ResFinder.getLayout("prediction_material_feed_lv_item");
    }

    @Override
    protected void initWidgets() {

        // Views must be found before initEventHandle attaches listeners to them. The like listener
        // refers to mLikePresenter, which is created afterwards in initPresenters, but only reads
        // it when tapped, so the order holds.
        inflateFromXML();
        initEventHandle();
        initPresenters();
    }

    /**
     * Both presenters attach to mContext. During construction mFeedItem is still null, so the like
     * presenter gets a null item here; the like click handler sets the real item before every
     * post.
     */
    protected void initPresenters() {
        mPresenter = new FeedContentPresenter();
        mPresenter.attach(mContext);
        mLikePresenter = new LikePresenter(this);
        mLikePresenter.attach(mContext);
        mLikePresenter.setFeedItem(mFeedItem);

    }

    /**
     * 设置点击头像时的来源界面名称
     *
     * @param containerClzName
     */
    public void setContainerClass(String containerClzName) {
        // Passed to gotoUserInfoActivity from the avatar listener in setupUserIcon. It stays null
        // if this method is never called.
        mContainerClzName = containerClzName;
    }

    protected void setupImageGridView() {
        // The grid is shown only for a non-null, non-empty image list. Otherwise it is hidden so a
        // recycled row does not keep the previous feed's pictures.
        if (mFeedItem.getImages() != null && mFeedItem.getImages().size() > 0) {
            showImageGridView();
        } else {
            hideImageGridView();
        }
    }

    /**
     * 显示图片gridview
     */
    public void showImageGridView() {
        // mForwardLayout wraps the image grid, so it has to be visible even for feeds that are not
        // forwards.
        mForwardLayout.setVisibility(View.VISIBLE);
        // 默认显示
        // 惰性加载图片gridView
        if (mImageGvViewStub.getVisibility() == View.GONE) {
            // Making the stub visible inflates it once. The stub object then reports VISIBLE, so
            // later binds skip this block and reuse mImageGv.
            mImageGvViewStub.setVisibility(View.VISIBLE);
            mImageGv = (WrapperGridView) findViewById(
                    ResFinder.getId("umeng_comm_msg_gridview"));
            // 显示gridview的scrollbar
            mImageGv.hasScrollBar = true;
        }
        mImageGv.setBackgroundColor(Color.TRANSPARENT);
        mImageGv.setVisibility(View.VISIBLE);
        // A new adapter on every bind replaces the previous item's images, and the grid is always
        // laid out in three columns.
        FeedImageAdapter imageAdapter = new FeedImageAdapter(mContext);
        imageAdapter.addDatasOnly(mFeedItem.getImages());
        mImageGv.setAdapter(imageAdapter);
        mImageGv.updateColumns(3);
        mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position indexes mFeedItem.getImages(), the same list given to the
                // adapter, read at tap time from the item currently bound.
                mPresenter.jumpToImageBrowser(mFeedItem.getImages(),
                        position);
            }
        });
    }

    protected void hideImageGridView() {
        if (mImageGv != null) {
            // The grid gets an empty adapter as well as being hidden, so stale images cannot
            // reappear when it is shown again. If the stub was never inflated, there is nothing to
            // clear.
            mImageGv.setAdapter(new FeedImageAdapter(mContext));
            mImageGv.setVisibility(View.GONE);
        }
    }

    protected void setupAddFeedImageGridView(final FeedItem addFeedItem) {
        // Same rule as setupImageGridView, applied to the appended feed: a null or empty image
        // list hides its grid.
        if (addFeedItem.getImages() != null && addFeedItem.getImages().size() > 0) {
            showAddFeedImageGridView(addFeedItem);
        } else {
            hideAddFeedImageGridView(addFeedItem);
        }
    }

    /**
     * 显示图片gridview
     */
    public void showAddFeedImageGridView(final FeedItem addFeedItem) {
        // Both views are looked up again on every call. Once a ViewStub inflates, it leaves the
        // view hierarchy and findViewById returns null for it. The null check below relies on this
        // to avoid inflating a second time.
        addPredictionFeedImageLayout = (RelativeLayout) findViewById(
                ResFinder.getId("add_feed_image_gv_layout"));
        addPredictionFeedImageGvViewStub = (ViewStub) findViewById(
                ResFinder.getId("add_feed_images_gv_viewstub"));

        // 默认显示
        addPredictionFeedImageLayout.setVisibility(View.VISIBLE);
        // 惰性加载图片gridView
        if (addPredictionFeedImageGvViewStub != null && addPredictionFeedImageGvViewStub.getVisibility() == View.GONE) {
            addPredictionFeedImageGvViewStub.setVisibility(View.VISIBLE);
            addPredictionFeedImageGv = (WrapperGridView) findViewById(
                    ResFinder.getId("umeng_comm_msg_gridview2"));
            // 显示gridview的scrollbar
            addPredictionFeedImageGv.hasScrollBar = true;
        }
        // This relies on an earlier call having inflated the stub. addPredictionFeedImageGv is
        // assigned only inside the block above.
        addPredictionFeedImageGv.setBackgroundColor(Color.TRANSPARENT);
        addPredictionFeedImageGv.setVisibility(View.VISIBLE);
        FeedImageAdapter imageAdapter = new FeedImageAdapter(mContext);
        imageAdapter.addDatasOnly(addFeedItem.getImages());
        addPredictionFeedImageGv.setAdapter(imageAdapter);
        addPredictionFeedImageGv.updateColumns(3);
        addPredictionFeedImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Uses the captured addFeedItem rather than mFeedItem, so taps open the appended
                // feed's own images.
                mPresenter.jumpToImageBrowser(addFeedItem.getImages(),
                        position);
            }
        });
    }

    protected void hideAddFeedImageGridView(FeedItem addFeedItem) {
        // Same clearing as hideImageGridView; this does nothing if the appended grid was never
        // inflated.
        if (addPredictionFeedImageGv != null) {
            addPredictionFeedImageGv.setAdapter(new FeedImageAdapter(mContext));
            addPredictionFeedImageGv.setVisibility(View.GONE);
        }
    }

    protected void inflateFromXML() {
        // Every id is resolved by resource name through ResFinder, so these strings must match the
        // ids in the row layout.
        int feedTypeImgId = ResFinder.getId("feed_type_img_btn");
        // 头像
        int userPortraitImgId = ResFinder.getId("user_portrait_img_btn");
        int userNameTvId = ResFinder.getId("umeng_comm_msg_user_name");
        int feedTextTvId = ResFinder.getId("umeng_comm_msg_text");
        int timeTextTvId = ResFinder.getId("umeng_comm_msg_time_tv");
        int locationImageId = ResFinder.getId("umeng_comm_msg_location");
        // 地点
        int locationTextTvId = ResFinder.getId("umeng_comm_msg_location_text");
        // 图片区域
        int imagesViewStubId = ResFinder
                .getId("umeng_comm_msg_images_gv_viewstub");
        int originImagesGridViewId = ResFinder.getId("forward_image_gv_layout");
        int forardTextId = ResFinder.getId("umeng_comm_forard_text_tv");
        int distanceId = ResFinder.getId("umeng_comm_distance");
        int feedTypeContainer = ResFinder.getId("feed_type_icon_container");
        int userTypeContainer = ResFinder.getId("user_type_icon_container");
        int lotteryTypeId = ResFinder.getId("umeng_comm_lottery_type");


        mFeedTypeImgView = (ImageView) findViewById(feedTypeImgId);
        mfeedTypeContainer = (RelativeLayout) findViewById(feedTypeContainer);
        muserTypeContainer = (LinearLayout) findViewById(userTypeContainer);
        mFeedTypeImgView = (ImageView) findViewById(feedTypeImgId);
        mProfileImgView = (RoundBorderImageView) findViewById(userPortraitImgId);
        mFeedLotteryTypeImgView = (ImageView) findViewById(lotteryTypeId);

        user_vip_level_text =
                (TextView) findViewById(ResFinder.getId("user_vip_level_text"));

        // Tapping the VIP label opens UserPermissionsActivity for the logged-in user. A user who
        // is not logged in first goes through the SDK login, and the screen opens only when
        // onComplete reports error code 0. Any exception is printed and swallowed.
        user_vip_level_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!CommonUtils.isLogin(mContext)) {
                        CommunitySDKImpl.getInstance()
                                .login(mContext, new LoginListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onComplete(
                                            int errorCode,
                                            CommUser userInfo) {
                                        if (errorCode == 0) {
                                            // The user is read from CommConfig after login, not
                                            // taken from the userInfo argument.
                                            CommUser user = CommConfig.getConfig().loginedUser;
                                            Intent i = new Intent(
                                                    mContext,
                                                    UserPermissionsActivity.class);
                                            i.putExtra("user", user);
                                            mContext.startActivity(i);
                                        }
                                    }
                                });
                    } else {
                        CommUser user = CommConfig.getConfig().loginedUser;
                        Intent i = new Intent(mContext,
                                UserPermissionsActivity.class);
                        i.putExtra("user", user);
                        mContext.startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mUserNameTv = (TextView) findViewById(userNameTvId);
        mFeedTextTv = (EmojiTextView) findViewById(feedTextTvId);
        mButtomLayout = findViewById(
                ResFinder.getId("umeng_comm_feed_action_layout"));
        mTimeTv = (TextView) findViewById(timeTextTvId);
        mLocationImgView = (ImageView) findViewById(locationImageId);
        mLocationTv = (TextView) findViewById(locationTextTvId);

        mImageGvViewStub = (ViewStub) findViewById(imagesViewStubId);
        mForwardLayout = (RelativeLayout) findViewById(originImagesGridViewId);
        mForwardTextTv = (TextView) findViewById(forardTextId);

        // 分享按钮
        mShareBtn = findViewById(ResFinder.getId("umeng_comm_dialog_btn"));

        // 打赏文字
        mRewardCountTextView = (TextView) findViewById(
                ResFinder.getId("umeng_comm_reward_tv"));

        // 点赞文字
        mLikeCountTextView = (TextView) findViewById(
                ResFinder.getId("umeng_comm_like_tv"));

        // 评论文字
        mCommentCountTextView = (TextView) findViewById(
                ResFinder.getId("umeng_comm_comment_tv"));

        // 距离
        mDistanceTextView = (TextView) findViewById(distanceId);

        // Loaded once per holder and shared by every later bind.
        dstxnb1 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg1");
        dstxnb2 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg2");
        dstxnb3 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg3");
        dstxnb4 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg4");
        ktvipNameBqbg11 = ResFinder.getDrawable(
                "umeng_comm_mypg_ktvip_name_bqbg11");
        ktvipNameBqbg12 = ResFinder.getDrawable(
                "umeng_comm_mypg_ktvip_name_bqbg12");
        ktvipNameBqbg13 = ResFinder.getDrawable(
                "umeng_comm_mypg_ktvip_name_bqbg13");
        ktvipNameBqbg14 = ResFinder.getDrawable(
                "umeng_comm_mypg_ktvip_name_bqbg14");

        // Main prediction views are found once here. The per-slot views inside the prediction
        // block are looked up again on each bind in setBaseFeeditemInfo.
        userShState = (LinearLayout) findViewById(ResFinder.getId("user_sh_state"));
        predictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed"));
        predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text"));
        userMasterTitleInfoLayout = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info_layout"));
        predictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed_buy_layout"));
        predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
        predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
        predictionThePaidFeedContent= (TextView) findViewById(ResFinder.getId("prediction_thePaidFeedContent"));
        predictionThePaidFeedMoney= (Button) findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));

        // These views mirror the main prediction views for the appended feed.
        addPredictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed"));
        addPredictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_text"));
        addPredictionFeedTextTv = (EmojiTextView) findViewById(ResFinder.getId("add_feed_text"));
        // These two are looked up again in showAddFeedImageGridView, which needs fresh references
        // after the stub inflates.
        addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder.getId("add_feed_image_gv_layout"));
        addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder.getId("add_feed_images_gv_viewstub"));
        addPredictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed_buy_layout"));
        addPredictionIsVip = (ImageView) findViewById(ResFinder.getId("add_prediction_is_vip"));
        addPredictionIsBuy = (ImageView) findViewById(ResFinder.getId("add_prediction_is_buy"));
        addPredictionThePaidFeedContent= (TextView) findViewById(ResFinder.getId("add_prediction_thePaidFeedContent"));
        addPredictionThePaidFeedMoney= (Button) findViewById(ResFinder.getId("add_prediction_thePaidFeedMoney"));

    }

    protected void initEventHandle() {
        try {
            // LoginOnViewClickListener calls doAfterLogin once login is satisfied. The reward page
            // then opens for whichever item is bound at tap time.
            mRewardCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                @Override
                protected void doAfterLogin(View v) {
                    showRewardPage(mFeedItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Toggles the like: a liked item posts an unlike, otherwise a like, by feed id. The
        // presenter's item is reset first because the holder may have been rebound since
        // initPresenters ran. The outcome returns through like() and updateLikeView().
        mLikeCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                clickAnima(mLikeCountTextView);
                mLikePresenter.setFeedItem(mFeedItem);
                if (mFeedItem.isLiked) {
                    mLikePresenter.postUnlike(mFeedItem.id);
                } else {
                    mLikePresenter.postLike(mFeedItem.id);
                }

            }
        });

        // The location icon and the location text share one listener, which opens
        // LocationFeedActivity with the currently bound item.
        mLocationImgView.setOnClickListener(mLocationClickListener);
        mLocationTv.setOnClickListener(mLocationClickListener);
    }

    private void showRewardPage(FeedItem mfeedItem) {
        // The extras carry the feed reward type constant, the logged-in user as sender, the item's
        // creator as receiver and the feed id.
        Intent mIntent = new Intent(mContext, RewardUserFeedActivity.class);
        CommUser user = CommConfig.getConfig().loginedUser;
        mIntent.putExtra("REWARD_TYPE", Constants.REWARD_FEED);
        mIntent.putExtra("user", user);
        mIntent.putExtra("TO_USER", mfeedItem.creator);
        mIntent.putExtra("TO_FEED_ID", mfeedItem.id);
        mContext.startActivity(mIntent);
    }

    /**
     * 按钮点击时的缩放动画
     */
    private void clickAnima(View target) {
        // Scales from 1 to 1.1 over 100 ms. ScaleAnimation pivots at the view's top-left by
        // default, so the view grows right and down, then snaps back when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f);
        scaleAnimation.setDuration(100);
        target.startAnimation(scaleAnimation);
    }

    public void setShareActivity(final Activity context) {
        // The share button only shows the action dialog. setFeedItem has already given the dialog
        // the current item and attached this holder as its view.
        mShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mActionDialog.show();
            }

        });
    }

    /**
     * 分享到SNS
     */
    private void shareToSns(Activity context) {
        ShareContent shareContent = new ShareContent();
        shareContent.mText = mFeedItem.text;
        List<ImageItem> imageItems = mFeedItem.imageUrls;
        if (mFeedItem.sourceFeed != null) {
            imageItems = mFeedItem.sourceFeed.imageUrls;
        }
        if (imageItems.size() > 0) {
            ImageItem item = imageItems.get(0);
            shareContent.mImageItem = item;
        }
        shareContent.mTargetUrl = mFeedItem.shareLink;
        if (TextUtils.isEmpty(shareContent.mTargetUrl)) {
            if (mFeedItem.sourceFeed != null) {
                shareContent.mTargetUrl = mFeedItem.sourceFeed.shareLink;
            }
        }
        shareContent.mFeedId = mFeedItem.id;
        shareContent.mTitle = mFeedItem.text;
        ShareSDKManager.getInstance().getCurrentSDK().share(context,
                shareContent);
    }

    /**
     * 将feed数据绑定到各个视图
     */
    protected void bindFeedItemData() {
        // An item with an empty id is skipped entirely, so the row keeps whatever the previous
        // bind left in it.
        if (TextUtils.isEmpty(mFeedItem.id))
            return;
        // Order matters here. setBaseFeeditemInfo ends by setting location visibility from
        // locationAddr, and the forward handling that follows hides the location again. So a
        // forwarded feed never shows its location.
        setBaseFeeditemInfo();
        setupImageGridView();

        // 处理转发
        if (mFeedItem.sourceFeed != null) {
            setForwardViewVisibility(mFeedItem);
            setForwardItemData(mFeedItem);
        } else {
            setCommFeedViewVisibility(mFeedItem);
        }

        // 打赏
        String rewardCount = CommonUtils
                .getLimitedCount(mFeedItem.virtualRewardUserCount);
        // The reward label always starts with the fixed "¥ 打赏 " prefix, followed by the count
        // returned by getLimitedCount.
        mRewardCountTextView.setText("¥ 打赏 " + rewardCount);

        // 点赞
        String likeCount = CommonUtils.getLimitedCount(mFeedItem.likeCount);
        mLikeCountTextView.setText(likeCount);

        // 评论
        String commentCount = CommonUtils
                .getLimitedCount(mFeedItem.commentCount);
        mCommentCountTextView.setText(commentCount);

        // Calling like() with the item's own id passes its id check and sets the like icon and
        // selected state for this bind.
        like(mFeedItem.id, mFeedItem.isLiked);
    }

    /**
     * 设置普通的feed的可见性
     *
     * @param feedItem
     */
    private void setCommFeedViewVisibility(FeedItem feedItem) {
        // A recycled row may have shown a forward before. This removes the background and padding
        // that setForwardViewVisibility adds, and makes the header views visible again.
        mForwardLayout.setBackgroundColor(Color.TRANSPARENT);
        mForwardLayout.setPadding(0, 0, 0, 0);
        if (mImageGv != null) {
            mImageGv.setPadding(0, 0, 0, 0);
        }
        mTimeTv.setVisibility(View.VISIBLE);
        mUserNameTv.setVisibility(View.VISIBLE);
        mProfileImgView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置转发的feeditem的信息的可见性
     *
     * @param feedItem
     */
    private void setForwardItemData(FeedItem feedItem) {

        // The source counts as gone when its status is at least 2 while this feed's status is not
        // 7, or when it has no publishTime. Example: source status 3 and feed status 0 show the
        // deleted message.
        if ((feedItem.sourceFeed.status >= 2 && mFeedItem.status != 7)
                || isDeleted(feedItem.sourceFeed)) {
            mForwardTextTv.setGravity(Gravity.CENTER);
            mForwardTextTv.setText(ResFinder.getString("umeng_comm_feed_deleted"));
            if (mImageGv != null) {
                mImageGv.setVisibility(View.GONE);
            }

            // If the forwarding feed's own status is also at least 2, the whole forward area is
            // hidden. Otherwise the deleted message stays and the source is removed from the local
            // database.
            if (feedItem.status >= 2 && feedItem.sourceFeed.status >= 2
                    && mFeedItem.status != 7) {
                // 源feed和转发的feed都被删除时隐藏转发区域
                mForwardLayout.setVisibility(View.GONE);
            } else {
                deleteInvalidateFeed(feedItem.sourceFeed);
            }
        } else {
            mForwardTextTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Example: creator name u1 with empty text gives "@u1: " followed by the default
            // forward string.
            String forwardText = feedItem.sourceFeed.text;
            // 支持@
            forwardText = "@" + feedItem.sourceFeed.creator.name + ": "
                    + (TextUtils.isEmpty(forwardText) ?
                    ResFinder.getString("umeng_comm_forward_default_text") : forwardText);

            // A copy, so adding the creator does not change the source feed's own atFriends list.
            // The creator is added so the leading @name becomes a clickable link.
            List<CommUser> friends = new ArrayList<>(feedItem.sourceFeed.atFriends);
            // 可以点击@user的原可能是前面被@的用户，也可能是转发的用户
            friends.add(feedItem.sourceFeed.creator);
            FeedViewRender.parseTopicsAndFriends(mForwardTextTv, forwardText,
                    friends, feedItem.topics, new TopicClickSpanListener() {
                        @Override
                        public void onClick(Topic topic) {
                            Intent intent = new Intent(mContext,
                                    TopicDetailActivity.class);
                            intent.putExtra("topic", topic);
                            mContext.startActivity(intent);

                        }
                    }, new FrinendClickSpanListener() {
                        @Override
                        public void onClick(CommUser user) {
                            Intent intent = new Intent(mContext,
                                    UserInfoActivity.class);
                            intent.putExtra("user", user);
                            mContext.startActivity(intent);
                        }
                    });
            // Shows the grid again in case the deleted-source branch hid it on an earlier bind of
            // this row.
            if (mImageGv != null) {
                mImageGv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 从本地库中删除失效的feed
     *
     * @param feed
     */
    protected void deleteInvalidateFeed(FeedItem feed) {
        // Removes the feed by id from the SDK's local feed table through DatabaseAPI.
        DatabaseAPI.getInstance().getFeedDBAPI().deleteFeedFromDB(feed.id);
    }

    /**
     * 将源feed的作者默认添加为@列表中, 并在转发的文本前添加@作者的文本
     *
     * @param feedItem
     */
    protected void atOriginFeedCreator(FeedItem feedItem) {
        // Example: name u1 and text "hi" become "@u1: hi", with u1 appended to atFriends. A second
        // call finds the prefix and changes nothing, so the creator is not added twice.
        // feedItem.text must be non-null.
        String originText = feedItem.text;
        String atSomebody = "@" + feedItem.creator.name + ": ";
        if (!originText.contains(atSomebody)) {
            feedItem.text = atSomebody + originText;
            feedItem.atFriends.add(feedItem.creator);
        }
    }

    private boolean isDeleted(FeedItem sourceFeed) {
        // A source feed with a null or empty publishTime is treated as deleted.
        if (TextUtils.isEmpty(sourceFeed.publishTime)) {
            return true;
        }
        return false;
    }

    /**
     * 设置转发文本的可见性
     *
     * @param feedItem
     */
    private void setForwardViewVisibility(FeedItem feedItem) {
        mForwardLayout.setVisibility(View.VISIBLE);
        // Converts 6 dp to pixels for the device density. The padding sets the forward box apart
        // from the row.
        int padding = CommonUtils.dip2px(mContext, 6);
        mForwardLayout.setPadding(padding, padding, padding, padding);
        // Both the box and its text call clickOriginFeedItem with the item bound at tap time.
        mForwardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPresenter.clickOriginFeedItem(mFeedItem);
            }
        });

        mForwardLayout.setBackgroundColor(ColorQueque
                .getColor("umeng_comm_feed_list_bg"));
        if (mForwardTextTv != null) {
            mForwardTextTv.setVisibility(View.VISIBLE);
            mForwardTextTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mPresenter.clickOriginFeedItem(mFeedItem);
                }
            });
        }

        // Runs after setBaseFeeditemInfo has set the location views, so for forwarded feeds the
        // location stays hidden.
        mLocationImgView.setVisibility(View.GONE);
        mLocationTv.setVisibility(View.GONE);
    }

    public SpannableString makeformatString(String rawString, List<String> stringDescription) {

        // A base style covers the whole text. It is the night style when Constants.theme equals
        // "NightTheme", otherwise the normal style.
        SpannableString msp = new SpannableString(rawString);
        try {
            if ("NightTheme".equals(Constants.theme)) {
                msp.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, rawString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                msp.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal1), 0, rawString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int start = 0;
            int end = 0;
            // Each entry is "start,end", with end exclusive, marking one emphasized range.
            // Example: "0,4" on "12345" emphasizes "1234". A malformed entry or a null list
            // throws. The catch then returns the string with only the spans applied before the
            // failure.
            for (String s : stringDescription) {
                // 每项格式为 "起始,结束"
                String[] ss = s.split(",");
                start = Integer.parseInt(ss[0]);
                end = Integer.parseInt(ss[1]);
                msp.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize), start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return msp;
    }

    protected void setBaseFeeditemInfo() {
        // Sets the type and pin/tag icons, medals and avatar, then the display name, which prefers
        // nickName and falls back to name.
        setTypeIcon();
        setUserIcon();
        setupUserIcon(mProfileImgView,
                mFeedItem.creator);
        if (!TextUtils.isEmpty(mFeedItem.creator.nickName)) {
            mUserNameTv.setText(mFeedItem.creator.nickName);
        } else {
            mUserNameTv.setText(mFeedItem.creator.name);
        }


        // A user counts as VIP only when vipRoleName and vipRoleId are both non-empty. The label's
        // drawable name is the fixed prefix plus the id; id "2" gives
        // "gaolat_bt_user_ktvip_drawable2".
        if (!TextUtils.isEmpty(mFeedItem.creator.vipRoleName) && !TextUtils.isEmpty(mFeedItem.creator.vipRoleId)) {
            //设置用户状态
            user_vip_level_text.setVisibility(View.VISIBLE);

            user_vip_level_text.setText(mFeedItem.creator.vipRoleName);
            user_vip_level_text.setBackgroundDrawable(
                    ColorQueque.getDrawable(
                            "gaolat_bt_user_ktvip_drawable" +
                                    mFeedItem.creator.vipRoleId));

            // Both branches call setMbt(4). Only the name colour and the setMbos colour differ
            // between VIP and non-VIP.
            mUserNameTv.setTextColor(Color.parseColor("#ffc107"));

            //信息架vip头像
            mProfileImgView.setMbt(4);
            mProfileImgView.setMbos(Color.parseColor("#ffc641"));

        } else {
            // This reset is needed because a recycled row may have shown a VIP user before.
            user_vip_level_text.setVisibility(View.GONE);
            mUserNameTv.setTextColor(Color.parseColor("#323232"));
            mProfileImgView.setMbt(4);
            mProfileImgView.setMbos(Color.BLACK);
        }


        // publishTime must be a numeric string holding a long. A parse failure here is not caught
        // in this method.
        mTimeTv.setText(TimeUtil.getGaolatFormat(Long.valueOf(Long.parseLong(mFeedItem.publishTime))));

        // Lottery "1" selects the qxc drawable and "2" selects the plw drawable. Any other value
        // leaves the view as it was. An exception makes the view INVISIBLE.
        if (mFeedLotteryTypeImgView != null) {
            try {
                if ("1".equals(mFeedItem.lottery)) {
                    mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                    Drawable drawable = ColorQueque.getDrawable(
                            "umeng_comm_lottery_qxc");
                    mFeedLotteryTypeImgView.setImageDrawable(drawable);
                } else {
                    if ("2".equals(mFeedItem.lottery)) {
                        mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                        Drawable drawable = ColorQueque.getDrawable(
                                "umeng_comm_lottery_plw");
                        mFeedLotteryTypeImgView.setImageDrawable(drawable);

                    }
                }
            } catch (Exception e) {
                mFeedLotteryTypeImgView.setVisibility(View.INVISIBLE);
            }

        }

        // The temporary feed supplies the text, topics and friends for link parsing. It may come
        // from the per-id cache.
        FeedItem newFeed = buildTempFeed();
        FeedViewRender.parseTopicsAndFriends(mFeedTextTv, newFeed, new TopicClickSpanListener() {

            @Override
            public void onClick(Topic topic) {
                Intent intent = new Intent(mContext,
                        TopicDetailActivity.class);
                intent.putExtra("topic", topic);
                mContext.startActivity(intent);

            }
        }, new FrinendClickSpanListener() {

            @Override
            public void onClick(CommUser user) {
                Intent intent = new Intent(mContext,
                        UserInfoActivity.class);
                intent.putExtra("user", user);
                mContext.startActivity(intent);
            }
        });

        // The status badge is hidden for status 0 or 7, and for type 2 with status 1; otherwise it
        // shows. Example: type 2 status 1 is hidden, type 0 status 1 is shown.
        if (mFeedItem.status == 0 ||mFeedItem.status == 7 || (mFeedItem.type == 2&&mFeedItem.status == 1)) {
            userShState.setVisibility(View.GONE);
        } else {
            userShState.setVisibility(View.VISIBLE);
        }

        // Only type 2 feeds get the prediction block. Other types hide the block, the appended
        // block and the title row in the else branch at the end.
        if (mFeedItem.type == 2) {

            predictionFeedLayout.setVisibility(View.VISIBLE);

            /**
             * 解析用户称号信息
             **/
            try {
                // userMasterTitleInfo holds a JSON array of objects, shaped like the sample below.
                // A missing string, an empty array or a parse error all leave the title row
                // hidden.
                if (userMasterTitleInfoLayout != null && !TextUtils.isEmpty(mFeedItem.userMasterTitleInfo)) {
					                    /* [{"masterTitle":"金","predictionTypeName":"七星彩","ranking":"2","predictionType":"1"},
							    {"masterTitle":"红","predictionTypeName":"双色球","ranking":"3","predictionType":"2"},
							    {"masterTitle":"月","predictionTypeName":"超级大乐透","ranking":"9","predictionType":"4"},
								{"masterTitle":"周","predictionTypeName":"双色球","ranking":"16","predictionType":"2"}
								]
					*/
                    JSONArray jsonArray = new JSONArray(mFeedItem.userMasterTitleInfo);

                    if (jsonArray.length() > 0) {

                        userMasterTitleInfoLayout.setVisibility(View.VISIBLE);
                        // At most three slots are filled; slot i takes array element i-1.
                        for (int i = 1; i <= jsonArray.length() && i <= 3; i++) {
                            JSONObject json = jsonArray.getJSONObject(i - 1);
                            LinearLayout linearLayout = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info" + i));
                            linearLayout.setVisibility(View.VISIBLE);

                            TextView masterTitleTextView = (TextView) findViewById(ResFinder.getId("user_master_title" + i));
                            masterTitleTextView.setText(json.getString("masterTitle"));

                            TextView masterTypeNameTextView = (TextView) findViewById(ResFinder.getId("user_master_type_name" + i));
                            masterTypeNameTextView.setText(json.getString("predictionTypeName"));

                            TextView masterRankingNameTextView = (TextView) findViewById(ResFinder.getId("user_master_ranking" + i));
                            masterRankingNameTextView.setText(json.getString("ranking"));

                            // Ranking bands: 1–5 use dstxnb1, 6–10 use dstxnb2, 11–15 use dstxnb3,
                            // and 16 or more use dstxnb4. Example: "9" fails the check against 6,
                            // passes the check against 11, and gets dstxnb2.
                            if (json.getInt("ranking") < 6) {
                                masterRankingNameTextView.setBackgroundDrawable(dstxnb1);
                            } else if (json.getInt("ranking") < 11) {
                                masterRankingNameTextView.setBackgroundDrawable(dstxnb2);
                            } else if (json.getInt("ranking") < 16) {
                                masterRankingNameTextView.setBackgroundDrawable(dstxnb3);
                            } else {
                                masterRankingNameTextView.setBackgroundDrawable(dstxnb4);
                            }

                            try {
                                // The JSON object becomes the view tag, which gotoListPageListener
                                // reads when the slot is tapped.
                                linearLayout.setTag(json);
                                linearLayout.setOnClickListener(gotoListPageListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Hides the slots beyond the array length, counting down from 3. Example:
                        // length 1 hides slots 3 and 2. With three or more elements the loop does
                        // not run.
                        for (int i = 3; i > jsonArray.length(); i--) {
                            LinearLayout linearLayout = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info" + i));
                            linearLayout.setVisibility(View.GONE);
                        }

                    } else {
                        userMasterTitleInfoLayout.setVisibility(View.GONE);

                    }
                } else {
                    if (userMasterTitleInfoLayout != null) {
                        userMasterTitleInfoLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                if (userMasterTitleInfoLayout != null) {
                    userMasterTitleInfoLayout.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }

            try {
                // Paid mode applies only when isChargeFee is the exact string "true". It then
                // shows the teaser and buy button instead of the prediction text.
                if ("true".equals(mFeedItem.isChargeFee)) {
                    //需要付费购买
                    predictionTextLayout.setVisibility(View.GONE);
                    predictionFeedBuyLayout.setVisibility(View.VISIBLE);

                    List<String> stringDescription = new ArrayList<>();
                    String str = mFeedItem.thePaidFeedContent;
                    // Only the first <span>…</span> pair is emphasized. If either tag is missing,
                    // the teaser is shown as is, with any tag left in the text. A null teaser
                    // throws and skips the rest of this try block.
                    int start = str.indexOf("<span>");
                    int end = str.indexOf("</span>");

                    if (start >= 0 && end > 0) {
                        // Subtracting 6, the length of "<span>", gives the closing tag's index
                        // after the opening tag is removed. Example: "ab<span>cd</span>ef" gives
                        // start 2 and end 10, so "2,4", and "cd" is emphasized in "abcdef".
                        stringDescription.add(start + "," + (end - 6));
                        str = str.replace("<span>", "").replace("</span>", "");

                        SpannableString string = makeformatString(str, stringDescription);
                        predictionThePaidFeedContent.setText(string);
                    } else {
                        predictionThePaidFeedContent.setText(str);
                    }

                    // The button label is "查看预测" followed by thePaidFeedMoney and then "金币".
                    String str1 = new StringBuilder().append("查看预测")
                            .append(mFeedItem.thePaidFeedMoney).append("金币").toString();

                    predictionThePaidFeedMoney.setText(str1);

                    // After login, opens PredictionFeedBuyActivity with the logged-in user, the
                    // creator as payee, the whole feed and the coin amount.
                    predictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                        @Override
                        protected void doAfterLogin(View v) {
                            CommUser user = CommConfig.getConfig().loginedUser;
                            Intent mIntent = new Intent(mContext, PredictionFeedBuyActivity.class);
                            mIntent.putExtra("user", user);
                            mIntent.putExtra("payToUser", mFeedItem.creator);
                            mIntent.putExtra("feed", mFeedItem);
                            mIntent.putExtra("payCoins", mFeedItem.thePaidFeedMoney);
                            mContext.startActivity(mIntent);
                        }
                    });

                    // Bought and monthly badges are never shown while the feed still needs to be
                    // bought.
                    predictionIsBuy.setVisibility(View.GONE);
                    predictionIsVip.setVisibility(View.GONE);

                } else {
                    //不需要付费购买
                    predictionTextLayout.setVisibility(View.VISIBLE);
                    predictionFeedBuyLayout.setVisibility(View.GONE);

                    // When both flags are "true", the monthly badge wins and the bought badge
                    // stays hidden.
                    if ("true".equals(mFeedItem.isMasterMonthly)) {
                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.VISIBLE);

                    } else if ("true".equals(mFeedItem.isBuyFeed)) {

                        predictionIsBuy.setVisibility(View.VISIBLE);
                        predictionIsVip.setVisibility(View.GONE);

                    } else {

                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.GONE);

                    }
                }

                /**
                 * 解析预测信息
                 **/
                LinearLayout l1 = (LinearLayout) findViewById(ResFinder.getId("predictionType1"));
                LinearLayout l2 = (LinearLayout) findViewById(ResFinder.getId("predictionType2"));
                LinearLayout l3 = (LinearLayout) findViewById(ResFinder.getId("predictionType3"));
                LinearLayout l4 = (LinearLayout) findViewById(ResFinder.getId("predictionType4"));
                // All four slots are hidden first, so slots beyond the parsed count stay hidden
                // when a recycled row binds a feed with fewer prediction types.
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.GONE);
                l3.setVisibility(View.GONE);
                l4.setVisibility(View.GONE);


                // These views are looked up on every bind rather than cached in fields.
                TextView predictionSerialTextView = (TextView) findViewById(ResFinder.getId("prediction_serial"));
                TextView predictionDateTextView = (TextView) findViewById(ResFinder.getId("prediction_date"));
                TextView predictionYieldsTextView = (TextView) findViewById(ResFinder.getId("prediction_yields"));
                TextView predictionLotteryNumberTextView = (TextView) findViewById(ResFinder.getId("prediction_lottery_number"));
                // Re-resolves the lottery icon and repeats the same "1"/"2" choice made above.
                mFeedLotteryTypeImgView = (ImageView) findViewById(ResFinder.getId("umeng_comm_lottery_type"));

                // The text area background follows the theme: black in night theme, light grey
                // otherwise.
                if ("NightTheme".equals(Constants.theme)){
                    predictionTextLayout.setBackgroundColor(Color.parseColor("#000000"));
                }else {
                    predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }

                if (mFeedLotteryTypeImgView != null) {
                    try {
                        if ("1".equals(mFeedItem.lottery)) {
                            mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                            Drawable drawable = ColorQueque.getDrawable(
                                    "umeng_comm_lottery_qxc");
                            mFeedLotteryTypeImgView.setImageDrawable(drawable);
                        } else {
                            if ("2".equals(mFeedItem.lottery)) {
                                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                                Drawable drawable = ColorQueque.getDrawable(
                                        "umeng_comm_lottery_plw");
                                mFeedLotteryTypeImgView.setImageDrawable(drawable);

                            }
                        }
                    } catch (Exception e) {
                        mFeedLotteryTypeImgView.setVisibility(View.INVISIBLE);
                    }
                }

                // The serial number is wrapped as "第" + serial + "期". The date uses SerUtils on
                // the numeric publishTime, so a non-numeric value throws into the outer catch.
                predictionSerialTextView.setText("第" + mFeedItem.serial + "期");
                predictionDateTextView.setText(SerUtils.transferLongToDate(Long.valueOf(Long.parseLong(mFeedItem.publishTime))));


                // A positive yield is multiplied by 100 and rounded half up to a whole percent.
                // Example: "0.125" gives 12.5, which rounds to 13, shown as "收益率:13%". Zero,
                // negative, empty or unparsable values show nothing.
                if (!TextUtils.isEmpty(mFeedItem.yields)) {
                    try {
                        BigDecimal bd = new BigDecimal(mFeedItem.yields);

                        if (bd.compareTo(BigDecimal.ZERO) > 0) {
                            predictionYieldsTextView.setText("收益率:" + bd.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                        } else {
                            predictionYieldsTextView.setText("");
                        }

                    } catch (Exception e) {
                        predictionYieldsTextView.setText("");
                    }

                } else {
                    predictionYieldsTextView.setText("");
                }


                // The first four characters of the lottery number get the emphasis style, through
                // the fixed range "0,4".
                if (predictionLotteryNumberTextView != null && !TextUtils.isEmpty(mFeedItem.lotteryNumber)) {
                    try {
                        List<String> stringDescription = new ArrayList<>();
                        stringDescription.add("0,4");
                        predictionLotteryNumberTextView.setText(makeformatString(mFeedItem.lotteryNumber, stringDescription));

                        predictionLotteryNumberTextView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        predictionLotteryNumberTextView.setText("");
                    }

                } else {

                    if (predictionLotteryNumberTextView != null) {
                        predictionLotteryNumberTextView.setText("");
                    }
                }

                // ReadxmlByDom turns rich_content into one map per prediction type. The keys read
                // are title, titleTrue, jjzj, color, contentType, string, stringStyleList and
                // predictionTypeId. Slot i takes map i-1.
                List<Map> result = ReadxmlByDom.readStringXmlOut(mFeedItem.rich_content);

                for (int i = 1; i <= result.size(); i++) {
                    LinearLayout predictionTypel = (LinearLayout) findViewById(ResFinder.getId("predictionType" + i));

                    TextView predictionTypeTextView = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_type_name"));
                    TextView predictionTypeAccuracyTextView = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_accuracy"));
                    TextView predictionTypeContent1TextView = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content1"));
                    TextView predictionTypeContent2TextView = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content2"));

                    Map map = result.get(i - 1);

                    predictionTypeTextView.setText((String) map.get("title"));

                    // titleTrue "1" paints the type name red. Any other value uses the theme
                    // colour and also resets the text area background.
                    if ("1".equals((String) map.get("titleTrue"))) {
                        predictionTypeTextView.setTextColor(Color.RED);
                    } else {
                        if ("NightTheme".equals(Constants.theme)){
                            predictionTextLayout.setBackgroundColor(Color.parseColor("#000000"));
                            predictionTypeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        }else {
                            predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                            predictionTypeTextView.setTextColor(Color.parseColor("#323232"));
                        }
                    }

                    if (map.containsKey("jjzj")) {
                        predictionTypeAccuracyTextView.setText((String) map.get("jjzj"));
                        // The "color" value is a colour resource id, cast to int and resolved
                        // through the context's resources.
                        predictionTypeAccuracyTextView.setTextColor(mContext.getResources().getColor((int) map.get("color")));
                        predictionTypeAccuracyTextView.setVisibility(View.VISIBLE);
                    } else {
                        predictionTypeAccuracyTextView.setVisibility(View.GONE);
                    }

                    // contentType "1" fills the first content view; any other value fills the
                    // second. The unused view is hidden either way, and both are styled through
                    // makeformatString with the map's style ranges.
                    if ("1".equals((String) map.get("contentType"))) {
                        SpannableString string = makeformatString((String) map.get("string"),
                                (List<String>) map.get("stringStyleList"));
                        predictionTypeContent1TextView.setText(string);
                        predictionTypeContent1TextView.setVisibility(View.VISIBLE);
                        predictionTypeContent2TextView.setVisibility(View.GONE);
                    } else {
                        SpannableString string = makeformatString((String) map.get("string"),
                                (List<String>) map.get("stringStyleList"));
                        predictionTypeContent2TextView.setText(string);
                        predictionTypeContent2TextView.setVisibility(View.VISIBLE);
                        predictionTypeContent1TextView.setVisibility(View.GONE);
                    }


                    // Filtering applies only on the main list outside the detail page. A slot
                    // shows when Constants.TYPEIDLIST is null or empty, or contains the map's
                    // predictionTypeId. Otherwise every parsed slot shows.
                    if (!isFeedDetail && isMainListFlag) {
                        String strFlag = (String) map.get("predictionTypeId");
                        if (Constants.TYPEIDLIST == null || Constants.TYPEIDLIST.size() == 0) {
                            predictionTypel.setVisibility(View.VISIBLE);
                        } else {
                            if (Constants.TYPEIDLIST.contains(strFlag)) {
                                predictionTypel.setVisibility(View.VISIBLE);
                            } else {
                                predictionTypel.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        predictionTypel.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }



               /* 解析追加贴 */
            if (mFeedItem.addFeed != null && !TextUtils.isEmpty(mFeedItem.addFeed.id)) {

                // The appended block appears only when addFeed exists and has a non-empty id.
                addPredictionFeedLayout.setVisibility(View.VISIBLE);

                // Declared final so the buy listener below captures the appended feed rather than
                // mFeedItem.
                final FeedItem mAddFeedItem = mFeedItem.addFeed;

                try {
                    // Same paid/free logic as the main block, applied to the appended feed's own
                    // flags and teaser.
                    if ("true".equals(mAddFeedItem.isChargeFee)) {
                        //需要付费购买
                        addPredictionTextLayout.setVisibility(View.GONE);
                        addPredictionFeedBuyLayout.setVisibility(View.VISIBLE);

                        List<String> stringDescription = new ArrayList<>();
                        String str = mAddFeedItem.thePaidFeedContent;
                        int start = str.indexOf("<span>");
                        int end = str.indexOf("</span>");

                        if (start >= 0 && end > 0) {
                            // Same offset rule as the main teaser: 6 is the length of the opening
                            // tag that gets removed.
                            stringDescription.add(start + "," + (end - 6));
                            str = str.replace("<span>", "").replace("</span>", "");
                            SpannableString string = makeformatString(str, stringDescription);
                            addPredictionThePaidFeedContent.setText(string);
                        } else {
                            addPredictionThePaidFeedContent.setText(str);
                        }

                        String textMoney = new StringBuilder().append("查看预测")
                                .append(mAddFeedItem.thePaidFeedMoney).append("金币").toString();

                        addPredictionThePaidFeedMoney.setText(textMoney);

                        // The buy extras describe the appended feed, so the purchase targets it
                        // and not the parent feed.
                        addPredictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                            @Override
                            protected void doAfterLogin(View v) {
                                CommUser user = CommConfig.getConfig().loginedUser;
                                Intent mIntent = new Intent(mContext, PredictionFeedBuyActivity.class);
                                mIntent.putExtra("user", user);
                                mIntent.putExtra("payToUser", mAddFeedItem.creator);
                                mIntent.putExtra("feed", mAddFeedItem);
                                mIntent.putExtra("payCoins", mAddFeedItem.thePaidFeedMoney);
                                mContext.startActivity(mIntent);
                            }
                        });

                        addPredictionIsBuy.setVisibility(View.GONE);
                        addPredictionIsVip.setVisibility(View.GONE);

                    } else {
                        //不需要付费购买
                        addPredictionTextLayout.setVisibility(View.VISIBLE);
                        addPredictionFeedBuyLayout.setVisibility(View.GONE);

                        if ("true".equals(mAddFeedItem.isMasterMonthly)) {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.VISIBLE);
                        } else if ("true".equals(mAddFeedItem.isBuyFeed)) {

                            addPredictionIsBuy.setVisibility(View.VISIBLE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        } else {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        }
                    }

                    /**
                     * 解析预测信息
                     **/
                    LinearLayout l1 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType1"));
                    LinearLayout l2 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType2"));
                    LinearLayout l3 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType3"));
                    LinearLayout l4 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType4"));
                    // All four appended slots are reset to hidden before the parsed ones are
                    // shown.
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.GONE);
                    l3.setVisibility(View.GONE);
                    l4.setVisibility(View.GONE);

                    TextView addPredictionSerialTextView = (TextView) findViewById(ResFinder.getId("add_prediction_serial"));
                    TextView addPredictionDateTextView = (TextView) findViewById(ResFinder.getId("add_prediction_date"));
                    TextView addPredictionYieldsTextView = (TextView) findViewById(ResFinder.getId("add_prediction_yields"));
                    TextView addPredictionLotteryNumberTextView = (TextView) findViewById(ResFinder.getId("add_prediction_lottery_number"));

                    // The appended feed's publishTime must also be numeric; a parse failure jumps
                    // to this block's catch.
                    addPredictionSerialTextView.setText("第" + mAddFeedItem.serial + "期");
                    addPredictionDateTextView.setText(SerUtils.transferLongToDate(Long.valueOf(Long.parseLong(mAddFeedItem.publishTime))));


                    if (!TextUtils.isEmpty(mAddFeedItem.yields)) {
                        try {
                            BigDecimal bd = new BigDecimal(mAddFeedItem.yields);

                            if (bd.compareTo(BigDecimal.ZERO) > 0) {
                                // Same percent rounding as the main yield, e.g. "0.125" is shown
                                // as "收益率:13%".
                                addPredictionYieldsTextView.setText("收益率:" + bd.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                            } else {
                                addPredictionYieldsTextView.setText("");
                            }

                        } catch (Exception e) {
                            addPredictionYieldsTextView.setText("");
                        }

                    } else {
                        addPredictionYieldsTextView.setText("");
                    }


                    if (addPredictionLotteryNumberTextView != null && !TextUtils.isEmpty(mAddFeedItem.lotteryNumber)) {
                        try {
                            List<String> stringDescription = new ArrayList<>();
                            stringDescription.add("0,4");
                            addPredictionLotteryNumberTextView.setText(makeformatString(mAddFeedItem.lotteryNumber, stringDescription));
                            addPredictionLotteryNumberTextView.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            addPredictionLotteryNumberTextView.setText("");
                        }

                    } else {

                        if (addPredictionLotteryNumberTextView != null) {
                            addPredictionLotteryNumberTextView.setText("");
                        }
                    }

                    // The appended rich_content is parsed the same way, and each map fills slot
                    // add_predictionType i in order.
                    List<Map> result = ReadxmlByDom.readStringXmlOut(mAddFeedItem.rich_content);

                    for (int i = 1; i <= result.size(); i++) {
                        LinearLayout predictionTypel = (LinearLayout) findViewById(ResFinder.getId("add_predictionType" + i));

                        TextView predictionTypeTextView = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_type_name"));
                        TextView predictionTypeAccuracyTextView = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_accuracy"));
                        TextView predictionTypeContent1TextView = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content1"));
                        TextView predictionTypeContent2TextView = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content2"));

                        Map map = result.get(i - 1);

                        predictionTypeTextView.setText((String) map.get("title"));
                        if ("1".equals((String) map.get("titleTrue"))) {
                            predictionTypeTextView.setTextColor(Color.RED);
                        } else {
                            if ("NightTheme".equals(Constants.theme)){
                                predictionTextLayout.setBackgroundColor(Color.parseColor("#000000"));
                                predictionTypeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                            }else {
                                predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                predictionTypeTextView.setTextColor(Color.parseColor("#323232"));
                            }
                        }

                        if (map.containsKey("jjzj")) {
                            predictionTypeAccuracyTextView.setText((String) map.get("jjzj"));
                            predictionTypeAccuracyTextView.setTextColor(mContext.getResources().getColor((int) map.get("color")));
                            predictionTypeAccuracyTextView.setVisibility(View.VISIBLE);
                        } else {
                            predictionTypeAccuracyTextView.setVisibility(View.GONE);
                        }

                        if ("1".equals((String) map.get("contentType"))) {
                            SpannableString string = makeformatString((String) map.get("string"),
                                    (List<String>) map.get("stringStyleList"));
                            predictionTypeContent1TextView.setText(string);
                            predictionTypeContent1TextView.setVisibility(View.VISIBLE);
                            predictionTypeContent2TextView.setVisibility(View.GONE);
                        } else {
                            SpannableString string = makeformatString((String) map.get("string"),
                                    (List<String>) map.get("stringStyleList"));
                            predictionTypeContent2TextView.setText(string);
                            predictionTypeContent2TextView.setVisibility(View.VISIBLE);
                            predictionTypeContent1TextView.setVisibility(View.GONE);
                        }


                        // The same type-id filter as the main block, applied to the appended
                        // slots.
                        if (!isFeedDetail && isMainListFlag) {
                            String strFlag = (String) map.get("predictionTypeId");
                            if (Constants.TYPEIDLIST == null || Constants.TYPEIDLIST.size() == 0) {
                                predictionTypel.setVisibility(View.VISIBLE);
                            } else {
                                if (Constants.TYPEIDLIST.contains(strFlag)) {
                                    predictionTypel.setVisibility(View.VISIBLE);
                                } else {
                                    predictionTypel.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            predictionTypel.setVisibility(View.VISIBLE);
                        }
                    }


                    // The cache entry is keyed by the appended feed's id in the same map used for
                    // main feeds.
                    FeedItem newAddFeed = buildAddTempFeed();

                    FeedViewRender.parseTopicsAndFriends(addPredictionFeedTextTv, newAddFeed, new TopicClickSpanListener() {

                        @Override
                        public void onClick(Topic topic) {
                            Intent intent = new Intent(mContext,
                                    TopicDetailActivity.class);
                            intent.putExtra("topic", topic);
                            mContext.startActivity(intent);

                        }
                    }, new FrinendClickSpanListener() {

                        @Override
                        public void onClick(CommUser user) {
                            Intent intent = new Intent(mContext,
                                    UserInfoActivity.class);
                            intent.putExtra("user", user);
                            mContext.startActivity(intent);
                        }
                    });

                    // Images are bound last, after the text and prediction slots.
                    setupAddFeedImageGridView(mAddFeedItem);

                } catch (Exception e) {
                    // Any failure above skips the rest of the appended block's steps, but the
                    // block itself stays visible.
                    e.printStackTrace();
                }

            } else {
                addPredictionFeedLayout.setVisibility(View.GONE);
            }
        } else {
            predictionFeedLayout.setVisibility(View.GONE);
            addPredictionFeedLayout.setVisibility(View.GONE);
            if (userMasterTitleInfoLayout != null) {
                userMasterTitleInfoLayout.setVisibility(View.GONE);

            }
        }

        // An empty locationAddr hides both the location icon and text. For forwarded feeds both
        // are hidden again afterwards by setForwardViewVisibility.
        if (TextUtils.isEmpty(mFeedItem.locationAddr)) {

            mLocationTv.setVisibility(View.GONE);
            mLocationImgView.setVisibility(View.GONE);

        } else {
            mLocationTv.setVisibility(View.VISIBLE);
            mLocationImgView.setVisibility(View.VISIBLE);

            mLocationTv.setText(mFeedItem.locationAddr);
        }

        if (TextUtils.isEmpty(mFeedItem.text)) {

            // The text content was already set through parseTopicsAndFriends; this only controls
            // whether the view shows.
            mFeedTextTv.setVisibility(View.GONE);

        } else {
            {
                mFeedTextTv.setVisibility(View.VISIBLE);

            }
        }


        mFeedTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text taps go to the presenter, which received the item in setFeedItem.
                mPresenter.clickFeedItem();
            }
        });

        if (mIsShowDistance) {
            // Distance is written only after setShowDistance has turned the flag on. No method in
            // this class turns it off again.
            int distance = mFeedItem.distance;
            mDistanceTextView.setText(CommonUtils.formatDistance(distance));
        }
    }

    protected String replaceBlank(String str) {
        // Only "\n" is removed. Example: "a\nb\r\nc" becomes "ab\rc".
        Pattern pattern = Pattern.compile("\n");
        Matcher matcher = pattern.matcher(str);
        String dest = matcher.replaceAll("");
        return dest;
    }

    /**
     * 构建一个只包含话题、艾特好友以及文本的临时feed，用于渲染正文
     *
     * @return
     */
    private FeedItem buildTempFeed() {
        FeedItem temp = null;
        if (mCacheArrayMap != null) {
            // With a map present, an entry for this id is reused and nothing is rebuilt.
            temp = mCacheArrayMap.get(mFeedItem.id);
        }
        if (temp == null) {
            // The copy holds only topics, atFriends and newline-free text, and is stored under the
            // feed id for later binds.
            temp = new FeedItem();
            temp.topics = mFeedItem.topics;
            temp.atFriends = mFeedItem.atFriends;
            String text = replaceBlank(mFeedItem.text);
            temp.text = text;

            /* 这里简单使用内存缓存，减少重复构造 */
            if (mCacheArrayMap != null) {
                mCacheArrayMap.put(mFeedItem.id, temp);
            }
        }
        return temp;
    }

    private FeedItem buildAddTempFeed() {
        FeedItem temp = null;
        if (mCacheArrayMap != null) {
            // Same caching as buildTempFeed, keyed by the appended feed's id.
            temp = mCacheArrayMap.get(mFeedItem.addFeed.id);
        }
        if (temp == null) {
            temp = new FeedItem();
            temp.topics = mFeedItem.addFeed.topics;
            temp.atFriends = mFeedItem.addFeed.atFriends;
            String text = replaceBlank(mFeedItem.addFeed.text);
            temp.text = text;

            /* 这里简单使用内存缓存，减少重复构造 */
            if (mCacheArrayMap != null) {
                mCacheArrayMap.put(mFeedItem.addFeed.id, temp);
            }
        }
        return temp;
    }

    protected void setTypeIcon() {
        // Type 1 shows the announce icon. Other types use INVISIBLE, which keeps the icon's space
        // in the layout.
        if (mFeedItem.type == 1) {
            Drawable drawable = ColorQueque.getDrawable("umeng_comm_discuss_announce");
            mFeedTypeImgView.setVisibility(View.VISIBLE);
            mFeedTypeImgView.setImageDrawable(drawable);
        } else {
            mFeedTypeImgView.setVisibility(View.INVISIBLE);
        }
        // The container is emptied on every bind, so pin and tag icons from a previous item do not
        // accumulate.
        mfeedTypeContainer.removeAllViews();
        if (mFeedItem.isTop == 1) {
            ImageView view = new ImageView(mContext);
            Drawable dingDrawable = ColorQueque.getDrawable("umeng_comm_weibo_ding");
            view.setImageDrawable(dingDrawable);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mfeedTypeContainer.addView(view, layoutParams);
        }
        // A feed with tag 1 gets a second icon. When the feed is also pinned, this icon aligns to
        // the parent's right so the two do not sit at the same spot.
        if (mFeedItem.tag == 1) {
            ImageView view = new ImageView(mContext);
            Drawable jingDrawable = ColorQueque.getDrawable("umeng_comm_weibo_jing");
            view.setImageDrawable(jingDrawable);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mFeedItem.isTop == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            mfeedTypeContainer.addView(view, layoutParams);
        }
    }

    /**
     * 用户图标
     *
     */
    private void setUserIcon() {
        // Medal icons are drawn into muserTypeContainer only while isShowMedals is true.
        if (isShowMedals)
            UserTypeUtil.SetUserType(mContext, mFeedItem.creator, muserTypeContainer);
    }

    /**
     * 设置用户头像并绑定点击事件
     *
     * @param imageView
     * @param user
     */
    private void setupUserIcon(NetworkImageView imageView, final CommUser user) {
        // Does nothing when the user or the image view is null. The placeholder option depends on
        // the user's gender.
        if (user == null || imageView == null)
            return;
        ImgDisplayOption option = ImgDisplayOption
                .getOptionByGender(user.gender);
        imageView.setImageUrl(user.iconUrl, option);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the user page, passing the container class name set through
                // setContainerClass and the fixed value 1.
                mPresenter.gotoUserInfoActivity(user,
                        mContainerClzName,
                        1);
            }
        });
    }

    public void setFeedItem(FeedItem feedItem) {
        // The presenter and dialog must receive the item before bindFeedItemData runs, since bound
        // listeners call into them. The dialog is recreated if the holder was built without one.
        mFeedItem = feedItem;
        mPresenter.setFeedItem(mFeedItem);
        if (mActionDialog == null) {
            mActionDialog = new FeedListActionDialog(mContext);
        }
        mActionDialog.setFeedItem(mFeedItem);
        mActionDialog.attachView(this);
        bindFeedItemData();
    }

    public FeedItem getFeedItem() {
        return mFeedItem;
    }

    /**
     * The comment count tap runs only after login. It animates, then reports the position captured
     * when this method was called and the item bound at tap time.
     */
    public void setOnItemViewClickListener(final int position,
                                           com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> feedItemOnItemViewClickListener) {
        mItemViewClickListener = feedItemOnItemViewClickListener;
        mCommentCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                clickAnima(mCommentCountTextView);

                if (mItemViewClickListener != null) {
                    mItemViewClickListener.onItemClick(position, mFeedItem);
                }
            }
        });
    }

    // ---------------------------------------MVPLikeView接口的实现------------------------------------------------
    public void setOnUpdateListener(com.umeng.comm.core.listeners.Listeners.OnResultListener onResultListener) {
        // Forwards the result listener to the like presenter.
        mLikePresenter.setResultListener(onResultListener);
    }

    @Override
    public void like(String feedId, boolean isLiked) {
        // 保证回调的num和目前显示的Item对应
        if (!mFeedItem.id.equals(feedId))
            return;
        // The flag is stored so the next tap posts the opposite action. The selected state and the
        // like_p/like_n drawable reflect it.
        mFeedItem.isLiked = isLiked;
        mLikeCountTextView.setSelected(isLiked);
        if (mFeedItem.isLiked) {
            mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_feed_detail_like_p"), 0, 0, 0);
        } else {
            mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_feed_detail_like_n"), 0, 0, 0);
        }
    }

    @Override
    public void updateLikeView(String feedId) {
        // Redraws the count from the bound item's likeCount; the feedId argument is not checked
        // here.
        String likeCount = CommonUtils.getLimitedCount(mFeedItem.likeCount);
        mLikeCountTextView.setText(likeCount);

    }

    @Override
    public void loadMoreLike(List<Like> likes) {

    }

    public void setShowDistance() {
        // Also makes the distance view visible; bindFeedItemData fills its text on the next bind.
        mIsShowDistance = true;
        mDistanceTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void favoriteFeedComplete(String feedId, boolean isFavorite) {
        // The dialog's favourite button is refreshed only when the callback is for the feed shown
        // in this row.
        if (feedId.equals(mFeedItem.id)) {
            mActionDialog.updateFavoriteBtnState();
        }
    }

    public void hideActionButtons() {
    }

    public void setIsFeedDetail() {
        // Disables the type-id filter on prediction slots, because the filter requires
        // isFeedDetail to be false.
        isFeedDetail = true;
    }

    public void setShowFavouriteView(boolean isShowFavouriteView) {
        this.isShowFavouriteView = isShowFavouriteView;
        this.isFromFeedDetailePage = true;

    }

    public void setIsMainListFlag(boolean isMainListFlag) {
        // Read in setBaseFeeditemInfo to decide whether Constants.TYPEIDLIST filters the
        // prediction slots.
        this.isMainListFlag = isMainListFlag;
    }

    public boolean getIsMainListFlag() {
        return isMainListFlag;
    }

    /**
     * Set by setOnItemViewClickListener; it stays null until then, and the comment listener checks
     * for that.
     */
    com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> mItemViewClickListener;
    LikePresenter mLikePresenter;
    /**
     * A single instance is shared by the location icon and the location text.
     */
    private View.OnClickListener mLocationClickListener = new Listeners.LoginOnViewClickListener() {

        @Override
        protected void doAfterLogin(View v) {
            Intent intent = new Intent(mContext, LocationFeedActivity.class);
            intent.putExtra("feed", mFeedItem);
            mContext.startActivity(intent);
        }

    };
    /**
     * Reads the JSON tag set on a master title slot. Each of five masterTitle values opens
     * PredictionListActivity with its own list type constant and the logged-in user. Each also
     * sets a read flag of 1 in default SharedPreferences, keyed by a type prefix plus
     * Constants.LOTTERY. A title matching none of the five does nothing.
     */
    private View.OnClickListener gotoListPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject json;
                json = (JSONObject) v.getTag();
                String ss = json.getString("masterTitle");

                if ("\u91d1".equals(ss)) {
                    Intent mIntent = new Intent(mContext, PredictionListActivity.class);
                    CommUser user = CommConfig.getConfig().loginedUser;
                    mIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
                    mIntent.putExtra("user", user);
                    mContext.startActivity(mIntent);

                    // commit writes the flag synchronously before the click handler returns.
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .edit();
                    editor.putInt("PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("\u7ea2".equals(ss)) {
                    Intent mIntent = new Intent(mContext, PredictionListActivity.class);
                    CommUser user = CommConfig.getConfig().loginedUser;
                    mIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_LH);
                    mIntent.putExtra("user", user);
                    mContext.startActivity(mIntent);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .edit();
                    editor.putInt("PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("\u6708".equals(ss)) {
                    Intent mIntent = new Intent(mContext, PredictionListActivity.class);
                    CommUser user = CommConfig.getConfig().loginedUser;
                    mIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_YB);
                    mIntent.putExtra("user", user);
                    mContext.startActivity(mIntent);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .edit();
                    editor.putInt("PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("\u5468".equals(ss)) {
                    Intent mIntent = new Intent(mContext, PredictionListActivity.class);
                    CommUser user = CommConfig.getConfig().loginedUser;
                    mIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_ZB);
                    mIntent.putExtra("user", user);
                    mContext.startActivity(mIntent);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .edit();
                    editor.putInt("PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("\u671f".equals(ss)) {
                    Intent mIntent = new Intent(mContext, PredictionListActivity.class);
                    CommUser user = CommConfig.getConfig().loginedUser;
                    mIntent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_QB);
                    mIntent.putExtra("user", user);
                    mContext.startActivity(mIntent);

                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(mContext)
                            .edit();
                    editor.putInt("PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 1);
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    };

    /**
     * 添加ACTION对话框
     */
    FeedListActionDialog mActionDialog;
    /**
     * Maps a feed id to its temporary text feed built by buildTempFeed or buildAddTempFeed. It is
     * filled only when a map was supplied through the ArrayMap constructor.
     */
    private ArrayMap<String, FeedItem> mCacheArrayMap; // 缓存

    /**
     * Like the other detail-view callbacks below, this one does nothing in a list row.
     */
    @Override
    public void showLoading(boolean isShow) {
    }

    @Override
    public void fetchDataComplete(FeedItem feedItem) {

    }

    @Override
    public void fetchFeedFaild() {
        // 获取 feed失败
    }

    @Override
    public void deleteFeedSuccess() {
        // 删除feed成功
    }

    @Override
    public void cancelForbidUserComplete() {

    }

    @Override
    public void forbidUserComplete() {
    }

}
