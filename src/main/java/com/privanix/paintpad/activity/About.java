/*
 * Shows a static about screen: onCreate fills the layout's text view with the about.txt asset,
 * read by getDataFromAssets, and wires a quit button that closes the activity with finish().
 */
package com.privanix.paintpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privanix.paintpad.utils.ImageButtonTools;
import com.hz.LingLing.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class About extends Activity {

	/**
	 * The suppression covers the setBackgroundDrawable and getDrawable(int) calls below, which the
	 * platform API marks deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示关于的界面
		setContentView(R.layout.tuya_about);
		// 界面初始化

		TextView content = (TextView) findViewById(R.id.helpActivity_tv_default);
		content.setText(getDataFromAssets("about.txt"));
		ImageButton imageButton = (ImageButton) this
				.findViewById(R.id.imageButtonAboutQuit);
		imageButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.finished));
		ImageButtonTools
				.setButtonFocusChanged(imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Reads an asset line by line and appends a newline after each line, so a two-line file
	 * "a","b" yields "a\nb\n". On an IOException the stack trace is printed and whatever was read
	 * so far is returned; that is an empty string when the asset cannot be opened.
	 */
	public String getDataFromAssets(String filename) {
		StringBuffer msg = new StringBuffer();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(getAssets().open(
					filename)));
			String s = null;
			while (null != (s = br.readLine())) {
				msg.append(s + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 打开文件失败时 br 为 null
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return msg.toString();
	}

}
