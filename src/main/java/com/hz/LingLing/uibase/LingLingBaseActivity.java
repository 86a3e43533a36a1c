package com.hz.LingLing.uibase;

import android.app.Activity;
import android.os.Bundle;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.util.SkinSettingManager;

/**
 * Plain base Activity without the top bar: applies the current skin before the subclass sets its
 * own content view, and records itself as the current activity while resumed.
 */
public abstract class LingLingBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(new SkinSettingManager(this).getCurrentSkinRes());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LingLingApplication.setCurrentActivity(this);
	}
}
