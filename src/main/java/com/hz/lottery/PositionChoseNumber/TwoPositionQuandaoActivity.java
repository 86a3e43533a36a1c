/*
 * Screen for building a list of two-position number rules and turning them into a generated number
 * set. Each rule takes the chosen position, the chosen pattern type and the digits typed in the
 * edit text, and is inserted into mRuleList at a sorted index. Dialogs and list refreshes go
 * through mHandler messages. The generate button starts a Task whose background step builds a
 * TwoPositionGenNumQuandaoCollection with the chosen join flag, hands the count and text to
 * GenNumberResultActivity, and posts a message that opens that screen.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoPositionQuandaoActivity extends Activity implements View.OnClickListener{
	/**
	 * Assigned in the constructor, so currentInstance returns the most recently constructed
	 * activity of this class.
	 */
	private static TwoPositionQuandaoActivity instance = null;
	public TwoPositionQuandaoActivity(){
		instance = this;
	}
	public static TwoPositionQuandaoActivity currentInstance(){
		return instance;
	}
	/**
	 * Returns false before init() has created mRuleList and while no rule has been added.
	 */
	public boolean hasCondition(){
		return mRuleList != null && mRuleList.size() > 0 ? true : false;
	}
	
	/*位置参数，用于生成位置多选框*/
	static final String[] positionArray = new String[] {
		  "AB"};
	/**
	 * Indexed by position code; for AB (code 0) at least two digits must be typed before a rule is
	 * accepted.
	 */
	static final int[] minSelectCount = new int[]{2};
	/**
	 * Maps the position spinner index to a position code; with one entry, index 0 gives AB (0).
	 */
	static final int[] positionValueArray = new int[]{
		0};
	
	/** 类型多选框数组 */
	public static final String[] typeArray = new String[]{
		"所有类型","ABXX型","AXBX型","XABX型","XAXB型","XXAB型","AXXB型"};
	/**
	 * Maps the type spinner index to a type code matching the ALL..AXXB constants, e.g. index 3
	 * gives XABX (3).
	 */
	private static final int[] typeValueArray = new int[]{
		0,1,2,3,4,5,6};
	
	static final int AB = 0;

	static final int ALL = 0;
	static final int ABXX = 1;
	static final int AXBX = 2;
	static final int XABX = 3;
	static final int XAXB = 4;
	static final int XXAB = 5;
	static final int AXXB = 6;
	/** 组合方式多选框数组 */
	private static final String[] joinArray = new String[]{
		"同时满足","至少满足一条"};
	/**
	 * Maps the join spinner index to the flag passed to calColletion: index 0 gives false
	 * (intersection), index 1 gives true (union).
	 */
	private static final boolean[] joinValueArray = new boolean[]{
		false,true};
	static final boolean intersection = false;
	static final boolean union = true;
	
	/*一个用来生成多选框的ArrayList，元素类型为String */
	private ArrayList<String> positionList = new ArrayList<String>();
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();
	
	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	private EditText mQuandao_editText;
	private ArrayAdapter<String> adapter;
	
	private ListView mRuleListView;
	private List<PositionGenNumRuleItem> mRuleList;
	private TwoPositionGenNumQuandaoAdapter mQuandaoAdapter;
	
	private boolean editable = false;	
	/*保存十个数字的选择状态*/
	private boolean[] mNumbersSelect = new boolean[10];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.positiongennum_pagequandao);
		prepareView();
		init();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// cancel returns true only if the task had not yet finished, so the loading dialog is
		// dismissed only when it may still be showing; removing SHOWGENRESULT keeps a queued
		// result from opening the result screen after this activity is gone.
		if(task!=null&&task.cancel(true)){
			LotteryUtil.dismissLoadingDialog();
		}
		mHandler.removeMessages(TwoPositionQuandaoActivity.SHOWGENRESULT);
	}
	
	private void prepareView(){
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner)findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		mQuandao_editText = (EditText)findViewById(R.id.quandao_editText);
		
		Button addBt = (Button)findViewById(com.umeng.comm.ui.R.id.add);
		addBt.setOnClickListener(this);
		Button editBt = (Button)findViewById(R.id.editor_bt);
		editBt.setOnClickListener(this);
		Button genQuandaoBt = (Button)findViewById(R.id.gennumquandao);
		genQuandaoBt.setOnClickListener(this);
		
		mRuleListView = (ListView)findViewById(R.id.rule_list);
	}
	
	private void init(){

		for (int i = 0; i < positionArray.length; i++) {
			positionList.add(positionArray[i]);
		}
				
		//设置适配器
		adapter = new ArrayAdapter<String>(this,
		         android.R.layout.simple_spinner_item, positionList);
		//设置下拉选项样式
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		//设置适配器
		spinner_position.setAdapter(adapter
				);
	
		for (int i = 0; i < joinArray.length; i++) {
			joinList.add(joinArray[i]);
		}
				
		//设置适配器
		adapter = new ArrayAdapter<String>(this,
		         android.R.layout.simple_spinner_item, joinList);
		//设置下拉选项样式
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		//设置适配器
		spinner_join.setAdapter(adapter);
		
		for (int i = 0; i < typeArray.length; i++) {
			typeList.add(typeArray[i]);
		}
				
		//设置适配器
		adapter = new ArrayAdapter<String>(this,
		         android.R.layout.simple_spinner_item, typeList);
		//设置下拉选项样式
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		//设置适配器
		spinner_type.setAdapter(adapter);
		// Index 0 selects position AB, type ALL and the first join option (false).
		spinner_position.setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
    	
    	initSpinner();
    	
    	// Rules start empty, so hasCondition is false and the generate button shows the prompt
    	// dialog until a rule is added.
    	mRuleList = new ArrayList<PositionGenNumRuleItem>();
    	mQuandaoAdapter = new TwoPositionGenNumQuandaoAdapter(getLayoutInflater(), mRuleList);
    	mQuandaoAdapter.setEditable(false);
    	
    	mRuleListView.setAdapter(mQuandaoAdapter);
	}
	private void initSpinner() {
		AdapterView.OnItemSelectedListener positionListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Changing the position or type clears the typed digits, so digits meant for one
				// rule are not added under another.
				mQuandao_editText.setText("");
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinner_position.setOnItemSelectedListener(positionListener);
		AdapterView.OnItemSelectedListener typeListener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mQuandao_editText.setText("");
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinner_type.setOnItemSelectedListener(typeListener);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == com.umeng.comm.ui.R.id.add){
			onAddClick();
		}else if(id == R.id.editor_bt){
			onEditorClick();
		}else if(id == R.id.gennumquandao){
			onGenNumQuandaoBtClick();
		}
	}
	private void onGenNumQuandaoBtClick() {
		if(mRuleList != null && mRuleList.size() > 0){
			// A new Task is made on each click, as an AsyncTask can execute only once; the field
			// is replaced so onDestroy and calCollection see the latest one.
			task = new Task();
			task.execute();
		}
		else{
			LotteryUtil.popInfoDialog(this, "请添加条件！");
		}
	}
	/**
	 * 添加组合条件
	 */
	private void onAddClick() {
		String editText = mQuandao_editText.getText().toString();
		int length = editText.length();
		// The resolved position code is also the index into minSelectCount.
		int position = positionValueArray[spinner_position.getSelectedItemPosition()];
		if(length >= minSelectCount[position]){
			// This runs on the main thread, so the queued messages are handled only after this
			// method returns, in order: show dialog, clear text and refresh list, dismiss dialog.
			mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.STARTADDRULE);
			int type = typeValueArray[spinner_type.getSelectedItemPosition()];
			int[] value = new int[length];
			for(int i=0;i<editText.length();i++) {
				// Each character becomes a digit by subtracting '0', e.g. "37" gives {3, 7}.
				value[i] = editText.charAt(i)-'0';
			}
			PositionGenNumRuleItem rule = new PositionGenNumRuleItem();
			rule.setType(type);
			rule.setPosition(position);
			rule.setValue(value);
			
			//将元素插入到合适的position
			int i = 0;
			for(;i < mRuleList.size();i++){
				PositionGenNumRuleItem ruleItem= mRuleList.get(i);
				// Sort key is type*10+position; e.g. a new XABX/AB rule has key 30 and goes before
				// the first rule whose key is 30 or more, so a rule with an equal key lands ahead
				// of earlier ones.
				if(ruleItem.getType()*10+ruleItem.getPosition() >= type*10+position){
					break;
				}
			}
			mRuleList.add(i, rule);
			
			// Tells the adapter which row was just inserted.
			mQuandaoAdapter.setInsertIndex(i);
			
			mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.UPDATERULELIST);
			mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.ENDADDRULE);
			
		}else{
			LotteryUtil.popInfoDialog(this, "请选择大于或等于"+minSelectCount[position]+"个数字，然后添加！");
		}
	}
	/**
	 * 规则列表编辑事件
	 */
	private void onEditorClick() {
		// Each click flips edit mode, showing the done text while editing and the delete text
		// otherwise.
		editable = !editable;
		mQuandaoAdapter.setEditable(editable);
		Button bt = (Button)findViewById(R.id.editor_bt);
		if(editable){
			bt.setText(R.string.done);
		}else{
			bt.setText(R.string.delete);
		}
		mQuandaoAdapter.notifyDataSetChanged();
	}
	static final int STARTADDRULE = 1;
	static final int ENDADDRULE = 2;
	static final int UPDATERULELIST = 3;
	static final int STARTCALNUMBERS = 4;
	static final int ENDCALNUMBERS = 5;
	static final int SHOWGENRESULT = 6;
	/**
	 * Created on the main thread with the activity, so every message runs there; this lets
	 * calCollection, which runs in the background, trigger UI work.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TwoPositionQuandaoActivity.UPDATERULELIST:
				mQuandao_editText.setText("");
				mQuandaoAdapter.notifyDataSetChanged();
				break;
			case TwoPositionQuandaoActivity.STARTADDRULE:
				LotteryUtil.popLoadingDialog(TwoPositionQuandaoActivity.this,"添加组合条件","正在添加组合条件中。。。");
				break;
			case TwoPositionQuandaoActivity.ENDADDRULE:
				LotteryUtil.dismissLoadingDialog();
				break;
			case TwoPositionQuandaoActivity.STARTCALNUMBERS:
				TwoPositionQuandaoActivity currentActivity = TwoPositionQuandaoActivity.this;
				LotteryUtil.popLoadingDialog(currentActivity,currentActivity.getTitle().toString(),"正在生成号码。。。");
				break;
			case TwoPositionQuandaoActivity.ENDCALNUMBERS:
				LotteryUtil.dismissLoadingDialog();
				break;
			case TwoPositionQuandaoActivity.SHOWGENRESULT:
				Intent intent = new Intent(TwoPositionQuandaoActivity.this,GenNumberResultActivity.class);
				startActivity(intent);
				break;
			}
		}
	};
	private class Task extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground, so the generating dialog
			// is queued before the work starts.
			mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.STARTCALNUMBERS);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			calCollection();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			// The dialog is dismissed here; SHOWGENRESULT has already been posted from the
			// background step unless the task was cancelled.
			mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.ENDCALNUMBERS);
		}
	}
	
	/**
	 * 按所选组合方式计算号码集合
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain(){
		// Same calculation as calCollection, but run on the caller's thread and returned instead
		// of passed to the result screen.
		TwoPositionGenNumQuandaoCollection mCollection;
		mCollection = new TwoPositionGenNumQuandaoCollection(mRuleList);
		mCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		return mCollection;
	}
	private void calCollection(){
		TwoPositionGenNumQuandaoCollection mCollection;
		mCollection = new TwoPositionGenNumQuandaoCollection(mRuleList);
		// Runs on the worker thread and reads the join spinner's selection from there.
		mCollection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
		GenNumberResultActivity.setResultCount(mCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(mCollection.genCollectionToString());
		// The counts and string are already stored above; a cancelled task only skips opening the
		// result screen.
		if(task != null && task.isCancelled()){
			return;
		}
		mHandler.sendEmptyMessage(TwoPositionQuandaoActivity.SHOWGENRESULT);
	}
	
	/**
	 * Shared by onGenNumQuandaoBtClick, onDestroy and calCollection; it is null until the first
	 * generate click.
	 */
	private Task task;
}
