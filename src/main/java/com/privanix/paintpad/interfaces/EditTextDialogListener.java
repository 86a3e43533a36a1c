package com.privanix.paintpad.interfaces;

/**
 * Receives the text the user typed into a dialog once it is confirmed.
 */
public interface EditTextDialogListener {
	void getDialogText(String text);
}
