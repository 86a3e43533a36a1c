/*
 * Lets the user pick digits for four positions on a grid of forty tappable cells and then lists
 * every four-character combination of those picks on a result screen. Each cell's String tag such
 * as "27" is mapped by the two setter methods into mNumbersSelect, and they also switch the cell's
 * background, so the view and the array always change together. Per-row shortcut buttons overwrite
 * a whole row at once. The generate button runs Task, whose background call to calnumbers fills
 * the static genCount and genNumberString. Every step reports back through mHandler on the UI
 * thread, which shows the dialogs and opens GenNumberResultActivity.
 */
package com.hz.LingLing.ui.gennumbers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privanix.paintpad.utils.BitMapUtils;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.Adconstant;
import com.hz.lottery.constant.SnsConstant;
import com.hz.lottery.util.LotteryUtil;

public class GenNumbersSimpleActivity extends LingLingBarBaseActivity implements
		View.OnClickListener {
	/**
	 * Holds only the most recently started generation, so onDestroy and the SHOWGENRESULT check
	 * can see whether it was cancelled.
	 */
	private Task task;
	/**
	 * Message codes read by mHandler: the first five open an info dialog, STARTCALNUMBERS and
	 * ENDCALNUMBERS open and close the loading dialog, and SHOWGENRESULT opens the result screen.
	 */
	static final int QIANNOTSELECT = 0;
	static final int BAINOTSELECT = 1;
	static final int SHINOTSELECT = 3;
	static final int GENOTSELECT = 4;
	static final int NOTSELECT = 5;
	static final int STARTCALNUMBERS = 6;
	static final int ENDCALNUMBERS = 7;
	static final int SHOWGENRESULT = 8;
	/**
	 * Turns a column index 0–9 of mNumbersSelect into the character written into the generated
	 * numbers.
	 */
	private static final char[] digitArray = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9' };
	/**
	 * Results of the last calnumbers run, kept static so the UI-thread handler can read them
	 * through the static getters and pass them on; both are reset at the start of every run.
	 */
	private static int genCount = 0;
	private static String genNumberString = "";
	
	/**
	 * Selection model, four rows of ten digits; row 0 supplies the first character of each
	 * generated number and row 3 the last. A cell tag maps to row tag/10-1 and column tag%10, so
	 * tag "27" is row 1, column 7.
	 */
	private boolean[][] mNumbersSelect = new boolean[4][10];
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so calnumbers can post to it from the background thread and the dialogs and activity
	 * start still run on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case QIANNOTSELECT:

				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this,
						"请选择千位数字 ^_^!");
				break;

			case BAINOTSELECT:

				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this,
						"请选择百位数字 ^_^!");
				break;

			case SHINOTSELECT:

				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this,
						"请选择十位数字 ^_^!");
				break;
			case GENOTSELECT:

				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this,
						"请选择个位数字 ^_^!");
				break;

			// Sent by calnumbers when no digit is selected in any of the four rows.
			case NOTSELECT:
				LotteryUtil.popInfoDialog(GenNumbersSimpleActivity.this,
						"请选择数字 ^_^!");
				break;

			// Sent from Task.onPreExecute before the background work starts; the dialog takes the
			// activity title as its heading.
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(GenNumbersSimpleActivity.this,
						GenNumbersSimpleActivity.this.getTitle().toString(),
						"正在生成号码。。。");
				break;

			// Sent from Task.onPostExecute, so it closes the loading dialog after either outcome
			// of calnumbers: the result screen or the nothing-selected dialog.
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;

			case SHOWGENRESULT:
				// Does not open the result screen once onDestroy has cancelled the task, because
				// this message can still be queued after the activity is gone.
				if (task != null && task.isCancelled())
					break;
				// The results are handed over through static setters before the activity starts,
				// because the Intent below carries no extras.
				GenNumberResultActivity.setResultCount(GenNumbersSimpleActivity
						.getGenCount());
				GenNumberResultActivity
						.setResultNumbersString(GenNumbersSimpleActivity
								.getGenNumberString());
				Intent mIntent_genResultActivity = new Intent(
						GenNumbersSimpleActivity.this,
						GenNumberResultActivity.class);
				GenNumbersSimpleActivity.this
						.startActivity(mIntent_genResultActivity);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected int showBannerAdNo() {
		return Adconstant.Ad_NO_GenNumbersSimple;
	}

	@Override
	protected View initContentvView() {
		return getLayoutInflater().inflate(R.layout.gen_numbers_simple, null);
	}

	@Override
	protected String getDescription() {
		return SnsConstant.genNumbersSimpleDescrption;
	}

	@Override
	protected String getShareContent() {
		return SnsConstant.generateShareContent(this.getTitle().toString());
	}

	/**
	 * Renders the container view at its current size into an RGB_565 bitmap and stamps the
	 * watermark on it. The view must already be laid out: a zero width or height makes
	 * Bitmap.createBitmap throw.
	 */
	@Override
	protected Bitmap getShareBitmap() {
		View view = findViewById(R.id.container);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		BitMapUtils.drawWatermark(canvas);
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepareView looks views up by id, so it runs only after super.onCreate has finished.
		prepareView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) sets the flag that the SHOWGENRESULT case checks, so a run that finishes
		// late does not open a new screen.
		if (task != null) {
			task.cancel(true);
		}
	}

	/**
	 * Points every clickable control at onClick: the forty digit cells rlayout10–rlayout49, six
	 * shortcut buttons for each of the four rows, and the generate button.
	 */
	private void prepareView() {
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

		findViewById(R.id.rlayout20).setOnClickListener(this);
		findViewById(R.id.rlayout21).setOnClickListener(this);
		findViewById(R.id.rlayout22).setOnClickListener(this);
		findViewById(R.id.rlayout23).setOnClickListener(this);
		findViewById(R.id.rlayout24).setOnClickListener(this);
		findViewById(R.id.rlayout25).setOnClickListener(this);
		findViewById(R.id.rlayout26).setOnClickListener(this);
		findViewById(R.id.rlayout27).setOnClickListener(this);
		findViewById(R.id.rlayout28).setOnClickListener(this);
		findViewById(R.id.rlayout29).setOnClickListener(this);

		findViewById(R.id.rlayout30).setOnClickListener(this);
		findViewById(R.id.rlayout31).setOnClickListener(this);
		findViewById(R.id.rlayout32).setOnClickListener(this);
		findViewById(R.id.rlayout33).setOnClickListener(this);
		findViewById(R.id.rlayout34).setOnClickListener(this);
		findViewById(R.id.rlayout35).setOnClickListener(this);
		findViewById(R.id.rlayout36).setOnClickListener(this);
		findViewById(R.id.rlayout37).setOnClickListener(this);
		findViewById(R.id.rlayout38).setOnClickListener(this);
		findViewById(R.id.rlayout39).setOnClickListener(this);

		findViewById(R.id.rlayout40).setOnClickListener(this);
		findViewById(R.id.rlayout41).setOnClickListener(this);
		findViewById(R.id.rlayout42).setOnClickListener(this);
		findViewById(R.id.rlayout43).setOnClickListener(this);
		findViewById(R.id.rlayout44).setOnClickListener(this);
		findViewById(R.id.rlayout45).setOnClickListener(this);
		findViewById(R.id.rlayout46).setOnClickListener(this);
		findViewById(R.id.rlayout47).setOnClickListener(this);
		findViewById(R.id.rlayout48).setOnClickListener(this);
		findViewById(R.id.rlayout49).setOnClickListener(this);

		findViewById(R.id.button_empty_1).setOnClickListener(this);
		findViewById(R.id.button_quan_1).setOnClickListener(this);
		findViewById(R.id.button_big_1).setOnClickListener(this);
		findViewById(R.id.button_samll_1).setOnClickListener(this);
		findViewById(R.id.button_odd_1).setOnClickListener(this);
		findViewById(R.id.button_even_1).setOnClickListener(this);

		findViewById(R.id.button_empty_2).setOnClickListener(this);
		findViewById(R.id.button_quan_2).setOnClickListener(this);
		findViewById(R.id.button_big_2).setOnClickListener(this);
		findViewById(R.id.button_small_2).setOnClickListener(this);
		findViewById(R.id.button_odd_2).setOnClickListener(this);
		findViewById(R.id.button_even_2).setOnClickListener(this);

		findViewById(R.id.button_empty_3).setOnClickListener(this);
		findViewById(R.id.button_quan_3).setOnClickListener(this);
		findViewById(R.id.button_big_3).setOnClickListener(this);
		findViewById(R.id.button_small_3).setOnClickListener(this);
		findViewById(R.id.button_odd_3).setOnClickListener(this);
		findViewById(R.id.button_even_3).setOnClickListener(this);

		findViewById(R.id.button_empty_4).setOnClickListener(this);
		findViewById(R.id.button_quan_4).setOnClickListener(this);
		findViewById(R.id.button_big_4).setOnClickListener(this);
		findViewById(R.id.button_small_4).setOnClickListener(this);
		findViewById(R.id.button_odd_4).setOnClickListener(this);
		findViewById(R.id.button_even_4).setOnClickListener(this);

		findViewById(R.id.gennumber_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id: the generate button, the shortcut buttons that rewrite all ten
		// cells of one row, and the digit cells that toggle one cell.
		switch (v.getId()) {
		case R.id.gennumber_bt:
			onGenNumberButtonClick();
			break;

		// Row 1 shortcut: selects rlayout10–14 and clears rlayout15–19. Each shortcut sets every
		// cell of its row, so earlier picks in that row are overwritten, not merged.
		case R.id.button_samll_1:

			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, true);
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, false);
			break;

		// Opposite of the previous shortcut: clears rlayout10–14 and selects rlayout15–19.
		case R.id.button_big_1:
			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, false);
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, true);
			break;

		// Selects the odd-numbered cells rlayout11, 13, 15, 17 and 19 and clears the other five.
		case R.id.button_odd_1:

			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, false);
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, true);
			break;

		// Selects the even-numbered cells rlayout10, 12, 14, 16 and 18 and clears the other five.
		case R.id.button_even_1:
			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, true);
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, false);
			break;

		// Clears the whole row. If all four rows end up empty, generating shows the
		// nothing-selected dialog.
		case R.id.button_empty_1:
			numberLayoutSetToValue(R.id.rlayout10, false);
			numberLayoutSetToValue(R.id.rlayout11, false);
			numberLayoutSetToValue(R.id.rlayout12, false);
			numberLayoutSetToValue(R.id.rlayout13, false);
			numberLayoutSetToValue(R.id.rlayout14, false);
			numberLayoutSetToValue(R.id.rlayout15, false);
			numberLayoutSetToValue(R.id.rlayout16, false);
			numberLayoutSetToValue(R.id.rlayout17, false);
			numberLayoutSetToValue(R.id.rlayout18, false);
			numberLayoutSetToValue(R.id.rlayout19, false);
			break;

		// Selects all ten cells of the row, so this position takes part with ten options.
		case R.id.button_quan_1:
			numberLayoutSetToValue(R.id.rlayout10, true);
			numberLayoutSetToValue(R.id.rlayout11, true);
			numberLayoutSetToValue(R.id.rlayout12, true);
			numberLayoutSetToValue(R.id.rlayout13, true);
			numberLayoutSetToValue(R.id.rlayout14, true);
			numberLayoutSetToValue(R.id.rlayout15, true);
			numberLayoutSetToValue(R.id.rlayout16, true);
			numberLayoutSetToValue(R.id.rlayout17, true);
			numberLayoutSetToValue(R.id.rlayout18, true);
			numberLayoutSetToValue(R.id.rlayout19, true);
			break;

		// Row 2 shortcuts follow the same pattern as row 1, on rlayout20–29.
		case R.id.button_small_2:
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, true);
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, false);
			break;

		case R.id.button_big_2:
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, false);
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, true);
			numberLayoutSetToValue(R.id.rlayout29, true);
			break;

		case R.id.button_odd_2:
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, false);
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, true);
			break;

		case R.id.button_even_2:
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, true);
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, true);
			numberLayoutSetToValue(R.id.rlayout29, false);
			break;

		case R.id.button_empty_2:
			numberLayoutSetToValue(R.id.rlayout20, false);
			numberLayoutSetToValue(R.id.rlayout21, false);
			numberLayoutSetToValue(R.id.rlayout22, false);
			numberLayoutSetToValue(R.id.rlayout23, false);
			numberLayoutSetToValue(R.id.rlayout24, false);
			numberLayoutSetToValue(R.id.rlayout25, false);
			numberLayoutSetToValue(R.id.rlayout26, false);
			numberLayoutSetToValue(R.id.rlayout27, false);
			numberLayoutSetToValue(R.id.rlayout28, false);
			numberLayoutSetToValue(R.id.rlayout29, false);
			break;

		case R.id.button_quan_2:
			numberLayoutSetToValue(R.id.rlayout20, true);
			numberLayoutSetToValue(R.id.rlayout21, true);
			numberLayoutSetToValue(R.id.rlayout22, true);
			numberLayoutSetToValue(R.id.rlayout23, true);
			numberLayoutSetToValue(R.id.rlayout24, true);
			numberLayoutSetToValue(R.id.rlayout25, true);
			numberLayoutSetToValue(R.id.rlayout26, true);
			numberLayoutSetToValue(R.id.rlayout27, true);
			numberLayoutSetToValue(R.id.rlayout28, true);
			numberLayoutSetToValue(R.id.rlayout29, true);
			break;

		// Row 3 shortcuts follow the same pattern, on rlayout30–39.
		case R.id.button_small_3:
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, true);
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, false);
			break;

		case R.id.button_big_3:
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, false);
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, true);
			break;

		case R.id.button_odd_3:
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, false);
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, true);
			break;

		case R.id.button_even_3:
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, true);
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, false);
			break;

		case R.id.button_empty_3:
			numberLayoutSetToValue(R.id.rlayout30, false);
			numberLayoutSetToValue(R.id.rlayout31, false);
			numberLayoutSetToValue(R.id.rlayout32, false);
			numberLayoutSetToValue(R.id.rlayout33, false);
			numberLayoutSetToValue(R.id.rlayout34, false);
			numberLayoutSetToValue(R.id.rlayout35, false);
			numberLayoutSetToValue(R.id.rlayout36, false);
			numberLayoutSetToValue(R.id.rlayout37, false);
			numberLayoutSetToValue(R.id.rlayout38, false);
			numberLayoutSetToValue(R.id.rlayout39, false);
			break;

		case R.id.button_quan_3:
			numberLayoutSetToValue(R.id.rlayout30, true);
			numberLayoutSetToValue(R.id.rlayout31, true);
			numberLayoutSetToValue(R.id.rlayout32, true);
			numberLayoutSetToValue(R.id.rlayout33, true);
			numberLayoutSetToValue(R.id.rlayout34, true);
			numberLayoutSetToValue(R.id.rlayout35, true);
			numberLayoutSetToValue(R.id.rlayout36, true);
			numberLayoutSetToValue(R.id.rlayout37, true);
			numberLayoutSetToValue(R.id.rlayout38, true);
			numberLayoutSetToValue(R.id.rlayout39, true);
			break;

		// Row 4 shortcuts follow the same pattern, on rlayout40–49.
		case R.id.button_small_4:
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, true);
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, false);
			break;

		case R.id.button_big_4:
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, false);
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, true);
			break;

		case R.id.button_odd_4:
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, false);
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, true);
			break;

		case R.id.button_even_4:
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, true);
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, false);
			break;

		case R.id.button_empty_4:
			numberLayoutSetToValue(R.id.rlayout40, false);
			numberLayoutSetToValue(R.id.rlayout41, false);
			numberLayoutSetToValue(R.id.rlayout42, false);
			numberLayoutSetToValue(R.id.rlayout43, false);
			numberLayoutSetToValue(R.id.rlayout44, false);
			numberLayoutSetToValue(R.id.rlayout45, false);
			numberLayoutSetToValue(R.id.rlayout46, false);
			numberLayoutSetToValue(R.id.rlayout47, false);
			numberLayoutSetToValue(R.id.rlayout48, false);
			numberLayoutSetToValue(R.id.rlayout49, false);
			break;

		case R.id.button_quan_4:
			numberLayoutSetToValue(R.id.rlayout40, true);
			numberLayoutSetToValue(R.id.rlayout41, true);
			numberLayoutSetToValue(R.id.rlayout42, true);
			numberLayoutSetToValue(R.id.rlayout43, true);
			numberLayoutSetToValue(R.id.rlayout44, true);
			numberLayoutSetToValue(R.id.rlayout45, true);
			numberLayoutSetToValue(R.id.rlayout46, true);
			numberLayoutSetToValue(R.id.rlayout47, true);
			numberLayoutSetToValue(R.id.rlayout48, true);
			numberLayoutSetToValue(R.id.rlayout49, true);
			break;

		// All forty cell ids fall through to one toggle. The row and column come from each view's
		// tag, not from its id.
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

		case R.id.rlayout20:
		case R.id.rlayout21:
		case R.id.rlayout22:
		case R.id.rlayout23:
		case R.id.rlayout24:
		case R.id.rlayout25:
		case R.id.rlayout26:
		case R.id.rlayout27:
		case R.id.rlayout28:
		case R.id.rlayout29:

		case R.id.rlayout30:
		case R.id.rlayout31:
		case R.id.rlayout32:
		case R.id.rlayout33:
		case R.id.rlayout34:
		case R.id.rlayout35:
		case R.id.rlayout36:
		case R.id.rlayout37:
		case R.id.rlayout38:
		case R.id.rlayout39:

		case R.id.rlayout40:
		case R.id.rlayout41:
		case R.id.rlayout42:
		case R.id.rlayout43:
		case R.id.rlayout44:
		case R.id.rlayout45:
		case R.id.rlayout46:
		case R.id.rlayout47:
		case R.id.rlayout48:
		case R.id.rlayout49:
			numberlayoutSelect(v);
			break;

		default:
			break;
		}
	}

	private void onGenNumberButtonClick() {

		// A fresh Task is created on each click because an AsyncTask instance can run only once.
		// The field is then replaced with the new one.
		task = new Task();
		task.execute();

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
	 * thread. SHOWGENRESULT is posted from inside doInBackground before onPostExecute posts
	 * ENDCALNUMBERS, so the handler starts the result screen first and closes the loading dialog
	 * after.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			GenNumbersSimpleActivity.this.mHandler
					.sendEmptyMessage(STARTCALNUMBERS);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The only work done off the UI thread. It reads mNumbersSelect and writes the static
			// results.
			GenNumbersSimpleActivity.this.calnumbers();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			GenNumbersSimpleActivity.this.mHandler
					.sendEmptyMessage(ENDCALNUMBERS);
		}
	}

	/**
	 * Read by mHandler when SHOWGENRESULT arrives, after calnumbers has set the value.
	 */
	public static int getGenCount() {
		return genCount;
	}

	public static String getGenNumberString() {
		return genNumberString;
	}

	/**
	 * Builds every combination of one character per row, taking rows 0 to 3 in order. Each row's
	 * selected digits are gathered in ascending order, and a row with no selection becomes the
	 * single character 'X'. Then four nested loops write each combination followed by two spaces.
	 */
	private void calnumbers() {
		genCount = 0;
		genNumberString = "";
		// Despite its name, this becomes true as soon as any digit in any row is selected.
		boolean existNotSelected = false;
		char[] qianNumbers = new char[10];
		int qianNumbersNum = 0;
		for (int i = 0; i < 10; i++) {
			if (mNumbersSelect[0][i] == true) {
				qianNumbers[qianNumbersNum] = digitArray[i];
				qianNumbersNum++;
				existNotSelected = true;
			}
		}
		// The 'X' placeholder gives an empty row a count of 1 instead of 0. The nested loops still
		// run, and the product at the end does not collapse to zero.
		if (qianNumbersNum == 0) {
			qianNumbers[qianNumbersNum] = 'X';
			qianNumbersNum++;
		}

		char[] baiNumbers = new char[10];
		int baiNumbersNum = 0;
		for (int i = 0; i < 10; i++) {
			if (mNumbersSelect[1][i] == true) {
				baiNumbers[baiNumbersNum] = digitArray[i];
				baiNumbersNum++;
				existNotSelected = true;
			}
		}
		if (baiNumbersNum == 0) {
			baiNumbers[baiNumbersNum] = 'X';
			baiNumbersNum++;
		}

		char[] shiNumbers = new char[10];
		int shiNumbersNum = 0;
		for (int i = 0; i < 10; i++) {
			if (mNumbersSelect[2][i] == true) {
				shiNumbers[shiNumbersNum] = digitArray[i];
				shiNumbersNum++;
				existNotSelected = true;
			}
		}
		if (shiNumbersNum == 0) {
			shiNumbers[shiNumbersNum] = 'X';
			shiNumbersNum++;
		}

		char[] geNumbers = new char[10];
		int geNumbersNum = 0;
		for (int i = 0; i < 10; i++) {
			if (mNumbersSelect[3][i] == true) {
				geNumbers[geNumbersNum] = digitArray[i];
				geNumbersNum++;
				existNotSelected = true;
			}
		}
		if (geNumbersNum == 0) {
			geNumbers[geNumbersNum] = 'X';
			geNumbersNum++;
		}

		// All four rows were empty. The results stay at the zero and empty string set above, and
		// no SHOWGENRESULT is posted.
		if (!existNotSelected) {
			GenNumbersSimpleActivity.this.mHandler.sendEmptyMessage(NOTSELECT);
			return;
		}

		// Four digit slots followed by two separator spaces, so every entry is exactly six
		// characters and the string length is 6 × genCount.
		char[] temp = new char[6];

		StringBuffer str = new StringBuffer();

		// Row 0 changes slowest and row 3 fastest. Example: row 0 {1,2}, row 1 empty, row 2 {5},
		// row 3 {0,9} gives "1X50  1X59  2X50  2X59  ". At most ten options per row gives 10,000
		// entries of 60,000 characters.
		for (int i1 = 0; i1 < qianNumbersNum; i1++) {

			for (int i2 = 0; i2 < baiNumbersNum; i2++) {

				for (int i3 = 0; i3 < shiNumbersNum; i3++) {

					for (int i4 = 0; i4 < geNumbersNum; i4++) {
						temp[0] = qianNumbers[i1];
						temp[1] = baiNumbers[i2];
						temp[2] = shiNumbers[i3];
						temp[3] = geNumbers[i4];
						temp[4] = ' ';
						temp[5] = ' ';
						str.append(temp);
					}

				}

			}

		}
		genNumberString = str.toString();
		// The product counts each placeholder row as 1, so it equals the number of entries
		// appended. In the example above it is 2·1·1·2 = 4.
		genCount = qianNumbersNum * baiNumbersNum * shiNumbersNum
				* geNumbersNum;
		// Posted from the worker thread, so the result screen is started by the handler on the UI
		// thread.
		GenNumbersSimpleActivity.this.mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Id-based form used by the shortcut buttons; it finds the view and then uses the view-based
	 * form.
	 */
	private void numberLayoutSetToValue(int resourceID, boolean selected) {
		View mButton = findViewById(resourceID);
		numberLayoutSetToValue(mButton, selected);
	}

	private void numberLayoutSetToValue(View mButton, boolean selected) {
		// The tag must be a String holding a two-digit number whose tens digit is 1–4. A
		// non-String tag throws ClassCastException, non-numeric text throws NumberFormatException,
		// and a tens digit outside 1–4 indexes past the array.
		int intTag = Integer.valueOf((String) mButton.getTag());
		int i, j;
		i = intTag / 10 - 1;
		j = intTag % 10;
		mNumbersSelect[i][j] = selected;
		// Updates the background together with the model so the highlighted cells match what
		// calnumbers will read.
		if (selected) {
			mButton.setBackgroundResource(R.drawable.gaolat_button_red);
		} else {
			mButton.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		}
	}

	/**
	 * Toggles one cell, using the same tag-to-index mapping as numberLayoutSetToValue. The current
	 * state is read from mNumbersSelect, not from the view, so the array decides which way the
	 * cell flips.
	 */
	private void numberlayoutSelect(View v) {
		int intTag = Integer.valueOf((String) v.getTag());
		int i, j;
		i = intTag / 10 - 1;
		j = intTag % 10;
		if (mNumbersSelect[i][j]) {
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[i][j] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[i][j] = true;
		}
	}
}
