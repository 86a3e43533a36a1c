/*
 * Shows a grid of 37 number cells, 0 to 36, that the user toggles on and off, then tells the
 * caller through OnClickOkListener. The selection array and the range type are read once in
 * onCreate, so a caller presets them before the dialog is first shown. Toggles are written
 * straight into that array, which getNumbersSelect returns for the listener to read after OK.
 */
package com.hz.lottery.AdChoseNumber;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.hz.LingLing.ui.R;

/**
 * 选号弹出框
 * 
 *
 */
public class ADGenNumHeshuDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	
	private OnClickOkListener mListener;
	
	/**
	 * Entry i is the layout id of the cell for number i; init and the visibility helpers rely on
	 * this order.
	 */
	private static final int[] NumsLayoutIdArray = new int[]{
		R.id.rlayout0,	R.id.rlayout1,	R.id.rlayout2,	R.id.rlayout3, 
		R.id.rlayout4, R.id.rlayout5, R.id.rlayout6, R.id.rlayout7, 
		R.id.rlayout8, R.id.rlayout9, R.id.rlayout10, R.id.rlayout11, 
		R.id.rlayout12, R.id.rlayout13, R.id.rlayout14, R.id.rlayout15, 
		R.id.rlayout16, R.id.rlayout17, R.id.rlayout18, R.id.rlayout19, 
		R.id.rlayout20,	R.id.rlayout21, R.id.rlayout22, R.id.rlayout23, 
		R.id.rlayout24,	R.id.rlayout25, R.id.rlayout26, R.id.rlayout27, 
		R.id.rlayout28,	R.id.rlayout29, R.id.rlayout30, R.id.rlayout31,
		R.id.rlayout32,	R.id.rlayout33, R.id.rlayout34, R.id.rlayout35, R.id.rlayout36
	};
	
	
	/**
	 * 1 shows 0–27, 2 shows all 37, and 0 or any other value shows 0–18; it is read only in init,
	 * so it must be set before the dialog is created.
	 */
	private int VALUETYPE = 2;
	
	//激活状态
	private boolean[] mNumbersSelect = new boolean[37];
	
	public ADGenNumHeshuDialog(Context context, OnClickOkListener listener) {
		super(context);
		mListener = listener;
		mContext = context;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		// prepareView must run first, since init finds the cells in the content view that
		// prepareView sets.
		init();
	}

	private void prepareView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.adgennum_heshu_dialog);
		 Button bt_ok = (Button) this.findViewById(R.id.ok_bt);
		 bt_ok.setOnClickListener(this);
		 Button bt_cancel = (Button) this.findViewById(R.id.cancel_bt);
		 bt_cancel.setOnClickListener(this);
	}
	
	private void init() {
		switch(VALUETYPE)
		{
		case 1:
			show0to27();
			break;
		case 0:
			show0to18();
			break;
		case 2:
			showAll();
			break;
		default:
			show0to18();
		}
		
		// Colors each cell red when selected; the loop runs over mNumbersSelect's length, so a
		// preset array should have 37 entries to match NumsLayoutIdArray.
		for (int iIndex = 0; iIndex < mNumbersSelect.length; iIndex++) {
			View view = findViewById(NumsLayoutIdArray[iIndex]);
			if(mNumbersSelect[iIndex]){
				view.setBackgroundResource(R.drawable.gaolat_button_red);
			}else{
				view.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			}
			
			view.setOnClickListener(this);
		}
	
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.ok_bt:
				// The listener gets no arguments, so it reads the result through getNumbersSelect.
				mListener.onClickOk();
				this.dismiss();
				break;
			// Cancel only dismisses; toggles already made stay in mNumbersSelect because each is
			// written when it happens.
			case R.id.cancel_bt:
				this.dismiss();
				break;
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
		}
	}

	public boolean[] getNumbersSelect() {
		return mNumbersSelect;
	}

	/**
	 * The array is stored, not copied, so the caller's own array is the one toggled.
	 */
	public void setNumbersSelect(boolean[] numbersSelect) {
		mNumbersSelect = numbersSelect;
	}

	@SuppressWarnings("deprecation")
	private void numberlayoutSelect(View v){
		
		// Each cell's tag must be its number as a String, used directly as the index into
		// mNumbersSelect.
		int iLayoutIdx = Integer.valueOf((String)v.getTag());
		if(mNumbersSelect[iLayoutIdx])
		{
			v.setBackgroundResource(com.umeng.comm.ui.R.drawable.gaolat_back_bt_selected);
			mNumbersSelect[iLayoutIdx] = false;
		}else
		{
			v.setBackgroundResource(R.drawable.gaolat_button_red);
			mNumbersSelect[iLayoutIdx] = true;
		}
	}
	
	private void showAll() {
		for(int i=0;i<NumsLayoutIdArray.length;i++)
		{
			View view = findViewById(NumsLayoutIdArray[i]);
			view.setVisibility(View.VISIBLE);
		}
	}
	
	private void show0to18() {
		for(int i=0;i<19;i++)
		{
			View view = findViewById(NumsLayoutIdArray[i]);
			view.setVisibility(View.VISIBLE);
		}
		
		// Hidden cells use INVISIBLE so the grid keeps its layout; their selection flags are left
		// unchanged.
		for(int i = 19; i < NumsLayoutIdArray.length; i++)
		{
			View view = findViewById(NumsLayoutIdArray[i]);
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	private void show0to27() {
		for(int i=0;i<28;i++)
		{
			View view = findViewById(NumsLayoutIdArray[i]);
			view.setVisibility(View.VISIBLE);
		}
		
		for(int i = 28; i < NumsLayoutIdArray.length; i++)
		{
			View view = findViewById(NumsLayoutIdArray[i]);
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	
	public int getVALUETYPE() {
		return VALUETYPE;
	}

	public void setVALUETYPE(int vALUETYPE) {
		VALUETYPE = vALUETYPE;
	}

}
