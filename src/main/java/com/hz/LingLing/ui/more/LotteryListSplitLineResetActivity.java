/*
 * Settings screen for the height of the list split line. Each move of the seek bar resizes a demo
 * view and stores the height under "splitlineheight" in the app's shared preferences. On open, the
 * stored height is turned back into a seek bar position. The share and setting buttons are hidden
 * from the action bar.
 */
package com.hz.LingLing.ui.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.uibase.LingLingBarBaseActivity;
import com.hz.lottery.constant.LotterySettingConstant;

public class LotteryListSplitLineResetActivity extends LingLingBarBaseActivity {

    private SeekBar mSplitline_height_seekBar;
    private View mBoundary_demo_view;

    @Override
    protected View initContentvView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.gaolat_number_list_splitline_setting_layout, null);
        return view;
    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        View actionbarShareView = findViewById(R.id.actionbar_share_bt);
        // This screen has nothing to share or configure, so both action bar buttons are removed
        // from the layout.
        actionbarShareView.setVisibility(View.GONE);
        View actionbarSetView = findViewById(R.id.actionbar_setting_bt);
        actionbarSetView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBoundary_demo_view = findViewById(R.id.boundary_demo);
        mSplitline_height_seekBar = (SeekBar)findViewById(R.id.splitline_height_seekBar);
        mSplitline_height_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0–100 to a height of 1–10 with integer division: 0 gives 1, 50
                // gives 1 + 450/100 = 5, and 100 gives 10.
                int mProgress = 1 + 9 * progress / 100;
                mBoundary_demo_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mProgress));
                SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                editor.putInt("splitlineheight", mProgress);
                // commit writes synchronously, and it runs on every progress step of a drag.
                editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The constant default applies when no height has been saved yet.
        int progress = LingLingApplication.instance().getmSettings().getInt("splitlineheight", LotterySettingConstant.SplitLinePX_Default);
        // Inverse of the mapping above, rounded up. A stored height of 10 gives progress 100, and 2 gives
        // (100*1+8)/9 = 12. Because the listener is already set, changing the progress here also runs
        // onProgressChanged.
        progress = ( 100 * ( progress - 1 ) + 8 ) / 9;
        mSplitline_height_seekBar.setProgress(progress);
    }
}
