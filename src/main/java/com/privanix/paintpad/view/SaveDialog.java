package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.hz.LingLing.ui.R;
import com.privanix.paintpad.interfaces.EditTextDialogListener;

/**
 * Asks for the name to save a picture under. OK with a name hands it to the listener and closes;
 * OK without one keeps the dialog open.
 */
public class SaveDialog extends Dialog implements View.OnClickListener {
	private EditTextDialogListener mListener;
	private EditText mNameEditText;

	public SaveDialog(Context context, EditTextDialogListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paint_save_dialog);
		mNameEditText = (EditText) findViewById(R.id.paint_dialog_edittext);
		findViewById(R.id.ok_bt).setOnClickListener(this);
		findViewById(R.id.cancel_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_bt) {
			String name = mNameEditText.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				return;
			}
			mListener.getDialogText(name);
		}
		dismiss();
	}
}
