package com.privanix.paintpad.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

/**
 * The paint pad's help: the About screen showing the help text instead.
 */
public class Help extends About {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView content = (TextView) findViewById(R.id.helpActivity_tv_default);
		content.setText(getDataFromAssets("help.txt"));
	}
}
