package com.hz.LingLing.uibase;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.util.SkinSettingManager;

/**
 * FragmentActivity counterpart of LingLingBaseActivity: the current skin, no top bar; the
 * subclass adds its own fragments.
 */
public abstract class LingLingBaseFragmentActivity extends FragmentActivity {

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
