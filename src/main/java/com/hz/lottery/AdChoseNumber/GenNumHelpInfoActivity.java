/*
 * Declares an Activity subclass with no members, so all its behavior is inherited.
 */
package com.hz.lottery.AdChoseNumber;

import android.app.Activity;

public class GenNumHelpInfoActivity extends Activity{

}
