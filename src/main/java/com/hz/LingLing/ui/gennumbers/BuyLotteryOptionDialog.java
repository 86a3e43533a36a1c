/*
 * Shows a title-less dialog asking for an amount per number, with the field prefilled to 1. OK
 * parses the field and hands the integer to the listener before dismissing, and Cancel only
 * dismisses. The views exist only after onCreate runs prepareView, so onClick relies on the dialog
 * having been shown.
 */
package com.hz.LingLing.ui.gennumbers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.hz.LingLing.ui.R;

public class BuyLotteryOptionDialog extends Dialog implements View.OnClickListener{

	public interface OnClickOkListener{
		public void onClickOk(int index);
	}
	
	/**
	 * Supplied by the constructor and called only from the OK branch.
	 */
	OnClickOkListener mListener;
	
	public BuyLotteryOptionDialog(Context context,OnClickOkListener listener) {
		super(context);
		mListener = listener;
	}
		public void onClick(View v) {
		switch(v.getId()){
			case R.id.cancel_bt : {
				dismiss();
			}break;
			case R.id.ok_bt : {
				int count;
				try {
					// Text such as "3" yields 3; a negative entry like "-2" also parses and is
					// passed on unchanged.
					count = Integer.valueOf(moneycount.getText().toString());
				} catch (NumberFormatException e) {
					// empty or malformed input falls back to the default amount
					count = defaultValueForMoneyCount;
				}
				mListener.onClickOk(count);
				dismiss();
			}break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
	}
	EditText moneycount;
	private final int defaultValueForMoneyCount = 1;
	private void prepareView(){
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buylottery_option_dialog);
		((Button)findViewById(R.id.ok_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.cancel_bt)).setOnClickListener(this);
		moneycount  = (EditText)findViewById(R.id.buy_lottery_money_per_number);
		moneycount.setText(String.valueOf(defaultValueForMoneyCount));
	}
}
