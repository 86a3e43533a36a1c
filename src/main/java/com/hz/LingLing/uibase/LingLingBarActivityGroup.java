/*
 * Abstract ActivityGroup base that gives every screen the same frame. It applies the saved skin
 * theme, inflates a layout with a top bar, action bar, content container and ad slot, and inserts
 * the body view a subclass returns from initContentvView. The action-bar buttons close the screen,
 * pass the second button to the ad helper, and share the bitmap from getShareBitmap; if the save
 * button is made visible, they also save that bitmap as a PNG on external storage. A full wake
 * lock is created in onCreate when keep_screen_wake is on, acquired in onResume and released in
 * onPause.
 */
package com.hz.LingLing.uibase;

import android.app.ActivityGroup;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.Calendar;

public abstract class LingLingBarActivityGroup extends ActivityGroup{
    LinearLayout mRoot=null;
    View mContentView=null;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The skin theme must be set before super.onCreate and setContentView so that the inflated
		// views use its attributes.
		themes = new SkinSettingManager(this).getCurrentSkinRes();
		setTheme(themes);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepane_empty);
        
        ((TextView)findViewById(R.id.topbar_title)).setText(getTitle());
        
        // initActionBar runs whether no_actionbar_mode hides the bar or not; only a layout lacking
        // actionbar_area skips it.
        View actionbarview=findViewById(R.id.actionbar_area);
        if (actionbarview!=null) {
			final SharedPreferences mSettings=LingLingApplication.instance().getmSettings();
			if (mSettings.getBoolean("no_actionbar_mode", false)) {
				actionbarview.setVisibility(View.GONE);
			}
			else {
				actionbarview.setVisibility(View.VISIBLE);
			}
			initActionBar();
		}

        mRoot=(LinearLayout)findViewById(R.id.root_container);
        // The body view is added without a null check, so initContentvView must return a view
        // here.
        View newView=initContentvView();
        mRoot.addView(newView);
        mRoot.setBackgroundResource(com.hz.LingLing.ui.R.color.black);
        addAdBannerView();
        addScreenWake();
    }
    /**
     * Creates the lock but does not acquire it. It stays null if keep_screen_wake is off at
     * creation, and turning the setting on later has no effect until the activity is created
     * again.
     */
    private void addScreenWake() {
		final SharedPreferences mSettings=LingLingApplication.instance().getmSettings();
		if (mSettings.getBoolean("keep_screen_wake", false)) {
			powerManager=(PowerManager)getSystemService(Service.POWER_SERVICE);
			wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,  
		              "GL:WakelockTag");
		}
	}
    
	/**
	 * The setting is checked again on each resume, so turning it off stops new acquires. With
	 * reference counting off, any number of acquires is undone by a single release.
	 */
	private void acquireScreenWake() {
		final SharedPreferences mSettings=LingLingApplication.instance().getmSettings();
		if (mSettings.getBoolean("keep_screen_wake", false)) {
		    if (wakeLock != null) {
			  wakeLock.setReferenceCounted(false);
			  wakeLock.acquire();
		    }
		}
	}
	/**
	 * Runs on every pause without checking the setting, so a lock taken earlier is released even
	 * if the setting has since been switched off.
	 */
	private void realseScreenWake() {
		 if (wakeLock != null) {
		   	wakeLock.release();
		 }
	}
    private LinearLayout mAdLayout;
    /**
     * The ad slot is optional in the layout. Which banner fills it depends on showBannerAdNo,
     * which a subclass can override.
     */
    private void addAdBannerView() {
    	mAdLayout=(LinearLayout)findViewById(R.id.root_adlayout);
    	if (mAdLayout!=null) {
			 Adconstant.showAdBannerToAdLayoutView(this,mAdLayout,showBannerAdNo());
		}
    }
    
    private void initActionBar() {
    	View actionbar_back_bt = findViewById(R.id.actionbar_back_bt);
    	actionbar_back_bt.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				finish();
    			}
    	});
    	// The button is made visible and labelled first; initActionBarView runs last and may hide
    	// it again.
    	Button actionstr_bt = (Button) findViewById(R.id.actionbar_setting_bt);
    	actionstr_bt.setVisibility(View.VISIBLE);
    	if (Adconstant.isShowUrldInActionbar()) {
			actionstr_bt.setText("看点");
		}
    	actionstr_bt.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Adconstant.processActionKandianClick(LingLingBarActivityGroup.this);
    			}
    	});
    	final View shareView = findViewById(R.id.actionbar_share_bt);
    	final Handler handler = new Handler();
    	shareView.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// With the default getShareBitmap returning null, the share panel opens with
    				// no image attached.
    				Bitmap shareBmp=getShareBitmap();
    				UMImage mediaImage=null;
    				if (shareBmp!=null)
    					mediaImage=new UMImage(LingLingBarActivityGroup.this, BitMapUtils.Bitmap2Bytes(shareBmp));

    				// Taps are blocked for 1000 ms so repeated presses cannot open several share
    				// panels; the Handler was made on the UI thread during onCreate, and it
    				// re-enables the button.
    				shareView.setClickable(false);
    				handler.postDelayed(new Runnable(){
    				          @Override
    				          public void run() {
    				              shareView.setClickable(true);
    				          }
    				      }, 1000);
    				SnsConstant.getShareAction(LingLingBarActivityGroup.this).withMedia(mediaImage).open();
    			}

    			
    	});
    	View savebutton = findViewById(R.id.actionbar_save_bt);
    	// The save button is hidden here, so this flow runs only if the view is made visible
    	// again.
    	savebutton.setVisibility(View.GONE);
    	savebutton.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				String state = Environment.getExternalStorageState(); // 判断sdcard是否存在
    				// Without mounted external storage an alert is shown and nothing is saved.
    				if (!state.equals(Environment.MEDIA_MOUNTED)) {
    					final OkDialog processDialog=new OkDialog(LingLingBarActivityGroup.this,new OnClickOkListener() {
    						
    						@Override
    						public void onClickOk() {
    							
    						}
    					});
    					processDialog.show();
    					processDialog.setMessage("请插入存储卡");
    					return;
    				}

    				new SaveDialog(LingLingBarActivityGroup.this,new EditTextDialogListener() {
    					
    					@Override
    					public void getDialogText(String message) {
    						// The typed name becomes the file name; for example, draw1 gives the
    						// GaoLat folder plus draw1.png. An exception from getShareBitmap is
    						// swallowed, and a null bitmap saves nothing.
    						String path=getDirPath()+message+".png";
    						Bitmap savebit=null;
    						try {
    							savebit=getShareBitmap();
    						}catch (Exception e) {
    						}
    						if (savebit!=null) {
								BitMapUtils.saveToSdCard(path, savebit);
								// A media scan makes the new file visible to other apps, such as
								// the gallery.
								sendUpdateBroadCast(path);
							}
    					}
    				}).show();
    			}
    	});

    	
    	initActionBarView();
	
    }
	
	/**
	 * Hook called at the end of initActionBar. By default it hides the setting button when ads are
	 * off, and an override replaces that rule.
	 */
	protected void initActionBarView() {
		if (!Adconstant.isShowAd()) {
			findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		}
	}

	/**
	 * Banner selector passed to the ad helper; a subclass overrides it to request a particular
	 * banner instead of this default.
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
    	// Registers this screen as the application's current activity each time it comes to the
    	// front.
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
	 * Skin style resource id read in onCreate.
	 */
	int themes;
	
	/**
	 * hh is a 12-hour clock with no AM/PM marker, so 14:05:09 formats as 02:05:09.
	 */
	public static String getTime() {
		return (String) DateFormat.format("hh:mm:ss",
				Calendar.getInstance());
	}
	private String getDirPath(){
		// The directory is created when needed. If creation fails, a dialog is shown, but the same
		// path is still returned to the caller.
		String dirPath=Environment.getExternalStorageDirectory().getPath()+"/GaoLat/";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			if(!dir.mkdirs()) {
				final OkDialog processDialog=new OkDialog(LingLingBarActivityGroup.this,new OnClickOkListener() {
					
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
			MediaScannerConnection.scanFile(LingLingBarActivityGroup.this,new String[] { path }, null,null);
		} catch(Exception e){
				
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so that the share SDK receives the results of the screens it started.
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
				// Only the first child of the ad slot is checked, and a banner view found there is
				// destroyed along with the activity.
				View adview=mAdLayout.getChildAt(0);
				if (adview instanceof UnifiedBannerView) {
					((UnifiedBannerView)(adview)).destroy();
				}
			}
		}
	}
	
}
