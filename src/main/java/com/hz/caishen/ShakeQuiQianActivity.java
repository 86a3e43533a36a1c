/*
 * Runs the shake screen for drawing a fortune stick. The title bar doubles as a lottery-type
 * picker, a sound is loaded from assets, and a shake listener's callbacks animate the background,
 * play the sound and open the result screen. The sound player is built in onStart and released in
 * onStop. The shake listener runs only between onResume and onPause, so shakes outside the
 * foreground never reach the callbacks.
 */
package com.hz.caishen;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.numbers.LotteryPickerPopupWindow;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotteryConstant;

import java.io.IOException;

public class ShakeQuiQianActivity extends LingLingBarBaseActivity {

	/**
	 * Built anew by initRes in each onStart and released in onStop. onShake plays it, and shakes
	 * are only delivered inside the onResume to onPause window, which falls within that span.
	 */
	private MediaPlayer mediaPlayer;
	private View view;
	/**
	 * Created in onCreate, started in onResume, and stopped in onPause and again in onDestroy.
	 */
	ShakeQiuqianListener mShakeListener = null;
	private boolean isRunning = false;

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.shakeqiuqian, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		// Hides the shared action bar's share button on this screen.
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
		initLotteryPicker();
	}
	
	private void initLotteryPicker(){
		final TextView topbar_title = (TextView) findViewById(com.umeng.comm.ui.R.id.topbar_title);
		// Shows the name of the currently selected lottery type. A type with no case here, such as
		// 3, leaves the title text unchanged.
		switch (LotteryConstant.getLottery_Type()) {
			case 1: topbar_title.setText("七星彩");break;
			case 2: topbar_title.setText("排列五");break;
			case 4: topbar_title.setText("大乐透");break;
			case 5: topbar_title.setText("福彩3D");break;
			case 6: topbar_title.setText("七乐彩");break;
			case 7: topbar_title.setText("双色球");break;
			case 8: topbar_title.setText("生肖");break;
		}
		
		Drawable drawable = ContextCompat.getDrawable(this,com.umeng.comm.ui.R.drawable.narrow_select_black_xlbg);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to 30 by 30
		// pixels first; without bounds the drawable would have no size.
		drawable.setBounds(0, 0, 30, 30);
		topbar_title.setCompoundDrawables(null, null, drawable, null);
		topbar_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each choice updates the title and the global lottery type together, so the title
				// keeps matching LotteryConstant.
				LotteryPickerPopupWindow.SettingListener listener = new LotteryPickerPopupWindow.SettingListener() {
					@Override
					public void onLotteryQXC() {
						topbar_title.setText("七星彩");
						LotteryConstant.setLottery_Type(1);
					}

					@Override
					public void onLotteryPLW() {
						topbar_title.setText("排列五");
						LotteryConstant.setLottery_Type(2);
					}

					@Override
					public void onLottery3D() {
						topbar_title.setText("福彩3D");
						LotteryConstant.setLottery_Type(5);
					}

					@Override
					public void onLotteryDlt() {
						topbar_title.setText("大乐透");
						LotteryConstant.setLottery_Type(4);
					}

					@Override
					public void onLotterySsq() {
						topbar_title.setText("双色球");
						LotteryConstant.setLottery_Type(7);
					}

					@Override
					public void onLotteryQlc() {
						topbar_title.setText("七乐彩");
						LotteryConstant.setLottery_Type(6);
					}

					@Override
					public void onLotteryLhc() {
						topbar_title.setText("生肖");
						LotteryConstant.setLottery_Type(8);
					}
				};
				LotteryPickerPopupWindow picker = new LotteryPickerPopupWindow(ShakeQuiQianActivity.this, listener);
				// Centres the popup under the title using the widths the views report. For a
				// 300-pixel title and a 200-pixel popup, the x offset is 150 - 100 = 50, and the
				// popup sits 18 pixels below.
				picker.showAsDropDown(v ,v.getWidth()/2-picker.getWidth()/2,18);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener must exist before setListeners registers callbacks on it and before
		// onResume starts it.
		mShakeListener = new ShakeQiuqianListener(this);
		// Its background is cast to AnimationDrawable in onShake, so the layout must give this
		// view an animation-list background.
		view = findViewById(R.id.shakeqiuqian);
		setListeners();
	}


	@Override
	protected void onStart() {
		super.onStart();
		initRes();
	}

	@Override
	protected void onPause() {
		// Rewinding to 0 makes the next shake play the sound from the beginning.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// 暂停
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
		// The released instance is never reused, because onStart builds a fresh player through
		// initRes.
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
	 * Opens the asset as a descriptor with an offset and length inside the package and prepares
	 * the player synchronously. On IOException the error is only printed and the player stays
	 * unprepared. The descriptor is closed in finally, after prepare has read from it.
	 */
	private void initRes() {
		AssetFileDescriptor fd = null;
		// 从assets目录加载摇签音效
		mediaPlayer = new MediaPlayer();
		try {
			fd = getResources().getAssets().openFd("right.ogg");
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setListeners() {
		// 加速传感器的监听器，这个类实现了摇一摇的效果
		mShakeListener.setOnShakeListener(new ShakeQiuqianListener.OnShakeListener() {

			@Override
			public void onShake() {
				// 摇一摇的时候，抖动图片并且播放声音
				AnimationDrawable ani = (AnimationDrawable) view.getBackground();
				// AnimationDrawable.start does nothing while the animation is already running, so
				// stopping first makes each shake replay it from the first frame.
				ani.stop();
				ani.start();
				mediaPlayer.start();
			}

			@Override
			public void onChuQian() {
				// 出签时，跳转到签文结果页面
				Intent intent = new Intent(ShakeQuiQianActivity.this, QiuqianResultActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected int showBannerAdNo() {
		// Tells the base activity which banner ad slot to show on this screen.
		return Adconstant.Ad_NO_ShakeQuiQian;
	}
}
