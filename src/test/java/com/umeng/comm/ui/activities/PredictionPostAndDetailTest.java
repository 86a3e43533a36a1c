package com.umeng.comm.ui.activities;

import static com.umeng.comm.ui.CommunityScreens.startServer;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.Server;

/** Jobs 26 and 27: posting a prediction from its screen; a feed's detail page and its favourite. */
@RunWith(RobolectricTestRunner.class)
public class PredictionPostAndDetailTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // As the app's start does (LingLingApplication.initImageLoader).
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        CommConfig.getConfig().loginedUser = new CommUser("u1");
    }

    @After
    public void tearDown() {
        server.stop();
        CommConfig.getConfig().loginedUser = null;
    }

    @Test
    public void aPredictionIsPostedAndTheScreenCloses() throws Exception {
        final PredictionPostFeedActivity screen = Robolectric.buildActivity(PredictionPostFeedActivity.class).setup().get();
        screen.findViewById(ResFinder.getId("post_feed_send")).performClick();
        assertEquals(ResFinder.getString("pred_post_feed_empty"), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(ResFinder.getId("post_feed_title"))).setText("下期头位");
        ((EditText) screen.findViewById(ResFinder.getId("post_feed_content"))).setText("头位看7");
        screen.findViewById(ResFinder.getId("post_feed_send")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertTrue(screen.isFinishing());
        assertEquals(ResFinder.getString("pred_post_feed_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPageShowsTheFeedAndFavouritesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionFeedDetailActivity.class)
                .putExtra("feed_id", "f1");
        final PredictionFeedDetailActivity screen =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.getSupportFragmentManager().getFragments().isEmpty();
            }
        });
        assertFalse(screen.getSupportFragmentManager().getFragments().isEmpty());

        screen.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected();
            }
        });
        assertTrue(screen.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected());
    }
}
