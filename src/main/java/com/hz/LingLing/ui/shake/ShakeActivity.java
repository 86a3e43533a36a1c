/*
 * Turns a device shake into a random number draw shown on up to seven wheel views, for the
 * category saved under "Shakelotterycategory" in the default shared preferences. A ShakeListener
 * started in onResume and stopped in onPause calls onShake, which animates the layout, may play a
 * shake sound and calls mixWhileView; picking a spinner item saves the category and calls
 * mixWhileView too. Categories 0 to 3 spin digit wheels by a random amount, while 4 to 7 draw
 * numbers from fixed pools, sort them and scroll each wheel onto one. For categories 0 and 1, once
 * every digit wheel stops, NumbersPlayer reads out the first four digits if a spoken sound setting
 * is chosen. The MediaPlayer and NumbersPlayer are built in onStart and released in onStop, and
 * the share hooks turn the shown wheels into text and a watermarked bitmap.
 */
package com.hz.LingLing.ui.shake;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.adapter.SpinnerArrayAdapter;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.LotterySettingConstant;
import com.hz.lottery.constant.SnsConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ShakeActivity extends LingLingBarBaseActivity { 

	/**
	 * The three boxes act as one exclusive choice of the "sound_setting" preference; initCheckbox
	 * and the click handlers each leave exactly one checked.
	 */
	private CheckBox mCheckBox_mand, mCheckBox_hn, mCheckBox_none;
	/**
	 * Plays the shake sound asset; it is recreated in initRes on every onStart and released in
	 * onStop, so it is only usable between those two calls.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * 摇一摇使用的听声识数功能
	 */
	private NumbersPlayer mNumbersPlayer;

	private SharedPreferences mSettings;
	/**
	 * Reports shakes to the callback registered in setListeners; it is started in onResume and
	 * stopped in onPause and onDestroy.
	 */
	ShakeListener mShakeListener = null;
	/**
	 * Root of the inflated layout, kept so onShake can run the shake animation on the whole
	 * content view.
	 */
	private View view;
	/**
	 * True between onPause and onResume; scrolledListener checks it so a wheel that stops while
	 * paused does not start the number read-out.
	 */
	private boolean isPauseFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set first, because initCheckbox and the spinner handling below both read these
		// preferences.
		mSettings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());

		mCheckBox_mand = (CheckBox) findViewById(R.id.checkBox_mand);
		mCheckBox_hn = (CheckBox) findViewById(R.id.checkBox_hn);
		mCheckBox_none = (CheckBox) findViewById(R.id.checkBox_none);
		initCheckbox();
		// The listener has to exist before setListeners registers the shake callback on it.
		mShakeListener = new ShakeListener(this);
		setListeners();
		lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);
		mStringArray = getResources().getStringArray(R.array.lotterycategoryforshake);
		mAdapter = new SpinnerArrayAdapter( this, mStringArray);
		lotterySpinner.setAdapter(mAdapter);
		
        lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        
        // Restores the last chosen category, 0 if none was saved; when the spinner reports this
        // selection its listener stores it again, toggles the language row and mixes the wheels.
        int lastChoise = mSettings.getInt("Shakelotterycategory", 0);
        lotterySpinner.setSelection(lastChoise);
	}

	@Override
	protected View initContentvView() {
		view = this.getLayoutInflater().inflate(R.layout.shake_main, null);
		return view;
	}

	/**
	 * 获取分享的描述
	 */
	@Override
	protected String getDescription() {	
		return SnsConstant.Shake;
	}
	
	/**
	 * Builds the shared number text from the numbers the wheels show. Categories 0, 1 and 2/3
	 * join 7, 5 and 3 digits with no separator, for example "4071925". Any other category joins
	 * seven numbers with commas.
	 */
	private String getCurrentNumbers() {
		
		int category = mSettings.getInt("Shakelotterycategory", 0);
		
		String currentNumbers = "";

		// Digit categories use 0..9 adapters, so the current item index is the digit itself: index
		// 7 adds "7".
		if(category == 0) {
			currentNumbers  =  	 String.valueOf(getWheel(R.id.number_1).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_2).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_3).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_4).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_5).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_6).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_7).getCurrentItem());
		}else if(category == 1) {
			currentNumbers  =  	 String.valueOf(getWheel(R.id.number_1).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_2).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_3).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_4).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_5).getCurrentItem());
		}else if(category == 2 || category == 3) {
			currentNumbers  = 	 String.valueOf(getWheel(R.id.number_1).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_2).getCurrentItem()) +
			 			 String.valueOf(getWheel(R.id.number_3).getCurrentItem());
		}
			
		else {
			// These wheels start at 1, so item index i shows i+1.
			currentNumbers  = 	 String.valueOf(getWheel(R.id.number_1).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_2).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_3).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_4).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_5).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_6).getCurrentItem() + 1) + "," +
					 			 String.valueOf(getWheel(R.id.number_7).getCurrentItem() + 1);
		}
		return currentNumbers;
	}
	
	@Override
	protected String getShareContent() {
		
		StringBuilder content = new StringBuilder();
		
		// The text is the screen title, a line break, a fixed phrase and the numbers from
		// getCurrentNumbers, then passed through SnsConstant.generateShareContent.
		content.append(getTitle().toString());
		content.append("\n");
		content.append("好手气，摇到了");
		content.append(getCurrentNumbers());
		
		return SnsConstant.generateShareContent(content.toString());
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		
		View contentView = this.findViewById(R.id.contentLayout);
		
		// Sized to contentLayout's current width and height, so this needs a laid-out view, since
		// Bitmap.createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Renders the view tree onto the bitmap as it is now, so the image shows whatever numbers
		// the wheels currently display.
		contentView.draw(canvas);
		
		//给bitmap加水印
		BitMapUtils.drawWatermark(canvas);
		
		return bitmap;
	}

	@Override
	protected void onPause() {
		// Rewinding to 0 after pausing makes the next start() on shake play the sound from its
		// beginning instead of resuming midway.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
		}
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		if(mNumbersPlayer != null) {
			mNumbersPlayer.stop();
		}
		isPauseFlag = true;
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initRes runs on every onStart because onStop releases both players, and a released
		// MediaPlayer cannot be used again.
		initRes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPauseFlag = false;
		if (mShakeListener != null)
			mShakeListener.start();
	}

	@Override
	protected void onStop() {

		// Released rather than stopped so the player's resources are freed; initRes builds new
		// players on the next onStart.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if(mNumbersPlayer != null) {
			mNumbersPlayer.release();
		}
		super.onStop();
	}

	private void initRes() {
		mediaPlayer = new MediaPlayer();
		try {
			// Assets are read through a file descriptor plus start offset and length, because the
			// file sits inside the package rather than as a standalone file.
			AssetFileDescriptor localAssetFileDescriptor = getResources().getAssets().openFd("sound/shake_sound_male.ogg");
			mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
			// The descriptor can be closed once setDataSource has returned; the player keeps its
			// own reference to the data.
			localAssetFileDescriptor.close();
			// prepare is synchronous, so after a successful call the player can start as soon as a
			// shake arrives.
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mNumbersPlayer = new NumbersPlayer(this);
	}

	private void initCheckbox() {
		// Any stored value other than MANDARIN or HAINANNESE, including an unknown one, checks the
		// none box.
		int currentValue = mSettings.getInt("sound_setting", LotterySettingConstant.DEFAULTSOUNDSETTING);
		if (currentValue == LotterySettingConstant.MANDARIN) {
			mCheckBox_mand.setChecked(true);
			mCheckBox_hn.setChecked(false);
			mCheckBox_none.setChecked(false);
		} else if(currentValue == LotterySettingConstant.HAINANNESE) {
			mCheckBox_mand.setChecked(false);
			mCheckBox_hn.setChecked(true);
			mCheckBox_none.setChecked(false);
		}else {
			mCheckBox_mand.setChecked(false);
			mCheckBox_hn.setChecked(false);
			mCheckBox_none.setChecked(true);
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				Animation shakeAnimation = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.shake);
				view.startAnimation(shakeAnimation);
				// The sound setting is read on each shake, so a checkbox change takes effect on
				// the next shake without reopening the screen.
				int currentValue = mSettings.getInt("sound_setting", LotterySettingConstant.DEFAULTSOUNDSETTING);
				if(currentValue != LotterySettingConstant.NONE) {
					// When sound is on, the previous draw's read-out is cut off as the shake sound
					// starts, so the two do not overlap.
					mediaPlayer.start();
					mNumbersPlayer.stop();
				}
				// mixWhileView reads the saved category itself, so the draw follows the category
				// last stored by the spinner.
				mixWhileView();
			}
		});
		mCheckBox_mand.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Clicking an already checked box leaves it checked, because each handler
				// re-checks its own box and clears the other two; the choice is saved with commit,
				// which writes synchronously, together with the matching notification sound.
				mCheckBox_mand.setChecked(true);
				mCheckBox_hn.setChecked(false);
				mCheckBox_none.setChecked(false);

				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("sound_setting", LotterySettingConstant.MANDARIN);
				editor.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_MAN);
				editor.commit();
			}
		});
		mCheckBox_hn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mCheckBox_hn.setChecked(true);
				mCheckBox_mand.setChecked(false);
				mCheckBox_none.setChecked(false);
				
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("sound_setting", LotterySettingConstant.HAINANNESE);
				editor.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_HN);
				editor.commit();
			}
		});
		
		mCheckBox_none.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mCheckBox_none.setChecked(true);
				mCheckBox_hn.setChecked(false);
				mCheckBox_mand.setChecked(false);
				
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("sound_setting", LotterySettingConstant.NONE);
				editor.putString("lottery_notification_sound", LotterySettingConstant.NEWNUMNOTIF_SOUND_DEFAULT);
				editor.commit();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null)
			mShakeListener.stop();
	}

	
	public void mixWhileView() {
		
		
		// Categories 2 and 3 share the three-wheel draw; a value outside 0..7 leaves the wheels as
		// they are.
		int category = mSettings.getInt("Shakelotterycategory", 0);
		
		switch(category) {
		case 0:
			onQiXingCai();
			break;
		case 1:
			onPaiLieWu();
			break;
		case 2:
			onPaiLieSan();
			break;
		case 3:
			onPaiLieSan();
			break;
		case 4:
			onShuangSeQiu();
			break;
		
		case 5:
			onDaLeTou();
			break;
		case 6:
			onQiLeCai();
			break;
		case 7:
			onLhc();
			break;
		}
	}
	
	/**
	 * Persists the spinner position as the category index that mixWhileView and getCurrentNumbers
	 * switch on, so the spinner's item order must match those case values.
	 */
	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	
        	// 保存选择的彩种
        	SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt("Shakelotterycategory", position);
			editor.commit();
			
			// The language row shows only for positions 0 and 1, the only categories whose stopped
			// wheels trigger the read-out; INVISIBLE keeps its space so the layout below does not
			// shift.
			if(position == 0
				|| position == 1) {
				findViewById(R.id.lanuage_layout).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.lanuage_layout).setVisibility(View.INVISIBLE);
			}
			
        	mixWhileView();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}

    }
	
	/**
	 * Draws five distinct numbers from 1..35 and two distinct ones from 1..12, sorts each group
	 * ascending and scrolls wheels 1 to 5 and 6 to 7 onto them.
	 */
	private void onDaLeTou() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.VISIBLE);
		findViewById(R.id.number_7).setVisibility(View.VISIBLE);
		int[] red = new int[35];
		for(int m = 0;m<red.length;m++){
			red[m] = m+1;
		}
		//红色数字
		int[] redNumbers = new int[5];
		// Sampling without repeats: each pass takes a random index, then copies the pool minus
		// that slot into an array one shorter. With pool 1..35 and index 4 the pick is 5 and the
		// new pool is 1,2,3,4,6,...,35 of length 34, so 5 cannot come up again.
		for (int m = 0; m < 5; m++) {

			Random r = new Random();
			int index = r.nextInt(red.length);// 随机产生索引位置
			redNumbers[m] = red[index];// 将索引位置的数产生新数组。
			// 复制产生新数组
			int[] c = new int[red.length - 1];
			for (int n = 0; n < index; n++) {
				c[n] = red[n];
			}
			for (int n = index; n < red.length - 1; n++) {
				c[n] = red[n + 1];
			}
			red = c;
		}
		// Sorted so the wheels read in ascending order from the first to the fifth.
		sortArray(redNumbers);
		
		mixWheelForDaLeTou(R.id.number_1, redNumbers[0]);
		mixWheelForDaLeTou(R.id.number_2, redNumbers[1]);
		mixWheelForDaLeTou(R.id.number_3, redNumbers[2]);
		mixWheelForDaLeTou(R.id.number_4, redNumbers[3]);
		mixWheelForDaLeTou(R.id.number_5, redNumbers[4]);
		
		//蓝色数字
		// Fills the blue pool with 1..12, matching the 1..12 blue wheel adapter.
		int[] blue = new int[12];
		for(int m = 0;m<blue.length;m++){
			blue[m] = m+1;
		}
		int[] blueNumbers = new int[2];
		for (int m = 0; m < 2; m++) {

			Random r = new Random();
			int index = r.nextInt(blue.length);// 随机产生索引位置
			blueNumbers[m] = blue[index];// 将索引位置的数产生新数组。
			// 复制产生新数组
			int[] c = new int[blue.length - 1];
			for (int n = 0; n < index; n++) {
				c[n] = blue[n];
			}
			for (int n = index; n < blue.length - 1; n++) {
				c[n] = blue[n + 1];
			}
			blue = c;
		}
		sortArray(blueNumbers);
		
		mixWheelForDaLeTouBlue(R.id.number_6, blueNumbers[0]);
		mixWheelForDaLeTouBlue(R.id.number_7, blueNumbers[1]);
	}

	// 冒泡法升序排序
	private void sortArray(int[] numbers) {
		// In-place ascending bubble sort: pass m carries the largest of the first length-m values
		// to the end, so the inner bound shrinks by one each pass. For {9,3,7} pass 0 gives
		// {3,7,9} and pass 1 swaps nothing; arrays of length 0 or 1 skip the outer loop.
		for (int m = 0; m < numbers.length - 1; m++) {// 控制排序趟数
			for (int n = 0; n < numbers.length - 1 - m; n++) {// n为每趟两两比较的脚标值。
				if (numbers[n] > numbers[n + 1]) {
					int t = numbers[n + 1];
					numbers[n + 1] = numbers[n];
					numbers[n] = t;
				}
			}
		}
	}

	/**
	 * Rebuilds the wheel with a 1..35 adapter, parks it on item 1, which shows 2, and scrolls
	 * position-2 items over two seconds, landing on item position-1, which shows the value
	 * position. For position 17: start on item 1, move 15, stop on item 16 showing 17.
	 */
	private void mixWheelForDaLeTou(int id, int position) {
		WheelView wheel = getWheel(id);

		NumericAdapter adapter = new NumericAdapter(this, 1, 35, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		// When the scroll ends this listener swaps in a fresh adapter whose highlighted index is
		// the item the wheel stopped on.
		wheel.addScrollingListener(DaLeTouRedscrolledListener);
		wheel.setCyclic(true);
		// Disabled so touches do not move the wheel; only the programmatic scroll sets it.
		wheel.setEnabled(false);
		// This interpolator makes the scroll pull back briefly, then overshoot the target and
		// settle on it.
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position-2, 2000);
	}
	private void mixWheelForDaLeTouBlue(int id, int position) {
		WheelView wheel = getWheel(id);

		ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(this, 1, 12, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(DaLeTouBluescrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position - 2, 2000);
	}
	/**
	 * Numeric adapter that paints red the item whose index equals currentValue. It compares
	 * indices, not shown numbers: on a wheel starting at 1, currentValue 16 marks the item showing
	 * 17.
	 */
	private class NumericAdapter extends NumericWheelAdapter {

		/**
		 * Item index to highlight, not the displayed number.
		 */
		int currentValue;

		// Values
		int currentItem;

		/**
		 * Constructor
		 */
		public NumericAdapter(Context context, int minValue, int maxValue, String format, int current) {
			super(context, minValue, maxValue, format);
			this.currentValue = current;
			setTextSize(25);
		}

		public void setCurrentValue(int currentValue) {
			this.currentValue = currentValue;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Relies on getItem having stored the index first; an index outside the adapter's
			// range, such as the 10 set by mixWheel on a 0..9 wheel, colors no item.
			if (currentItem == currentValue) {
				view.setTextColor(Color.RED);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Recorded before delegating so that configureTextView, when the base class calls it
			// while building this item's view, knows which index it is styling.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	/**
	 * Same index-based highlighting as NumericAdapter but in the RoyalBlue color resource; it
	 * backs the second-group wheel of categories 4, 5 and 7 whatever their range.
	 */
	private class ShuangSeQiuBlueNumericAdapter extends NumericWheelAdapter {

		int currentValue;

		// Values
		int currentItem;

		/**
		 * Constructor
		 */
		public ShuangSeQiuBlueNumericAdapter(Context context, int minValue, int maxValue, String format, int current) {
			super(context, minValue, maxValue, format);
			this.currentValue = current;
			setTextSize(25);
		}

		public void setCurrentValue(int currentValue) {
			this.currentValue = currentValue;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(getResources().getColor(R.color.RoyalBlue));
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Replaces the adapter after a stop so the new one highlights the index the wheel settled on;
	 * its 1..35 range must match mixWheelForDaLeTou or the shown numbers would change.
	 */
	OnWheelScrollListener DaLeTouRedscrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new NumericAdapter(ShakeActivity.this, 1, 35, "%02d", n));
		}
	};

	/**
	 * Same swap for the second group; the 1..12 range must match mixWheelForDaLeTouBlue.
	 */
	OnWheelScrollListener DaLeTouBluescrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 12, "%02d", n));

		}
	};
	
	
	

	/**
	 * Draws six distinct numbers from 1..33 for wheels 1 to 6 and one from 1..16 for wheel 7; the
	 * last is drawn on its own, so it may equal one of the six.
	 */
	private void onShuangSeQiu() {
		
		
		

		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.VISIBLE);
		findViewById(R.id.number_7).setVisibility(View.VISIBLE);
		int[] red = new int[33];
		for(int m = 0;m<red.length;m++){
			red[m] = m+1;
		}
		//红色数字
		int[] redNumbers = new int[6];
		// Same shrinking-pool draw as onDaLeTou; after six picks 27 numbers remain in the pool.
		for (int m = 0; m < 6; m++) {

			Random r = new Random();
			int index = r.nextInt(red.length);// 随机产生索引位置
			redNumbers[m] = red[index];// 将索引位置的数产生新数组。
			// 复制产生新数组
			int[] c = new int[red.length - 1];
			for (int n = 0; n < index; n++) {
				c[n] = red[n];
			}
			for (int n = index; n < red.length - 1; n++) {
				c[n] = red[n + 1];
			}
			red = c;
		}
		sortArray(redNumbers);
		
		mixWheelForShuangSeQiu(R.id.number_1, redNumbers[0]);
		mixWheelForShuangSeQiu(R.id.number_2, redNumbers[1]);
		mixWheelForShuangSeQiu(R.id.number_3, redNumbers[2]);
		mixWheelForShuangSeQiu(R.id.number_4, redNumbers[3]);
		mixWheelForShuangSeQiu(R.id.number_5, redNumbers[4]);
		mixWheelForShuangSeQiu(R.id.number_6, redNumbers[5]);
		//蓝色数字
		Random r2 = new Random();
		// nextInt(16) gives 0..15, so the blue number is 1..16.
		int blueNumer = r2.nextInt(16) + 1;
		
		mixWheelForShuangSeQiuBlue(R.id.number_7, blueNumer);
	}

	/**
	 * Same scroll arithmetic as mixWheelForDaLeTou over a 1..33 adapter: start on item 1 and move
	 * position-2 items to show position.
	 */
	private void mixWheelForShuangSeQiu(int id, int position) {
		WheelView wheel = getWheel(id);

		NumericAdapter adapter = new NumericAdapter(this, 1, 33, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(ShuangSeQiuRedscrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position-2, 2000);
	}
	/**
	 * The 1..16 range here must stay in line with the draw in onShuangSeQiu and with
	 * ShuangSeQiuBluescrolledListener.
	 */
	private void mixWheelForShuangSeQiuBlue(int id, int position) {
		WheelView wheel = getWheel(id);

		ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(this, 1, 16, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(ShuangSeQiuBluescrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position - 2, 2000);
	}
	/**
	 * The ranges in this listener and the next mirror the adapters built by the two mix methods
	 * above.
	 */
	OnWheelScrollListener ShuangSeQiuRedscrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new NumericAdapter(ShakeActivity.this, 1, 33, "%02d", n));

		}
	};

	OnWheelScrollListener ShuangSeQiuBluescrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 16, "%02d", n));

		}
	};

	
	
	
	/**
	 * Six distinct numbers from 1..49 for wheels 1 to 6, then a seventh taken from what is left of
	 * the same pool.
	 */
	private void onLhc() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.VISIBLE);
		findViewById(R.id.number_7).setVisibility(View.VISIBLE);
		int[] red = new int[49];
		for(int m = 0;m<red.length;m++){
			red[m] = m+1;
		}
		//红色数字
		int[] redNumbers = new int[6];
		for (int m = 0; m < 6; m++) {

			Random r = new Random();
			int index = r.nextInt(red.length);// 随机产生索引位置
			redNumbers[m] = red[index];// 将索引位置的数产生新数组。
			// 复制产生新数组
			int[] c = new int[red.length - 1];
			for (int n = 0; n < index; n++) {
				c[n] = red[n];
			}
			for (int n = index; n < red.length - 1; n++) {
				c[n] = red[n + 1];
			}
			red = c;
		}
		sortArray(redNumbers);
		
		mixWheelForLhc(R.id.number_1, redNumbers[0]);
		mixWheelForLhc(R.id.number_2, redNumbers[1]);
		mixWheelForLhc(R.id.number_3, redNumbers[2]);
		mixWheelForLhc(R.id.number_4, redNumbers[3]);
		mixWheelForLhc(R.id.number_5, redNumbers[4]);
		mixWheelForLhc(R.id.number_6, redNumbers[5]);
		//蓝色数字
		Random r2 = new Random();
		// Drawn from the 43 numbers left after the six, so it repeats none of them.
		int blueNumer = red[r2.nextInt(red.length)];
		
		mixWheelForLhcBlue(R.id.number_7, blueNumer);
	}
	
	private void mixWheelForLhc(int id, int position) {
		WheelView wheel = getWheel(id);

		NumericAdapter adapter = new NumericAdapter(this, 1, 49, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(LhcRedscrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position-2, 2000);
	}
	private void mixWheelForLhcBlue(int id, int position) {
		WheelView wheel = getWheel(id);

		// Both groups use 1..49, so the seventh wheel can show any number left in the pool.
		ShuangSeQiuBlueNumericAdapter adapter = new ShuangSeQiuBlueNumericAdapter(this, 1, 49, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(LhcBluescrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position - 2, 2000);
	}
	OnWheelScrollListener LhcRedscrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new NumericAdapter(ShakeActivity.this, 1, 49, "%02d", n));
		}
	};

	OnWheelScrollListener LhcBluescrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new ShuangSeQiuBlueNumericAdapter(ShakeActivity.this, 1, 49, "%02d", n));
		}
	};
	
	/**
	 * Seven distinct numbers from 1..30, sorted, one per wheel; this draw has no second group.
	 */
	private void onQiLeCai() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.VISIBLE);
		findViewById(R.id.number_7).setVisibility(View.VISIBLE);
		int[] red = new int[30];
		for(int m = 0;m<red.length;m++){
			red[m] = m+1;
		}
		//红色数字
		int[] redNumbers = new int[7];
		// Drawing seven from thirty leaves 23, so the pool never runs out during the loop.
		for (int m = 0; m < 7; m++) {

			Random r = new Random();
			int index = r.nextInt(red.length);// 随机产生索引位置
			redNumbers[m] = red[index];// 将索引位置的数产生新数组。
			// 复制产生新数组
			int[] c = new int[red.length - 1];
			for (int n = 0; n < index; n++) {
				c[n] = red[n];
			}
			for (int n = index; n < red.length - 1; n++) {
				c[n] = red[n + 1];
			}
			red = c;
		}
		sortArray(redNumbers);
		
		mixWheelForQiLeCai(R.id.number_1, redNumbers[0]);
		mixWheelForQiLeCai(R.id.number_2, redNumbers[1]);
		mixWheelForQiLeCai(R.id.number_3, redNumbers[2]);
		mixWheelForQiLeCai(R.id.number_4, redNumbers[3]);
		mixWheelForQiLeCai(R.id.number_5, redNumbers[4]);
		mixWheelForQiLeCai(R.id.number_6, redNumbers[5]);
		mixWheelForQiLeCai(R.id.number_7, redNumbers[6]);
	}
	
	private void mixWheelForQiLeCai(int id, int position) {
		WheelView wheel = getWheel(id);

		NumericAdapter adapter = new NumericAdapter(this, 1, 30, "%02d", 1);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(1);
		adapter.setCurrentValue(1);
		wheel.setVisibleItems(3);
		wheel.addScrollingListener(qiLeCaiscrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		wheel.scroll(position-2, 2000);
	}

	OnWheelScrollListener qiLeCaiscrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();

			wheel.setViewAdapter(new NumericAdapter(ShakeActivity.this, 1, 30, "%02d", n));
		}
	};
	
	/**
	 * Per-wheel flags, true while that wheel is scrolling: scrolledListener passes true on scroll
	 * start and false on scroll end.
	 */
	private boolean wheelScrolled1 = false;
	private boolean wheelScrolled2 = false;
	private boolean wheelScrolled3 = false;
	private boolean wheelScrolled4 = false;
	private boolean wheelScrolled5 = false;
	private boolean wheelScrolled6 = false;
	private boolean wheelScrolled7 = false;

	/**
	 * Ids other than number_1 to number_7 are ignored.
	 */
	private void setWheelViewScrollFinished(WheelView wheel, boolean finished){
		switch(wheel.getId()){
		case R.id.number_1:
			wheelScrolled1 = finished;
			break;
		case R.id.number_2:
			wheelScrolled2 = finished;
			break;
		case R.id.number_3:
			wheelScrolled3 = finished;
			break;
		case R.id.number_4:
			wheelScrolled4 = finished;
			break;
		case R.id.number_5:
			wheelScrolled5 = finished;
			break;
		case R.id.number_6:
			wheelScrolled6 = finished;
			break;
		case R.id.number_7:
			wheelScrolled7 = finished;
			break;
		}
	}
	
	/**
	 * True when no digit wheel is mid-scroll; wheels that are hidden or never scrolled keep false
	 * and so never hold it back.
	 */
	private boolean isAllScroolFinished(){
		return !wheelScrolled1 && !wheelScrolled2 && !wheelScrolled3 && !wheelScrolled4 && !wheelScrolled5 && !wheelScrolled6 && !wheelScrolled7;
	}
	
	/**
	 * Listener that initWheel adds to the digit wheels; it keeps the seven flags so the read-out
	 * starts only after the last scrolling wheel stops.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		
		// Sound setting used at the last read-out; NumbersPlayer is re-initialised only when the
		// current setting differs from it.
		private int _last_soundconfigvalue = -1;
		
		public void onScrollingStarted(WheelView wheel) {
			setWheelViewScrollFinished(wheel, true);
		}

		public void onScrollingFinished(WheelView wheel) {
			int n = wheel.getCurrentItem();
			// Rebuilt over 0..9 with the stopped index, so the settled digit is highlighted red.
			wheel.setViewAdapter(new NumericAdapter(ShakeActivity.this, 0, 9, null, n));
			setWheelViewScrollFinished(wheel, false);
			// 听声识数功能只用于前两个彩种，所有转轮停下后才播放
			int category = mSettings.getInt("Shakelotterycategory", 1);
			if ((category == 0
					|| category == 1)
					&& !isPauseFlag && isAllScroolFinished()) {

				int currentValue = mSettings.getInt("sound_setting", LotterySettingConstant.DEFAULTSOUNDSETTING);
				
				if(_last_soundconfigvalue != currentValue) {
					mNumbersPlayer.initNumbersPlayer();
				}

				// NONE or any other value skips playback, but the setting is still remembered
				// below.
				if (currentValue == LotterySettingConstant.MANDARIN
						|| currentValue == LotterySettingConstant.HAINANNESE) {
					startNumbersPlayer();
				}
				
				_last_soundconfigvalue = currentValue;
				
			}
		}
	};
	
	/**
	 * Queues the first four wheels' items, which equal their digits on the 0..9 adapters; when
	 * five or seven wheels are shown, the rest are not read.
	 */
	private void startNumbersPlayer() {
		List<Integer> converterNums = new ArrayList<Integer>();
		converterNums.add(getWheel(R.id.number_1).getCurrentItem());
		converterNums.add(getWheel(R.id.number_2).getCurrentItem());
		converterNums.add(getWheel(R.id.number_3).getCurrentItem());
		converterNums.add(getWheel(R.id.number_4).getCurrentItem());
		mNumbersPlayer.setmPlayerSequence(converterNums);
		mNumbersPlayer.start();
	}
	
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};
	
	Spinner lotterySpinner;
	private String[] mStringArray;
	private ArrayAdapter<String> mAdapter;
	
	/**
	 * Sets up a digit wheel with a 0..9 adapter, a random start item highlighted, and both
	 * listeners; it does not start a scroll.
	 */
	private void initWheel(int id) {
		WheelView wheel = getWheel(id);

		NumericAdapter adapter = new NumericAdapter(this, 0, 9, null, 1);
		wheel.setViewAdapter(adapter);
		// Math.random()*10 lies in [0,10), so the cast gives 0..9.
		int n = (int) (Math.random() * 10);
		wheel.setCurrentItem(n);
		adapter.setCurrentValue(n);
		wheel.setVisibleItems(3);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}
	
	private void mixWheel(int id) {
		initWheel(id);
		WheelView wheel = getWheel(id);
		// Math.random()*50 cast to int is 0..49, so n is -50..-1: each wheel moves backward by 1
		// to 50 items, wrapping because it is cyclic.
		int n = (int) (Math.random() * 50) - 50;
		NumericAdapter numericAdapter = (NumericAdapter) wheel.getViewAdapter();
		wheel.setViewAdapter(numericAdapter);
		// 10 is outside the 0..9 indices, so no digit is red while spinning; scrolledListener
		// highlights the stopped digit afterwards.
		numericAdapter.setCurrentValue(10);
		wheel.scroll(n, 2000);
	}


	
	/**
	 * Each wheel gets its own random offset, so they stop at different moments and
	 * scrolledListener waits for the last one.
	 */
	private void onQiXingCai() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.VISIBLE);
		findViewById(R.id.number_7).setVisibility(View.VISIBLE);
		mixWheel(R.id.number_1);
		mixWheel(R.id.number_2);
		mixWheel(R.id.number_3);
		mixWheel(R.id.number_4);
		mixWheel(R.id.number_5);
		mixWheel(R.id.number_6);
		mixWheel(R.id.number_7);
	}
	
	/**
	 * Wheels 6 and 7 are GONE so the five left close up; hidden wheels are not mixed and keep
	 * whatever they showed before.
	 */
	private void onPaiLieWu() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.VISIBLE);
		findViewById(R.id.number_5).setVisibility(View.VISIBLE);
		findViewById(R.id.number_6).setVisibility(View.GONE);
		findViewById(R.id.number_7).setVisibility(View.GONE);
		mixWheel(R.id.number_1);
		mixWheel(R.id.number_2);
		mixWheel(R.id.number_3);
		mixWheel(R.id.number_4);
		mixWheel(R.id.number_5);
	}
	
	/**
	 * Shows and mixes only three wheels; mixWhileView uses it for both categories 2 and 3.
	 */
	private void onPaiLieSan() {
		findViewById(R.id.number_1).setVisibility(View.VISIBLE);
		findViewById(R.id.number_2).setVisibility(View.VISIBLE);
		findViewById(R.id.number_3).setVisibility(View.VISIBLE);
		findViewById(R.id.number_4).setVisibility(View.GONE);
		findViewById(R.id.number_5).setVisibility(View.GONE);
		findViewById(R.id.number_6).setVisibility(View.GONE);
		findViewById(R.id.number_7).setVisibility(View.GONE);
		mixWheel(R.id.number_1);
		mixWheel(R.id.number_2);
		mixWheel(R.id.number_3);
	}
	
	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_ShakeActivity;
	}

}
