/*
 * A screen for building digit rules: the user picks one of four digit positions and any of the ten
 * digits, adds that pick as a rule kept sorted by position, and then generates the matching
 * numbers on a background AsyncTask. mRuleList is the same list object the ADGenNumPailieAdapter
 * shows, and the adapter also deletes from it. The join spinner decides whether rules must all
 * hold or any one may hold. Results reach GenNumberResultActivity through its static setters
 * before a SHOWGENRESULT message opens that screen. Dialogs, list refreshes and navigation all go
 * through mHandler.
 */
package com.hz.lottery.AdChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class ADGenNumPailieActivity extends Activity implements View.OnClickListener {
	/**
	 * Labels for the position spinner. Their index is the rule position 0..3, and
	 * ADGenNumPailieAdapter looks labels up by that position, so this order must match QIAN..GE.
	 */
	public static final String[] positionArray = { "千(A)位", "百(B)位", "十(C)位", "个(D)位" };
	/**
	 * The order must match joinValueArray: spinner index 0 means all rules must hold
	 * (intersection, false) and index 1 means any rule may hold (union, true).
	 */
	private static final String[] joinArray = { "同时满足", "至少满足一条" };

	/**
	 * Returns the most recently constructed activity, or null if none has been constructed yet.
	 */
	public static ADGenNumPailieActivity currentInstance() {
		return instance;
	}

	public ADGenNumPailieActivity() {
		// Registers itself as the static instance when constructed, so callers of currentInstance
		// reach the newest activity.
		instance = this;
	}

	public boolean hasCondition() {
		return (mRuleList != null && mRuleList.size() > 0) ? true : false;
	}

	/**
	 * Builds the collection on the calling thread with the current join choice and returns it.
	 * Unlike calCollection, it does not fill GenNumberResultActivity or open any screen.
	 */
	public ADGenNumCollectionBase calCollectionToMain() {

		ADGenNumPailieCollection collection = new ADGenNumPailieCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		return collection;
	}

	/**
	 * Runs on the AsyncTask worker thread. It stores the count and the text form in
	 * GenNumberResultActivity's static fields first, so they are set before the result screen is
	 * started.
	 */
	private void calCollection() {

		ADGenNumPailieCollection collection = new ADGenNumPailieCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());
		// startActivity must run on the main thread, so the request is posted to mHandler rather
		// than made here.
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Digit position indices, from thousands (A) = 0 to units (D) = 3.
	 * ADGenNumPailieCollection.calCollection switches on the same values.
	 */
	static final int QIAN = 0;
	static final int BAI = 1;
	static final int SHI = 2;
	static final int GE = 3;

	/**
	 * Flag passed to calColletion: false keeps only numbers that meet every rule, and true keeps
	 * numbers that meet at least one.
	 */
	static final boolean intersection = false;
	static final boolean union = true;

	/**
	 * Maps a spinner index to a rule position; the mapping is identity for all four entries.
	 */
	private static final int[] positionValueArray = { 0, 1, 2, 3 };
	private static final boolean[] joinValueArray = { intersection, union };

	private static ADGenNumPailieActivity instance = null;

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private Spinner spinner_position;
	private Spinner spinner_join;
	private List<ADGenNumRuleItem> mRuleList;
	private ADGenNumPailieAdapter mPailieAdapter;
	private ListView mRuleListView;
	private boolean editable = false;
	/**
	 * One flag per digit 0-9, toggled by tapping the digit cells. It is cleared whenever the
	 * position changes or a rule has been added.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pageone);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task is only non-null after a generate press has started a calculation.
		if (task != null) {
			// A cancelled AsyncTask does not run onPostExecute, so ENDCALNUMBERS is not sent after
			// destroy; the loading dialog is dismissed here instead.
			task.cancel(true);
			// Drops any SHOWGENRESULT still queued, so a destroyed screen does not open the result
			// activity.
			mHandler.removeMessages(SHOWGENRESULT);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);

		// The ten digit cells; numberlayoutSelect turns each cell's tag into its digit.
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

		((Button) findViewById(R.id.add)).setOnClickListener(this);
		((Button) findViewById(R.id.editor_bt)).setOnClickListener(this);

		((Button) findViewById(R.id.gennumpailie)).setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {

		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);

		// The listener calls resetNumberlayoutSelect on every position change, so digits picked
		// for one position never carry over to another.
		initSpinner();

		// This one list instance is handed to the adapter and is never copied. Rules added here
		// and rules deleted in the adapter therefore touch the same data.
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mPailieAdapter = new ADGenNumPailieAdapter(getLayoutInflater(),
				mRuleList);
		mPailieAdapter.setEditable(editable);
		mRuleListView.setAdapter(mPailieAdapter);
	}

	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						resetNumberlayoutSelect();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
			numberlayoutSelect(view);
			break;
		case R.id.add:
			onAddClick();
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.gennumpailie:
			onGenNumPailieBtClick();
			break;
		default:
			break;
		}
	}

	/**
	 * A calculation needs at least one rule. Each press replaces task with a new AsyncTask.
	 */
	private void onGenNumPailieBtClick() {
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}

	}

	/**
	 * Turns the selected digits into a rule. For example, picking 3 and 7 with the hundreds
	 * position (spinner index 1) gives position 1 and value {3,7}.
	 */
	private void onAddClick() {

		int i = 0;
		int selectNum = 0;
		int j = 0;
		for (i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				selectNum++;
			}
		}

		if (selectNum > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int position = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			int[] value = new int[selectNum];
			// i runs upward, so value is filled in ascending digit order, and each digit can
			// appear only once.
			for (i = 0, j = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					value[j] = i;
					j++;
				}
			}

			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(position);
			item.setValue(value);

			// The rule is inserted before the first rule whose position is greater than or equal
			// to its own. For example, with existing positions [0,1,1,3], a new position-1 rule
			// goes in at index 1. The combine methods in ADGenNumPailieCollection rely on rules
			// with the same position being next to each other.
			int indexToInsert = 0;

			// keep the rule list ordered by position
			for (indexToInsert = 0; indexToInsert < mRuleList.size(); indexToInsert++) {
				if (mRuleList.get(indexToInsert).getPosition() >= position) {
					break;
				}
			}

			mRuleList.add(indexToInsert, item);
			// The adapter highlights the rule at this index.
			mPailieAdapter.setInsertIndex(indexToInsert);
			// These messages are handled in order after onAddClick returns: the digit picks are
			// cleared and the list is redrawn, then the dialog posted by STARTADDRULE is
			// dismissed.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}

	}

	/**
	 * Toggles edit mode. In edit mode the adapter shows each row's delete icon and the button
	 * reads "done"; otherwise the icons are hidden and the button reads "delete".
	 */
	private void onEditorClick() {
		editable = !editable;
		mPailieAdapter.setEditable(editable);
		Button editorBtn = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			editorBtn.setText(R.string.done);
		} else {
			editorBtn.setText(R.string.delete);
		}

		mPailieAdapter.notifyDataSetChanged();

	}

	private void numberlayoutSelect(View view) {
		// The view's tag must parse as an integer; only its last decimal digit is used. For
		// example, a tag of "13" selects digit 3.
		int key = Integer.valueOf((String) view.getTag()) % 10;

		// A second tap on a selected digit sets the unselected background and clears its flag.
		if (mNumbersSelect[key]) {
			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[key] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[key] = true;
		}
	}

	/**
	 * Clears every digit flag and resets all ten cells to the unselected background, so the flags
	 * and the display stay in step.
	 */
	private void resetNumberlayoutSelect() {

		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}

		findViewById(R.id.rlayout10).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout11).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout12).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout13).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);

		findViewById(R.id.rlayout14).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout15).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout16).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout17).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);

		findViewById(R.id.rlayout18).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout19).setBackgroundResource(
				R.drawable.gaolat_back_bt_selected);

	}

	private Task task;

	/**
	 * The calculation lifecycle: onPreExecute shows the loading dialog, doInBackground computes
	 * off the main thread, and onPostExecute dismisses the dialog.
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
	 * Message codes handled by mHandler. UI changes are routed through it so that code running on
	 * the worker thread can request them.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumPailieActivity.this,
						"添加排列条件", "正在添加排列条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mPailieAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumPailieActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A cancelled calculation must not open the result screen, even when its message
				// was already queued.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(ADGenNumPailieActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	};
}
