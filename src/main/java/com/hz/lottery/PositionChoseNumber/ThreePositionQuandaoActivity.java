/*
 * Lets the user build a list of rules, each a type, a position set and a string of digits, shows
 * them in a list, and then computes and shows the numbers they allow. onAddClick parses the edit
 * text into a PositionGenNumRuleItem and inserts it into mRuleList, which is kept sorted by type
 * and then position. That list is shared with ThreePositionQuandaoAdapter, which draws and deletes
 * rules. On generate, Task runs calCollection off the main thread: it passes mRuleList and the
 * chosen join mode to ThreePositionQuandaoCollection, stores the count and text on
 * GenNumberResultActivity, and then opens it. Dialogs and list refreshes all go through mHandler's
 * message codes.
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

public class ThreePositionQuandaoActivity extends Activity implements View.OnClickListener {
    
    /**
     * Labels for the position spinner; the selected index is the position code ABC..BC below,
     * through the identity table positionValueArray.
     */
    static final String[] positionArray = { "ABC", "AB", "AC", "BC" };
    static final int ABC = 0;
    static final int AB = 1;
    static final int AC = 2;
    static final int BC = 3;

    /**
     * Fewest digits a rule needs, indexed by position code: ABC needs 3, and each two-letter
     * position needs 2.
     */
    static final int[] minSelectCount = { 3, 2, 2, 2 };

    public static final String[] typeArray = {"所有类型", "ABCX型", "ABXC型", "AXBC型", "XABC型"};
    /**
     * Type codes ALL..XABC equal the indexes of typeArray, and typeValueArray maps the type
     * spinner's index to the same code.
     */
    static final int ALL = 0;
    static final int ABCX = 1;
    static final int ABXC = 2;
    static final int AXBC = 3;
    static final int XABC = 4;
    
    private static final String[] joinArray = { "同时满足", "至少满足一条" };
    static final boolean union = true; // 并集
    static final boolean intersection = false; // 交集
    
    private Spinner spinner_position;

    private Spinner spinner_join;

    private ArrayAdapter<String> adapter;

    private Spinner spinner_type;

    private EditText mQuandao_editText;
    /**
     * Set by every constructor, giving other code static access to this screen.
     */
    private static ThreePositionQuandaoActivity instance = null;
    
    public ThreePositionQuandaoActivity(){
        instance = this;
    }
    
    /**
     * Returns the most recently constructed instance, or null if none has been constructed yet
     * or that instance has been destroyed.
     */
    public static ThreePositionQuandaoActivity currentInstance(){
        return instance;
    }
    
    private List<PositionGenNumRuleItem> mRuleList;
    private ListView mRuleListView;
    private ThreePositionQuandaoAdapter mQuandaoAdapter;
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayList<String> typeList = new ArrayList<String>();
    
    static final int[] positionValueArray = { 0, 1, 2, 3 };
    private static final int[] typeValueArray = { 0, 1, 2, 3, 4};
    /**
     * Follows the join spinner's order: index 0 gives false (intersection) and index 1 gives true
     * (union).
     */
    private static final boolean[]  joinValueArray = { ThreePositionQuandaoActivity.intersection,
            ThreePositionQuandaoActivity.union };
    
    /**
     * True once at least one rule has been added; false before init has run, because mRuleList is
     * still null then.
     */
    public boolean hasCondition() {
        return mRuleList != null && mRuleList.size() > 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positiongennum_pagequandao);
        prepareView();
        init();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not clear a newer one.
        if (instance == this)
            instance = null;
        // cancel returns true only when the task had not finished; onPostExecute then never runs
        // to post ENDCALNUMBERS, so the loading dialog is dismissed here.
        if(task != null && task.cancel(true))
            LotteryUtil.dismissLoadingDialog();
    }

    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);
        mQuandao_editText = (EditText) findViewById(R.id.quandao_editText);
        findViewById(com.umeng.comm.ui.R.id.add).setOnClickListener(this);
        findViewById(R.id.editor_bt).setOnClickListener(this);
        findViewById(R.id.gennumquandao).setOnClickListener(this);
        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }
    
    /**
     * Fills the three spinners from the label arrays, selects the first entry of each, attaches
     * the listeners, and creates the empty rule list that the adapter shares; prepareView must run
     * first so the views exist.
     */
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
        initSpinner();

        mRuleList = new ArrayList<PositionGenNumRuleItem>();
        mQuandaoAdapter = new ThreePositionQuandaoAdapter(getLayoutInflater(), mRuleList);
        mQuandaoAdapter.setEditable(false);
        mRuleListView.setAdapter(mQuandaoAdapter);
    }

    /**
     * Changing the position or the type empties the edit text, so digits typed for one choice are
     * not carried over to another.
     */
    private void initSpinner() {
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mQuandao_editText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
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
        }
    }
    
    /**
     * Generation runs only when there is at least one rule; otherwise a prompt asks the user to
     * add one.
     */
    private void onGenNumQuandaoBtClick() {
        if (mRuleList != null && mRuleList.size() > 0) {
            task = new Task();
            task.execute();
        } else {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }
    
    /**
     * Rejects input shorter than minSelectCount for the chosen position. Each character becomes
     * its digit value by subtracting '0', so "258" gives {2, 5, 8}.
     */
    private void onAddClick() {
        String valueStr = mQuandao_editText.getText().toString();
        int valueCount = valueStr.length();
        int position = positionValueArray[spinner_position.getSelectedItemPosition()];
        if (valueCount >= minSelectCount[position]) {
            mHandler.sendEmptyMessage(STARTADDRULE);
            int type = typeValueArray[spinner_type.getSelectedItemPosition()];
            
            int[] values = new int[valueCount];
            for (int i = 0; i < valueStr.length(); i++) {
                char tempchar = valueStr.charAt(i);
                values[i] = tempchar - '0';
            }
            // 创建条件
            PositionGenNumRuleItem ruleItem = new PositionGenNumRuleItem();
            ruleItem.setType(type);
            ruleItem.setPosition(position);
            ruleItem.setValue(values);
            // 插入条件列表中
            int addrow = 0;
            for (int i = 0; i < mRuleList.size(); i++) {
                PositionGenNumRuleItem item = mRuleList.get(i);
                int indexItem = item.getType() * 10 + item.getPosition();
                int indexRuleItem = type * 10 + position;
                
                if (indexItem >= indexRuleItem) {
                    break;
                } else {
                    addrow++;
                }
            }
            mRuleList.add(addrow, ruleItem);
            // Marks the new row so the adapter highlights it.
            mQuandaoAdapter.setInsertIndex(addrow);
            // These messages are handled after this method returns, in send order: the loading
            // dialog from STARTADDRULE opens, then the edit text is cleared and the list redrawn,
            // then the dialog closes.
            mHandler.sendEmptyMessage(UPDATERULELIST);
            mHandler.sendEmptyMessage(ENDADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this, "请选择大于或等于" + minSelectCount[position] + "个数字，然后添加！");
        }
    }

    /**
     * Toggles delete mode. The adapter shows delete icons while editable, and the button reads
     * done or delete; notifyDataSetChanged redraws the rows so the icons appear or hide.
     */
    private void onEditorClick() {
        editable = !editable;
        mQuandaoAdapter.setEditable(editable);
        Button editorBt = (Button) findViewById(R.id.editor_bt);
        if (editable) {
            editorBt.setText(R.string.done);
        } else {
            editorBt.setText(R.string.delete);
        }
        mQuandaoAdapter.notifyDataSetChanged();
    }
    
    private boolean editable = false;
    private boolean[] mNumbersSelect = new boolean[10];
    
    private Task task;
    /**
     * Shows a loading dialog, runs calCollection on a background thread, then dismisses the
     * dialog. calCollection posts SHOWGENRESULT before returning, so the result screen is started
     * before ENDCALNUMBERS closes the dialog.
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
     * Does the same computation as calCollection, but runs on the caller's thread and returns the
     * collection instead of storing results and opening the result screen.
     */
    public ThreePositionGenNumCollectionBase calCollectionToMain(){
    	ThreePositionQuandaoCollection collection = new ThreePositionQuandaoCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        collection.calColletion(join);
        return collection;
    }
    
    /**
     * Runs inside Task.doInBackground. Results pass through static setters on
     * GenNumberResultActivity and must be set before SHOWGENRESULT starts it.
     */
    private void calCollection() {
    	ThreePositionQuandaoCollection collection = new ThreePositionQuandaoCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        collection.calColletion(join);
        // 获得结果
        GenNumberResultActivity.setResultCount(collection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(collection.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int UPDATERULELIST = 3;
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;
    /**
     * Created during construction, so it handles messages on that thread; both the main-thread
     * code and Task post their UI work here.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case ENDADDRULE:
                LotteryUtil.dismissLoadingDialog();
                break;
            case STARTADDRULE:
                LotteryUtil.popLoadingDialog(ThreePositionQuandaoActivity.this, "添加组合条件", "正在添加组合条件中。。。");
                break;
            case UPDATERULELIST:
                mQuandao_editText.setText("");
                mQuandaoAdapter.notifyDataSetChanged();
                break;
            case STARTCALNUMBERS:
            	LotteryUtil.popLoadingDialog(ThreePositionQuandaoActivity.this, ThreePositionQuandaoActivity.this.getTitle().toString(), "正在生成号码。。。");
            	break;
            case ENDCALNUMBERS:
            	LotteryUtil.dismissLoadingDialog();
            	break;
            case SHOWGENRESULT:
                // Skips opening the result screen once onDestroy has cancelled the task.
                if (task != null && task.isCancelled())
                    break;
            	Intent intent = new Intent(ThreePositionQuandaoActivity.this, GenNumberResultActivity.class);
        		ThreePositionQuandaoActivity.this.startActivity(intent);
        		break;
            }
        }

    };
}
