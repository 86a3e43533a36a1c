/*
 * Screen where the user builds a list of digit rules for four-digit numbers and then generates the
 * numbers those rules allow. Each rule pairs a choice from the first spinner, which says which of
 * the places A–D it fixes, with the digits typed in the edit text. onAddClick checks the digit
 * count, inserts the rule in position order, and the list view shows it through
 * ADGenNumQuanDaoAdapter. On generate, a background Task passes the rules and the second spinner's
 * join choice to ADGenNumQuanDaoCollection, stores the count and text on GenNumberResultActivity,
 * and opens that screen. UI changes go through mHandler messages so they run on the main thread.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class ADGenNumQuanDaoActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Static handle to the most recently constructed instance. onDestroy clears it only when it
	 * still points to this activity, so destroying an older instance does not wipe a newer one.
	 */
	private static ADGenNumQuanDaoActivity instance = null;

	public ADGenNumQuanDaoActivity() {
		// currentInstance returns the most recently constructed activity until it is destroyed.
		instance = this;
	}

	public static ADGenNumQuanDaoActivity currentInstance() {
		return instance;
	}

	/**
	 * True once at least one rule has been added. False before init has created the list, and
	 * again after every rule is deleted.
	 */
	public boolean hasCondition() {
		if (mRuleList == null || mRuleList.size() <= 0) {
			return false;
		}
		return true;
	}

	private Spinner spinner_position, spinner_join;
	private ArrayAdapter<String> adapter;
	private EditText mQuandao_editText;
	private ArrayList<String> positionList = new ArrayList<String>();

	private ArrayList<String> joinList = new ArrayList<String>();

	private List<ADGenNumRuleItem> mRuleList;

	private ListView mRuleListView;

	private ADGenNumQuanDaoAdapter mQuandaoAdapter;

	/**
	 * Delete-mode flag, toggled by the editor button and copied into the adapter.
	 */
	private boolean editable = false;

	/**
	 * Labels for the join spinner. The same index selects the flag in joinValueArray, so both
	 * arrays must keep the same order and length.
	 */
	private static final String[] joinArray = new String[] { "同时满足", "至少满足一条" };
	static final boolean intersection = false;// 按交的原理来进行组号
	static final boolean union = true;// 按并的原理来进行组号

	/**
	 * Spinner index 0 yields false (intersection) and index 1 yields true (union). The chosen flag
	 * is handed to calColletion.
	 */
	private static final boolean[] joinValueArray = new boolean[] {
			intersection, union };

	/**
	 * Last generation task started. It is kept so onDestroy can cancel it and SHOWGENRESULT can
	 * recognise a cancelled run.
	 */
	private Task task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagequandao);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so ENDCALNUMBERS is not
		// sent; the loading dialog is dismissed here instead.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		if (instance == this)
			instance = null;
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		mQuandao_editText = (EditText) findViewById(R.id.quandao_editText);
		Button add = (Button) findViewById(com.umeng.comm.ui.R.id.add);
		add.setOnClickListener(this);
		Button editor_bt = (Button) findViewById(R.id.editor_bt);
		editor_bt.setOnClickListener(this);
		Button genNum_bt = (Button) findViewById(R.id.gennumquandao);
		genNum_bt.setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {

		// The position spinner index equals the position code, because positionArray is listed in
		// the order of the constants ABCD=0 through CD=10.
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

		// The adapter holds this same list object, so later adds and removes on mRuleList appear
		// after notifyDataSetChanged.
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mQuandaoAdapter = new ADGenNumQuanDaoAdapter(getLayoutInflater(),
				mRuleList);
		mQuandaoAdapter.setEditable(false);
		mRuleListView.setAdapter(mQuandaoAdapter);
	}

	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Switching the position clears the typed digits, since the minimum count
						// in minSelectCount depends on the position.
						mQuandao_editText.setText("");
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
		case R.id.gennumquandao:
			onGenNumQuandaoBtClick();
			break;
		default:
			break;
		}

	}

	private void onGenNumQuandaoBtClick() {

		// With no rules, a hint dialog is shown instead of starting a task.
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}

	}

	private void onAddClick() {
		String quandoa_editStr = mQuandao_editText.getText().toString();
		int len = quandoa_editStr.length();
		// positionValueArray maps spinner index to position code one to one. For example, the
		// sixth entry (AB) gives 5, whose minimum count is 2.
		int selectItemPosition = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		if (len >= minSelectCount[selectItemPosition]) {
			// These messages are queued on the main looper and handled only after this method
			// returns, in the order sent: show dialog, refresh list, dismiss dialog.
			mHandler.sendEmptyMessage(STARTADDRULE);
			int[] value = new int[len];
			for (int i = 0; i < quandoa_editStr.length(); i++) {
				// Each character becomes its digit value by subtracting '0'. The collection uses
				// these values as indexes into tables of size 10, so the typed text must hold only
				// the digits 0–9.
				value[i] = quandoa_editStr.charAt(i) - '0';
			}
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(selectItemPosition);
			item.setValue(value);
			// keep the rule list sorted by position
			int index = 0;
			// The new rule goes before the first rule whose position is not smaller, so among
			// equal positions it comes first. For example, positions [0,5,5,8] plus a new 5 give
			// index 1.
			while (index < mRuleList.size()
					&& mRuleList.get(index).getPosition() < selectItemPosition) {
				index++;
			}
			mRuleList.add(index, item);
			// Marks the new row so the adapter paints it yellow.
			mQuandaoAdapter.setInsertIndex(index);
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("请输入大于或等于");
			builder.append(minSelectCount[selectItemPosition]);
			builder.append("个数字，然后添加！");
			LotteryUtil.popInfoDialog(this, builder.toString());
		}

	}

	private void onEditorClick() {
		// Flips between delete mode and normal mode. The button text shows what the next tap will
		// do, and the refresh shows or hides the delete icons.
		editable = !editable;
		mQuandaoAdapter.setEditable(editable);

		Button editor = (Button) findViewById(R.id.editor_bt);
		if (editable == true) {
			editor.setText(R.string.done);
		} else {
			editor.setText(R.string.delete);
		}
		mQuandaoAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds and computes the same collection as calCollection, but returns it to the caller
	 * instead of publishing results or opening a screen.
	 */
	public ADGenNumQuanDaoCollection calCollectionToMain() {
		ADGenNumQuanDaoCollection quandaoCollection = new ADGenNumQuanDaoCollection(
				mRuleList);
		int selectItemPosition = spinner_join.getSelectedItemPosition();
		boolean join = joinValueArray[selectItemPosition];
		quandaoCollection.calColletion(join);
		return quandaoCollection;
	}

	/**
	 * Runs on the Task's background thread. It computes the collection with the join flag, stores
	 * the count and text in static fields of GenNumberResultActivity, then asks the main thread to
	 * open that screen.
	 */
	private void calCollection() {
		ADGenNumQuanDaoCollection quandaoCollection = new ADGenNumQuanDaoCollection(
				mRuleList);
		int selectItemPosition = spinner_join.getSelectedItemPosition();
		boolean join = joinValueArray[selectItemPosition];
		quandaoCollection.calColletion(join);
		GenNumberResultActivity.setResultCount(quandaoCollection
				.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(quandaoCollection
				.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Created during construction on the main thread, so its messages are handled there. This lets
	 * Task's background work safely request dialog and list changes.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumQuanDaoActivity.this,
						"添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumQuanDaoActivity.this,
						getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// A task cancelled by onDestroy must not open the result screen for a finished
				// activity.
				if (task != null && task.isCancelled())
					break;
				Intent intent = new Intent(ADGenNumQuanDaoActivity.this,
						GenNumberResultActivity.class);
				startActivity(intent);
				break;
			case UPDATERULELIST:
				mQuandao_editText.setText("");
				mQuandaoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message codes for mHandler; each value must stay distinct.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	static final int UPDATERULELIST = 3;

	/**
	 * Shows a loading dialog before starting, computes off the main thread, and dismisses the
	 * dialog afterwards. If cancelled, onPostExecute is skipped.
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
	 * Position codes stored in ADGenNumRuleItem and switched on by ADGenNumQuanDaoCollection. The
	 * letters name the places a rule fixes, and the values index positionArray, minSelectCount and
	 * positionValueArray.
	 */
	static final int AB = 5;
	static final int AC = 6;
	static final int AD = 7;
	static final int BC = 8;
	static final int BD = 9;
	static final int CD = 10;

	static final int ABCD = 0;
	static final int ABC = 1;
	static final int ABD = 2;
	static final int ACD = 3;
	static final int BCD = 4;

	static final String[] positionArray = { "千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)",
			"千十个(ACD)", "百十个(BCD)", "千百(AB)", "千十(AC)", "千个(AD)", "百十(BC)",
			"百个(BD)", "十个(CD)" };
	/**
	 * The minimum digit count for each position code equals the number of places it fixes: 4 for
	 * ABCD, 3 for the three-place codes, 2 for the two-place codes. This guarantees enough
	 * distinct entries to fill every fixed place.
	 */
	static final int[] minSelectCount = { 4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2 };

	static final int[] positionValueArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
}
