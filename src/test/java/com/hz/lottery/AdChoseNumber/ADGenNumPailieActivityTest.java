/*
 * Drives the four-digit arrangement page as a user would: two place conditions are added,
 * generation is started, and the result screen built from the started intent is checked.
 * Generation finishes on a background task, so the test polls the main looper until the next
 * activity has been started.
 */
package com.hz.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On the AD arrangement page the user picks digits per place, adds each as a condition,
 * generates, and the result screen shows how many four-digit numbers meet all conditions.
 */
@RunWith(RobolectricTestRunner.class)
public class ADGenNumPailieActivityTest {

    @Test
    public void addsPlaceConditionsAndShowsTheResultCount() throws Exception {
        ADGenNumPailieActivity page = Robolectric.buildActivity(ADGenNumPailieActivity.class).setup().get();
        page.findViewById(R.id.rlayout11).performClick(); // A: 1 or 2
        page.findViewById(R.id.rlayout12).performClick();
        page.findViewById(R.id.add).performClick();
        ((Spinner) page.findViewById(R.id.spinner_position)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.rlayout13).performClick(); // B: 3
        page.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.gennumpailie).performClick(); // join: all conditions
        // Poll up to 250 rounds of 20 ms, about 5 s, idling the looper each round so the finished
        // task can start the result screen.
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(GenNumberResultActivity.class.getName(), next.getComponent().getClassName());

        GenNumberResultActivity result = Robolectric.buildActivity(GenNumberResultActivity.class, next).setup().get();
        // With A in {1, 2}, B fixed at 3 and C and D free: 2 × 1 × 10 × 10 = 200 numbers, listed
        // in ascending order from 1300, each followed by two spaces.
        assertEquals("200", ((TextView) result.findViewById(R.id.resultcount)).getText().toString());
        String numbers = ((TextView) result.findViewById(R.id.result_content)).getText().toString();
        assertEquals("1300  1301  ", numbers.substring(0, 12));
    }
}
