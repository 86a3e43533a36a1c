/*
 * Drives the live-draw flow end to end under Robolectric. A stub server supplies the base URL, and
 * an online config value lists the streams as name@url entries joined by '#'. The main screen's
 * discover tab opens the live screen, and that screen's list opens the tapped stream with a VIEW
 * intent. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.hz.LingLing.ui.disc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.util.OnlineConfig;
import com.umeng.comm.ui.CommunityScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Server;

/** The live-draw entry of the discover tab lists the configured streams and opens the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class GaolatLiveLotteryActivityTest {

    @Test
    public void liveEntryListsConfiguredStreamsAndOpensOne() throws Exception {
        Server server = CommunityScreens.startServer();
        try {
            String base = "http://127.0.0.1:" + server.port();
            // The middle entry "broken" has no '@'. The two expected rows below show that it is
            // dropped, so the list has two rows, not three.
            OnlineConfig.instance().setConfigparams("liveAdress", "QXC live@" + base + "/live/qxc#broken#PLW live@" + base + "/live/plw");
            MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
            main.findViewById(R.id.id_tab_bottom_disc).performClick();
            // Idling the main looper lets the tab switch finish before the nav entry is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.nav_gaolat_live).performClick();
            Intent live = shadowOf(main).getNextStartedActivity();
            assertEquals(GaolatLiveLotteryActivity.class.getName(), live.getComponent().getClassName());

            // The live screen is built from the captured Intent, so it gets whatever the main
            // screen put in it.
            GaolatLiveLotteryActivity screen = Robolectric.buildActivity(GaolatLiveLotteryActivity.class, live).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.liveadress_listView);
            assertEquals(Arrays.asList("QXC live", "PLW live"), CommunityScreens.rowTexts(list));
            // Position 1 is the second row, "PLW live", so the expected data is the /live/plw URL.
            list.performItemClick(null, 1, 1);
            Intent stream = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, stream.getAction());
            assertEquals(base + "/live/plw", stream.getDataString());
        } finally {
            server.stop();
        }
    }
}
