/*
 * Picks digits on the simple generator screen, runs generation and checks the result screen's
 * count and listing. AsyncTask work is sent to the real thread pool. The test therefore polls,
 * sleeping and idling the main looper, until the result Intent appears, then builds the result
 * screen from it.
 */
package com.hz.LingLing.ui.gennumbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Digits picked per position and the big-number shortcut give every combination on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GenNumbersSimpleActivityTest {

    @Test
    public void pickedDigitsGiveAllCombinations() throws Exception {
        // Runs AsyncTasks on the real thread pool instead of Robolectric's paused executor, so
        // generation proceeds on its own.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        GenNumbersSimpleActivity screen = Robolectric.buildActivity(GenNumbersSimpleActivity.class).setup().get();
        // These two picks are the 2 and the 7 that the result shows in the first position.
        screen.findViewById(R.id.rlayout12).performClick();
        screen.findViewById(R.id.rlayout17).performClick();
        screen.findViewById(R.id.rlayout33).performClick();
        screen.findViewById(R.id.rlayout33).performClick(); // a second tap takes it back
        screen.findViewById(R.id.button_big_4).performClick();
        screen.findViewById(R.id.rlayout45).performClick(); // unpicks 5 from the shortcut's 5-9
        screen.findViewById(R.id.gennumber_bt).performClick();

        Intent result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(GenNumberResultActivity.class.getName(), result.getComponent().getClassName());
        GenNumberResultActivity shown = Robolectric.buildActivity(GenNumberResultActivity.class, result).setup().get();
        // Two first digits times four last digits (6 to 9) gives 8. The two middle positions have
        // no picks and show as X.
        assertEquals("8", ((TextView) shown.findViewById(R.id.resultcount)).getText().toString());
        assertEquals("2XX6  2XX7  2XX8  2XX9  7XX6  7XX7  7XX8  7XX9  \n\n",
                ((TextView) shown.findViewById(R.id.result_content)).getText().toString());
    }
}
