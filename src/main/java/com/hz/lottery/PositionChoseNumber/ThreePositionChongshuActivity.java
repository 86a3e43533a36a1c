/*
 * Builds rules about how many times a chosen digit appears (重数) in selected positions of a
 * three-position number, then generates the numbers that match. The position, join, type and digit
 * spinners plus the count toggle buttons feed onAddClick, which builds one PositionGenNumRuleItem
 * and inserts it into mRuleList in sorted order; the two preset buttons instead replace the whole
 * list with ten rules. Generation runs in Task, which builds a
 * ThreePositionGenNumChongshuCollection from mRuleList and the join mode, stores the result in
 * GenNumberResultActivity's static setters and posts SHOWGENRESULT. mHandler serialises
 * loading-dialog, list-refresh and navigation work on the thread that created it, and any spinner
 * change clears the count selection.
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

public class ThreePositionChongshuActivity extends Activity implements
		View.OnClickListener {

	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;// 重数类型
	private Spinner spinner_digital;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList=new ArrayList<String>();//重数类型中文列表
	private ArrayList<String> digitalList=new ArrayList<String>();
	/**
	 * Rule list shared by reference with mChongshuAdapter, so every change here must be followed
	 * by notifyDataSetChanged through UPDATERULELIST.
	 */
	private List<PositionGenNumRuleItem> mRuleList;
	private ListView mRuleListView;
	private ThreePositionGenNumChongshuAdapter mChongshuAdapter;
	private boolean editable = false;
	private static ThreePositionChongshuActivity instance = null;
	// 位置
	final static int ABC = 0;
	final static int AB = 1;
	final static int AC = 2;
	final static int BC = 3;
	final static String[] positionArray = { "ABC", "AB", "AC", "BC" };
	final static int[] positionValueArray = {
			ABC, AB, AC, BC
	};
	// 组合关系
	final static boolean union = true;
	final static boolean intersection = false;
	private final static String[] joinArray={"同时满足","至少满足一条"};
	/**
	 * Indexed by the join spinner position: index 0 (同时满足) maps to intersection (false) and index
	 * 1 maps to union (true).
	 */
	private final static boolean[] joinValueArray={
		intersection,union
	};
	final static int[] minSelectCount = { 3, 2, 2, 2 };// 最少选择数字数量，包括起始位3个
	/**
	 * Indexed by the position spinner index, which equals the position value because
	 * positionValueArray is the identity; only ABC allows three counts, which is what shows the
	 * fourth count button.
	 */
	final static int[] maxSelectCount = { 3, 2, 2, 2 };//最大选择数字数量，包括起始位3个

	// 重数类型
	final static int ALL = 0;
	final static int ABCX = 1;
	final static int ABXC = 2;
	final static int AXBC = 3;
	final static int XABC = 4;
	public final static String[] typeArray={
		"所有类型","ABCX型","ABXC型","AXBC型","XABC型"
	};
	private final static int[] typeValueArray={
		ALL,ABCX,ABXC,AXBC,XABC
	};
	//数字
	private final static String[] digitalArray={
			"0","1","2","3","4","5","6","7","8","9"
	};
	private final static int[] digitalValueArray={
			0,1,2,3,4,5,6,7,8,9
	};

	/**
	 * One flag per count button, indexed by the button tag modulo 10; cleared by
	 * resetNumberlayoutSelect.
	 */
	private boolean[] mNumbersSelect = new boolean[10];

	// Handler 消息
	final static int STARTADDRULE = 1;
	final static int ENDADDRULE = 2;
	final static int UPDATERULELIST = 3;

	final static int STARTCALNUMBERS = 4;
	final static int ENDCALNUMBERS = 5;
	final static int SHOWGENRESULT = 6;

	/**
	 * Returns false both before init creates the list and when every rule has been removed.
	 */
	public boolean hasCondition() {
		if (mRuleList != null) {
			return mRuleList.size() > 0;
		}
		return false;
	}

	/**
	 * Each newly constructed activity replaces the static reference, so currentInstance returns
	 * the most recently created one, or null once that one is destroyed.
	 */
	public ThreePositionChongshuActivity() {
		instance = this;
	}

	public static ThreePositionChongshuActivity currentInstance() {
		return instance;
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
		// Cancelling stops calCollection from publishing a result if it finishes after this point;
		// the pending SHOWGENRESULT is removed so no result screen opens from a destroyed
		// activity.
		if (task != null) {
			task.cancel(true);
			LotteryUtil.dismissLoadingDialog();
		}
		mHandler.removeMessages(SHOWGENRESULT);
		// Only clears the static reference if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	private void prepareView() {

		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type=(Spinner)findViewById(R.id.spinner_type);
		spinner_digital=(Spinner)findViewById(R.id.spinner_digital);

		findViewById(R.id.rlayout10).setOnClickListener(this);
		findViewById(R.id.rlayout11).setOnClickListener(this);
		findViewById(R.id.rlayout12).setOnClickListener(this);
		findViewById(R.id.rlayout13).setOnClickListener(this);

		((Button) findViewById(R.id.add)).setOnClickListener(this);
		((Button) this.findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button) this.findViewById(R.id.gennumchongshu)).setOnClickListener(this);
		((Button) this.findViewById(R.id.add_shuangchong_bt)).setOnClickListener(this);
		((Button) this.findViewById(R.id.add_noshuangchong_bt)).setOnClickListener(this);
		mRuleListView = (ListView) this.findViewById(R.id.rule_list);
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

		for(int i=0;i<typeArray.length;i++){
			typeList.add(typeArray[i]);
		}
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);
		for(int i=0;i<digitalArray.length;i++){
			digitalList.add(digitalArray[i]);
		}
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,digitalList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_digital.setAdapter(adapter);

		spinner_position.setSelection(0);//第1个
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);//所有类型
		spinner_digital.setSelection(0);//数字 0

		initSpinner();
		mRuleList = new ArrayList<PositionGenNumRuleItem>();
		mChongshuAdapter = new ThreePositionGenNumChongshuAdapter(
				this.getLayoutInflater(), mRuleList);
		mChongshuAdapter.setEditable(false);
		mRuleListView.setAdapter(mChongshuAdapter);
	}

	/**
	 * All three listeners reset the count buttons, so a count chosen for one position or digit is
	 * never carried over to another.
	 */
	private void initSpinner() {
		spinner_position
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						resetNumberlayoutSelect();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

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
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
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
			numberlayoutSelect(v);
			break;
		case R.id.add:
			onAddClick();
			break;
		case R.id.editor_bt:
			onEditorClick();
			break;
		case R.id.gennumchongshu:
			onGenNumChongshuBtClick();
			break;
		case R.id.add_shuangchong_bt:
			onAddChongshubtClick();
			break;
        case R.id.add_noshuangchong_bt:
        	onAddNoChongshubtClick();
        	break;
		default:
			break;
		}
	}

	/**
	 * Replaces every rule with ten presets, one per digit 0-9; for position ABC (valueCount 3)
	 * each value is {digit, 2, 3}, for AB/AC/BC (valueCount 2) it is {digit, 2}.
	 */
	private void onAddChongshubtClick() {
		mRuleList.clear();//清空以前的双重
		mHandler.sendEmptyMessage(STARTADDRULE);//popLoading
		int type=typeValueArray[spinner_type.getSelectedItemPosition()];
		int position=positionValueArray[spinner_position.getSelectedItemPosition()];
		int valueCount=maxSelectCount[position];//数组长度
		for(int i=0;i<10;i++){
			int[] value=new int[valueCount];
			value[0]=i;
			int count=1;//当前index++
			for(int j=2;j<=valueCount;j++){
				value[count++]=j;
			}
			PositionGenNumRuleItem item=new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(value);
			mRuleList.add(item);
		}
		// Union join so a number qualifies when any one digit's rule holds.
		spinner_join.setSelection(1);//改至少满足一条
		// These messages and STARTADDRULE are handled only after this method returns, in the order
		// sent, so the dialog opens and closes around the list refresh.
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}
	/**
	 * Presets ten rules whose value is {digit, 0, 1} for whatever position is selected, joined by
	 * intersection so every digit's rule must hold.
	 */
	private void onAddNoChongshubtClick() {
		mRuleList.clear();
		mHandler.sendEmptyMessage(STARTADDRULE);//popLoading
		int type=typeValueArray[spinner_type.getSelectedItemPosition()];
		int position=positionValueArray[spinner_position.getSelectedItemPosition()];

		for(int i=0;i<10;i++){
			int[] value=new int[3];
			value[0]=i;
			value[1]=0;
			value[2]=1;
			PositionGenNumRuleItem item=new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(value);
			mRuleList.add(item);
		}
		spinner_join.setSelection(0);//改同时满足
		mHandler.sendEmptyMessage(UPDATERULELIST);
		mHandler.sendEmptyMessage(ENDADDRULE);
	}

	/**
	 * Needs at least one rule; generation itself runs off the main thread in Task.
	 */
	private void onGenNumChongshuBtClick() {
		if (mRuleList != null && mRuleList.size() > 0) {
			task = new Task();
			task.execute();
		} else {
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}

	/**
	 * Builds one rule from the selected digit and the selected counts; rejects no selection and a
	 * selection of every visible button, e.g. four counts for ABC (max 3 + 1) or three for AB.
	 */
	private void onAddClick() {
		int count = 0;
		for (int i = 0; i < mNumbersSelect.length; i++) {
			if (mNumbersSelect[i]) {
				count++;
			}
		}
		int position=positionValueArray[spinner_position.getSelectedItemPosition()];
		if (count == 0) {
			LotteryUtil.popInfoDialog(this, "请选择出现的次数，然后添加！");

		} else if (count == maxSelectCount[spinner_position.getSelectedItemPosition()] + 1) {
			LotteryUtil.popInfoDialog(this, "全部选择没有意义，请重新选择后添加！");
		} else {
			mHandler.sendEmptyMessage(STARTADDRULE);
			int type=typeValueArray[spinner_type.getSelectedItemPosition()];
			// value[0] is the digit, followed by the chosen counts in ascending order; e.g. digit
			// 7 with counts 0 and 2 gives {7, 0, 2}.
			int[] value = new int[count+1];
			//先添加被重数的数字
			int digital=digitalValueArray[spinner_digital.getSelectedItemPosition()];
			value[0]=digital;
			int j=0;//当前选择的次数的个数
			for (int i = 0; i < mNumbersSelect.length; i++) {
				if (mNumbersSelect[i]) {
					//存入选择的数字次数
					value[j+1]=i;
					j++;
				}
			}
			PositionGenNumRuleItem item = new PositionGenNumRuleItem();
			item.setType(type);
			item.setPosition(position);
			item.setValue(value);
			//先按类型，再按位数。排序插入ArrayList
			int insertIndex=0;//插入值得下标
			for(int k=0;k<mRuleList.size();k++){
				PositionGenNumRuleItem temp=mRuleList.get(k);
				//先按ABC到AXBC的类型排序，即type
			  int returnInt=temp.getType()*10+temp.getPosition();//这一项的大小
				int addInItem= type *10+position;//当前插入元素大小

				if(returnInt>=addInItem){
					//正式插入的代码
					insertIndex=k;//记住需要插入的位置，然后break跳出循环
					break;
				}
				if (k==mRuleList.size()-1) {
					insertIndex=k+1;//放到最后一个
				}
			}

			mRuleList.add(insertIndex, item);
			// Lets the adapter scroll to the newly inserted row.
			mChongshuAdapter.setInsertIndex(insertIndex);//设置需要滚动的index
			mHandler.sendEmptyMessage(UPDATERULELIST);
			mHandler.sendEmptyMessage(ENDADDRULE);// 关闭loadingDialog

		}
	}

	/**
	 * Toggles delete mode in the adapter and flips the button label between done and delete.
	 */
	private void onEditorClick() {
		editable = !editable;
		mChongshuAdapter.setEditable(editable);
		Button bt = (Button) this.findViewById(R.id.editor_bt);
		if (editable) {
			bt.setText(R.string.done);
		} else {
			bt.setText(R.string.delete);
		}
		mChongshuAdapter.notifyDataSetChanged();

	}

	private void numberlayoutSelect(View v) {
		// Tag must be a numeric string; modulo 10 maps it onto a slot of mNumbersSelect.
		int selectIndex = Integer.valueOf((String)v.getTag())%10;
		// The red background marks a selected count; selecting again restores the unselected
		// drawable.
		if (mNumbersSelect[selectIndex]) {
			v.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[selectIndex] = false;
		} else {
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[selectIndex] = true;
		}
	}

	// 清除次数选择，并按所选位置显示次数按钮
	private void resetNumberlayoutSelect() {
		for (int i = 0; i < mNumbersSelect.length; i++) {
			mNumbersSelect[i] = false;
		}
		// Only ABC has a max above 2, so the fourth count button is shown only for it and hidden
		// for two-position choices.
		int count = maxSelectCount[spinner_position.getSelectedItemPosition()];
		this.findViewById(R.id.rlayout10).setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		this.findViewById(R.id.rlayout11).setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		this.findViewById(R.id.rlayout12).setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		if (count > 2) {
			View layout = this.findViewById(R.id.rlayout13);
			layout.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
		} else {
			this.findViewById(R.id.rlayout13).setVisibility(View.GONE);
		}
	}

	private Task task;

	/**
	 * onPreExecute and onPostExecute open and close the generating dialog through mHandler;
	 * navigation to the result screen is posted separately from calCollection.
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
	 * Runs the same calculation on the calling thread and returns the collection instead of
	 * publishing it to GenNumberResultActivity; it reads the join spinner, so it needs the views
	 * created in onCreate.
	 */
	public ThreePositionGenNumCollectionBase calCollectionToMain() {
		ThreePositionGenNumChongshuCollection coll = new ThreePositionGenNumChongshuCollection(
				mRuleList);
		coll.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return coll;
	}

	/**
	 * Runs on the background thread; the cancellation check comes after the calculation so a
	 * cancelled task leaves the result statics untouched.
	 */
	private void calCollection() {
		ThreePositionGenNumChongshuCollection coll = new ThreePositionGenNumChongshuCollection(
				mRuleList);
		coll.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		if (task != null && task.isCancelled()) {
			return;
		}
		// The result activity reads these statics, so they must be set before SHOWGENRESULT is
		// posted.
		GenNumberResultActivity.setResultCount(coll.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(coll.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	/**
	 * Created with the activity, so the messages posted from calCollection on the background
	 * thread are handled on the thread that constructed the activity, where views and dialogs can
	 * be touched.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTADDRULE:
				LotteryUtil.popLoadingDialog(ThreePositionChongshuActivity.this, "添加重数条件", "正在添加重数条件中。。。");
				break;
			case ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case UPDATERULELIST:
				// Clears the count buttons after any list change so the next rule starts from an
				// empty selection.
				resetNumberlayoutSelect();
				mChongshuAdapter.notifyDataSetChanged();
				break;
			case STARTCALNUMBERS:
				LotteryUtil.popLoadingDialog(ThreePositionChongshuActivity.this, getTitle().toString(),"正在生成号码。。。");
				break;
			case ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case SHOWGENRESULT:
				// Opens the result screen, which reads the values calCollection stored in its
				// static fields.
				Intent intent2 = new Intent(ThreePositionChongshuActivity.this, GenNumberResultActivity.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		};
	};

}
