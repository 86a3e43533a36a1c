/*
 * Screen where the user builds rules about the digit sums of three positions (ABC, AB, AC or BC)
 * and then generates matching numbers. Each rule pairs a position with a type and a set of allowed
 * sums, picked in ADGenNumHeshuDialog through the shared mValueSelectArray. New rules are kept in
 * mRuleList, ordered by position code, and shown through ThreePositionGenNumHeshuAdapter.
 * Generation runs in an AsyncTask that builds a ThreePositionGenNumHeshuCollection, joining the
 * rules as an intersection or a union, and hands the count and text to GenNumberResultActivity
 * through static setters. UI steps are posted to mHandler as message codes.
 */
package com.hz.lottery.PositionChoseNumber;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.lottery.AdChoseNumber.ADGenNumHeshuDialog;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 三个位置号码合数的生成
 * 
 */
public class ThreePositionHeshuActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Position codes. They are stored on each rule and used as the sort key when a rule is
	 * inserted, so ABC rules come first and BC rules last.
	 */
	static final int ABC = 0;
	static final int AB = 1;
	static final int AC = 2;
	static final int BC = 3;
	
	/**
	 * Type codes. Each value equals its index in typeArray, so the spinner_type index maps
	 * directly through typeValueArray.
	 */
	static final int ALL = 0;
	static final int ABCX = 1;
	static final int ABXC = 2;
	static final int AXBC = 3;
	static final int XABC = 4;
	
	public static final String[] typeArray = { "所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型" };
	
	static final String[] positionArray = { "ABC", "AB", "AC", "BC" };
	static final int[] positionValueArray = { ABC, AB, AC, BC };
	
	private static final String[] joinArray = { "同时满足", "至少满足一条" };
	
	/**
	 * Join flags passed to calColletion: false asks for numbers meeting every rule, true for
	 * numbers meeting at least one.
	 */
	static final boolean intersection = false;
	static final boolean union = true;
	/**
	 * 对应着选择数字内容 该数组的每一项需要与typeArray每一项对应
	 */
	private static final int[] typeValueArray = { ALL, ABCX, ABXC, AXBC, XABC };
	
	/**
	 * Indexed by the spinner_join selection: item 0 ("同时满足") gives intersection, item 1 gives
	 * union.
	 */
	private static final boolean[] joinValueArray = { intersection, union };
	
	private ListView mRuleListView;
	/* 显示条件的列表 */
	private List<PositionGenNumRuleItem> mRuleList;
	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	
	private ThreePositionGenNumHeshuAdapter mHeshuAdapter;
	
	private Task task;
	
	/**
	 * 是否处于编辑状态
	 */
	private boolean editable = false;
	
	/**
	 * Message codes handled by mHandler. STARTADDRULE, UPDATERULELIST and ENDADDRULE belong to
	 * adding a rule; STARTCALNUMBERS, ENDCALNUMBERS and SHOWGENRESULT belong to generation.
	 */
	static final int UPDATERULELIST = 3;
	
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	/**
	 * Sum ranges for the dialog. Two digits give sums 0 to 18 and three give 0 to 27, so the
	 * dialog and label need 19 or 28 slots.
	 */
	static final int VALUETYPE_0TO18 = 0;
	static final int VALUETYPE_0TO27 = 1;
	static final int VALUETYPE_0TO36 = 2;
	// 各位置对应的合数取值范围：ABC为0到27，两个位置为0到18
	static final int[] positionValueSelectArray = { VALUETYPE_0TO27, VALUETYPE_0TO18,
			VALUETYPE_0TO18, VALUETYPE_0TO18 };
	
	/* 选择来的数值对应的是否选择选项 */
	private boolean[] mValueSelectArray = new boolean[37];
	
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	
	static final int SHOWGENRESULT = 6;
	
	/**
	 * Holds the most recently constructed activity. onDestroy clears it if it still refers to
	 * that activity.
	 */
	private static ThreePositionHeshuActivity instance = null;
	
	public static ThreePositionHeshuActivity currentInstance() {
		return instance;
	}
	
	/**
	 * True only when at least one rule has been added; a null or empty list gives false.
	 */
	public boolean hasCondition() {
		if ((mRuleList == null) || (mRuleList.size() <= 0)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Each construction overwrites the static instance, so currentInstance returns the newest
	 * activity.
	 */
	public ThreePositionHeshuActivity() {
		super();
		instance = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagethree);
		prepareView();
		init();
	}
	
	/**
	 * Cancelling the running task lets the SHOWGENRESULT handler skip opening the result screen.
	 * The loading dialog is closed here because onPostExecute does not run after a cancel.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		if (instance == this) {
			instance = null;
		}
	}
	
	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		
		((Button) findViewById(R.id.add)).setOnClickListener(this);
		((Button) findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) findViewById(R.id.gennumheshu)).setOnClickListener(this);
		((Button) findViewById(R.id.chose_bt)).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}
	
	private void init() {
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);
		
		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);
		
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
		// Listeners are attached after the initial selections are set.
		initSpinner();
		
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mHeshuAdapter = new ThreePositionGenNumHeshuAdapter(this.getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mHeshuAdapter);
		resetValueSelectArray();
	}
	
	/**
	 * A new position or type clears the picked sums, because the valid sum range depends on the
	 * position.
	 */
	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetValueSelectArray();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetValueSelectArray();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// 添加
			onAddClick();
			break;
		case R.id.gennumheshu:
			onGenNumHeshuBtClick();
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.chose_bt:
			showChoseDialog();
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Generation needs at least one rule; otherwise an info dialog is shown and no task starts.
	 */
	private void onGenNumHeshuBtClick() {
		if ((mRuleList == null) || (mRuleList.size() <= 0)) {
			LotteryUtil.popInfoDialog(ThreePositionHeshuActivity.this, "请添加条件！");
		} else {
			task = new Task();
			task.execute();
		}
	}
	
	private void showChoseDialog() {
		ADGenNumHeshuDialog dialog = new ADGenNumHeshuDialog(ThreePositionHeshuActivity.this, new OnClickOkListener() {
			
			@Override
			public void onClickOk() {
				onDialogOkClick();
			}
		});
		// The dialog gets the sum range of the selected position and the activity's own selection
		// array, which onDialogOkClick reads back when OK is pressed.
		dialog.setVALUETYPE(positionValueSelectArray[spinner_position.getSelectedItemPosition()]);
		dialog.setNumbersSelect(mValueSelectArray);
		dialog.show();
		// The width is set after show(), making the dialog 20 pixels narrower than the screen.
		Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth() - 20; // 宽度为屏幕宽度-20
		dialog.getWindow().setAttributes(p); // 设置生效
	}
	
	/**
	 * Builds the button label from the picked sums, scanning only the current position's range.
	 * Example: position AB gives VALUETYPE_0TO18 and count 19; with 3 and 7 picked the string is
	 * "3,7,", and the label becomes "3,7".
	 */
	private void onDialogOkClick() {
		int count = 37;
		
		switch (positionValueSelectArray[spinner_position.getSelectedItemPosition()]) {
		case VALUETYPE_0TO18:
			count = 19;
			break;
		case VALUETYPE_0TO27:
			count = 28;
			break;
		case VALUETYPE_0TO36:
			count = 37;
			break;
		}
		
		String valuestrues = "";
		for (int i = 0; i < count; i++) {
			if (mValueSelectArray[i]) {
				valuestrues = valuestrues + i + ",";
			}
		}
		Button button = (Button) findViewById(R.id.chose_bt);
		// "".endsWith(x) is true only when x is empty, meaning nothing was picked, so the hint
		// text is restored.
		if ("".endsWith(valuestrues)) {
			button.setText(R.string.adgennum_heshu_chosebt_tips);
		} else {
			button.setText(valuestrues.substring(0, valuestrues.length() - 1));
		}
	}
	
	/**
	 * Turns the picked sums into a new rule. It counts the true flags, copies their indexes in
	 * ascending order into value, reads the type and position from the spinners, and inserts the
	 * rule sorted by position.
	 */
	private void onAddClick() {
		int length = 0;
		for (int i = 0; i < mValueSelectArray.length; i++) {
			if (mValueSelectArray[i]) {
				length++;
			}
		}
		if (length > 0) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position.getSelectedItemPosition()];
			
			int[] value = new int[length];
			int m = 0;
			for (int i = 0; i < mValueSelectArray.length; i++) {
				if (mValueSelectArray[i]) {
					value[m] = i;
					m++;
				}
			}
			PositionGenNumRuleItem ngrItem = new PositionGenNumRuleItem();
			ngrItem.setType(type);
			ngrItem.setPosition(position);
			ngrItem.setValue(value);
			// insertI becomes the index of the first rule whose position is at least the new one,
			// or the list size if none is. Example: positions [0, 1, 3] plus a new 2 gives index
			// 2. An empty list gives 0, and on a tie the new rule goes before the existing ones.
			int insertI = 0;
			for (int i = 0; i < mRuleList.size(); i++) {
				if (mRuleList.get(i).getPosition() >= position) {
					insertI = i;
					break;
				}
				insertI = i + 1;
			}
			
			mRuleList.add(insertI, ngrItem);
			mHeshuAdapter.setInsertIndex(insertI);
			// These are queued after STARTADDRULE. The selection is cleared and the list refreshed
			// only after value has been copied into the rule, then the loading dialog closes.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(ThreePositionHeshuActivity.this, "请选择合数数值，再添加！");
		}
	}
	
	private void onEditorClick() {
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button button = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			button.setText(R.string.done);
		} else {
			button.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs UI steps on the thread that created the activity, including SHOWGENRESULT, which
	 * calCollection sends from the background thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionHeshuActivity.this, "添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetValueSelectArray();
				mHeshuAdapter.notifyDataSetChanged();
				
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionHeshuActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Skips opening the result screen when onDestroy has cancelled the task.
			case SHOWGENRESULT:
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(ThreePositionHeshuActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	private void resetValueSelectArray() {
		for (int i = 0; i < mValueSelectArray.length; i++) {
			mValueSelectArray[i] = false;
		}
		Button button = (Button) findViewById(R.id.chose_bt);
		button.setText(R.string.adgennum_heshu_chosebt_tips);
	}
	
	/**
	 * Same computation as calCollection, but it returns the collection to the caller instead of
	 * publishing results.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		ThreePositionGenNumHeshuCollection collection = new ThreePositionGenNumHeshuCollection(mRuleList);
		collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return collection;
	}
	
	/**
	 * Runs on the task's background thread. It stores the count and the text in
	 * GenNumberResultActivity's static fields before posting SHOWGENRESULT, so the result screen
	 * finds them when it opens.
	 */
	private void calCollection() {
		ThreePositionGenNumHeshuCollection collection = new ThreePositionGenNumHeshuCollection(mRuleList);
		
		collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		
		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());
		
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	/**
	 * onPreExecute shows the loading dialog, doInBackground computes and asks to show the result,
	 * and onPostExecute closes the dialog.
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
}
