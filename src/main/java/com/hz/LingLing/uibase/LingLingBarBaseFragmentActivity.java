/*
 * Abstract FragmentActivity base that builds the shared screen frame: skin theme, top bar,
 * optional action bar, content container and ad slot, plus a body view from initContentvView. The
 * action bar closes the screen, hands the second button to the ad helper, and shares the bitmap
 * from getShareBitmap. A full wake lock is created in onCreate when keep_screen_wake is on,
 * acquired in onResume and released in onPause. Activity results are forwarded to the share SDK,
 * and a banner in the ad slot is destroyed with the activity.
 */
package com.hz.LingLing.uibase;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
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

public abstract class LingLingBarBaseFragmentActivity extends FragmentActivity{
    LinearLayout mRoot=null;
    View mContentView=null;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be applied before super.onCreate and setContentView for the inflated
		// views to use it.
		themes = new SkinSettingManager(this).getCurrentSkinRes();
		setTheme(themes);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepane_empty);
        
        ((TextView)findViewById(R.id.topbar_title)).setText(getTitle());
        
        // The action bar is wired up even when no_actionbar_mode hides it; only a layout without
        // actionbar_area skips initActionBar.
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
        View newView=initContentvView();
        // Unlike the other bases, initContentvView may return null here, and then nothing is
        // added.
        if (newView!=null)
        mRoot.addView(newView);
        addAdBannerView();
        addScreenWake();
        
        //推送服务相关
        PushAgent.getInstance(this).onAppStart();

    }
    /**
     * The lock is only created here. It stays null when keep_screen_wake is off at creation, so
     * turning the setting on later has no effect until the activity is created again.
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
	 * The setting is checked again on each resume. Because reference counting is off, repeated
	 * acquires are cleared by one release.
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
	 * Runs on every pause without checking the setting, so any lock taken in onResume is released.
	 */
	private void realseScreenWake() {
		 if (wakeLock != null) {
		   	wakeLock.release();
		 }
	}
    private LinearLayout mAdLayout;
    private void addAdBannerView() {
    	// The ad slot may be absent from the layout. showBannerAdNo picks which banner the ad
    	// helper shows.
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
    	// The button is made visible and may get a new label, but initActionBarView, called last,
    	// can hide it again.
    	Button actionstr_bt = (Button) findViewById(R.id.actionbar_setting_bt);
    	actionstr_bt.setVisibility(View.VISIBLE);
    	if (Adconstant.isShowUrldInActionbar()) {
			actionstr_bt.setText("看点");
		}
    	actionstr_bt.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				Adconstant.processActionKandianClick(LingLingBarBaseFragmentActivity.this);
    			}
    	});
    	final View shareView = findViewById(R.id.actionbar_share_bt);
    	final Handler handler = new Handler();
    	shareView.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// The default getShareBitmap returns null, so the share then carries no image.
    				Bitmap shareBmp=getShareBitmap();
    				UMImage mediaImage=null;
    				if (shareBmp!=null)
    					mediaImage=new UMImage(LingLingBarBaseFragmentActivity.this, BitMapUtils.Bitmap2Bytes(shareBmp));

    				// Blocks taps for 1000 ms to avoid opening several share panels; the Handler
    				// from onCreate's UI thread re-enables the button.
    				shareView.setClickable(false);
    				handler.postDelayed(new Runnable(){
    				          @Override
    				          public void run() {
    				              shareView.setClickable(true);
    				          }
    				      }, 1000);
    			
    				SnsConstant.getShareAction(LingLingBarBaseFragmentActivity.this).withMedia(mediaImage).open();
    			}

    			
    	});

    	initActionBarView();
	
    }
	
	/**
	 * Final step of initActionBar. It hides the setting button when ads are off, and subclasses
	 * may override it.
	 */
	protected void initActionBarView() {
		if (!Adconstant.isShowAd()) {
			findViewById(R.id.actionbar_setting_bt).setVisibility(View.GONE);
		}
	}

	protected int showBannerAdNo() {
    	return Adconstant.AD_NO_NULL;
    }
    /**
     * Supplies the screen body once during onCreate, after the action bar is set up; returning
     * null leaves the container empty.
     */
    protected abstract View initContentvView();

    protected void onPause() {
    	super.onPause();
    	realseScreenWake();
    }
    protected void onResume() {
    	super.onResume();
    	// Records this screen as the application's current activity on every resume.
    	LingLingApplication.setCurrentActivity(this);
    	acquireScreenWake();
    }
   
    
	int themes;
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so that the share SDK gets the results of the screens it launched.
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
				// when the activity ends.
				View adview=mAdLayout.getChildAt(0);
				if (adview instanceof UnifiedBannerView) {
					((UnifiedBannerView)(adview)).destroy();
				}
			}
		}
	}
}
