/*
 * Lets the user build a list of two-position repeat-count rules and turns them into a generated
 * number set. Spinners pick the position, the pattern type, a digit and how rules are joined, and
 * three number tiles pick the counts. The add buttons turn these choices into
 * PositionGenNumRuleItem entries in mRuleList, which mChongshuAdapter shows. Generation runs in an
 * AsyncTask that builds a TwoPositionGenNumChongshuCollection from mRuleList with the chosen join,
 * hands the count and string to GenNumberResultActivity through static setters, then posts a
 * message to open it. Dialog and list updates go through mHandler messages, so they run on the
 * main thread in the order sent.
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

public class TwoPositionChongshuActivity extends Activity implements
		View.OnClickListener {

	// /选择的位置的定义
	static final int AB = 0;

	/**
	 * Parallel to positionArray: spinner row i maps to positionValueArray[i]. With only AB, the
	 * row index and the value are both 0, and both are used elsewhere to index maxSelectCount.
	 */
	static final int[] positionValueArray = { AB };

	static final String[] positionArray = { "AB" };

	// //每个位置可以选择的个数
	static final int[] minSelectCount = { 2 };

	// //每个位置最多可以选择的个数
	static final int[] maxSelectCount = { 2 };

	// //符合类型的定义
	static final int ALL = 0;
	static final int ABXX = 1;
	static final int AXBX = 2;
	static final int XABX = 3;
	static final int XAXB = 4;
	static final int XXAB = 5;
	static final int AXXB = 6;

	public static final String[] typeArray = { "所有类型", "ABXX型", "AXBX型", "XABX型",
			"XAXB型", "XXAB型", "AXXB型" };

	/**
	 * Parallel to typeArray, so spinner_type row i maps to typeValueArray[i], which here equals i.
	 */
	private static final int[] typeValueArray = { ALL, ABXX, AXBX, XABX, XAXB,
			XXAB, AXXB };

	// //同时符合取交集，任意符合取并集的定义
	static final boolean intersection = false;
	static final boolean union = true;

	private static final String[] joinArray = { "同时满足", "至少满足一条" };

	/**
	 * Parallel to joinArray: row 0 gives false (intersection) and row 1 gives true (union). The
	 * flag is passed to calColletion.
	 */
	private static final boolean[] joinValueArray = { intersection, union };

	// ////数字
	private static final String[] digitalArray = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9" };
	private static final int[] digitalValueArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8,
			9 };

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private Spinner spinner_digital;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	private ArrayList<String> digitalList = new ArrayList<String>();

	private ListView mRuleListView;
	private TwoPositionGenNumChongshuAdapter mChongshuAdapter;
	private List<PositionGenNumRuleItem> mRuleList;
	private boolean editable = false;

	/**
	 * One flag per slot, toggled by tapping the number tiles and cleared by
	 * resetNumberlayoutSelect. Only the slots the tiles' tags map to are ever set.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	/**
	 * Message codes handled by mHandler. They show or hide the loading dialog, refresh the rule
	 * list, or open the result screen.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	/**
	 * Static handle to the activity. It is set in the constructor and cleared in onDestroy only if
	 * it still points to the activity being destroyed.
	 */
	private static TwoPositionChongshuActivity instance = null;

	/**
	 * Each construction overwrites the static reference, so currentInstance returns the most
	 * recently created activity, or null before any is created or once that activity is destroyed.
	 */
	public TwoPositionChongshuActivity() {
		instance = this;
	}

	public static TwoPositionChongshuActivity currentInstance() {
		return instance;
	}

	// 判断是否已添加条件
	public boolean hasCondition() {
		if (mRuleList != null && mRuleList.size() > 0) {
			return true;
		}
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagechongshu);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		// Cancelling marks the task so SHOWGENRESULT will not open the result screen after this
		// activity is gone. The dialog is dismissed because ENDCALNUMBERS may never arrive.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) this.findViewById(R.id.spinner_position);
		spinner_join = (Spinner) this.findViewById(R.id.spinner_join);
		spinner_type = (Spinner) this.findViewById(R.id.spinner_type);
		spinner_digital = (Spinner) this.findViewById(R.id.spinner_digital);

		findViewById(R.id.rlayout10).setOnClickListener(this);
		findViewById(R.id.rlayout11).setOnClickListener(this);
		findViewById(R.id.rlayout12).setOnClickListener(this);

		{
			Button btn = (Button) findViewById(R.id.add);
			btn.setOnClickListener(this);

			Button btneditor = (Button) findViewById(R.id.editor_bt);
			btneditor.setOnClickListener(this);

			Button btnchongshu = (Button) findViewById(R.id.gennumchongshu);
			btnchongshu.setOnClickListener(this);

			Button btnaddchongshu = (Button) findViewById(R.id.add_shuangchong_bt);
			btnaddchongshu.setOnClickListener(this);

			Button btnaddnochongshu = (Button) findViewById(R.id.add_noshuangchong_bt);
			btnaddnochongshu.setOnClickListener(this);
		}

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, positionList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, joinList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, typeList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner_type.setAdapter(adapter);

		for (int i = 0; i < digitalArray.length; i++) {
			digitalList.add(digitalArray[i]);
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, digitalList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner_digital.setAdapter(adapter);

		// Selections are set before initSpinner attaches the listeners, so setting them here does
		// not go through resetNumberlayoutSelect.
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
		spinner_digital.setSelection(0);
		initSpinner();

		// The adapter holds this same list object, so later add and clear calls show up after
		// notifyDataSetChanged.
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mChongshuAdapter = new TwoPositionGenNumChongshuAdapter(
				getLayoutInflater(), mRuleList);
		mChongshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mChongshuAdapter);

	}

	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// spinner_join gets no listener, so changing the join keeps the current tile selection.
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_digital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlayout10:
		case R.id.rlayout11:
		case R.id.rlayout12:
			numberlayoutSelect(view);
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.gennumchongshu:
			onGenNumChongshuBtClick();
			break;
		case R.id.add:
			onAddClick();
			break;
		case R.id.add_shuangchong_bt:
			onAddChongshubtClick();
			break;
		case R.id.add_noshuangchong_bt:
			onAddNoChongshubtClick();
			break;
		}
	}

	/**
	 * Replaces every rule with ten rules, one per digit 0-9, using the current type and position,
	 * and switches the join to union.
	 */
	private void onAddChongshubtClick() {
		mRuleList.clear();
		// These messages are queued while the main thread is busy with this click. The dialog
		// therefore shows, the list refreshes and the dialog hides only after the list has been
		// filled.
		mHandler.sendEmptyMessage(STARTADDRULE);

		PositionGenNumRuleItem item;
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		int count = maxSelectCount[position];

		{
			for (int j = 0; j < 10; j++) {
				int[] value = new int[count];

				value[0] = j;
				// For AB, count is maxSelectCount[0] = 2. The loop runs once with index 2 and sets
				// value[1] = 2, so for j = 7 the rule value is {7, 2}.
				for (int index = 2, valueArrayIndex = 1; index <= count; index++, valueArrayIndex++) {
					value[valueArrayIndex] = index;
				}

				item = new PositionGenNumRuleItem();
				item.setType(type);
				item.setPosition(position);
				item.setValue(value);

				mRuleList.add(item);
			}
		}
		spinner_join.setSelection(1);
		mHandler.sendEmptyMessage(UPDATERULELIST);

		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	/**
	 * Replaces every rule with ten rules whose values are {digit, 0, 1}, in the same layout
	 * onAddClick gives a digit with count slots 0 and 1 picked. It then switches the join to
	 * intersection.
	 */
	private void onAddNoChongshubtClick() {
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);

		PositionGenNumRuleItem item;
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];

		{
			for (int j = 0; j < 10; j++) {
				int[] value = new int[3];

				value[0] = j;
				value[1] = 0;
				value[2] = 1;

				item = new PositionGenNumRuleItem();
				item.setType(type);
				item.setPosition(position);
				item.setValue(value);

				mRuleList.add(item);
			}
		}
		spinner_join.setSelection(0);
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	private void onGenNumChongshuBtClick() {
		// Each tap with rules present starts a new Task and overwrites the reference that
		// onDestroy cancels.
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	private void onAddClick() {
		int selectCount = 0;

		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				selectCount++;
			}
		}

		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		if (selectCount == 0) {
			LotteryUtil.popInfoDialog(this, "请选择出现的次数，然后添加！");
			return;
		} else if (selectCount == maxSelectCount[spinner_position
				.getSelectedItemPosition()] + 1) {
			LotteryUtil.popInfoDialog(this, "全部选择没有意义，请重新选择后添加！");
			return;
		}
		mHandler.sendEmptyMessage(STARTADDRULE);

		PositionGenNumRuleItem ritem;
		int[] value;
		int type = typeValueArray[spinner_type.getSelectedItemPosition()];
		{
			// select numbers each position
			value = new int[selectCount + 1];

			{
				// Layout: value[0] is the chosen digit, followed by the picked slot indexes in
				// ascending order. For example, digit 5 with slots 0 and 2 picked gives {5, 0, 2}.
				value[0] = digitalValueArray[spinner_digital
						.getSelectedItemPosition()];
				int valueindex = 1;
				for (int j = 0; j < mNumbersSelect.length; j++) {
					if (mNumbersSelect[j]) {
						value[valueindex] = j;
						valueindex++;
					}
				}
			}
			ritem = new PositionGenNumRuleItem();

			ritem.setType(type);
			ritem.setPosition(position);
			ritem.setValue(value);

			// add item into list
			int i = 0;
			// Keeps the list sorted by the key type*10+position. The new rule goes before the
			// first rule whose key is equal or greater. For example, with XABX (3) on AB (0) the
			// key is 30, so with existing keys 10, 30, 50 it is inserted at index 1, ahead of the
			// old 30.
			for (; i < mRuleList.size(); i++) {
				PositionGenNumRuleItem aritem = mRuleList.get(i);
				int aritempositon = aritem.getType() * 10
						+ aritem.getPosition();
				int ritemposition = type * 10 + position;

				if (aritempositon >= ritemposition) {
					break;
				}
			}
			mRuleList.add(i, ritem);
			// Tells the adapter which row was just inserted.
			mChongshuAdapter.setInsertIndex(i);
		}

		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	private void onEditorClick() {
		// Toggles delete mode in the adapter. The button reads "done" while editing and "delete"
		// otherwise.
		editable = !editable;
		mChongshuAdapter.setEditable(editable);

		Button btneditor = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			btneditor.setText(R.string.done);
		} else {
			btneditor.setText(R.string.delete);
		}

		mChongshuAdapter.notifyDataSetChanged();
	}

	private void numberlayoutSelect(View v) {
		// The tile tag must be a numeric string, or Integer.valueOf throws. Its last decimal digit
		// picks the slot, so a tag of "12" selects slot 2.
		int i = Integer.valueOf((String) v.getTag()) % 10;
		if (mNumbersSelect[i]) {
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[i] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[i] = true;
		}
	}

	/**
	 * Called whenever the position, type or digit changes and after every rule update, so tile
	 * choices never carry over to the next rule.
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
		// Resetting also hides rlayout13.
		findViewById(R.id.rlayout13).setVisibility(View.GONE);
	}

	/**
	 * Builds the collection synchronously on the caller's thread with the current join and returns
	 * it without opening the result screen.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain() {
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];

		TwoPositionGenNumChongshuCollection col = new TwoPositionGenNumChongshuCollection(
				mRuleList);

		col.calColletion(join);

		return col;
	}

	private void calCollection() {
		boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];

		TwoPositionGenNumChongshuCollection col = new TwoPositionGenNumChongshuCollection(
				mRuleList);
		col.calColletion(join);

		// The result is handed over through static setters before launch, and the Intent carries
		// no extras, so these must run before SHOWGENRESULT is handled.
		GenNumberResultActivity.setResultCount(col.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(col
				.genCollectionToString());

		// Posted from the worker thread. The handler opens the result screen on the main thread.
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * A Handler created without a Looper binds to the thread that constructs the activity, the
	 * main thread, so every case below may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(TwoPositionChongshuActivity.this, "添加重数条件",
						"正在添加重数条件中。。。");
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(TwoPositionChongshuActivity.this, getTitle()
						.toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Skips the launch when onDestroy has cancelled the task.
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(TwoPositionChongshuActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	private Task task;

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
	 * SHOWGENRESULT, sent inside doInBackground, is queued before ENDCALNUMBERS, so the result
	 * screen starts before the loading dialog is dismissed.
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
