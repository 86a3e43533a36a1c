/*
 * Android screen where the user builds rules, each pairing a place combination from a spinner with
 * values picked in a dialog, kept sorted by position code and listed through an adapter. Changing
 * the combination clears the value selection, since each combination offers a different value
 * range. Generation runs ADGenNumHeshuCollection on an AsyncTask with the AND/OR spinner's join,
 * stores count and text in GenNumberResultActivity's static setters, then opens that screen.
 * Dialog, list and navigation updates go through mHandler on the main thread. A static reference
 * lets other code call hasCondition or calCollectionToMain.
 */
package com.hz.lottery.AdChoseNumber;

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
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ADGenNumHeshuActivity extends Activity implements View.OnClickListener{
	/**
	 * Assigned in the constructor, so it refers to the most recently created instance of this
	 * screen.
	 */
	private static ADGenNumHeshuActivity instance = null;

	public ADGenNumHeshuActivity() {
		instance = this;
	}

	public static ADGenNumHeshuActivity currentInstance() {
		return instance;
	}
	
	/**
	 * True once at least one rule has been added.
	 */
	public boolean hasCondition() { 
		return mRuleList != null && mRuleList.size() > 0;
	}
	
	//位置常量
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
	//取值常量
	static final int VALUETYPE_0TO18 = 0;
	static final int VALUETYPE_0TO27 = 1;
	static final int VALUETYPE_0TO36 = 2;
	//定义消息  
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	//定位数组
	static final String positionArray[] = {"千百十个(ABCD)" ,"千百十(ABC)","千百个(ABD)","千十个(ACD)","百十个(BCD)","千百(AB)","千十(AC)","千个(AD)","百十(BC)","百个(BD)","十个(CD)"};
	/**
	 * Spinner index to position code; an identity mapping, so index and code coincide.
	 */
	static final int[] positionValueArray= {0,1,2,3,4,5,6,7,8,9,10};
	/**
	 * Value type per spinner entry: the four-place entry uses type 2 (37 values), three-place
	 * entries type 1 (28 values), two-place entries type 0 (19 values), as counted in
	 * onDialogOkClick.
	 */
	static final int[] positionValueSelectArray = {2,1,1,1,1,0,0,0,0,0,0};
	//同时满足||至少满足一条
	private static final String joinArray[] = {"同时满足","至少满足一条"};
	static final boolean union = true;
	static final boolean intersection = false;
	/**
	 * Indexed by the join spinner: entry 0 ("同时满足") is intersection, entry 1 union.
	 */
	private static final boolean joinValueArray[] = {intersection,union};
	private Spinner spinner_position;
	private ArrayList<String> positionList = new ArrayList<String>(); 
	private Spinner spinner_join;
	private ArrayList<String> joinList = new ArrayList<String>();
	/**
	 * Selection flags for values 0–36, sized for the widest range; flag i set means value i is
	 * chosen.
	 */
	private boolean mValueSelectArray[] = new boolean[37];
	private boolean editable = false;
	private List<ADGenNumRuleItem> mRuleList;
	private ListView mRuleListView;
	private ADGenNumHeshuAdapter mHeshuAdapter;
	private ArrayAdapter<String> adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.adgennum_pagethree);
		prepareView();
		init();
	}
	
	/**
	 * Cancels a running generation, drops a queued SHOWGENRESULT so the result screen is not
	 * opened after this one is gone, and closes the loading dialog.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task != null){
			task.cancel(true);
			mHandler.removeMessages(SHOWGENRESULT);
			LotteryUtil.dismissLoadingDialog();
		}
	}

	private void prepareView(){
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		((Button)findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);
		((Button)findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.gennumheshu)).setOnClickListener(this);
		((Button)findViewById(R.id.chose_bt)).setOnClickListener(this);
		mRuleListView = (ListView) findViewById(R.id.rule_list);
	}
	
	private void init(){
		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, positionList);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spinner_position.setAdapter(adapter);
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, joinList);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spinner_join.setAdapter(adapter);
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		initSpinner();
		mRuleList  = new ArrayList<ADGenNumRuleItem>();
		mHeshuAdapter = new ADGenNumHeshuAdapter(getLayoutInflater(), mRuleList);
		mHeshuAdapter.setEditable(editable);
		mRuleListView.setAdapter(mHeshuAdapter);
		resetValueSelectArray(); 
	}

	/**
	 * Resetting on every place change keeps values chosen for one range from carrying into
	 * another.
	 */
	private void initSpinner(){
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetValueSelectArray();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}});
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.umeng.comm.ui.R.id.add:{
			onAddClick();
		}break;
		case R.id.editor_bt:{
			onEditorClick();
		}break; 
		case R.id.gennumheshu:{
			onGenNumHeshuBtClick();
		}break;  
		case R.id.chose_bt:{
			showChoseDialog();
		}break; 
		}
	}
	
	/**
	 * With no rules, shows a prompt instead; otherwise starts a fresh Task, replacing the
	 * reference to any earlier one.
	 */
	private void onGenNumHeshuBtClick(){
		if(mRuleList == null || mRuleList.size() <= 0){
			LotteryUtil.popInfoDialog(ADGenNumHeshuActivity.this,"请添加条件！");
			return;
		}else{ 
			task = new Task();
			task.execute();
		} 
	}
	
	private Task task; 
	/**
	 * onPreExecute and onPostExecute run on the main thread and bracket the background
	 * calCollection with showing and dismissing the loading dialog. AsyncTask skips onPostExecute
	 * for a cancelled task, which is why onDestroy dismisses the dialog itself.
	 */
	private class Task extends AsyncTask<Void, Void, Void>{
		 
		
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

	private void showChoseDialog(){
		ADGenNumHeshuDialog dialog = new ADGenNumHeshuDialog(this, new OnClickOkListener() {
			@Override
			public void onClickOk() {
				onDialogOkClick();
			}
		});
		// The dialog gets the value range of the selected place combination and the shared
		// selection array.
		dialog.setVALUETYPE(positionValueSelectArray[spinner_position.getSelectedItemPosition()]);
		dialog.setNumbersSelect(mValueSelectArray);
		dialog.show();
		//设置对话框大小
		Display display = getWindowManager().getDefaultDisplay();  
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
        lp.width = display.getWidth() - 20; //设置宽度  
        dialog.getWindow().setAttributes(lp);  
	}
	
	/**
	 * Builds the chooser button's label from the selected values within the current range.
	 * Example: values 3 and 12 chosen give "3,12,", trimmed to "3,12".
	 */
	private void onDialogOkClick(){
		int valueType = positionValueSelectArray[spinner_position.getSelectedItemPosition()];
		int valueCount = 37;
		switch(valueType){
		case VALUETYPE_0TO18:
			valueCount = 19;
			break;
		case VALUETYPE_0TO27:
			valueCount = 28;
			break;
		case VALUETYPE_0TO36:
			valueCount = 37;
			break;
		}
		String value = "";
		for (int i = 0; i < valueCount; i++) {
			if(mValueSelectArray[i]){
				value += i+",";
			} 
		}
		Button bt = (Button)findViewById(R.id.chose_bt);
		// "".endsWith(value) is true only for an empty value, so with nothing selected the button
		// shows its hint text again.
		if("".endsWith(value)){
			bt.setText(R.string.adgennum_heshu_chosebt_tips);
		}else{
			bt.setText(value.substring(0, value.length()-1)); 
		}
	}
	
	/**
	 * Turns the selection flags into an ascending value array, e.g. flags at 4 and 9 give {4, 9},
	 * and inserts the new rule; with no flag set it shows a prompt instead.
	 */
	private void onAddClick(){
		int valueSelectCount = 0;  
		for (int i = 0; i < mValueSelectArray.length; i++) {
			if(mValueSelectArray[i]){
				valueSelectCount++;
			}
		}
		if(valueSelectCount > 0){
			mHandler.sendEmptyMessage(STARTADDRULE);
			int position = positionValueArray[spinner_position.getSelectedItemPosition()];
			int []value = new int[valueSelectCount];
			for (int i = 0,j=0; i < mValueSelectArray.length; i++) {
				if(mValueSelectArray[i]){
					value[j] = i;
					j++;
				}
			} 
			ADGenNumRuleItem item = new ADGenNumRuleItem();
			item.setPosition(position);
			item.setValue(value);
			//按位置升序插入
			int tempIndex = 0;
			while(tempIndex < mRuleList.size() ){
				ADGenNumRuleItem tempItem = mRuleList.get(tempIndex);
				if(tempItem.getPosition() < position){
					tempIndex++;
				}else{
					break;
				}
			}
			mRuleList.add(tempIndex,item);
			mHeshuAdapter.setInsertIndex(tempIndex);
			// These messages are handled after this method returns, in send order: the loading
			// dialog opens, the selection resets and the list refreshes, then the dialog closes.
			mHandler.sendEmptyMessage(UPDATERULELIST);
			//提示操作完成
			mHandler.sendEmptyMessage(ENDADDRULE);
		}else{
			LotteryUtil.popInfoDialog(ADGenNumHeshuActivity.this,"请选择合数数值，再添加！");
		}
	}
  
	/**
	 * Toggles delete mode: the adapter switches mode and the button label flips between done and
	 * delete.
	 */
	private void onEditorClick(){
		editable = !editable;
		mHeshuAdapter.setEditable(editable);
		Button editorBt = (Button) findViewById(R.id.editor_bt);
		if(editable){ 
			editorBt.setText(R.string.done);
		}else{
			editorBt.setText(R.string.delete);
		}
		mHeshuAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears all 37 flags and restores the hint text; runs during init, on place change and after
	 * each added rule.
	 */
	private void resetValueSelectArray(){
		for (int i = 0; i < mValueSelectArray.length; i++) {
			mValueSelectArray[i] = false;
		}
		Button chose_bt =(Button) findViewById(R.id.chose_bt); 
		chose_bt.setText(R.string.adgennum_heshu_chosebt_tips);
	}
	
	/**
	 * Computes the collection synchronously on the caller's thread with the current join choice,
	 * without storing results or opening the result screen.
	 */
	public ADGenNumCollectionBase calCollectionToMain(){
		ADGenNumHeshuCollection chongshuCollection = new ADGenNumHeshuCollection(mRuleList);
		chongshuCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return chongshuCollection;
	}
	
	/**
	 * Runs on the AsyncTask's background thread. The Intent opened later carries no extras, so
	 * results reach the result screen only through these static setters.
	 */
	private void calCollection() {
		ADGenNumHeshuCollection chongshuCollection = new ADGenNumHeshuCollection(mRuleList); 
		chongshuCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(chongshuCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(chongshuCollection.genCollectionToString());

		// If onDestroy cancelled the task, the result screen is not opened.
		if(task != null && task.isCancelled()){
			return;
		}
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}

	 
	/**
	 * Built during Activity construction on the main thread, so it uses the main looper and
	 * messages sent from the background task are handled on the UI thread.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){  
			case STARTADDRULE:{ 
				LotteryUtil.popLoadingDialog(ADGenNumHeshuActivity.this, "添加组合条件", "正在添加组合条件中。。。");
			}break;
			case ENDADDRULE:{
				LotteryUtil.dismissLoadingDialog();
			}break;
			case UPDATERULELIST:{
				resetValueSelectArray();
				mHeshuAdapter.notifyDataSetChanged();
			}break;
			case STARTCALNUMBERS:{
				LotteryUtil.popLoadingDialog(ADGenNumHeshuActivity.this, getTitle().toString(), "正在生成号码。。。");
			}break;   
			case ENDCALNUMBERS:{
				LotteryUtil.dismissLoadingDialog();
			}break;
			// SHOWGENRESULT is queued from the background before onPostExecute sends
			// ENDCALNUMBERS, so the result screen is started before the loading dialog closes.
			case SHOWGENRESULT:{
				Intent intent = new Intent(ADGenNumHeshuActivity.this,GenNumberResultActivity.class);
				ADGenNumHeshuActivity.this.startActivity(intent);
			}break;
			}
		}; 
	}; 

}
