/*
 * Closes itself as soon as the base class onCreate has run.
 */
package com.hz.LingLing.ui.more;

import android.os.Bundle;

import com.hz.LingLing.uibase.LingLingBaseActivity;

public class testSettingActivity extends LingLingBaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		finish();
	}
}
