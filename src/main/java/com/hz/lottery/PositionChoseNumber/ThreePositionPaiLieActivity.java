/*
 * Lets the user build a list of position rules for generating three-position numbers, then turns
 * them into a number collection. Ten tappable layouts toggle the digits 0–9 in mNumbersSelect, and
 * the position and type spinners qualify them. The add button turns these into a
 * PositionGenNumRuleItem and inserts it into mRuleList, a list shared with the list adapter. The
 * generate button starts a Task that builds the collection on a background thread, joining the
 * rules by the join spinner, and stores the results in GenNumberResultActivity's static setters.
 * Handler messages then show and hide loading dialogs and open the result screen on the main
 * thread.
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

public class ThreePositionPaiLieActivity extends Activity implements View.OnClickListener {

	/**
	 * Indices match the A, B and C constants and positionValueArray, so a spinner index is used
	 * directly as the position value.
	 */
	public static final String[] positionArray = new String[] { "A位", "B位", "C位" };
	static final int ALL = 0;
	static final int A = 0;
	static final int B = 1;
	static final int C = 2;

	/**
	 * Index 0 is the all-types entry; indices 1–4 match the ABCX..XABC constants, and
	 * typeValueArray maps each index to itself.
	 */
	public static final String[] typeArray = new String[] { "所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型" };

	static final int ABCX = 1;
	static final int ABXC = 2;
	static final int AXBC = 3;
	static final int XABC = 4;

	/**
	 * Set by the constructor, so currentInstance returns the most recently constructed activity,
	 * or null before any is created.
	 */
	private static ThreePositionPaiLieActivity instance = null;
	public static ThreePositionPaiLieActivity currentInstance() {
		return instance;
	}
	
	/**
	 * Null-safe, so this returns false both before init creates the list and while it is empty.
	 */
	public boolean hasCondition(){
		if(mRuleList != null && mRuleList.size() > 0){
			return true;
		}
		return false;
	}

	public ThreePositionPaiLieActivity() {
		instance = this;
	}

	private static final int[] positionValueArray = new int[] { 0, 1, 2 };
	/**
	 * The join flag handed to calColletion: false pairs with "同时满足" (all rules at once), true with
	 * "至少满足一条" (at least one rule).
	 */
	static final boolean intersection = false;
	static final boolean union = true;
	private static final String[] joinArray = new String[] { "同时满足", "至少满足一条" };
	private static final int[] typeValueArray = new int[] { 0, 1, 2, 3, 4 };
	/**
	 * Same order as joinArray, so the join spinner's index selects the flag directly.
	 */
	private static final boolean[] joinValueArray = new boolean[] { intersection, union };

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;

	/**
	 * One field reused for all three spinner adapters; each spinner keeps its own adapter
	 * instance.
	 */
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pageone);

		// Must run before init, which dereferences the spinner fields and mRuleListView set here.
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a running generation so its SHOWGENRESULT is ignored, and closes the dialog that
		// onPreExecute opened.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);

		// The ten digit layouts; numberlayoutSelect derives each digit from the view's tag, not
		// from these ids.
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
		((Button) findViewById(R.id.gennumpailie)).setOnClickListener(this);

		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {
		for (int i = 0; i < positionArray.length; i++)
			positionList.add(positionArray[i]);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++)
			joinList.add(joinArray[i]);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for (int i = 0; i < typeArray.length; i++)
			typeList.add(typeArray[i]);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);

		// Listeners are attached after the selections are set; from then on, changing position or
		// type clears any digits already picked.
		initSpinner();

		// The adapter holds this same list, so insertions show after notifyDataSetChanged without
		// passing the list again.
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mPailieAdapter = new ThreePositoinGenNumPailieAdapter(getLayoutInflater(), mRuleList);
		// Starts in non-edit mode; onEditorClick toggles it.
		mPailieAdapter.setEditable(editable);
		mRuleListView.setAdapter(mPailieAdapter);
	}

	private void initSpinner() {
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetNumberlayoutSelect();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
		case R.id.gennumpailie:
			onGenNumPailieBtClick();
			break;
		default:
			break;
		}

	}
	
	private void onGenNumPailieBtClick(){
		// Refuses to generate with no rules and shows a prompt instead.
		if(mRuleList == null || mRuleList.size() <= 0){
			LotteryUtil.popInfoDialog(this, "请添加条件！");
			return;
		}
		// A fresh Task is needed on every click because an AsyncTask instance can execute only
		// once.
		task = new Task();
		task.execute();
	}

	private void onAddClick() {
		// Counts the picked digits first so value can be sized exactly.
		int numberSelectCount = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i])
				numberSelectCount++;
		}
		if (numberSelectCount > 0) {
			// The messages are only queued here and are handled after this method returns, in
			// order: show dialog, refresh list, dismiss dialog.
			mHandler.sendEmptyMessage(STARTADDRULE);

			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int position = positionValueArray[spinner_position.getSelectedItemPosition()];
			int[] value = new int[numberSelectCount];
			int valueIndex = 0;
			// 拼成规则
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					value[valueIndex] = i;
					valueIndex++;
				}
			}

			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);// 位置字符串0，1，2，位置下标0，1，2
			item.setValue(value);

			// 按 类型*10+位置 的顺序插入规则
			int index = 0;
			// Stops at the first rule whose key (type*10+position) is not below the new key, so
			// the list stays sorted and a new rule goes ahead of equal keys. Example: keys 10, 21,
			// 30 and type 2 with position 0 (key 20) stop at index 1. Positions stay below 10, so
			// the key never mixes types.
			for (index = 0; index < mRuleList.size(); index++) {
				PositionGenNumRuleItem iteantemp = mRuleList.get(index);
				if ((iteantemp.getType() * 10 + iteantemp.getPosition()) < type * 10 + position);
				else {
					break;
				}
			}

			mRuleList.add(index, item);
			// Gives the adapter the row where the rule landed, before the list refresh.
			mPailieAdapter.setInsertIndex(index);
			mHandler.sendEmptyMessage(UPDATERULELIST);

			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
		}
	}

	private void onEditorClick() {
		// Toggles delete mode; the button reads "done" while editing and "delete" otherwise.
		editable = !editable;
		mPailieAdapter.setEditable(editable);

		Button editor_bt = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			editor_bt.setText(R.string.done);
		} else {
			editor_bt.setText(R.string.delete);
		}

		mPailieAdapter.notifyDataSetChanged();
	}

	private boolean editable = false;
	private ListView mRuleListView;
	private ThreePositoinGenNumPailieAdapter mPailieAdapter;
	private List<PositionGenNumRuleItem> mRuleList;

	/**
	 * One flag per digit 0–9, indexed by the digit.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	private void numberlayoutSelect(View v) {
		// The tag must parse as an integer, or Integer.valueOf throws; the remainder by 10 is the
		// digit, e.g. a tag of 13 gives 3.
		int numNotMultiple = Integer.valueOf((String) v.getTag()) % 10;
		if (mNumbersSelect[numNotMultiple]) {
			/** 恢复 */
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[numNotMultiple] = false;
		} else {
			/** 选中 */
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[numNotMultiple] = true;
		}
	}

	/**
	 * 恢复下
	 */
	private void resetNumberlayoutSelect() {
		// Clears every digit flag and restores all ten backgrounds, so the flags and visuals stay
		// in step.
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		findViewById(R.id.rlayout10).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout11).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout12).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout13).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout14).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout15).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout16).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout17).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout18).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
		findViewById(R.id.rlayout19).setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
	}
	
	/**
	 * Builds the same collection as calCollection but returns it to the caller instead of
	 * publishing it, and runs on the caller's thread.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		ThreePositionGenNumPailieCollection collection = new ThreePositionGenNumPailieCollection(mRuleList);
		int collectionindex = spinner_join.getSelectedItemPosition();
		boolean collectionflag = joinValueArray[collectionindex];

		collection.calColletion(collectionflag);

		return collection;
	}

	/**
	 * Runs on the background thread from doInBackground; it only hands results to the UI through
	 * static setters and a Handler message.
	 */
	private void calCollection() {
		ThreePositionGenNumPailieCollection collection = new ThreePositionGenNumPailieCollection(mRuleList);
		int collectionindex = spinner_join.getSelectedItemPosition();
		boolean collectionflag = joinValueArray[collectionindex];

		collection.calColletion(collectionflag);

		GenNumberResultActivity.setResultCount(collection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());

		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Message codes for mHandler; each one is handled on the main thread.
	 */
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there even for messages sent from the background task.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionPaiLieActivity.this, "添加排列条件", "正在添加排列条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mPailieAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionPaiLieActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Skips opening results when onDestroy has cancelled the task.
				if (task != null && task.isCancelled()) {
					break;
				}
				Intent intent = new Intent(ThreePositionPaiLieActivity.this, GenNumberResultActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	};

	private Task task = null;

	private class Task extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground; the loading dialog appears once the
			// message is handled.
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
			// SHOWGENRESULT was queued during doInBackground, before this message, so the result
			// screen is started before the dialog is dismissed.
			mHandler.sendEmptyMessage(ENDCALNUMBERS);
		}

	}

}
