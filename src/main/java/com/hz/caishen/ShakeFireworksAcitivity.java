/*
 * Plays a frame animation on a background view and a looping sound from the asset a1.mp3 each time
 * the device is shaken. The sound stops once the animation's frame durations have elapsed.
 * Lifecycle methods pair up: onStart creates a fresh MediaPlayer and onStop releases it, while
 * onResume starts the shake listener and onPause stops it and rewinds the sound. A shared counter,
 * flag, lets only the most recent shake's delayed task stop the sound.
 */
package com.hz.caishen;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.shake.ShakeListener;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;

import java.io.IOException;

public class ShakeFireworksAcitivity  extends LingLingBarBaseActivity {
	ShakeListener mShakeListener = null; 
	private MediaPlayer mediaPlayer;
	private View view;
	private boolean isRunning = false;
	private int flag = 0;
	
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.shakefireworks, null);
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// The share button is hidden on this screen.
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
	}
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_ShakeFireworks;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        mShakeListener = new ShakeListener(this);
        view = findViewById(R.id.shakefireworks);
        setListeners();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// A new player is created on every start, because onStop releases the previous one and a
    	// released player cannot be reused.
    	initRes();
    }
    
    @Override
    protected void onPause() {
    	if (mediaPlayer != null && mediaPlayer.isPlaying()){ 
    		mediaPlayer.pause(); 
            mediaPlayer.seekTo(0);
        } 
    	if (mShakeListener != null) {
    		mShakeListener.stop();
    	}
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (mShakeListener != null) {
    		mShakeListener.start();
    	}
    }
    
    @Override
    protected void onStop() {
    	if (mediaPlayer != null) {
    		mediaPlayer.release();
    	}
    	super.onStop();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mShakeListener != null) {
    		mShakeListener.stop();
    	}
    }
	
    /**
     * A failed open or prepare only prints the trace, which leaves an unprepared player that
     * onShake still starts.
     */
    private void initRes(){
        mediaPlayer = new MediaPlayer(); 
        try { 
        	AssetFileDescriptor mAssetFileDescriptor = getResources().getAssets().openFd("a1.mp3"); 
        	try {
        		mediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(), mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength()); 
        	} finally {
        		mAssetFileDescriptor.close();
        	}
            mediaPlayer.prepare(); 
            mediaPlayer.setLooping(true); 
        } catch (IOException e) { 
            e.printStackTrace(); 
        } 
    }
    
    private void setListeners() {
    	mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
                // The view's background must be an AnimationDrawable, or this cast throws
                // ClassCastException. start() does nothing while an animation is running, so
                // stopping first lets every shake replay it from the first frame.
                AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();  
                animationDrawable.stop();  
                animationDrawable.start(); 
                mediaPlayer.start();
                flag++;
                final int currentflag = flag;
                isRunning = true;
                int duration = 0;  
                // The delay is the sum of all frame durations; for example, 10 frames of 100 ms
                // give 1000 ms.
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {  
                    duration += animationDrawable.getDuration(i);  
                }  
                Handler handle=new Handler();  
                // Stop the sound once the animation has run, unless a newer shake restarted it
                handle.postDelayed(new Runnable() {                     
                    @Override  
                    public void run() {  
                        isRunning = false;
                        // If a second shake came in the meantime, flag has moved on and this task
                        // leaves the sound playing. Example: shakes at 0 ms and 500 ms set flag to
                        // 1 and then 2, so only the task holding 2 pauses the sound.
                        if (currentflag == flag) {
                        	// If onStop has already released the player, pause would throw
                        	// IllegalStateException; the empty catch absorbs it.
                        	try{
                        	mediaPlayer.pause();  
                            mediaPlayer.seekTo(0);
                        	}catch(Exception e)
                        	{}
                        }
                    }  
                }, duration);
			}
    	});
    }
}
