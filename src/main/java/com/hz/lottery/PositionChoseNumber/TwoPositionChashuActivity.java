/*
 * Lets the user build digit rules for a two-position pick and generate the numbers that match
 * them. Ten tiles toggle digits 0–9 in a shared flag array. The add button turns the flags plus
 * the chosen type and position into a rule, inserted in sorted order into a list shown by an
 * adapter. The generate button starts a background task that combines the rules by union or
 * intersection, per the join spinner. It stores the count and text in static setters of the result
 * screen, then opens that screen through the main-thread handler. A static instance lets other
 * code compute the same collection or ask whether any rule exists.
 */
package com.hz.lottery.PositionChoseNumber;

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

public class TwoPositionChashuActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Set by the constructor and cleared in onDestroy only while it still points at the dying
	 * activity, so a newer instance is not wiped by an older one's teardown.
	 */
	private static TwoPositionChashuActivity instance = null;
	/**
	 * Returns the most recently constructed instance, or null before any has been created or once
	 * it has been destroyed.
	 */
	public static TwoPositionChashuActivity currentInstance() {
		return instance;
	}
	public TwoPositionChashuActivity(){
		instance = this;
	}
	private Task task;

	private Spinner spinner_position;//查询位置
	private Spinner spinner_join;//条件的并交关系
	private Spinner spinner_type;//查询的选号类型
	private ArrayAdapter<String> adapter;
	private ListView mRuleListView;

	private List<PositionGenNumRuleItem> mRuleList;
	private TwoPositionGenNumChashuAdapter mHeshuAdapter;

	/**
	 * Indexed by digit; numberlayoutSelect sets each flag, and resetNumberlayoutSelect clears them
	 * all after each add and on each spinner change.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	/**
	 * typeValueArray maps spinner index to these codes; index 0, "所有类型", maps to ALL.
	 */
	static final int ALL = 0;
	static final int AB = 0;
	static final int ABXX = 1;
	static final int AXBX = 2;
	static final int XABX = 3;
	static final int XAXB = 4;
	static final int XXAB = 5;
	static final int AXXB = 6;

	/**
	 * joinValueArray gives false for index 0 ("同时满足") and true for index 1 ("至少满足一条"), and that
	 * flag is passed to calColletion.
	 */
	final static boolean union = true;
	final static boolean intersection = !union;

	//设置选号类型
	static final String positionArray[] = {"AB"};
	public static final String typeArray[] = {"所有类型", "ABXX型", "AXBX型", "XABX型",
			"XAXB型", "XXAB型", "AXXB型"};
	private static final String joinArray[] = {"同时满足", "至少满足一条"};
	/**
	 * Holds a single entry, so the position stored in every rule is 0.
	 */
	private static final int positionValueArray[] = {0};
	private static final boolean joinValueArray[] = {intersection, union};
	private static final int typeValueArray[] = {ALL, ABXX, AXBX, XABX, XAXB,
			XXAB, AXXB};

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private boolean editable = false;
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * messages sent from the background task are handled on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil
						.popLoadingDialog(TwoPositionChashuActivity.this, "添加组合条件",
								"正在添加组合条件中。。。");
				break;

			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;

			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mHeshuAdapter.notifyDataSetChanged();
				break;

			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionChashuActivity.this,
						TwoPositionChashuActivity.this.getTitle().toString(),
						"正在生成号码。。。");
				break;

			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;

			case SHOWGENRESULT:
				// Skips opening the result screen when the task was cancelled, for example by
				// onDestroy.
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(TwoPositionChashuActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagefour);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel returns true only if the task had not yet finished, which is when the loading
		// dialog from STARTCALNUMBERS may still be showing.
		if (task != null && task.cancel(true))
			LotteryUtil.dismissLoadingDialog();
		if (instance == this)
			instance = null;
	}

	private void prepareView() {
		spinner_position = (Spinner) this.findViewById(R.id.spinner_position);
		spinner_join = (Spinner) this.findViewById(R.id.spinner_join);
		spinner_type = (Spinner) this.findViewById(R.id.spinner_type);
		this.findViewById(R.id.rlayout10).setOnClickListener(this);
		this.findViewById(R.id.rlayout11).setOnClickListener(this);
		this.findViewById(R.id.rlayout12).setOnClickListener(this);
		this.findViewById(R.id.rlayout13).setOnClickListener(this);
		this.findViewById(R.id.rlayout14).setOnClickListener(this);
		this.findViewById(R.id.rlayout15).setOnClickListener(this);
		this.findViewById(R.id.rlayout16).setOnClickListener(this);
		this.findViewById(R.id.rlayout17).setOnClickListener(this);
		this.findViewById(R.id.rlayout18).setOnClickListener(this);
		this.findViewById(R.id.rlayout19).setOnClickListener(this);
		((Button) findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);
		((Button) findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) findViewById(R.id.gennumchashu)).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);

	}

	private void init() {
		//查询位置
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);
		//条件并交
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		//类型
		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_join.setSelection(0);
		// Listeners are attached after the initial selections; either spinner changing later
		// clears the digit tiles.
		initSpinner();

		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new TwoPositionGenNumChashuAdapter(getLayoutInflater(),
				mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
	}

	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						resetNumberlayoutSelect();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		spinner_type
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						resetNumberlayoutSelect();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.umeng.comm.ui.R.id.add:
			onAddClick();
			break;

		case R.id.editor_bt:
			onEditorClick();
			break;

		case R.id.gennumchashu:
			onGenNumChashuBtClick();
			break;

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
			// All ten tiles share one handler, which tells the digits apart by each view's tag.
			numberlayoutSelect(v);
			break;

		default:
			break;
		}
	}

	private void onGenNumChashuBtClick() {
		// Generating with no rules shows a prompt instead of starting a task.
		if (mRuleList == null || mRuleList.size() <= 0) {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return;
		}
		
		// A fresh task is made per click because an AsyncTask instance can run only once.
		task = new Task();
		task.execute();

	}

	private void onAddClick() {
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i])
				count++;
		}
		if (count <= 0) {
			LotteryUtil.popInfoDialog(TwoPositionChashuActivity.this, "请选择数字，再添加！");
			return;
		}

		// onAddClick runs on the UI thread, so this and the later messages are handled after it
		// returns, in the order start dialog, refresh list, dismiss dialog.
		mHandler.sendEmptyMessage(STARTADDRULE);

		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		// Collects the selected digits in ascending order, e.g. flags set at 2, 5 and 7 give {2,
		// 5, 7}.
		int[] nums = new int[count];
		int j = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				nums[j] = i;
				j++;
			}
		}

		PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
		rule.setType(type);
		rule.setPosition(position);
		rule.setValue(nums);

		// keep rules sorted by type, then position
		int index = 0;
		// The sort key is type*10+position, and the new rule goes before the first rule whose key
		// is equal or greater. With keys [10, 30], a rule of type 2 at position 0 (key 20) lands
		// at index 1. Since position is always 0, the order is by type, and equal types put the
		// newest first.
		for (index = 0; index < mRuleList.size(); index++) {
			PositionGenNumRuleItem item = mRuleList.get(index);
			if (item.getType() * 10 + item.getPosition() >= type * 10
					+ position)
				break;
		}

		mRuleList.add(index, rule);
		mHeshuAdapter.setInsertIndex(index);
		// The refresh also clears the digit flags and tiles, so each rule starts from an empty
		// selection.
		mHandler.sendEmptyMessage(UPDATERULELIST);

		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	private void onEditorClick() {
		// The button reads as done while editing and as delete otherwise. The adapter is told the
		// new mode before the list is redrawn.
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button bt = (Button) findViewById(R.id.editor_bt);
		if (editable)
			bt.setText(R.string.done);
		else
			bt.setText(R.string.delete);

		mHeshuAdapter.notifyDataSetChanged();
	}

	private void numberlayoutSelect(View v) {
		String tmp = (String) v.getTag();
		// Only the last decimal digit of the numeric tag is used, so a tag of "13" selects digit
		// 3. A non-numeric tag makes Integer.valueOf throw.
		int num = Integer.valueOf(tmp) % 10;

		// Toggles the flag, swapping the tile between the unselected and the red background.
		if (mNumbersSelect[num]) {
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[num] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[num] = true;
		}
	}

	/**
	 * Clears the flags and all ten tile backgrounds to the unselected drawable.
	 */
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		findViewById(R.id.rlayout10).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout11).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout12).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout13).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout14).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout15).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout16).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout17).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout18).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout19).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
	}
	/**
	 * Computes the same collection as calCollection synchronously on the caller's thread and
	 * returns it. It neither touches the result screen nor posts messages.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain(){
		TwoPositionGenNumChashuCollection numbers = new TwoPositionGenNumChashuCollection(
				mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		numbers.calColletion(join);
		return numbers;
	}
	/**
	 * Runs inside doInBackground: it builds the collection from the current rules and join choice,
	 * publishes the count and text through static setters, then queues SHOWGENRESULT so the
	 * activity starts on the UI thread.
	 */
	private void calCollection() {
		TwoPositionGenNumChashuCollection numbers = new TwoPositionGenNumChashuCollection(
				mRuleList);
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
		numbers.calColletion(join);
		GenNumberResultActivity.setResultCount(numbers.getNumberCount());
	
		GenNumberResultActivity.setResultNumbersString(numbers.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);

	}

	/**
	 * onPreExecute posts STARTCALNUMBERS, doInBackground computes, and onPostExecute posts
	 * ENDCALNUMBERS. SHOWGENRESULT is queued from the background work before ENDCALNUMBERS.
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
	 * True once at least one rule has been added. False if the list is null, as before init runs.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0)
			return true;
		return false;
	}
}
