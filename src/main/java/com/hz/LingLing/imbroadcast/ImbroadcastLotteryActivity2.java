/*
 * Shows a lottery draw notice passed in as intent extras. A lottery code picks the title and how
 * the drawn numbers are split between two Text_Rubbler views. A "message" extra of the form
 * serial#numbers supplies the period and the numbers. The views are filled only on the first
 * onResume after onCreate or onNewIntent, guarded by isJustStart, so coming back to the screen
 * does not refill them or call beginRubbler again. The share button draws the main layout into a
 * bitmap and opens the share panel with it, and Back opens the main pager activity.
 */
package com.hz.LingLing.imbroadcast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.widget.Text_Rubbler;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;
import com.umeng.socialize.media.UMImage;

/**
 * im 直播 开奖通知
 */
public class ImbroadcastLotteryActivity2 extends LingLingBarBaseActivity {

	SharedPreferences mSettings;
	String mMessage;
	TextView mSerialTextView;
	private String serial;
	Text_Rubbler mNumbers1;
	Text_Rubbler mNumbers2;
	private String numbers;
	/**
	 * Read again from the number_notification preference on each fill; only the value 1 calls
	 * beginRubbler on both number views.
	 */
	private int numbers_notifiction_setting = 1;
	/**
	 * The first onResume after creation or after onNewIntent fills the views; other resumes
	 * return at once.
	 */
	boolean isJustStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
		mSettings.getBoolean("share_option", true);
		mSerialTextView = (TextView) findViewById(R.id.serial);
		mNumbers1 = (Text_Rubbler) findViewById(R.id.numbers1);
		mNumbers2 = (Text_Rubbler) findViewById(R.id.numbers2);

