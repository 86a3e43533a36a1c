package com.privanix.paintpad.view;

import android.content.Context;

import com.hz.LingLing.ui.R;
import com.privanix.paintpad.interfaces.OnClickOkListener;

/**
 * An OkDialog with a cancel button as well; cancel only closes it.
 */
public class OkCancleDialog extends OkDialog {

	public OkCancleDialog(Context context, OnClickOkListener listener) {
		super(context, listener, R.layout.paint_ok_cancle_dialog);
	}
}
