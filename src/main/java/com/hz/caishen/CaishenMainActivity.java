/*
 * Builds the fortune-god screen from the caishen_main layout and sends its two buttons to other
 * screens. initContentvView supplies the body view and getDescription a text, both overriding
 * LingLingBarBaseActivity. The activity is the click listener for both buttons, and onClick starts
 * a new activity chosen by the clicked view's id.
 */
package com.hz.caishen;

import android.content.Intent;
import android.view.View;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.SnsConstant;

/**
 * The fortune-god screen: one button goes to shaking the fortune sticks, the other to the
 * fireworks.
 */
public class CaishenMainActivity extends LingLingBarBaseActivity implements View.OnClickListener {

	@Override
	protected View initContentvView() {
		View view = getLayoutInflater().inflate(R.layout.caishen_main, null);
		view.findViewById(R.id.caishen_qiuqian_bt).setOnClickListener(this);
		view.findViewById(R.id.caishen_fireworks_bt).setOnClickListener(this);
		return view;
	}

	@Override
	protected String getDescription() {
		return SnsConstant.tabCaishenDescrption;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.caishen_qiuqian_bt:
			startActivity(new Intent(this, ShakeQuiQianActivity.class));
			break;
		case R.id.caishen_fireworks_bt:
			startActivity(new Intent(this, ShakeFireworksAcitivity.class));
			break;
		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
