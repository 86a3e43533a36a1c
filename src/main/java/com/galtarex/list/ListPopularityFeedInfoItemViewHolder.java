/*
 * Binds one feed item into a list row whose layout holds a general post area and, for prediction
 * posts (type 2), a ranking badge, mining-record and buyer strips, a paid-content teaser and up to
 * four prediction tables. The same prediction block is repeated for an optional attached feed
 * (addFeed). A caller builds the holder with a context and the row view, which looks up every
 * widget and creates the presenters, and then calls setFeedItem; that stores the item and runs
 * bindFeedItemData, which fills the base info, the image grid and the forward section. Holders are
 * reused across items, so most bind steps set both the shown and the hidden state of each view.
 * Parsed text objects are cached by feed id in a map the caller may share, and clicks lead to
 * detail, user, topic, purchase and ranking-list screens through intents or the presenters.
 */
package com.galtarex.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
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
import com.galtarex.prediction.PredictionListActivity;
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
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.comm.ui.activities.FeedDetailActivity;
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
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for LikePresenter (created with this) and for FeedListActionDialog
 * (attachView(this)), so those objects call back into like, updateLikeView and
 * favoriteFeedComplete; the other interface callbacks have empty bodies here.
 */
public class ListPopularityFeedInfoItemViewHolder extends ViewHolder implements MvpLikeView, MvpFeedDetailActivityView {

	// -----------------------------开始-------------------------goalat发帖内容字段-----------------开始--------------------//
	public LinearLayout userShState;
	/**
	 * Badge for a free prediction the user bought: in the main block it is set visible when
	 * isBuyFeed is "true", and because that check runs after the isMasterMonthly check, it wins
	 * when both flags are "true".
	 */
	public ImageView  predictionIsBuy;
	/**
	 * Badge for a free prediction when isMasterMonthly is "true"; the isBuyFeed check that follows
	 * hides it again if that flag is also "true".
	 */
	public ImageView  predictionIsVip;
	/**
	 * Teaser text for a charged prediction; the part wrapped in <span>…</span> in
	 * thePaidFeedContent is shown with the emphasis style and the tags are removed.
	 */
	public TextView predictionThePaidFeedContent;
	/**
	 * Purchase button labelled with thePaidFeedMoney; clicking it requires login and then opens
	 * PredictionFeedBuyActivity.
	 */
	public Button predictionThePaidFeedMoney;
	/**
	 * Shown for free predictions and hidden when isChargeFee is "true", where
	 * predictionFeedBuyLayout takes its place.
	 */
	public LinearLayout predictionTextLayout;
	private static final String M = "m";

	protected Drawable dstxnb1;
	protected Drawable dstxnb2;
	protected Drawable dstxnb3;
	protected Drawable dstxnb4;
	protected Drawable ktvipNameBqbg11;
	protected Drawable ktvipNameBqbg12;
	protected Drawable ktvipNameBqbg13;
	protected Drawable ktvipNameBqbg14;

	/**
	 * Medal image used when listSeq is 1, 2 or 3; any other non-null listSeq is shown as text in
	 * rankSeq instead, and a null listSeq hides both.
	 */
	public ImageView rankIcon;
	public TextView rankSeq;
	/**
	 * Filled as "<count>人打赏" only when the creator's virtualRewardCount is non-null; otherwise the
	 * text from the previous bind stays.
	 */
	public TextView virtualRewardCount;
	public TextView user_vip_level_text;
	/**
	 * Rebuilt on each bind from the JSON array in userMasterTitleInfo by makeUserMasterTitleView;
	 * hidden when that string is empty, the array is empty or parsing fails.
	 */
	public LinearLayout userMasterTitleListLayout;
	/**
	 * Shows virtualBuyFeedCount in parentheses, e.g. 12 becomes "(12)".
	 */
	public TextView buyFeedCount;
	/**
	 * Row of overlapping buyer avatars built by makeBuyerListView from the buyerList JSON array.
	 */
	public LinearLayout buyerListLayout;

	public TextView mTimeTv;
	
	// -----------------------------加入项-----------------------------
	public LinearLayout addPredictionTextLayout;
	/**
	 * Shows the attached feed's text after replaceBlank has cut it to 300 characters and 7 lines
	 * (see buildAddTempFeed).
	 */
	public EmojiTextView addPredictionFeedTextTv;
	public RelativeLayout addPredictionFeedImageLayout;
	public WrapperGridView addPredictionFeedImageGv;
	/**
	 * Inflated only the first time the attached feed has images; showAddFeedImageGridView checks
	 * the stub's visibility to avoid inflating twice.
	 */
	public ViewStub addPredictionFeedImageGvViewStub;
	public LinearLayout addPredictionFeedBuyLayout;
	public ImageView addPredictionIsBuy;
	public ImageView addPredictionIsVip;
	
	public TextView addPredictionThePaidFeedContent;
	public Button addPredictionThePaidFeedMoney;
	
 	// -----------------------------结束-------------------------goalat发帖内容字段-----------------结束--------------------//
 	
	// -----------------------------开始-------------------------goalat帖子共用字段-----------------开始--------------------//

	public RoundBorderImageView mProfileImgView;
	public ImageView mFeedTypeImgView;
	public RelativeLayout mfeedTypeContainer;
	public LinearLayout muserTypeContainer;
	public LinearLayout userInfoLayout;
	/**
	 * Item currently bound; click listeners read this field at click time rather than capturing
	 * it, so they follow the holder as it is rebound to other items.
	 */
	protected FeedItem mFeedItem;
	public ImageView mFeedLotteryTypeImgView;

	public TextView mUserNameTv;

	/**
	 * 正文
	 */
	public EmojiTextView mFeedTextTv;

	/**
	 * 图像
	 */
	public WrapperGridView mImageGv;
	/**
	 * Stub for the main image grid; mImageGv is only looked up after this stub has been made
	 * visible, so mImageGv stays null until a feed with images is bound.
	 */
	public ViewStub mImageGvViewStub;

	/**
	 * 位置信息
	 */
	public ImageView mLocationImgView;
	public TextView mLocationTv;

	/**
	 * 转发部分
	 */
	public RelativeLayout mForwardLayout;
	public TextView mForwardTextTv;
	/**
	 * 分享按钮
	 */
	public View mShareBtn;
	
	// -----------------------------结束-------------------------goalat帖子共用字段-----------------结束--------------------//

	public TextView mDistanceTextView;

	private boolean isShowMedals = true;

	protected JSONObject mItem;

	/**
	 * Passed to the presenter's gotoUserInfoActivity when the user info area is clicked.
	 */
	private String mContainerClzName;
	private boolean isFeedDetail = false;

	FeedListActionDialog mActionDialog;

	com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> mItemViewClickListener;
	FeedContentPresenter mPresenter;
	LikePresenter mLikePresenter;
	/**
	 * Set only by setShowDistance; when true, each bind writes the formatted distance.
	 */
	private boolean mIsShowDistance = false;

	/**
	 * Cache of lightweight FeedItem copies keyed by feed id, filled by buildTempFeed and
	 * buildAddTempFeed; with the no-context constructor it is the only state set, and when it is
	 * null no caching happens.
	 */
	private ArrayMap<String, FeedItem> mCacheArrayMap;

	/**
	 * @param cacheMap
	 *            存放临时变量的Map对象
	 */
	public ListPopularityFeedInfoItemViewHolder(ArrayMap cacheMap) {
		// Stores only the shared cache; context, row view, widgets and presenters are not set up
		// by this constructor.
		mCacheArrayMap = cacheMap;
	}

	public ListPopularityFeedInfoItemViewHolder() {

	}

