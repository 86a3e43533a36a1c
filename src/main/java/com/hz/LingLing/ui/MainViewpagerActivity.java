/*
 * Runs the app's main screen: a five-page pager driven by a bottom tab bar, plus a grid dialog
 * menu that takes the tab bar's place in full-screen mode. onCreate applies the skin and status
 * bar, builds the tabs and fragments, starts a background Task for syncing that depends on login,
 * and registers the receivers. onResume throttles the config and update checks, reacquires the
 * optional wake lock and re-sends notification-click extras as a local broadcast. The local
 * receiver parses that JSON and, for the logged-in user, fills one of four reused dialogs or a
 * sized PopupWindow. Background threads reach the UI only through mHandler messages, and onDestroy
 * cancels the tasks, dismisses the dialogs and unregisters the receivers.
 */
package com.hz.LingLing.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.hugeterry.updatefun.UpdateFunGO;
import cn.hugeterry.updatefun.config.UpdateKey;

import com.baidu.android.pushservice.PushManager;
import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.user.MyCouponInfoActivity;
import com.galtarex.util.DensityUtils;
import com.hz.LingLing.ui.baidupush.Utils;
import com.hz.LingLing.ui.community.CommunityUtil;
import com.hz.LingLing.ui.disc.GaolatDiscMainFragment;
import com.hz.LingLing.ui.gaolat.CommUserHelper;
import com.hz.LingLing.ui.gaolat.GaolatMainFragment;
import com.hz.LingLing.ui.numbers.NumbersListFragment;
import com.hz.LingLing.ui.paperLotteryMsg.ColumnistConstant;
import com.hz.LingLing.ui.paperLotteryMsg.FindColumnistsInterface;
import com.hz.LingLing.uibase.GaolatbarbaseFragment;
import com.hz.caishen.CaishenMainActivity;
import com.hz.coinsystem.CoinSystem;
import com.hz.coinsystem.FindCoinSettingInterface;
import com.hz.coinsystem.InitInfoForUserInterface;
import com.hz.coinsystem.User;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.common.util.PermissionUtils;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LoginConstant;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.imitatelottery.ui.ImitateConstant;
import com.hz.lottery.imitatelottery.ui.ImitateDuijiangActivity;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.service.ScreenReciever;
import com.hz.lottery.service.UpdateService;
import com.hz.lottery.util.ConfigUtil;
import com.hz.lottery.util.GaolatUtil;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.SkinSettingManager;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.ui.activities.PredictionPostFeedActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.CommunityViewPager;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FragmentActivity so that getSupportFragmentManager can feed the pager adapter built in
 * onCreate.
 */
public class MainViewpagerActivity extends FragmentActivity {

	/**
	 * The five bottom tabs. Their selected state mirrors the current pager page: onPageSelected
	 * clears all five through resetTabBtn, then selects the one matching the new position.
	 */
	private LinearLayout mTabBtnLottery;
	private LinearLayout mTabBtnTool;
	
	private LinearLayout mTabBtnCommunity;
	private LinearLayout mTabBtnDisc;
	private LinearLayout mTabBtnSetting;

	/**
	 * CommunityViewPager holds the five pages. Tab clicks and menu cells 0 to 4 move it through
	 * setCurrentItem.
	 */
	private CommunityViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * The list order is the page order and must match JIANGBIAO_ID through GAOLAT_ID.
	 * onPageSelected and setActionbarView cast entries by these indexes.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	
	/**
	 * Null until initOrg assigns it from the application. Anything that reads it, such as
	 * verifyStoragePermissions and the menu code, must run after initOrg.
	 */
	private SharedPreferences mSettings;
	
	/**
	 * Both task references are kept only so that onDestroy can cancel whichever task was started.
	 */
	private Task inittask;
    private ImitateLotteryTask imiatetask;
    /**
     * Starts at 0, so the first onResume always finds more than the interval elapsed and refreshes
     * the config. The interval is 600000 ms, which is ten minutes.
     */
    private long mLast_updateConfig_time = 0;
    private final long updateConfig_interval = 600000;
	
	/**
	 * Values 0 to 4 are pager positions and also the first five menu grid cells. Values 5 to 8 are
	 * grid positions only and index menu_name_array and menu_image_array.
	 */
	static final int JIANGBIAO_ID = 0;
	static final int TOOL_ID	  = 1;
	static final int COMMUNITY_ID = 2;
	static final int DISC_ID = 3;
	static final int GAOLAT_ID = 4;
	static final int SCREEN_WAKE = 5;
	static final int FULL_SCREEN = 6;
	static final int EXIT_ID = 7;
	static final int THEME_MODE = 8;
	
	/**
	 * Obtained in onCreate. Used later to fetch the user's coupon list for the coupon dialog.
	 */
	protected CommunitySDK mCommunitySDK;
	
	/**
	 * The `what` codes that mHandler handles. They are separate from the page and menu IDs above,
	 * even though the values overlap.
	 */
	static final int POPMESSAGE = 1;
	static final int SHOWDUIJIANGACTIVITY = 2;
	static final int INITADADNANALYCONFIG = 3;
	
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread. Task and the CoinSystem and ImitateConstant callbacks post here instead of
	 * touching views from their own threads.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			    case POPMESSAGE:
				    String message = (String)msg.obj;
				    LotteryUtil.popInfoDialog(MainViewpagerActivity.this, message);
				    break;
			    case SHOWDUIJIANGACTIVITY:
				    Intent intent = new Intent(MainViewpagerActivity.this,ImitateDuijiangActivity.class);
				    MainViewpagerActivity.this.startActivity(intent);
				    break;
			    case INITADADNANALYCONFIG:
                    Adconstant.initAnalyAndAd(MainViewpagerActivity.this);
                    break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//切换皮肤必须在onCreate方法中实现，并且在setContentView()之前加载完毕。
		if (Build.VERSION.SDK_INT >= 23) {
			// The light status bar flag used in changeStatusBarTextImgColor needs API 23, hence
			// the SDK check around this call and the bar colour.
			changeStatusBarTextImgColor(true);
			StatusBarUtil.setColor(this, Color.parseColor("#F6F6F6"), barAlpha);//修改背景颜色
		}
		// Applied before super.onCreate and setContentView so that the inflated layout picks up
		// the selected skin.
		setTheme(new SkinSettingManager(this).getCurrentSkinRes());
		// Runs before super.onCreate, so the community setup is in place before any fragment is
		// created or restored.
		CommunityUtil.initCommunityCofig(this);//初始化community
		
		super.onCreate(savedInstanceState);
		
		//初始化友盟sdk
		mCommunitySDK = CommunityFactory.getCommSDK(MainViewpagerActivity.this);
		// Locks the screen to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_viewpager_mainv);
		
		mViewPager = (CommunityViewPager) findViewById(R.id.id_viewpager);
		