		final Button shareto_bt = (Button) findViewById(R.id.shareto_bt);
		final Handler handler = new Handler();
		shareto_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getShareBitmap draws the layout as it is on screen at click time, so the
				// snapshot shows the numbers as currently drawn.
				Bitmap sbitmap = getShareBitmap();
				UMImage image = null;
				if(sbitmap!=null){
					byte[] bytes = BitMapUtils.Bitmap2Bytes(sbitmap);
					image = new UMImage(ImbroadcastLotteryActivity2.this, bytes);
				}
				// Clicks in the next 1000 ms do nothing, so quick repeated taps do not each open a
				// share panel.
				shareto_bt.setClickable(false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shareto_bt.setClickable(true);
					}
				}, 1000);
				SnsConstant.getShareAction(ImbroadcastLotteryActivity2.this).withMedia(image).open();
			}
		});

	}
	
	@Override
	protected View initContentvView() {
		return this.getLayoutInflater().inflate(R.layout.imbroad_lottery2, null);
	}

	@Override
	protected void initActionBarView() {

		super.initActionBarView();
		// Hides the action bar share button that comes with the base layout; sharing on this
		// screen goes through shareto_bt.
		View view2 = findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt);
		view2.setVisibility(View.GONE);
	}
	
	/** 获取当前的号码 ***/
	private String getCurrentNumbers() {
		// Joins the two views with '+', e.g. "01 02" and "03" give "01 02+03"; for code 5 the
		// hidden second view still adds its text after the '+'.
		return mNumbers1.getText().toString()+"+"+mNumbers2.getText().toString();
	}
	
	private String getCurrentSerial() {
		return mSerialTextView.getText().toString();
	}

	@Override
	protected String getDescription() {
		return SnsConstant.imLotteryBroadcast; 
	}
	
	@Override
	protected String getShareContent() {
		// Uses the serial field parsed from the message rather than the text of mSerialTextView,
		// so the period appears without the 期数： label.
		return SnsConstant.generateShareContent(
				getTitle().toString()+"\n第"+serial+"期开奖号码是"+getCurrentNumbers()+"。\n仅供参考，以官方为准。");
	}

	@Override
	protected Bitmap getShareBitmap() {
		
		// Draws mainlayout into a new RGB_565 bitmap of the same size (2 bytes per pixel, no
		// alpha); createBitmap throws if the view has zero width or height because it has not been
		// laid out yet.
		View view = findViewById(R.id.mainlayout);
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas cs = new Canvas(b);
		view.draw(cs);
		return b;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isJustStart) {
			return;
		}
		isJustStart = false;

		mMessage = getIntent().getStringExtra("message");
		// When the extra is absent the code is 1, which matches no case: the title is only the
		// suffix, no numbers are split and mNumbers2 stays visible.
		int kaijinag_lottery = getIntent().getIntExtra("kaijinag_lottery", 1);
		TextView topbar_title = (TextView)findViewById(com.umeng.comm.ui.R.id.topbar_title);
		// Visibility is reset first because an earlier fill for code 5 may have hidden mNumbers2,
		// and onNewIntent can reuse this activity.
		mNumbers2.setVisibility(View.VISIBLE);
		String ltName = "";
		switch (kaijinag_lottery) {
		case 4: {
			ltName="大乐透";
			break;
		}
		case 5: {
			ltName="福彩3D";
			mNumbers2.setVisibility(View.GONE);
			break;
		}
		case 6: {
			ltName = "七乐彩";
			break;
		}
		case 7: {
			ltName = "双色球";
			break;
		}
		case 8: {
			ltName = "生肖";
			break;
		}
		}
		topbar_title.setText(ltName + "开奖通知");

		// Without a message only the title changes, and the serial and number views keep whatever
		// they showed before.
		if (mMessage != null) {
			// Must run before the switch below, which reads the numbers field that this call sets.
			processMessageForLottery(mMessage);
			numbers_notifiction_setting = mSettings.getInt(
					"number_notification", LotterySettingConstant.DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING);
			this.mSerialTextView.setText("期数：" + serial);

			// Any exception in the splits, such as a string shorter than a cut index or a code-8
			// string without a space, is swallowed; the views are then left partly or not updated,
			// and the beginRubbler step below still runs.
			try {
				// Each case cuts numbers at a fixed index and drops the character there. For
				// example, with code 4, "01 02 03 04 05 06 07" puts the first 14 characters "01 02
				// 03 04 05" in mNumbers1, drops the space at index 14 and puts "06 07" in
				// mNumbers2. Codes 7 and 6 cut at 17 and 20.
				switch (kaijinag_lottery) {
				case 4: {
					String red_blue1 = numbers.substring(0, 14);
					String red_blue2 = numbers.substring(15);
					this.mNumbers1.setText(red_blue1);
					this.mNumbers2.setText(red_blue2);
					break;
				}
				case 5: {
					this.mNumbers1.setText(numbers);
					this.mNumbers2.setVisibility(View.GONE);

					break;
				}
				case 6: {
					String red_blue1 = numbers.substring(0, 20);
					String red_blue2 = numbers.substring(21);
					this.mNumbers1.setText(red_blue1);
					this.mNumbers2.setText(red_blue2);
					break;
				}
				case 7: {
					String red_blue1 = numbers.substring(0, 17);
					String red_blue2 = numbers.substring(18);
					this.mNumbers1.setText(red_blue1);
					this.mNumbers2.setText(red_blue2);
					break;
				}
				case 8: {

					// Expects exactly two groups separated by single spaces; each group is cut on
					// its own (the first at 17/18, the second at 11/12), and each view gets two
					// lines joined by a newline.
					String[] numbersArray = numbers.split(" ");
					String red_blue1 = numbersArray[0].substring(0, 17)
							+ "\n" + numbersArray[1].substring(0, 11);
					String red_blue2 = numbersArray[0].substring(18) + "\n"
							+ numbersArray[1].substring(12);
					this.mNumbers1.setText(red_blue1);
					this.mNumbers2.setText(red_blue2);

					break;
				}
				}
			} catch (Exception e) {

			}
			if (numbers_notifiction_setting == 1) {
				mNumbers1.beginRubbler(Color.WHITE, 10, 1);
				mNumbers2.beginRubbler(Color.WHITE, 10, 1);
			}
		}

	}

	/** 消息格式：期号#开奖号码 */
	private void processMessageForLottery(String message) {
		int index = message.indexOf('#');
		// Splits at the first '#', e.g. "101#01 02 03" gives serial "101" and numbers "01 02 03";
		// a message with no '#' makes indexOf return -1, and substring(0, -1) throws.
		this.serial = message.substring(0, index);
		this.numbers = message.substring(index + 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets the next onResume read the new extras through getIntent, and resetting
		// isJustStart lets that onResume refill the views.
		setIntent(intent);
		isJustStart = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back opens the main pager activity and finishes this one; the event is still
				// passed to super afterwards.
				jumpToActivity(MainViewpagerActivity.class, null);
				finish();
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void jumpToActivity(Class<?> activity, Bundle extras) {
		Intent intent = new Intent();
		intent.setClass(this, activity);
		// With null extras the intent carries only the target class.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_ImbroadcastLottery;
	}

}
