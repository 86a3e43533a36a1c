/*
 * Builds a list of filter rules for a two-digit position and turns them into generated numbers.
 * The user picks a position and pattern type in spinners and chooses values in
 * ADGenNumHeshuDialog, which is handed mValueSelectArray; onAddClick turns that selection into a
 * PositionGenNumRuleItem inside mRuleList, which TwoPositionGenNumHeshuAdapter shows. The generate
 * button starts a Task whose background step builds a TwoPositionGenNumHeshuCollection from every
 * rule and combines them by the join spinner's choice. It then stores the count and text through
 * GenNumberResultActivity's static setters. Loading dialogs, list refreshes and the launch of the
 * result screen go through mHandler message codes, so they run on the main thread.
 */
package com.hz.lottery.PositionChoseNumber;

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
import com.hz.lottery.AdChoseNumber.ADGenNumHeshuDialog;
import com.hz.lottery.util.LotteryUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoPositionHeshuActivity extends Activity implements
        View.OnClickListener {
    static final int AB = 0;
    /**
     * positionArray labels and positionValueArray codes are parallel and indexed by
     * spinner_position's selection; with one entry the selection is always 0 and every rule gets
     * position AB.
     */
    static final String[] positionArray = new String[] { "AB" };

    /**
     * joinArray labels line up with joinValueArray by index: entry 0 maps to intersection (false)
     * and entry 1 to union (true), the flag passed to calColletion.
     */
    private static final String[] joinArray = new String[] { "同时满足", "至少满足一条" };
    /**
     * Each index equals the type code at the same index of typeValueArray, so a spinner position
     * maps to a code by direct lookup; for example, position 3 gives XABX (3).
     */
    public static final String[] typeArray = new String[] { "所有类型", "ABXX型",
            "AXBX型", "XABX型", "XAXB型", "XXAB型", "AXXB型", };
    static final int ALL = 0;
    static final int ABXX = 1;
    static final int AXBX = 2;
    static final int XABX = 3;
    static final int XAXB = 4;
    static final int XXAB = 5;
    static final int AXXB = 6;

    static final int[] positionValueArray = new int[] { AB };
    private static final int[] typeValueArray = new int[] { ALL, ABXX, AXBX,
            XABX, XAXB, XXAB, AXXB };
    
    /**
     * Value ranges for the choice dialog; onDialogOkClick turns them into an exclusive upper bound
     * of 19, 28 or 37 slots.
     */
    static final int VALUETYPE_0TO18 = 0;
    static final int VALUETYPE_0TO27 = 1;
    static final int VALUETYPE_0TO36 = 2;
    /**
     * Indexed by spinner_position in parallel with positionArray; the AB position uses the 0 to 18
     * range.
     */
    static final int[] positionValueSelectArray = new int[] { VALUETYPE_0TO18 };
    static final boolean union = true;
    static final boolean intersection = false;
    private static final boolean[] joinValueArray = new boolean[] {intersection,union};

    // 个位十位百位
    private ArrayList<String> positionList = new ArrayList<String>();
    private ArrayList<String> joinList = new ArrayList<String>();
    // 规则类型列表
    private ArrayList<String> typeList = new ArrayList<String>();

    private Spinner spinner_position;
    private Spinner spinner_join;
    private Spinner spinner_type;
    // Adapter
    private ArrayAdapter<String> adapter;
    // 条件类
    private List<PositionGenNumRuleItem> mRuleList;
    private TwoPositionGenNumHeshuAdapter mHeshuAdapter;
    private ListView mRuleListView;

    /**
     * Toggled by onEditorClick and pushed to the list adapter; starts false.
     */
    private boolean editable = false;

    // 合数选择对话框
    private boolean[] mValueSelectArray = new boolean[37];
    
    /**
     * Message codes for mHandler, posted from the click handlers and from Task so that dialog and
     * list changes happen on the main thread.
     */
    static final int STARTADDRULE = 1;
    static final int ENDADDRULE = 2;
    static final int UPDATERULELIST = 3;
    static final int STARTCALNUMBERS = 4;
    static final int ENDCALNUMBERS = 5;
    static final int SHOWGENRESULT = 6;
    
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // After a rule is added, clears the pending value selection and redraws the list so
            // the adapter shows the new row.
            case UPDATERULELIST:
                resetValueSelectArray();
                mHeshuAdapter.notifyDataSetChanged();
                break;
            case STARTADDRULE:
                LotteryUtil.popLoadingDialog(TwoPositionHeshuActivity.this, "添加组合条件", "正在添加组合条件中。。。");
                break;
            case ENDADDRULE:
                LotteryUtil.dismissLoadingDialog();
                break;
            case STARTCALNUMBERS:
                LotteryUtil.popLoadingDialog(TwoPositionHeshuActivity.this, TwoPositionHeshuActivity.this.getTitle().toString(), "正在生成号码。。。");
                break;
            case ENDCALNUMBERS:
                LotteryUtil.dismissLoadingDialog();
                break;
            // The numbers were computed in the background before this message arrives; if
            // onDestroy cancelled the task, this check stops the result screen from opening.
            case SHOWGENRESULT:
                if (task != null && task.isCancelled()) {
                    break;
                }
                // GenNumberResultActivity gets the count and string that calCollection stored
                // through its static setters, so the intent carries no extras.
                Intent intent = new Intent(TwoPositionHeshuActivity.this, GenNumberResultActivity.class);
                startActivity(intent);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Records the most recently constructed activity for currentInstance(). The static reference
     * is cleared in onDestroy if it still points to this activity.
     */
    public TwoPositionHeshuActivity() {
        super();
        instance = this;
    }
    private Task task;

    private static TwoPositionHeshuActivity instance = null;
    /**
     * Returns the most recently constructed instance, or null after that instance is destroyed.
     */
    public static TwoPositionHeshuActivity currentInstance(){
        return instance;
    }
    /**
     * True only when at least one rule has been added; false before init creates the list.
     */
    public boolean hasCondition() {
        if (mRuleList != null && mRuleList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.positiongennum_pagethree);
        prepareView();
        init();
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption also makes the SHOWGENRESULT check skip the result screen.
        // The loading dialog is dismissed here because AsyncTask does not call onPostExecute for a
        // cancelled task, so ENDCALNUMBERS would never be sent.
        if (task != null) {
            task.cancel(true);
            LotteryUtil.dismissLoadingDialog();
        }
        // Cleared only if no newer instance has replaced it, so a later activity's reference
        // survives an older one's destruction.
        if (instance == this) {
            instance = null;
        }
    }

    private void prepareView() {
        spinner_position = (Spinner) findViewById(R.id.spinner_position);
        spinner_join = (Spinner) findViewById(R.id.spinner_join);
        spinner_type = (Spinner) findViewById(R.id.spinner_type);

        Button add = (Button) findViewById(com.umeng.comm.ui.R.id.add);
        add.setOnClickListener(this);
        Button editor = (Button) findViewById(R.id.editor_bt);
        editor.setOnClickListener(this);
        Button gennum = (Button) findViewById(R.id.gennumheshu);
        gennum.setOnClickListener(this);
        Button chose = (Button) findViewById(R.id.chose_bt);
        chose.setOnClickListener(this);

        mRuleListView = (ListView) findViewById(R.id.rule_list);
    }

    /**
     * Fills the three spinners from the static label arrays, each with its own ArrayAdapter; the
     * adapter field is reassigned each time and ends up holding the type adapter. The rule list is
     * shared by reference with the list adapter, so adding to mRuleList and notifying is enough to
     * refresh the view.
     */
    private void init() {
        // position
        for (int i = 0; i < positionArray.length; i++) {
            positionList.add(positionArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, positionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_position.setAdapter(adapter);
        // join
        for (int i = 0; i < joinArray.length; i++) {
            joinList.add(joinArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, joinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_join.setAdapter(adapter);
        // type
        for (int i = 0; i < typeArray.length; i++) {
            typeList.add(typeArray[i]);
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);

        spinner_position.setSelection(0);
        spinner_join.setSelection(0);
        spinner_type.setSelection(0);

        // Listeners are attached only after the initial selections are set.
        initSpinner();

        mRuleList = new ArrayList<PositionGenNumRuleItem>();
        mHeshuAdapter = new TwoPositionGenNumHeshuAdapter(this.getLayoutInflater(), mRuleList);
        mHeshuAdapter.setEditable(editable);
        mRuleListView.setAdapter(mHeshuAdapter);

        // Starts with no values selected and the choose button showing its hint text.
        resetValueSelectArray();
    }

    /**
     * Changing position or type clears the value selection, so a rule is only added with values
     * chosen after the last such change. The join spinner has no listener because its value is
     * read only at generation time.
     */
    private void initSpinner() {
        spinner_position
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int position, long id) {
                        resetValueSelectArray();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                resetValueSelectArray();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case com.umeng.comm.ui.R.id.add:
            onAddClick();
            break;
        case R.id.chose_bt:
            showChoseDialog();
            break;
        case R.id.editor_bt:
            onEditorClick();
            break;
        case R.id.gennumheshu:
            onGenNumHeshuBtClick();
            break;
        default:
            break;
        }
    }

    /**
     * Generation needs at least one rule; otherwise an info dialog is shown and no task starts.
     * The task is kept in a field so onDestroy and SHOWGENRESULT can check it for cancellation.
     */
    private void onGenNumHeshuBtClick() {
        if (mRuleList != null && mRuleList.size() > 0) {
            task = new Task();
            task.execute();
        } else {
            LotteryUtil.popInfoDialog(this, "请添加条件！");
        }
    }

    /**
     * Runs calCollection off the main thread, between STARTCALNUMBERS and ENDCALNUMBERS messages
     * that show and hide the loading dialog.
     */
    private class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mHandler.sendEmptyMessage(STARTCALNUMBERS);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 计算组合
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
     * Does the same computation as calCollection on the caller's thread and returns the collection
     * instead of storing results and opening the result screen.
     */
    public TwoPositionGenNumCollectionBase calCollectionToMain() {
        TwoPositionGenNumHeshuCollection collection = new TwoPositionGenNumHeshuCollection(mRuleList);
        // The join spinner position indexes joinValueArray: position 0 passes false (intersection)
        // and position 1 passes true (union).
        collection.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        return collection;
    }

    /**
     * Runs on the Task background thread, reading mRuleList and the join selection from there. It
     * stores the count and text before posting SHOWGENRESULT, so the result screen finds them when
     * it starts.
     */
    private void calCollection() {
        TwoPositionGenNumHeshuCollection collect = new TwoPositionGenNumHeshuCollection(mRuleList);
        collect.calColletion(joinValueArray[spinner_join.getSelectedItemPosition()]);
        GenNumberResultActivity.setResultCount(collect.getNumberCount());
        GenNumberResultActivity.setResultNumbersString(collect.genCollectionToString());
        mHandler.sendEmptyMessage(SHOWGENRESULT);
    }

    /**
     * Opens the value dialog for the current position's value range and hands it
     * mValueSelectArray; on OK, onDialogOkClick rebuilds the button label from that same array.
     */
    @SuppressWarnings("deprecation")
    private void showChoseDialog() {
        ADGenNumHeshuDialog dialog = new ADGenNumHeshuDialog(this,
                new OnClickOkListener() {

                    @Override
                    public void onClickOk() {
                        onDialogOkClick();
                    }
                });
        dialog.setVALUETYPE(positionValueSelectArray[spinner_position.getSelectedItemPosition()]);
        dialog.setNumbersSelect(mValueSelectArray);
        dialog.show();

        // Applied after show(), this widens the dialog to the display width minus 20 pixels.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = display.getWidth() - 20;
        dialog.getWindow().setAttributes(params);
    }

    private void onDialogOkClick() {
        int valuetype = positionValueSelectArray[spinner_position.getSelectedItemPosition()];
        int maxValue = -1;
        // The bound excludes slots past the range: VALUETYPE_0TO18 gives 19, so only indices 0 to
        // 18 are read.
        if (valuetype == VALUETYPE_0TO18) {
            maxValue = 19;
        } else if (valuetype == VALUETYPE_0TO27) {
            maxValue = 28;
        } else {
            maxValue = 37;
        }
        // Builds a comma list of selected values; for example, selecting 3 and 5 gives "3,5," and
        // the trailing comma is cut so the label shows "3,5".
        String valueString = "";
        for (int i = 0; i < maxValue; i++) {
            if (mValueSelectArray[i]) {
                valueString += "" + i + ",";
            }
        }
        Button chose = (Button) findViewById(R.id.chose_bt);
        // "".endsWith(valueString) is true only when valueString is empty, meaning nothing in
        // range was selected, and the button goes back to its hint.
        if ("".endsWith(valueString)) {
            chose.setText(R.string.adgennum_heshu_chosebt_tips);
        } else {
            chose.setText(valueString.substring(0, valueString.length() - 1));
        }
    }

    /**
     * Counts selected entries over all 37 slots, not only those in the current range.
     */
    private void onAddClick() {
        int sum = 0;
        for (int i = 0; i < mValueSelectArray.length; i++) {
            if (mValueSelectArray[i]) {
                sum++;
            }
        }
        if (sum > 0) {
            mHandler.sendEmptyMessage(STARTADDRULE);
            // add Rule;
            int type = typeValueArray[spinner_type.getSelectedItemPosition()];
            int position = positionValueArray[spinner_position.getSelectedItemPosition()];
            int[] value = new int[sum];
            // Copies the selected indices in ascending order; for example, slots 2 and 7 set give
            // value [2, 7].
            for (int i = 0, j = 0; i < mValueSelectArray.length; i++) {
                if (mValueSelectArray[i]) {
                    value[j++] = i;
                }
            }
            PositionGenNumRuleItem item = new PositionGenNumRuleItem();
            item.setType(type);
            item.setPosition(position);
            item.setValue(value);
            // 插入条件,按position排序，position最大的最后面
            int index = 0;
            // Finds the first rule whose position is at least the new one, which keeps the list
            // sorted by position and places the new rule ahead of equal positions. Every rule
            // currently has position AB (0), so the loop stops at 0 and each new rule goes to the
            // top.
            for (; index < mRuleList.size(); index++) {
                if (mRuleList.get(index).getPosition() >= position) {
                    break;
                }
            }
            mRuleList.add(index, item);
            // Tells the adapter which row was just inserted, before the refresh.
            mHeshuAdapter.setInsertIndex(index);
            // Messages run in queue order: STARTADDRULE opens the loading dialog, UPDATERULELIST
            // clears the selection and refreshes the list, then ENDADDRULE dismisses the dialog.
            mHandler.sendEmptyMessage(UPDATERULELIST);
            mHandler.sendEmptyMessage(ENDADDRULE);
        } else {
            LotteryUtil.popInfoDialog(this, "请选择合数数值，再添加！");
        }
    }

    /**
     * Toggles edit mode on the adapter, switches the button label between done and delete, then
     * redraws so the rows reflect the mode.
     */
    private void onEditorClick() {
        editable = !editable;
        mHeshuAdapter.setEditable(editable);
        Button editor = (Button) findViewById(R.id.editor_bt);
        if (editable) {
            editor.setText(R.string.done);
        } else {
            editor.setText(R.string.delete);
        }
        mHeshuAdapter.notifyDataSetChanged();
    }

    /**
     * Clears all 37 slots and resets the choose button to its hint; called at init, after adding a
     * rule, and on a position or type change.
     */
    private void resetValueSelectArray() {
        for (int i = 0; i < mValueSelectArray.length; i++) {
            mValueSelectArray[i] = false;
        }
        Button chose = (Button) findViewById(R.id.chose_bt);
        chose.setText(R.string.adgennum_heshu_chosebt_tips);
    }
}
