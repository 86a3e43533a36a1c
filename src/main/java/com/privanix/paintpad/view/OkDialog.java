/*
 * Builds a titleless dialog from a layout id and sends its OK and optional cancel buttons to one
 * click handler. The message can be given before or after the views exist.
 */
package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.privanix.paintpad.interfaces.OnClickOkListener;

/**
 * A message with an OK button; OK tells the listener and closes the dialog. The message is set
 * after show().
 */
public class OkDialog extends Dialog implements View.OnClickListener {
	private OnClickOkListener mListener;
	private int mLayoutId;
	private TextView mMessageView;
	private String mMessage;

	public OkDialog(Context context, OnClickOkListener listener) {
		this(context, listener, R.layout.paint_ok_dialog);
	}

	/**
	 * Package-private, so OkCancleDialog can supply a layout that also has cancel_bt.
	 */
	OkDialog(Context context, OnClickOkListener listener, int layoutId) {
		super(context);
		mListener = listener;
		mLayoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mLayoutId);
		mMessageView = (TextView) findViewById(R.id.paint_dialog_message);
		// A message set before show() is applied here, once the text view exists.
		if (mMessage != null) {
			mMessageView.setText(mMessage);
		}
		findViewById(R.id.ok_bt).setOnClickListener(this);
		// Layouts without cancel_bt are allowed.
		View cancel = findViewById(R.id.cancel_bt);
		if (cancel != null) {
			cancel.setOnClickListener(this);
		}
	}

	public void setMessage(String message) {
		mMessage = message;
		// Before onCreate the view is null, so the text is only stored for later.
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_bt && mListener != null) {
			mListener.onClickOk();
		}
		// Any click dismisses, but only OK reaches the listener, which may be null.
		dismiss();
	}
}
