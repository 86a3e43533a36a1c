/*
 * Topic screen on MyTopicBaseActivity that allocates five dots and five fragment slots. Only slot
 * 0 is filled, with a FavoritesFragment created once and then reused.
 */
package com.umeng.comm.ui.activities;

import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.MyTopicBaseActivity;

public class NewTopicActivity extends MyTopicBaseActivity {
	
	@Override
	public void initParams() {
		mDots = new View[5];
		mFragments = new Fragment[5];
	}
	
	@Override
	public void showFragment() {
		if (mFragments[0] == null) {
			FavoritesFragment mTopicFragment = new FavoritesFragment();
			mFragments[0] = mTopicFragment;
		}

		if (mFragments[0] != null) {
			showFragment(mFragments[0]);
		}

		mFragmentContainerView.setVisibility(View.VISIBLE);

	}
	
}
