/*
 * Lets the user build a list of digit rules and then generate numbers from them. Tapping the ten
 * digit cells toggles mNumbersSelect. The add button turns the toggled digits and the chosen
 * position group into an ADGenNumRuleItem, inserted into mRuleList in position order. The shared
 * ADGenNumZuheAdapter displays that list and can delete from it. The generate button runs Task,
 * whose background step hands mRuleList and the chosen join mode to ADGenNumZuheCollection, stores
 * the results in static setters of GenNumberResultActivity, then opens that screen. Dialogs and
 * list refreshes go through mHandler messages.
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

public class ADGenNumZuheActivity extends Activity implements View.OnClickListener {
	/**
	 * Each constructor call sets this, so it points to the most recently constructed instance;
	 * currentInstance returns null before any construction.
	 */
	private static ADGenNumZuheActivity instance = null;
	
	private Spinner spinner_position;
	private Spinner spinner_join;
	private ArrayAdapter<String> adapter;
	/**
	 * Spinner labels; each index equals the group constant of the same name below, which is what
	 * ADGenNumRuleItem stores and the adapter reads back for display.
	 */
	static final String[] positionArray = new String[] { "千百十个(ABCD)", "千百十(ABC)", "千百个(ABD)",
		"千十个(ACD)", "百十个(BCD)", "千百(AB)", "千十(AC)", "千个(AD)", "百十(BC)", "百个(BD)", "十个(CD)" };
	static final int ABCD = 0, ABC = 1, ABD = 2, ACD = 3, BCD = 4, AB = 5, AC = 6, AD = 7, BC = 8, BD = 9, CD = 10;
	/**
	 * The fewest selected digits a rule for each group needs, indexed by group constant: ABCD
	 * needs 4, three-letter groups need 3, two-letter groups need 2.
	 */
	static final int[] minSelectCount = new int[] { 4, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2 };
	/**
	 * Maps spinner index to group constant; as listed it is the identity, so spinner position 6
	 * gives AC = 6.
	 */
	static final int[] positionValueArray = new int[] { ABCD, ABC, ABD, ACD, BCD, AB, AC, AD, BC, BD, CD };
	private ArrayList<String> positionList = new ArrayList<String>();

	static final boolean union = true;
	static final boolean intersection = false;
	private static final String[] joinArray = new String[] { "同时满足", "至少满足一条" };
	/**
	 * Indexed by spinner_join position: entry 0 gives intersection (false) and entry 1 gives union
	 * (true); this boolean is what calColletion receives.
	 */
	private static final boolean[] joinValueArray = new boolean[] { intersection, union };
	private ArrayList<String> joinList = new ArrayList<String>();
	
	private List<ADGenNumRuleItem> mRuleList;
	private ListView mRuleListView;
	private ADGenNumZuheAdapter mZuheAdapter;
	private Task task;
	private boolean editable  = false;
	/**
	 * One flag per digit 0 to 9, toggled by numberlayoutSelect and cleared by
	 * resetNumberlayoutSelect.
	 */
	private boolean[] mNumbersSelect = new boolean[10];
	// 数据添加和编辑
	static final int STARTADDRULE = 1, ENDADDRULE = 2, UPDATERULELIST = 3;
	// 计算组合的状态
	static final int STARTCALNUMBERS = 4, ENDCALNUMBERS = 5,SHOWGENRESULT = 6;
	/**
	 * Created with the activity on the main thread, so work posted here from the background thread
	 * (SHOWGENRESULT) runs on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ADGenNumZuheActivity.this, "添加组合条件", "正在添加组合条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			// Clearing the digit selection after each add means the next rule starts from an empty
			// choice.
			case UPDATERULELIST:
				resetNumberlayoutSelect();
				mZuheAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ADGenNumZuheActivity.this, getTitle().toString(), "正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Skips opening the result screen once the task has been cancelled, which
				// onDestroy does.
				if (task != null && task.isCancelled())
					break;
				Intent gennumResult = new Intent(
						ADGenNumZuheActivity.this,
						GenNumberResultActivity.class);
				startActivity(gennumResult);
				break;
			}
		}
	};
	/**
	 * 自定义单例模式
	 * */
	public ADGenNumZuheActivity() {
		instance = this;
	}
	public static ADGenNumZuheActivity currentInstance(){
		return instance;
	}
	/**
	 * True only when at least one rule exists; false also before init has created the list.
	 */
	public boolean hasCondition(){
		if(mRuleList != null && mRuleList.size() >0)
			return  true;
		return false;
	}
	/**
	 * 第二页面
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adgennum_pagetwo);
		prepareView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling makes a later SHOWGENRESULT skip opening the result screen after this
		// activity is gone.
		if (task != null) {
			task.cancel(true);
		}
	}

	private void prepareView() {
		spinner_position = (Spinner) this.findViewById(R.id.spinner_position);
		spinner_join = (Spinner) this.findViewById(R.id.spinner_join);
		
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
		((Button) this.findViewById(com.umeng.comm.ui.R.id.add))
				.setOnClickListener(this);
		((Button) this.findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) this.findViewById(R.id.gennumzuhe)).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}

	private void init() {

		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(ADGenNumZuheActivity.this,
				android.R.layout.simple_spinner_item, positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);

		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(ADGenNumZuheActivity.this,
				android.R.layout.simple_spinner_item, joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		
		initSpinner();
		
		
		// The adapter keeps this same list object, so adds here and deletes in the adapter both
		// act on mRuleList.
		mRuleList = new ArrayList<ADGenNumRuleItem>();
		mZuheAdapter = new ADGenNumZuheAdapter(this.getLayoutInflater(),
				mRuleList);
		mZuheAdapter.setEditable(false);
		mRuleListView.setAdapter(mZuheAdapter);
	}

	private void initSpinner() {
		// 切换位置时清空已选数字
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
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Handled before the switch, which only covers ids from this app's R class.
		if (id == com.umeng.comm.ui.R.id.add) {
			this.onAddClick();
			return;
		}
		switch (id) {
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
			this.numberlayoutSelect(v);
			break;
		case R.id.editor_bt:
			this.onEditorClick();
			break;
		case R.id.gennumzuhe:
			this.onGenNumZuheBtClick();
			break;
		default:
			break;
		}
	}

	private void onGenNumZuheBtClick() {
		// Generating with no rules shows a dialog instead of starting Task.
		if (null == mRuleList || mRuleList.size() <= 0) {
			LotteryUtil.popInfoDialog(ADGenNumZuheActivity.this, "请添加条件！");
			return;
		}
		task = new Task();
		task.execute();
	}

	private void onAddClick() {

		/** 所选数字数量 **/
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				count++;
			}
		}

		// Group constant for the spinner choice, used to index minSelectCount and stored in the
		// rule.
		int position = positionValueArray[spinner_position
				.getSelectedItemPosition()];
		/** 判断是否合格　比如：千百十(ABC)中ABC各位最少选择条件个数 minSelectCount[ABC] = 3 **/
		if (count >= minSelectCount[position]) {
			mHandler.sendEmptyMessage(STARTADDRULE);
			// Digits are copied in ascending order; for example, flags set at 2, 5 and 7 give the
			// value {2, 5, 7}.
			int[] value = new int[count];
			int k = 0;
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					value[k] = i;
					k++;
				}
			}
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(position);
			item.setValue(value);

			// Finds the first rule whose position is not smaller, which keeps the list sorted by
			// group. A new rule whose group already exists goes before the existing ones; for
			// example, with positions [1, 5, 5], a new 5 is inserted at index 1.
			int insyI = 0;
			while ((insyI < mRuleList.size())) {
				if (mRuleList.get(insyI).getPosition() < position) {
					insyI++;
				} else {
					break;
				}
			}
			mRuleList.add(insyI, item);
			
			// Tells the adapter which row to highlight as the newest.
			mZuheAdapter.setInsertIndex(insyI);

			// These queued messages run after this method returns, in order: the list refresh with
			// selection reset, then closing the dialog opened by STARTADDRULE.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);
		} else {
			// Too few digits for the chosen group; for example, ABC with only two digits selected
			// shows the required count of 3.
			LotteryUtil.popInfoDialog(ADGenNumZuheActivity.this, "请选择大于或等于"
					+ minSelectCount[position] +"个数字，然后添加！");
			return;
		}

	}

	private void onEditorClick() {
		// Flips delete mode. The adapter shows or hides the delete icons, and the button label
		// switches between done and delete.
		editable = !editable;
		mZuheAdapter.setEditable(editable);
		Button editorButton = (Button) findViewById(R.id.editor_bt);
		if (editable) {
			editorButton.setText(R.string.done);
		} else {
			editorButton.setText(R.string.delete);
		}
		mZuheAdapter.notifyDataSetChanged();
	}

	private void numberlayoutSelect(View view) {

		// 点击界面改变背景
		String s = (String) view.getTag();
		// The tag must be a number string; its last digit selects the flag, so tag "13" toggles
		// digit 3. Tapping twice restores the unselected background.
		int i = Integer.valueOf(s) % 10;
		if (mNumbersSelect[i] == true) {
			view.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[i] = false;
		} else {
			view.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[i] = true;
		}
	}

	private void resetNumberlayoutSelect() {

		// Clears every flag and resets all ten cells to the unselected background; called after an
		// add and whenever the position group changes.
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
	 * onPreExecute and onPostExecute run on the main thread and open and close the loading dialog
	 * around the calculation that doInBackground runs off it.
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
	public ADGenNumCollectionBase calCollectionToMain(){
		// Same calculation as calCollection, but it runs on the caller's thread and returns the
		// collection instead of publishing it.
		ADGenNumZuheCollection mCollection = new ADGenNumZuheCollection(
				mRuleList);

		mCollection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);
		return mCollection;
	}
	private void calCollection() {

		ADGenNumZuheCollection mCollection = new ADGenNumZuheCollection(
				mRuleList);

		// The spinner position chosen at run time decides intersection or union for all rules.
		mCollection.calColletion(joinValueArray[spinner_join
				.getSelectedItemPosition()]);

		// Results are passed through static setters, so the Intent sent on SHOWGENRESULT carries
		// no extras.
		GenNumberResultActivity.setResultCount(mCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(mCollection.genCollectionToString());

		// Posted from the background thread so the handler starts the result activity on the main
		// thread.
		mHandler.sendEmptyMessage(SHOWGENRESULT);

	}

}
