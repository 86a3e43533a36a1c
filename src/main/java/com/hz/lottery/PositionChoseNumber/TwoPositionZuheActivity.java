/*
 * Runs a screen for building digit rules and generating number combinations from them. Three
 * spinners choose a position pair, a pattern type and a join mode, and ten digit tiles toggle
 * flags in mNumbersSelect. Adding a rule inserts it into a sorted list that the adapter shows.
 * Generating runs an AsyncTask that builds a TwoPositionGenNumZuheCollection from the rules,
 * stores its count and string in GenNumberResultActivity statics, and then opens that screen.
 * Dialog, list and navigation changes are posted as messages to mHandler.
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

public class TwoPositionZuheActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Assigned in the constructor, so it refers to whichever instance of this activity was created
	 * last.
	 */
	private static TwoPositionZuheActivity instance=null;
	public TwoPositionZuheActivity() {
		super();
		instance=this;
	}

	public static TwoPositionZuheActivity currentInstance()
	{
		return instance;
	}

	/**
	 * mRuleList is null until init runs from onCreate, so the null check keeps this from throwing
	 * before then.
	 */
	public boolean hasCondition(){		
		return mRuleList!=null && mRuleList.size()>0;
	}
	
	static final int AB=0;
	static final String[] positionArray={
		"AB"	
	};
	 
	/**
	 * Maps a position spinner index to a position code, and minSelectCount is indexed by that
	 * code: AB is code 0 and needs at least 2 digits.
	 */
	static final int[] positionValueArray={
		AB
	};
	
	static final int[] minSelectCount={
		2
	};
	
	/**
	 * Each type code equals the index of its label in typeArray, so typeValueArray maps spinner
	 * index 3 ("XABX型") to code 3.
	 */
	static final int XABX=3;
	static final int AXBX=2;
	static final int ABXX=1;
	static final int ALL=0;
	
	public static final String[] typeArray={
		"所有类型",
		"ABXX型",
		"AXBX型",
		"XABX型",
		"XAXB型",
		"XXAB型",
		"AXXB型",
		
	};

	static final int XAXB=4;
	static final int XXAB=5;
	static final int AXXB=6;
	
	private Spinner spinner_position;
	private Spinner spinner_join;
	private Spinner spinner_type;
	
	private ArrayAdapter<String> adapter;
	private ArrayList<String> positionList = new ArrayList<String>();
	
	private static final String[] joinArray={
		"同时满足",
		"至少满足一条"
	};
	
	/**
	 * joinValueArray maps the first join label ("all rules at once") to false and the second ("at
	 * least one rule") to true.
	 */
	static final boolean intersection=false;
	static final boolean union=true;
	
	private ArrayList<String> joinList = new ArrayList<String>();
	private ArrayList<String> typeList = new ArrayList<String>();

	private static final int[] typeValueArray={ALL,ABXX,AXBX,XABX,XAXB,XXAB,AXXB};
	private static final boolean[] joinValueArray={intersection,union};

	private boolean editable=false;

	private ListView mRuleListView;
	private List<PositionGenNumRuleItem> mRuleList ;
	private TwoPositionGenNumZuheAdapter mZuheAdapter;
	
	private Task task;
	
	/**
	 * One flag per digit 0 to 9, toggled by numberlayoutSelect and cleared by
	 * resetNumberlayoutSelect.
	 */
	private boolean[] mNumbersSelect=new boolean[10];

	static final int STARTADDRULE=1;
	static final int ENDADDRULE=2;
	static final int UPDATERULELIST=3;
	static final int STARTCALNUMBERS=4;
	static final int ENDCALNUMBERS=5;
	static final int SHOWGENRESULT=6;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so messages sent from doInBackground are handled on the UI thread.
	 */
	Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case STARTADDRULE:
					LotteryUtil.popLoadingDialog(TwoPositionZuheActivity.this,  "添加组合条件", "正在添加组合条件中。。。");
					break;
				case ENDADDRULE:
					LotteryUtil.dismissLoadingDialog();
					break;
				case UPDATERULELIST:
					resetNumberlayoutSelect();
					mZuheAdapter.notifyDataSetChanged();
					break;
				case STARTCALNUMBERS:
					LotteryUtil.popLoadingDialog(TwoPositionZuheActivity.this,  getTitle().toString(), "正在生成号码。。。");
					break;
				case ENDCALNUMBERS:
					LotteryUtil.dismissLoadingDialog();
					break;
				case SHOWGENRESULT:
					// If the task was cancelled, for example by onDestroy, the result screen is
					// not opened.
					if(task!=null&&task.isCancelled())
						break;
					Intent intent = new Intent(TwoPositionZuheActivity.this, GenNumberResultActivity.class); 
                    startActivity(intent); 
					
					break;
			}
		}
	};
	
	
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
		// cancel(true) returns false once the task has finished, so the loading dialog is
		// dismissed only when a still-running task was stopped.
		if(task!=null&&task.cancel(true))
			LotteryUtil.dismissLoadingDialog();
	}
	
	private void prepareView(){
		spinner_position = (Spinner) findViewById(R.id.spinner_position);
		spinner_join = (Spinner) findViewById(R.id.spinner_join);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		// All ten digit tiles share onClick, and numberlayoutSelect reads the digit from each
		// tile's tag.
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
		((Button)findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);		
		((Button)findViewById(R.id.editor_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.gennumzuhe)).setOnClickListener(this);
		mRuleListView=(ListView)findViewById(R.id.rule_list);
	}
	
	private void init(){		
		for(int i=0;i<positionArray.length;i++)
				positionList.add(positionArray[i]);
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,positionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_position.setAdapter(adapter);
		
		for(int i=0;i<joinArray.length;i++)
			joinList.add(joinArray[i]);
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,joinList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_join.setAdapter(adapter);

		for(int i=0;i<typeArray.length;i++)
			typeList.add(typeArray[i]);
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,typeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_type.setAdapter(adapter);

		spinner_position.  setSelection(0);
		spinner_join.setSelection(0);
		spinner_type.setSelection(0);
		// Selection listeners are attached only after the initial selections are set.
		initSpinner();
		
        // The adapter holds this same list, so onAddClick's inserts appear after
        // notifyDataSetChanged.
        mRuleList= new ArrayList<PositionGenNumRuleItem>();
        mZuheAdapter =new TwoPositionGenNumZuheAdapter(getLayoutInflater(),mRuleList);
        mZuheAdapter.setEditable(false);
        mRuleListView.setAdapter(mZuheAdapter);
	
	}

	private void initSpinner(){
		// Changing the position or type clears the digit selection, while the join spinner has no
		// listener and leaves the digits selected.
		spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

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
	}
	

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case com.umeng.comm.ui.R.id.add:
				onAddClick();
				break;			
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
				numberlayoutSelect(view);
				break;
            case R.id.gennumzuhe:
                onGenNumZuheBtClick();
		    	break;		
		    case R.id.editor_bt:
		    	onEditorClick();
		    	break;
			default:break;
		}
	}
		
    	
    private void onGenNumZuheBtClick(){
        // Generation needs at least one rule, otherwise an info dialog asks the user to add a
        // condition.
        if(mRuleList!=null&&mRuleList.size()>0) {
			task =new Task();
			task.execute();
		}
        else
        {
        	LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }
    
    //添加规则
    private void onAddClick(){
		int count=0;
		for(int i=0;i<mNumbersSelect.length;i++){
			if(mNumbersSelect[i]){
				count++;
			}
		}
    	int position=positionValueArray[spinner_position.getSelectedItemPosition()];	
    	// For example, with one digit selected and position AB needing 2, the prompt is shown and
    	// no rule is added.
    	if(count>=minSelectCount[position]){
    		
    			mHandler.sendEmptyMessage(STARTADDRULE);
    	    	int type=typeValueArray[spinner_type.getSelectedItemPosition()];
    	    	// Collects the selected digits in ascending order, so selecting 7 and 3 gives {3,
    	    	// 7}.
    	    	int[] value=new int[count];
    	    	count=0;
    	    	for(int i=0;i<mNumbersSelect.length;i++){
    				if(mNumbersSelect[i]){
    					value[count]=i;
    					count++;
    				}
    			}
    	    	PositionGenNumRuleItem item=new PositionGenNumRuleItem();
    	    	item.setType(type);
    	    	item.setPosition(position);
    	    	item.setValue(value);    	
    	    	// Keeps the list sorted by the key type*10+position by inserting before the first
    	    	// item whose key is equal or greater. For example, a type 2 AB rule has key 20,
    	    	// and list keys [0, 10, 30] put it at index 2. Among equal keys, the newest rule
    	    	// comes first.
    	    	int insertIndex=0;
    	    	for(;insertIndex<mRuleList.size();insertIndex++){
    	    		PositionGenNumRuleItem temp=mRuleList.get(insertIndex);
    	    		if(temp.getType()*10+temp.getPosition()<type*10+position)
    	    			continue;
    	    		break;
    	    	}
    	    	mRuleList.add(insertIndex,item);
    	    	mZuheAdapter.setInsertIndex(insertIndex);
        		// These messages run after onAddClick returns, in send order: the dialog shows,
        		// then the list refreshes and clears the tiles, then the dialog closes.
        		mHandler.sendEmptyMessage(UPDATERULELIST);
        		mHandler.sendEmptyMessage(ENDADDRULE);
    	}
        else LotteryUtil.popInfoDialog(this, "请选择大于或等于"+minSelectCount[position]+"个数字，然后添加！");
    }
    
    private void onEditorClick(){
    	// Toggles delete mode in the adapter, and the button shows "done" while editing and
    	// "delete" otherwise.
    	editable=!editable;
        mZuheAdapter.setEditable(editable);
        Button button=(Button)findViewById(R.id.editor_bt);
        if(editable)
        	button.setText(R.string.done);
        else button.setText(R.string.delete);
        mZuheAdapter.notifyDataSetChanged();
    }
    
	//数字选择点击事件
	private void numberlayoutSelect(View v){
		// The tag must be a numeric string, and only its last digit is used, so tag "13" selects
		// digit 3.
		int num=Integer.valueOf((String)v.getTag())%10;
		// Tapping a selected tile deselects it and restores the normal background, and tapping an
		// unselected one marks it red.
		if(mNumbersSelect[num]){//已经点击的 恢复
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[num]=false;
		}
		else{
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[num]=true;
		}
	}
	
	/**
	 * Clears every digit flag and restores the normal background on all ten tiles.
	 */
	private void resetNumberlayoutSelect(){
		for(int i=0;i<mNumbersSelect.length;i++)
			mNumbersSelect[i]=false;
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
	 * Builds the same collection as calCollection with the current join mode, but returns it to
	 * the caller instead of publishing it to the result screen.
	 */
	public TwoPositionGenNumCollectionBase calCollectionToMain(){
		boolean join=joinValueArray[spinner_join.getSelectedItemPosition()];
    	TwoPositionGenNumZuheCollection zuheCollection =new TwoPositionGenNumZuheCollection(mRuleList);
    	zuheCollection.calColletion(join);
    	return zuheCollection;
	}
	
	/**
	 * Called from doInBackground. The count and string are stored before SHOWGENRESULT is posted,
	 * so GenNumberResultActivity already has them when it starts.
	 */
	private void calCollection(){
		boolean join=joinValueArray[spinner_join.getSelectedItemPosition()];
    	TwoPositionGenNumZuheCollection zuheCollection =new TwoPositionGenNumZuheCollection(mRuleList);
    	zuheCollection.calColletion(join);
    	GenNumberResultActivity.setResultCount(zuheCollection.getNumberCount());
		GenNumberResultActivity.setResultNumbersString(zuheCollection.genCollectionToString());
		mHandler.sendEmptyMessage(SHOWGENRESULT);
	}
	
	 private class Task extends AsyncTask<Void,Void,Void>{

	    	@Override
			protected void onPreExecute() {
				// Runs on the UI thread before doInBackground and posts the request for the
				// loading dialog.
				mHandler.sendEmptyMessage(STARTCALNUMBERS);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				calCollection();  
				return null;
			}
			
			@Override
	        protected void onPostExecute(Void result)
	        {
				super.onPostExecute(result);
	            // SHOWGENRESULT was already queued from doInBackground, so the result screen is
	            // started before this message dismisses the dialog.
	            mHandler.sendEmptyMessage(ENDCALNUMBERS);
	        }
	    	
		}    	
	
	
}
