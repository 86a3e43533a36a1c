/*
 * Builds the signed-in user's personal page and keeps it in step with two login states: the app's
 * own login (LoginConstant) and the community SDK session (CommonUtils/CommConfig). The content
 * layout is inflated once, and every clickable row shares the btclick dispatcher, which routes by
 * view id. The action-bar views are bound separately. On each start and resume, initview switches
 * between the login panel and the account panel. Server callbacks fill in counts, VIP details and
 * a time-limited promotion banner. Login workers, the award task and logout callbacks post message
 * codes to one Handler, which redraws the page. Receivers added in onStart and removed in onStop
 * also redraw it.
 */
package com.hz.LingLing.ui.gaolat;

import activeandroid.util.Log;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarex.pay.BuyCoinActivity;
import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.user.BlackUsersActivity;
import com.galtarex.user.FansUsersActivity;
import com.galtarex.user.FollowUsersActivity;
import com.galtarex.user.MyConsumptionRecordsActivity;
import com.galtarex.user.MyIncomeActivity;
import com.galtarex.user.MyUserAccountInfoActivity;
import com.galtarex.user.UserPermissionsActivity;
import com.galtarex.util.SerUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.ui.more.MoreActivity;
import com.hz.LingLing.uibase.GaolatbarbaseFragment;
import com.hz.coinsystem.AwardInterface;
import com.hz.coinsystem.AwardType;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.User;
import com.hz.coinsystem.ui.CoinsystemActivity;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.LoginConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.imitatelottery.ui.ImitateLotteryMainActivity;
import com.hz.lottery.util.GaolatUtil;
import com.hz.lottery.util.LotteryUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FollowedTopicActivity;
import com.umeng.comm.ui.activities.MyFavoritesActivity;
import com.umeng.comm.ui.activities.MyPurchaseFeedActivity;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.BlacklistUserFragment;
import com.umeng.common.ui.activities.AlbumActivity;
import com.umeng.common.ui.activities.SettingActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lifecycle hooks, the Handler and the broadcast receivers all end up calling initview. Any
 * new view must therefore be bound in setViewAndListener or initActionBarView before onStart runs.
 */
public class GaolatMainFragment extends GaolatbarbaseFragment
{

	/**
	 * These row views are looked up from contentRoot in setViewAndListener. Each one gets a
	 * btclick listener, and the click is dispatched on its view id.
	 */
	private  LinearLayout my_account ;
	private  LinearLayout my_album ;
	private  LinearLayout buy_masert_vip ;
	private  TextView user_record ;
	private  LinearLayout my_purchase_feed ;
	private  LinearLayout my_consumption_records ;
	private  LinearLayout my_income ;
	private  LinearLayout gaolat_download_row ;
	private  LinearLayout reward_gaolat ;
	private  LinearLayout gaolat_law_row ;
	private  LinearLayout gaolat_share_row ;
	private  LinearLayout gaolat_feedback_row ;
	private  LinearLayout gaolat_setting_row ;
	private  LinearLayout gaolat_logout_row ;
	private  LinearLayout system_notice ;
	private  LinearLayout my_favourite ;
	private  RelativeLayout my_coinsystem ;
	private  TextView my_coins_count ;
	private  LinearLayout gaolat_yaotequan_row ;
	private  LinearLayout my_signedsystem ;
	private  TextView gaolat_signin_award_tv ;
	private  TextView user_fans_count ;
	private  TextView user_follow_count ;
	private  TextView user_black_count ;
	private  TextView user_feed_count ;
	private  TextView user_prediction_count ;
	private  RelativeLayout my_message ;
	private  NetworkImageView user_gaolat_huodong_hf ;
	private  BlacklistUserFragment mBlacklistUserFragment ;
	
	/**
	 * Lives in the action bar, so it is found from mRootView in initActionBarView rather than from
	 * contentRoot.
	 */
	private RelativeLayout always_show_setting ;
	
	private ImageView always_show_setting_icon ;
	
	private LinearLayout gaolat_login_container_layout ;
	private LinearLayout gaolat_login_layout ;
	private LinearLayout gaolat_login_fromphone_layout ;
	private LinearLayout luck_draw ;
	
	private LinearLayout preferential_activities_layout; //优惠活动布局

	/**
	 * initview shows this panel when LoginConstant reports a login and hides it otherwise, always
	 * opposite to gaolat_login_container_layout.
	 */
	private LinearLayout gaolat_showafterlogin_layout ;
	
	/**
	 * Shown only when the community user has a non-empty id, so message entry points are hidden
	 * for accounts the community does not know.
	 */
	private LinearLayout message_line_layout;
	private LinearLayout login_user_opration_layout;
	/**
	 * Loaded in initActionBarView. Entries 0 to 4 are VIP card backgrounds with night-theme
	 * variants. Entries 11 to 14 are level-label backgrounds, picked by vipRoleId 1 to 4 in
	 * getUserInfo.
	 */
	protected Drawable ktvipNameBqbg1;
	protected Drawable ktvipNameBqbg0;
	protected Drawable ktvipNameBqbg11;
	protected Drawable ktvipNameBqbg12;
	protected Drawable ktvipNameBqbg13;
	protected Drawable ktvipNameBqbg14;
	protected Drawable ktvipNameBqbg2;
	protected Drawable ktvipNameBqbg3;
	protected Drawable ktvipNameBqbg4;
	
	Drawable userVipLevelIcon = null; //vipLevel图片
	private TextView userVipLevelText ;//vipType名称背景
	private LinearLayout vipInfoLayout; //vip会员信息
	private ImageView vipLevelIcon; //vipLevel图片
	private TextView vipTypeName; //vipType名称
	private TextView vipEndTime; //vipEndTime名称
	
	 /**
	  * Message codes for handler. Each one is handled on the thread that built the fragment, so
	  * background callbacks can post them and still touch views safely.
	  */
	 static final int POPLOADING = 1;
	 static final int CANCELLOADING = 2;
	 static final int AWARD = 3;
	 static final int RESETVIEW = 4;
	 static final int LOGINSUCCESSSNS = 5;
	 static final int LOGINSUCCESSPHONE = 6;
	 static final int LOGOUT = 7;
	 
	 /**
	  * Also used as the title of the loading dialog that POPLOADING opens.
	  */
	 @Override
	protected String getTitle() {
		return getString(R.string.activity_label_gaolatmain_null);
	}
	 
	 
	private LinearLayout headerImageViewLayout;
	private RoundImageView headerImageView;
	private TextView gaolatusernameTextView;
	private TextView gaolatnumberTextView;
	private View contentRoot;
	
	
	/**
	 * Inflates the page layout with a null parent and binds every content view through
	 * setViewAndListener. If either step throws, the error is only logged and whatever contentRoot
	 * holds is returned, which may be null or a partly bound tree.
	 */
	@Override
	protected View initContentvView() {
		try
		{
			LayoutInflater llInflater = null; 
			  // 声明一个LayoutInflater对象 
		    llInflater = getActivity().getLayoutInflater(); 
		    contentRoot = llInflater.inflate(R.layout.gaolat_main_new, null);
		    
		    // Must follow the inflate, because every lookup in setViewAndListener searches
		    // contentRoot.
		    setViewAndListener();
		}    
		catch ( Exception e) 
		{    
			e.printStackTrace();
			Log.w(e.getMessage());
		}
	    return contentRoot;
	}
	
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    
	
	/**
	 * Loads the theme-dependent VIP drawables and binds the action-bar views. initview and
	 * onResume use mBadgeView and my_message_icon, which are found here, so this must have run
	 * before onStart.
	 */
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		ktvipNameBqbg11 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg11");
		ktvipNameBqbg12 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg12");
		ktvipNameBqbg13 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg13");
		ktvipNameBqbg14 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg14");
		
		// Constants.theme is compared by value; any value other than "NightTheme" falls through to
		// the day drawables.
		if("NightTheme".equals(Constants.theme)){
			ktvipNameBqbg0 = ResFinder.getDrawable("gaolat_vip_bt_night_0");
			ktvipNameBqbg1 = ResFinder.getDrawable("gaolat_vip_bt_night_1");
			ktvipNameBqbg2 = ResFinder.getDrawable("gaolat_vip_bt_night_2");
			ktvipNameBqbg3 = ResFinder.getDrawable("gaolat_vip_bt_night_3");
			ktvipNameBqbg4 = ResFinder.getDrawable("gaolat_vip_bt_night_4");
		}else{
			ktvipNameBqbg0 = ResFinder.getDrawable("gaolat_vip_bt0");
			ktvipNameBqbg1 = ResFinder.getDrawable("gaolat_vip_bt1");
			ktvipNameBqbg2 = ResFinder.getDrawable("gaolat_vip_bt2");
			ktvipNameBqbg3 = ResFinder.getDrawable("gaolat_vip_bt3");
			ktvipNameBqbg4 = ResFinder.getDrawable("gaolat_vip_bt4");
		}
		
		
		// Hides the back, share and plain setting buttons and shows the record button, which has
		// no listener here.
		mRootView.findViewById(R.id.actionbar_back_bt).setVisibility(View.GONE);
		mRootView.findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
		mRootView.findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		
		Button recordbtn = (Button) mRootView.findViewById(R.id.actionbar_record_bt);
		recordbtn.setVisibility(View.VISIBLE);
		
