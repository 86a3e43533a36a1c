/*
 * Shows the income screen for the user passed under "user" in the launching intent's extras.
 * onCreate applies the community theme, gets the SDK, reads the user, removes the title bar and
 * inflates the layout, then initView wires the return button and hosts an IncomeFragment that
 * receives the same user through its arguments.
 */
package com.galtarex.user;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.galtarex.income.IncomeFragment;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

public class MyIncomeActivity extends BaseFragmentActivity {
	protected CommUser mUser;
	private LinearLayout button_return;
	protected CommunitySDK mCommunitySDK;
	private IncomeFragment incomeFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the style lookup throws, the error is only logged and the activity keeps the
			// theme it already had.
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		Bundle mBunder = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so callers must start this
		// activity with a bundle; mUser is null if that bundle lacks "user".
		mUser = mBunder.getParcelable("user");
		
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResFinder.getLayout("my_income_home_layout"));
		initView();
	}
	
	private void initView() {
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyIncomeActivity.this.finish();
			}
		});
		initFragment();
	}
	
	public void initFragment(){
		// If the container already holds a fragment, such as one restored by the FragmentManager
		// after recreation, that fragment is kept and no second one is added.
		if (getSupportFragmentManager().findFragmentById(ResFinder.getId("my_bill_list_fragment_container")) != null) {
			return;
		}
		Bundle incomeBundle = new Bundle();
		incomeBundle.putParcelable("user", mUser);
		incomeFragment = new IncomeFragment();
		incomeFragment.setArguments(incomeBundle);
		addFragment(ResFinder.getId("my_bill_list_fragment_container"), incomeFragment);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
