/*
 * Builds a rule editor screen: the user taps digit cells 0–9, picks a position (A or B) and a type
 * pattern, and adds each choice as a PositionGenNumRuleItem to a list kept sorted by type and then
 * position. The selected digits live in mNumbersSelect and are cleared whenever a rule is added or
 * the position or type spinner changes. The generate button runs an AsyncTask that builds a
 * TwoPositionGenNumPailieCollection from the rules, combining them by the join spinner's choice,
 * and stores its count and text in GenNumberResultActivity's static setters. All dialog and list
 * updates go through mHandler's messages, and the result activity is opened only after the
 * background work posts SHOWGENRESULT.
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

public class TwoPositionPailieActivity extends Activity implements View.OnClickListener{
    
    
    public TwoPositionPailieActivity() {
        super();
        // Assigned on every construction and cleared when that activity is destroyed, so
        // currentInstance returns the most recently created activity that is still alive.
        instance = this;
    }
    
    private static TwoPositionPailieActivity instance=null;
    /**
     * Returns null before any instance is created and after the latest one is destroyed, so
     * callers must check for null.
     */
    public static TwoPositionPailieActivity currentInstance() {
        return instance;
    }
    
    /**
     * True only when at least one rule has been added; a list that was never initialised counts as
     * having no conditions.
     */
    public boolean hasCondition() {
        if(mRuleList==null)
            return false;
        if(mRuleList.size()>0)
            return true;
        else
            return false;
    }
    
    
    /**
     * Type codes that equal their index in typeArray and typeValueArray; they also weigh ten times
     * the position in the sort key onAddClick uses.
     */
    static final int ALL = 0;
    static final int ABXX = 1;
    static final int AXBX = 2;
    static final int XABX = 3;
    static final int XAXB = 4;
    static final int XXAB = 5;
    static final int AXXB = 6;
    /**
     * Position codes 0 and 1, matching positionArray's order.
     */
    static final int A = 0;
    static final int B = 1;
    /**
     * Join flags passed to calColletion; joinValueArray maps spinner index 0 to intersection and
     * index 1 to union.
     */
    static final boolean intersection = false;
    static final boolean union = true;
    public static final String positionArray[] = {"A位", "B位"};
    public static final String typeArray[] = {"所有类型", "ABXX型", "AXBX型", "XABX型", "XAXB型", "XXAB型", "AXXB型"};
    private static final String joinArray[] = {"同时满足", "至少满足一条"};
    /**
     * These value arrays run parallel to the label arrays, so a spinner's selected index reads the
     * matching code directly; adding a label needs a value at the same index.
     */
    private static final int positionValueArray[] = {0,1};
    private static final int typeValueArray[] = {ALL, ABXX, AXBX, XABX, XAXB, XXAB, AXXB};
    private static final boolean joinValueArray[]={intersection, union};
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    private ArrayList<String> typeList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private Spinner spinner_position;
    private Spinner spinner_join;
    private Spinner spinner_type;
    private boolean editable = false;
    private TwoPositionGenNumPailieAdapter mPailieAdapter;
    private List<PositionGenNumRuleItem> mRuleList;
    private ListView mRuleListView;
    
    /**
     * Message codes for mHandler, so that the background task never touches views directly.
     */
    static final int STARTADDRULE = 1;
    static final int ENDADDRULE =2;
    static final int UPDATERULELIST =3;
    static final int STARTCALNUMBERS=4;
    static final int ENDCALNUMBERS=5;
    static final int SHOWGENRESULT=6;
    
    /**
     * Created during construction on the main thread, so every case below runs on the UI thread
     * even when the message is sent from doInBackground.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case STARTADDRULE:
                LotteryUtil.popLoadingDialog(TwoPositionPailieActivity.this, "添加排列条件", "正在添加排列条件中。。。");
                break;
            case ENDADDRULE:
                LotteryUtil.dismissLoadingDialog();
                break;
            case UPDATERULELIST:
                resetNumberlayoutSelect();
                mPailieAdapter.notifyDataSetChanged();
                break;
            case STARTCALNUMBERS:
                LotteryUtil.popLoadingDialog(TwoPositionPailieActivity.this, getTitle().toString(), "正在生成号码。。。");
                break;
            case ENDCALNUMBERS:
                LotteryUtil.dismissLoadingDialog();
                break;
            case SHOWGENRESULT:
                // Skips opening the result screen if the task was cancelled, for example by
                // onDestroy, after it had already queued this message.
                if (task != null && task.isCancelled())
                    break;
                Intent intent = new Intent(TwoPositionPailieActivity.this, GenNumberResultActivity.class);
                startActivity(intent);
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positiongennum_pageone);
        prepareView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running generation when the activity goes away and closes its loading dialog.
        if(task!=null) {
            task.cancel(true);
            // Drops a not-yet-handled STARTCALNUMBERS so that a loading dialog cannot pop up over
            // an activity that is being destroyed.
            mHandler.removeMessages(STARTCALNUMBERS);
            LotteryUtil.dismissLoadingDialog();
        }
        if(instance==this)
            instance = null;
    }
    
    /**
     * Holds the most recently started generation task; each generate click replaces it.
     */
    private Task task;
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
        ((Button)findViewById(com.umeng.comm.ui.R.id.add)).setOnClickListener(this);
        ((Button)findViewById(R.id.editor_bt)).setOnClickListener(this);
        ((Button)findViewById(R.id.gennumpailie)).setOnClickListener(this);
        
        mRuleListView = (ListView)findViewById(R.id.rule_list);
    }

    /**
     * Fills the three spinners from the static arrays, then binds the empty rule list to the
     * adapter so that later inserts show after notifyDataSetChanged.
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
        // Selections are set before initSpinner attaches the listeners.
        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        spinner_type.setSelection(0);
        initSpinner();
        
        mRuleList = new ArrayList<PositionGenNumRuleItem>();
        mPailieAdapter = new TwoPositionGenNumPailieAdapter(getLayoutInflater(), mRuleList);
        mPailieAdapter.setEditable(editable);
        mRuleListView.setAdapter(mPailieAdapter);
    }
    
    /**
     * Changing position or type discards the current digit selection, so any selected digits
     * always belong to the currently shown position and type.
     */
    private void initSpinner() {
        spinner_position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resetNumberlayoutSelect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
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
    
    private void onGenNumPailieBtClick() {
        
        // Generation starts only when at least one rule exists; otherwise an info dialog is shown
        // instead.
        if(mRuleList!=null && mRuleList.size()>0) {
            task = new Task();
            task.execute();
        } else {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }
    
    /**
     * Turns the selected digits into a rule for the chosen type and position and inserts it in
     * sorted order; with no digit selected it only shows a prompt.
     */
    private void onAddClick() {
        int count = 0;
        for(int i=0;i<mNumbersSelect.length;i++) {
            if(mNumbersSelect[i])
                count++;
        }
        if(count>0) {
            mHandler.sendEmptyMessage(STARTADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this, "请选择数字，再添加！");
            return ;
        }
        
        // Spinner indices map to codes through the parallel value arrays; for example, type index
        // 2 gives AXBX (2) and position index 1 gives B (1).
        int type = typeValueArray[spinner_type.getSelectedItemPosition()];
        int position = positionValueArray[spinner_position.getSelectedItemPosition()];
        // Digits are collected in ascending order; selecting 7, 2 and 5 gives values {2, 5, 7}.
        int values[] = new int[count];
        int index = 0;
        for(int i=0;i<mNumbersSelect.length;i++) {
            if(mNumbersSelect[i]) {
                values[index++] = i;
            }
        }
        PositionGenNumRuleItem item = new PositionGenNumRuleItem();
        item.setType(type);
        item.setPosition(position);
        item.setValue(values);
        // keep the rule list ordered by type, then by position
        int insertIndex = 0;
        for(int i=0;i<mRuleList.size();i++) {
            PositionGenNumRuleItem temp = mRuleList.get(i);
            // The key type*10+position is unique per pair because position is 0 or 1. With keys 10
            // (ABXX,A) and 21 (AXBX,B) in the list, adding AXBX,A gives key 20: 10 < 20 advances
            // to index 1, 21 >= 20 stops, and the new item goes to index 1. An equal key is placed
            // before its existing match.
            if (temp.getType() * 10 + temp.getPosition() >= type * 10 + position) {
                break;
            }
            insertIndex++;
        }
        mRuleList.add(insertIndex, item);
        mPailieAdapter.setInsertIndex(insertIndex);
        // All three messages are queued in order from the UI thread, so the list refresh and
        // selection reset happen before the dialog is dismissed, after this method returns.
        mHandler.sendEmptyMessage(UPDATERULELIST);
        
        mHandler.sendEmptyMessage(ENDADDRULE);
    }
    
    /**
     * Toggles the adapter's edit mode; the button shows the done label while editing and the
     * delete label otherwise.
     */
    private void onEditorClick() {
        editable = !editable;
        mPailieAdapter.setEditable(editable);
        Button button = (Button)findViewById(R.id.editor_bt);
        if (editable) 
            button.setText(R.string.done);
        else
            button.setText(R.string.delete);
        mPailieAdapter.notifyDataSetChanged();
    }
    
    /**
     * One flag per digit 0–9, indexed by the digit itself.
     */
    private boolean mNumbersSelect[] = new boolean[10];
    private void numberlayoutSelect(View v) {
        String string = (String) v.getTag();
        // The view's tag must be a decimal string, or Integer.valueOf throws; the remainder by 10
        // gives the digit, so a tag of "13" selects digit 3.
        int id = Integer.valueOf(string);
        id = id % 10;
        // Tapping toggles the digit: a selected cell returns to the same background that
        // resetNumberlayoutSelect sets, and an unselected cell turns red.
        if(mNumbersSelect[id]) {
            v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[id] = false;
        } else {
            v.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[id] = true;
        }
    }
    
    /**
     * Clears every digit flag and restores all ten cells' backgrounds, so the flags and the
     * visuals stay in step.
     */
    private void resetNumberlayoutSelect() {
        for(int i=0;i<mNumbersSelect.length;i++) {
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
     * Computes the same collection as calCollection from the current rules and join choice, but
     * returns it to the caller instead of publishing it to the result screen.
     */
    public TwoPositionGenNumCollectionBase calCollectionToMain() {
        TwoPositionGenNumPailieCollection collection = new TwoPositionGenNumPailieCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        collection.calColletion(join);
        return collection;
    }
    
    /**
     * Runs on the AsyncTask's worker thread, which is why it only posts SHOWGENRESULT rather than
     * starting the activity itself.
     */
    private void calCollection() {
        TwoPositionGenNumPailieCollection  mSuperShiftCollection = new TwoPositionGenNumPailieCollection(mRuleList);
        boolean join = joinValueArray[spinner_join.getSelectedItemPosition()];
        mSuperShiftCollection.calColletion(join);
        // The results are handed over through static setters before SHOWGENRESULT is posted, so
        // the result activity can read them once it starts.
        GenNumberResultActivity.setResultCount(mSuperShiftCollection.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(mSuperShiftCollection.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }
    
    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread; the loading dialog opens before the calculation and closes after it.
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
            // SHOWGENRESULT was queued inside doInBackground, before this message, so the result
            // screen is launched before the dialog is dismissed; a cancelled task skips this
            // method.
            mHandler.sendEmptyMessage(ENDCALNUMBERS);
        }

    }
}