		// initView must run before the adapter is created, because it fills mFragments, which
		// getCount and getItem read directly. initOrg then sets mSettings and starts the
		// background Task.
		initView();
		initOrg();
		// The adapter reads mFragments directly. Adding or reordering fragments changes which page
		// each ID constant points at.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		
		mViewPager.setAdapter(mAdapter);
		// During the draw window only the neighbours of the visible page stay alive. Otherwise up
		// to five pages on each side are kept, which covers all five fragments.
		if (GaolatUtil.isOnKaiJiangTime()) {//如果当前是开奖时间
			mViewPager.setOffscreenPageLimit(1);
		} else {
			mViewPager.setOffscreenPageLimit(5);
		}
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// Records the last selected position. No other code in this listener reads it.
					private int currentIndex;

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int position) {
						// Clears every tab first, so exactly one tab ends up selected for
						// positions 0 to 4.
						resetTabBtn();
						switch (position) {
						case JIANGBIAO_ID:
							mTabBtnLottery.setSelected(true);
							break;
						case TOOL_ID:
							try {
								// Casts by index. If the fragment at this index is not the
								// expected type, the exception is caught and printed, and the tab
								// is still marked selected below.
								PredictionMainFragment myFragment = (PredictionMainFragment) mFragments.get(position);
								// Copies the fragment's selected lottery into the shared static
								// Constants.LOTTERY and raises AK_CHANGE, so code that reads these
								// statics sees the switch. reloadSerial then refreshes the
								// prediction list.
								Constants.LOTTERY = myFragment.getSelectLottery();
								Constants.AK_CHANGE = true;
								myFragment.reloadSerial();//刷新预测列表
							} catch(Exception e) {
								e.printStackTrace();
							}
							mTabBtnTool.setSelected(true);
							break;
						case COMMUNITY_ID:
							try {
								CommunityMainFragment myFragment = (CommunityMainFragment) mFragments.get(position);
								Constants.LOTTERY = myFragment.getSelectLottery();
								Constants.AK_CHANGE = true;
							} catch(Exception e) {
								e.printStackTrace();
							}
							mTabBtnCommunity.setSelected(true);
							break;       
						case DISC_ID:
							mTabBtnDisc.setSelected(true);
							break;
						case GAOLAT_ID:
							mTabBtnSetting.setSelected(true);
							break;
						}
						currentIndex = position;
					}

		});
		// The wake lock object is created only here, and only if keep_screen_wake was set at
		// launch. This is why toggling the option tells the user it takes effect after a restart.
		addScreenWake();
		registerReceiver();
		UpdateKey.Down_notify_icon = LotteryUtil.getAppIcon();
		// mSettings is valid here because initOrg ran earlier in onCreate.
		verifyStoragePermissions(mSettings);
	}
	
	 /**
	  * Preference key holding the time of the last permission prompt, in epoch milliseconds.
	  */
	 private static final String TIMEFORPERMISSIONCHECK="timeforpermissioncheck";
	 
	 void verifyStoragePermissions(SharedPreferences mSettings){
		// 距上次检查不足一小时则不再请求权限
	      long mylasttimer = mSettings.getLong(TIMEFORPERMISSIONCHECK, 0l);
	      // Compares now against the last prompt plus 60 minutes. For example, a last check at
	      // 10:00 makes a call at 10:30 return early, while a call at 11:05 goes on. A missing key
	      // reads as 0, so the first launch always prompts.
	      Calendar c = Calendar.getInstance();
	      c.setTimeInMillis(System.currentTimeMillis());
	      Calendar cfromlast = Calendar.getInstance();
	      cfromlast.setTimeInMillis(mylasttimer);
	      cfromlast.add(Calendar.MINUTE, 60 * 1);
	      if(c.getTimeInMillis() < cfromlast.getTimeInMillis()){
	    	  return;
	      }
	      // The timestamp is saved before the requests are made, so a prompt the user dismisses is
	      // not repeated within the hour.
	      SharedPreferences.Editor editor = mSettings.edit();
	      editor.putLong(TIMEFORPERMISSIONCHECK, c.getTimeInMillis());
	      editor.commit();
	        
	     PermissionUtils.requestNoficationPermission(this);
	     // Request code 8 is the code mPermissionGrant reports with its third toast once granted.
	     // The null argument is passed through to PermissionUtils.
	     PermissionUtils.requestPermission(this, 8, null);
	 }

    /**
     * Callback that PermissionUtils.requestPermissionsResult invokes for each granted request.
     * Codes 4, 7 and 8 each show their own toast, and any other code shows nothing.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    Toast.makeText(MainViewpagerActivity.this, "获得访问摄像头权限", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(MainViewpagerActivity.this, "获得读存储的权限", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(MainViewpagerActivity.this, "获得写存储的权限", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Forwards every permission result to PermissionUtils, which decides what was granted and
	    // calls back into mPermissionGrant.
	    PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
	}
	
	/**
	 * Deselects all five tabs. Callers then select the one for the new page.
	 */
	protected void resetTabBtn() {
		mTabBtnLottery.setSelected(false);
		mTabBtnTool.setSelected(false);
		mTabBtnCommunity.setSelected(false);
		mTabBtnDisc.setSelected(false);
		mTabBtnSetting.setSelected(false);
	}
	
	/**
	 * Binds the five tab buttons to pager positions, creates the five fragments in page order and
	 * finds the bottom bar views that setBottomView toggles.
	 */
	private void initView() {
		mTabBtnLottery = (LinearLayout) findViewById(R.id.id_tab_bottom_lottery);
		mTabBtnTool = (LinearLayout) findViewById(R.id.id_tab_bottom_tool);
		mTabBtnCommunity = (LinearLayout) findViewById(R.id.id_tab_bottom_community);
		mTabBtnDisc = (LinearLayout) findViewById(R.id.id_tab_bottom_disc);
		mTabBtnSetting = (LinearLayout) findViewById(R.id.id_tab_bottom_setting);
		mTabBtnLottery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(JIANGBIAO_ID);
			}

		});
		mTabBtnTool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(TOOL_ID);
			}

		});
		mTabBtnCommunity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(COMMUNITY_ID);
			}

		});
		mTabBtnDisc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(DISC_ID);
			}

		});
		mTabBtnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(GAOLAT_ID);
			}

		});
		// The first tab is marked by hand because the page change listener does not fire for the
		// initial page 0.
		mTabBtnLottery.setSelected(true);
		//开始初始化各页面
		NumbersListFragment gaolat_numberslist_fragment = new NumbersListFragment();
		// Creation order here is the page order: list, prediction, community, disc, main. It must
		// stay in step with the ID constants.
		PredictionMainFragment gaolat_prediction_fragment = new PredictionMainFragment();
		CommunityMainFragment gaolat_community_fragment = new CommunityMainFragment();
		GaolatDiscMainFragment gaolat_disc_fragment = new GaolatDiscMainFragment();
		GaolatMainFragment gaolat_main_fragment = new GaolatMainFragment();
		mFragments.add(gaolat_numberslist_fragment);
		mFragments.add(gaolat_prediction_fragment);
		mFragments.add(gaolat_community_fragment);
		mFragments.add(gaolat_disc_fragment);
		mFragments.add(gaolat_main_fragment);

		// Both views must be found before setBottomView runs below. That method and showWindow
		// read them.
		mBottomTabLayout = findViewById(R.id.ly_main_tab_bottom);
		ly_main_menu_bt = findViewById(R.id.ly_main_menu_bt);
		
		setBottomView();
	}
	
	/**
	 * Thin wrapper used by the menu grid. The pager's listener then updates the tab selection.
	 */
	private void setCurrentTab(int iD) {
		mViewPager.setCurrentItem(iD);
	}
	
	/**
	 * Loads the shared preferences, stamps the login time, starts the background Task and sets up
	 * the push services. UpdateService is started only when the number notification setting is
	 * non-zero.
	 */
	protected void initOrg(){
		// Every later use of mSettings depends on this assignment, so initOrg has to run before
		// verifyStoragePermissions, the menu and checkAutoOnlineUpdate.
		mSettings = LingLingApplication.instance().getmSettings();
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putLong("lastlogintime", System.currentTimeMillis());//更新登陆的时间
		editor.commit();
		
		// Task runs in the background and branches on login state. Its reference is kept so
		// onDestroy can cancel it.
		inittask = new Task();
		inittask.execute();
				
		// Passes the settings and this activity to SnsConstant for its own login and auth check.
		SnsConstant.checkIfLoginAndAuth(mSettings , this);
		
		setPushSetting();
		// Reads the same application settings that mSettings now points to. If the key is absent,
		// the default from LotterySettingConstant decides whether UpdateService starts.
		int number_config = LingLingApplication.instance().getmSettings().getInt("number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);
		if (number_config != 0) {
			startService(new Intent(this, UpdateService.class));
		}
		
	}

	/**
	 * Alpha passed to StatusBarUtil.setColor in onCreate. It is a field initialiser, so it is
	 * already 0 by the time onCreate reads it.
	 */
	private int barAlpha = 0;//设置状态栏颜色参数
	
	/**
	 * 菜单，单例模式， 仅实现一个菜单
	 */
	AlertDialog menuDialog;		
	/**
	 * Grid and root view of the menu dialog. addMenu creates them once on the first menu open, and
	 * setMenuGridAdapter rebinds the grid.
	 */
	GridView menuGrid;
	View menuView;
	
	/**
	 * Parallel arrays indexed by grid position: cells 0 to 4 are the tabs and cells 5 to 8 are
	 * SCREEN_WAKE, FULL_SCREEN, EXIT_ID and THEME_MODE. setMenuGridAdapter rewrites slots 5, 6 and
	 * 8 to match the current settings.
	 */
	int[] menu_image_array = {R.drawable.homeiconno1,R.drawable.yciconno1,R.drawable.qxldiconno1,R.drawable.foundiconno1, R.drawable.myiconno1,R.drawable.menu_novel_mode, R.drawable.menu_fullscreen, R.drawable.menu_quit, R.drawable.composer_sleep};
    String[] menu_name_array = {"奖表", "预测", "论道", "发现", "我", "长亮模式", "进入全屏", "退出", "夜间模式"};	

	/**
	 * Builds the menu dialog a single time. GaolatMenuOpened reuses menuDialog on every later
	 * open.
	 */
	private void addMenu() {
		
		menuView = View.inflate(MainViewpagerActivity.this, R.layout.menu_gridview, null);
        // Uses the traditional dialog theme and an inflated grid instead of the system options
        // menu.
        menuDialog = new AlertDialog.Builder(MainViewpagerActivity.this, AlertDialog.THEME_TRADITIONAL).create();	   
		menuDialog.setView(menuView);

		// Pressing MENU while the dialog is up closes it. Returning false leaves every key,
		// including MENU, to normal dialog handling.
		menuDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_MENU){
					dialog.dismiss();
				}
				
				return false;
			}
		});
		
		menuGrid = (GridView) menuView.findViewById(R.id.gridview);
		
		setMenuGridAdapter();
		
		// Cells 0 to 4 jump to the matching page. The later cases compare against the menu ID
		// constants, whose values are the grid positions 5 to 8.
		menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
					switch(position){
					case 0://进入首页
						setCurrentTab(0);
						break;
					case 1://进入预测
						setCurrentTab(1);
						break;
					case 2://进入交流
						setCurrentTab(2);
						break;
					case 3://打开发现
						setCurrentTab(3);
						break;
					case 4://打开我
						setCurrentTab(4);
						break;
					case SCREEN_WAKE:
						onScreen_wakeClick();
						break;
					case FULL_SCREEN:
						onFullScreenClick();
						break;
					case EXIT_ID:
						// Exit order: stop the info service and clear the notifications, finish
						// this activity, then let MobclickAgent record the process ending.
						logout();
						MainViewpagerActivity.this.finish();
						MobclickAgent.onKillProcess(MainViewpagerActivity.this);
						break;
					case THEME_MODE:
						onThemeModeClick();
						break;
						default:
						break;
					}
					// Runs after every cell, including exit, so the dialog never outlives the
					// action it started.
					menuDialog.dismiss();
			}
		});
	}

	/********************************************************************************
	 * 初始化菜单
	 ********************************************************************************/
	private void setMenuGridAdapter() {
		// Labels reflect the saved settings at the moment of the call. Every toggle therefore
		// calls this again so the next open shows the opposite action.
		if(mSettings.getBoolean("keep_screen_wake", false)){
			menu_name_array[SCREEN_WAKE] = "退出长亮";
		}else{
			menu_name_array[SCREEN_WAKE] = "长亮模式";
		}
		
		SkinSettingManager skinSettingManager = new SkinSettingManager(MainViewpagerActivity.this);
		if (skinSettingManager.isNormalTheme()) {
			menu_name_array[THEME_MODE] = "夜间模式";
			menu_image_array[THEME_MODE] = R.drawable.composer_sleep;
		} else {
			menu_name_array[THEME_MODE] = "日间模式";
			menu_image_array[THEME_MODE] = R.drawable.composer_sun;
		}
		
		if(mSettings.getBoolean("no_actionbar_mode", false)){
			menu_name_array[FULL_SCREEN] = "退出全屏";
		}else{
			menu_name_array[FULL_SCREEN] = "进入全屏";
		}
		menuGrid.setAdapter(getMenuAdapter(menu_name_array, menu_image_array));
	}
	
	/**
	 * Switches the stored skin, refreshes the menu labels, then recreates the activity so that
	 * onCreate applies the new theme through setTheme.
	 */
	private void onThemeModeClick() {
		SkinSettingManager skinSettingManager = new SkinSettingManager(MainViewpagerActivity.this);
		skinSettingManager.toggleSkins();
		setMenuGridAdapter();
		// recreate re-runs onCreate, which builds new fragments and receivers, while onDestroy on
		// the old instance unregisters the previous ones.
		recreate();
	}
	
	/**
	 * Only flips the stored flag and warns that the change needs a restart. The wake lock is
	 * created solely in addScreenWake during onCreate.
	 */
	private void onScreen_wakeClick(){
		boolean screen_wake = mSettings.getBoolean("keep_screen_wake", false);
		if(screen_wake){
			Toast.makeText(MainViewpagerActivity.this,"重启后退出长亮模式",Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(MainViewpagerActivity.this,"重启后进入长亮模式",Toast.LENGTH_SHORT).show();
		}
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean("keep_screen_wake",!screen_wake);
		editor.commit();
		setMenuGridAdapter();
	}
	
	/**
	 * Flips the full-screen flag and applies it at once: menu labels, bottom bar versus menu
	 * button, and the action bars of pages 0 and 4.
	 */
	private void onFullScreenClick(){
		boolean fullscreen = mSettings.getBoolean("no_actionbar_mode", false);
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean("no_actionbar_mode", !fullscreen);
		editor.commit();
		
		setMenuGridAdapter();
		setBottomView();
		setActionbarView(); 
	}
	
	/**
	 * Offers the worship dialog only on days LotteryConstant accepts. Two timers gate it: no
	 * prompt within 24 hours of the last confirmed worship, and none within 12 hours of the last
	 * time the prompt was shown.
	 */
	private void checkIfCaiShenDay(){
		if(LotteryConstant.checkIfTimeForCaishen(mSettings)){
			long time = System.currentTimeMillis();
			long  lastworshiptime = SharedPreferencesUtil.getLong(this, "lastWorshipcaishentime");
			
			long  time_extracharge_check_caishen = SharedPreferencesUtil.getLong(this, mLast_checkcaishen_time);
			
			// Example: a worship confirmed 20 hours ago returns here. Worship 30 hours ago with a
			// prompt shown 5 hours ago returns at the next check. Only when both windows have
			// passed does the dialog appear.
			if(time - lastworshiptime < 24*3600*1000){ //小与一天，不弹
				return;
			}
			
			if(time - time_extracharge_check_caishen < 12*3600*1000){ //小与12小时，不弹
				return;
			}
			
			// The prompt time is saved before the dialog is shown, so a cancel still starts the
			// 12-hour quiet period.
			SharedPreferencesUtil.setLong(this, mLast_checkcaishen_time, time);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MainViewpagerActivity.this, AlertDialog.THEME_TRADITIONAL);
			builder.setTitle(R.string.app_name);
			builder.setMessage("初二十六，良辰吉日，快点拜拜财神吧！");
			builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainViewpagerActivity.this, CaishenMainActivity.class);
					startActivity(intent);
					dialog.dismiss();
					// Stores the time captured when the dialog was built, not the time of the
					// click, as the last worship. This starts the 24-hour window.
					SharedPreferencesUtil.setLong(MainViewpagerActivity.this, "lastWorshipcaishentime", time);
				}	        	
	        });
		    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}	        	
	        });
		    
		    // Showing can throw, for example when the activity is no longer in a valid window
		    // state. The exception is logged so onResume continues.
		    try{
			    AlertDialog dialog = builder.create();
			    dialog.show();
		    } catch (Exception e){
		        Log.w("popInfoDialog",e.getMessage());
		    }
		}
	}
	
	/**
	 * Enables Umeng push and counts the app start, then starts Baidu push with the api_key meta
	 * value. Each service is tagged with the app version until its own preference flag records
	 * success.
	 */
	private void setPushSetting() {
		
		try {
			// Any exception from either push SDK is swallowed by the catch at the end, so a push
			// failure never stops initOrg.
			PushAgent pushAgent = PushAgent.getInstance(this);
			//开启推送并设置注册的回调处理
			pushAgent.enable(new IUmengCallback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure(String s, String s1) {
				}
			});
			//应用统计
			pushAgent.onAppStart();
			
	        // The Umeng tag is retried on each launch until addTags reports success. Only then is
	        // Push_Umeng_Version_Tag_State written as true.
	        if(!LingLingApplication.instance().getmSettings().getBoolean("Push_Umeng_Version_Tag_State", false)) {
	    		TagManager tm = pushAgent.getTagManager();
	    		tm.addTags(new TagManager.TCallBack() {
	    			@Override
	    			public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
	    				
	    				if(isSuccess){
	    					SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
	                        editor.putBoolean("Push_Umeng_Version_Tag_State", true);//Push提醒已设置
	                        editor.commit();
	    				}
	    			}
	    		}, LotteryUtil.getAppVersionName());
	        }
	        
	        	        
	        // 百度推送
			PushManager.startWork(getApplicationContext(),
	                0, 
	                Utils.getMetaValue(MainViewpagerActivity.this, "api_key"));
			
			// The Baidu tag flag is read here but never written in this code, so setTags is called
			// on every launch while the flag is false.
			if(!LingLingApplication.instance().getmSettings().getBoolean("Push_Baidu_Version_Tag_State", false)) {
				// Tags：百度设置Tags
		        List<String> tagList = new ArrayList<String>();
		        tagList.add(LotteryUtil.getAppVersionName());//加入版本号做为Tag
		
		        PushManager.setTags(getApplicationContext(), tagList);
			}
		} catch (Exception e){
		}
	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single placeholder item is added so that the menu, and with it onMenuOpened, is
		// triggered.
		menu.add("menu");//必须创建一项,否则无法显示图标
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Routes the system menu open to the custom dialog.
		return GaolatMenuOpened(featureId, menu);
	}
	
	private SimpleAdapter getMenuAdapter(String[] menuNameArray, 
            int[] imageResourceArray) {
        // Builds one row per menu name with keys itemImage and itemText for SimpleAdapter. The
        // image array must be at least as long as the name array; both have nine entries here.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", imageResourceArray[i]);
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.menu_item,
        		                  new String []{"itemImage","itemText"}, new int[]{R.id.item_image,R.id.item_text});
        return simperAdapter;
	}
	
	/**
	 * Creates the dialog on first use, otherwise shows the existing one. Also called from the
	 * full-screen menu button with a null menu, which is never read. Always returns false.
	 */
	public boolean GaolatMenuOpened(int featureId, Menu menu) {
		
        if(menuDialog == null){
		    addMenu();
		    menuDialog.show();
        }else{
		    menuDialog.show();
        }
		
		return false;
	}
	
	/**
	 * Stops LotteryInfoService, clears every notification this app posted and marks the
	 * application as disconnected. Used by the exit cell before finish.
	 */
	private void logout(){
		Intent intent = new Intent(this , LotteryInfoService.class);  
		getApplicationContext().stopService(intent);
		
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();		
		
		LingLingApplication.instance().setConnected(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Each step below throttles itself: config every 10 minutes, the worship prompt through
		// stored timestamps, the update check hourly. Calling them on every resume is therefore
		// cheap.
		updateConfig();//打开页面时刷新配置
		
		checkIfCaiShenDay();//检查是否是财神日
		
		checkAutoOnlineUpdate();//根据时间规则自动获取最新版本
		
		setBottomView();//设置底部按钮
		acquireScreenWake();//进入页面时可能更换了屏幕模式
		
		UpdateFunGO.onResume(this);
		
		//推送消息点击
		try {
			// onNewIntent stores a newer intent with setIntent, so a notification tapped while
			// this activity is alive is also handled here.
			String intentFrom = getIntent().getStringExtra("INTENT_FROM");
			if("notification".equals(intentFrom)){
				String notificationData = getIntent().getStringExtra("EXTRA_BUNDLE");
				/**
				 * 
				 * 消息体格式
				 * {"messageType":"1","userId":"","validEndTimeStr":"","coupunOverdueType":"1/2/3","remakText":","}
				 * {"messageType":"2","userId":"","openTime":""}
				 * {"messageType":"3","userId":"","serial":"","lottery":"","listType":""}
				 * {"messageType":"4","userId":"","openTime":""}
				 * 
				 */
				Intent intent = new Intent("notification_clicked");
				intent.putExtra("EXTRA_BUNDLE", notificationData);
				// The payload goes out as a local broadcast, and mNotificationClickedReceiver,
				// registered in onCreate, parses it and picks the dialog.
				LocalBroadcastManager.getInstance(LingLingApplication.instance()).sendBroadcast(intent);
				
				// The extras are removed after sending so that the next onResume with the same
				// intent does not show the dialog again.
				getIntent().removeExtra("INTENT_FROM");
				getIntent().removeExtra("EXTRA_BUNDLE");
			} 
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Refreshes server config at most once per interval while this activity instance lives. The
	 * timestamp is a field, so a recreated activity refreshes again at once.
	 */
	private void updateConfig(){
		/*
		 * 刷新服务器配置信息
		 */
        long local_update_time = System.currentTimeMillis();
        // Example: a refresh at t=0 followed by a resume 300000 ms later is skipped. A resume at
        // 600001 ms refreshes and moves the mark.
        boolean isTimerOutOfUpdateTime = (local_update_time - mLast_updateConfig_time) > updateConfig_interval;
        if(isTimerOutOfUpdateTime){
        	ConfigUtil.updateConfig();
        	mLast_updateConfig_time = local_update_time;
        }
	}
	
	/**
	 * The imitate task runs on each start whenever either flag is set. When logged in, onCreate's
	 * Task also calls processImitateLottery, so both can run on a fresh launch.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		/*
		 *模拟对奖功能
		 */
		
		boolean show_duijiang = LingLingApplication.instance().getmSettings().getBoolean("showduijiangactivity", false);
		// Both flags come from the application settings; neither is written in this code.
		boolean notify_duijiang = LingLingApplication.instance().getmSettings().getBoolean("notifyduijiang", false);
		
		if(show_duijiang || notify_duijiang){
			imiatetask = new ImitateLotteryTask();
            imiatetask.execute();
		}
		
	}

	@Override
	protected void onPause() {
		// The wake lock is released when the activity leaves the foreground, so the screen stays
		// on only while this screen is visible.
		super.onPause();
		
		realseScreenWake();//其它页面无需屏幕长亮的模式
		
		MobclickAgent.onPause(this);
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		
		UpdateFunGO.onStop(this);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels whichever background tasks were started, dismisses any of the four push dialogs
		// that exist, then unregisters all receivers added in registerReceiver.
		if(inittask != null) inittask.cancel(true);
		if(imiatetask !=null) imiatetask.cancel(true);
		
		if(coupunOverdueDialog != null){
			coupunOverdueDialog.dismiss();
		}
		if(predictionValitateDialog != null){
			predictionValitateDialog.dismiss();
		}
		if(getOnListDialog != null){
			getOnListDialog.dismiss();
		}
		if(buyFeedHitDialog !=null){
			buyFeedHitDialog.dismiss();
		}
		unRegisterReceiver();
	}
	
	/**
	 * This is the preference key under which the last prompt time is stored, not a time value.
	 */
	private final String mLast_checkcaishen_time = "Last_checkcaishen_time";
	private final long mCheckCaishen_interval = 12*3600*1000;//每半天只能弹一次
	
    /**
     * One hour. mLast_check_app_update_time starts at 0, so the first resume always checks.
     */
    private final long mCheckAppUpdate_interval = 1*3600*1000;
    private long mLast_check_app_update_time = 0;
	/*
	 * 决定是否对市场应用升级
	 */
	private void checkAutoOnlineUpdate(){
		// The boolean is true while less than an hour has passed since the last check, and then
		// the method returns. Example: a check at t=0 skips resumes until 3600000 ms have elapsed.
		long local_caishen_time = System.currentTimeMillis();
		boolean isTimerOutOfCheckAppTime = local_caishen_time - mLast_check_app_update_time < this.mCheckAppUpdate_interval;
		if(isTimerOutOfCheckAppTime){
			return;
		}
		mLast_check_app_update_time = local_caishen_time;
		
		// The timer moves before the setting is read, so with auto-check off the method still
		// waits an hour before reading the setting again.
		boolean canCheckUpDateFlag= mSettings.getBoolean("checkupdate_auto", true);
		
		if(canCheckUpDateFlag){
			boolean check_online_state = Adconstant.isUpdateFromSetting(this);
			if(check_online_state){//如果需要从服务器更新应用
				// UpdateKey takes the online updatesetting parameter (default "false") before
				// UpdateFunGO.init starts the update flow. onResume and onStop forward lifecycle
				// calls to UpdateFunGO.
				UpdateKey.updateSetting = OnlineConfig.instance().getConfigparams("updatesetting","false");
				UpdateFunGO.init(this);

			}
		}
	}
	
	
	/**
	 * Background sync started once from initOrg. It first asks the UI thread to init analytics and
	 * ads through mHandler. Then a logged-in user gets imitate lottery, coin system and user info
	 * work, while a guest only gets the number data version check.
	 */
	private class Task extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPreExecute() {
		}
		
        protected Void doInBackground(Void...params){
        	
        	// Sent as a message because Adconstant.initAnalyAndAd must run on the UI thread, and
        	// this method runs on a worker thread.
        	mHandler.sendEmptyMessage(INITADADNANALYCONFIG);
        	
        	if(LoginConstant.isLogin()){
        		processImitateLottery();//处理模拟对奖功能
		        processCoimSystem();    //处理彩币系统   
		        CommUserHelper.checkUpdateLundaoUserInfo(MainViewpagerActivity.this);//检查马甲用户信息
        	}else{
        		
        		// Without login, the coin system's version sync is not available, so the number
        		// data version comes from the cache server instead.
        		processNumberDataVersionForNotLogin();
        		
        	}
	        
        	return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	
        }
	}
	
	//未登录时从服务器获取号码数据版本号
	private void processNumberDataVersionForNotLogin(){
		// The response JSON must carry an integer numberdataversion. Network errors are ignored,
		// and a parse failure is only printed.
		String url_version = LotteryConstant.getUrlForCacheServer("/fetchDataVersion");
        OkHttpUtils.get().url(url_version).build().execute(new StringCallback() {
        	@Override
        	public void onError(Call call, Exception e, int id) {
        	
        	}

        	@Override
        	public void onResponse(String response, int id) {
        		try {
        			JSONObject jsonobj = new JSONObject(response);
        			int numberdataversion = jsonobj.getInt("numberdataversion");
        			updateNumberDataVersion(numberdataversion);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        });
	}
	
	/**
	 * Compares the server version with data_version in the default shared preferences. This is a
	 * different store from the app settings used for coin and columnist versions.
	 */
	private void updateNumberDataVersion(int numberdataversion){
		SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		int stored_data_version = defaultPreferences.getInt("data_version" ,
				0);
		// Example: stored 3 and server 5 resets the numbers database and stores 5. A server value
		// of 3 or lower changes nothing. A missing key reads as 0, so any positive version resets
		// once.
		if (stored_data_version < numberdataversion) {
			LotteryNumbersDbOperater us = LotteryNumbersDbOperater
					.instance(LingLingApplication.instance());
			us.resetNumbersDataBase();
			SharedPreferences.Editor editor = defaultPreferences.edit();
			editor.putInt("data_version", numberdataversion);
			editor.commit();
		}
	}
	
	private void updateCoinsetting(final int coinsettingversion){
		SharedPreferences mySharedPreferences = LingLingApplication.instance().getmSettings();
		int stored_data_version = mySharedPreferences.getInt("coinsettingversion" ,
				0);
		// The new version is written only inside the findCoinSetting callback. If that callback
		// never runs, the stored version stays old and the fetch is tried again on the next
		// launch.
		if (stored_data_version < coinsettingversion) {
			CoinSystem.findCoinSetting(new FindCoinSettingInterface(){

				@Override
				public void doAfterFindCoinSetting() {
					SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
					editor.putInt("coinsettingversion", coinsettingversion);
					editor.commit();
				}
				
			});;
		}
	}
	
	private void updateColumnist(final int columnistversion){
		SharedPreferences mySharedPreferences = LingLingApplication.instance().getmSettings();
		int stored_data_version = mySharedPreferences.getInt("columnistversion" ,
				0);
		// Same pattern as updateCoinsetting: the columnist list is fetched only when the server
		// version is higher, and columnistversion is saved after the fetch callback.
		if (stored_data_version < columnistversion) {
			ColumnistConstant.findColumnistJson(new FindColumnistsInterface(){

				@Override
				public void doAfterFindColumnists() {
					SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
					editor.putInt("columnistversion", columnistversion);
					editor.commit();
				}
				
			});;
		}
	}
	
	/**
	 * Returns at once when the coin system has no user. Otherwise it syncs the three data versions
	 * from initInfoForUser, queues any server messages as dialogs and refreshes the prior list at
	 * most once per 24 hours.
	 */
	void processCoimSystem(){
		if(CoinSystem.getUser() == null){//没有嵌入彩币系统,则直接退出
			return;
		}
		
		/**
		 * 1.记录数据版本
		 * 2.以上版本号提交到服务器处理后，再处理用户相关信息
		 */
		if(CoinSystem.getUser() != null){
		    // The callback applies the three version checks, then sends each message in
		    // messageList as its own POPMESSAGE. Each message therefore becomes a separate info
		    // dialog on the UI thread.
		    CoinSystem.initInfoForUser(new InitInfoForUserInterface(){
	
				@Override
				public void doInitInfoForUser(int numberDataVersion, int coinSettingVersion,
                    int columnistVersion, User user, List<String> messageList) {
					updateNumberDataVersion(numberDataVersion);
					updateCoinsetting(coinSettingVersion);
					updateColumnist(columnistVersion);
	
				    // One Message object per item, since a Message cannot be sent twice.
				    for(int i = 0 ; i < messageList.size(); i++){
						Message m = new Message();
						m.what = POPMESSAGE;
						m.obj = messageList.get(i);
						
						mHandler.sendMessage(m);
					}
				    
				}
		    });
		    
		    SharedPreferences mySharedPreferences = LingLingApplication.instance().getmSettings();
		    
		    long lastgetpriorlisttime = mySharedPreferences.getLong("getpriorlisttime",0);
		    long nowtime = System.currentTimeMillis();
		    long offsettime = nowtime - lastgetpriorlisttime;
		    // Example: a last fetch 30 hours ago triggers findPriorList and stamps now. One 10
		    // hours ago does nothing. The stamp is saved right after the call, without waiting for
		    // its result.
		    if(offsettime > 24l*3600l*1000l) {//一天更新一次，不足一天则不允许刷新了
		    	CoinSystem.findPriorList(null);
		    	SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		    	editor.putLong("getpriorlisttime", nowtime);
				editor.commit();
		    }
		}

	}
	
	/**
	 * Asks ImitateConstant to check the imitate draw. When it wants to show the result screen, the
	 * listener posts SHOWDUIJIANGACTIVITY, so startActivity happens on the UI thread.
	 */
	void processImitateLottery(){
		ImitateConstant.duijiang(new ImitateConstant.showDuiJiangActivityListener(){

			@Override
			public void showDuijiangActivity() {
				mHandler.sendEmptyMessage(SHOWDUIJIANGACTIVITY);
			}
			 
		});
	}
	
	/**
	 * Creates a full wake lock only when keep_screen_wake was set at launch. Otherwise wakeLock
	 * stays null and acquire and release skip it.
	 */
	private void addScreenWake(){
		if(LingLingApplication.instance().getmSettings().getBoolean("keep_screen_wake", false)){
			powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		    wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,"GL:WakelockTag");
		}
	} 
	
	/**
	 * Acquires on each resume while the setting is on.
	 */
	private void acquireScreenWake(){
		if(LingLingApplication.instance().getmSettings().getBoolean("keep_screen_wake", false)){
			if(wakeLock != null){
				// With reference counting off, repeated acquires across resumes are undone by the
				// single release in onPause.
				wakeLock.setReferenceCounted(false);
				wakeLock.acquire();//申请设备电源锁
			}
		}
	}
	
	/**
	 * Releases whenever a lock object exists, even when the setting has since been turned off,
	 * because the lock was created at launch.
	 */
	private void realseScreenWake(){
		if(wakeLock != null){
			wakeLock.release();
		}
	}


	/*
	 * 模拟对奖
	 */
	
	private class ImitateLotteryTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs processImitateLottery off the UI thread. The result reaches the UI through
         * mHandler.
         */
        @Override
		protected void onPreExecute() {
		}
        @Override
        protected Void doInBackground(Void... arg0) {
        	processImitateLottery();//处理模拟对奖功能
        	return null;		
        }
        @Override
		protected void onPostExecute(Void result) {
        	super.onPostExecute(result);		
		}		
    }

	/**
	 * Set only by addScreenWake.
	 */
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// Replaces the stored intent so the next onResume reads the new notification extras
		// instead of the old ones.
		setIntent(intent);
	}
	
	/**
	 * Registers four receivers: Umeng login success (global), user updates through BroadcastUtils,
	 * screen unlock (ACTION_USER_PRESENT) and the local notification_clicked action.
	 * unRegisterReceiver removes each one.
	 */
	private void registerReceiver(){
		//登陆成功广播
		IntentFilter filter = new IntentFilter();
		
		// On login success, mLoginReceiver refreshes the linked community user info.
		filter.addAction("umeng.community.login.success");
		registerReceiver(mLoginReceiver, filter);
		
		BroadcastUtils.registerUserBroadcast(this, mReceiver);
		
		//屏幕解锁广播
		IntentFilter filterScreen = new IntentFilter();
		// ScreenReciever handles the unlocked-screen broadcast.
		filterScreen.addAction(Intent.ACTION_USER_PRESENT);//屏幕显示并且解锁
		registerReceiver(mSreenRecerver,filterScreen);
		
		//推送消息点击广播
		IntentFilter filterNotificationClicked = new IntentFilter();
		filterNotificationClicked.addAction("notification_clicked");
		// Registered with LocalBroadcastManager on the application context, the same instance
		// onResume sends to, so the payload stays inside the app.
		LocalBroadcastManager.getInstance(LingLingApplication.instance()).registerReceiver(mNotificationClickedReceiver,filterNotificationClicked);
	}
	
	private ScreenReciever mSreenRecerver = new ScreenReciever();
	
	/**
	 * On login success, starts a thread that clears the CommUserHelper update flag, then updates
	 * user info for the newly logged-in user. The network work stays off the main thread.
	 */
	private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("MainViewpagerActivity-广播监听到用户登录!");
			
			// The flag is reset before the update call, which lets updatelundaouserinfo run again
			// even if an earlier update already set it.
			new Thread(new Runnable() {//登录结束后，更新马甲用户信息
				public void run() {
					CommUserHelper.setUpdateLundaoUserinfo(false);
					CommUserHelper.updatelundaouserinfo(CommConfig.getConfig().loginedUser, MainViewpagerActivity.this);
				}
			}).start();
		}
	};
	
	//用户信息更新后，更新马甲用户信息
	protected BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {
		// Reacts only to TYPE_USER_UPDATE broadcasts. It repeats the login receiver's
		// reset-then-update on a worker thread, using the user carried in the intent.
		@Override
		public void onReceiveUser(Intent intent) {
			BroadcastUtils.BROADCAST_TYPE type = getType(intent);
			final CommUser user = getUser(intent);
			if (type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_UPDATE) {
				new Thread(new Runnable() {
					public void run() {
						CommUserHelper.setUpdateLundaoUserinfo(false);
						CommUserHelper.updatelundaouserinfo(user, MainViewpagerActivity.this);
					}
				}).start();
			}
		}
	};
	
	/**
	 * Parses the payload's messageType. Types 1 to 4 open a dialog only when the payload's userId
	 * equals the logged-in user's id. Type 10 shows the PopupWindow without that check, and any
	 * other type is ignored.
	 */
	private BroadcastReceiver mNotificationClickedReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("MainViewpagerActivity-点击消息!");
			try{
				// A null or malformed payload throws JSONException and is printed. Only
				// JSONException is caught here.
				String data = intent.getStringExtra("EXTRA_BUNDLE");
			    JSONObject jsonobj = new JSONObject(data);
			    String messageType = jsonobj.getString("messageType");
			    if("1".equals(messageType)){//打开券信息页面
				    String userId = jsonobj.getString("userId");
				    String validEndTimeStr = jsonobj.getString("validEndTimeStr");
				    Integer coupunOverdueType = jsonobj.getInt("coupunOverdueType");
				    
				    CommUser loginedUser = CommConfig.getConfig().loginedUser;
                    // An absent logged-in user or a different id drops the message silently, so
                    // one user's message is never shown to another account.
                    if(loginedUser != null && userId.equals(loginedUser.id)){
				        createCoupunOverdueDialog(userId, validEndTimeStr, coupunOverdueType, jsonobj);
                    }
			   
			    } else if("2".equals(messageType)){//打开预测开奖验证结果页面
			    	String userId = jsonobj.getString("userId");
			    	 CommUser loginedUser = CommConfig.getConfig().loginedUser;
	                 if(loginedUser != null && userId.equals(loginedUser.id)){
	                	 creatPredictionValitateDialog(userId, jsonobj);
	                 }
			    } else if("3".equals(messageType)){//码神上榜
			    	 String userId = jsonobj.getString("userId");
			    	 CommUser loginedUser = CommConfig.getConfig().loginedUser;
	                 if(loginedUser != null && userId.equals(loginedUser.id)){
	                	 creatGetOnListDialog(userId, jsonobj);
	                 }
			    } else if("4".equals(messageType)){//购买帖子成功命中
			    	 String userId = jsonobj.getString("userId");
			    	 CommUser loginedUser = CommConfig.getConfig().loginedUser;
	                 if(loginedUser != null && userId.equals(loginedUser.id)){
	                	 creatBuyFeedHitDialog(userId, jsonobj);
	                 }
			    } else if("10".equals(messageType)){//弹出窗口
			    	// A null parent makes showWindow anchor the popup on the bottom tab bar.
			    	showWindow(null , jsonobj);
			    }
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The null checks are always true for these field-initialised receivers. Unregistering a
	 * receiver that was never registered would throw, so registerReceiver must have run first.
	 */
	private void unRegisterReceiver(){
		if(mLoginReceiver != null){
			unregisterReceiver(mLoginReceiver);	
		}
		BroadcastUtils.unRegisterBroadcast(this, mReceiver);
		if(mSreenRecerver != null){
			unregisterReceiver(mSreenRecerver);
		}
		if(mNotificationClickedReceiver != null){
			LocalBroadcastManager.getInstance(LingLingApplication.instance()).unregisterReceiver(mNotificationClickedReceiver);
		}
	}
	
    /**
     * Created on the first coupon message and reused afterwards. The jjgq_ view fields below
     * belong to it and are bound only at creation.
     */
    protected AlertDialog coupunOverdueDialog = null;
	
	/**
	 * Three panels (1, 2, 3), one per coupunOverdueType. Only the panel for the current type is
	 * made visible.
	 */
	private TextView jjgq_popup_amount1;
	private TextView jjgq_popup_amount2;
	private TextView jjgq_popup_amount3;
	private TextView jjgq_popup_remark1;
	private TextView jjgq_popup_remark2;
	private TextView jjgq_popup_endtime3;
	private ImageView jjgq_popup_cancel1;
	private ImageView jjgq_popup_cancel2;
	private ImageView jjgq_popup_cancel3;
	private Button jjgq_popup_use_bt1;
	private Button jjgq_popup_use_bt2;
	private Button jjgq_popup_use_bt3;
	private RelativeLayout jjgq_popup_bg1;
	private RelativeLayout jjgq_popup_bg2;
	private RelativeLayout jjgq_popup_bg3;
	
	/**
	 * Opens the VIP purchase screen with the logged-in user as an extra, then closes the coupon
	 * dialog.
	 */
	public View.OnClickListener coupunOverdueDialogSyClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			CommUser user = CommConfig.getConfig().loginedUser;//用户信息
			Intent intent = new Intent(MainViewpagerActivity.this ,BuyMasertVipActivity.class);
			intent.putExtra("user", user);
			MainViewpagerActivity.this.startActivity(intent);
			coupunOverdueDialog.dismiss();
		}
		
	};
	
	/**
	 * Attached to all three use buttons. It opens the user's coupon list with the logged-in user
	 * and closes the dialog.
	 */
	public View.OnClickListener coupunOverdueDialogLjckClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			CommUser user = CommConfig.getConfig().loginedUser;//用户信息
			Intent intent = new Intent(MainViewpagerActivity.this ,MyCouponInfoActivity.class);
			intent.putExtra("user", user);
			MainViewpagerActivity.this.startActivity(intent);
			coupunOverdueDialog.dismiss();
		}	
	};
	
	/**
	 * Attached to the three close icons.
	 */
	public View.OnClickListener coupunOverdueDialogCancelClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(coupunOverdueDialog != null){
				coupunOverdueDialog.dismiss();
			}
		}
	};
	
	@SuppressLint({ "CommitPrefEdits", "ApplySharedPref" })
	private void createCoupunOverdueDialog(String userId ,final String validEndTimeStr, final Integer coupunOverdueType, final JSONObject extraJson ){
		// onComplete performs the view work. The SDK's listener is expected to deliver it where
		// views may be touched.
		mCommunitySDK.getUserCouponList(userId, new Listeners.SimpleFetchListener<JsonResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("", response.toString());
                //请求失败则不提示
                if (NetworkUtils.handleResponseCheck(response)) {
                	// handleResponseCheck returning true marks a failed response, and the method
                	// ends without a dialog.
                	return;
                }
                try {	
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    // getJSONArray throws if the key is missing. The outer catch then prints the
                    // error and no dialog appears.
                    JSONArray zcCouponList = response.mJsonObject.getJSONArray("zcCouponList");
			        if(zcCouponList != null && zcCouponList.length() > 0 ){
				        for(int i =0 ; i <zcCouponList.length(); i ++){
					        JSONObject jsonobj = (JSONObject) zcCouponList.get(i);
					        // Example: coupons of "5.00" and "10.50" with the matching expiry plus
					        // "3" with another expiry give a total of 15.50. Amounts are parsed as
					        // BigDecimal, so there is no float rounding.
					        if(jsonobj.getString("valid_end_time").equals(validEndTimeStr)){//只有到期时间相同的可累计
						        String couponAmountStr = jsonobj.getString("coupon_amount");
						        totalAmount = totalAmount.add(new BigDecimal(couponAmountStr));
					        }
			            }
			        }
			        // The check also passes for zero, so with no matching coupon the dialog shows
			        // an amount of 0.
			        if(totalAmount.compareTo(BigDecimal.ZERO) >=0 ){
			        	if(coupunOverdueDialog == null){
		    				// The dialog is shown before its window content is replaced, because
		    				// AlertDialog installs its own layout when first shown. The
		    				// findViewById calls then search the replaced content.
		    				coupunOverdueDialog = new AlertDialog.Builder(MainViewpagerActivity.this , AlertDialog.THEME_TRADITIONAL).create();
		    			    coupunOverdueDialog.show();
		    			    coupunOverdueDialog.getWindow().setGravity(Gravity.CENTER);
		    			    coupunOverdueDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		    			    coupunOverdueDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.yhq_jjgq_popup, null));
		    			    coupunOverdueDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
		    				    @Override
		    				    public void onCancel(DialogInterface dialog) {
		    					    com.umeng.comm.core.utils.Log.d("onCancel","onCancel");	
		    				    }	    			
		    			    });
		    			    jjgq_popup_bg1 = (RelativeLayout) coupunOverdueDialog.findViewById(R.id.jjgq_popup_bg1);
		    			    jjgq_popup_bg2 = (RelativeLayout) coupunOverdueDialog.findViewById(R.id.jjgq_popup_bg2);
		    			    jjgq_popup_bg3 = (RelativeLayout) coupunOverdueDialog.findViewById(R.id.jjgq_popup_bg3);
		    			    jjgq_popup_amount1 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_amount1);
		    			    jjgq_popup_amount2 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_amount2);
		    			    jjgq_popup_amount3 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_amount3);
		    			    jjgq_popup_remark1 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_remark1);
		    			    jjgq_popup_remark2 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_remark2);
		    			    jjgq_popup_endtime3 = (TextView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_endtime3);
		    			    jjgq_popup_use_bt1 = (Button) coupunOverdueDialog.findViewById(R.id.jjgq_popup_use_bt1);
		    			    jjgq_popup_use_bt1.setOnClickListener(coupunOverdueDialogLjckClick);
		    			    jjgq_popup_use_bt2 = (Button) coupunOverdueDialog.findViewById(R.id.jjgq_popup_use_bt2);
		    			    jjgq_popup_use_bt2.setOnClickListener(coupunOverdueDialogLjckClick);
		    			    jjgq_popup_use_bt3 = (Button) coupunOverdueDialog.findViewById(R.id.jjgq_popup_use_bt3);
		    			    jjgq_popup_use_bt3.setOnClickListener(coupunOverdueDialogLjckClick);
		    			    jjgq_popup_cancel1 = (ImageView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_cancel1);
		                    jjgq_popup_cancel1.setOnClickListener(coupunOverdueDialogCancelClick);
		                    jjgq_popup_cancel2 = (ImageView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_cancel2);
		    			    jjgq_popup_cancel2.setOnClickListener(coupunOverdueDialogCancelClick);	
		    			    jjgq_popup_cancel3 = (ImageView) coupunOverdueDialog.findViewById(R.id.jjgq_popup_cancel3);
		    			    jjgq_popup_cancel3.setOnClickListener(coupunOverdueDialogCancelClick);
		    		    }
		        	    // Type 1 and type 2 show the total with the payload's remakText, and type
		        	    // 3 shows the total with validEndTimeStr. Any other type changes no panel
		        	    // visibility but still shows the dialog.
		        	    if(coupunOverdueType == 1){
	                        jjgq_popup_bg1.setVisibility(View.VISIBLE);
	                        jjgq_popup_bg2.setVisibility(View.GONE);
	                        jjgq_popup_bg3.setVisibility(View.GONE);
			        	    jjgq_popup_amount1.setText(totalAmount.toString());
	                        jjgq_popup_remark1.setText(extraJson.getString("remakText"));
		        	    }else if( coupunOverdueType == 2){
		        	    	jjgq_popup_bg1.setVisibility(View.GONE);
	                        jjgq_popup_bg2.setVisibility(View.VISIBLE);
	                        jjgq_popup_bg3.setVisibility(View.GONE);
			        	    jjgq_popup_amount2.setText(totalAmount.toString());
	                        jjgq_popup_remark2.setText(extraJson.getString("remakText"));
		        	    } else if(coupunOverdueType == 3){
		        	    	jjgq_popup_bg1.setVisibility(View.GONE);
	                        jjgq_popup_bg2.setVisibility(View.GONE);
	                        jjgq_popup_bg3.setVisibility(View.VISIBLE);
			        	    jjgq_popup_amount3.setText(totalAmount.toString());
			        	    jjgq_popup_endtime3.setText(extraJson.getString("validEndTimeStr"));
		        	    }
			        	// Calling show on the dialog that is already visible just keeps it up with
			        	// the new values.
			        	coupunOverdueDialog.show();
			        }
                } catch (Exception e) {
			        e.printStackTrace();
                }
            }
            
        });
	}
	
	/**
	 * Reused result dialog for messageType 2. Its ycjg_ views and the three emoji drawables are
	 * bound once when it is first built.
	 */
	protected AlertDialog predictionValitateDialog = null;
	
	//预测开奖统计相关
    private RelativeLayout ycjg1;
    /**
     * Suffix 1 marks views of layout ycjg1 (validateResultType 1). Suffix 2 marks views of ycjg2
     * (types 2 to 4). Names containing qxc or plw belong to those two results.
     */
    private RelativeLayout ycjg2;
    private TextView ycjg_messageText1_1;
    private TextView ycjg_messageText2_1;
    private TextView ycjg_messageText1_2;
    private TextView ycjg_messageText2_2 ;
    private LinearLayout ycjg_qxckjxx_layout1;
    private LinearLayout ycjg_plwkjxx_layout1;
    private LinearLayout ycjg_qxckjxx_miss1;
    private LinearLayout ycjg_plwkjxx_miss1;
    private LinearLayout ycjg_qxckjxx_layout1_2;
    private LinearLayout ycjg_qxckjxx_layout2_2;
    private LinearLayout ycjg_plwkjxx_layout1_2;
    private LinearLayout ycjg_plwkjxx_layout2_2;
    private LinearLayout ycjg_qxckjxx_miss2;
    private LinearLayout ycjg_plwkjxx_miss2;
    private TextView ycjg_qxcSerial1;
    private TextView ycjg_qxcKjhm1;
    private TextView ycjg_plwSerial1;
    private TextView ycjg_plwKjhm1;
    private TextView ycjg_qxcSerial2;
    private TextView ycjg_qxcKjhm2;
    private TextView ycjg_plwSerial2;
    private TextView ycjg_qxcYields2;
    private TextView ycjg_plwKjhm2;
    private TextView ycjg_plwYields2;
    private TextView ycjg_qxckjxx_miss_text1;
    private TextView ycjg_plwkjxx_miss_text1;
    private TextView ycjg_qxckjxx_miss_text2;
    private TextView ycjg_plwkjxx_miss_text2;
    private LinearLayout ycjg_qxcdetailed_layout2;
    private LinearLayout ycjg_plwdetailed_layout2;
    private TextView ycjg_goto_detailed1;
    private TextView ycjg_goto_detailed2;
    private LinearLayout ycjg_share1;
    private LinearLayout ycjg_share2;
    private ImageView ycjg_cancel1;
    private ImageView ycjg_cancel2;
    private ImageView ycjg_biaoqinq2;
    private Drawable ycjgIcon2;
    private Drawable ycjgIcon3;
    private Drawable ycjgIcon4;
    
	/**
	 * Reads userId and openTime from the JSON that creatPredictionValitateDialog set as the view's
	 * tag, then opens the result page in WebViewActivity.
	 */
	View.OnClickListener predictionValitateDialogDetailedClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String openTime = tag.getString("openTime");
				Intent intent = new Intent(MainViewpagerActivity.this.getApplicationContext(),
                        WebViewActivity.class);
                // client=app is added for the in-app view. The share link built below leaves it
                // out.
                String params = "?client=app&userId=" + userId + "&openTime=" + openTime;
                intent.putExtra("url", Constants.WEB_SHARE_PAGE_YCJG_URL + params);
                MainViewpagerActivity.this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};
	
	/**
	 * Shares the result page through the Umeng share panel with the four listed targets. The
	 * description has one segment for each result key in the tag, so a payload with both qxc and
	 * plw names both periods.
	 */
	View.OnClickListener predictionValitateDialogShareClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String openTime = tag.getString("openTime");
				
				CommUser user = CommConfig.getConfig().loginedUser;
				// Reads the name of the current logged-in user. The receiver only opens this
				// dialog after matching that user's id.
				StringBuffer stringBuffer = new StringBuffer("“" + user.name + "”" + "发布的");
				if(tag.has("qxcValidateResult")) {//七星彩
					String serial = tag.getString("qxcSerial");
					stringBuffer.append("七星彩" + "第" + serial + "期");
				}
				if(tag.has("plwValidateResult")){//排列五
					String serial = tag.getString("plwSerial");
					stringBuffer.append("排列五" + "第" + serial + "期");
				}
				stringBuffer.append("预测贴开奖验证信息");
				
				String params = "?userId=" + userId + "&openTime=" + openTime;
                String shareUrl = Constants.WEB_SHARE_PAGE_YCJG_URL + params;	                
                UMWeb umweb = new UMWeb(shareUrl);
	            umweb.setTitle("“" + user.name + "”" + "的预测");
	            umweb.setDescription(stringBuffer.toString());
	            umweb.setThumb(new UMImage(MainViewpagerActivity.this, R.drawable.logo_share_qxc));

                new ShareAction(MainViewpagerActivity.this).setDisplayList(SHARE_MEDIA.QQ,
				        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umweb).open();

			    // The dialog is dismissed once the share panel opens. Any exception skips the
			    // dismiss and only logs the error message.
			    predictionValitateDialog.dismiss();
				
			} catch (Exception e) {
				String errorStr = e.getMessage();
				Log.e("share error ", errorStr);
			}		
		}		
	};

	public View.OnClickListener predictionValitateDialogCancelClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(predictionValitateDialog != null){
				predictionValitateDialog.dismiss();
			}
		}
	};
	
	
	
	/**
	 * Builds the dialog and binds its views on the first call, then fills ycjg1 or ycjg2 from the
	 * payload and shows it. Any missing key throws and is printed, leaving the dialog unshown for
	 * that message.
	 */
	private void creatPredictionValitateDialog(String userId, final JSONObject jsonobj){		
		try {		
			// show precedes setContentView for the same reason as in the coupon dialog.
			if(predictionValitateDialog == null){
				predictionValitateDialog = new AlertDialog.Builder(MainViewpagerActivity.this , AlertDialog.THEME_TRADITIONAL).create();
				predictionValitateDialog.show();
				predictionValitateDialog.getWindow().setGravity(Gravity.CENTER);
				predictionValitateDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
				predictionValitateDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.umeng_ycjg_popup, null));
				predictionValitateDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				    @Override
				    public void onCancel(DialogInterface dialog) {
				    	com.umeng.comm.core.utils.Log.d("onCancel","onCancel");	
				    }	    			
			    });
				
				ycjg1 = (RelativeLayout) predictionValitateDialog.findViewById(R.id.ycjg1);
				
				ycjg2 = (RelativeLayout) predictionValitateDialog.findViewById(R.id.ycjg2);
				
				ycjg_biaoqinq2 = (ImageView) predictionValitateDialog.findViewById(R.id.ycjg_biaoqinq2);
				
				ycjg_messageText1_1 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_messageText1_1);
				
				ycjg_messageText2_1 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_messageText2_1);
				ycjg_messageText1_2 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_messageText1_2);
				ycjg_messageText2_2 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_messageText2_2);
				
				ycjg_qxckjxx_layout1 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_layout1);
				ycjg_plwkjxx_layout1 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_layout1);
				ycjg_qxckjxx_miss1 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_miss1);
				// All four miss rows start hidden. Type 1 fills only the miss texts, and ycjg2
				// shows a miss row only for a result that is not 1.
				ycjg_qxckjxx_miss1.setVisibility(View.GONE);
				ycjg_plwkjxx_miss1 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_miss1);
				ycjg_plwkjxx_miss1.setVisibility(View.GONE);
				ycjg_qxckjxx_miss_text1 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_miss_text1);
				ycjg_plwkjxx_miss_text1 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_miss_text1);
					
				ycjg_qxckjxx_layout1_2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_layout1_2);
				ycjg_qxckjxx_layout2_2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_layout2_2);
				ycjg_plwkjxx_layout1_2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_layout1_2);
				ycjg_plwkjxx_layout2_2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_layout2_2);
				ycjg_qxckjxx_miss2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_miss2);
				ycjg_qxckjxx_miss2.setVisibility(View.GONE);
				ycjg_plwkjxx_miss2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_miss2);
				ycjg_plwkjxx_miss2.setVisibility(View.GONE);
				ycjg_qxckjxx_miss_text2 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxckjxx_miss_text2);
				ycjg_plwkjxx_miss_text2 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwkjxx_miss_text2);
				
				ycjg_qxcSerial1 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxcSerial1);
				ycjg_qxcKjhm1 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxcKjhm1);
				ycjg_plwSerial1 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwSerial1);
				ycjg_plwKjhm1 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwKjhm1);
				
				ycjg_qxcSerial2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxcSerial2);
				ycjg_qxcKjhm2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxcKjhm2);
				ycjg_plwSerial2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwSerial2);
				ycjg_qxcYields2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_qxcYields2);
				ycjg_plwKjhm2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwKjhm2);
				ycjg_plwYields2 =  (TextView) predictionValitateDialog.findViewById(R.id.ycjg_plwYields2);
		
				ycjg_qxcdetailed_layout2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_qxcdetailed_layout2);
				ycjg_plwdetailed_layout2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_plwdetailed_layout2);
				
				ycjg_goto_detailed1 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_goto_detailed1);
				ycjg_goto_detailed1.setOnClickListener(predictionValitateDialogDetailedClick);
				ycjg_goto_detailed2 = (TextView) predictionValitateDialog.findViewById(R.id.ycjg_goto_detailed2);
				ycjg_goto_detailed2.setOnClickListener(predictionValitateDialogDetailedClick);

				ycjg_share1 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_share1);
				ycjg_share1.setOnClickListener(predictionValitateDialogShareClick);
				ycjg_share2 = (LinearLayout) predictionValitateDialog.findViewById(R.id.ycjg_share2);	
				ycjg_share2.setOnClickListener(predictionValitateDialogShareClick);
				ycjg_cancel1 = (ImageView) predictionValitateDialog.findViewById(R.id.ycjg_cancel1);
                ycjg_cancel1.setOnClickListener(predictionValitateDialogCancelClick);
                ycjg_cancel2 = (ImageView) predictionValitateDialog.findViewById(R.id.ycjg_cancel2);
			    ycjg_cancel2.setOnClickListener(predictionValitateDialogCancelClick);	
			    
			    // Three emoji drawables taken from ColorQueque by name, one per result type 2, 3
			    // and 4.
			    ycjgIcon2 = ColorQueque.getDrawable("biaoqing7");
  			    ycjgIcon3 = ColorQueque.getDrawable("biaoqing3");
  			    ycjgIcon4 = ColorQueque.getDrawable("biaoqing4");
			}
			
			// Type 1 fills the first layout. Types 2, 3 and 4 share the second layout and differ
			// in emoji and in whether messageText2 is shown.
			Integer validateResultType = jsonobj.getInt("validateResultType");
			if(validateResultType == 1){
				ycjg1.setVisibility(View.VISIBLE);
				ycjg2.setVisibility(View.GONE);
				ycjg_messageText1_1.setText(jsonobj.getString("messageText1"));
				ycjg_messageText2_1.setText(jsonobj.getString("messageText2"));
				if(jsonobj.has("qxcValidateResult")) {//七星彩
					ycjg_qxckjxx_layout1.setVisibility(View.VISIBLE);
					ycjg_qxcSerial1.setText(jsonobj.getString("qxcSerial"));
					ycjg_qxcKjhm1.setText(jsonobj.getString("qxcKjhm"));
					ycjg_qxckjxx_miss_text1.setText(jsonobj.getString("missText"));
					ycjg_qxckjxx_miss_text1.setVisibility(View.VISIBLE);
				} else {
					ycjg_qxckjxx_layout1.setVisibility(View.GONE);	
				}
				if(jsonobj.has("plwValidateResult")){//排列五
					ycjg_plwkjxx_layout1.setVisibility(View.VISIBLE);
					ycjg_plwSerial1.setText(jsonobj.getString("plwSerial"));
					ycjg_plwKjhm1.setText(jsonobj.getString("plwKjhm"));
					ycjg_plwkjxx_miss_text1.setText(jsonobj.getString("missText"));
					ycjg_plwkjxx_miss_text1.setVisibility(View.VISIBLE);
				} else {
					ycjg_plwkjxx_layout1.setVisibility(View.GONE);
				}
				// The same JSON object is tagged on the detail and share views, which is how their
				// click listeners get userId and openTime.
				ycjg_goto_detailed1.setTag(jsonobj);
				ycjg_share1.setTag(jsonobj);
			} else {
				ycjg1.setVisibility(View.GONE);
				ycjg2.setVisibility(View.VISIBLE);
				if(validateResultType == 2){
					ycjg_biaoqinq2.setImageDrawable(ycjgIcon2);
					ycjg_messageText1_2.setText(jsonobj.getString("messageText1"));
					ycjg_messageText1_2.setVisibility(View.VISIBLE);
					ycjg_messageText2_2.setText(jsonobj.getString("messageText2"));
					ycjg_messageText2_2.setVisibility(View.VISIBLE);
				} else if(validateResultType == 3) {
					ycjg_biaoqinq2.setImageDrawable(ycjgIcon3);
					ycjg_messageText1_2.setText(jsonobj.getString("messageText1"));
					ycjg_messageText2_2.setVisibility(View.GONE);
				} else if(validateResultType == 4) {
					ycjg_biaoqinq2.setImageDrawable(ycjgIcon4);
					ycjg_messageText1_2.setText(jsonobj.getString("messageText1"));
					ycjg_messageText2_2.setVisibility(View.GONE);
				}
				if(jsonobj.has("qxcValidateResult")) {//七星彩
					ycjg_qxckjxx_layout1_2.setVisibility(View.VISIBLE);
					ycjg_qxcSerial2.setText(jsonobj.getString("qxcSerial"));
					ycjg_qxcKjhm2.setText(jsonobj.getString("qxcKjhm"));
					// Parsed before the hit test, so a missing qxcYields key throws even on a
					// miss.
					BigDecimal qxcYields = new BigDecimal(jsonobj.getString("qxcYields"));
					if(jsonobj.getInt("qxcValidateResult") == 1){//收益
						ycjg_qxckjxx_miss2.setVisibility(View.GONE);
						if(qxcYields.compareTo(BigDecimal.ZERO) > 0){
							ycjg_qxckjxx_layout2_2.setVisibility(View.VISIBLE);
							BigDecimal hundredDecimal = new BigDecimal(100);
						    // Yields are fractions. For example, "0.12345" times 100 is 12.345,
						    // which HALF_UP rounds to "12.35%". The row shows only when the yield
						    // is above zero.
						    String qxc_sy = qxcYields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
						    ycjg_qxcYields2.setText(qxc_sy);
						} else {
							ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
						}
					} else {//未中
						ycjg_qxckjxx_miss2.setVisibility(View.VISIBLE);
						ycjg_qxckjxx_miss_text2.setText(jsonobj.getString("missText"));
						ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
					}
					if(jsonobj.has("qxcPredictionInfo")){
						ycjg_qxcdetailed_layout2.setVisibility(View.VISIBLE);
						ycjg_qxcdetailed_layout2.removeAllViews();
						// needRenzhong is true only when both qxc and plw results equal 1.
						// addPredictionDetailedResult then uses two compact items per row instead
						// of one detailed row per item.
						boolean needRenzhong = false;
						if(jsonobj.getInt("qxcValidateResult") == 1 && jsonobj.has("plwValidateResult") && jsonobj.getInt("plwValidateResult") == 1){
							needRenzhong = true;
						}
						// The value is read as a string and parsed again, so it works whether the
						// payload holds an array or a string containing one.
						JSONArray qxcPredictionInfo = new JSONArray(jsonobj.getString("qxcPredictionInfo"));			
						addPredictionDetailedResult(ycjg_qxcdetailed_layout2,qxcPredictionInfo,needRenzhong);
					} else {//详细信息无法显示
						ycjg_qxcdetailed_layout2.setVisibility(View.GONE);
					}
				} else {
					ycjg_qxckjxx_layout1_2.setVisibility(View.GONE);
					ycjg_qxckjxx_layout2_2.setVisibility(View.GONE);
					ycjg_qxcdetailed_layout2.setVisibility(View.GONE);
				}
				if(jsonobj.has("plwValidateResult")){//排列五
					ycjg_plwkjxx_layout1_2.setVisibility(View.VISIBLE);
					ycjg_plwSerial2.setText(jsonobj.getString("plwSerial"));
					ycjg_plwKjhm2.setText(jsonobj.getString("plwKjhm"));
					if(jsonobj.getInt("plwValidateResult") == 1){//收益
						ycjg_plwkjxx_miss2.setVisibility(View.GONE);
						BigDecimal plwYields = new BigDecimal(jsonobj.getString("plwYields"));
						if(plwYields.compareTo(BigDecimal.ZERO) > 0){
							ycjg_plwkjxx_layout2_2.setVisibility(View.VISIBLE);
							BigDecimal hundredDecimal = new BigDecimal(100);
						    String plw_sy = plwYields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
							ycjg_plwYields2.setText(plw_sy);
						} else {	
							ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
						}
					} else {
						ycjg_plwkjxx_miss2.setVisibility(View.VISIBLE);
						ycjg_plwkjxx_miss_text2.setText(jsonobj.getString("missText"));
						ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
					}
					if(jsonobj.has("plwPredictionInfo")){
						ycjg_plwdetailed_layout2.setVisibility(View.VISIBLE);
						ycjg_plwdetailed_layout2.removeAllViews();
						boolean needRenzhong = false;
						if(jsonobj.getInt("plwValidateResult") == 1 && jsonobj.has("qxcValidateResult") && jsonobj.getInt("qxcValidateResult") == 1){
							needRenzhong = true;
						}
						JSONArray plwPredictionInfo = new JSONArray(jsonobj.getString("plwPredictionInfo"));	
						addPredictionDetailedResult(ycjg_plwdetailed_layout2,plwPredictionInfo,needRenzhong);
					}else {//详细信息无法显示
						ycjg_plwdetailed_layout2.setVisibility(View.GONE);
					}	
				} else {
					ycjg_plwkjxx_layout1_2.setVisibility(View.GONE);
					ycjg_plwkjxx_layout2_2.setVisibility(View.GONE);
					ycjg_plwdetailed_layout2.setVisibility(View.GONE);
				}
				ycjg_goto_detailed2.setTag(jsonobj);
				ycjg_share2.setTag(jsonobj);
			}
			predictionValitateDialog.show();
		} catch (Exception e){
		    e.printStackTrace();
		}
	}
	
	//添加预测详情
	private void addPredictionDetailedResult(LinearLayout ly,JSONArray jsonArray,boolean needRenzhong){
		// Holds the current two-item row between loop passes in compact mode. It is created on
		// even indexes.
		LinearLayout linearLyay = null;
		for(int i = 0 ; i < jsonArray.length() ; i ++){
			try {
				JSONObject jsonobj = jsonArray.getJSONObject(i);
				// Detailed mode: one row per item with type name, hit or miss, a yield label and
				// the red percentage.
				if(!needRenzhong){//每行一项，显示命中情况和收益
					LinearLayout subLyay = new LinearLayout(getApplicationContext());
				    // A height of 70 px with weight 1, in the target layout's own units.
				    subLyay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,70,1));
				    subLyay.setGravity(Gravity.CENTER);	 					    
					    
				    LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);//设置TextView的宽度和高度
				    TextView textView = new TextView(getApplicationContext());
					textView.setLayoutParams(textviewParams);
					textView.setTextColor(Color.parseColor("#000000"));
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setText(jsonobj.getString("predictionTypeName"));
					subLyay.addView(textView);
							
					TextView textView2 = new TextView(getApplicationContext());
					textView2.setLayoutParams(textviewParams);
					textView2.setTextColor(Color.parseColor("#000000"));
					textView2.setGravity(Gravity.CENTER);
					textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					Integer predictionValidateResult = Integer.valueOf(jsonobj.getInt("predictionValidateResult"));
					if(predictionValidateResult == 1){
						textView2.setText("命中");
					} else {
						textView2.setText("未中");
					}
					textView2.setPadding(6, 0, 10, 0);

					subLyay.addView(textView2);

					TextView textView3 = new TextView(getApplicationContext());
					textView3.setLayoutParams(textviewParams);
					textView3.setTextColor(Color.parseColor("#000000"));
					textView3.setGravity(Gravity.CENTER);
					textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView3.setText("收益");
					textView3.setPadding(10, 0, 6, 0);
						
					subLyay.addView(textView3);
							
					TextView textView4 = new TextView(getApplicationContext());
					textView4.setLayoutParams(textviewParams);
					textView4.setTextColor(Color.parseColor("#ec292d"));
					textView4.setGravity(Gravity.CENTER);
					textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						
						
					BigDecimal predictionYields = new BigDecimal(jsonobj.getString("predictionYields"));
					BigDecimal hundredDecimal = new BigDecimal(100);
					String sy = predictionYields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
					textView4.setText(sy);
						
					subLyay.addView(textView4);
							
					ly.addView(subLyay);	    	
				} else {//每行两项
					// Compact mode builds each item as name, a fixed hit label and the yield. Two
					// items fill one row.
					if(i%2 == 0){
						linearLyay = new LinearLayout(getApplicationContext());
					    linearLyay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					LinearLayout subLyay = new LinearLayout(getApplicationContext());
					// Zero width with weight 1 makes the two items in a row share its width
					// equally.
					subLyay.setLayoutParams(new LinearLayout.LayoutParams(0,70,1));
					subLyay.setGravity(Gravity.CENTER);	 					    
					    
						
					LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);//设置TextView的宽度和高度
					TextView textView = new TextView(getApplicationContext());
					textView.setLayoutParams(textviewParams);
					textView.setTextColor(Color.parseColor("#000000"));
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView.setText(jsonobj.getString("predictionTypeName"));
					subLyay.addView(textView);
					
					TextView textView2 = new TextView(getApplicationContext());
					textView2.setLayoutParams(textviewParams);
					textView2.setTextColor(Color.parseColor("#000000"));
					textView2.setGravity(Gravity.CENTER);
					textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					textView2.setText("中");
					textView2.setPadding(6, 0, 6, 0);
					subLyay.addView(textView2);
					
					TextView textView3 = new TextView(getApplicationContext());
					textView3.setLayoutParams(textviewParams);
					textView3.setTextColor(Color.parseColor("#ec292d"));
					textView3.setGravity(Gravity.CENTER);
					textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					BigDecimal predictionYields = new BigDecimal(jsonobj.getString("predictionYields"));
					BigDecimal hundredDecimal = new BigDecimal(100);
					String sy = predictionYields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
					textView3.setText(sy);
					subLyay.addView(textView3);
						
					linearLyay.addView(subLyay);
					// Rows are added after odd indexes and after the last item. Example with five
					// items: rows [0,1], [2,3] and [4], where the single last item takes the full
					// row width.
					if(i%2 == 1 || i == jsonArray.length() - 1){
					    ly.addView(linearLyay);
					}   	    	
				}					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Reused ranking dialog for messageType 3. The ycsb_ views are bound only when it is first
     * built.
     */
    protected AlertDialog getOnListDialog = null;	
	
    //例行上榜相关
  	private TextView ycsb_title;
  	private TextView ycsb_message_content;
  	private TextView ycsb_lottery_name;
  	private TextView ycsb_serial;
  	private TextView ycsb_user_name;
  	private TextView ycsb_serial_tag;
  	private RoundBorderImageView ycsb_user_portrait_img_btn;    
  	private TextView ycsb_qualification;
  	private TextView ycsb_goto_detailed;
  	private LinearLayout ycsb_share;
  	private LinearLayout ycsb_listInfo_layout;
  	private ImageView ycsb_cancel;
  	
  	/**
  	 * The qualification text opens the prediction post screen and closes the dialog.
  	 */
  	View.OnClickListener getOnListDialogGotoFeedClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(MainViewpagerActivity.this,PredictionPostFeedActivity.class);
				MainViewpagerActivity.this.startActivity(intent);
				getOnListDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
  		
  	};
  	
  	/**
  	 * Builds the ranking page URL from the tagged payload's userId, lottery, serial and listType,
  	 * then opens it in WebViewActivity.
  	 */
  	View.OnClickListener getOnListDialogDetailedClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String lottery = tag.getString("lottery");
				String serial = tag.getString("serial");
				String listType =tag.getString("listType");
				// Adds client=app for the in-app view. The shared URL below is built without it.
				String params = "?client=app&userId=" + userId + "&&serial=" + serial + "&lottery=" + lottery + "&listType=" + listType;
				String shareUrl = Constants.WEB_SHARE_PAGE_YCRB_URL + params;
				Intent intent = new Intent(MainViewpagerActivity.this.getApplicationContext(),
                                                WebViewActivity.class);
                intent.putExtra("url", shareUrl);
                MainViewpagerActivity.this.startActivity(intent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
  		
  	};

    /**
     * Shares the ranking page through the same four targets. The description names the lottery
     * through Constants.LOTTERYNAME and either the serial or a date range, depending on listType.
     */
    View.OnClickListener getOnListDialogShareClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String lottery = tag.getString("lottery");
				String serial = tag.getString("serial");
				String listType =tag.getString("listType");
				String params = "?userId=" + userId+  "&&serial=" + serial + "&lottery=" + lottery+ "&listType=" + listType;
                String shareUrl = Constants.WEB_SHARE_PAGE_YCRB_URL + params;
                CommUser user = CommConfig.getConfig().loginedUser;
				StringBuffer buffer = new StringBuffer("“" + user.name + "”" + "用户荣登");
				// The lottery field is used as an index into Constants.LOTTERYNAME. An index out
				// of range throws and lands in the catch, which only logs it.
				buffer.append(Constants.LOTTERYNAME[tag.getInt("lottery")]);
				// Period, gold and streak lists are described by serial. Weekly and monthly lists
				// use dateFrom to dateTo. Any other listType adds nothing here.
				if("期榜".equals(listType) || "金榜".equals(listType) || "连红榜".equals(listType)){ 
				    buffer.append(tag.getString("serial") + "期" + listType);
				} else if("周榜".equals(listType) || "月榜".equals(listType)){
					String time = tag.getString("dateFrom") + "至" + tag.getString("dateTo");
					buffer.append(time + listType);
				}
				UMWeb umweb = new UMWeb(shareUrl);
	            umweb.setTitle("“" + user.name + "”" + "码神上榜");
	            umweb.setDescription(buffer.toString());
	            umweb.setThumb(new UMImage(MainViewpagerActivity.this, R.drawable.logo_share_qxc));

                new ShareAction(MainViewpagerActivity.this).setDisplayList(SHARE_MEDIA.QQ,
				        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umweb).open();
			    getOnListDialog.dismiss();
			} catch (Exception e) {
				String errorStr = e.getMessage();
				Log.e("share error ", errorStr);
			}		
		}
  		
  	};
  	
  	public View.OnClickListener getOnListDialogCancelClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(getOnListDialog != null){
				getOnListDialog.dismiss();
			}
		}
	};
	
	/**
	 * Builds the ranking dialog once, then fills the title, content, lottery name, period or date
	 * range, user name, avatar, ranking rows and optional qualification before showing it.
	 */
	private void creatGetOnListDialog(String userId, final JSONObject jsonobj){
		try {
			if(getOnListDialog == null){
				getOnListDialog = new AlertDialog.Builder(MainViewpagerActivity.this , AlertDialog.THEME_TRADITIONAL).create();
				getOnListDialog.show();
				getOnListDialog.getWindow().setGravity(Gravity.CENTER);
				getOnListDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
				getOnListDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.umeng_ycsb_popup, null));
				getOnListDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				    @Override
				    public void onCancel(DialogInterface dialog) {
					    com.umeng.comm.core.utils.Log.d("onCancel","onCancel");	
				    }	    			
			    });
				ycsb_title = (TextView)  getOnListDialog.findViewById(R.id.ycsb_title);
			    ycsb_message_content =(TextView)  getOnListDialog.findViewById(R.id.ycsb_message_content);
			    ycsb_lottery_name =(TextView)  getOnListDialog.findViewById(R.id.ycsb_lottery_name);
			    ycsb_serial =(TextView)  getOnListDialog.findViewById(R.id.ycsb_serial);
			    ycsb_user_name =(TextView)  getOnListDialog.findViewById(R.id.ycsb_user_name);
			    ycsb_serial_tag =(TextView)  getOnListDialog.findViewById(R.id.ycsb_serial_tag);
			    ycsb_user_portrait_img_btn = (RoundBorderImageView) getOnListDialog.findViewById(R.id.ycsb_user_portrait_img_btn);
			    ycsb_listInfo_layout =(LinearLayout) getOnListDialog.findViewById(R.id.ycsb_listInfo_layout);
			    ycsb_qualification = (TextView) getOnListDialog.findViewById(R.id.ycsb_qualification);
			    ycsb_qualification.setOnClickListener(getOnListDialogGotoFeedClick);
			    ycsb_goto_detailed = (TextView) getOnListDialog.findViewById(R.id.ycsb_goto_detailed);
			    ycsb_goto_detailed.setOnClickListener(getOnListDialogDetailedClick);
			    ycsb_share =  (LinearLayout) getOnListDialog.findViewById(R.id.ycsb_share);
			    ycsb_share.setOnClickListener(getOnListDialogShareClick);
			    ycsb_cancel = (ImageView) getOnListDialog.findViewById(R.id.ycsb_cancel);
			    ycsb_cancel.setOnClickListener(getOnListDialogCancelClick);
			}
			
			ycsb_title.setText(jsonobj.getString("title"));
			ycsb_message_content.setText(jsonobj.getString("messageContent"));
			// lottery is an index into Constants.LOTTERYNAME, the same lookup used by the share
			// text.
			String lotteryName = Constants.LOTTERYNAME[jsonobj.getInt("lottery")];
			ycsb_lottery_name.setText(lotteryName);
			String listType = jsonobj.getString("listType");
			if("期榜".equals(listType) || "金榜".equals(listType) || "连红榜".equals(listType)){
				ycsb_serial.setText(jsonobj.getString("serial"));
				ycsb_serial_tag.setText("期");
			} if("周榜".equals(listType) || "月榜".equals(listType)){
				// Weekly and monthly lists put "dateFrom至dateTo" in the serial view and the list
				// type in the tag view. The two checks are independent, but only one can match a
				// given listType.
				String string = jsonobj.getString("dateFrom") + "至" + jsonobj.getString("dateTo");
				ycsb_serial.setText(string);
			    ycsb_serial_tag.setText(listType);
			}
			ycsb_user_name.setText(jsonobj.getString("userName"));
			// The avatar loads only for a present, non-empty userIcon. Otherwise the view keeps
			// whatever image it already had.
			if(jsonobj.has("userIcon") && !TextUtils.isEmpty(jsonobj.getString("userIcon")) ){
			    ycsb_user_portrait_img_btn.setImageUrl(jsonobj.getString("userIcon"));
			}
			
			// Cleared first because the dialog is reused. Without this, the rows from an earlier
			// message would stay.
			ycsb_listInfo_layout.removeAllViews();
			JSONArray listInfoArray = new JSONArray(jsonobj.getString("listInfoArray"));		
			addYcscListInfo(ycsb_listInfo_layout, listInfoArray);
			if(jsonobj.has("qualification")){
				ycsb_qualification.setVisibility(View.VISIBLE);
				ycsb_qualification.setText(jsonobj.getString("qualification"));
			} else {//无资格
				ycsb_qualification.setVisibility(View.GONE);
			}	
			ycsb_goto_detailed.setTag(jsonobj);
			ycsb_share.setTag(jsonobj);
			getOnListDialog.show();
		} catch (Exception e){
		    e.printStackTrace();
		}
	}
	
	//添加上榜详细信息
	private void addYcscListInfo(LinearLayout ly,JSONArray jsonarray){
		// Adds one centred row per entry: list type in bold red, prediction type name, then the
		// rank seq in large bold red between "第" and "名". A bad entry is printed and skipped.
		for(int i = 0 ; i < jsonarray.length() ; i ++){
			try {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				LinearLayout listItemLyay = new LinearLayout(getApplicationContext());
				listItemLyay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				listItemLyay.setGravity(Gravity.CENTER);
				
				LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);//设置TextView的宽度和高度
				TextView textView = new TextView(getApplicationContext());
				textView.setLayoutParams(textviewParams);
				textView.setGravity(Gravity.CENTER);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				textView.setTextColor(Color.parseColor("#ec292d"));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				// Each row uses the entry's own listType, which can differ from the dialog-level
				// listType.
				String listType = jsonobj.getString("listType");
				textView.setText(listType);
				
				listItemLyay.addView(textView);
				
				TextView textView2 = new TextView(getApplicationContext());
				textView2.setLayoutParams(textviewParams);
				textView2.setPadding(20, 0, 20, 0);
				textView2.setGravity(Gravity.CENTER);
				textView2.setTextColor(Color.parseColor("#000000"));
				textView2.setText(jsonobj.getString("predictionTypeName"));
				
				listItemLyay.addView(textView2);
				
				TextView textView3 = new TextView(getApplicationContext());
				textView3.setLayoutParams(textviewParams);
				textView3.setGravity(Gravity.CENTER);
				textView3.setTextColor(Color.parseColor("#000000"));
				textView3.setText("第");
				
				listItemLyay.addView(textView3);
				
				TextView textView4 = new TextView(getApplicationContext());
				textView4.setLayoutParams(textviewParams);
				textView4.setTextColor(Color.parseColor("#ec292d"));
				textView4.setGravity(Gravity.CENTER);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
				textView4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				textView4.setPadding(10, 0, 10, 0);
				textView4.setText(jsonobj.getString("seq"));
				
				listItemLyay.addView(textView4);
								
				TextView textView5 = new TextView(getApplicationContext());
				textView5.setLayoutParams(textviewParams);
				textView5.setGravity(Gravity.CENTER);
				textView5.setTextColor(Color.parseColor("#000000"));
				textView5.setText("名");
				
				listItemLyay.addView(textView5);
				
				ly.addView(listItemLyay);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Reused dialog for messageType 4. The ycmz_ views are bound once at creation.
	 */
	protected AlertDialog buyFeedHitDialog = null;	
    //购买帖子命中相关
   	private TextView ycmz_title;
   	private LinearLayout ycmz_qxc_line_layout;
   	private LinearLayout ycmz_plw_line_layout;
   	private TextView ycmz_qxcSerial;
   	private TextView ycmz_plwSerial;
   	private TextView ycmz_resultContent;
   	private TextView ycmz_qxcMoreFeedRemark;
   	private LinearLayout ycmz_feedArray_layout;
   	private TextView ycmz_goto_detailed;
   	private LinearLayout ycmz_share;
   	private ImageView ycmz_cancel;
   	
   	/**
   	 * Opens the hit result page for the tagged userId and openTime, then closes the dialog.
   	 */
   	View.OnClickListener buyFeedHitDialogDetailedClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String openTime = tag.getString("openTime");
				String params = "?client=app&userId=" + userId + "&&openTime=" + openTime;
				String shareUrl = Constants.WEB_SHARE_PAGE_YCMZ_URL + params;
				Intent intent = new Intent(MainViewpagerActivity.this.getApplicationContext(),
                                                WebViewActivity.class);
                intent.putExtra("url", shareUrl);
                MainViewpagerActivity.this.startActivity(intent);
                buyFeedHitDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
  		
  	};
  	
    /**
     * Shares the hit page with the user's name in the title and a fixed success line as the
     * description, then closes the dialog.
     */
    View.OnClickListener buyFeedHitDialogShareClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				JSONObject tag = (JSONObject) v.getTag();
				String userId = tag.getString("userId");
				String openTime = tag.getString("openTime");
				String params = "?userId=" + userId + "&&openTime=" + openTime;
                String shareUrl = Constants.WEB_SHARE_PAGE_YCMZ_URL + params;
                CommUser user = CommConfig.getConfig().loginedUser;
				StringBuffer stringBuffer = new StringBuffer("“" + user.name + "”" + "用户购买帖子成功命中！");
				
				UMWeb umweb = new UMWeb(shareUrl);
	            umweb.setTitle("“" + user.name + "”" + "好眼力");
	            umweb.setDescription(stringBuffer.toString());
	            umweb.setThumb(new UMImage(MainViewpagerActivity.this, R.drawable.logo_share_qxc));

                new ShareAction(MainViewpagerActivity.this).setDisplayList(SHARE_MEDIA.QQ,
				        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umweb).open();
			    buyFeedHitDialog.dismiss();
			} catch (Exception e) {
				String errorStr = e.getMessage();
				Log.e("share error ", errorStr);
			}		
		}
  		
  	};
        
  	/**
  	 * Attached to the close icon of the hit dialog.
  	 */
  	public View.OnClickListener buyFeedHitDialogCancelClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(buyFeedHitDialog != null){
				buyFeedHitDialog.dismiss();
			}
		}
	};
  	
	/**
	 * Builds the hit dialog once, then shows a serial line for each lottery with at least one
	 * feed, the result text, one column per feed and the optional remark.
	 */
	private void creatBuyFeedHitDialog(String userId,final JSONObject jsonobj){
		try {
			if(buyFeedHitDialog == null){
				buyFeedHitDialog = new AlertDialog.Builder(MainViewpagerActivity.this , AlertDialog.THEME_TRADITIONAL).create();
				buyFeedHitDialog.show();
				buyFeedHitDialog.getWindow().setGravity(Gravity.CENTER);
				buyFeedHitDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
				buyFeedHitDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.umeng_ycmz_popup, null));
				buyFeedHitDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				    @Override
				    public void onCancel(DialogInterface dialog) {
					    com.umeng.comm.core.utils.Log.d("onCancel","onCancel");	
				    }	    			
			    });
				ycmz_title = (TextView)  buyFeedHitDialog.findViewById(R.id.ycmz_title);
				
				ycmz_qxc_line_layout = (LinearLayout)  buyFeedHitDialog.findViewById(R.id.ycmz_qxc_line_layout);
				ycmz_plw_line_layout = (LinearLayout)  buyFeedHitDialog.findViewById(R.id.ycmz_plw_line_layout);
				
				ycmz_qxcSerial = (TextView)  buyFeedHitDialog.findViewById(R.id.ycmz_qxcSerial);
				ycmz_plwSerial = (TextView)  buyFeedHitDialog.findViewById(R.id.ycmz_plwSerial);
			    ycmz_resultContent =(TextView)  buyFeedHitDialog.findViewById(R.id.ycmz_resultContent);
			    ycmz_feedArray_layout =(LinearLayout) buyFeedHitDialog.findViewById(R.id.ycmz_feedArray_layout);
			    ycmz_qxcMoreFeedRemark = (TextView) buyFeedHitDialog.findViewById(R.id.ycmz_qxcMoreFeedRemark);
			    ycmz_goto_detailed = (TextView) buyFeedHitDialog.findViewById(R.id.ycmz_goto_detailed);
			    ycmz_goto_detailed.setOnClickListener(buyFeedHitDialogDetailedClick);
			    ycmz_share =  (LinearLayout)buyFeedHitDialog.findViewById(R.id.ycmz_share);
			    ycmz_share.setOnClickListener(buyFeedHitDialogShareClick);
			    ycmz_cancel = (ImageView) buyFeedHitDialog.findViewById(R.id.ycmz_cancel);
			    ycmz_cancel.setOnClickListener(buyFeedHitDialogCancelClick);
			}

			ycmz_title.setText(jsonobj.getString("title"));
			Integer qxcFeedCount = jsonobj.getInt("qxcFeedCount");
			Integer plwFeedCount = jsonobj.getInt("plwFeedCount");
			// A count of zero hides that lottery's line, so the plw serial is read only when
			// plwFeedCount is positive.
			if(qxcFeedCount > 0){
				ycmz_qxc_line_layout.setVisibility(View.VISIBLE);
				ycmz_qxcSerial.setText(jsonobj.getString("qxcSerial"));
			} else {
				ycmz_qxc_line_layout.setVisibility(View.GONE);
			}
			if(plwFeedCount > 0){
				ycmz_plw_line_layout.setVisibility(View.VISIBLE);
				ycmz_plwSerial.setText(jsonobj.getString("plwSerial"));			
			}else {
				ycmz_plw_line_layout.setVisibility(View.GONE);
			}
			ycmz_resultContent.setText(jsonobj.getString("resultContent"));
			
			ycmz_feedArray_layout.removeAllViews();
			// Cleared before refilling, since the same layout serves every hit message.
			JSONArray feedArray = new JSONArray(jsonobj.getString("feedArray"));		
			addFeedListInfo(ycmz_feedArray_layout, feedArray);
			// The remark row is shown only when the key exists.
			if(jsonobj.has("qxcMoreFeedRemark")){
				ycmz_qxcMoreFeedRemark.setVisibility(View.VISIBLE);
				ycmz_qxcMoreFeedRemark.setText(jsonobj.getString("qxcMoreFeedRemark"));
			} else {
				ycmz_qxcMoreFeedRemark.setVisibility(View.GONE);
			}
			ycmz_goto_detailed.setTag(jsonobj);
			ycmz_share.setTag(jsonobj);
			buyFeedHitDialog.show();
		} catch (Exception e){
		    e.printStackTrace();
		}
	}
	
	//添加帖子详细信息
	@SuppressLint("NewApi")
	private void addFeedListInfo(LinearLayout ly,JSONArray jsonarray){
		// Adds one equal-width vertical column per feed: a round avatar, the creator name on one
		// line, then a label and value row. A feed that fails to parse is printed and skipped.
		for(int i = 0 ; i < jsonarray.length() ; i ++){
			try {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				
				LinearLayout feedLyay = new LinearLayout(getApplicationContext());
				// Zero width with weight 1 makes all feed columns share the row width equally.
				feedLyay.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
				feedLyay.setOrientation(LinearLayout.VERTICAL);
				
				LinearLayout imgLyay = new LinearLayout(getApplicationContext());
				imgLyay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				imgLyay.setPadding(0, 16, 0, 16);
				imgLyay.setGravity(Gravity.CENTER);
				
				// Border width and avatar size are converted from dp with DensityUtils so they
				// scale with screen density. For example, 1.5 dp becomes 3 px on a 2x screen.
				Integer strokeWidth = DensityUtils.dip2px(getApplicationContext(), 1.5f);
				Integer strokeColor = Color.parseColor("#ffc641");
				RoundBorderImageView roundBorderImg = new RoundBorderImageView(getApplicationContext(),strokeWidth ,strokeColor );
				roundBorderImg.setScaleType(ImageView.ScaleType.FIT_XY);
				int width = DensityUtils.dip2px(getApplicationContext(), 54f);
				int heigth = DensityUtils.dip2px(getApplicationContext(), 54f);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,heigth);
				// This second scale type call is the one that takes effect, so the avatar uses
				// CENTER_CROP.
				roundBorderImg.setScaleType(ImageView.ScaleType.CENTER_CROP); 
				roundBorderImg.setLayoutParams(linearParams);
				if(jsonobj.has("creatorIcon")){
				    roundBorderImg.setImageUrl(jsonobj.getString("creatorIcon"));
				}
				imgLyay.addView(roundBorderImg);
				
				feedLyay.addView(imgLyay);
				
				LinearLayout.LayoutParams txtViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtils.dip2px(getApplicationContext(), 23));//设置TextView的宽度和高度
				TextView textView = new TextView(getApplicationContext());
				textView.setLayoutParams(txtViewParams);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.parseColor("#ffc107"));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				
				textView.setText(jsonobj.getString("creatorName"));
				textView.setMaxWidth( DensityUtils.dip2px(getApplicationContext(), 50));
				textView.setSingleLine(true);
				
				feedLyay.addView(textView);
				
				LinearLayout resultLyay = new LinearLayout(getApplicationContext());
				resultLyay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtils.dip2px(getApplicationContext(), 23)));
				resultLyay.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams txtViewParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
				TextView textTag = new TextView(getApplicationContext());
				textTag.setLayoutParams(txtViewParams2);
				textTag.setGravity(Gravity.CENTER);
				textTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textTag.setPadding(20, 0, 20, 0);
				textTag.setTextColor(Color.parseColor("#000000"));
				resultLyay.addView(textTag);
				
				TextView textView2 = new TextView(getApplicationContext());
				textView2.setLayoutParams(txtViewParams2);
				textView2.setGravity(Gravity.CENTER);
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView2.setTextColor(Color.parseColor("#ec292d"));
				textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				resultLyay.addView(textView2);
				
				// A positive yield shows the yield label and percentage. Otherwise, if the feed
				// has a prediction type, it shows that type with its own yield or the hit text.
				// With neither, both texts stay empty.
				BigDecimal yields = new BigDecimal(jsonobj.getString("yields"));
				if(yields.compareTo(BigDecimal.ZERO) > 0){
					textTag.setText("收益");
					BigDecimal hundredDecimal = new BigDecimal(100);
				    String sy = yields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
				    textView2.setText(sy);
				}else{
					// Reaching this branch means yields is zero or below. predictionYields must
					// exist whenever predictionTypeName does, or the JSONException skips this
					// feed.
					if(jsonobj.has("predictionTypeName")){
					    textTag.setText(jsonobj.getString("predictionTypeName"));
					    BigDecimal predictionYields = new BigDecimal(jsonobj.getString("predictionYields"));
					    if(predictionYields.compareTo(BigDecimal.ZERO) > 0){
					    	BigDecimal hundredDecimal = new BigDecimal(100);
							String sy = predictionYields.multiply(hundredDecimal).setScale(2, BigDecimal.ROUND_HALF_UP) + "%";
					        textView2.setText(sy);
					    } else {
					    	textView2.setText("命中");
					    }
					}
				}
				feedLyay.addView(resultLyay);
				
				ly.addView(feedLyay);		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	//根据推送参数显示弹窗，尺寸只在创建弹窗时计算
	private PopupWindow popupWindow;
	/**
	 * Builds the popup from the payload on each call where none is showing. Keys decide which
	 * parts appear: title, text, url, imageUrl with imageLink, and the button. Width and height
	 * are then sized against the screen, and the window is shown centred on parent or on the
	 * bottom bar.
	 */
	public void showWindow(View parent,final JSONObject popupWindowPara) {
		try {	
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// A popup that is still showing is not rebuilt, so a second type 10 message keeps the
			// current content and size.
			if (popupWindow == null || !popupWindow.isShowing()) {
				ViewGroup parentview = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.poupwindow_webview, null, true);                                                                                
                
                ImageView close = (ImageView) parentview.findViewById(R.id.close_poupwindow);
                TextView title = (TextView) parentview.findViewById(R.id.window_title);
                LinearLayout textlayout = (LinearLayout) parentview.findViewById(R.id.window_text_layout);
                TextView textview = (TextView) parentview.findViewById(R.id.window_text);
                WebView webview = (WebView) parentview.findViewById(R.id.window_webview);
                LinearLayout imagelayout = (LinearLayout) parentview.findViewById(R.id.window_image_layout);
                NetworkImageView imageview = (NetworkImageView) parentview.findViewById(R.id.window_image);
                LinearLayout buttonlayout = (LinearLayout) parentview.findViewById(R.id.window_button_layout);
                TextView buttontext = (TextView) parentview.findViewById(R.id.window_button);
                
                //window's close
                close.setOnClickListener(new View.OnClickListener() {
                    // Refers to the field, which holds the new PopupWindow assigned further down
                    // by the time the icon can be clicked.
                    @Override
                    public void onClick(View v) {
                    	popupWindow.dismiss();                	
                    }
                });
                
                //title
                if(popupWindowPara.has("title")){
                    // Each optional part is shown when its key exists and hidden otherwise, so
                    // leftover layout defaults never appear.
                    title.setVisibility(View.VISIBLE);
                    title.setText(popupWindowPara.getString("title"));
                } else{
                    title.setVisibility(View.GONE);
                }
                
                //text
                if(popupWindowPara.has("text")){
                	 textlayout.setVisibility(View.VISIBLE);
                     if(popupWindowPara.has("textSize")){
                         // textSize is taken in dp.
                         textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, popupWindowPara.getInt("textSize"));                      
                     }
                     if(popupWindowPara.has("textColor")){
                         // textColor must be a colour string that Color.parseColor accepts. A bad
                         // value throws, and the catch at the end leaves the popup unbuilt and
                         // unshown.
                         textview.setTextColor(Color.parseColor(popupWindowPara.getString("textColor")));
                     }
                     textview.setText(popupWindowPara.getString("text"));
                } else {
                	textlayout.setVisibility(View.GONE);
                }
                
                //webview
                if(popupWindowPara.has("url")){
                	// The web view shows only when url is present.
                	webview.setVisibility(View.VISIBLE);
                	String url = popupWindowPara.getString("url");
                	// addUserId="true" appends the current user's id, and an empty id when logged
                	// out. Example: "page?a=1" becomes "page?a=1&userId=42", while "page" becomes
                	// "page?userId=42".
                	if(popupWindowPara.has("addUserId") && "true".equals(popupWindowPara.getString("addUserId"))){//打开跳转时，地址调整为 url + userId参数
        			    CommUser currentUser = CommConfig.getConfig().loginedUser;
        			    String paramStr = "userId=" + (currentUser != null ? currentUser.id : "");
        			    if(url.contains("?")){
        			    	url = url + "&" + paramStr;
        			    } else {
        			    	url = url + "?" + paramStr;
        			    }
        			}

                	webview.loadUrl(url);
                	// The client keeps links clicked inside the popup loading in this same web
                	// view.
                	webview.setWebViewClient(new WebViewClient(){
                	     @Override
                	     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  	         view.loadUrl(url);
        		             return true;
        		         }
                	 });
                } else {
                	webview.setVisibility(View.GONE);
                }
                
                //image
                if(popupWindowPara.has("imageUrl")){
                	imagelayout.setVisibility(View.VISIBLE);
                	String imageUrl =popupWindowPara.getString("imageUrl");
                	if(!imageUrl.startsWith("http")){
                		imageUrl = "http:" + imageUrl;
                	}
                	imageview.setImageUrl(imageUrl);
                } else {
                	imagelayout.setVisibility(View.GONE);
                }
                
                //跳转链接(页面跳转) imageLink 点击根据链接点击跳转
     			if(popupWindowPara.has("imageLink")){
     				 // imageLink is a class name inside this app's package, set with setClassName.
     				 // An optional key and value pair, plus an optional userId suffix, go into the
     				 // intent as extras.
     				 final String imageLink = popupWindowPara.getString("imageLink");
     				imagelayout.setOnClickListener(new View.OnClickListener(){
     					@Override
     					public void onClick(View v) {
     					    Intent intent =new Intent();
          					// The logged-in user is added as "user" only when LoginConstant
          					// reports a login. Extra building errors are printed, and the activity
          					// still starts.
          					intent.setClassName(getApplicationContext(), imageLink);
          					try {
          						if(popupWindowPara.has("imageLinkParamkey1") && popupWindowPara.has("imageLinkParamvalue1")){
          					    	String imageLinkParamvalue1 = popupWindowPara.getString("imageLinkParamvalue1");   
          					    	if(popupWindowPara.has("imageLinkAddUserId") && "true".equals(popupWindowPara.getString("imageLinkAddUserId"))){//打开跳转时，地址调整为 url + userId参数
          					    	    CommUser currentUser = CommConfig.getConfig().loginedUser;
          					    	    String paramStr = "userId=" + (currentUser != null ? currentUser.id : "");
          					    	    if(imageLinkParamvalue1.contains("?")){
          					    		    imageLinkParamvalue1 = imageLinkParamvalue1 + "&" + paramStr;
          					    	    } else {
          					    	    	imageLinkParamvalue1 = imageLinkParamvalue1 + "?" + paramStr;
          					    	    }
          					    	}
          					    	intent.putExtra(popupWindowPara.getString("imageLinkParamkey1"),imageLinkParamvalue1);
          					    }
          					    if(LoginConstant.isLogin()){
          						    intent.putExtra("user", CommConfig.getConfig().loginedUser);//用户信息
          					    }
          					} catch (Exception e){
          					    e.printStackTrace();
          					}
          					startActivity(intent);
          				}
     				});
     			}
     							 
                
                //button
                if(popupWindowPara.has("buttonShow") && "true".equals(popupWindowPara.getString("buttonShow"))){                	
                    // The button shows only when buttonShow is "true". buttonText and buttonLink
                    // are then required. A missing key throws before the window exists, so nothing
                    // is shown.
                    buttonlayout.setVisibility(View.VISIBLE);                                   
                    buttontext.setText(popupWindowPara.getString("buttonText"));
                    // Like imageLink, buttonLink is an activity class name in this package. Unlike
                    // the image click, the button also dismisses the popup after starting it.
                    final String linkurl = popupWindowPara.getString("buttonLink");
          			buttontext.setOnClickListener(new View.OnClickListener(){
          				@Override
          				public void onClick(View v) {
          					Intent intent =new Intent();
          					intent.setClassName(getApplicationContext(), linkurl);
          					try {
          						if(popupWindowPara.has("buttonLinkParamkey1") && popupWindowPara.has("buttonLinkParamvalue1")){
          					    	String buttonLinkParamvalue1 = popupWindowPara.getString("buttonLinkParamvalue1");
          					    	if(popupWindowPara.has("buttonLinkAddUserId") && "true".equals(popupWindowPara.getString("buttonLinkAddUserId"))){//打开跳转时，地址调整为 url + userId参数
          					    	    CommUser currentUser = CommConfig.getConfig().loginedUser;
          					    	    String paramStr = "userId=" + (currentUser != null ? currentUser.id : "");
          					    	    if(buttonLinkParamvalue1.contains("?")){
          					    	    	buttonLinkParamvalue1 = buttonLinkParamvalue1 + "&" + paramStr;
          					    	    } else {
          					    	    	buttonLinkParamvalue1 = buttonLinkParamvalue1 + "?" + paramStr;
          					    	    }
          					    	}
          					    	intent.putExtra(popupWindowPara.getString("buttonLinkParamkey1"),buttonLinkParamvalue1);
          					    }
          					    if(LoginConstant.isLogin()){
          						    intent.putExtra("user", CommConfig.getConfig().loginedUser);//用户信息
          					    }
          					} catch (Exception e){
          					    e.printStackTrace();
          					}
          					startActivity(intent);
          					popupWindow.dismiss();
          				}
          			});
                } else {
                	buttonlayout.setVisibility(View.GONE);                              
                }
                                    
				// The window is created only after all content is wired.
				popupWindow = new PopupWindow(this);
				
				// Screen size in pixels, from the default display.
				int screenWidth = wm.getDefaultDisplay().getWidth();//获取屏幕宽度和高度
				int screenHeight = wm.getDefaultDisplay().getHeight();
				
				// True until the width branch has already scaled the height in proportion. It
				// stops the height block from overwriting that height.
				boolean isChange_h = true;
				if(popupWindowPara.has("width")){
					Integer width = popupWindowPara.getInt("width");
					// An oversized width is scaled to 80% of the screen, and a given height keeps
					// the ratio. Example: screen 1080, payload 1500x900 gives a width of 864 and a
					// height of 864*900/1500 = 518.4, truncated to 518.
					if(width > screenWidth){//超过屏幕宽度时，按比例缩放
					    double currentPercent = 0.8;
						double changeWidth = screenWidth * currentPercent;
						if(popupWindowPara.has("height")){
							Integer height = popupWindowPara.getInt("height");
							popupWindow.setHeight(Double.valueOf(changeWidth * height / width).intValue());
							isChange_h = false;//高度已按比例计算
						}
						width = Double.valueOf(changeWidth).intValue();
					}
					popupWindow.setWidth(width);
				} else if(popupWindowPara.has("marginWidth")){
					// Without a width, marginWidth is subtracted from the screen width. For
					// example, 1080 - 100 = 980. With neither key, the popup is full width.
					popupWindow.setWidth(screenWidth - popupWindowPara.getInt("marginWidth"));//通过外部传入，设置弹窗左右间最小间隔
				} else {
					popupWindow.setWidth(screenWidth);
				}
				// Runs unless the width branch already set a proportional height.
				if(isChange_h){
					if(popupWindowPara.has("height")){
						int h = popupWindowPara.getInt("height");
						// A height above the screen is cut to 80% of it. For example, 2500 on a
						// 1920 screen becomes 1536.
						if(h > screenHeight){
				            double currentPercent = 0.8;
							h = Double.valueOf(screenHeight * currentPercent).intValue();
						}
						popupWindow.setHeight(h);
					} else if(popupWindowPara.has("marginHeight")){
						popupWindow.setHeight(screenHeight - popupWindowPara.getInt("marginHeight"));//通过外部传入，设置弹窗上下间最小间隔
					} else {
						popupWindow.setHeight(screenHeight);
					}
				}
				
				popupWindow.setContentView(parentview);
				popupWindow.setFocusable(true);
			}
			// Also runs for a popup that already exists.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set together with outside touch so that a tap outside the
			// window can dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Any attached view of this activity can serve as the anchor. The bottom bar is used
			// when no parent is given.
			View showLocationView = null;//弹窗显示位置参照的控件
			if(parent != null){
				showLocationView = parent;
			} else {
				showLocationView = mBottomTabLayout;
			}
			
			// Centred on screen with no offset. This is the last step, so any exception earlier in
			// the method leaves nothing shown.
			popupWindow.showAtLocation(showLocationView, Gravity.CENTER, 0, 0);
			
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * true sets the light status bar flag for dark status icons on the light bar colour set in
	 * onCreate. false restores the plain visible flag. Both replace every other system UI flag on
	 * the decor view.
	 */
	public void changeStatusBarTextImgColor(boolean isDarkColor) {
        if (isDarkColor) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
	}
	
	/**
	 * The bottom tab bar and the floating menu button. setBottomView shows exactly one of them,
	 * depending on no_actionbar_mode.
	 */
	private View mBottomTabLayout;
	private View ly_main_menu_bt;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handles only requestCode 1 with resultCode 1. The full-screen extra refreshes the action
		// bars, and the theme extra recreates the activity and returns before the share SDK sees
		// the result.
		if (requestCode == 1 && resultCode == 1) {// 接收修改皮肤、进入全屏的返回值
		   if(data.getBooleanExtra("setfullscreen", false)){//进入全屏了
			   setActionbarView();
		   }
		   if(data.getBooleanExtra("settheme", false)){//更换皮肤了
			   recreate();
			   return;
		   }
		}
		
		// Every other result, including share callbacks, goes to the current share SDK so it can
		// finish its flow.
		ShareSDKManager.getInstance().getCurrentSDK().onActivityResult(this,requestCode, resultCode, data);
	}
	
	/**
	 * Refreshes the action bars of pages 0 and 4 only. Positions 1, 2 and 3 are skipped because
	 * their fragments are not GaolatbarbaseFragment.
	 */
	private void setActionbarView(){//是否真的要隐藏主页面的actionbar
		for(int i = 0 ; i < mFragments.size(); i ++){
			// Any page here that is not a GaolatbarbaseFragment makes the cast throw. The
			// exception is printed and the loop moves on.
			if( i != TOOL_ID && i != COMMUNITY_ID && i != DISC_ID){//只设置首页和设置的actionBars
				try {
				    GaolatbarbaseFragment g = (GaolatbarbaseFragment) mFragments.get(i);
				    g.setActionbarView();
				} catch (Exception e){
				    e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reads no_actionbar_mode from the application settings. Full-screen hides the tab bar and
	 * shows the menu button, which opens the same dialog as the system menu. The listener is set
	 * again on each call, which is harmless.
	 */
	private void setBottomView(){//全屏模式下隐藏底部按钮，显示菜单按钮
		if(LingLingApplication.instance().getmSettings().getBoolean("no_actionbar_mode", false)){
			mBottomTabLayout.setVisibility(View.GONE);
			ly_main_menu_bt.setVisibility(View.VISIBLE);
			
			ly_main_menu_bt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					GaolatMenuOpened(0,null);
				}
				
			});
		} else {
			mBottomTabLayout.setVisibility(View.VISIBLE);
			ly_main_menu_bt.setVisibility(View.GONE);
		}
	}

}