	/**
	 * Attached to both prediction blocks, so a click on the attached-feed block also opens the
	 * main item's detail screen.
	 */
	private View.OnClickListener feedDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				FeedItem feedItem = mFeedItem;
				// mFeedItem is null until setFeedItem runs, so a click before binding shows an
				// error dialog instead of starting FeedDetailActivity.
				if (feedItem == null) {
					AlertDialog alert = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
							.create();
					alert.setMessage("获取帖子信息失败");
					alert.show();
				} else {
					Intent intent = new Intent(mContext, FeedDetailActivity.class);
					intent.putExtra("feed", mFeedItem);
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener mLocationClickListener = new Listeners.LoginOnViewClickListener() {
		@Override
		protected void doAfterLogin(View v) {
			Intent intent = new Intent(mContext, LocationFeedActivity.class);
			intent.putExtra("feed", mFeedItem);
			mContext.startActivity(intent);
		}
	};

	/**
	 * The usual entry point: assigns the context and row view before initWidgets, since every
	 * widget lookup in inflateFromXML runs inside this row view.
	 */
	public ListPopularityFeedInfoItemViewHolder(Context context, View parent) {
		super();
		mContext = context;
		itemView = parent;
		mViewFinder = new ViewFinder(itemView);
		// Created here and, if still null, again in setFeedItem; each bind hands it the new item
		// and attaches this holder as its view.
		mActionDialog = new FeedListActionDialog(context);
		initWidgets();
	}

	/**
	 * 设置是否显示勋章
	 */
	public void setIsShowMedals(boolean isShow) {
		// Read by setUserIcon, so a change takes effect at the next setFeedItem.
		isShowMedals = isShow;
	}

	public void setIsFeedDetail() {
		isFeedDetail = true;
	}

	@Override
	protected int getItemLayout() {
		// Layout resource is resolved by name at runtime through ResFinder rather than through a
		// compiled R id.
		return ResFinder.getLayout("umeng_comm_popularity_feed_lv_item");
	}

	@Override
	protected void initWidgets() {
		// Widgets are looked up first, then the presenters are created; both happen once per
		// holder, not per bind.
		inflateFromXML();
		initPresenters();
	}

	protected void initPresenters() {
		// This runs from the constructor, before setFeedItem has assigned mFeedItem; setFeedItem
		// later passes the item to mPresenter only.
		mPresenter = new FeedContentPresenter();
		mPresenter.attach(mContext);
		mLikePresenter = new LikePresenter(this);
		mLikePresenter.attach(mContext);
		// At construction time this passes whatever mFeedItem holds before any bind.
		mLikePresenter.setFeedItem(mFeedItem);
	}

	public void setContainerClass(String containerClassName) {
		mContainerClzName = containerClassName;
	}

	protected void setupImageGridView() {
		// A null or empty image list hides the grid; otherwise the grid is shown with the images,
		// e.g. 5 images fill two rows of the 3-column grid.
		if (mFeedItem.getImages() != null && mFeedItem.getImages().size() > 0) {
			showImageGridView();
		} else {
			hideImageGridView();
		}
	}

	public void showImageGridView() {
		// The forward container also hosts the image grid, so it is made visible even for a plain
		// post with images.
		mForwardLayout.setVisibility(View.VISIBLE);
		// Making a ViewStub visible inflates its layout the first time; later calls only change
		// the inflated view's visibility.
		mImageGvViewStub.setVisibility(View.VISIBLE);
		mImageGv = (WrapperGridView) findViewById(ResFinder.getId("umeng_comm_msg_gridview"));
		mImageGv.hasScrollBar = true;

		mImageGv.setBackgroundColor(Color.TRANSPARENT);
		mImageGv.setVisibility(View.VISIBLE);
		FeedImageAdapter adapter = new FeedImageAdapter(mContext);
		adapter.addDatasOnly(mFeedItem.getImages());
		mImageGv.setAdapter(adapter);
		// Three images per row regardless of how many images the feed has.
		mImageGv.updateColumns(3);
		mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Opens the image browser at the tapped index, using the list from mFeedItem at
				// click time.
				mPresenter.jumpToImageBrowser(mFeedItem.getImages(), position);
			}
		});
	}

	protected void hideImageGridView() {

		// mImageGv exists only after the stub was inflated by an earlier bind, hence the null
		// check.
		if (mImageGv != null) {
			// An empty adapter drops the previous item's images so a reused row does not keep
			// showing them.
			mImageGv.setAdapter(new FeedImageAdapter(mContext));
			mImageGv.setVisibility(View.GONE);
		}

		mImageGvViewStub.setVisibility(View.GONE);
	}

	protected void setupAddFeedImageGridView(final FeedItem feedItem) {
		// Same rule as setupImageGridView but for the attached feed passed in.
		if (feedItem.getImages() != null && feedItem.getImages().size() > 0) {
			showAddFeedImageGridView(feedItem);
		} else {
			hideAddFeedImageGridView(feedItem);
		}
	}

	public void showAddFeedImageGridView(final FeedItem feedItem) {
		// Looked up again on every call instead of relying on the field set in inflateFromXML.
		addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder.getId("add_feed_image_gv_layout"));
		if (addPredictionFeedImageGvViewStub == null) {
			addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder.getId("add_feed_images_gv_viewstub"));
		}
		
		addPredictionFeedImageLayout.setVisibility(View.VISIBLE);
		
		
		// When Android inflates a stub through setVisibility(VISIBLE) the stub's own visibility
		// becomes VISIBLE, so later binds skip this block and reuse the grid already found.
		if(addPredictionFeedImageGvViewStub.getVisibility() == View.GONE){

			addPredictionFeedImageGvViewStub.setVisibility(View.VISIBLE);
			addPredictionFeedImageGv = (WrapperGridView) findViewById(ResFinder.getId("umeng_comm_msg_gridview2"));
			addPredictionFeedImageGv.hasScrollBar = true;
		}
		

		// Adapter and click listener are replaced on every bind so the grid shows and opens the
		// images of the feed passed in, not of the previous one.
		addPredictionFeedImageGv.setBackgroundColor(Color.TRANSPARENT);
		addPredictionFeedImageGv.setVisibility(View.VISIBLE);
		FeedImageAdapter adapter = new FeedImageAdapter(mContext);
		adapter.addDatasOnly(feedItem.getImages());
		addPredictionFeedImageGv.setAdapter(adapter);
		addPredictionFeedImageGv.updateColumns(3);
		addPredictionFeedImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				mPresenter.jumpToImageBrowser(feedItem.getImages(), position);
			}
		});
	}

	protected void hideAddFeedImageGridView(FeedItem feedItem) {

		// Only the grid is emptied and hidden; the stub and addPredictionFeedImageLayout keep
		// their state.
		if (addPredictionFeedImageGv != null) {
			addPredictionFeedImageGv.setAdapter(new FeedImageAdapter(mContext));
			addPredictionFeedImageGv.setVisibility(View.GONE);
		}

		
	}

	// ---------------------------开始-----------------------获取相应控件id---------------开始----------------------//

	protected void inflateFromXML() {
		// Every id is resolved by name through ResFinder; a name missing from the layout would
		// make the matching findViewById return nothing and later calls on it fail.
		int friendTypeImgId = ResFinder.getId("feed_type_img_btn");
		int imgBtnId = ResFinder.getId("user_portrait_img_btn");
		int usrNameId = ResFinder.getId("umeng_comm_msg_user_name");

		int textTvId = ResFinder.getId("umeng_comm_msg_text");
		int timeTvId = ResFinder.getId("umeng_comm_msg_time_tv");

		int locImgId = ResFinder.getId("umeng_comm_msg_location");
		int locTVId = ResFinder.getId("umeng_comm_msg_location_text");

		int imgViewStub = ResFinder.getId("umeng_comm_msg_images_gv_viewstub");
		int forwardLayoutId = ResFinder.getId("forward_image_gv_layout");
		int forwardTextTvId = ResFinder.getId("umeng_comm_forard_text_tv");
		// ---------------------------开始-----------------------新增控件id---------------开始----------------------//
		int distance = ResFinder.getId("umeng_comm_distance");
		int feedTypeContainerId = ResFinder.getId("feed_type_icon_container");
		int userIconContainerId = ResFinder.getId("user_type_icon_container");
		int requestGetId = ResFinder.getId("umeng_comm_lottery_type");

		mFeedTypeImgView = (ImageView) findViewById(friendTypeImgId);
		mfeedTypeContainer = (RelativeLayout) findViewById(feedTypeContainerId);
		muserTypeContainer = (LinearLayout) findViewById(userIconContainerId);
		
		// The main prediction block opens the feed detail screen on click.
		predictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed")); 
		predictionFeedLayout.setOnClickListener(feedDetailClickListener);
		predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text")); 
		userInfoLayout =(LinearLayout) findViewById(ResFinder.getId("user_info_layout"));
		
		// ---------------------------结束-----------------------新增控件id---------------结束----------------------//

		mProfileImgView = (RoundBorderImageView) findViewById(imgBtnId);
		mFeedLotteryTypeImgView = (ImageView) findViewById(requestGetId);
 		
		user_vip_level_text = (TextView) findViewById(ResFinder.getId("user_vip_level_text"));
		
		// Clicking the VIP label opens UserPermissionsActivity for the logged-in user, logging in
		// first when needed.
		user_vip_level_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (!CommonUtils.isLogin(mContext)) {
						// Starts the SDK login flow; the screen is opened only from the completion
						// callback.
						CommunitySDKImpl.getInstance().login(mContext, new LoginListener() {
							@Override
							public void onComplete(int status, CommUser commUser) {
								// Only status 0 counts as a successful login here; any other
								// status opens nothing.
								if (status == 0) {
									CommUser user = CommConfig.getConfig().loginedUser;
									Intent intent = new Intent(mContext, UserPermissionsActivity.class);
									intent.putExtra("user", user);
									mContext.startActivity(intent);
								}
							}

							@Override
							public void onStart() {

							}
						});
					} else {
						// Already logged in, so the configured logged-in user is passed straight
						// to the permissions screen.
						CommUser user = CommConfig.getConfig().loginedUser;
						Intent intent = new Intent(mContext, UserPermissionsActivity.class);
						intent.putExtra("user", user);
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mUserNameTv = (TextView) findViewById(usrNameId);
		mFeedTextTv = (EmojiTextView) findViewById(textTvId);
		mTimeTv = (TextView) findViewById(timeTvId);
		mLocationImgView = (ImageView) findViewById(locImgId);
		mLocationTv = (TextView) findViewById(locTVId);
		mImageGvViewStub = (ViewStub) findViewById(imgViewStub);
		mForwardLayout = (RelativeLayout) findViewById(forwardLayoutId);
		mForwardTextTv = (TextView) findViewById(forwardTextTvId);
		mShareBtn = findViewById(ResFinder.getId("umeng_comm_dialog_btn"));
		mDistanceTextView = (TextView) findViewById(distance);
		
 		// Paid-prediction widgets of the main block; setBaseFeeditemInfo toggles them according to
 		// isChargeFee.
 		predictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed_buy_layout")); 
 		predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip")); 
 		predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy")); 
 		predictionThePaidFeedContent = (TextView) findViewById(ResFinder.getId("prediction_thePaidFeedContent")); 
 		predictionThePaidFeedMoney = (Button) findViewById(ResFinder.getId("prediction_thePaidFeedMoney")); 
		
		userShState = (LinearLayout) findViewById(ResFinder.getId("user_sh_state")); 

		// ---------------------------开始-----------------------设置会员等级图标---------------开始----------------------//
		
		dstxnb1=ResFinder.getDrawable("umeng_comm_members_dstx_rightbg1");
		dstxnb2=ResFinder.getDrawable("umeng_comm_members_dstx_rightbg2");
		dstxnb3=ResFinder.getDrawable("umeng_comm_members_dstx_rightbg3");
		dstxnb4=ResFinder.getDrawable("umeng_comm_members_dstx_rightbg4");

		ktvipNameBqbg11=ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg11");
		ktvipNameBqbg12=ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg12");
		ktvipNameBqbg13=ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg13");
		ktvipNameBqbg14=ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg14");

		// Popularity-list widgets; later code checks userMasterTitleListLayout and buyerListLayout
		// for null before use, but rankIcon, rankSeq and buyFeedCount are used without a check.
		rankIcon =  (ImageView) findViewById(ResFinder.getId("rank_icon"));
		rankSeq = (TextView) findViewById(ResFinder.getId("rank_seq"));
		virtualRewardCount = (TextView) findViewById(ResFinder.getId("virtual_reward_count"));
		userMasterTitleListLayout = (LinearLayout) findViewById(ResFinder.getId("user_master_title_list_layout")); 
		buyFeedCount = (TextView) findViewById(ResFinder.getId("buyFeedCount")); 
		buyerListLayout = (LinearLayout) findViewById(ResFinder.getId("buyerList")); 

		// ---------------------------结束-----------------------设置会员等级图标---------------结束----------------------//

		// ---------------------------开始-----------------------加入项控件---------------开始----------------------//

		addPredictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed")); 
		// Uses the same detail listener as the main block, so it opens mFeedItem, not addFeed.
		addPredictionFeedLayout.setOnClickListener(feedDetailClickListener);
		addPredictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_text")); 
		addPredictionFeedTextTv = (EmojiTextView) findViewById(ResFinder.getId("add_feed_text"));
		addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder.getId("add_feed_image_gv_layout"));
		addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder.getId("add_feed_images_gv_viewstub"));
		addPredictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed_buy_layout")); 
		addPredictionIsVip = (ImageView) findViewById(ResFinder.getId("add_prediction_is_vip")); 
		addPredictionIsBuy = (ImageView) findViewById(ResFinder.getId("add_prediction_is_buy")); 
		addPredictionThePaidFeedContent = (TextView) findViewById(ResFinder.getId("add_prediction_thePaidFeedContent")); 
		addPredictionThePaidFeedMoney = (Button) findViewById(ResFinder.getId("add_prediction_thePaidFeedMoney")); 
		
		

		// ---------------------------结束-----------------------加入项控件---------------结束----------------------//
	}

	// ---------------------------结束-----------------------获取相应控件id---------------结束----------------------//

	private void clickAnima(View view) {
		ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f);
		animation.setDuration(100);
		view.startAnimation(animation);
	}

	 
	 
	/**
	 * Builds share content from this feed: its text as text and title, the first image of the
	 * source feed for forwards (else of this feed), and its share link, falling back to the source
	 * feed's link when empty.
	 */
	private void shareToSns(Activity activity) {
		ShareContent shareContent = new ShareContent();
		shareContent.mText = mFeedItem.text;

		List<ImageItem> imageUrls = mFeedItem.imageUrls;
		// For a forward the images come from the original post, since the forwarding post is
		// displayed with those images.
		if (mFeedItem.sourceFeed != null) {
			imageUrls = mFeedItem.sourceFeed.imageUrls;
		}

		// Only the first image is shared; with no images mImageItem is left unset.
		if (imageUrls.size() > 0) {
			shareContent.mImageItem = imageUrls.get(0);
		}

		shareContent.mTargetUrl = mFeedItem.shareLink;
		// A forward without its own share link uses the original post's link.
		if (TextUtils.isEmpty(shareContent.mTargetUrl) && mFeedItem.sourceFeed != null) {
			shareContent.mTargetUrl = mFeedItem.sourceFeed.shareLink;
		}
		shareContent.mFeedId = mFeedItem.id;
		shareContent.mTitle = mFeedItem.text;

		ShareSDKManager.getInstance().getCurrentSDK().share(activity, shareContent);
	}

	/**
	 * 设置帖子需要显示的数据
	 */
	protected void bindFeedItemData() {
		// An item with an empty id is not bound at all, so the row keeps whatever the previous
		// item left in it.
		if (TextUtils.isEmpty(mFeedItem.id))
			return;

		setBaseFeeditemInfo();

		setupImageGridView();

		// A forward gets the forward container styling and the source text; a plain post gets the
		// container reset to a transparent, padding-free look.
		if (mFeedItem.sourceFeed != null) {
			setForwardViewVisibility(mFeedItem);
			setForwardItemData(mFeedItem);
		} else {
			setCommFeedViewVisibility(mFeedItem);
		}

		CommonUtils.getLimitedCount(mFeedItem.likeCount);
		CommonUtils.getLimitedCount(mFeedItem.commentCount);
		CommonUtils.getLimitedCount(mFeedItem.forwardCount);

		// Writes isLiked back onto mFeedItem; like() ignores the call when the ids differ.
		like(mFeedItem.id, mFeedItem.isLiked);
	}

	/**
	 * 设置普通帖子的参数
	 * 
	 * @param feedItem
	 */
	private void setCommFeedViewVisibility(FeedItem feedItem) {

		 
		// Undoes the forward styling a reused row may still have from a previous forward item.
		mForwardLayout.setBackgroundColor(Color.TRANSPARENT);
		mForwardLayout.setPadding(0, 0, 0, 0);
		mForwardTextTv.setVisibility(View.GONE);

		// mImageGv is null until the image stub has been inflated once.
		if (mImageGv != null) {
			mImageGv.setPadding(0, 0, 0, 0);
		}

		mUserNameTv.setVisibility(View.VISIBLE);
		mProfileImgView.setVisibility(View.VISIBLE);

	}

	/**
	 * 设置转发Item的数据
	 * 
	 * @param feedItem
	 */
	private void setForwardItemData(FeedItem feedItem) {

		/* 所转发的帖子已经删除 */
		if ((feedItem.sourceFeed.status >= 2 && mFeedItem.status != 7)
				|| isDeleted(feedItem.sourceFeed)) {
			// Reached when the source feed has status 2 or higher while this item's status is not
			// 7, or when the source has no publishTime; the forward text is replaced with the
			// deleted-feed notice and its images are hidden.
			mForwardTextTv.setGravity(Gravity.CENTER);
			mForwardTextTv.setText(ResFinder.getString("umeng_comm_feed_deleted"));
			if (mImageGv != null) {
				mImageGv.setVisibility(View.GONE);
			}
			/* 删除转发帖子 */
			if (!(feedItem.status >= 2 && feedItem.sourceFeed.status >= 2 && mFeedItem.status != 7)) {
				// The source feed is removed from the local database unless this item and its
				// source both have status 2 or higher with this item not at status 7; in that case
				// the whole forward container is hidden instead.
				deleteInvalidateFeed(feedItem.sourceFeed);
			} else {
				// Hides the container, so neither the notice nor the images of the source are
				// shown.
				mForwardLayout.setVisibility(View.GONE);
			}

		}
		/* 所转发的帖子可以正常访问 */
		else {
			// Restores left alignment since a reused row may have been centred by the deleted-feed
			// branch.
			mForwardTextTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// 被转发的微博的文本框中文本的现实规则：
			// text 不为空，就显示text文本；为空的话，显示默认的文本
			// 这里需要注意一点：显示转发的文本，需要在用户名前加入一个@符号，
			// 注意@符号后的用户名是原微博的作者，不是微博的上一次转发的类型
			String forwardText = feedItem.sourceFeed.text;
			String userName = feedItem.sourceFeed.creator.name;
			// The mention names the original author of the source feed, e.g. creator name "amy"
			// gives "@amy: ".
			String forwardUname = "@" + userName + ": ";
			String defaultForwardText = forwardUname + ResFinder.getString("umeng_comm_forward_default_text");
			// With empty source text the default forward text follows the mention, e.g. "@amy: "
			// plus the default string.
			if (!TextUtils.isEmpty(forwardText)) {
				forwardText = forwardUname + forwardText;
			} else {
				forwardText = defaultForwardText;
			}

			// A new list is built so adding the creator does not change the source feed's
			// atFriends; the creator is included so the "@name" prefix has a matching user in the
			// list given to the renderer.
			List<CommUser> commUserList = new ArrayList<CommUser>(feedItem.sourceFeed.atFriends);
			commUserList.add(feedItem.sourceFeed.creator);
			// Renders topics and mentions as clickable spans; a topic click opens
			// TopicDetailActivity and a user click opens UserInfoActivity.
			FeedViewRender.parseTopicsAndFriends(mForwardTextTv, forwardText, commUserList, feedItem.topics,
					new TopicClickSpanListener() {
						@Override
						public void onClick(Topic topic) {
							// 跳转到话题详情
							Intent intent = new Intent(mContext, TopicDetailActivity.class);
							intent.putExtra("topic", topic);
							mContext.startActivity(intent);
						}
					}, new FrinendClickSpanListener() {
						@Override
						public void onClick(CommUser user) {
							// 弹出用户信息
							Intent gotoIntent = new Intent(mContext, UserInfoActivity.class);
							gotoIntent.putExtra("user", user);
							mContext.startActivity(gotoIntent);
						}
					});

			// The deleted branch hides the grid, so a valid forward makes it visible again on
			// reuse.
			if (mImageGv != null) {
				mImageGv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 删除非法的feed
	 */
	protected void deleteInvalidateFeed(FeedItem feedItem) {
		// Removes only the local database copy identified by feedItem.id.
		DatabaseAPI.getInstance().getFeedDBAPI().deleteFeedFromDB(feedItem.id);
	}

	/**
	 * 多次转发转发后，@创建者
	 */
	protected void atOriginFeedCreator(FeedItem feedItem) {
		// Prepends "@creator: " to the feed text once and adds the creator to atFriends; the
		// contains check keeps repeated calls from stacking the prefix, e.g. "hi" becomes "@amy:
		// hi" and stays so on a second call.
		String creatorFormat = "@" + feedItem.creator.name + ": ";
		if (!feedItem.text.contains(creatorFormat)) {
			feedItem.text = creatorFormat + feedItem.text;
			feedItem.atFriends.add(feedItem.creator);
		}
	}

	/**
	 * 帖子是否已经被删除
	 */
	private boolean isDeleted(FeedItem feedItem) {
		// 发布时间为空视为已删除
		return TextUtils.isEmpty(feedItem.publishTime) ? true : false;
	}

	/**
	 * 设置转发对应的View可见性
	 */
	private void setForwardViewVisibility(FeedItem feedItem) {
		// 转发view可见
		mForwardLayout.setVisibility(View.VISIBLE);
		// 6 dp on every side, converted to pixels for this device.
		int padding = CommonUtils.dip2px(mContext, 6);
		mForwardLayout.setPadding(padding, padding, padding, padding);
		// Both the container and the text open the original feed through the presenter, using
		// mFeedItem at click time.
		mForwardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.clickOriginFeedItem(mFeedItem);
			}
		});

		// Background colour comes from the current colour theme, so it follows theme changes.
		int forwardBgColor = ColorQueque.getColor("umeng_comm_feed_list_bg");
		mForwardLayout.setBackgroundColor(forwardBgColor);

		// 显示转发的文本
		mForwardTextTv.setVisibility(View.VISIBLE);
		// Clicks on the forward text also open the original post, as the container does.
		mForwardTextTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.clickOriginFeedItem(mFeedItem);
			}
		});

		// 隐藏位置信息
		mLocationImgView.setVisibility(View.GONE);
		// Forwards never show a location; setBaseFeeditemInfo may show it again afterwards when
		// locationAddr is not empty.
		mLocationTv.setVisibility(View.GONE);
	}

	/**
	 * 设置基本的帖子信息（不涉及转发）
	 */
	protected void setBaseFeeditemInfo() {
		// Type icons, medals and avatar are set first; the name, VIP label and prediction sections
		// follow.
		setTypeIcon();
		setUserIcon();
		// Also installs the click handler on userInfoLayout that opens the creator's profile.
		setupUserIcon(mProfileImgView, mFeedItem.creator);

		// ------------------开始---------显示用户名及会员标识-----------------开始--------------//
		
		if (!TextUtils.isEmpty(mFeedItem.creator.nickName)) {
			// The nickname is preferred; the account name is used only when the nickname is empty.
			mUserNameTv.setText(mFeedItem.creator.nickName);
		} else {
			mUserNameTv.setText(mFeedItem.creator.name);
		}
		// The VIP label appears only when both vipRoleName and vipRoleId are non-empty; the id
		// selects the label background drawable by name, e.g. id "3" picks
		// "gaolat_bt_user_ktvip_drawable3".
		if (!TextUtils.isEmpty(mFeedItem.creator.vipRoleName) && !TextUtils.isEmpty(mFeedItem.creator.vipRoleId)) {
			user_vip_level_text.setVisibility(View.VISIBLE);
			user_vip_level_text.setText(mFeedItem.creator.vipRoleName);
			user_vip_level_text.setBackgroundDrawable(ColorQueque
					.getDrawable("gaolat_bt_user_ktvip_drawable" + mFeedItem.creator.vipRoleId));
			
			int color = Color.parseColor("#ffc107");
			mUserNameTv.setTextColor(color);
			// setMbt gets 4 in both branches; only the setMbos argument differs between VIP and
			// non-VIP users.
			mProfileImgView.setMbt(4);
			
			mProfileImgView.setMbos(0xFFFFC641);
		
		} else {
			// Non-VIP users get no label and a blue name colour.
			user_vip_level_text.setVisibility(View.GONE);
			int color = Color.parseColor("#0a8cea");
			mUserNameTv.setTextColor(color);
			mProfileImgView.setMbt(4);
			mProfileImgView.setMbos(0xFF000000);
			
		}

		// ------------------结束---------显示用户名及会员标识-----------------结束--------------//

		// -------------开始----------设置新增的帖子字段------------开始--------//

		// ------------开始--------设置人气贴字段-------开始--------//
		if(mFeedItem.creator.virtualRewardCount!=null){
			// The count is shown with its suffix, e.g. 8 becomes "8人打赏".
			virtualRewardCount.setText(mFeedItem.creator.virtualRewardCount+"人打赏");
			
		}
		 
		
		// publishTime must be a numeric string here; Long.parseLong throws on anything else and
		// nothing in this method catches it.
		mTimeTv.setText(TimeUtil.getGaolatFormat(Long.parseLong(mFeedItem.publishTime)));
		

		
		// The state row is hidden for status 0, status 7, and status 1 on a type-2 post; every
		// other combination shows it, e.g. status 1 on a type-0 post.
		if (mFeedItem.status == 0
				|| mFeedItem.status == 7
				|| (mFeedItem.type == 2 && mFeedItem.status == 1)
				) {
			userShState.setVisibility(View.GONE);
		} else {
			userShState.setVisibility(View.VISIBLE);
		}

		
		// ---------------------------开始--------------------针对不同类型的帖子，显示不同字段内容------------开始----------------------//

		// type 为 2 时为预测帖
		if (mFeedItem.type == 2) {
			
			try{
				try{
					// Integer.equals handles a null listSeq, so the first three tests need no null
					// check; e.g. listSeq 2 shows the second medal, 7 shows the text "7".
					if(new Integer(1).equals(mFeedItem.listSeq) ){
						rankIcon.setVisibility(View.VISIBLE); 
						rankSeq.setVisibility(View.GONE); 
						rankIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pmone));
					}else if(new Integer(2).equals(mFeedItem.listSeq)){
						rankIcon.setVisibility(View.VISIBLE); 
						rankSeq.setVisibility(View.GONE); 
						rankIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pmtwo));
					}else if(new Integer(3).equals(mFeedItem.listSeq)){
						rankIcon.setVisibility(View.VISIBLE); 
						rankSeq.setVisibility(View.GONE); 
						rankIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pmthree));
					}else if(mFeedItem.listSeq !=null){
						rankIcon.setVisibility(View.GONE); 
						rankSeq.setVisibility(View.VISIBLE); 
						rankSeq.setText(mFeedItem.listSeq.toString());
					}else{
						// No rank at all hides both the medal and the number.
						rankIcon.setVisibility(View.GONE); 
						rankSeq.setVisibility(View.GONE); 
					}
					
					
					// 显示大咖挖矿记录
					if(userMasterTitleListLayout!=null && !TextUtils.isEmpty(mFeedItem.userMasterTitleInfo)){
						// A malformed JSON string throws here; the catch below then hides both the
						// mining-record and buyer lists.
						JSONArray array = new JSONArray(mFeedItem.userMasterTitleInfo);
						if(array.length()>0){
							userMasterTitleListLayout.setVisibility(View.VISIBLE);
							makeUserMasterTitleView(userMasterTitleListLayout, array);
						}else{
							userMasterTitleListLayout.setVisibility(View.GONE);
						}
						
					}else if(userMasterTitleListLayout!=null){
						userMasterTitleListLayout.setVisibility(View.GONE);
					}
					// Written even when the count is null, which shows "(null)".
					buyFeedCount.setText("("+mFeedItem.virtualBuyFeedCount+")");
					
					// 显示购买用户列表
					if(buyerListLayout!=null && !TextUtils.isEmpty(mFeedItem.buyerList)){
						// Same pattern as the mining records: an empty string or empty array hides
						// the buyer row.
						JSONArray array = new JSONArray(mFeedItem.buyerList);
						if(array.length()>0){
							buyerListLayout.setVisibility(View.VISIBLE);
							makeBuyerListView(buyerListLayout, array);
						}else{
							buyerListLayout.setVisibility(View.GONE);
						}
						
					}else if(buyerListLayout!=null){
						buyerListLayout.setVisibility(View.GONE);
					}
					
				
				}catch (Exception e) {
					// Any failure in the rank, mining or buyer part hides both lists; the
					// paid-content and table code below still runs.
					if(userMasterTitleListLayout!=null){
						userMasterTitleListLayout.setVisibility(View.GONE);
					}
					if(buyerListLayout!=null){
						buyerListLayout.setVisibility(View.GONE);
					}
					e.printStackTrace();
				}
			
				// The flag is compared as the string "true", so any other value, including null,
				// is treated as a free prediction.
				if ("true".equals(mFeedItem.isChargeFee)) {
					predictionTextLayout.setVisibility(View.GONE); 
					predictionFeedBuyLayout.setVisibility(View.VISIBLE); 
					
					List<String> stringStyleList = new ArrayList<String>();
					String thePaidFeedContent =   mFeedItem.thePaidFeedContent; 
					// Both tags are searched in the original text before any removal.
					int start = thePaidFeedContent.indexOf("<span>");
					int end   = thePaidFeedContent.indexOf("</span>");
					if((start>=0) && (end >0)){
						// The end index is shifted left by the six characters of "<span>" so it
						// points into the text after both tags are removed, e.g.
						// "abc<span>12</span>x" gives start 3 and end 11, stored as "3,5", which
						// covers "12" in "abc12x".
						stringStyleList.add(start+","+(end-6));
						thePaidFeedContent=thePaidFeedContent.replace("<span>", "");
						thePaidFeedContent=thePaidFeedContent.replace("</span>", "");
						predictionThePaidFeedContent.setText(makeformatString(thePaidFeedContent, stringStyleList)); 
					}else{

						// Without a complete tag pair the teaser is shown as plain text, tags and
						// all.
						predictionThePaidFeedContent.setText(thePaidFeedContent); 
					}
					
					// The label embeds the price, e.g. 20 gives "查看预测20金币".
					String showStr="查看预测"+mFeedItem.thePaidFeedMoney+"金币";
					
					predictionThePaidFeedMoney.setText(showStr); 
					
					// LoginOnViewClickListener runs doAfterLogin only once the user is logged in;
					// the buy screen receives the buyer, the creator as payee, the feed and the
					// price.
					predictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
						@Override
						protected void doAfterLogin(View v) {
							CommUser user = CommConfig.getConfig().loginedUser;
							Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
							intent.putExtra("user", user);
							intent.putExtra("payToUser", mFeedItem.creator);
							intent.putExtra("feed", mFeedItem);
							intent.putExtra("payCoins", mFeedItem.thePaidFeedMoney);
							mContext.startActivity(intent);
						}
					});
					
					// Charged predictions never show the bought or VIP badges.
					predictionIsBuy.setVisibility(View.GONE); 
					predictionIsVip.setVisibility(View.GONE); 
					
					
				} else {
					
					predictionTextLayout.setVisibility(View.VISIBLE); 
					predictionFeedBuyLayout.setVisibility(View.GONE); 
					
					// Both badges are hidden first so a reused row does not keep a badge from the
					// previous item.
					predictionIsBuy.setVisibility(View.GONE); 
					predictionIsVip.setVisibility(View.GONE); 
					if ("true".equals(mFeedItem.isMasterMonthly)) {
						predictionIsBuy.setVisibility(View.GONE); 
						predictionIsVip.setVisibility(View.VISIBLE); 
					}
					
					if ("true".equals(mFeedItem.isBuyFeed)) {
						predictionIsBuy.setVisibility(View.VISIBLE); 
						predictionIsVip.setVisibility(View.GONE); 
					}
					
				}

				
				// All four table layouts are hidden first; the loop below shows one per parsed
				// entry, so a post with two entries shows only tables 1 and 2.
				LinearLayout preditiontypelayout1 = (LinearLayout) findViewById(ResFinder.getId("predictionType1")); 
				LinearLayout preditiontypelayout2 = (LinearLayout) findViewById(ResFinder.getId("predictionType2")); 
				LinearLayout preditiontypelayout3 = (LinearLayout) findViewById(ResFinder.getId("predictionType3")); 
				LinearLayout preditiontypelayout4 = (LinearLayout) findViewById(ResFinder.getId("predictionType4")); 
				
				preditiontypelayout1.setVisibility(View.GONE);
				preditiontypelayout2.setVisibility(View.GONE);
				preditiontypelayout3.setVisibility(View.GONE);
				preditiontypelayout4.setVisibility(View.GONE);
				
				TextView preserial = (TextView) findViewById(ResFinder.getId("prediction_serial")); 
				TextView predate   = (TextView) findViewById(ResFinder.getId("prediction_date")); 
				TextView preyields   = (TextView) findViewById(ResFinder.getId("prediction_yields")); 
				TextView  prelotteryNumber    = (TextView) findViewById(ResFinder.getId("prediction_lottery_number")); 
				
				

				// Serial is wrapped as an issue label, e.g. 105 gives "第105期".
				preserial.setText("第"+mFeedItem.serial+"期");
				// Uses the same publishTime as the header time, again parsed as a long.
				predate.setText(SerUtils.transferLongToDate(Long.parseLong(mFeedItem.publishTime)));
				if(!TextUtils.isEmpty(mFeedItem.yields)){
					try{
						// Yields are a fraction shown as a whole percentage with half-up rounding,
						// e.g. "0.256" gives 25.6 and then "收益率:26%".
						BigDecimal decimal =new BigDecimal(mFeedItem.yields);
						// Zero or negative yields show nothing, as do empty or unparseable values.
						if (decimal.compareTo(BigDecimal.ZERO)>0) {
							preyields.setText("收益率:"+decimal.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP)+"%");
						}else{
							preyields.setText("");
						}
					}catch (Exception e) {
						preyields.setText("");
					}
					
				}else{
					preyields.setText("");
				}
				
				
				// The lottery number is shown with its first characters emphasized; an empty value
				// clears the text.
				if(prelotteryNumber!=null &&!TextUtils.isEmpty(mFeedItem.lotteryNumber)){
					try{
						List<String> numberStyleList = new ArrayList<String>();
						// Emphasizes the range 0 to 4 in makeformatString; a shorter number makes
						// setSpan throw there, which is caught and leaves only the base style.
						numberStyleList.add("0,4"); 
						prelotteryNumber.setText(makeformatString(mFeedItem.lotteryNumber, numberStyleList)); 
						prelotteryNumber.setVisibility(View.VISIBLE); 
						
					}catch (Exception e) {
						prelotteryNumber.setText(""); 
					}
				}else if(prelotteryNumber!=null){
					prelotteryNumber.setText(""); 
				}
				
				
			//---------------->>>>解析相应的richcontent 字段 ---------开始-------->>
				String xmlString = mFeedItem.rich_content;
				// Parses the rich_content XML into one map per prediction table; each map carries
				// the title, colour flag, accuracy text and styled content used below.
				List<Map> ListMap = ReadxmlByDom.readStringXmlOut(xmlString);
				int listMapSize = ListMap.size();

				// Table indexes are 1-based to match the layout ids predictionType1 to
				// predictionType4, while the list is 0-based, hence get(i - 1).
				for (int i = 1; i <= listMapSize; i++) { // 根据不同的标题加载不同内容的表格
					LinearLayout predictiontypelayout = (LinearLayout) findViewById(ResFinder.getId("predictionType" + i)); 
					// 类型名称
			 		TextView typeName = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_type_name")); 
					// accuracy 命中率
			 		TextView accuracy = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_accuracy")); 
			 		TextView predictiontype_content1 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content1")); 
			 		TextView predictiontype_content2 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content2")); 

					// Keys read from each map: title, titleTrue, jjzj with color, contentType,
					// string and stringStyleList.
					Map<String, Object> itemMap = ListMap.get(i - 1);// 获取相应的map内容

					typeName.setText((String) itemMap.get("title"));

					// A titleTrue of "1" marks the title red; otherwise the colour follows the
					// theme.
					if ("1".equals((String) itemMap.get("titleTrue"))) {
						typeName.setTextColor(Color.RED);
					} else if ("NightTheme".equals(Constants.theme)) {
						typeName.setTextColor(Color.WHITE);
					} else {
						typeName.setTextColor(Color.BLACK);
					}

					// The accuracy text is shown only when the map has a jjzj entry.
					if (itemMap.containsKey("jjzj")) {
						accuracy.setText((String) itemMap.get("jjzj"));
						// color holds a colour resource id, resolved through the context's
						// resources.
						accuracy.setTextColor(mContext.getResources().getColor((int) itemMap.get("color")));
						accuracy.setVisibility(View.VISIBLE);
					} else {
						accuracy.setVisibility(View.GONE);
					}

					// contentType "1" uses the first content view and any other value the second;
					// the unused view is hidden so only one is ever visible.
					if ("1".equals((String) itemMap.get("contentType"))) {
						predictiontype_content1.setText(makeformatString((String) itemMap.get("string"), 
								(List<String>) itemMap.get("stringStyleList"))); 
						predictiontype_content1.setVisibility(View.VISIBLE);
						predictiontype_content2.setVisibility(View.GONE);
					} else {
						predictiontype_content2.setText(makeformatString((String) itemMap.get("string"), 
								(List<String>) itemMap.get("stringStyleList"))); 
						predictiontype_content2.setVisibility(View.VISIBLE);
						predictiontype_content1.setVisibility(View.GONE);
					}
					// Shown last, after its contents have been filled.
					predictiontypelayout.setVisibility(View.VISIBLE);
					predictiontypelayout.setVisibility(View.VISIBLE);
				}
				
				
			}catch (Exception e) {
				// Any failure in the prediction block is logged and skips the rest of it, leaving
				// some views from the previous bind; the attached-feed block below still runs.
				e.printStackTrace();
			}
			//----------------- <<---------解析相应的richcontent 字段----------结束----<<
			
			if(mFeedItem.addFeed != null && !TextUtils.isEmpty(mFeedItem.addFeed.id)){
				
				// The attached block is shown only when addFeed exists and has a non-empty id.
				addPredictionFeedLayout.setVisibility(View.VISIBLE); 
				// Final so the purchase listener and image click handler can use it after this
				// method returns.
				final FeedItem addFeedItem =   mFeedItem.addFeed  ;
				try{
					if ("true".equals(addFeedItem.isChargeFee)) {
						addPredictionTextLayout.setVisibility(View.GONE); 
						addPredictionFeedBuyLayout.setVisibility(View.VISIBLE); 
						
						List<String> stringStyleList = new ArrayList<String>();
						String thePaidFeedContent =   addFeedItem.thePaidFeedContent; 
						int start = thePaidFeedContent.indexOf("<span>");
						int end   = thePaidFeedContent.indexOf("</span>");
						if((start>=0) && (end >0)){
							stringStyleList.add(start+","+(end-6));
							thePaidFeedContent=thePaidFeedContent.replace("<span>", "");
							thePaidFeedContent=thePaidFeedContent.replace("</span>", "");
							addPredictionThePaidFeedContent.setText(makeformatString(thePaidFeedContent, stringStyleList)); 
						}else{

							addPredictionThePaidFeedContent.setText(thePaidFeedContent); 
						}
						
						String showStr="查看预测"+addFeedItem.thePaidFeedMoney+"金币";
						
						addPredictionThePaidFeedMoney.setText(showStr); 
						
						addPredictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
							@Override
							protected void doAfterLogin(View v) {
								CommUser user = CommConfig.getConfig().loginedUser;
								Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
								intent.putExtra("user", user);
								intent.putExtra("payToUser", addFeedItem.creator);
								intent.putExtra("feed", addFeedItem);
								intent.putExtra("payCoins", addFeedItem.thePaidFeedMoney);
								mContext.startActivity(intent);
							}
						});
						
						addPredictionIsBuy.setVisibility(View.GONE); 
						addPredictionIsVip.setVisibility(View.GONE); 
						
						
					} else {
						
						addPredictionTextLayout.setVisibility(View.VISIBLE); 
						addPredictionFeedBuyLayout.setVisibility(View.GONE); 
						
						// Unlike the main block, the VIP flag wins here when both flags are
						// "true", because these checks are an else-if chain.
						if ("true".equals(addFeedItem.isMasterMonthly)) {
							addPredictionIsBuy.setVisibility(View.GONE); 
							addPredictionIsVip.setVisibility(View.VISIBLE); 
						}else if ("true".equals(addFeedItem.isBuyFeed)) {
							addPredictionIsBuy.setVisibility(View.VISIBLE); 
							addPredictionIsVip.setVisibility(View.GONE); 
						}else{
							addPredictionIsBuy.setVisibility(View.GONE); 
							addPredictionIsVip.setVisibility(View.GONE); 
						}
						
					}

					
					// The attached feed's tables use the same four-slot reset-then-fill scheme
					// under the add_ id prefix.
					LinearLayout preditiontypelayout1 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType1")); 
					LinearLayout preditiontypelayout2 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType2")); 
					LinearLayout preditiontypelayout3 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType3")); 
					LinearLayout preditiontypelayout4 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType4")); 
					
					preditiontypelayout1.setVisibility(View.GONE);
					preditiontypelayout2.setVisibility(View.GONE);
					preditiontypelayout3.setVisibility(View.GONE);
					preditiontypelayout4.setVisibility(View.GONE);
					
					TextView preserial = (TextView) findViewById(ResFinder.getId("add_prediction_serial")); 
					TextView predate   = (TextView) findViewById(ResFinder.getId("add_prediction_date")); 
					TextView preyields   = (TextView) findViewById(ResFinder.getId("add_prediction_yields")); 
					TextView  prelotteryNumber    = (TextView) findViewById(ResFinder.getId("add_prediction_lottery_number")); 
					

					preserial.setText("第"+addFeedItem.serial+"期");
					predate.setText(SerUtils.transferLongToDate(Long.parseLong(addFeedItem.publishTime)));
					if(!TextUtils.isEmpty(addFeedItem.yields)){
						try{
							BigDecimal decimal =new BigDecimal(addFeedItem.yields);
							if (decimal.compareTo(BigDecimal.ZERO)>0) {
								preyields.setText("收益率:"+decimal.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP)+"%");
							}else{
								preyields.setText("");
							}
						}catch (Exception e) {
							preyields.setText("");
						}
						
					}else{
						preyields.setText("");
					}
					
					
					if(prelotteryNumber!=null &&!TextUtils.isEmpty(addFeedItem.lotteryNumber)){
						try{
							List<String> numberStyleList = new ArrayList<String>();
							numberStyleList.add("0,4"); 
							prelotteryNumber.setText(makeformatString(addFeedItem.lotteryNumber, numberStyleList)); 
							prelotteryNumber.setVisibility(View.VISIBLE); 
							
						}catch (Exception e) {
							prelotteryNumber.setText(""); 
						}
					}else if(prelotteryNumber!=null){
						prelotteryNumber.setText(""); 
					}
					
					
				//---------------->>>>解析相应的richcontent 字段 ---------开始-------->>
					String xmlString = addFeedItem.rich_content;
					// The attached feed's rich_content is parsed the same way as the main feed's.
					List<Map> ListMap = ReadxmlByDom.readStringXmlOut(xmlString);
					int listMapSize = ListMap.size();

					for (int i = 1; i <= listMapSize; i++) { // 根据不同的标题加载不同内容的表格
						LinearLayout predictiontypelayout = (LinearLayout) findViewById(ResFinder.getId("add_predictionType" + i)); 
						// 类型名称
				 		TextView typeName = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_type_name")); 
						// accuracy 命中率
				 		TextView accuracy = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_accuracy")); 
				 		TextView predictiontype_content1 = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content1")); 
				 		TextView predictiontype_content2 = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content2")); 

						Map<String, Object> itemMap = ListMap.get(i - 1);// 获取相应的map内容

						typeName.setText((String) itemMap.get("title"));

						if ("1".equals((String) itemMap.get("titleTrue"))) {
							typeName.setTextColor(Color.RED);
						}else{
							// For a title not marked red, the attached text block's background is
							// also set to match the theme; a red title leaves that background
							// unchanged.
							if("NightTheme".equals(Constants.theme)) {
								// For titles not marked red, this sets the added feed's prediction
								// text background to match the theme.
								addPredictionTextLayout.setBackgroundColor(0xFF000000);	//背景色
								typeName.setTextColor(Color.WHITE);
							}else {
								addPredictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));	//背景色
								typeName.setTextColor(Color.BLACK);
							}
							
						}

						if (itemMap.containsKey("jjzj")) { 
							accuracy.setText((String) itemMap.get("jjzj"));
							accuracy.setTextColor(mContext.getResources().getColor((int) itemMap.get("color")));
							accuracy.setVisibility(View.VISIBLE);
						} else {
							accuracy.setVisibility(View.GONE);
						}

						if ("1".equals((String) itemMap.get("contentType"))) {
							predictiontype_content1.setText(makeformatString((String) itemMap.get("string"), 
									(List<String>) itemMap.get("stringStyleList"))); 
							predictiontype_content1.setVisibility(View.VISIBLE);
							predictiontype_content2.setVisibility(View.GONE);
						} else {
							predictiontype_content2.setText(makeformatString((String) itemMap.get("string"), 
									(List<String>) itemMap.get("stringStyleList"))); 
							predictiontype_content2.setVisibility(View.VISIBLE);
							predictiontype_content1.setVisibility(View.GONE);
						}
						
						predictiontypelayout.setVisibility(View.VISIBLE);
						
					}
					
					
					// 设置贴字字段
					FeedItem tempFeed = buildAddTempFeed();

					// Renders the cached, shortened copy from buildAddTempFeed with the same topic
					// and user click behaviour as the main text.
					FeedViewRender.parseTopicsAndFriends(addPredictionFeedTextTv, tempFeed, new TopicClickSpanListener() {
						@Override
						public void onClick(Topic topic) {
							// 跳转到话题详情
							Intent intent = new Intent(mContext, TopicDetailActivity.class);
							intent.putExtra("topic", topic);
							mContext.startActivity(intent);
						}
					}, new FrinendClickSpanListener() {
						@Override
						public void onClick(CommUser user) {
							// 弹出用户信息
							Intent gotoIntent = new Intent(mContext, UserInfoActivity.class);
							gotoIntent.putExtra("user", user);
							mContext.startActivity(gotoIntent);
						}
					});
					
						
					//  设置图片
					setupAddFeedImageGridView(addFeedItem);
					
				}catch (Exception e) {
					// A failure anywhere in the attached block is logged and leaves that block
					// partly filled.
					e.printStackTrace();
				}

				
				
				
			}else{
				// Also hides the attached block left over from a previous item when this one has
				// no addFeed.
				addPredictionFeedLayout.setVisibility(View.GONE); 
			}
			
			
			// The main prediction block is shown even if the code above threw partway.
			predictionFeedLayout.setVisibility(View.VISIBLE);
		} else {
			 
			// Non-prediction posts hide both prediction blocks and the mining-record list.
			predictionFeedLayout.setVisibility(View.GONE);
			addPredictionFeedLayout.setVisibility(View.GONE); 


			if(userMasterTitleListLayout!=null){
				userMasterTitleListLayout.setVisibility(View.GONE);
			}
			
		}
		// ---------------------------结束--------------------针对不同类型的帖子，显示不同字段内容------------结束---------------------//
		// ------------结束--------设置人气贴字段-------结束--------//

		// -------------结束----------设置新增的帖子字段------------结束--------//

		FeedItem tempFeed = buildTempFeed();

		// The main text is rendered from the cached copy, so after its first bind a feed id always
		// shows the text cached then.
		FeedViewRender.parseTopicsAndFriends(mFeedTextTv, tempFeed, new TopicClickSpanListener() {
			@Override
			public void onClick(Topic topic) {
				// 跳转到话题详情
				Intent intent = new Intent(mContext, TopicDetailActivity.class);
				intent.putExtra("topic", topic);
				mContext.startActivity(intent);
			}
		}, new FrinendClickSpanListener() {
			@Override
			public void onClick(CommUser user) {
				// 弹出用户信息
				Intent gotoIntent = new Intent(mContext, UserInfoActivity.class);
				gotoIntent.putExtra("user", user);
				mContext.startActivity(gotoIntent);
			}
		});

		// The location row appears only when locationAddr is non-empty.
		if (TextUtils.isEmpty(mFeedItem.locationAddr)) {
			mLocationTv.setVisibility(View.GONE);
			mLocationImgView.setVisibility(View.GONE);
		} else {
			mLocationTv.setVisibility(View.VISIBLE);
			mLocationImgView.setVisibility(View.VISIBLE);
			mLocationTv.setText(mFeedItem.locationAddr);
		}

		// An empty text hides the text view while the rest of the row stays.
		if (TextUtils.isEmpty(mFeedItem.text)) {
			mFeedTextTv.setVisibility(View.GONE);
		} else {
			mFeedTextTv.setVisibility(View.VISIBLE);
		}
		// Text clicks go to the presenter, which received this item in setFeedItem.
		mFeedTextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.clickFeedItem();
			}
		});

		// Distance is written only when setShowDistance was called; the view keeps its old text
		// otherwise.
		if (mIsShowDistance) {
			int distance = mFeedItem.distance;
			mDistanceTextView.setText(CommonUtils.formatDistance(distance));
		}
	}

	/**
	 * Adds at most eight 30 dp avatars, overlapping each by 5 dp after the first, and a trailing
	 * "more" image when the array has eight or more entries.
	 */
	private void makeBuyerListView(LinearLayout buyerListLayout,
			JSONArray buyerListArray) {

		// Cleared first because the same layout is refilled on every bind.
		buyerListLayout.removeAllViews();
		// Limits the loop to indexes 0 to 7; entries without icon_url still use up an index, so
		// fewer than eight avatars may appear.
		int maxTitles = 8;  
		for (int i = 0; (i < buyerListArray.length() )&& (i<maxTitles); i++) {
			try {
				JSONObject mResult = buyerListArray.getJSONObject(i);
				Log.d("buyerInfo", mResult.toString());
				
				
				// Entries lacking icon_url are skipped without a placeholder.
				if(mResult.has("icon_url")){
					RoundBorderImageView image =new RoundBorderImageView(mContext);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);  
					int imgWidth=CommonUtils.dip2px(mContext, 30);
					int imgHeight=CommonUtils.dip2px(mContext, 30);
					LinearLayout.LayoutParams buyerImage = new LinearLayout.LayoutParams(imgWidth,
							imgHeight);
					buyerImage.gravity = Gravity.CENTER_VERTICAL;
					
					// A negative left margin makes each avatar overlap the previous one.
					if (i > 0) {
						buyerImage.setMargins(CommonUtils.dip2px(mContext, -5), 0, 0, 0);
						
					}
					
					image.setLayoutParams(buyerImage);
					// icon_url is a JSON object, turned into a URL string by CommUser.getIconUrl.
					image.setImageUrl(CommUser.getIconUrl(mResult.getJSONObject("icon_url")));
					
					buyerListLayout.addView(image);
				}
				
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The "more" icon is added when the array holds eight or more entries, including exactly
		// eight.
		if(buyerListArray.length()>=maxTitles){
			RoundImageView image =new RoundImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);  
			int imgWidth=CommonUtils.dip2px(mContext, 30);
			int imgHeight=CommonUtils.dip2px(mContext, 30);
			LinearLayout.LayoutParams buyerImage = new LinearLayout.LayoutParams(imgWidth,
					imgHeight);
			buyerImage.gravity = Gravity.CENTER_VERTICAL;
			
			
				buyerImage.setMargins(CommonUtils.dip2px(mContext, -5), 0, 0, 0);
				
			
			
			// 显示“更多”图标
			image.setLayoutParams(buyerImage);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.moreimg);
			image.setImageDrawable(drawable);
			
			buyerListLayout.addView(image);
		}
	}
	 

	/**
	 * Builds one clickable row per JSON entry: a 110×20 dp badge of three cells (masterTitle,
	 * predictionTypeName, ranking) followed by the achievement text, with the row tagged with its
	 * JSON object.
	 */
	private void makeUserMasterTitleView(LinearLayout userMasterTitleListLayout,
			JSONArray userUserMasterTitleListArray) {
		// Cleared first so rows from the previous bind are not kept.
		userMasterTitleListLayout.removeAllViews();
		
		for (int i = 0; i < userUserMasterTitleListArray.length(); i++) {
			try {
				JSONObject mResult = userUserMasterTitleListArray.getJSONObject(i);
				Log.d("titleInfo", mResult.toString());
				
				/* 显示大咖挖矿记录**************** 开始***************************/

				LinearLayout userMasterTitle = new LinearLayout(mContext);
				//新建布局属性
				LinearLayout.LayoutParams paramuserMasterTitle  = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

				  userMasterTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				
				//设置布局 内边距
				  userMasterTitle.setPadding(0, CommonUtils.dip2px(mContext, 10), 0, 0);
				//设置布局的参数
				userMasterTitle.setLayoutParams(paramuserMasterTitle);

				/* 显示大咖挖矿记录**************** 结束***************************/
				
				LinearLayout.LayoutParams  layoutParamsMaster = new LinearLayout.LayoutParams(
				CommonUtils.dip2px(mContext, 110),
				CommonUtils.dip2px(mContext, 20) ); 
				// Cell weights 2, 6 and 2 split the 110 dp badge into 22, 66 and 22 dp.
				LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.FILL_PARENT  ,2);
					
				LinearLayout masterTitleLayout = new LinearLayout(mContext);
				masterTitleLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				//设置布局的参数
				layoutParamsMaster.setMargins(0, 0, 10, 0);
				
				// The 10 px right margin spaces the badge from the achievement text.
				masterTitleLayout.setLayoutParams(layoutParamsMaster);
				
				
				
				
				 
				TextView masterTitle = new TextView(mContext);
				masterTitle.setLayoutParams(layoutParams);
				masterTitle.setText(mResult.getString("masterTitle"));
				masterTitle.setGravity(Gravity.CENTER);
				masterTitle.setTextColor(Color.WHITE);
				masterTitle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.umeng_comm_members_dstx_leftbg));
				masterTitleLayout.addView(masterTitle);
				
				LinearLayout.LayoutParams  layoutParams1 = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.FILL_PARENT  ,6);
 				
				TextView masterTypeName = new TextView(mContext);
				masterTypeName.setLayoutParams(layoutParams1);
				masterTypeName.setText(mResult.getString("predictionTypeName"));
				masterTypeName.setGravity(Gravity.CENTER);
				masterTypeName.setTextColor(Color.WHITE);
				// The dp value is converted to pixels by hand and passed with COMPLEX_UNIT_PX, so
				// it renders as 12 dp.
				masterTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext, 12));
				masterTypeName.setBackgroundColor(Color.parseColor("#f78486"));
				
				masterTitleLayout.addView(masterTypeName);
				
				LinearLayout.LayoutParams  layoutParams2 = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.FILL_PARENT  ,2);
				
				TextView ranking = new TextView(mContext);
				ranking.setLayoutParams(layoutParams2);
				ranking.setText(mResult.getString("ranking"));
				ranking.setTextColor(Color.WHITE);
				ranking.setGravity(Gravity.CENTER);
				ranking.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.umeng_comm_members_dstx_rightbg1));
				masterTitleLayout.addView(ranking);
				
				userMasterTitle.addView(masterTitleLayout);

				
				
				// The achievement text sits 30 dp right of the badge and keeps its natural width.
				LinearLayout.LayoutParams  layoutParamsW2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT );
				layoutParamsW2.setMargins(CommonUtils.dip2px(mContext, 30), 0, 0, 0);
				TextView masterTitleW2 = new TextView(mContext);
				masterTitleW2.setLayoutParams(layoutParamsW2);
				masterTitleW2.setTextColor(Color.parseColor("#EC292D"));
				masterTitleW2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext, 16));
				masterTitleW2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				
				masterTitleW2.setText(mResult.getString("achievement"));
				
				userMasterTitle.addView(masterTitleW2);
				
				userMasterTitle.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt"));
				
				// The JSON object is stored as the tag so gotoListPageListener can read
				// masterTitle on click; a missing key throws earlier and the row is not added.
				userMasterTitle.setTag(mResult);
				userMasterTitle.setOnClickListener(gotoListPageListener);
				
				userMasterTitleListLayout.addView(userMasterTitle);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	
 	

	/**
	 * 点击大咖称号，跳转到对应的榜单
	 */
	private View.OnClickListener gotoListPageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the JSON object set in makeUserMasterTitleView; a view without one
				// throws here and the catch only logs it.
				JSONObject jsonObject = (JSONObject) v.getTag();
				String masterTitle = jsonObject.getString("masterTitle");
				// Each of six single-character titles opens PredictionListActivity with a
				// list-type extra and writes a read flag of 1 under a key ending in
				// Constants.LOTTERY; any other title does nothing.
				if("人".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					// commit writes the flag synchronously before the listener returns.
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_RQ" + Constants.LOTTERY,  1);
					editor.commit();
				}else if("金".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_JB" + Constants.LOTTERY,  1);
					editor.commit();
				}else if("红".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_LH);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_LH" + Constants.LOTTERY,  1);
					editor.commit();
				}else if("月".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_YB);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_YB" + Constants.LOTTERY,  1);
					editor.commit();
				}else if("周".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_ZB);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_ZB" + Constants.LOTTERY,  1);
					editor.commit();
				}else if("期".equals(masterTitle) ){
					Intent intent = new Intent(mContext, PredictionListActivity.class);
					CommUser user = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_QB);
					intent.putExtra("user", user);
					mContext.startActivity(intent);
					
					SharedPreferences settings=  PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("PREDICTION_LIST_READ_QB" + Constants.LOTTERY,  1);
					editor.commit();
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
 
	

	/**
	 * 截取过长的文本
	 * 
	 * @param content
	 * @return
	 */
	protected String replaceBlank(String content) {

		// Delegates to subContent: at most 300 characters, then at most 7 lines.
		return subContent(content);
	}

	/**
	 * 切割字符串至300个字符
	 */
	protected String subContent(String Content) {
		// 首先300个字符进行显示
		if (Content.length() > 300) {
			// Cut by character count first, so the line rule below sees at most 300 characters.
			Content = Content.substring(0, 300);
		}
		return subContentByline(Content);
	}

	/**
	 * 根据回车分割文本
	 */
	protected String subContentByline(String Content) {

		// 根据回车分割
		String[] contentArray = Content.split("\n");
	 
		
		// Text with up to six lines is returned unchanged.
		if (contentArray.length > 6) {
			StringBuilder sb = new StringBuilder();
			// Keeps the first seven lines, joined by newlines, with "..." after the seventh; e.g.
			// eight lines give "l1\n…\nl6\nl7...".
			for (int i = 0; (i < contentArray.length) && (i <= 6); i++) {
				sb.append(contentArray[i]);
				if (i < 6) {
					sb.append("\n");
				}else{
					sb.append("..."); 
					break;
				}
			}
			
			Content = sb.toString();
		} 
		
		return Content;
	}
	
	/**
	 * Applies a theme-dependent base style to the whole string and then the emphasis style to each
	 * "start,end" entry, e.g. "0,4" emphasizes the first characters.
	 */
	public SpannableString makeformatString(String string,List<String> stringStyleList){
		
		SpannableString spannableString=new SpannableString(string);

		 try{
			 // Night theme is chosen by the global Constants.theme string.
			 if("NightTheme".equals(Constants.theme)) {
		    	 spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		     }else {
		    	 spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		     }
		    
		    // Each entry is a comma-separated pair of character offsets, start first.
		    for(String styleStr:stringStyleList){
		    	String[] start_end =styleStr.split(","); 
		    	int start = Integer.parseInt(start_end[0]);
		    	int end =Integer.parseInt(start_end[1]);
		    
		    	// SPAN_INCLUSIVE_INCLUSIVE lets the emphasis extend to text inserted at either end
		    	// of the range.
		    	spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize),
				    		start,
				    		end, 
				    		Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		    }
		 }catch(Exception e){
			 // A bad entry or an out-of-range index stops the loop; spans set before it stay in
			 // the returned string.
			 e.printStackTrace();
		 }
		
		 
		return spannableString;
		
	}

	/**
	 * Returns the cached text copy for this feed id when present; otherwise builds one from the
	 * topics, mentions and full text and caches it.
	 */
	private FeedItem buildTempFeed() {
		FeedItem item = null;
		if (mCacheArrayMap != null) {
			// The cache key is the feed id, so two holders sharing the map reuse one copy per
			// feed.
			item = mCacheArrayMap.get(mFeedItem.id);
		}
		if (item == null) {
			item = new FeedItem();
			item.topics = mFeedItem.topics;
			item.atFriends = mFeedItem.atFriends;
			item.text = mFeedItem.text;
			if (mCacheArrayMap != null) {
				// Cached only when a map was supplied; without one a fresh copy is built on every
				// bind.
				mCacheArrayMap.put(mFeedItem.id, item);
			}
		}
		return item;
	}

	/**
	 * Same as buildTempFeed but for the attached feed, keyed by its own id and with text shortened
	 * by replaceBlank.
	 */
	private FeedItem buildAddTempFeed() {
		FeedItem item = null;
		if (mCacheArrayMap != null) {
			item = mCacheArrayMap.get(mFeedItem.addFeed.id);
		}
		if (item == null) {
			item = new FeedItem();
			item.topics = mFeedItem.addFeed.topics;
			item.atFriends = mFeedItem.addFeed.atFriends;
			// The cut text is what gets cached, so the attached feed always shows the shortened
			// version.
			item.text = this.replaceBlank(mFeedItem.addFeed.text);
			if (mCacheArrayMap != null) {
				mCacheArrayMap.put(mFeedItem.addFeed.id, item);
			}
		}
		return item;
	}

	protected void setTypeIcon() {
		// 公告帖显示公告图标
		if (mFeedItem.type == 1) {
			// Only type 1 shows the announcement icon; other types keep the space with INVISIBLE.
			Drawable annouceIcon = ColorQueque.getDrawable("umeng_comm_discuss_announce");
			mFeedTypeImgView.setVisibility(View.VISIBLE);
			mFeedTypeImgView.setImageDrawable(annouceIcon);
		} else {
			mFeedTypeImgView.setVisibility(View.INVISIBLE);
		}

		// Cleared on every bind because the top and highlight icons are added as new views.
		mfeedTypeContainer.removeAllViews();
		// 置顶
		if (mFeedItem.isTop == 1) {
			ImageView topIcon = new ImageView(mContext);
			topIcon.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_ding"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			mfeedTypeContainer.addView(topIcon, layoutParams);
		}
		// 精华
		if (mFeedItem.tag == 1) {
			ImageView goodIcon = new ImageView(mContext);
			goodIcon.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_jing"));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// When both icons are present the highlight icon moves to the right edge so it does
			// not cover the top icon.
			if (mFeedItem.isTop == 1) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			mfeedTypeContainer.addView(goodIcon, layoutParams);
		}
	}

	/**
	 * 显示用户图标
	 */
	private void setUserIcon() {
		// Medals are drawn into muserTypeContainer only when enabled; when disabled the container
		// is left as it was.
		if (isShowMedals) {
			UserTypeUtil.SetUserType(mContext, mFeedItem.creator, muserTypeContainer);
		}
	}

	/**
	 * 设置用户的头像以及点击事件
	 */
	private void setupUserIcon(NetworkImageView userIconImageView, final CommUser user) {
		// A null creator or view leaves the avatar and its click handler unchanged.
		if (user == null || userIconImageView == null) {
			return;
		}

		// The display option depends on the creator's gender.
		ImgDisplayOption option = ImgDisplayOption.getOptionByGender(user.gender);
		userIconImageView.setImageUrl(user.iconUrl, option);

		userInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the creator's profile through the presenter, passing the container class
				// name set by setContainerClass.
				mPresenter.gotoUserInfoActivity(user, mContainerClzName, 0);
			}
		});
	}

	/**
	 * The main entry for binding: the presenter and action dialog get the item before
	 * bindFeedItemData runs, since click handlers set during binding go through them.
	 */
	public void setFeedItem(FeedItem feed) {
		mFeedItem = feed;
		mPresenter.setFeedItem(mFeedItem);

		// Holders built with the cache-only constructor have no dialog yet.
		if (mActionDialog == null) {
			mActionDialog = new FeedListActionDialog(mContext);
		}
		mActionDialog.setFeedItem(mFeedItem);
		mActionDialog.attachView(this);

		// Everything visible in the row is written from here.
		bindFeedItemData();
	}

	public FeedItem getFeedItem() {
		return mFeedItem;
	}

	public void setShareActivity(Activity activity) {
	}

	public void hideActionButtons() {
	}

	public void setOnItemViewClickListener(int type,
			com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> mItemViewClickListener2) {
		this.mItemViewClickListener = mItemViewClickListener2;
	}

	@Override
	public void loadMoreLike(List<Like> likesList) {

	}

 

	@Override
	public void favoriteFeedComplete(String feedId, boolean isColleted) {
		// Only the matching feed updates the dialog, since the holder may have been rebound before
		// the callback arrives.
		if (feedId.equals(mFeedItem.id)) {
			mActionDialog.updateFavoriteBtnState();
		}
	}

	@Override
	public void forbidUserComplete() {

	}

	@Override
	public void fetchDataComplete(FeedItem feedItem) {

	}

	@Override
	public void deleteFeedSuccess() {
	}

	@Override
	public void fetchFeedFaild() {

	}

	@Override
	public void showLoading(boolean show) {
	}

	@Override
	public void cancelForbidUserComplete() {
	}

	public void setOnUpdateListener(com.umeng.comm.core.listeners.Listeners.OnResultListener listener) {
		// Passes the listener on to the like presenter.
		mLikePresenter.setResultListener(listener);
	}

 

	@Override
	public void like(final String feedId, boolean isLiked) {
		// Ignores like results meant for another feed, which can arrive after the row was rebound.
		if (!mFeedItem.id.equals(feedId)) {
			return;
		}
		mFeedItem.isLiked = isLiked;

	}

 

	@Override
	public void updateLikeView(String feedId) { 
		CommonUtils.getLimitedCount(mFeedItem.likeCount); 
	}

	public void setShowDistance() {
		mIsShowDistance = true;
		// Shows the distance view now; the distance text itself is filled at the next bind.
		mDistanceTextView.setVisibility(View.VISIBLE);
	}
	
	// -----------------------------开始-------------------------gaolat发贴内容字段-----------------开始--------------------//

	public LinearLayout predictionFeedLayout;
	/**
	 * Attached-feed block, shown for type-2 posts that carry an addFeed with a non-empty id.
	 */
	public LinearLayout addPredictionFeedLayout;
	/**
	 * Shown in place of predictionTextLayout when the prediction charges a fee.
	 */
	public LinearLayout predictionFeedBuyLayout;

	// -----------------------------结束-------------------------gaolat发贴内容字段-----------------结束--------------------//

}
