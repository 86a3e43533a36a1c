/*
 * Confirmation dialog for buying one PriorType: it shows the type's note, duration and price.
 * Tapping OK calls the OnClickOkListener and then closes the dialog; Cancel only closes it. The
 * layout is set in onCreate, so the views exist only once the dialog is shown.
 */
package com.hz.coinsystem.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.hz.LingLing.ui.R;
import com.hz.coinsystem.PriorType;

public  class PriorTypeDialog extends Dialog implements View.OnClickListener{
    private PriorType mPriorType;
	private OnClickOkListener mListener;

	public PriorTypeDialog (Context context,PriorType priorType, OnClickOkListener listener){
		super(context);
	    this.mPriorType =priorType;
	    this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
		init();
	}
    private void prepareView(){
    	// The no-title feature must be requested before setContentView, so swapping these two
    	// calls causes a runtime error.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.coinsystem_consume_dialog);
    	Button ok_bt = (Button) findViewById(R.id.ok_bt);
    	ok_bt.setOnClickListener(this);
    	Button cancel_bt = (Button) findViewById(R.id.cancel_bt);
    	cancel_bt.setOnClickListener(this);
    }
    private void init(){
    	TextView coinsystem_consume_title_tx = (TextView) findViewById(R.id.coinsystem_consume_title_tx);
    	TextView coinsystem_consume_day_tx = (TextView) findViewById(R.id.coinsystem_consume_day_tx);
    	TextView coinsystem_consume_coin_tx = (TextView) findViewById(R.id.coinsystem_consume_coin_tx);
    	coinsystem_consume_title_tx.setText(mPriorType.getNote());
    	// Duration and price are shown as plain numbers converted with String.valueOf, with no
    	// units or formatting.
    	coinsystem_consume_day_tx.setText(String.valueOf(mPriorType.getTime()));
    	coinsystem_consume_coin_tx.setText(String.valueOf(mPriorType.getPrice()));
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_bt:
			dismiss();
			break;
        case R.id.ok_bt:
            // The listener runs before dismiss, so the caller's purchase starts while the dialog
            // is still open.
            mListener.onClickOk();
            dismiss();
            break;
		default:
			break;
		}
		
	}
}
