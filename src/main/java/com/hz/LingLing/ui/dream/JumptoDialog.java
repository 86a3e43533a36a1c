/*
 * Asks for a page number between 1 and the page count given at construction. On empty, non-numeric
 * or out-of-range input it shows a tip and stays open; otherwise it passes the number to the
 * OnClickOkListener and dismisses.
 */
package com.hz.LingLing.ui.dream;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.lottery.util.UtilTools;

public class JumptoDialog extends Dialog implements View.OnClickListener{
	OnClickOkListener mListener ;
	Context mContext;
	private final int defaultValueForjumptopage = 1;
	EditText jumptopage;
	private int mPagecount = 1;
	public  interface OnClickOkListener {
		
		public void onClickOk(int curpageno);
	};

	/**
	 * listener must be non-null, because a valid OK calls it without a check.
	 */
	public JumptoDialog(Context context,int pagecount,OnClickOkListener listener) {
		super(context);
		mListener = listener;
		mPagecount = pagecount;
		mContext =context;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ok_bt:

			String mJumpto = jumptopage.getText().toString();
			if(UtilTools.isNullString(mJumpto)){
				TextView tips =  (TextView)findViewById(R.id.tips);
				tips.setText("请输入页数");
				tips.setVisibility(View.VISIBLE);
				break;
			}
			// Non-numeric or over-large input is reported in the tip here. Empty input is
			// caught above.
			int jumpto;
			try {
				jumpto =  Integer.valueOf(mJumpto);
			} catch (NumberFormatException e) {
				TextView tips =  (TextView)findViewById(R.id.tips);
				tips.setText( mJumpto+ "超出了范围(共"+mPagecount+")");
				tips.setVisibility(View.VISIBLE);
				break;
			}
			
			// Accepts 1 to mPagecount inclusive; with 3 pages, an input of 0 or 4 shows the tip
			// and the dialog stays open.
			if(jumpto <= 0 || jumpto > mPagecount){
				TextView tips =  (TextView)findViewById(R.id.tips);
				tips.setText( jumpto+ "超出了范围(共"+mPagecount+")");
				tips.setVisibility(View.VISIBLE);
				break;
			}
			mListener.onClickOk(jumpto);
			dismiss();
			break;
		case R.id.cancel_bt:
			dismiss();
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
	}
	/**
	 * requestWindowFeature has to run before setContentView, so the title bar is removed first;
	 * the input field starts at page 1.
	 */
	private void prepareView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jumpto_dialog);
		((Button)findViewById(R.id.ok_bt)).setOnClickListener(this);
		((Button)findViewById(R.id.cancel_bt)).setOnClickListener(this);
		jumptopage =  (EditText)findViewById(R.id.jumptopageno);
		jumptopage.setText(String.valueOf(defaultValueForjumptopage));
		((TextView)findViewById(R.id.pagecount)).setText("(共"+mPagecount+")");
	}
}
