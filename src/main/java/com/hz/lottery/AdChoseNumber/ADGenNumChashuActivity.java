/*
 * Screen where the user builds digit-difference rules for four-digit combinations and then
 * generates the combinations that match. Each rule joins the position pair chosen in
 * spinner_position with the digits toggled in the ten number layouts. onAddClick keeps mRuleList
 * sorted by position, and the adapter highlights the newest row. Generation runs on an AsyncTask
 * whose background step builds an ADGenNumChashuColection from mRuleList using the join mode from
 * spinner_join, stores its count and string on GenNumberResultActivity, and posts SHOWGENRESULT.
 * Dialogs and the move to the result screen go through mHandler, so they run on the main thread
 * even when sent from the worker.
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

public class ADGenNumChashuActivity extends Activity implements
		View.OnClickListener {

	private static ADGenNumChashuActivity instance = null;

	public static ADGenNumChashuActivity currentInstance() {
		return instance;
	}

	/**
	 * Each new screen replaces the one returned by currentInstance, which is null until a screen
	 * has been created and again once the current screen is destroyed.
	 */
	public ADGenNumChashuActivity() {
		instance = this;
	}

	/** 数组定义 */
	static final int AB = 0, AC = 1, AD = 2, BC = 3, BD = 4, CD = 5;
	/**
	 * Spinner labels indexed by the position constants above; the adapter also uses them to label
	 * each rule row, so their order must match AB through CD.
	 */
	static final String[] positionArray = { "千百(AB)", "千十(AC)", "千个(AD)",
			"百十(BC)", "百个(BD)", "十个(CD)" };
	private static final String[] joinArray = { "同时满足", "至少满足一条" };

	static final boolean union = true, intersection = false;

	/**
	 * Maps a spinner index to a position constant; the mapping is the identity, so positionArray
	 * and this array must be reordered together.
	 */
	private static final int[] positionValueArray = { AB, AC, AD, BC, BD, CD };
	/**
	 * Index 0 of spinner_join selects intersection (false) and index 1 selects union (true),
	 * matching the order of joinArray; the boolean goes straight to calColletion.
	 */
	private static final boolean[] joinValueArray = { intersection, union };
	/** 事件通知定义 */
	static final int STARTADDRULE = 1, ENDADDRULE = 2,
			UPDATERULELIST = 3, STARTCALNUMBERS = 4, ENDCALNUMBERS = 5,
			SHOWGENRESULT = 6;
	/**
	 * Created on the main thread, so messages sent from Task.doInBackground are still handled on
	 * the main thread, where dialogs and startActivity are allowed.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumChashuActivity.this,
						"添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				// Clears the digit selection after a rule is added so the next rule starts empty,
				// then redraws the list with the new highlighted row.
				resetNumberlayoutSelect();
				mHeshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(
						ADGenNumChashuActivity.this,
						ADGenNumChashuActivity.this.getTitle().toString(),
						"正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A screen destroyed mid-generation cancels its task, so a late SHOWGENRESULT must
				// not open the result screen.
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(ADGenNumChashuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	private Spinner spinner_position, spinner_join;
	private ArrayAdapter<String> adapter;

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();

	private boolean editable = false;
	private ListView mRuleListView;
	private List<ADGenNumRuleItem> mRuleList;
	private ADGenNumChashuAdapter mHeshuAdapter;
	/** 选择的数字 */
	private boolean[] mNumbersSelect = new boolean[10];

	/**
	 * Latest generation task, kept so onDestroy can cancel it and SHOWGENRESULT can check whether
	 * it was cancelled.
	 */
	private Task task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagefour);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask skips onPostExecute, so ENDCALNUMBERS would never arrive; the
		// dialog is dismissed here instead whenever cancel succeeds.
		if (task != null && task.cancel(true))
			LotteryUtil.dismissLoadingDialog();
		// Leaves the static reference alone if a newer screen has already replaced it.
		if (instance == this)
			instance = null;
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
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
		((Button) findViewById(R.id.gennumchashu)).setOnClickListener(this);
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

		initSpinner();

		mRuleList = new ArrayList<ADGenNumRuleItem>();
		// The adapter holds the same mRuleList, so additions here and deletions in the adapter
		// change one list and notifyDataSetChanged is enough to redraw.
		mHeshuAdapter = new ADGenNumChashuAdapter(getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(editable);
		mRuleListView.setAdapter(mHeshuAdapter);
	}

	/***
	 * spinner
	 */
	private void initSpinner() {
		// Changing the position pair discards the digits picked so far, so a selection never
		// carries over to a different pair.
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long id) {
						resetNumberlayoutSelect();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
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
			numberlayoutSelect(v);
			break;

		default:
			break;
		}
	}

	/** 生成号码 */
	private void onGenNumChashuBtClick() {
		// Refuses to start without at least one rule, because the collection code reads the first
		// rule unconditionally.
		if (mRuleList != null && mRuleList.size() > 0) {
			// A fresh Task is made each time because an AsyncTask can be executed only once.
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	/** 添加号码 */
	private void onAddClick() {
		int number = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				number++;
			}
		}
		if (number > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int position = positionValueArray[spinner_position
					.getSelectedItemPosition()];
			int[] value = new int[number];
			// Packs the selected digits in ascending order; for example, selections at 2 and 7
			// give {2, 7}.
			for (int i = 0, j = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					value[j] = i;
					j++;
				}
			}
			ADGenNumRuleItem add = new ADGenNumRuleItem();
			add.setPosition(position);
			add.setValue(value);

			int i = 0;
			// Stops at the first rule whose position is not smaller, so the list stays sorted and
			// equal pairs stay adjacent, which the collection's merge relies on; positions [AB,
			// BC, BC, CD] plus a new BC rule insert it at index 1.
			while (i < mRuleList.size()
					&& mRuleList.get(i).getPosition() < position) {
				i++;
			}
			mRuleList.add(i, add);
			// Marks the new row for highlighting; the adapter shifts this index when rows above it
			// are deleted.
			mHeshuAdapter.setInsertIndex(i);
			// Queued after STARTADDRULE, so the list refresh and the dialog dismissal run in that
			// order on the main thread.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}
	}

	/** 编辑――删除 */
	private void onEditorClick() {
		// Toggles delete mode: the adapter shows or hides each row's delete icon, and the button
		// text switches between the done and delete strings.
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button editBt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			editBt.setText(R.string.done);
		} else {
			editBt.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}

	private void numberlayoutSelect(View layout) {
		// Only the last digit of the tag's number counts; for example, a tag of "13" gives digit
		// 3.
		int index = Integer.valueOf((String) layout.getTag()) % 10;
		// Each tap flips the digit's flag and swaps the layout to the matching background.
		if (mNumbersSelect[index]) {
			layout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[index] = false;
		} else {
			layout.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[index] = true;
		}
	}

	/**
	 * Clears every flag and restores all ten layouts to the unselected background, keeping flags
	 * and visuals in step.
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

	/**
	 * Same computation as calCollection, but it returns the collection instead of publishing it
	 * and opening the result screen; it assumes at least one rule, which hasCondition can check.
	 */
	public ADGenNumCollectionBase calCollectionToMain() {
		ADGenNumChashuColection colection = new ADGenNumChashuColection(
				mRuleList);
		int joinPosition = spinner_join.getSelectedItemPosition();
		colection.calColletion(joinValueArray[joinPosition]);
		return colection;
	}

	/**
	 * Runs on the Task worker thread; results are stored through static setters before
	 * SHOWGENRESULT is posted, so the result screen finds them when it starts.
	 */
	private void calCollection() {
		ADGenNumChashuColection colection = new ADGenNumChashuColection(
				mRuleList);
		int joinPosition = spinner_join.getSelectedItemPosition();
		colection.calColletion(joinValueArray[joinPosition]);

		GenNumberResultActivity.setResultCount(colection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(colection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	public boolean hasCondition() {
		return mRuleList != null && mRuleList.size() > 0;
	}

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
}
