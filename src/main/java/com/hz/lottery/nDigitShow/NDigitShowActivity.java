/*
 * Generates every unordered two-, three- or four-digit combination, with repetition, of the digits
 * the user has toggled on, optionally keeping only combinations whose digit sum is among the
 * chosen values. Changing the spinner or tapping a digit clears the chosen sums and the shown
 * result, so both follow the current mode and digit set. The sum dialog receives the reachable
 * sums from resetValueShowArray and shares a boolean array that onDialogOkClick reads after OK. An
 * AsyncTask builds the text in the background and signals mHandler, which shows it on the UI
 * thread. The result can then be shared as an image or copied to the clipboard.
 */
package com.hz.lottery.nDigitShow;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.util.LotteryUtil;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class NDigitShowActivity extends LingLingBarBaseActivity implements View.OnClickListener{

	/**
	 * Backing list for the spinner adapter, filled from positionArray in init, so spinner index 0,
	 * 1 and 2 line up with positionValueArray.
	 */
	private ArrayList<String> positionList = new ArrayList<String>();
	private Spinner spinner_position;
	private ArrayAdapter<String> adapter;

	/**
	 * 统计结果
	 */
	private int resultCount = 0;
	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	TextView resultcountTextView;

	/**
	 * 结果内容
	 */
	private String resultContent = "";

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	TextView contentTextView;
	View shareto_bt;
	View copy_bt;
	
	public static final String[] positionArray = {"二字现", "三字现", "四字现"};
	/**
	 * Maps a spinner index to the mode constant (TWOSHOW, THREESHOW, FOUESHOW) used by every
	 * generation and sum loop.
	 */
	private static final int[] positionValueArray = {0,1,2};
	static final int[] minSelectCount = {2, 3, 4};
	static final int TWOSHOW = 0;
	static final int THREESHOW = 1;
	static final int FOUESHOW = 2;
	/**
	 * Message codes handled by mHandler: start and end of the loading dialog, and display of a
	 * finished result.
	 */
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	/**
	 * Indexed by digit sum; 37 slots because the largest sum is four nines, 36. Marks which sums
	 * the current digits and mode can reach.
	 */
	private boolean[] mValueShowArray = new boolean[37];
	/**
	 * Indexed by digit sum; the sums the user picked in the dialog. All false means no sum filter.
	 */
	private boolean[] mValueSelectArray = new boolean[37];
	private boolean[] mNumbersSelect = new boolean[10];//0--9
	/**
	 * True only after the dialog returned at least one sum; calCollection uses it to choose
	 * between the filtered and unfiltered loops.
	 */
	private boolean hasSelectValue = false;
	private Task task;

	@Override
	protected  View initContentvView() {
		return getLayoutInflater().inflate(R.layout.ndigitshow, null);
	}

	@Override
	protected void initActionBarView() {
		super.initActionBarView();
		findViewById(com.umeng.comm.ui.R.id.actionbar_share_bt).setVisibility(View.GONE);
	}
	
	@Override
	protected String getDescription() {
		return SnsConstant.ndigitshowDescrption;
	}
	
	@Override
	protected String getShareContent() {
		return resultContent;
	}
	
	/**
	 * Renders the result text view at its current size into an RGB_565 bitmap and adds a
	 * watermark. Bitmap.createBitmap throws if the view has zero width or height, which
	 * shareReusltToSns catches.
	 */
	@Override
	protected Bitmap getShareBitmap() {
		View rootView = findViewById(R.id.result_content);
		Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(),
				rootView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		rootView.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a running generation so its background work is abandoned when the activity goes
		// away.
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Wires the ten digit cells and the two action buttons to this activity's onClick and caches
	 * the result views that later resets and results update.
	 */
	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);

		findViewById(R.id.rlayout10).setOnClickListener(this);
		findViewById(R.id.rlayout11).setOnClickListener(this);
		findViewById(R.id.rlayout12).setOnClickListener(this);
		findViewById(R.id.rlayout13).setOnClickListener(this);
		findViewById(R.id.rlayout14).setOnClickListener(this);
		findViewById(R.id.rlayout15).setOnClickListener(this);
		findViewById(R.id.rlayout16).setOnClickListener(this);
		findViewById(R.id.rlayout17).setOnClickListener(this);
		findViewById(R.id.rlayout18).setOnClickListener(this);
		findViewById(R.id.rlayout19).setOnClickListener(this);

		((Button)findViewById(R.id.chose_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.gennumdigitshow)).setOnClickListener(this);

		contentTextView = (TextView)findViewById(R.id.result_content);
		resultcountTextView = (TextView)findViewById(R.id.resultcount);
		shareto_bt = findViewById(R.id.share_bt);
		copy_bt = findViewById(R.id.copy_bt);
	}

	/**
	 * Fills and attaches the spinner before its listener is set, then selects the three-digit
	 * mode. When the spinner reports that selection, the listener resets the digits to all
	 * selected and clears sums and results.
	 */
	private void init() {

		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}

		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_position.setAdapter(adapter);

		initSpinner();
		//默认三字现
		spinner_position.setSelection(1);
		shareto_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareReusltToSns();
			}
		});
		copy_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				copy(resultContent, NDigitShowActivity.this);

			}
		});

	}

	/**
	 * Builds the share image from the result view when one is available, then opens the share
	 * panel with it.
	 */
	private void shareReusltToSns() {
		// Any exception from building the image or opening the share panel ends the share; it is
		// logged and a toast is shown.
		try {
			UMImage image = null;
			Bitmap shareBitmap = getShareBitmap();
			if (shareBitmap != null) {
				image = new UMImage(NDigitShowActivity.this,
						BitMapUtils.Bitmap2Bytes(shareBitmap));
			}
			// Blocks repeat taps on the share button for one second so the panel is not opened
			// twice.
			shareto_bt.setClickable(false);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					shareto_bt.setClickable(true);
				}
			}, 1000);

			SnsConstant.getShareAction(this).withMedia(image).open();
		} catch (Exception e) {
			Log.e("NDigitShowActivity", "share failed", e);
			makeTextShort("分享失败！");
		}

	}

	/**
	 * Any mode change invalidates the digit set, the chosen sums and the result, since each
	 * depends on the number of digits per combination.
	 */
	private void initSpinner() {


		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				resetNumberlayoutSelect();
				resetChoseBt();
				resetResultContent();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * Clears every chosen sum and turns off the sum filter; the button text tells the user that
	 * all sums will be used.
	 */
	private void resetChoseBt() {
		hasSelectValue = false;
		for (int i = 0; i < mValueSelectArray.length; i++) {
			mValueSelectArray[i] = false;
		}
		((Button)findViewById(R.id.chose_bt)).setText("默认为全部值");
	}

	/**
	 * Returns the result fields and views to their empty state; share and copy then act on an
	 * empty string.
	 */
	private void resetResultContent() {
		resultContent = "";
		resultCount = 0;
		contentTextView.setText("选码结果");
		resultcountTextView.setText("0");
	}

	/**
	 * 重置号码显示
	 */
	private void resetNumberlayoutSelect() {

		// All ten digits start selected, matching the red background set on every cell below.
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = true;
		}

		findViewById(R.id.rlayout10).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout11).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout12).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout13).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout14).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout15).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout16).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout17).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout18).setBackgroundResource(R.drawable.gaolat_button_red);
		findViewById(R.id.rlayout19).setBackgroundResource(R.drawable.gaolat_button_red);

	}

	/**
	 * The view's tag is parsed as an integer and its last decimal digit picks the slot, so a tag
	 * ending in 7 toggles digit 7. Tapping flips the digit and its background. Chosen sums and
	 * results are cleared because the reachable sums change with the digit set.
	 */
	private void numberlayoutSelect(View v) {
		int number = Integer.valueOf((String)v.getTag()) % 10;
		if (mNumbersSelect[number]) {
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[number] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[number] = true;
		}
		resetChoseBt();
		resetResultContent();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rlayout10:
		case R.id.rlayout11:
		case R.id.rlayout12:
		case R.id.rlayout13:
		case R.id.rlayout14:
		case R.id.rlayout15:
		case R.id.rlayout16:
		case R.id.rlayout17:
		case R.id.rlayout18:
		case R.id.rlayout19:
			numberlayoutSelect(v);
			break;
		case R.id.chose_bt:
			onChosebtClick();
			break;
		case R.id.gennumdigitshow:
			onGenNumDigitshowBtClick();
			break;
		}
	}

	/**
	 * 根据选择的数字重置值显示
	 */
	private void resetValueShowArray() {

		// Cleared first so sums left over from an earlier digit set or mode are not offered in the
		// dialog.
		for (int i = 0; i < mValueShowArray.length; i++) {
			mValueShowArray[i] = false;
		}

		int type = positionValueArray[spinner_position.getSelectedItemPosition()];

		// Each inner loop starts at the outer index, so every multiset of digits is visited once
		// in non-decreasing order. Example: two-digit mode with digits 1 and 2 gives pairs 11, 12
		// and 22, which mark sums 2, 3 and 4.
		if (type == TWOSHOW) {
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					for (int j = i; j < mNumbersSelect.length; j++) {
						if (mNumbersSelect[j]) {
							mValueShowArray[i+j] = true;
						}
					}

				}
			}
		} else if (type == THREESHOW){
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					for (int j = i; j < mNumbersSelect.length; j++) {
						if (mNumbersSelect[j]) {
							for (int k = j; k < mNumbersSelect.length; k++) {
								if (mNumbersSelect[k]) {
									mValueShowArray[i+j+k] = true;
								}
							}
						}
					}
				}
			}
		} else if (type == FOUESHOW){
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					for (int j = i; j < mNumbersSelect.length; j++) {
						if (mNumbersSelect[j]) {
							for (int k = j; k < mNumbersSelect.length; k++) {
								if (mNumbersSelect[k]) {
									for (int k2 = k; k2 < mNumbersSelect.length; k2++) {
										if (mNumbersSelect[k2]) {
											mValueShowArray[i+j+k+k2] = true;
										}
									}
								}
							}
						}
					}
				}
			}
		}


	}

	/**
	 * 弹出和值选择对话框
	 */
	private void onChosebtClick() {

		// Counts the selected digits; with none there are no reachable sums, so an info dialog is
		// shown instead.
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				count++;
			}
		}
		int type = positionValueArray[spinner_position.getSelectedItemPosition()];
		if (count > 0) {
			final NDigitShowDialog dialog = new NDigitShowDialog(this, new OnClickOkListener() {

				@Override
				public void onClickOk() {
					onDialogOkClick();
				}
			});

			// The reachable sums must be recomputed before the dialog is built, because digit taps
			// do not update mValueShowArray.
			resetValueShowArray();
			dialog.setmNumberShowArray(mValueShowArray);
			dialog.setNumbersSelect(mValueSelectArray);
			dialog.show();

			// The width is set after show(), on the dialog's window, to screen width minus 20
			// pixels.
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
			p.width = d.getWidth() - 20;    //宽度为屏幕宽度减20
			dialog.getWindow().setAttributes(p);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字!");
		}
	}

	/**
	 * 弹出选号dialog，ok点击事件
	 */
	private void onDialogOkClick() {

		// Builds a comma-separated list of the chosen sums from the array handed to the dialog.
		// Example: sums 5 and 9 give "5,9,", and the trailing comma is cut before display.
		String localvalues = "";

		for (int i = 0; i < mValueSelectArray.length; i++) {

			if (mValueSelectArray[i]) {
				localvalues = localvalues + i + ",";
			}
		}

		Button chose = (Button) findViewById(R.id.chose_bt);

		// "".endsWith(x) is true only when x is empty, so no sum chosen resets the button and
		// turns the filter off.
		if ("".endsWith(localvalues)) {
			resetChoseBt();
		} else {
			chose.setText(localvalues.substring(0, localvalues.length() -1));
			hasSelectValue = true;
		}

	}

	private void onGenNumDigitshowBtClick() {

		// Generation needs at least one selected digit; with none an info dialog is shown and no
		// task starts.
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				count++;
			}
		}
		int type = positionValueArray[spinner_position.getSelectedItemPosition()];
		if (count > 0) {
			// A new Task is created on each click because an AsyncTask instance can run only once;
			// the field keeps the latest one for onDestroy.
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字!");
		}
	}

	/**
	 * Runs calCollection off the UI thread. The loading dialog is opened before it and dismissed
	 * afterwards through mHandler messages.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			calCollection();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}

	}

	/**
	 * 生成N字现号码
	 */
	private void calCollection() {
		// Appends every combination as its digits followed by two spaces and counts it. The loops
		// mirror resetValueShowArray, so with n digits and k positions there are C(n+k-1, k)
		// combinations: with all ten digits, 55, 220 or 715 for two, three or four positions
		// before any sum filter.
		StringBuffer sb = new StringBuffer();

		resultCount = 0;
		int type = positionValueArray[spinner_position.getSelectedItemPosition()];

		// With a sum filter, a combination is kept only if its digit sum is flagged in
		// mValueSelectArray. Example: three-digit mode, digits 0 and 1, chosen sum 1: of 000, 001,
		// 011 and 111 only 001 is kept.
		if (hasSelectValue) {

			if (type == TWOSHOW) {
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {

								if (mValueSelectArray[i+j]) {
									sb.append(i);
									sb.append(j);
									sb.append(' ');
									sb.append(' ');
									resultCount++;
								}
							}
						}
					}
				}
			} else if (type == THREESHOW){
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {
								for (int k = j; k < mNumbersSelect.length; k++) {
									if (mNumbersSelect[k]) {

										if (mValueSelectArray[i+j+k]) {
											sb.append(i);
											sb.append(j);
											sb.append(k);
											sb.append(' ');
											sb.append(' ');
											resultCount++;
										}

									}
								}
							}
						}
					}
				}
			} else if (type == FOUESHOW){
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {
								for (int k = j; k < mNumbersSelect.length; k++) {
									if (mNumbersSelect[k]) {
										for (int k2 = k; k2 < mNumbersSelect.length; k2++) {
											if (mNumbersSelect[k2]) {

												if (mValueSelectArray[i+j+k+k2]) {
													sb.append(i);
													sb.append(j);
													sb.append(k);
													sb.append(k2);
													sb.append(' ');
													sb.append(' ');
													resultCount++;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} else {
			if (type == TWOSHOW) {
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {
								sb.append(i);
								sb.append(j);
								sb.append(' ');
								sb.append(' ');
								resultCount++;
							}
						}
					}
				}
			} else if (type == THREESHOW){
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {
								for (int k = j; k < mNumbersSelect.length; k++) {
									if (mNumbersSelect[k]) {
										sb.append(i);
										sb.append(j);
										sb.append(k);
										sb.append(' ');
										sb.append(' ');
										resultCount++;
									}
								}
							}
						}
					}
				}
			} else if (type == FOUESHOW){
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						for (int j = i; j < mNumbersSelect.length; j++) {
							if (mNumbersSelect[j]) {
								for (int k = j; k < mNumbersSelect.length; k++) {
									if (mNumbersSelect[k]) {
										for (int k2 = k; k2 < mNumbersSelect.length; k2++) {
											if (mNumbersSelect[k2]) {
												sb.append(i);
												sb.append(j);
												sb.append(k);
												sb.append(k2);
												sb.append(' ');
												sb.append(' ');
												resultCount++;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Stored as one string so share, copy and the handler all use the same text; the handler
		// posts it to the views on the UI thread.
		resultContent = sb.toString();// 拼接结果
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * 号码显示
	 */
	Handler mHandler = new Handler() {
		// Runs on the thread the handler was created on, the UI thread, so background work signals
		// here instead of touching views.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(NDigitShowActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// With zero results the count and text views keep their previous contents.
				if (resultCount > 0) {
					resultcountTextView.setText(String.valueOf(resultCount));
					contentTextView.setText(resultContent + "\n\n");
				}
				break;
			}

		}

	};
	
	/**
	 * 弹出提示对话框，确认后分享结果
	 */
	private void popTooLongDialog(String content) {
		// Shows the given text with OK and Cancel; OK closes the dialog and starts the same share
		// as the share button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(getTitle());
		builder.setMessage(content);
		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						shareReusltToSns();
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog msgDialog = builder.create();
		msgDialog.show();
	}

	/**
	 * 用户将复制的内容拷贝到系统剪切板
	 * 
	 * @param content
	 */
	public static void copy(String content, Context context) {
		// 获取剪贴板管理器：
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		// Build.VERSION.SDK is a numeric string; levels up to 11 use the older text
		// ClipboardManager, higher levels the content ClipboardManager in copytext. Text is
		// trimmed, which drops the two trailing spaces after the last combination.
		if (sdkVersion <= 11) {
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(content.trim());
		} else {
			copytext(content, context);
		}
	}

	/**
	 * Uses the content-package ClipboardManager, available from API level 11, which the annotation
	 * declares.
	 */
	@TargetApi(11)
	public static void copytext(String content, Context context) {
		android.content.ClipboardManager cm = (android.content.ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(content.trim());

	}
	
	@Override
	protected int showBannerAdNo() {
		// Supplies the base activity with this screen's banner ad number.
		return Adconstant.Ad_NO_NDigitShow;
	}

}
