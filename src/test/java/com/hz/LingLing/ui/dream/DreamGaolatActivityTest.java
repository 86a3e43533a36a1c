package com.hz.LingLing.ui.dream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A dream typed in gives its numbers, cut to the picked lottery's length. */
@RunWith(RobolectricTestRunner.class)
public class DreamGaolatActivityTest {

    @Test
    public void dreamGivesNumbersOfThePickedLottery() throws Exception {
        DreamGaolatActivity activity = Robolectric.buildActivity(DreamGaolatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.dream_input)).setText("水");
        activity.findViewById(R.id.dream_confirm_button).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("梦到: 水\n直码："));
        // Category 0 (the first of the spinner) shows all seven digits, then the head and the tail.
        assertTrue(message, message.matches("(?s)梦到: 水\n直码：\\d{7}\n头：.*\n尾：.*"));
    }
}
