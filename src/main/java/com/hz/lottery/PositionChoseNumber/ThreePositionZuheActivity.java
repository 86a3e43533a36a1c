/*
 * Lets the user build a list of three-position digit rules and then generate the numbers that
 * satisfy them. Tapping the ten digit tiles toggles slots in mNumbersSelect. The add button turns
 * the selected digits, plus the chosen type and position, into a PositionGenNumRuleItem and
 * inserts it into mRuleList in sorted order. The generate button runs a background Task that
 * builds a ThreePositionGenNumZuheCollection from mRuleList and the chosen join mode, stores the
 * count and text in GenNumberResultActivity's static setters, then posts SHOWGENRESULT. Dialogs,
 * list refreshes and navigation all go through mHandler messages, and a static field keeps the
 * latest constructed instance for outside callers.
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

/** 三位置组合生成 */
public class ThreePositionZuheActivity extends Activity implements
		View.OnClickListener {
	    
	//位置  生成位移=下标   |   最小选号数量=数组对应值
	static final String positionArray[] = {"ABC","AB","AC","BC"};
	/**
	 * Indexed by position index: ABC needs at least 3 selected digits, and each two-position
	 * choice (AB, AC, BC) needs at least 2.
	 */
	static final int minSelectCount[] = { 3,2,2,2 };
	
	// 当前界面实例
	private static ThreePositionZuheActivity instance = null;

	/**
	 * Returns the instance most recently created by the constructor, or null if none has been
	 * created yet.
	 */
	public static ThreePositionZuheActivity currentInstance() {
		return instance;
	}

	public ThreePositionZuheActivity() {
		instance = this;
	}
	
	//是否有条件
	public boolean hasCondition(){
		// Is false before init() has created mRuleList and while no rule has been added.
		return mRuleList != null && mRuleList.size() > 0;
	}
	
	    // 任务
		private Task task;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.positiongennum_pagetwo);
			prepareView();
			init();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// After cancel, AsyncTask skips onPostExecute, so ENDCALNUMBERS is not sent from that
			// path; the loading dialog is dismissed here instead.
			if (task != null) {
				task.cancel(true);
			}
			// A SHOWGENRESULT message already queued by the background task is dropped here, so
			// the result screen is not opened after this activity is destroyed.
			mHandler.removeMessages(SHOWGENRESULT);
			LotteryUtil.dismissLoadingDialog();
		}

	/**
	 * 准备View, 做一些View的初始化工作，主要是挂接监听器
	 */

		private void prepareView() {
			spinner_position = (Spinner)findViewById(R.id.spinner_position);
			spinner_join = (Spinner)findViewById(R.id.spinner_join);
			spinner_type = (Spinner)findViewById(R.id.spinner_type);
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
			// 增加按钮
			Button addBt = (Button) findViewById(com.umeng.comm.ui.R.id.add);
			addBt.setOnClickListener(this);
			// 编辑按钮
			Button editorBt = (Button) findViewById(R.id.editor_bt);
			editorBt.setOnClickListener(this);
			// 生成号码
			Button genNumBt = (Button) findViewById(R.id.gennumzuhe);
			genNumBt.setOnClickListener(this);
			//条件列表
			mRuleListView = (ListView) findViewById(R.id.rule_list);
		}
		
		//适配器
		private ArrayAdapter<String> adapter; 
		//位置下拉数组
		private ArrayList<String> positionList = new ArrayList<String>();
		
		private Spinner spinner_position; 
		//满足方式下拉数组
		private ArrayList<String> joinList = new ArrayList<String>();
		
		private Spinner spinner_join; 
		
		private static final String joinArray[] = { "同时满足","至少满足一条"};
		private static final boolean joinValueArray[] = { false,true};
		
		//求交集
		static final boolean intersection = false;
		//求并集
		static final boolean union = true;
		
		//类型下拉数组
		private ArrayList<String> typeList = new ArrayList<String>();
		//类型选择框
		private Spinner spinner_type; 
		//类型显示文字
		public static final String[] typeArray = {"所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型"};
		static final int[] positionValueArray = { 0,1,2,3 };
		private static final int[] typeValueArray = { 0,1,2,3,4 };
        //所有类型
		static final int ALL = 0;
		static final int  ABCX = 1;
		static final int ABXC = 2;
		static final int AXBC = 3;
		static final int XABC = 4;
		//位置
		static final int ABC = 0;
		static final int AB = 1;
		static final int AC = 2;
		static final int BC = 3;
		
		/**
		 * 初始化界面
		 */
		private void init() {
			for(int i=0;i<positionArray.length;i++)
				positionList.add(positionArray[i]);
			
			// The adapter field is reused for each spinner, so each spinner keeps its own adapter
			// instance and only the last one stays in the field.
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,positionList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_position.setAdapter(adapter);	
			
			for(int i=0;i<joinArray.length;i++)
				joinList.add(joinArray[i]);
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,joinList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_join.setAdapter(adapter);
			
			for(int i=0;i<typeArray.length;i++)
				typeList.add(typeArray[i]);
			
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,typeList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_type.setAdapter(adapter);
			
			// Index 0 selects ABC, 同时满足 and 所有类型 as the starting choices.
			spinner_position.setSelection(0);
			spinner_join.setSelection(0);
			spinner_type.setSelection(0);
			
			initSpinner();
			
			// The adapter receives this same list object, so rules added here and rules deleted
			// through the adapter's delete icon change one shared list.
			mRuleList = new ArrayList<PositionGenNumRuleItem>();
			mZuheAdapter = new ThreePositionGenNumZuheAdapter(
					getLayoutInflater(), mRuleList);
			mZuheAdapter.setEditable(false);
			mRuleListView.setAdapter(mZuheAdapter);
		}

		//选择项发生变化时重置号码选择
		private void initSpinner(){
			//位置下拉
			spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
					// Any position change clears the tiles, because the required minimum count and
					// the meaning of the selection depend on the position.
					resetNumberlayoutSelect();
				}	 
				
			    @Override  
			    public void onNothingSelected(AdapterView<?> parent) {  
			    }
			    
			});
			
			//类型下拉
			spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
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
			// 增加按钮的id来自其他模块的R，不能用于switch
			if (id == com.umeng.comm.ui.R.id.add) {
				onAddClick();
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
					numberlayoutSelect(v);
					break;
				case R.id.editor_bt:
					onEditorClick();
					break;
				case R.id.gennumzuhe:
					onGenNumZuheBtClick();
					break;
				}
			}
			private void onGenNumZuheBtClick() {
				// Generation only starts when at least one rule exists; otherwise an info dialog
				// is shown.
				if (mRuleList != null && mRuleList.size() > 0) {
					task = new Task();
					task.execute();
				} else {
					//信息提示框
					LotteryUtil.popInfoDialog(this, "请添加条件！");
				}
			}
			
			private void onAddClick() {
				int count = 0;
				// Counts the selected digits so the count can be checked against the minimum for
				// the chosen position.
				for (int i = 0; i < mNumbersSelect.length; i++) {
					if (mNumbersSelect[i]) {
						count++;
					}
				}
				// The spinner index maps one-to-one through positionValueArray; for example, index
				// 2 gives AC, which needs 2 digits.
				int posit = positionValueArray[spinner_position.getSelectedItemPosition()];
				if(count >=  minSelectCount[posit]){
					// This and ENDADDRULE are both queued to the main thread while this method is
					// still running, so the loading dialog is shown and then dismissed in order
					// after the rule is inserted.
					mHandler.sendEmptyMessage(STARTADDRULE);
					int type = typeValueArray[spinner_type.getSelectedItemPosition()];
					int[] value = new int[count];
					// Collects the selected digits in ascending order; with tiles 3, 7 and 9
					// selected, value becomes {3,7,9}.
					for (int i = 0, p = 0; i < mNumbersSelect.length; i++) {
						if (mNumbersSelect[i]) {
							value[p] = i;
							p++;
						}
					}
					PositionGenNumRuleItem item = new PositionGenNumRuleItem();
					item.setType(type);
					item.setPosition(posit);
					item.setValue(value);
					
					// 按 类型*10+位置 排序插入
					int index = 0;
					// Sort key is type*10+position; for example ABXC (2) with AC (2) gives 22. The
					// new item goes before the first item whose key is at least 22, so it lands
					// ahead of any rules with an equal key.
					for (; index < mRuleList.size(); index++) {
						PositionGenNumRuleItem citem = mRuleList.get(index);
						if ((citem.getType()) * 10  + citem.getPosition() >= (type *  10) + posit) {
							break;
						}
					}
					mRuleList.add(index, item);
					// Tells the adapter which row to highlight as the newest one.
					mZuheAdapter.setInsertIndex(index);
					// UPDATERULELIST also clears the digit tiles, so the next rule starts from an
					// empty selection.
					mHandler.sendEmptyMessage(UPDATERULELIST);
					mHandler.sendEmptyMessage(ENDADDRULE);
				} else {
					//信息提示框
					LotteryUtil.popInfoDialog(this, "请选择大于或等于" + minSelectCount[posit] + "个数字，然后添加！");
				}
			}
			
			private boolean editable = false;
			private void onEditorClick() {
				// Switches between delete mode and normal mode; the button label shows the action
				// that the next tap will perform.
				editable = !editable;
				mZuheAdapter.setEditable(editable);
				Button editorBt = (Button) findViewById(R.id.editor_bt);
				if (editable) {
					editorBt.setText(R.string.done);
				} else {
					editorBt.setText(R.string.delete);
				}
				mZuheAdapter.notifyDataSetChanged();
			}
			
			private void numberlayoutSelect(View v){
				String tag = (String)v.getTag();
				// The tile's tag is parsed as an integer and its last digit selects the slot; for
				// example, tag "17" gives slot 7. A non-numeric tag would throw
				// NumberFormatException.
				int n = Integer.valueOf(tag) % 10;
				if(mNumbersSelect[n]){
					// A tile that is already selected goes back to the unselected background and
					// is cleared.
					v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
					mNumbersSelect[n] = false;
				}else{
					v.setBackgroundResource(R.drawable.gaolat_button_red);
					mNumbersSelect[n] = true;
				}
			}
	
			private void resetNumberlayoutSelect(){
				for(int i = 0;i<mNumbersSelect.length;i++)
					mNumbersSelect[i] = false;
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
				
			//Handler消息
			static final int STARTADDRULE = 1;
			static final int ENDADDRULE = 2;
			static final int UPDATERULELIST = 3;	
			static final int STARTCALNUMBERS = 4;
			static final int ENDCALNUMBERS = 5;
			static final int SHOWGENRESULT = 6;
			
			//条件适配
			private ThreePositionGenNumZuheAdapter mZuheAdapter;
			
			private List<PositionGenNumRuleItem> mRuleList;
			
			private ListView mRuleListView;
			
			private boolean mNumbersSelect[] = new boolean[10];
			
			/**
			 * Created on the main thread, so every message below runs on the UI thread, including
			 * the ones posted from the background task.
			 */
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case STARTADDRULE:
						LotteryUtil.popLoadingDialog(ThreePositionZuheActivity.this, "添加组合条件", "正在添加组合条件中。。。");
						break;
					case ENDADDRULE:
						LotteryUtil.dismissLoadingDialog();
						break;
					case UPDATERULELIST:
						resetNumberlayoutSelect();
						mZuheAdapter.notifyDataSetChanged();
						break;
					case STARTCALNUMBERS:
						LotteryUtil.popLoadingDialog(ThreePositionZuheActivity.this, getTitle().toString(), "正在生成号码。。。");
						break;
					case ENDCALNUMBERS:
						LotteryUtil.dismissLoadingDialog();
						break;
					case SHOWGENRESULT:
						// The result screen reads the static count and text that calCollection
						// stored before posting this message.
						Intent intent = new Intent(ThreePositionZuheActivity.this, GenNumberResultActivity.class);
						startActivity(intent);
						break;
					}
				}

			};
			
			/** 任务 */
			private class Task extends AsyncTask<Void, Void, Void> {

				@Override
				protected void onPreExecute() {
					// onPreExecute runs on the UI thread before doInBackground starts, so the
					// loading dialog appears first.
					mHandler.sendEmptyMessage(STARTCALNUMBERS);
				}

				@Override
				protected Void doInBackground(Void... params) {
					// Runs off the UI thread; it reads mRuleList and the join spinner from there.
					calCollection();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// Is skipped when the task was cancelled, which is why onDestroy dismisses the
					// dialog itself.
					mHandler.sendEmptyMessage(ENDCALNUMBERS);
				}

			}
			
			/** 主界面生成显示需要的方法 */
			public ThreePositionGenNumCollectionBase calCollectionToMain() {
				
				// Runs the same computation as calCollection but returns the collection to the
				// caller instead of publishing it and opening the result screen.
				ThreePositionGenNumZuheCollection gennumcollection = new ThreePositionGenNumZuheCollection(
						mRuleList);
				gennumcollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
				return gennumcollection;
			}
				
			/** 生成组合号码 */
			private void calCollection() {
				ThreePositionGenNumZuheCollection gennumcollection = new ThreePositionGenNumZuheCollection(
				mRuleList);
				gennumcollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
			
				// The results are stored before SHOWGENRESULT is sent, so the result screen sees
				// them when it starts.
				GenNumberResultActivity.setResultCount(gennumcollection.getNumberCount());
				GenNumberResultActivity.setResultNumbersString(gennumcollection.genCollectionToString());
			
				// Cancellation is checked only after the results have been stored; a cancelled
				// task still writes them, but it does not open the result screen.
				if (task != null && task.isCancelled()) {
					return;
				}
				mHandler.sendEmptyMessage(SHOWGENRESULT);
	        } 
}
