/*
 * Checks two position picker pages by clicking or typing digits, adding the condition and reading
 * the result count. The shared helper idles the main looper, clicks the page's generate button,
 * polls for the started result intent and builds the result screen from it. Each test therefore
 * only has to set up its condition before calling the helper.
 */
package com.hz.lottery.PositionChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A picker page takes the user's digits as a condition (all layouts by default),
 * generates, and the result screen shows the count.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionPickerPagesTest {

    /**
     * Returns the result screen's count text for a page whose condition is already added. The
     * first idle lets work posted by the add click finish before generating, and the loop then
     * waits up to 250 rounds of 20 ms for the started intent.
     */
    private static String generateAndReadCount(Activity page, int generateButton) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(generateButton).performClick();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(GenNumberResultActivity.class.getName(), next.getComponent().getClassName());
        GenNumberResultActivity result = Robolectric.buildActivity(GenNumberResultActivity.class, next).setup().get();
        return ((TextView) result.findViewById(R.id.resultcount)).getText().toString();
    }

    @Test
    public void twoPositionZuheOfThreeDigits() throws Exception {
        TwoPositionZuheActivity page = Robolectric.buildActivity(TwoPositionZuheActivity.class).setup().get();
        // The three picks accumulate, and a pair needs two different picked digits, which is why
        // three digits give 3 × 2 = 6 pairs rather than 9.
        page.findViewById(R.id.rlayout11).performClick();
        page.findViewById(R.id.rlayout12).performClick();
        page.findViewById(R.id.rlayout13).performClick();
        page.findViewById(R.id.add).performClick();
        // 6 ordered pairs of distinct digits in each of the six layouts
        assertEquals("36", generateAndReadCount(page, R.id.gennumzuhe));
    }

    @Test
    public void threePositionQuandaoOfTypedDigits() throws Exception {
        ThreePositionQuandaoActivity page = Robolectric.buildActivity(ThreePositionQuandaoActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.quandao_editText)).setText("123");
        page.findViewById(R.id.add).performClick();
        // 6 arrangements in each of the four layouts
        assertEquals("24", generateAndReadCount(page, R.id.gennumquandao));
    }
}
