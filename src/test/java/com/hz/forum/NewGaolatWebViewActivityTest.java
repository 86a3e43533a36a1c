/*
 * Checks that a web link put into the online configuration shows on the discover tab and opens the
 * web page screen. The link JSON goes into a static constant and into OnlineConfig before the main
 * screen is built. The tab click and a main-looper idle let the link list fill, and the first
 * child's click yields the intent that builds the web screen. The page address points at the
 * community stub server, which stays running until the page is loaded.
 */
package com.hz.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.util.OnlineConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.ui.CommunityScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** A web link configured for the discover tab opens the web page screen on that address, under its name. */
@RunWith(RobolectricTestRunner.class)
public class NewGaolatWebViewActivityTest {

    @Test
    public void discoverLinkOpensItsPage() throws Exception {
        Server server = CommunityScreens.startServer();
        try {
            String page = "http://127.0.0.1:" + server.port() + "/forum/index.html";
            Constants.WEB_DISC_LINK_CONFIG = "[{\"name\":\"Forum\",\"short\":\"F\",\"url\":\"" + page + "\",\"order\":0}]";
            OnlineConfig.instance().setConfigparams(Constants.TAG_DISC_LINK_CONFIG, Constants.WEB_DISC_LINK_CONFIG);
            MainViewpagerActivity main = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
            main.findViewById(R.id.id_tab_bottom_disc).performClick();
            // Idling the main looper runs work posted by the tab switch, so the container has its
            // first link view before getChildAt(0).
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) main.findViewById(R.id.disc_container)).getChildAt(0).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(NewGaolatWebViewActivity.class.getName(), open.getComponent().getClassName());

            NewGaolatWebViewActivity screen = Robolectric.buildActivity(NewGaolatWebViewActivity.class, open).setup().get();
            // The WebView is the first child of the vf container; its shadow records the last URL
            // loaded, which must equal the configured page.
            WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.vf)).getChildAt(0);
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            assertEquals("Forum", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
        } finally {
            // The static link config is cleared so later tests in the same JVM do not see this
            // link.
            Constants.WEB_DISC_LINK_CONFIG = null;
            server.stop();
        }
    }
}