		actionbar_area = (RelativeLayout) mRootView.findViewById(R.id.actionbar_area);
		
		// The visible settings entry is this layout; btclick routes its id to onUserSettingClick
		// after ensuring a community login.
		always_show_setting = (RelativeLayout) mRootView.findViewById(R.id.actionbar_setting);
		always_show_setting.setVisibility(View.VISIBLE);
		always_show_setting.setOnClickListener(new btclick());
		
		always_show_setting_icon = (ImageView) mRootView.findViewById(R.id.actionbar_setting_icon);
		
		my_message = (RelativeLayout) mRootView.findViewById(R.id.my_message);
		my_message.setVisibility(View.VISIBLE);
		my_message.setOnClickListener(new btclick());
		
		my_message_icon = (ImageView) mRootView.findViewById(R.id.my_message_icon);
		mBadgeView = (TextView) mRootView.findViewById(R.id.umeng_comm_badge_view);
	}
	
	private RelativeLayout actionbar_area ;
	
	private ImageView my_message_icon ;
	
	/**
	 * onStart has already drawn the page, but this draws it again. It also restarts both server
	 * fetches on every resume, so the banner and counts reflect changes made in screens opened
	 * from here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		initview();
		getFavourableActivityConfigInfo();
		getUserInfo();
		
		// The icons are chosen here on every resume rather than once, so a theme switch made
		// elsewhere shows up on return.
		if("NightTheme".equals(Constants.theme)){
			always_show_setting_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_set_icon3));
			my_message_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_wdxx_icon1));
		}else{
			always_show_setting_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_set_icon4));
			my_message_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_wdxx_icon2));
		}
				
	}
	
	/**
	 * Draws the page and then registers the receivers. onStop undoes the registration, using
	 * mReceiversRegistered to pair the two calls.
	 */
	@Override
	public void onStart() 
	{
		super.onStart();
		
		initview();
		registerInitSuccessBroadcast();
	}
	   
	   /**
	    * Built with the no-argument constructor, so it is bound to the looper of the thread that
	    * creates the fragment. Messages sent from AwardTask.doInBackground or from SDK callbacks
	    * are therefore handled there.
	    */
	   private Handler handler = new Handler() 
	{
    	@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
    		// Sent by AwardTask.onPreExecute; CANCELLOADING from onPostExecute closes the same
    		// dialog.
    		case POPLOADING:
				LotteryUtil.popLoadingDialog(getActivity(), getTitle().toString(), "请稍候。。。");
				break;
    		case CANCELLOADING:
    			LotteryUtil.dismissLoadingDialog();
				break;
    		// arg1 carries the award type from CoinSystem. Its note and value make the toast text:
    		// a type with value 5 shows its note followed by the reward text with 5.
    		case AWARD:
    			try 
    			{
	    			AwardType awardType = CoinSystem.getAwardTypeForType(msg.arg1);
	    			String message = awardType.getNote() + "奖励" + String.valueOf(awardType.getValue()) + "分";
	    			makeTextLong(message);
	    			// Type 0 is the daily sign-in started by onSigninClick. Only that type marks
	    			// the day as signed, refreshes the coin text, disables the row and stores the
	    			// timestamp that hasSignin reads.
	    			if (msg.arg1 == 0) 
	    			{
	    				gaolat_signin_award_tv.setText("已签");
	    				my_coins_count.setText("积分 "+ String.valueOf(CoinSystem.getUser().getCoinCount()));
	    				my_signedsystem.setEnabled(false);
	    				updateSignin();
	    			}
	    			else
	    			{
		    			// Any other award type resets the label to the unsigned text without
		    			// writing the sign-in timestamp.
		    			gaolat_signin_award_tv.setText("每日签到奖励");
	    			}
    			} 
    			catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
				break;
    		case RESETVIEW:
    			initview();
    			break;
    		// Posted by the third-party login worker. It first opens the community session and
    		// then redraws; an exception from the redraw is dropped.
    		case LOGINSUCCESSSNS:
    			tryLoginWeishequ();
    			try
    			{
	    			initview();
    			}
    			catch( Exception e)
    			{}
    			break;
    		case LOGINSUCCESSPHONE:
    			// A phone login only tries the community login when canAccessLundao allows it; the
    			// redraw happens either way.
    			if(LoginConstant.canAccessLundao())
    				tryLoginWeishequ();
    			initview();
    			break;
    		// Posted by both logout paths and by the community logout callback. The redraw shows
    		// the login panel once LoginConstant no longer reports a login.
    		case LOGOUT:
    			initview();
    			break;
			default:
				break;
			}
		}
	};
	
	
	 /**
	  * Set when the fragment is created and reassigned by initview, tryLoginWeishequ and every
	  * login callback in btclick. The navigation helpers read this field, not CommConfig, so it
	  * must be refreshed before they run.
	  */
	 CommUser loginedUser = CommConfig.getConfig().loginedUser;
	
	/**
	 * Replaced by onFetchUnReadMsg; initview reads it to size the badge.
	 */
	private MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;
    
    private TextView mBadgeView;
    
    /**
     * Set while the first-login config request is in flight. initview runs on both start and
     * resume, and this flag stops a second request from being sent.
     */
    private boolean mFirstLoginConfigPending = false;
    
    /**
     * True between registerInitSuccessBroadcast and onStop. It prevents unregistering a receiver
     * that Context does not hold, which would throw.
     */
    private boolean mReceiversRegistered = false;
	
	/**
	 * Redraws the whole page from current login state. When logged out it shows the login panel
	 * and resets every field, which also ends the community session. When logged in it fills name,
	 * avatar, id or status, coins, sign-in label and badge. It may also start the first-login
	 * config fetch and a profile fetch.
	 */
	public void initview() 
	{
		if(!LoginConstant.isLogin())
		{
			gaolat_login_container_layout.setVisibility(View.VISIBLE);
			gaolat_showafterlogin_layout.setVisibility(View.GONE);
			gaolat_logout_row.setVisibility(View.GONE);
			message_line_layout.setVisibility(View.GONE);
			// Runs on every logged-out redraw, so CommonUtils.logout is called repeatedly while
			// the user stays logged out.
			clearWeishequUserLayoutInfo();
		} 
		else
		{
			LingLingApplication.instance();
			LingLingApplication.addAlias(getContext());
			   
			gaolat_login_container_layout.setVisibility(View.GONE);
			gaolat_showafterlogin_layout.setVisibility(View.VISIBLE);
			gaolat_logout_row.setVisibility(View.VISIBLE);
			// A local copy that shadows the field. The first-login listener below captures this
			// object and clears isFirstTimeLogin on it.
			CommUser loginedUser = CommConfig.getConfig().loginedUser;
			if(loginedUser==null || TextUtils.isEmpty(loginedUser.id))
			{
				message_line_layout.setVisibility(View.GONE);	
			}
			else
			{
				message_line_layout.setVisibility(View.VISIBLE);	
				
				// The config fetch starts only if the user is marked first-time and no request is
				// pending.
				if(loginedUser.isFirstTimeLogin && !mFirstLoginConfigPending) //首次登录时显示配置的窗口
				{
					try
					{
					 mFirstLoginConfigPending = true;
					 CommunityUtil.getCommSDK(getActivity()).getSystemConfig("1", "0",
			                    "firstTimeLoginConfig", new Listeners.SimpleFetchListener<JsonResponse>() 
			                    {

			                        @SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
									@Override
			                        public void onComplete(JsonResponse response) {
			                        	// Cleared before the error check, so a failed response
			                        	// lets the next initview try again.
			                        	mFirstLoginConfigPending = false;
			                        	android.util.Log.d("", response.toString());
			                            if (NetworkUtils.handleResponseCheck(response)) {
			                                return;
			                            }
			                            try 
			                            {
			                            	JSONObject jso = response.mJsonObject;
			                            	// Expects a JSON array whose first element is a JSON
			                            	// string with a "value" key, and that value is itself
			                            	// JSON text. For example, systemConfigValueList
			                            	// holding "{\"value\":\"{...}\"}" yields the inner
			                            	// object shown by showWindow.
			                            	if(jso.has("systemConfigValueList"))
			                            	{
				                        		String resultinfo;
				                        		
				                        		JSONArray tmpopenvip= jso.getJSONArray("systemConfigValueList");
				                            	JSONObject tmpopenvipobj = new JSONObject(tmpopenvip.getString(0));
				                            	resultinfo = tmpopenvipobj.getString("value");
		                        		
		                        		// isFirstTimeLogin is cleared only after the window is
		                        		// handed to the host. A parse failure, or a host that is
		                        		// not MainViewpagerActivity, throws first and leaves the
		                        		// flag set for a retry.
		                        		JSONObject tjso = new JSONObject(resultinfo);
		                        		
		                        		((MainViewpagerActivity)getActivity()).showWindow(null, tjso);
		                        		loginedUser.isFirstTimeLogin= false;
			                            	}
			                            }
			                             catch (Exception e1) 
			                            {
											e1.printStackTrace();
										}
			                        }

			                        @Override
			                        public void onStart() 
			                        {

			                        }
			                    });
					}
					catch (Exception e) 
					{
						mFirstLoginConfigPending = false;
						e.printStackTrace();
					}
				}
			}
			
			//使用新的名字作为高拉名字
			this.loginedUser = CommConfig.getConfig().loginedUser;
			if(this.loginedUser != null)
			{
				// With a community session, an empty cached name triggers a profile fetch. The
				// name and avatar are filled in when it returns; otherwise the cached values are
				// shown at once.
				if(CommonUtils.isLogin(getActivity()))
				{
					if(TextUtils.isEmpty(this.loginedUser.name))
					{
						CommunityUtil.getCommSDK(getActivity()).fetchUserProfile(this.loginedUser.id, new Listeners.FetchListener<ProfileResponse>() 
						{
						    @Override
						    public void onStart() {}

						    @Override
						    public void onComplete(ProfileResponse response) {
						    
						        // A true result means the SDK has already handled the error, so
						        // nothing is drawn.
						        if (NetworkUtils.handleResponseAll(response)) {
						    
						            return;
						        }
						        
						        CommUser user = response.result;
						        // Name and icon are copied into the field only when the returned
						        // user has an id. The response user is saved to the database in
						        // either case.
						        if(!TextUtils.isEmpty(user.id))
						        {
						        	GaolatMainFragment.this.loginedUser.name =user.name;
						        	GaolatMainFragment.this.loginedUser.iconUrl=user.iconUrl;
						        	
						        	gaolatusernameTextView.setText(GaolatMainFragment.this.loginedUser.name);
									ImgDisplayOption option = ImgDisplayOption.getOptionByGender(GaolatMainFragment.this.loginedUser.gender);
									headerImageView.setImageUrl(GaolatMainFragment.this.loginedUser.iconUrl, option);
									headerImageViewLayout.setOnClickListener(new btclick());
						        	
						        }
						        
						        DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
						    }

						});
					}
					else
					{
						
						gaolatusernameTextView.setText(this.loginedUser.name);
						ImgDisplayOption option = ImgDisplayOption.getOptionByGender(this.loginedUser.gender);
						headerImageView.setImageUrl(this.loginedUser.iconUrl, option);
						headerImageViewLayout.setOnClickListener(new btclick());
					}
				}
				else //用第三方帐号登陆时应当取预设的缓存
				{
					if(LoginConstant.canAccessLundao())
					{
						String cachedName = LoginConstant.getLunDaoName();
						if(!GaolatUtil.isNullString(cachedName))
						{
							gaolatusernameTextView.setText(cachedName);
						}
						else if(!GaolatUtil.isNullString(this.loginedUser.name))
						{
							gaolatusernameTextView.setText(this.loginedUser.name);
							if(!GaolatUtil.isCorrectName(this.loginedUser.name))
							{	
								alertWrongUsername();
							}
						}
					}
					else
					{
						gaolatusernameTextView.setText("请使用第三方帐号登录");
					}
				}
				
				// With a coin-system user, the number line shows its id and the coin text its
				// count. Otherwise the line shows the status name indexed by loginedUser.status,
				// followed by seq.
				User coinuser = CoinSystem.getUser();
				if(coinuser != null)
				{
					String userid= String.valueOf(coinuser.getId());
					String userinfo="星河号:"+userid;
					gaolatnumberTextView.setText(userinfo);
					int coincount=coinuser.getCoinCount();	
					my_coins_count.setText("积分 "+ String.valueOf(coincount));
				}else{
					String userinfo="状态:"+Constants.STATUSNAME[this.loginedUser.status]+" "+this.loginedUser.seq;
					gaolatnumberTextView.setText(userinfo);
				}
				
			}
			
   			// hasSignin compares by calendar day, so the label switches back to unsigned after
   			// midnight without any write.
   			boolean has = hasSignin();
			if(has)
			{
				gaolat_signin_award_tv.setText("已签");
			}
			else
			{
				gaolat_signin_award_tv.setText("每日签到奖励");
			}
			
			// Notices are excluded from the badge. Example: total 7 with 2 notices gives 5, passed
			// through getLimitedCount. The badge appears only with a community session.
			if ((mUnreadMsg.unReadTotal - mUnreadMsg.unReadNotice) > 0  && CommonUtils.isLogin(getActivity())) 
			{
				mBadgeView.setVisibility(View.VISIBLE);
				mBadgeView.setText(CommonUtils.getLimitedCount(mUnreadMsg.unReadTotal - mUnreadMsg.unReadNotice));
			}else
			{
				mBadgeView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Puts every account field back to its logged-out look, using the same non-VIP card values as
	 * getUserInfo. It then ends the community session. Any exception stops the reset partway and
	 * is only printed.
	 */
	public void clearWeishequUserLayoutInfo(){
		try {
			mBadgeView.setVisibility(View.GONE);
			gaolatusernameTextView.setText("");
			gaolatnumberTextView.setText("");
			user_fans_count.setText("粉丝 "+"0");
			user_follow_count.setText("关注 "+"0");
			user_black_count.setText("黑名单 "+"0");
			user_feed_count.setText("主贴 "+"0");
			user_prediction_count.setText("预测 "+"0");
			my_coins_count.setText("积分 "+"0");
			gaolat_signin_award_tv.setText("每日签到奖励");
			
			vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0);
			vipTypeName.setText("开通星河会员");
			vipTypeName.setTextColor(Color.parseColor("#000000"));
			vipEndTime.setText("尊享超豪华特权");
			vipEndTime.setTextColor(Color.parseColor("#ff0000"));
			userVipLevelText.setText("");
			userVipLevelText.setVisibility(View.GONE);
			vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon0"));
			
			// Because initview calls this whenever LoginConstant reports no login, the community
			// session cannot outlive the app login on this page.
			CommonUtils.logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    /**
     * Fetches the current user's counters and VIP details and writes them into the views.
     * Responses the SDK flags as errors are dropped. Any missing key throws JSONException, which
     * is logged, so the views keep whatever was set before the failing key.
     */
    private void getUserInfo() {
        CommunityUtil.getCommSDK(getActivity()).getUserInfo(new Listeners.SimpleFetchListener<JsonResponse>() {
        	@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
            public void onComplete(JsonResponse response) {
            	android.util.Log.d("", response.toString());
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                try {
                	JSONObject jso = response.mJsonObject;
                	if(jso !=null){
                		// The payload sits under "data" as JSON text and is parsed a second time.
                		jso = new JSONObject(jso.getString("data"));
                		
                		Integer fansCount=jso.getInt("fansCount");
                		Integer followCount=jso.getInt("followCount");
                		Integer blackCount=jso.getInt("blackCount");
                		Integer feedCount=jso.getInt("feedCount");
                		Integer predictionFeedCount = jso.getInt("predictionFeedCount");
                		
                		user_fans_count.setText("粉丝 "+ CommonUtils.getLimitedCount(fansCount));
                		user_follow_count.setText("关注 "+ CommonUtils.getLimitedCount(followCount));
                		user_black_count.setText("黑名单 "+ CommonUtils.getLimitedCount(blackCount));
                		user_feed_count.setText("主贴 "+ CommonUtils.getLimitedCount(feedCount));
               		 user_prediction_count.setText("预测 "+ CommonUtils.getLimitedCount(predictionFeedCount));
                		
                		// Stays false unless vipInfo exists and reports a VIP user. The non-VIP
                		// defaults below then overwrite the card, so a lapsed VIP sees the non-VIP
                		// look again.
                		Boolean isVipUser = false;
                		if(jso.has("vipInfo")){
		               		JSONObject vipInfo = new JSONObject(jso.getString("vipInfo"));
		               		Boolean vipUser=vipInfo.getBoolean("isVipUser"); // 是否为VIP用户
		               		if(vipUser){
		               			isVipUser = true;
		               			vipTypeName.setText(vipInfo.getString("vipRoleName")+"会员"); //vip类型
			             		 // The role id is appended to the resource name: role 2 looks up
			             		 // the colour "user_ktvip_text2" and the icon "my_cwyh_icon2".
			             		 int ktvipTextColor0=ColorQueque.getColor("user_ktvip_text"+vipInfo.getString("vipRoleId")); //vip状态color
			             		vipTypeName.setTextColor(ktvipTextColor0);
			             		vipEndTime.setText(vipInfo.getString("vipEndTime")+"到期"); //vip到期时间
			             		vipEndTime.setTextColor(Color.parseColor("#999999"));
			             		
			             		userVipLevelText.setVisibility(View.VISIBLE); 
		               			userVipLevelText.setText(vipInfo.getString("vipRoleName")); //用户等级 
		               			int ktvipTextColor = ColorQueque.getColor("user_ktvip_text"+vipInfo.getString("vipRoleId")); //用户等级颜色
		               			userVipLevelText.setBackgroundColor(ktvipTextColor); 
		               			gaolatusernameTextView.setTextColor(ktvipTextColor);
		               			int vipRoleId = vipInfo.getInt("vipRoleId");
		               			// Roles 0 to 4 each set a card and label background. Any other
		               			// role id keeps the plain colour set above and leaves the card
		               			// background unchanged.
		               			if(vipRoleId==0){
		               				userVipLevelText.setBackgroundColor(ktvipTextColor);
		               				vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0);
		               			}else if(vipRoleId==1){
		               				userVipLevelText.setBackgroundDrawable(ktvipNameBqbg11); //VIP用户等级
		               				vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg1); //VIP用户背景色
		               			}else if(vipRoleId==2){
		               				userVipLevelText.setBackgroundDrawable(ktvipNameBqbg12);
		               				vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg2);
		               			}else if(vipRoleId==3){
		               				userVipLevelText.setBackgroundDrawable(ktvipNameBqbg13);
		               				vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg3);
		               			}else if(vipRoleId==4){
		               				userVipLevelText.setBackgroundDrawable(ktvipNameBqbg14);
		               				vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg4);
		               			}
		             		vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon"+vipInfo.getString("vipRoleId"))); //VIP用户等级Icon
                		   }
                		}
                		if(!isVipUser){
    	                 	vipTypeName.setText("开通星河会员"); //非vip类型
    	             		vipTypeName.setTextColor(Color.parseColor("#000000")); //非vip状态color
    	             		vipEndTime.setText("尊享超豪华特权"); //非vip到期时间
    	             		vipEndTime.setTextColor(Color.parseColor("#ff0000"));
    	             		userVipLevelText.setText(""); //非vip等级
    	             		userVipLevelText.setVisibility(View.GONE); //非vip等级vip类型
    	             		vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon0")); //非vip icon
    	             		vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0); //非vip背景
    	                }
                	}
            	} catch (Exception e) {
                	Log.e("获取登录用户信息", "获取登录用户信息失败");
                }
            }
        	

            @Override
            public void onStart() {
                
            }
        	
        });
    }
    
    /**
     * Runs gotoJump only with a community session. When logged out it starts the SDK login and
     * continues only if the login reports code 0.
     */
    private void activityJump(View view) {
		
		if(!CommonUtils.isLogin(getContext())) // 未登录
		{
			CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
				@Override
				public void onStart() {

				}
				@Override
				public void onComplete(int stCode, CommUser userInfo) {
					if (stCode == 0) {
						gotoJump(view);
					}
				}
			});
		}else{
			gotoJump(view);
		}
	}
	
	// 优惠活动界面跳转
	private void gotoJump(View view) {
		// Reads the activity config that getFavourableActivityConfigInfo stored as the view's tag.
		// activityType "1" opens coin purchase, "2" VIP purchase, "3" nothing, and "4" a web page
		// from activityConfigThree. A missing type becomes "" and matches none of them.
		try{
			JSONObject openType = (JSONObject)view.getTag();
    		String activityType = ""; //获取活动界面类型
    		if(openType.has("activityType")){
    			activityType = openType.getString("activityType");
    		}
			if("1".equals(activityType)){ // 购币界面
				Intent link = new Intent(getActivity(), BuyCoinActivity.class);
	            link.putExtra("user", loginedUser);
	            startActivity(link);
			}else if("2".equals(activityType)){ //购买VIP会员界面
				Intent link = new Intent(getActivity(), BuyMasertVipActivity.class);
	            link.putExtra("user", loginedUser);
	            startActivity(link);
			}else if("3".equals(activityType)){
				
			}else if("4".equals(activityType)){ //H5页面
				String webLink = "";
				if(openType.has("activityConfigThree")){
					webLink = openType.getString("activityConfigThree");
				}
				// An empty or absent link opens nothing, so a type 4 config without
				// activityConfigThree makes the banner a no-op.
				if(!TextUtils.isEmpty(webLink)){
					Intent intent_weblink = new Intent(getActivity(),
	                        WebViewActivity.class);
					intent_weblink.putExtra("url", webLink);
		            startActivity(intent_weblink);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    
    // 获取优惠活动配置信息
    private void getFavourableActivityConfigInfo() {
    	
        // Shows the promotion banner only while the current local time lies between
        // activityStartTime and activityEndTime, then wires its click to activityJump.
        CommunityUtil.getCommSDK(getActivity()).getFavourableActivityConfigInfo(new Listeners.SimpleFetchListener<JsonResponse>() {

            @SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
			@Override
            public void onComplete(JsonResponse response) {
            	android.util.Log.d("", response.toString());
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                try {
                	// Hidden first, so an in-range config is the only thing that shows it. An
                	// error response returns before this line and leaves the banner as it was.
                	preferential_activities_layout.setVisibility(View.GONE);
                	JSONObject jso = response.mJsonObject;
                	if(jso!= null && jso.has("activityConfig")) {
                    	JSONObject config = jso.getJSONObject("activityConfig");
                    	if(config != null) {
                    		String startTime = config.getString("activityStartTime");
                    		String endTime = config.getString("activityEndTime");
                    		String time = SerUtils.date2string(Calendar.getInstance().getTime(),"yyyy-MM-dd HH:mm:ss");
                    		// The times are compared as strings. This orders correctly only
                    		// because the local time uses the same fixed-width "yyyy-MM-dd
                    		// HH:mm:ss" layout the server values are expected to use.
                    		if(time.compareTo(startTime) >= 0 && time.compareTo(endTime) <= 0) {
                            	preferential_activities_layout.setVisibility(View.VISIBLE);
                    			String htfPath = config.getString("activityConfigTwo");
                        		// Any path not starting with "http" gets "http:" prefixed, so a
                        		// scheme-relative "//host/img.png" becomes loadable.
                        		if(!htfPath.startsWith("http")) {
                        			htfPath = "http:"+htfPath;
                        		}
                        		user_gaolat_huodong_hf.setImageUrl(htfPath);
                            	// The whole config object becomes the tag that gotoJump reads on
                            	// click.
                            	preferential_activities_layout.setTag(config);
                            	preferential_activities_layout.setOnClickListener(new View.OnClickListener() {
                    				@Override
                    				public void onClick(View v) {
                    					activityJump(v);
                    				}
                    			});
                            }
                    	}
                    }
            	} catch (Exception e) {
                	Log.e("获取优惠活动配置信息", "获取优惠活动配置信息失败");
                }
            }

            @Override
            public void onStart() {
                
            }
        });
    }
    
    
    /**
     * Opens the VIP permissions page for the current field user; a failed start is only printed.
     */
    private void gotoUserPermissionsActivity() {
        try {
	    	Intent link = new Intent(getActivity(), UserPermissionsActivity.class);
			link.putExtra("user", loginedUser);
	    	getActivity().startActivity(link);
	    } catch (Exception e) { 
	    	e.printStackTrace();
		}
	}

	/**
	 * Binds every content view from contentRoot and attaches a new btclick to each clickable one.
	 * The listener holds no state and dispatches on the view id. The views in the promotion and
	 * VIP groups are looked up by resource name through ResFinder rather than by R.id.
	 */
	private void setViewAndListener() 
	{
		gaolatusernameTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatusername);
		gaolatusernameTextView.setOnClickListener(new btclick());
		gaolatnumberTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatnumber);
		
		headerImageView = (RoundImageView) contentRoot.findViewById(R.id.umeng_comm_user_header);
		headerImageViewLayout = (LinearLayout) contentRoot.findViewById(R.id.umeng_comm_user_header_layout);
		
		my_coinsystem = (RelativeLayout) contentRoot.findViewById(R.id.my_coinsystem);
		my_coinsystem.setOnClickListener(new btclick());
		my_coins_count = (TextView) contentRoot.findViewById(R.id.my_coins_count);
		
		gaolat_yaotequan_row = (LinearLayout) contentRoot.findViewById(R.id.gaolat_yaotequan_row);
		gaolat_yaotequan_row.setOnClickListener(new btclick());
		
		my_signedsystem = (LinearLayout) contentRoot.findViewById(R.id.my_signedsystem);
		my_signedsystem.setOnClickListener(new btclick());
		gaolat_signin_award_tv = (TextView)contentRoot.findViewById(R.id.gaolat_signin_award_tv); //每日签到
		
		user_fans_count = (TextView) contentRoot.findViewById(R.id.user_fans_count);
		user_fans_count.setOnClickListener(new btclick());
		user_follow_count = (TextView) contentRoot.findViewById(R.id.user_follow_count);
		user_follow_count.setOnClickListener(new btclick());
		user_black_count = (TextView) contentRoot.findViewById(R.id.user_black_count);
		user_black_count.setOnClickListener(new btclick());
		user_feed_count = (TextView) contentRoot.findViewById(R.id.user_feed_count);
		user_feed_count.setOnClickListener(new btclick());
		user_prediction_count = (TextView) contentRoot.findViewById(R.id.user_prediction_count);
		user_prediction_count.setOnClickListener(new btclick());
		user_record = (TextView) contentRoot.findViewById(R.id.user_record);
		user_record.setOnClickListener(new btclick());
		
		my_account = (LinearLayout) contentRoot.findViewById(R.id.my_account);
		my_account.setOnClickListener(new btclick());
		
		my_favourite = (LinearLayout) contentRoot.findViewById(R.id.my_favourite);
		my_favourite.setOnClickListener(new btclick());
		
		my_album = (LinearLayout) contentRoot.findViewById(R.id.my_album);
		my_album.setOnClickListener(new btclick());
		
        buy_masert_vip = (LinearLayout)contentRoot.findViewById(R.id.buy_masert_vip);
        buy_masert_vip.setOnClickListener(new btclick());
        
		my_purchase_feed = (LinearLayout) contentRoot.findViewById(R.id.my_purchase_feed);
		my_purchase_feed.setOnClickListener(new btclick());
		
		my_consumption_records = (LinearLayout) contentRoot.findViewById(R.id.my_consumption_records);
		my_consumption_records.setOnClickListener(new btclick());
		
		my_income = (LinearLayout) contentRoot.findViewById(R.id.my_income);
		my_income.setOnClickListener(new btclick());
		
        reward_gaolat = (LinearLayout)contentRoot.findViewById(R.id.reward_gaolat);
        reward_gaolat.setOnClickListener(new btclick());
        
		luck_draw = (LinearLayout) contentRoot.findViewById(R.id.luck_draw);
		luck_draw.setOnClickListener(new btclick());
		
		gaolat_download_row = (LinearLayout) contentRoot.findViewById(R.id.gaolat_download_row);
		gaolat_download_row.setOnClickListener(new btclick());

		system_notice = (LinearLayout) contentRoot.findViewById(R.id.system_notice);
		system_notice.setOnClickListener(new btclick());
		
		gaolat_setting_row = (LinearLayout) contentRoot.findViewById(R.id.system_setting);
		gaolat_setting_row.setOnClickListener(new btclick());
		
		gaolat_share_row = (LinearLayout) contentRoot.findViewById(R.id.share_to_other);
		gaolat_share_row.setOnClickListener(new btclick());
		
		gaolat_feedback_row = (LinearLayout) contentRoot.findViewById(R.id.contact_customer_service);
		gaolat_feedback_row.setOnClickListener(new btclick());
		
		gaolat_login_container_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_login_container_layout);
		
		gaolat_login_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_login_layout);
		gaolat_login_layout.setOnClickListener(new btclick());
		gaolat_login_fromphone_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_login_fromphone_layout);
		gaolat_login_fromphone_layout.setOnClickListener(new btclick());
		
		gaolat_logout_row = (LinearLayout) contentRoot.findViewById(R.id.system_logout);
		gaolat_logout_row.setOnClickListener(new btclick());
		
		gaolat_showafterlogin_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_showafterlogin_layout);
		
		gaolat_law_row = (LinearLayout) contentRoot.findViewById(R.id.gaolat_law_row);
		gaolat_law_row.setOnClickListener(new btclick());
		
		message_line_layout  = (LinearLayout) contentRoot.findViewById(R.id.message_line_layout);
		login_user_opration_layout  = (LinearLayout) contentRoot.findViewById(R.id.login_user_opration_layout);
		
        //优惠活动
        preferential_activities_layout = (LinearLayout) contentRoot.findViewById(ResFinder.getId("preferential_activities_layout"));
        user_gaolat_huodong_hf = (NetworkImageView) contentRoot.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
        
        // vip用户信息等级
    	userVipLevelText = (TextView) contentRoot.findViewById(ResFinder.getId("user_vip_level_text"));
    	vipInfoLayout = (LinearLayout) contentRoot.findViewById(ResFinder.getId("vip_info_layout"));
    	vipInfoLayout.setOnClickListener(new btclick());
    	vipLevelIcon = (ImageView) contentRoot.findViewById(ResFinder.getId("vip_level_icon"));
        vipTypeName = (TextView) contentRoot.findViewById(ResFinder.getId("vip_type_name"));
        vipEndTime = (TextView) contentRoot.findViewById(ResFinder.getId("vip_end_time"));
        
	}
	
	/**
	 * Opens the community session. On success it redraws the name and avatar from the fresh
	 * CommConfig user and stores that name for initview's fallback. It then reloads the counters.
	 * Login errors go to processLoginFail; other exceptions are dropped.
	 */
	private void tryLoginWeishequ() 
	{
		//获取头像Layout
		try
		{
			CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {
				@Override
				public void onComplete(LoginResponse response) 
				{
					
					 // 错误处理和提示
			        if (response.errCode != 0) {
			        	CommunityUtil.processLoginFail(getActivity(), response);
			            return;
			        }
			        try
			         {
				        //登陆成功处理
				        loginedUser = CommConfig.getConfig().loginedUser;
						// The views are looked up again from contentRoot rather than relying on
						// the fields set in setViewAndListener.
						gaolatusernameTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatusername);
							gaolatusernameTextView.setText(loginedUser.name);
						
						gaolatusernameTextView.setOnClickListener(new btclick());
						
						// Saved for initview, which shows this cached name when there is no
						// community session.
						LoginConstant.setLunDaoName(loginedUser.name);
						
						headerImageViewLayout = (LinearLayout) contentRoot.findViewById(R.id.umeng_comm_user_header_layout);
						headerImageView = (RoundImageView) contentRoot.findViewById(R.id.umeng_comm_user_header);
						
						ImgDisplayOption option = ImgDisplayOption.getOptionByGender(loginedUser.gender);
						headerImageView.setImageUrl(loginedUser.iconUrl, option);
						headerImageViewLayout.setOnClickListener(new btclick());
						getUserInfo();
			        }
			        catch(Exception e)
			        {}
				}
			});
		}
        catch(Exception e)
        {}
	}

	/**
	 * Warns that the name format will block community login. Both buttons only close the dialog,
	 * and nothing here opens a rename screen.
	 */
	private void alertWrongUsername() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() , AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle( R.string.app_name );
		builder.setMessage( "用户名格式不对，请修改用户名，" +
							"\n否则无法登陆论道社区!" );
		builder.setPositiveButton( "修改用户名" , new DialogInterface.OnClickListener() 
		{
			public void onClick( DialogInterface dialog , int which ) 
			{
				dialog.dismiss();
			}
		} );
		builder.setNegativeButton( R.string.dialog_cancel , new DialogInterface.OnClickListener() 
		{
			public void onClick( DialogInterface dialog , int which ) 
			{
				dialog.dismiss();
			}
		} );
		Dialog mDialog = builder.create();
		mDialog.show();
	}
	
	  private void onUserSettingClick() {
	        startActivity(new Intent(getActivity(), SettingActivity.class));
	    }
	  
	  /**
	   * Reached from the my_coinsystem row; it opens the lottery game screen.
	   */
	  private void onEarnCoinClick() {
		  startActivity(new Intent(getActivity(), ImitateLotteryMainActivity.class));
	  }
	    
	    /**
	     * Each helper from here to onAccountClick shares one guard. Without a field user that has
	     * a non-empty id, it shows a prompt to log in with a third-party account and returns.
	     * Otherwise it starts the target screen with the user as the "user" extra.
	     */
	    private void onFansClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), FansUsersActivity.class);
	        intent.putExtra("user", loginedUser);
	        intent.putExtra("user_id", loginedUser.id);
	        startActivity(intent);
	    }

	    private void onFollowClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), FollowUsersActivity.class);
	        intent.putExtra("user", loginedUser);
	        intent.putExtra("user_id", loginedUser.id);
	        startActivity(intent);
	    }

	    /**
	     * The badge is hidden before the guard, so it disappears even when the user is then
	     * refused.
	     */
	    private void onMessageClick() {
	    	
            if (mBadgeView != null) {
            	mBadgeView.setVisibility(View.INVISIBLE);
            }
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	        	AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), NewMsgActivity.class);
	        intent.putExtra("user", loginedUser);
	        intent.putExtra("user", loginedUser);
	        startActivity(intent);
	    }
	    
	    private void onFavouriteClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent link = new Intent(getActivity(), MyFavoritesActivity.class);
	        link.putExtra("user", loginedUser);
	        startActivity(link);
	    }

	    private void onPurchaseFeedClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), MyPurchaseFeedActivity.class);
	        intent.putExtra("user", loginedUser);
	        startActivity(intent);
	    }
	    
	    private void onMyConsumptionRecordsClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), MyConsumptionRecordsActivity.class);
	        intent.putExtra("user", loginedUser);
	        startActivity(intent);
	    }
	    
	    private void onMyIncomeClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), MyIncomeActivity.class);
	        intent.putExtra("user", loginedUser);
	        startActivity(intent);
	    }

	    private void onAlbumClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	            AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), AlbumActivity.class);
	        intent.putExtra("user", loginedUser);
	        intent.putExtra("user_id", loginedUser.id);
	        startActivity(intent);
	    }
	    
	    private void onAccountClick() {
	        if (loginedUser == null || TextUtils.isEmpty(loginedUser.id)) {
	        	AlertDialog mDialog = new AlertDialog.Builder(getActivity(),  AlertDialog.THEME_HOLO_LIGHT).create();
				mDialog.setMessage("请使用第三方账号登录");
				mDialog.show();
				return;
	        }
	        Intent intent = new Intent(getActivity(), MyUserAccountInfoActivity.class);
	        intent.putExtra("user", loginedUser);
	        startActivity(intent);
	    }
		/**
		 * Unlike the guarded helpers, this starts the purchase screen with whatever the field
		 * holds.
		 */
		private void onBuyMasertVipClick() {
			Intent intent = new Intent(getActivity(), BuyMasertVipActivity.class);
			intent.putExtra("user", loginedUser);
			startActivity(intent);
		}
	    /**
	     * Uses the user read fresh from CommConfig rather than the field. The recipient is passed
	     * as the fixed id and name extras.
	     */
	    private void onRewardGaolatClick() {
	        Intent intent = new Intent(getActivity(), RewardUserFeedActivity.class);
	        CommUser mLoginUser = CommConfig.getConfig().loginedUser;
	        intent.putExtra("REWARD_TYPE", Constants.REWARD_GAOLAT);
	        intent.putExtra("user", mLoginUser);
	        intent.putExtra("TO_USER_ID", "gaolat_system_user_account_id"); 
	        intent.putExtra("TO_USER_NAME", "星河奖表");
	        startActivity(intent);
	    }
	    
	    /**
	     * Reads loginedUser.id directly, so it expects the field to be non-null. The login
	     * callback in btclick sets it before calling here.
	     */
	    private void onMyBlackListClick() {
	        Intent intent = new Intent(getActivity(), BlackUsersActivity.class);
	        intent.putExtra("user", loginedUser);
	        intent.putExtra("user_id", loginedUser.id);
	        startActivity(intent);
	    }

	    @SuppressWarnings("unused")
		private void onMyTopicListClick() {
	        Intent intent = new Intent(getActivity(), FollowedTopicActivity.class);
	        intent.putExtra("user_id", loginedUser.id);
	        startActivity(intent);
	    }

	    /**
	     * Opens the notice page at the fixed WEB_LINK_GLGG URL in the in-app web view.
	     */
	    private void onSystemNoticeClick() {
	    	Intent link = new Intent(getActivity(), WebViewActivity.class);
			link.putExtra("url", Constants.WEB_LINK_GLGG);
			
			startActivity(link);
	    }

	    private void onCoinSystemClick() {
			startActivity(new Intent(getActivity().getApplicationContext(),
					CoinsystemActivity.class));
		}

		/**
		 * Started from the host activity with request code 1, so the result goes to the activity
		 * rather than to this fragment.
		 */
		private void onSettingClick() {
			Intent intent = new Intent(getActivity().getApplicationContext(), MoreActivity.class);
			
			getActivity().startActivityForResult(intent, 1);
		}
		
		/**
		 * Any failure to start the web view is silently ignored.
		 */
		private void onLawClick() {
			try {
				Intent link = new Intent(getActivity(), WebViewActivity.class);
		    	link.putExtra("url", Constants.WEB_LINK_USER_AGREEMENT);
		    	startActivity(link);
			} catch (Exception e) {
			}
		}

	    /**
	     * Logs out of the app and then of the community. The row is disabled for 1000 ms to block
	     * repeat taps. Third-party logins are revoked first, and umdelAuthListener finishes the
	     * local logout. Phone logins are ended at once. The community logout callback broadcasts
	     * the logout and posts LOGOUT, so the page may be redrawn twice.
	     */
	    private void onLogoutClick() {
    	
    		gaolat_logout_row.setClickable(false);
			handler.postDelayed(new Runnable() {
	        	@Override
	        	public void run() {
	        		gaolat_logout_row.setClickable(true);
	        	}
	        }, 1000);
			
			if(!LoginConstant.isLoginFromPhone())
			{
				// The stored platform name is matched against QQ, SINA and WEIXIN by their enum
				// strings. A null name skips revocation entirely. Any other name leaves media null
				// and still calls deleteOauth.
				String tmpstr = LoginConstant.getCurrentLoginPlatform();
				SHARE_MEDIA media = null;
				if(tmpstr != null)
				{
					if(tmpstr.equals(SHARE_MEDIA.QQ.toString()))  
					{
						media = SHARE_MEDIA.QQ;
					}
					else if(tmpstr.equals(SHARE_MEDIA.SINA.toString())) 
					{
						media = SHARE_MEDIA.SINA;
					}
					else if(tmpstr.equals(SHARE_MEDIA.WEIXIN.toString())) 
					{
						media = SHARE_MEDIA.WEIXIN;
					}
					UMShareAPI.get(LingLingApplication.instance()).deleteOauth(getActivity(), media, umdelAuthListener);
			  
				}
			}
			else //手机登录方式
			{
				LoginConstant.logoutProcess();
		        handler.sendEmptyMessage(LOGOUT);
			}
			
			 // Runs on both paths regardless of which platform branch was taken.
			 CommunitySDKImpl.getInstance().logout(getActivity(), new com.umeng.comm.core.login.LoginListener() {
		            @Override
		            public void onStart() {}

		            @Override
		            public void onComplete(int stCode, CommUser userInfo) {
		                // 发出登出成功的通知
		                BroadcastUtils.sendUserLogoutBroadcast(getActivity());
		                handler.sendEmptyMessage(LOGOUT);
		            }
		        });

	    }
	    
	    /**
	     * Asks for confirmation first. Only the positive button runs the phone login worker, whose
	     * doAfterLogin posts LOGINSUCCESSPHONE so the redraw happens on the handler thread. The
	     * layout is not clickable for 1000 ms after the tap.
	     */
	    private void onLoginfromphoneClick() {
	    	gaolat_login_fromphone_layout.setClickable(false);
	    	handler.postDelayed(new Runnable() {
	        	@Override
	        	public void run() {
	        		gaolat_login_fromphone_layout.setClickable(true);
	        	}
	        }, 1000);
			
        	AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() , AlertDialog.THEME_HOLO_LIGHT);
    		builder.setTitle( R.string.app_name );
    		builder.setMessage( "新用户将无法在论道发布信息。\n推荐使用登录功能!" );
    		builder.setPositiveButton( "直接使用" , new DialogInterface.OnClickListener() 
    		{
    			public void onClick( DialogInterface dialog , int which ) 
    			{
    				LoginConstant.LoginWorkerListener ll =
    						new LoginConstant.LoginWorkerListener() 
			    	{
						@Override
						public void doAfterLogin(){
							handler.sendEmptyMessage(LOGINSUCCESSPHONE);
						}
			    	};
					LoginConstant.LoginWorker mloginWorker = 
									new LoginConstant.LoginWorker(getActivity(), ll);
    				
    				 mloginWorker.loginFromPhoneProcess();
    		
    				dialog.dismiss();
    			}
    		} );
    		builder.setNegativeButton( R.string.dialog_cancel , new DialogInterface.OnClickListener() 
    		{
    			public void onClick( DialogInterface dialog , int which ) 
    			{
    				dialog.dismiss();
    			}
    		} );
    		Dialog mDialog = builder.create();
    		mDialog.show();
	    }
	    
	    /**
	     * Starts the third-party login worker directly. On completion it posts LOGINSUCCESSSNS,
	     * which opens the community session and redraws. Repeat taps are blocked for 1000 ms.
	     */
	    private void onLoginClick() {
    		gaolat_login_layout.setClickable(false);
        	handler.postDelayed(new Runnable() {
	        	@Override
	        	public void run() {
	        		gaolat_login_layout.setClickable(true);
	        	}
	        }, 1000);
        	
        	
        	LoginConstant.LoginWorkerListener ll =
    							new LoginConstant.LoginWorkerListener() 
	    	{
				@Override
				public void doAfterLogin(){
					handler.sendEmptyMessage(LOGINSUCCESSSNS);
				}
	    	};
			LoginConstant.LoginWorker mloginWorker = 
							new LoginConstant.LoginWorker(getActivity(), ll);
        	
			 mloginWorker.loginProcess();
			
	    }
	    
	    /**
	     * Opens the share panel with a web card built from the short logon title, the bundled logo
	     * thumbnail and the fixed promotion text. Any exception is dropped silently.
	     */
	    private void onShareClick() {
	    	
	    	try
	    	{
		    	String shareContent = "星河七星彩奖表真好玩，水平一流星河。你也来试一下吧，保证有惊喜哦\n" 
		    					+ SnsConstant.adLogon;
		    	UMImage localImage = new UMImage(getActivity().getApplicationContext(), R.drawable.logo_share);
				gaolat_share_row.setClickable(false);
				handler.postDelayed(new Runnable() {
		        	@Override
		        	public void run() {
		        		gaolat_share_row.setClickable(true);
		        	}
		        }, 1000);
		        
				UMWeb web = new UMWeb("http://www.xinghe.example");
				web.setTitle(SnsConstant.shortLogon);//标题
				web.setThumb(localImage);  //缩略图
				web.setDescription(shareContent);//描述
				
				SnsConstant.getShareAction(getActivity()).withMedia(web).open();
	    	}
	    	catch(Exception e)
	    	{
	    		
	    	}
	    }
	    
	    /**
	     * Builds the draw URL from WEB_LUCK_DRAW_URL. With no query string it appends
	     * "?client=app&lottery=L&userId=U". With an existing "?" it appends only
	     * "&lottery=L&userId=U". The userId part is omitted when no community user is set.
	     */
	    private void onLuckDrawClick() {
	    	
	    	try
	    	{
		    	Intent link = new Intent(getActivity(), WebViewActivity.class);
		    	CommUser mLoginUser = CommConfig.getConfig().loginedUser;
		    	String userIdUrl = "";
		    	if(mLoginUser != null){
		    		userIdUrl = "&userId=" + mLoginUser.id;
		    	}
		    	String webPath =Constants.WEB_LUCK_DRAW_URL;
		    	if(webPath.contains("?")){
		    		webPath += "&lottery=" + Constants.LOTTERY +userIdUrl;
		    	}else{
		    		webPath += "?client=app&lottery=" + Constants.LOTTERY +userIdUrl;
		    	}
		    	
		    	link.putExtra("url", webPath);
		    	this.startActivity(link);
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	    /**
	     * The "feadbackurl" online parameter wins when non-empty; otherwise the built-in chat URL
	     * is used. The URL is handed to ACTION_VIEW so the system picks the app that opens it.
	     */
	    private void onFeedback() {
		        String feedbackurl=OnlineConfig.instance().getConfigparams("feadbackurl", "");
		        if (TextUtils.isEmpty(feedbackurl)) {
		            feedbackurl = "http://wpa.qq.com/msgrd?v=3&uin=10000&site=qq&menu=yes";
		        }
		        
		        
		        Uri uri = Uri.parse(feedbackurl);
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
		}
	    
	
	/**
	 * 获取未读的私信和通知
	 *
	 * @param unReadMsg
	 */
	public void onFetchUnReadMsg(MessageCount unReadMsg) {
	    // Stores the count for later redraws. Unlike initview, it shows the full total including
	    // notices. When the total is 0 it leaves the badge's visibility unchanged.
	    mUnreadMsg = unReadMsg;
	    if (mUnreadMsg.unReadTotal > 0) {
	        mBadgeView.setVisibility(View.VISIBLE);
	        mBadgeView.setText("" + (mUnreadMsg.unReadTotal));
	    }
	}
	
	
    /**
     * Awards coins off the main thread. The pre and post hooks post POPLOADING and CANCELLOADING.
     * The award callback posts AWARD with the awarded type in arg1, and the handler turns that
     * into the toast and sign-in state.
     */
    private class AwardTask extends AsyncTask<Integer, Void, Void> {
     	 
        @Override
        protected void onPreExecute() {
        	//显示一个进度条
        	handler.sendEmptyMessage(POPLOADING);
        }
 
        @Override
        protected void onPostExecute(Void result) {
        	//隐藏进度条
            super.onPostExecute(result);
            handler.sendEmptyMessage(CANCELLOADING);
        }
 
        @Override 
        protected Void doInBackground(Integer... awardType) 
        {
        	AwardInterface awardInterface = new AwardInterface() 
        	{
				@Override
				public void doAfteraward(int awardType) 
				{
					Message msg = new Message();
		    		msg.what = AWARD;
		    		msg.arg1 = awardType;
		    		handler.sendMessage(msg);
				}
			};
			
        	// Only the first parameter is used; onSigninClick passes 0.
        	CoinSystem.award(awardType[0], awardInterface);
        	
        	return null; 
        }
    }
    
    /**
     * Dispatches every row click by view id. Most protected rows check the community session and,
     * when it is missing, start the SDK login. On code 0 they refresh loginedUser from CommConfig
     * and continue. Sign-in, the coin row and the yaotequan row check LoginConstant instead. Name,
     * header and counter rows go through onUserClick, which checks login itself.
     */
    public class btclick implements View.OnClickListener 
    {
        
        @Override
        public void onClick(View v) 
        {
        	 switch (v.getId()) 
        	 {
             case R.id.coinsystem_gaolatusername:
                 onUserClick(0);
                 break;
             case R.id.my_message:
            	 
             	if (!CommonUtils.isLogin(getContext())) 
     			{
     				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
     		            @Override
     		            public void onStart() {}
     		            @Override
     		            public void onComplete(int stCode, CommUser userInfo) {
     		                if (stCode == 0) {
     		                	// The field must be refreshed before the helper runs, because the
     		                	// helpers read loginedUser rather than the callback's userInfo.
     		                	loginedUser = CommConfig.getConfig().loginedUser;
     		                    onMessageClick();
     		                }
     		            }
     		        });
     			}
     			else 
     			{
     				onMessageClick();
     			}
                 break;
             case R.id.actionbar_setting:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                	onUserSettingClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onUserSettingClick();
	 			}
                break;
             case R.id.umeng_comm_user_header_layout:
            	 onUserClick(0);
                 break;
             case R.id.user_fans_count:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                	onFansClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onFansClick();
	 			}
                 break;
             case R.id.user_follow_count:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onFollowClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onFollowClick();
	 			}
                 break;
             case R.id.user_black_count:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onMyBlackListClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onMyBlackListClick();
	 			}
                 break;
             case R.id.user_feed_count:
            	 // onUserClick forwards this flag to the profile screen: 0 for name, header and
            	 // feed count, 1 for predictions, 2 for the record row.
            	 onUserClick(0);
                 break;
             case R.id.user_prediction_count:
                 onUserClick(1);
            	 break;
             case R.id.user_record:
            	 onUserClick(2);
                 break;
                 
             case R.id.my_signedsystem:
	            	 
             	// Gated on the app login rather than the community session, matching the
             	// LoginConstant check initview uses for the sign-in label.
             	if (!LoginConstant.isLogin()) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onSigninClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onSigninClick();
	 			}
                 break;
             case R.id.my_coinsystem:
	            	 
             	if (!LoginConstant.isLogin()) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onEarnCoinClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onEarnCoinClick();
	 			}
                 break;
             case R.id.buy_masert_vip:
            	 
              	if (!CommonUtils.isLogin(getContext())) 
     			{
     				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
     		            @Override
     		            public void onStart() {}
     		            @Override
     		            public void onComplete(int stCode, CommUser userInfo) {
     		                if (stCode == 0) {
     		                	loginedUser = CommConfig.getConfig().loginedUser;
     		                	onBuyMasertVipClick();
     		                }
     		            }
     		        });
     			}
     			else 
     			{
     				onBuyMasertVipClick();
     			}
                 break;
             case R.id.my_favourite:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onFavouriteClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onFavouriteClick();
	 			}
                 break;
             case R.id.my_purchase_feed:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onPurchaseFeedClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onPurchaseFeedClick();
	 			}
                 break;
             case R.id.my_consumption_records:
            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onMyConsumptionRecordsClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onMyConsumptionRecordsClick();
	 			}
                 break;
             case R.id.my_income:
            	 
            	if (!CommonUtils.isLogin(getContext())) // 未登录
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onMyIncomeClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onMyIncomeClick();
	 			}
                 break;
             case R.id.my_album:
	            	 
            	if (!CommonUtils.isLogin(getContext())) 
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onAlbumClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onAlbumClick();
	 			}
                 break;
             case R.id.my_account:
	            	 
            	if (!CommonUtils.isLogin(getContext())) // 未登录
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onAccountClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onAccountClick();
	 			}
                 break;
                 
             case R.id.reward_gaolat://奖励
            	 onRewardGaolatClick();
                 break;
                 
             case R.id.gaolat_download_row://如何下载
            	 onHowDownloadClick();
                 break;
             case R.id.gaolat_law_row://用户协议
            	 onLawClick();
                 break;
             case R.id.system_notice:
            	 onSystemNoticeClick();
                 break;
             case R.id.system_setting://设置
                 onSettingClick();
                 break;
             case R.id.contact_customer_service://客服帮助
            	 onFeedback();
                 break;
             case R.id.share_to_other:
            	 onShareClick();
                 break;

             case R.id.gaolat_yaotequan_row://用户星河点
            	 
            	 if (!LoginConstant.isLogin()) 
            	 {
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onCoinSystemClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else 
	 			{
	 				onCoinSystemClick();
	 			}
            	 break;
             case R.id.luck_draw:
            	 
            	if (!CommonUtils.isLogin(getContext())) // 未登录
	 			{
	 				CommunitySDKImpl.getInstance().login(getContext(), new LoginListener() {
	 		            @Override
	 		            public void onStart() {}
	 		            @Override
	 		            public void onComplete(int stCode, CommUser userInfo) {
	 		                if (stCode == 0) {
	 		                	loginedUser = CommConfig.getConfig().loginedUser;
	 		                    onLuckDrawClick();
	 		                }
	 		            }
	 		        });
	 			}
	 			else {
	 				onLuckDrawClick();
	 			}
                 break;
             case R.id.gaolat_login_layout: //登录
            	 onLoginClick();
                 break;
             case R.id.gaolat_login_fromphone_layout: //登录
            	 onLoginfromphoneClick();
                 break;
             case R.id.system_logout: //登出
            	 onLogoutClick();
                 break;
            case R.id.vip_info_layout: // 登陆高拉vip用户等级权限
					if (!CommonUtils.isLogin(getContext())) { // 未登录
						CommunitySDKImpl.getInstance().login(getContext(),
								new LoginListener() {
									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(int stCode,
											CommUser userInfo) {
										if (stCode == 0) {
											loginedUser = CommConfig
													.getConfig().loginedUser;
											gotoUserPermissionsActivity();
										}
									}
								});
					} else {
						gotoUserPermissionsActivity();
					}
					break;
             default:
                 break;
             }
        }
    }
    
    /**
     * Checks the community login, then opens the profile screen for the field user with fromFlag
     * as an extra. Login errors go to processLoginFail, a null field shows a retry toast, and
     * other exceptions are dropped.
     */
    private void onUserClick(final Integer fromFlag) 
    {
        CommonUtils.checkLoginAndFireCallback(getActivity(), new
                Listeners.SimpleFetchListener<LoginResponse>() {

             @Override
             public void onComplete(LoginResponse response) 
    		{
    			
    			// 错误处理和提示
    	        if (response.errCode != 0) {
    	        	CommunityUtil.processLoginFail(getActivity(), response);
    	            return;
    	        }
    	        try
    	        {
	    	        if (loginedUser != null) {
	    	            Intent userIntent = new Intent(getActivity(), UserInfoActivity.class);
	    	            userIntent.putExtra("user", loginedUser);
	    	            userIntent.putExtra("fromFlag",fromFlag );
	    	            startActivity(userIntent); 
	    	        } else {
	    	            makeTextShort("请重新尝试");
	    	        }
    	        }
    	        catch(Exception e)
    	        {}
    		}
    	});
    }
    
    /**
     * 今天是否已签到
     */
	private boolean hasSignin() 
	{
		// Compares the stored sign-in time with now by year and day of year in the default time
		// zone. The default of 0 maps to a day in 1970, so a fresh install reads as unsigned. A
		// sign-in at 23:59 reads as unsigned one minute after midnight.
		SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
		long t = mSettings.getLong("signin_time", 0L);
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(t);
		
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		return last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Stores now as the sign-in time with a synchronous commit, so hasSignin sees it on the very
	 * next redraw.
	 */
	private void updateSignin() 
	{
		SharedPreferences mSettings = LingLingApplication.instance().getmSettings();
		SharedPreferences.Editor settingeditor = mSettings.edit();
		settingeditor.putLong("signin_time", System.currentTimeMillis());
		settingeditor.commit();
	}
    
	/**
	 * Type 0 is the value the handler treats as the daily sign-in. The analytics event is sent
	 * without waiting for the award to finish.
	 */
	private void onSigninClick() {
		new AwardTask().execute(0);
		
       	MobclickAgent.onEvent(LingLingApplication.instance(), "signin" , "click");
	}
	
	/**
	 * Opens the download guide using the application context.
	 */
	private void onHowDownloadClick() {
		startActivity(new Intent(getActivity().getApplicationContext(),
				GaolatHowDowloadActivity.class));
	}
    
    /**
     * 取消授权的回调
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {}

        // Revocation success ends the local session and posts LOGOUT. Error and cancel only show a
        // toast, leaving LoginConstant's session in place.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getActivity(), "解除" + platform.toString() + "授权成功", Toast.LENGTH_SHORT).show();
            
            LoginConstant.logoutProcess();
	        handler.sendEmptyMessage(LOGOUT);
            
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getActivity(), "解除" + platform.toString() + "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getActivity(), "取消解除" + platform.toString() + "授权", Toast.LENGTH_SHORT).show();
        }
    };
	 /**
     * 注册初始化成功的广播，主要是接受登录成功的通知
     */
    private void registerInitSuccessBroadcast() {
        // The init receiver is registered with the local manager for the init action. The same
        // filter then gains the login action, and mLoginReceiver is registered context-wide with
        // it. That receiver therefore reacts to both actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction( "umeng.community.init.success" );
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mInitConfigReceiver,
                filter);
        
    	filter.addAction( "umeng.community.login.success" );
    	getContext().registerReceiver(mLoginReceiver, filter);
    	mReceiversRegistered = true;
    }
    
    /**
     * Undoes both registrations only when onStart made them; the flag keeps a repeat stop from
     * unregistering twice.
     */
    @Override
    public void onStop() {
        if (mReceiversRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInitConfigReceiver);
            getContext().unregisterReceiver(mLoginReceiver);
            mReceiversRegistered = false;
        }
        super.onStop();
    }
    
    /**
     * On community init, reads the shared unread counts and updates the badge through
     * onFetchUnReadMsg.
     */
    private BroadcastReceiver mInitConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageCount messageCount = CommConfig.getConfig().mMessageCount;
            onFetchUnReadMsg(messageCount);
        }
    };
    /**
     * The local manager ignores a receiver it no longer holds, so that unregister runs
     * unconditionally. The context receiver is removed only while still flagged as registered.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInitConfigReceiver);
    	if (mReceiversRegistered)
    		getContext().unregisterReceiver(mLoginReceiver);
        super.onDestroy();
    }
    
	/**
     * 接收登录成功的广播并刷新界面
     */
    
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        // Any init or login broadcast matched by the shared filter triggers a full redraw.
        @Override
        public void onReceive( Context context , Intent intent ) 
        {
        	System.out.println("GaolatMainFragment-广播监听到用户登录!");
        	
  			initview();
        }
    };
    
}
