/*
 * Shows a grid of 37 number cells (0 to 36) in a dialog with no title bar and lets the user toggle
 * which cells are selected. Before the dialog is first shown, the caller passes two boolean arrays
 * through the setters. One says which numbers can be tapped and the other which are already
 * selected. onCreate builds the view and paints each cell once from those arrays, and each tap
 * then flips an entry in the selection array in place. OK calls the listener and closes the
 * dialog. Cancel closes it without calling the listener, but toggles already made stay in the
 * array.
 */
package com.hz.lottery.nDigitShow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.hz.LingLing.ui.R;

/**
 * n位数Dialog
 */
public class NDigitShowDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * 共37个数字layout id 顺序对应数字0-36
     */
    private static final int NumsLayoutIdArray[] = {R.id.rlayout0, R.id.rlayout1,
            R.id.rlayout2, R.id.rlayout3, R.id.rlayout4,
            R.id.rlayout5, R.id.rlayout6, R.id.rlayout7,
            R.id.rlayout8, R.id.rlayout9, R.id.rlayout10,
            R.id.rlayout11, R.id.rlayout12, R.id.rlayout13,
            R.id.rlayout14, R.id.rlayout15, R.id.rlayout16,
            R.id.rlayout17, R.id.rlayout18, R.id.rlayout19,
            R.id.rlayout20, R.id.rlayout21, R.id.rlayout22,
            R.id.rlayout23, R.id.rlayout24, R.id.rlayout25,
            R.id.rlayout26, R.id.rlayout27, R.id.rlayout28,
            R.id.rlayout29, R.id.rlayout30, R.id.rlayout31,
            R.id.rlayout32, R.id.rlayout33, R.id.rlayout34,
            R.id.rlayout35, R.id.rlayout36};
    /**
     * Marks which numbers can be tapped, indexed like NumsLayoutIdArray. It defaults to all false,
     * so if no setter is called every cell is disabled.
     */
    private boolean[] mNumberShowArray = new boolean[NumsLayoutIdArray.length];
    /**
     * Holds the current selection for each number. init reads it once in onCreate and
     * numberlayoutSelect flips its entries, so an array passed to setNumbersSelect is changed in
     * place.
     */
    private boolean[] mNumbersSelect = new boolean[NumsLayoutIdArray.length];
    private OnClickOkListener mListener;

    public NDigitShowDialog(Context context, OnClickOkListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareView();
        init();
    }

    private void prepareView() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ndigitshow_dialog);

        Button button = (Button) findViewById(R.id.ok_bt);
        button.setOnClickListener(this);

        button = (Button) findViewById(R.id.cancel_bt);
        button.setOnClickListener(this);

    }

    private void init() {
        View view = null;

        // The loop runs over mNumbersSelect.length but also indexes mNumberShowArray and
        // NumsLayoutIdArray, so both must be at least as long as the selection array.
        for (int i = 0; i < mNumbersSelect.length; i++) {
            view = findViewById(NumsLayoutIdArray[i]);
            // A number that is not shown is disabled and gets no click listener, so a tap on it
            // never reaches numberlayoutSelect.
            if (!mNumberShowArray[i]) {
                view.setEnabled(false);
                view.setBackgroundResource(R.drawable.gaolat_button_white);
            } else {
                view.setEnabled(true);
                // A shown number is red when selected and uses the other drawable when not.
                // numberlayoutSelect switches between the same two drawables, so the two methods
                // must stay in step.
                if (mNumbersSelect[i]) {
                    view.setBackgroundResource(R.drawable.gaolat_button_red);
                } else {
                    view.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
                }

                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_bt:
                dismiss();
                break;
            case R.id.ok_bt:
                // The listener receives no data, so the caller reads the picks through
                // getNumbersSelect. The listener runs before dismiss.
                mListener.onClickOk();
                dismiss();
                break;

            // All 37 cells share one handler. The index comes from the cell's tag, not from which
            // case matched.
            case R.id.rlayout0:
            case R.id.rlayout1:
            case R.id.rlayout2:
            case R.id.rlayout3:
            case R.id.rlayout4:
            case R.id.rlayout5:
            case R.id.rlayout6:
            case R.id.rlayout7:
            case R.id.rlayout8:
            case R.id.rlayout9:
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
            case R.id.rlayout20:
            case R.id.rlayout21:
            case R.id.rlayout22:
            case R.id.rlayout23:
            case R.id.rlayout24:
            case R.id.rlayout25:
            case R.id.rlayout26:
            case R.id.rlayout27:
            case R.id.rlayout28:
            case R.id.rlayout29:
            case R.id.rlayout30:
            case R.id.rlayout31:
            case R.id.rlayout32:
            case R.id.rlayout33:
            case R.id.rlayout34:
            case R.id.rlayout35:
            case R.id.rlayout36:
                numberlayoutSelect(v);
                break;

            default:
                break;
        }

    }

    /**
     * Returns the live array, not a copy.
     */
    public boolean[] getmNumberShowArray() {
        return mNumberShowArray;
    }

    /**
     * The array is read only in onCreate, so a call after the dialog is first shown does not
     * repaint the cells.
     */
    public void setmNumberShowArray(boolean[] mNumberShowArray) {
        this.mNumberShowArray = mNumberShowArray;
    }

    public boolean[] getNumbersSelect() {
        return mNumbersSelect;
    }

    /**
     * The dialog keeps this reference, so taps write straight into the caller's array.
     */
    public void setNumbersSelect(boolean[] numbersSelect) {
        mNumbersSelect = numbersSelect;
    }

    private void numberlayoutSelect(View view) {
        // the view's tag holds its number as a string
        String tag = (String) view.getTag();
        // For example, tag "12" gives index 12 into mNumbersSelect. A tag that is not a number
        // makes Integer.valueOf throw NumberFormatException.
        final int index = Integer.valueOf(tag);
        // Toggles the cell: if number 12 is selected it returns to the unselected drawable and
        // false, otherwise it turns red and true.
        if (mNumbersSelect[index]) {
            view.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[index] = false;
        } else {
            view.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[index] = true;
        }
    }


}
