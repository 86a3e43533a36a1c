/*
 * Abstract Activity base that gives every screen the same frame. It applies an optional skin
 * theme, inflates a layout with a top bar, action bar, content container and ad slot, and adds the
 * body view a subclass returns from initContentvView. The action-bar buttons close the screen,
 * pass the second button to the ad helper, and share the bitmap from getShareBitmap; if the save
 * button is made visible, they also save that bitmap as a PNG on external storage. A full wake
 * lock is created at creation when keep_screen_wake is on, taken in onResume and dropped in
 * onPause. Results go to the share SDK, and the options menu panel is kept from opening.
 */
package com.hz.LingLing.uibase;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privanix.paintpad.interfaces.EditTextDialogListener;
import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.privanix.paintpad.view.OkDialog;
import com.privanix.paintpad.view.SaveDialog;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.util.SkinSettingManager;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.ui.R;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.Calendar;

public abstract class LingLingBarBaseActivity extends Activity{
    LinearLayout mRoot=null;
    View mContentView=null;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A subclass that returns true from useLocalTheme keeps its own theme. Otherwise the skin
		// theme is set before super.onCreate so that the inflated views use it.
		if (!useLocalTheme()) {
			themes = new SkinSettingManager(this).getCurrentSkinRes();
			setTheme(themes);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlepane_empty);

		((TextView) findViewById(R.id.topbar_title)).setText(getTitle());

		// initActionBar runs whether no_actionbar_mode hides the bar or not; only a layout without
		// actionbar_area skips it.
		View actionbarview = findViewById(R.id.actionbar_area);
		if (actionbarview != null) {
			final SharedPreferences mSettings = LingLingApplication.instance()
					.getmSettings();
			if (mSettings.getBoolean("no_actionbar_mode", false)) {
				actionbarview.setVisibility(View.GONE);
			} else {
				actionbarview.setVisibility(View.VISIBLE);
			}
			initActionBar();
		}
		mRoot = (LinearLayout) findViewById(R.id.root_container);
		// There is no null check here, so initContentvView must return a view.
		View newView = initContentvView();
		mRoot.addView(newView);
		addAdBannerView();
		addScreenWake();

