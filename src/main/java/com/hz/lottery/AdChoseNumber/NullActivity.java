/*
 * An Activity whose onCreate only calls the superclass and sets no content view or state.
 */
package com.hz.lottery.AdChoseNumber;

import android.app.Activity;
import android.os.Bundle;

public class NullActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
