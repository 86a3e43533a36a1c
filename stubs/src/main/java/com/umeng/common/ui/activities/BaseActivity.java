/*
 * Replacement for the community UI library: BaseActivity, the plain activity of the community
 * screens.
 */
package com.umeng.common.ui.activities;

import android.app.Activity;

public class BaseActivity extends Activity {
}
