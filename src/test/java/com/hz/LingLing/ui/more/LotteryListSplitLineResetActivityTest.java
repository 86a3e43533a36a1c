package com.hz.LingLing.ui.more;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chart's split line height is set on a 0..100 bar, stored as 1..10 px and shown on the sample line. */
@RunWith(RobolectricTestRunner.class)
public class LotteryListSplitLineResetActivityTest {

    @Test
    public void barSetsStoredHeightAndSampleLine() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        settings.edit().putInt("splitlineheight", 10).commit();
        LotteryListSplitLineResetActivity activity = Robolectric.buildActivity(LotteryListSplitLineResetActivity.class).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.splitline_height_seekBar);
        // The stored height is shown back on the bar: 10 px is the bar's end.
        assertEquals(100, bar.getProgress());

        bar.setProgress(50);
        assertEquals(5, settings.getInt("splitlineheight", 0));
        assertEquals(5, activity.findViewById(R.id.boundary_demo).getLayoutParams().height);

        bar.setProgress(0);
        assertEquals(1, settings.getInt("splitlineheight", 0));
    }

    /** Opening the screen with the default height of 2 px keeps the sample line and the stored height at 2 px. */
    @Test
    public void openingWithDefaultHeightKeepsIt() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        settings.edit().remove("splitlineheight").commit();
        LotteryListSplitLineResetActivity activity = Robolectric.buildActivity(LotteryListSplitLineResetActivity.class).setup().get();
        assertEquals(2, settings.getInt("splitlineheight", 0));
        assertEquals(2, activity.findViewById(R.id.boundary_demo).getLayoutParams().height);
    }
}