		//推送服务相关
		PushAgent.getInstance(this).onAppStart();

	}

	/**
	 * Creates the lock without acquiring it. It stays null when keep_screen_wake is off at
	 * creation, and switching the setting on later needs a new activity instance to take effect.
	 */
	private void addScreenWake() {
		final SharedPreferences mSettings = LingLingApplication.instance()
				.getmSettings();
		if (mSettings.getBoolean("keep_screen_wake", false)) {
			powerManager = (PowerManager) getSystemService(Service.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "GL:WakelockTag");
		}
	}

	/**
	 * The setting is checked again on each resume, so switching it off stops new acquires. With
	 * reference counting off, one release undoes any number of acquires.
	 */
	private void acquireScreenWake() {
		final SharedPreferences mSettings = LingLingApplication.instance()
				.getmSettings();
		if (mSettings.getBoolean("keep_screen_wake", false)) {
			if (wakeLock != null) {
				wakeLock.setReferenceCounted(false);
				wakeLock.acquire();
			}
		}
	}

	/**
	 * Called on every pause without checking the setting, so a lock taken earlier is always given
	 * back.
	 */
	private void realseScreenWake() {
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	private LinearLayout mAdLayout;

	/**
	 * The ad slot is optional in the layout. The banner number comes from showBannerAdNo, which a
	 * subclass can override.
	 */
	private void addAdBannerView() {
		mAdLayout = (LinearLayout) findViewById(R.id.root_adlayout);
		if (mAdLayout != null) {
			Adconstant.showAdBannerToAdLayoutView(this,mAdLayout,showBannerAdNo());
		}
	}
   /**
    * Replaces the title that onCreate took from getTitle; the layout must contain topbar_title.
    */
   protected void setTitleBarText(CharSequence title) {
	   ((TextView) findViewById(R.id.topbar_title)).setText(title);
   }
    private void initActionBar() {
    	View actionbar_back_bt = findViewById(R.id.actionbar_back_bt);
    	actionbar_back_bt.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				finish();
    			}
    	});
    	// The button is shown and labelled here, but initActionBarView runs afterwards and may
    	// hide it.
    	Button actionstr_bt = (Button) findViewById(R.id.actionbar_setting_bt);
    	actionstr_bt.setVisibility(View.VISIBLE);
    	if (Adconstant.isShowUrldInActionbar()) {
			actionstr_bt.setText("看点");
		}
    	actionstr_bt.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Adconstant.processActionKandianClick(LingLingBarBaseActivity.this);
    			}
    	});
    	final View shareView = findViewById(R.id.actionbar_share_bt);
    	final Handler handler = new Handler();
    	shareView.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Any exception while building the image or opening the share panel is
    				// swallowed, so a failed share does nothing visible.
    				try {
						// The default getShareBitmap returns null, so the share then opens with no
						// image attached.
						Bitmap shareBmp = getShareBitmap();
						UMImage mediaImage = null;
						if (shareBmp != null)
							mediaImage = new UMImage(LingLingBarBaseActivity.this,
									BitMapUtils.Bitmap2Bytes(shareBmp));
		
						// The button is disabled for 1000 ms to stop repeated panels; the Handler,
						// created on the UI thread during onCreate, turns it back on.
						shareView.setClickable(false);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								shareView.setClickable(true);
							}
						}, 1000);
						SnsConstant.getShareAction(LingLingBarBaseActivity.this)
								.withMedia(mediaImage).open();
					} catch (Exception e) {

					}
    			}
    	});
    	View savebutton = findViewById(R.id.actionbar_save_bt);
    	// The save button is hidden, so this flow runs only if the view is made visible again.
    	savebutton.setVisibility(View.GONE);
    	savebutton.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				String state = Environment.getExternalStorageState(); // 判断sdcard是否存在
    				// With no mounted external storage an alert is shown and the save stops.
    				if (!state.equals(Environment.MEDIA_MOUNTED)) {
    					final OkDialog processDialog=new OkDialog(LingLingBarBaseActivity.this,new OnClickOkListener() {
    						
    						@Override
    						public void onClickOk() {
    							
    						}
    					});
    					processDialog.show();
    					processDialog.setMessage("请插入存储卡");
    					return;
    				}

    				new SaveDialog(LingLingBarBaseActivity.this,new EditTextDialogListener() {
    					
    					@Override
    					public void getDialogText(String message) {
    						// The entered name becomes the file name; for example, photo gives the
    						// GaoLat folder plus photo.png. Errors from getShareBitmap are
    						// swallowed, and a null bitmap saves nothing.
    						String path=getDirPath()+message+".png";
    						Bitmap savebit=null;
    						try {
    							savebit=getShareBitmap();
    						}catch (Exception e) {
    						}
    						if (savebit!=null) {
								BitMapUtils.saveToSdCard(path, savebit);
								// A media scan lets other apps, such as the gallery, see the saved
								// file.
								sendUpdateBroadCast(path);
							}
    					}
    				}).show();
    			}
    	});

    	
    	initActionBarView();
	
    }
	
	/**
	 * Hook run last in initActionBar. The default hides the setting button when ads are off, and
	 * subclasses may replace it.
	 */
	protected void initActionBarView() {
		if (!Adconstant.isShowAd()) {
			findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		}
	}

	/**
	 * Banner selector handed to the ad helper; override it to show a specific banner instead of
	 * this default.
	 */
	protected int showBannerAdNo() {
    	return Adconstant.AD_NO_NULL;
    }
    protected abstract View initContentvView();

    protected void onPause() {
    	super.onPause();
    	realseScreenWake();
    }
    protected void onResume() {
    	super.onResume();
    	// Marks this screen as the application's current activity on every resume.
    	LingLingApplication.setCurrentActivity(this);
    	acquireScreenWake();
    }
   
    
	public void makeTextShort(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	public void makeTextLong(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * Skin style resource id; it is left unset when useLocalTheme returns true.
	 */
	int themes;
	
	/**
	 * hh uses a 12-hour clock without AM/PM, so 14:05:09 becomes 02:05:09.
	 */
	public static String getTime() {
		return (String) DateFormat.format("hh:mm:ss",
				Calendar.getInstance());
	}
	private String getDirPath(){
		// The directory is made when needed. If creation fails, a dialog is shown, but the path is
		// still returned.
		String dirPath=Environment.getExternalStorageDirectory().getPath()+"/GaoLat/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			if(!dir.mkdirs()) {
				final OkDialog processDialog=new OkDialog(LingLingBarBaseActivity.this,new OnClickOkListener() {
					
					@Override
					public void onClickOk() {
					}
				});
				processDialog.show();
				processDialog.setMessage("无法在sd卡中创建目录/GaoLat, \n请检查SDCard");
			}
		}
		return dirPath;
	}
	

	private void sendUpdateBroadCast(String path) {
		try {
			MediaScannerConnection.scanFile(LingLingBarBaseActivity.this,new String[] { path }, null,null);
		} catch(Exception e){
				
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing the result on lets the share SDK finish the flows it started.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}
    protected Bitmap getShareBitmap() {
		return null;
	}

	protected String getShareContent() {
		return "够力七星彩奖表(www.lotterytable.example)";
	}
	
	protected String getDescription() {
		return "Lotteryplatform";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdLayout!=null) {
			if (mAdLayout.getChildCount()>0) {
				// Only the first child of the ad slot is checked; a banner view there is destroyed
				// with the activity.
				View adview=mAdLayout.getChildAt(0);
				if (adview instanceof UnifiedBannerView) {
					((UnifiedBannerView)(adview)).destroy();
				}
			}
		}
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		// Returning false keeps the options menu panel from opening, even though
		// onCreateOptionsMenu adds an item.
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One item is added before the default handling, so the menu is never empty.
		menu.add("menu11");
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Default false applies the skin theme; a subclass returns true to keep the theme it declares
	 * itself.
	 */
	protected boolean useLocalTheme() {
		return false;
	}
}
