/*
 * Replacement for the community UI library: BaseFragmentActivity, the community screens' activity
 * that shows fragments in a container and hides the soft keyboard.
 */
package com.umeng.common.ui.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseFragmentActivity extends FragmentActivity {

    private int mFragmentContainerId;

    protected void setFragmentContainerId(int containerId) {
        mFragmentContainerId = containerId;
    }

    /** Adds fragment to the container; a later replaceFragment uses that container. */
    public void addFragment(int containerId, Fragment fragment) {
        mFragmentContainerId = containerId;
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /** Shows fragment in the container set by setFragmentContainerId, in place of the one there. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(mFragmentContainerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows fragment in the fragment container (adding it there the first time) and hides the
     * other fragments of the container.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            if (other != fragment && other.getId() == mFragmentContainerId) {
                transaction.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(mFragmentContainerId, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    public void hideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
