/*
 * Lets the user build rules of the form "digit d occurs k times across the chosen digit places"
 * and then generate the numbers those rules allow. A rule is added from three spinners (place
 * combination, join mode, digit) plus the toggled occurrence-count buttons, or the list is filled
 * with one of two preset rule sets. Each rule is an ADGenNumRuleItem holding a position code and a
 * value array: the digit first, then the allowed counts. mRuleList is the same list object that
 * ADGenNumChongshuAdapter displays and deletes from. Generation runs in an AsyncTask, stores its
 * results through GenNumberResultActivity's static setters, and opens that screen; mHandler
 * carries every resulting UI update onto the main thread.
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

public class ADGenNumChongshuActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Position codes 0..10, used as indices into positionArray and maxSelectCount. As
	 * positionArray's labels show, A is the thousands place, B hundreds, C tens and D units.
	 */
	static final int ABCD = 0;
	static final int ABC = 1;
	static final int ABD = 2;
	static final int ACD = 3;
	static final int BCD = 4;
	static final int AB = 5;
	static final int AC = 6;
	static final int AD = 7;
	static final int BC = 8;
	static final int BD = 9;
	static final int CD = 10;

	static final boolean intersection = false;
	static final boolean union = true;

	static final String[] positionArray = { "千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)",
			"千十个(ACD)", "百十个(BCD)", "千百(AB)", "千十(AC)", "千个(AD)", "百十(BC)", "百个(BD)",
			"十个(CD)" };
	static final int[] minSelectCount = { 4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2 };
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	private static final String[] digitalArray = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9" };

	/**
	 * Identity map from position spinner index to position code. The code therefore mixes spinner
	 * indices and codes freely, for example in resetNumberlayoutSelect.
	 */
	static final int[] positionValueArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/**
	 * Maps join spinner index to the boolean passed to calColletion: index 0 gives false and index
	 * 1 gives true.
	 */
	private static final boolean[] joinValueArray = { false, true };
	private static final int[] digitalValueArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8,
			9 };

	/**
	 * Number of digit places in each position code, for example ABD gives 3. This is the highest
	 * occurrence count a digit can have there, and it decides how many count buttons are shown.
	 */
	static final int[] maxSelectCount = { 4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2 };

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_digital;
	private ArrayAdapter<String> adapter;
	private ListView mRuleListView;

	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> digitalList = new ArrayList<String>();
	private ADGenNumChongshuAdapter mChongshuAdapter;
	/**
	 * Passed by reference to mChongshuAdapter, so the adapter's row deletions change this list
	 * directly. onAddClick keeps it ordered by ascending position code.
	 */
	private List<ADGenNumRuleItem> mRuleList;

	private boolean editable = false;
	/**
	 * Toggled flags for the count buttons, indexed by the button tag modulo 10. Cleared on every
	 * position or digit change and after every rule-list update.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	/**
	 * Message codes handled by mHandler. Because they are queued, a method that sends several of
	 * them has them run in send order, after it returns to the main looper.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	/**
	 * Set by each constructor call to the most recently constructed activity, and cleared when that
	 * activity is destroyed.
	 */
	private static ADGenNumChongshuActivity instance = null;

	public ADGenNumChongshuActivity() {
		instance = this;
	}

	public static ADGenNumChongshuActivity currentInstance() {
		return instance;
	}

	/**
	 * True only when at least one rule exists. It reads mRuleList, which stays null until onCreate
	 * has run init.
	 */
	public boolean hasCondition() {
		return mRuleList != null && mRuleList.size() > 0;
	}

	// 包括一堆得更新UI的handler
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumChongshuActivity.this,
						"添加重数条件", "正在添加重数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumChongshuActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// onDestroy cancels the task, so a result that arrives after destruction does not
				// open a new screen.
				if (task != null && task.isCancelled()) {
					break;
				}
				// 直接跳转到就行了。
				Intent intent = new Intent(ADGenNumChongshuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagechongshu);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// A cancelled AsyncTask skips onPostExecute, so ENDCALNUMBERS would never arrive; the
		// loading dialog is dismissed here instead.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_digital = (Spinner) findViewById(R.id.spinner_digital);
		findViewById(R.id.rlayout10).setOnClickListener(this);
		findViewById(R.id.rlayout11).setOnClickListener(this);
		findViewById(R.id.rlayout12).setOnClickListener(this);
		findViewById(R.id.rlayout13).setOnClickListener(this);
		findViewById(R.id.rlayout14).setOnClickListener(this);
		((Button) findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);
		((Button) findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) findViewById(R.id.gennumchongshu)).setOnClickListener(this);
		((Button) findViewById(R.id.add_shuangchong_bt)).setOnClickListener(this);
		((Button) findViewById(R.id.add_noshuangchong_bt)).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	/**
	 * Fills each spinner from its label array and selects index 0 in all three. The listeners are
	 * attached only after that, by initSpinner. The rule adapter starts with an empty,
	 * non-editable list.
	 */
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

		for (int i = 0; i < digitalArray.length; i++) {
			digitalList.add(digitalArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, digitalList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_digital.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_digital.setSelection(0);
		initSpinner();
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mChongshuAdapter = new ADGenNumChongshuAdapter(getLayoutInflater(),
				mRuleList);
		mChongshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mChongshuAdapter);
	}

	/**
	 * Changing the position or the digit clears the count selection, because the valid counts
	 * depend on the position.
	 */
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
		spinner_digital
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
		case com.umeng.comm.ui.R.id.add: // 添加按钮点击事件
			onAddClick();
			break;
		case R.id.editor_bt: // 添加编辑按钮事件
			onEditorClick();
			break;
		case R.id.gennumchongshu: // 添加生成号码按钮事件
			onGenNumChongshuBtClick();
			break;
		case R.id.add_shuangchong_bt: //添加双重条件
			onAddChongshubtClick();
			break;
		case R.id.add_noshuangchong_bt: // 添加非双重条件
			onAddNoChongshubtClick();
			break;
		case R.id.rlayout10:
		case R.id.rlayout11:
		case R.id.rlayout12:
		case R.id.rlayout13:
		case R.id.rlayout14:
			numberlayoutSelect(v);
			break;
		}
	}

	/**
	 * 添加双重条件
	 */
	private void onAddChongshubtClick() {
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);
		int selectPosition = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		int selectSize = maxSelectCount[selectPosition];
		for(int i = 0; i < 10; ++i){
			// 数字i出现2次到最大次数
			int[] selectValue = new int[selectSize];
			selectValue[0] = i;
			int valueIndex = 1;
			// Fills indices 1..selectSize-1 with the counts 2..selectSize, so the array holds no
			// unused slots.
			for(int j = 2; j <= selectSize; ++j){
				selectValue[valueIndex] = j;
				++valueIndex;
			}
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(selectPosition);
			item.setValue(selectValue);
			mRuleList.add(item);
		}
		spinner_join.setSelection(1);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);

	}
	
	/** 添加非双重条件*/
	private void onAddNoChongshubtClick(){
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);
		int selectPosition = positionValueArray[spinner_position.getSelectedItemPosition()];
		for(int i = 0; i < 10; ++i){
			// 数字i出现0次或1次
			int[] selectValue = {i, 0, 1};
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(selectPosition);
			item.setValue(selectValue);
			mRuleList.add(item);
		}
		spinner_join.setSelection(0);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	

	/**
	 * Refuses to start when there are no rules. Otherwise it stores a new Task in the task field,
	 * where onDestroy and the SHOWGENRESULT check can see it.
	 */
	private void onGenNumChongshuBtClick() {
		if (mRuleList == null || mRuleList.size() <= 0) {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return;
		}
		task = new Task();
		task.execute();
	}


	private void onAddClick() {
		// 添加分4步：
		// 1.获取当前的选中数量
		// 2.通过当前add的位置，获取应该插入的位置
		// 3.生成选中的值
		// 4.插入选中的值
		int selectCount = 0;
		for (int i = 0; i < mNumbersSelect.length; ++i) {
			if (mNumbersSelect[i]) {
				++selectCount;
			}
		}
		int selectPosition = positionValueArray[spinner_position.getSelectedItemPosition()];
		if (selectCount == 0) {
			LotteryUtil.popInfoDialog(this, "请选择出现的次数，然后添加！");
			return;
		}
		int maxSelectCount = ADGenNumChongshuActivity.maxSelectCount[spinner_position
				.getSelectedItemPosition()];
		// Rejects a selection of maxSelectCount + 1 counts, for example 5 with ABCD (max 4), which
		// the dialog text calls meaningless.
		if (selectCount == maxSelectCount + 1) {
			LotteryUtil.popInfoDialog(this, "全部选择没有意义，请重新选择后添加！");
			return;
		}
		mHandler.sendEmptyMessage(STARTADDRULE);
		// Slot 0 holds the digit from the digit spinner; the following slots hold the selected
		// flag indices in ascending order.
		int[] selectValue = new int[selectCount + 1];
		selectValue[0] = digitalValueArray[spinner_digital
				.getSelectedItemPosition()];
		int valueIndex = 1;
		for (int i = 1; i < mNumbersSelect.length; ++i) {
			if (mNumbersSelect[i]) {
				selectValue[valueIndex] = i;
				++valueIndex;
			}
		}
		ADGenNumRuleItem ruleItem = new ADGenNumRuleItem();
		ruleItem.setPosition(selectPosition);
		ruleItem.setValue(selectValue);
		// Finds the first rule whose position code is at least the new one and inserts before it.
		// This keeps the list sorted, for example new code 5 into codes [0,5,5,9] lands at index
		// 1. The adapter then highlights that row.
		int selectRuleIndex = 0;
		for (; selectRuleIndex < mRuleList.size(); ++selectRuleIndex) {
			int rulePosition = mRuleList.get(selectRuleIndex).getPosition();
			if (rulePosition >= selectPosition) {
				break;
			}
		}
		mRuleList.add(selectRuleIndex, ruleItem);
		mChongshuAdapter.setInsertIndex(selectRuleIndex);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	//编辑按钮的点击事件
	private void onEditorClick() {
		// Toggles delete mode. The button reads "done" while rows show delete icons and "delete"
		// otherwise; notifyDataSetChanged redraws the rows so the icons appear or hide.
		editable = !editable;
		mChongshuAdapter.setEditable(editable);
		Button editorBt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			editorBt.setText(R.string.done);
		} else {
			editorBt.setText(R.string.delete);
		}
		mChongshuAdapter.notifyDataSetChanged();
	}

	//数字按钮按下点击事件
	private void numberlayoutSelect(View v) {
		// The tag must be a numeric string; modulo 10 turns it into an index into mNumbersSelect.
		// Each click flips both the flag and the button background.
		int value = Integer.valueOf((String) v.getTag()) % 10;
		if (mNumbersSelect[value]) {
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[value] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[value] = true;
		}
	}

	// 清空次数选择，并按当前位置显示可选的次数按钮
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; ++i) {
			mNumbersSelect[i] = false;
		}
		int selectPosition = spinner_position.getSelectedItemPosition();
		// Shows as many count buttons as maxSelectCount allows: rlayout13 only when the value is
		// above 2, and rlayout14 only when it is above 3. A two-place code hides both, and ABCD
		// shows both.
		int maxButtonCount = ADGenNumChongshuActivity.maxSelectCount[selectPosition];
		findViewById(R.id.rlayout10).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout11).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout12).setBackgroundResource(
				com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		if (maxButtonCount <= 2) {
			findViewById(R.id.rlayout13).setVisibility(View.GONE);
			findViewById(R.id.rlayout14).setVisibility(View.GONE);
		} else {
			View v = findViewById(R.id.rlayout13);
			v.setVisibility(View.VISIBLE);
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			if (maxButtonCount > 3) {
				View v1 = findViewById(R.id.rlayout14);
				v1.setVisibility(View.VISIBLE);
				v1.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			} else {
				findViewById(R.id.rlayout14).setVisibility(View.GONE);
			}
		}
	}

	// 按当前条件计算号码集合并返回
	public ADGenNumCollectionBase calCollectionToMain() {
		ADGenNumChongshuCollection collection = new ADGenNumChongshuCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		return collection;
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread, and doInBackground on a worker.
	 * SHOWGENRESULT is posted inside doInBackground, so it is queued before ENDCALNUMBERS: the
	 * result screen starts first, then the dialog closes.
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
	 * Runs on the worker thread. It reads mRuleList and the join spinner there, and hands the
	 * count and text output to GenNumberResultActivity before asking mHandler to open it.
	 */
	private void calCollection() {
		ADGenNumChongshuCollection collection = new ADGenNumChongshuCollection(
				mRuleList);
		collection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	private Task task;

}
