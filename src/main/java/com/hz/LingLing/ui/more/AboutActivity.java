/*
 * Shows the about screen and sets its version text to a fixed prefix followed by the app version
 * name from LotteryUtil.
 */
package com.hz.LingLing.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBaseActivity;
import com.hz.lottery.util.LotteryUtil;

public class AboutActivity extends LingLingBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		TextView versionTextView = (TextView) findViewById(R.id.version_info);
		versionTextView.setText("当前版本：android 客户端"+LotteryUtil.getAppVersionName());
	}
	
	
}
