/*
 * Drives the N-digit show screen through its views under Robolectric. Seven digit tiles are
 * switched off, a listing is generated, and then a digit sum is picked in the sum dialog and the
 * listing is generated again. The result appears only after main-looper work has run, so
 * waitForCount polls the count view and pumps the looper until its text moves off the previous
 * value.
 */
package com.hz.lottery.nDigitShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * N-digit show lists every multiset of the chosen digits (three digits by default),
 * optionally only those whose digit sum was picked in the sum dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NDigitShowActivityTest {

    /**
     * Polls at most 100 times, 20 ms apart (about 2 s in all), and idles the main looper each
     * round so that posted view updates land. It returns whatever text is shown at the end, even
     * if unchanged, so the caller's assertEquals reports a timeout as a wrong count.
     */
    private static String waitForCount(NDigitShowActivity activity, String notEqual) throws InterruptedException {
        TextView count = (TextView) activity.findViewById(R.id.resultcount);
        for (int i = 0; i < 100 && count.getText().toString().equals(notEqual); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return count.getText().toString();
    }

    @Test
    public void showsTriplesOfChosenDigitsAndFiltersBySum() throws Exception {
        // setup() runs the activity through create, start and resume, so the tiles and buttons
        // exist and can take clicks.
        NDigitShowActivity activity = Robolectric.buildActivity(NDigitShowActivity.class).setup().get();
        // all ten digits start selected; keep 1, 2 and 3
        int[] off = {R.id.rlayout10, R.id.rlayout14, R.id.rlayout15, R.id.rlayout16, R.id.rlayout17,
                R.id.rlayout18, R.id.rlayout19};
        for (int id : off) activity.findViewById(id).performClick();

        activity.findViewById(R.id.gennumdigitshow).performClick();
        // The count starts at "0". Three digits drawn from {1, 2, 3} with repetition give C(5,3) =
        // 10 multisets, which the count must reach.
        assertEquals("10", waitForCount(activity, "0"));
        TextView content = (TextView) activity.findViewById(R.id.result_content);
        // The entries are listed in ascending order, each followed by two spaces, so a prefix
        // check pins both the order and the separator.
        assertTrue(content.getText().toString().startsWith("111  112  113  122  123  133  222  "));

        // sum 6 only: 123 and 222
        activity.findViewById(R.id.chose_bt).performClick();
        // The latest dialog is the sum picker that the chose_bt click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlayout6).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        // After OK the sum button shows the chosen sum instead of its default label.
        assertEquals("6", ((TextView) activity.findViewById(R.id.chose_bt)).getText().toString());
        activity.findViewById(R.id.gennumdigitshow).performClick();
        // Waits for the count to leave the previous "10". Of the ten triples only 1+2+3 and 2+2+2
        // add up to 6.
        assertEquals("2", waitForCount(activity, "10"));
        // Compares the whole text, including the trailing blank lines, so any extra entry or
        // changed suffix fails.
        assertEquals("123  222  \n\n", content.getText().toString());
    }
}
