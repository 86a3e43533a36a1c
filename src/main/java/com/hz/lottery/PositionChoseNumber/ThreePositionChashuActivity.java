/*
 * Lets the user build a list of digit-difference rules for three-position numbers and then
 * generate the numbers that match them. Tapping the ten digit tiles toggles entries in
 * mNumbersSelect. The add button combines those digits with the type and position spinners into a
 * PositionGenNumRuleItem and inserts it into mRuleList in sorted order. The generate button starts
 * an AsyncTask that builds a ThreePositionGenNumChashuCollection from the rules, joined as chosen
 * in the join spinner, stores the count and text in GenNumberResultActivity statics, and opens
 * that screen. Dialogs, list refreshes and navigation are posted through mHandler.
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

public class ThreePositionChashuActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 号码类型
	 */
	static final int ALL = 0, ABCX = 1, ABXC = 2, AXBC = 3, XABC = 4;
	/**
	 * Labels shown in the type spinner; typeValueArray maps a spinner index to the matching
	 * ALL..XABC constant.
	 */
	public static final String[] typeArray = { "所有类型", "ABCX型", "ABXC型", "AXBC型",
			"XABC型" };

	private static final int[] typeValueArray = { 0, 1, 2, 3, 4 };

	/** 组合位置 */
	static final int AB = 0, AC = 1, BC = 2;
	/**
	 * Labels for the position spinner; positionValueArray maps a spinner index to AB, AC or BC.
	 */
	static final String[] positionArray = { "AB", "AC", "BC" };
	private static final int[] positionValueArray = { 0, 1, 2 };

	/** 条件联合方式 */
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	static final boolean union = true, intersection = false;
	/**
	 * Indexed by the join spinner position, so it must stay in the same order as joinArray: index
	 * 0 ("同时满足") gives intersection (false) and index 1 gives union (true).
	 */
	private static final boolean[] joinValueArray = { intersection, union };

	/** Handler消息 */
	static final int UPDATERULELIST = 3;
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	private Spinner spinner_position, spinner_join, spinner_type;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	private ListView mRuleListView;

	private List<PositionGenNumRuleItem> mRuleList;

	/**
	 * Toggled by the edit button and pushed to the list adapter.
	 */
	private boolean editable = false;

	private ThreePositionGenNumChashuAdapter mHeshuAdapter;

	/** 号码 */
	private boolean[] mNumbersSelect = new boolean[10];

	private static ThreePositionChashuActivity instance = null;

	/**
	 * Every construction overwrites the static field, so currentInstance() returns the most
	 * recently created activity, or null before the first one and once it is destroyed.
	 */
	public ThreePositionChashuActivity() {
		instance = this;
	}

	public static ThreePositionChashuActivity currentInstance() {
		return instance;
	}

	/**
	 * The handler is created while the activity is constructed, on the main thread, so every case
	 * runs there even when the message was sent from Task's background thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionChashuActivity.this,
						"添加差数条件", "正在添加差数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;

			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mHeshuAdapter.notifyDataSetChanged();
				break;

			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionChashuActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;

			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;

			case SHOWGENRESULT:
				// A cancelled task, as after onDestroy, must not open the result screen.
				if (task != null && task.isCancelled())
					break;
				Intent i = new Intent(ThreePositionChashuActivity.this,
						GenNumberResultActivity.class);
				startActivity(i);
				break;
			}
		}
	};

	/** 跟踪生成号码的线程对象 */
	private Task task;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagefour);

		prepareView();
		init();
	}

	protected void onDestroy() {
		super.onDestroy();

		// cancel(true) returns true only if the task had not already completed; in that case
		// onPostExecute will not run, so its loading dialog is dismissed here.
		if (task != null && task.cancel(true))
			LotteryUtil.dismissLoadingDialog();
		// Clears the static only if a newer activity has not already replaced it.
		if (instance == this)
			instance = null;
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);

		// Each tile's tag must be a numeric string whose last digit is the digit that tile stands
		// for (see numberlayoutSelect).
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

		((Button) findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);
		((Button) findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) findViewById(R.id.gennumchashu)).setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		for (int i = 0; i < positionArray.length; i++)
			positionList.add(positionArray[i]);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++)
			joinList.add(joinArray[i]);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++)
			typeList.add(typeArray[i]);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_join.setSelection(0);
		initSpinner();

		// The adapter holds this same list, so later insertions appear after notifyDataSetChanged.
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new ThreePositionGenNumChashuAdapter(
				getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
	}

	private void initSpinner() {

		// 位置
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						resetNumberlayoutSelect();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 类型
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				resetNumberlayoutSelect();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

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
		case com.umeng.comm.ui.R.id.add:
			onAddClick();
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.gennumchashu:
			onGenNumChashuBtClick();
			break;
		}
	}

	/**
	 * “号码生成”按钮点击
	 */
	private void onGenNumChashuBtClick() {
		// 参数合法性验证
		if (mRuleList == null || mRuleList.size() <= 0) {
			// Generating with no rules is refused before any task is started.
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return;
		}

		// 生成号码
		task = new Task();
		task.execute();
	}

	private void onAddClick() {
		// The selected digits are counted first so selValues can be sized exactly.
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++)
			if (mNumbersSelect[i])
				count++;
		if (count > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);

			int selType = typeValueArray[spinner_type.getSelectedItemPosition()];
			int selPosition = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			int[] selValues = new int[count];

			int index = 0;
			// Digits are collected in ascending order; for example, tiles 7 and 2 selected give
			// {2, 7}.
			for (int i = 0; i < mNumbersSelect.length; i++)
				if (mNumbersSelect[i])
					selValues[index++] = i;

			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(selType);
			item.setPosition(selPosition);
			item.setValue(selValues);

			// 按类型、位置排序插入
			int p = 0;
			// Finds the first rule whose key type*10+position is at least the new key, so the list
			// stays sorted by type, then position. Positions are below 10, so the key order is
			// exact. Example: ABXC/BC gives key 22; with existing keys 10, 21, 22, 30, p becomes 2
			// and the new rule goes before the existing 22.
			for (; p < mRuleList.size(); p++) {
				PositionGenNumRuleItem temp = mRuleList.get(p);
				if (temp.getType() * 10 + temp.getPosition() >= selType * 10
						+ selPosition)
					break;
			}

			mRuleList.add(p, item);
			// The adapter is told where the new row went.
			mHeshuAdapter.setInsertIndex(p);
			// These messages run after this method returns, in order: clear the digit tiles and
			// refresh the list, then dismiss the dialog opened by STARTADDRULE.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);

		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}
	}

	/**
	 * 用户点击“编辑”时的逻辑控制
	 */
	private void onEditorClick() {

		editable = !editable;

		mHeshuAdapter.setEditable(editable);

		Button b = (Button) findViewById(R.id.editor_bt);
		// The button reads "done" while editing and "delete" otherwise.
		if (editable)
			b.setText(R.string.done);
		else
			b.setText(R.string.delete);

		mHeshuAdapter.notifyDataSetChanged();
	}

	private void numberlayoutSelect(View v) {
		// Only the last digit of the tag is used; for example, tag "13" selects digit 3. A
		// non-numeric tag throws NumberFormatException.
		int selectNumber = Integer.valueOf((String) v.getTag()) % 10;
		// A selected digit is deselected and its plain background is restored; otherwise it is
		// selected and turned red.
		if (mNumbersSelect[selectNumber]) {
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[selectNumber] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[selectNumber] = true;
		}
	}

	/**
	 * Called after a rule is added and whenever the position or type spinner changes, so the
	 * selected digits always belong to the current spinner choice.
	 */
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; i++)
			mNumbersSelect[i] = false;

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

	/** 计算并返回号码集合 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		// Computes on the caller's thread and returns the collection without touching the result
		// screen or the handler.
		ThreePositionGenNumChashuCollection collection = new ThreePositionGenNumChashuCollection(
				mRuleList);
		boolean select = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(select);
		return collection;
	}
	
	/**
	 * 计算
	 */
	private void calCollection() {

		// Runs on Task's background thread and reads the join spinner's selection from there.
		ThreePositionGenNumChashuCollection collection = new ThreePositionGenNumChashuCollection(
				mRuleList);
		boolean select = joinValueArray[spinner_join.getSelectedItemPosition()];
		collection.calColletion(select);

		// 设置生成结果：号码个数、号码字符串
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		// The result screen reads its data from these static setters, so they must be set before
		// SHOWGENRESULT is sent.
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());

		// 显示生成结果
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * The collection is computed off the main thread; the loading dialog is driven by handler
	 * messages sent before and after.
	 */
	private class Task extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the main thread before doInBackground, so the loading dialog shows first.
		 */
		protected void onPreExecute() {
			mHandler.sendEmptyMessage(STARTCALNUMBERS);
		}

		protected Void doInBackground(Void... params) {

			calCollection();

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// This message is queued after SHOWGENRESULT, so the dialog closes only after the
			// result screen has been started.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}
	}

	/**
	 * Reports whether at least one rule has been added.
	 */
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0)
			return true;
		else
			return false;
	}
}
