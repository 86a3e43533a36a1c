/*
 * Checks the scratch card's numbers for several lottery categories picked on its spinner. Both
 * tests set a Robolectric property so the spinner reports its selection at layout, as on a device.
 * They clear the property in finally so other tests keep the default. After each setSelection the
 * main looper is idled, so the selection callback runs and redraws the numbers. scratchCard also
 * checks that the picked category is stored in the default preferences file.
 */
package com.hz.LingLing.ui.rubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The scratch card draws numbers of the picked lottery under a layer to scratch off. */
@RunWith(RobolectricTestRunner.class)
public class RubbleActivityTest {

    @Test
    public void drawsNumbersOfThePickedLotteryUnderTheScratchLayer() {
        // As on a device, the spinner reports its selection at layout, after onCreate.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // The body sits in scratchCard so that the property is cleared even when an assertion
            // fails.
            scratchCard();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** For the 49-ball lottery, the special number never repeats one of the six drawn numbers, draw after draw. */
    @Test
    public void specialNumberOfThe49BallLotteryIsNotADrawnNumber() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            RubbleActivity activity = Robolectric.buildActivity(RubbleActivity.class).setup().get();
            ((Spinner) activity.findViewById(R.id.lottery_spinner)).setSelection(7);
            shadowOf(Looper.getMainLooper()).idle();
            TextView numbers = (TextView) activity.findViewById(R.id.numbers);
            TextView special = (TextView) activity.findViewById(R.id.numbers_after);
            // Two hundred redraws through the once-more button give a repeated special number many
            // chances to show up.
            for (int draw = 0; draw < 200; draw++) {
                // The numbers are space-separated, and trim removes the outer spaces before the
                // split.
                List<String> drawn = Arrays.asList(numbers.getText().toString().trim().split(" "));
                assertEquals(6, drawn.size());
                assertFalse(special.getText() + " repeats " + drawn, drawn.contains(special.getText().toString()));
                activity.findViewById(R.id.once_more).performClick();
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private void scratchCard() {
        RubbleActivity activity = Robolectric.buildActivity(RubbleActivity.class).setup().get();
        TextView numbers = (TextView) activity.findViewById(R.id.numbers);
        // The default category shows its seven digits as one string with no separators.
        assertTrue(numbers.getText().toString().matches("\\d{7}"));

        activity.findViewById(R.id.once_more).performClick();
        assertTrue(numbers.getText().toString().matches("\\d{7}"));

        // The spinner's order is the category order: 6 is the 7-of-30 lottery, 4 has a second area.
        Spinner spinner = (Spinner) activity.findViewById(R.id.lottery_spinner);
        spinner.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        String[] picked = numbers.getText().toString().trim().split(" ");
        assertEquals(7, picked.length);
        Set<String> distinct = new HashSet<String>();
        for (int i = 0; i < picked.length; i++) {
            int n = Integer.parseInt(picked[i]);
            assertTrue(n >= 1 && n <= 30);
            // This compares strings, so ascending order holds only if the numbers are written at
            // one width. For example, "09" sorts before "10", but "9" would sort after it.
            assertTrue(i == 0 || picked[i - 1].compareTo(picked[i]) < 0);
            distinct.add(picked[i]);
        }
        // Seven distinct strings show that no number is drawn twice.
        assertEquals(7, distinct.size());
        // This category has no second area, so the second view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.numbers_after).getVisibility());

        spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.numbers_after).getVisibility());
        // The choice is stored as rubblelotterycategory in the package's "_preferences" file, the
        // same file PreferenceManager uses by default.
        assertEquals(4, activity.getApplication().getSharedPreferences(
                activity.getPackageName() + "_preferences", 0).getInt("rubblelotterycategory", -1));
    }
}
