/*
 * Drives the settings screen through row clicks and reads back both the default SharedPreferences
 * and the check images. imageOf returns the resource id a drawable was created from. The on/off
 * state is therefore compared by resource, not by pixels.
 */
package com.hz.LingLing.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotterySettingConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen stores the sound and keep-awake choices and opens the about page. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private static int imageOf(MoreActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundAndKeepAwakeChoicesAreStoredAndShown() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());

        activity.findViewById(R.id.more_sound_hainannese_row).performClick();
        // The Hainanese row stores 2 as sound_setting together with the matching sound constant.
        // Only its own check is then shown as on.
        assertEquals(2, settings.getInt("sound_setting", 0));
        assertEquals(LotterySettingConstant.NEWNUMNOTIF_SOUND_HN, settings.getString("lottery_notification_sound", ""));
        assertEquals(R.drawable.more_check_on, imageOf(activity, R.id.more_sound_hainannese_check_img));
        assertEquals(R.drawable.more_check_off, imageOf(activity, R.id.more_sound_mandarin_check_img));

        // The current value is read first, so the toggle is verified whichever way it starts.
        boolean wake = settings.getBoolean("keep_screen_wake", false);
        activity.findViewById(R.id.more_generalop_screenwake_row).performClick();
        assertEquals(!wake, settings.getBoolean("keep_screen_wake", false));

        activity.findViewById(R.id.more_client_about_row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // Only the fixed prefix of the version line is checked, not the version text after it.
        assertTrue(((TextView) about.findViewById(R.id.version_info)).getText().toString().startsWith("当前版本：android 客户端"));
    }
}
