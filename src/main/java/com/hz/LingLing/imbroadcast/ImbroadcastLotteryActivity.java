/*
 * Shows one lottery draw, passed in the "message" extra as "serial#numbers". Each time onResume
 * sees a fresh intent it parses and displays the draw. Then, depending on the
 * "number_notification" preference, it starts the scratch effect, reads the digits aloud or just
 * shows them. The share button captures the main layout as an image and opens the share panel. A
 * NumbersPlayer is created in onStart, stopped in onPause and released in onStop, so playback
 * never outlives the visible activity.
 */
package com.hz.LingLing.imbroadcast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.shake.NumbersPlayer;
import com.hz.LingLing.ui.widget.Text_Rubbler;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ImbroadcastLotteryActivity extends LingLingBarBaseActivity {
	
	/**
	 * Overwritten from the "number_notification" preference in onResume: 1 starts the scratch
	 * effect, 2 reads the numbers aloud, other values only show them.
	 */
	private int numbers_notifiction_setting = 1;
	
	TextView mSerialTextView;
	Text_Rubbler mNumbers;
	String mMessage;
	
	boolean isJustStart = true;
	SharedPreferences mSettings;
	
	private CheckBox checkBox_share;
	private String numbers;
	private String serial;
	private NumbersPlayer mNumbersPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		// "share_option" defaults to true. The checkbox is hidden but still stores its state, and
		// Task reads the same key.
		boolean isShareToWeChat = mSettings.getBoolean("share_option", true);
		mSerialTextView = (TextView) findViewById(R.id.serial);
		mNumbers = (Text_Rubbler) findViewById(R.id.numbers);
		checkBox_share = (CheckBox) findViewById(R.id.checkBox_share);
		checkBox_share.setVisibility(View.GONE);
		checkBox_share.setChecked(isShareToWeChat);
		checkBox_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putBoolean("share_option", isChecked);
				editor.commit();
			}
		});
		final Button shareToImageView = (Button) findViewById(R.id.shareto_bt);
		final Handler handler = new Handler();
		shareToImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap shareBitmap = getShareBitmap();
				// Captures the layout as bytes for the share image; with a null bitmap the panel
				// opens without one.
				UMImage image = (shareBitmap == null) ? null : (new UMImage(ImbroadcastLotteryActivity.this, BitMapUtils.Bitmap2Bytes(shareBitmap)));
				// Disabling the button for 1000 ms stops repeated taps from opening several share
				// panels.
				shareToImageView.setClickable(false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shareToImageView.setClickable(true);
					}
				}, 1000);
				SnsConstant.getShareAction(ImbroadcastLotteryActivity.this)
				.withMedia(image)
				.open();
			}
		});
	}
	/**
	 * 页面下层的view
	 */
	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate( R.layout.imbroad_lottery, null);
	}
	
	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
	}
	
	private String getCurrentNumbers(){
		return mNumbers.getText().toString();
	}
	private String getCurrentSerial(){
		return mSerialTextView.getText().toString();
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.imLotteryBroadcast;
	}
	@Override
	protected String getShareContent() {
		String numbers = getCurrentNumbers();
		// Uses the serial field rather than the serial text view, because that view holds the
		// "期数：" prefix.
		String content = getTitle().toString()+"\n"+"第"+this.serial+"期开奖号码是"+numbers+"。\n仅供参考，以官方为准。";
		return SnsConstant.generateShareContent(content);
	}

	@Override
	protected Bitmap getShareBitmap() {
		View findViewById = findViewById(R.id.mainlayout);
		// The view must already be laid out, because createBitmap rejects a width or height of
		// zero. RGB_565 drops alpha and halves memory compared with ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(findViewById.getWidth(), findViewById.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		findViewById.draw(canvas);
		return bitmap;
	}

	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_ImbroadcastLottery;
	}
	
	protected void onPause() {
		super.onPause();
		if (null != mNumbersPlayer)
			mNumbersPlayer.stop();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mNumbersPlayer = new NumbersPlayer(this);
		mNumbersPlayer.initNumbersPlayer();
	}

	private void readTheNumbers() {
		// Numbers are read aloud only for the MANDARIN or HAINANNESE voice settings.
		int setting = mSettings.getInt("sound_setting", LotterySettingConstant.DEFAULTSOUNDSETTING);
		if (setting == LotterySettingConstant.MANDARIN || setting == LotterySettingConstant.HAINANNESE) {
			startNumbersPlayer();
		}
	}
	private void startNumbersPlayer() {
		List<Integer> sequence = new ArrayList<Integer>();
		// Only the first four characters are voiced, each turned into a digit by subtracting '0';
		// e.g. "4567" gives [4, 5, 6, 7]. Shorter strings play nothing.
		if (numbers.length() < 4)
			return;
		for (int i=0; i<4; i++) {
			sequence.add(numbers.charAt(i) - '0');
		}
		mNumbersPlayer.setmPlayerSequence(sequence);
		mNumbersPlayer.start();
	}

	@Override
	protected void onStop() {
		if (null != mNumbersPlayer) mNumbersPlayer.release();
		super.onStop();
	}
	
	protected void onResume() {
		super.onResume();
		// The message is handled only once per intent; an intent set later by onNewIntent is
		// shown on the next resume.
		if (!isJustStart) return;
		isJustStart = false;
		mMessage = getIntent().getStringExtra("message");
		// "kaijinag_lottery" defaults to 1; values other than 1 and 2 leave the title unchanged.
		int lotteryType = getIntent().getIntExtra("kaijinag_lottery", 1);
		TextView titleTextView = (TextView) findViewById(com.umeng.comm.ui.R.id.topbar_title);
		if(lotteryType == 1){
			titleTextView.setText("七星彩开奖通知");
		}else if(lotteryType == 2){
			titleTextView.setText("排列五开奖通知");
		}
		if (null != mMessage) {
			processMessageForLottery(mMessage);
			numbers_notifiction_setting = mSettings.getInt("number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);
			mSerialTextView.setText("期数：" + serial);
			mNumbers.setText(numbers);
			mNumbers.setTextColor(Color.RED);
			if (numbers_notifiction_setting == 1) {
				mNumbers.beginRubbler(Color.WHITE, 10, 1);
			} else if (numbers_notifiction_setting == 2) {
				readTheNumbers();
			}
		}
	}
	
	/**
	 * 处理开奖信息，格式为 期数#号码
	 */
	private void processMessageForLottery(String string) {
		// The message must contain '#'. Without one, indexOf returns -1 and substring(0, -1)
		// throws. "2024#1234" gives serial "2024" and numbers "1234".
		serial = string.substring(0,string.indexOf('#'));
		numbers = string.substring(string.indexOf('#') + 1);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the next onResume read this intent's extras rather than the old ones.
		setIntent(intent);
		isJustStart = true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens the main activity and finishes this one, so it is not left on the
		// stack.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
			jumpToActivity(MainViewpagerActivity.class, null);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	protected void jumpToActivity(Class<?> c, final Bundle bundle) {
		final Intent intent = new Intent();
		intent.setClass(this, c);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private class Task extends AsyncTask<Context, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Context... params) {
			// Runs off the main thread, posting to the share target only while "share_option" is
			// on; params[0] supplies the context.
			if(mSettings.getBoolean("share_option", true)){
				ImbroadcastLotteryActivity.this.postLotteryNotifyInfoToSns(params[0]);
			}
			return null;
		}
	}
	
	private void postLotteryNotifyInfoToSns(Context context) {}
	
}
