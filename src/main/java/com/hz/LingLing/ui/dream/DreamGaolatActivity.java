/*
 * Turns a typed dream description into lottery-style digits. A tap on the confirm button, or Enter
 * in the input, starts a logo animation and a one-second daemon Timer whose task posts message 1
 * to handler. handler computes the number with getDreamNumber, trims it to the stored category and
 * appends head and tail digits from getHead and getTail before showing a dialog. The spinner
 * position is stored in shared settings under "Dreamlotterycategory", and the later steps read
 * that stored value, not the spinner. Ticking the time checkbox brings the latest serial and
 * Math.random into the result, so repeated queries for the same text can differ.
 */
package com.hz.LingLing.ui.dream;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.adapter.SpinnerArrayAdapter;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.util.LotteryUtil;
import com.hz.lottery.util.UtilTools;

import java.util.Timer;
import java.util.TimerTask;

public class DreamGaolatActivity extends LingLingBarBaseActivity {

	/**
	 * When ticked, getDreamNumber uses the latest serial, or a random factor when there is none,
	 * and getHead and getTail draw their digits from Math.random.
	 */
	private CheckBox mTimeCheckBox;
	private Button mConfirmBt;
	Spinner lotterySpinner;
	private EditText mEditText;
	private ImageView mLogo;
	private Animation mRotateAnim;
	private String[] mStringArray;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLogo = (ImageView) findViewById(R.id.dream_bg_anim);
		mRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_and_scale);
		mConfirmBt = (Button) findViewById(R.id.dream_confirm_button);
		mEditText = (EditText) findViewById(R.id.dream_input);
		mTimeCheckBox = (CheckBox) findViewById(R.id.time_checkBox);
		mConfirmBt.setOnClickListener(new ClickListener());
		// Enter on key down repeats the confirm button's work after hiding the soft keyboard.
		// Returning false leaves the key event to the EditText's own handling.
		mEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					Context context = v.getContext();
					InputMethodManager imm = (InputMethodManager)
						context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					if (checkInputText()) {
						mLogo.startAnimation(mRotateAnim);
						// A daemon timer never keeps the process alive, and the task cancels its
						// own timer after its single run, which ends the timer thread.
						final Timer timer = new Timer(true);
						TimerTask task = new TimerTask() {  
							public void run() {
								Message message = new Message();  
								message.what = 1;
								handler.sendMessage(message);
								timer.cancel();
							}
				         };
				         timer.schedule(task, 1000);
			        }
				}
				return false;
			}
		});
		lotterySpinner = (Spinner) findViewById(R.id.lottery_spinner);
		mStringArray = getResources().getStringArray(R.array.lotterycategoryfordream);
		mAdapter = new SpinnerArrayAdapter(this, mStringArray);
		lotterySpinner.setAdapter(mAdapter);
		lotterySpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
		// Restores the last stored category, or 0 when none has been stored yet.
		int index = LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory", 0);
		lotterySpinner.setSelection(index);
	}

	@Override
	protected View initContentvView(){
		return getLayoutInflater().inflate(R.layout.dream_gaolat_main, null);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.Dream;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(getTitle().toString());
	}

	@Override
	protected Bitmap getShareBitmap(){
		View view = findViewById(R.id.contentLayout);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Each selection is committed at once, so handleMessage and getDreamNumber, which read the
	 * stored value, see it.
	 */
	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
			editor.putInt("Dreamlotterycategory", position);
			editor.commit();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
    }

	private class ClickListener implements View.OnClickListener {
        @Override
          public void onClick(View v) {
            if (checkInputText()) {
				mLogo.startAnimation(mRotateAnim);
				final Timer timer = new Timer(true);
				TimerTask task = new TimerTask() {  
					public void run() {
						Message message = new Message();  
						message.what = 1;
						handler.sendMessage(message);
						timer.cancel();
					}
				 };
				timer.schedule(task, 1000);
			}
          }
    }

	/**
	 * Created as a field on the main thread, so messages sent from the Timer thread are handled
	 * there, where a dialog may be shown.
	 */
	final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				String mNumber = String.valueOf(getDreamNumber(mEditText.getText().toString()));
				int ndigit = mNumber.length();
				// Pads with leading zeros to at least eight characters, so 12345 becomes 00012345.
				// This keeps the substring below and the charAt offsets in getHead and getTail in
				// range.
				for(int i = 0; i < 8-ndigit; i ++) {
					mNumber = "0"+mNumber;
				}
				// Takes the seven rightmost digits; for 5733437228349996 this is 8349996.
				String shortNumber = mNumber.substring(mNumber.length()-7);
				int index = LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory", 0);
				String out = "直码：" + shortNumber;
				// Category 0 shows all seven digits, category 1 the first five (83499 in the
				// example) and categories 2 and 3 the first three. Any other stored value keeps
				// the seven-digit default set above.
				switch(index) {
					case 0:
						out = "直码：" + shortNumber;
						break;
					case 1:
						out = "直码：" + shortNumber.substring(0, 5);
						break;
					case 2:
						out = "直码：" + shortNumber.substring(0, 3);
						break;
					case 3:
						out = "直码：" + shortNumber.substring(0, 3);
						break;
				}
				// Head and tail are computed from the full padded string, not from the seven-digit
				// one.
				out += "\n头：" + getHead(mNumber);
				out += "\n尾：" + getTail(mNumber);
				out = "梦到: " + mEditText.getText().toString().trim() + "\n" + out;
				LotteryUtil.popInfoDialog(DreamGaolatActivity.this, "周易梦兆", out);
				mLogo.clearAnimation();
			}
		   super.handleMessage(msg);
	   }
   };

   /**
    * Builds three distinct digits. The first is the digit seven from the end of the padded number,
    * which for 5733437228349996 is 8. The other two come from digits of successive values: without
    * the checkbox the number is squared again and again in long arithmetic, which wraps on
    * overflow, and with it each pass draws a fresh random value below 100000000. Each search loop
    * runs at most 10000 passes.
    */
   private String getHead(String numstring) {
		int last = numstring.charAt(numstring.length() - 7) - 48;
		long numberBySystem = 0;
		if(mTimeCheckBox.isChecked()) {
			numberBySystem = 0;
		} else {
			numberBySystem = Long.valueOf(numstring).longValue();
		}
		int first = 0, second = 0;
		for(int j = 0; j < 10000; j ++) {
			String number = "";
			if(mTimeCheckBox.isChecked()) {
				numberBySystem = (long)(Math.random()*100000000);
				number = String.valueOf(numberBySystem);
			} else {
				number = String.valueOf(numberBySystem*numberBySystem);
				numberBySystem *= numberBySystem;
			}
			// The scan starts at index 2, skipping the first two characters of each value.
			for(int i = 2; i < number.length(); i ++ ){
				int digit = number.charAt(i) - 48;
				if(digit != last) {
					second = digit;
					break;
				}
			}
			if(second != last) {
				break;
			}
		}
		for(int j = 0; j < 10000; j ++) {
			String number = "";
			if(mTimeCheckBox.isChecked()) {
				numberBySystem = (long)(Math.random()*100000000);
				number = String.valueOf(numberBySystem);
			} else {
				number = String.valueOf(numberBySystem*numberBySystem);
				numberBySystem *= numberBySystem;
			}
			for(int i = 2; i < number.length(); i ++ ){
				int third = number.charAt(i) - 48;
				if(third != last && third != second) {
					first = third;
					break;
				}
			}
			if(first != last && first != second) {
				break;
			}
		}
		// Fallback when the searches did not yield three distinct digits. For example, last 8 with
		// second still 8 and first 4 gives second 1 and first 3.
		if(second == last) {
			if(first != last) {
				second = (last+3)%10;
				first = (last+5)%10;
			} else {
				second = (last+2)%10;
				first = (last+5)%10;
			}
		} else {
			// Here only second is distinct, yet both digits are replaced; for example, last 8
			// gives second 9 and first 2.
			if(first == last || first == second) {
				second = (last+1)%10;
				first = (last+4)%10;
			}
		}
		return String.valueOf(last)+"、"+String.valueOf(second)+"、"+String.valueOf(first);
   }

   /**
    * Uses the same scheme as getHead, except that the first digit is the one four from the end.
    * Later digits are scanned from the second-to-last character back toward index 1.
    */
   private String getTail(String numstring) {
		// For 5733437228349996 this is the 9 at index 12.
		int last = numstring.charAt(numstring.length() - 4) - 48;
		long numberBySystem = 0;
		if(mTimeCheckBox.isChecked()) {
			numberBySystem = 0;
		} else {
			numberBySystem = Long.valueOf(numstring).longValue();
		}
		int first = 0, second = 0;
		for(int j = 0; j < 10000; j ++) {
			String number = "";
			if(mTimeCheckBox.isChecked()) {
				numberBySystem = (long)(Math.random()*100000000);
				number = String.valueOf(numberBySystem);
			} else {
				number = String.valueOf(numberBySystem*numberBySystem);
				numberBySystem *= numberBySystem;
			}
			for(int i = number.length() - 2; i > 0; i -- ){
				int digit = number.charAt(i) - 48;
				if(digit != last ) {
					second = digit;
					break;
				}
			}
			if(second != last) {
				break;
			}
		}
		for(int j = 0; j < 10000; j ++) {
			String number = "";
			if(mTimeCheckBox.isChecked()) {
				numberBySystem = (long)(Math.random()*100000000);
				number = String.valueOf(numberBySystem);
			} else {
				number = String.valueOf(numberBySystem*numberBySystem);
				numberBySystem *= numberBySystem;
			}
			for(int i = number.length() - 2; i > 0; i -- ){
				int third = number.charAt(i) - 48;
				if(third != last && third != second) {
					first = third;
					break;
				}
			}
			if(first != last && first != second) {
				break;
			}
		}
		if(second == last) {
			if(first != last) {
				second = (last+3)%10;
				first = (last+5)%10;
			} else {
				second = (last+2)%10;
				first = (last+5)%10;
			}
		} else {
			if(first == last || first == second) {
				second = (last+1)%10;
				first = (last+4)%10;
			}
		}
		return String.valueOf(last)+"、"+String.valueOf(second)+"、"+String.valueOf(first);
   }

	
	/**
	 * The raw, untrimmed text is checked. When it is rejected, the user gets a short message and
	 * the callers schedule nothing.
	 */
	private boolean checkInputText() {
		boolean isOK = false;
		String text = mEditText.getText().toString();
		if (!UtilTools.isNullString(text)) {
			isOK = true;
		} else {
			makeTextShort("查询框不能为空");
		}
		return isOK;
	}

	/**
	 * Folds the text's character codes into one long by multiplication from a seed of 314, then
	 * squares the product and scales it; long arithmetic wraps silently on overflow. For example,
	 * with the checkbox clear, "a" (code 97) gives 314 × 97 = 30458, and 30458 × 30458 × 6180339 =
	 * 5733437228349996.
	 */
	private long getDreamNumber(String text) {
		long result = 314;
		for(int i = 0; i < text.length(); i ++) {
			// Characters with code 0 are skipped, since they would zero the product.
			if((int)text.charAt(i) !=0) {
				result *= (int)text.charAt(i);
			}
		}
		// Maps the stored category 0–3 to the type codes 1, 2, 3 and 5 passed to getMaxSerial; any
		// other value uses type 1.
		if(mTimeCheckBox.isChecked()) {
			int index = LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory", 0);
			int type = 1;
			switch(index) {
				case 0:
					type = 1;
					break;
				case 1:
					type = 2;
					break;
				case 2:
					type = 3;
					break;
				case 3:
					type = 5;
					break;
			}
            // Any failure while reading or parsing the latest serial is swallowed and leaves
            // maxSerial at 0.
            int maxSerial = 0;
            try {
                maxSerial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance()).getMaxSerial(type));
            } catch (Exception e) {
            }
			if(maxSerial == 0) {
				// no serial available: use a random factor once
				maxSerial = (int)(Math.random()*10000000);
			} else {
				result *= maxSerial;
			}
			// This line runs in both branches, so a serial that is found multiplies the result
			// twice, that is, by its square.
			result *= maxSerial;
		}
		return result*result*6180339;
	}

}
