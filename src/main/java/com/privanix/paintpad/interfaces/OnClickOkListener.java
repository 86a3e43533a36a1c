package com.privanix.paintpad.interfaces;

/**
 * Told when the user confirms a dialog with its OK button.
 */
public interface OnClickOkListener {
	void onClickOk();
}
