package com.galtarex.prediction;

import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.startServer;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PredictionMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Server;

/** Job 25: the prediction tab lists the feeds of the issue its spinner picks, ranked. */
@RunWith(RobolectricTestRunner.class)
public class PredictionFeedsTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // As the app's start does (LingLingApplication.initImageLoader).
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void predictionTabListsTheFeedsOfTheNewestIssue() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PredictionMainFragment tab = new PredictionMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && !rowTexts(list).isEmpty();
            }
        });
        // The spinner starts on the newest issue, 26143, still undrawn; one seeded feed is of it.
        List<String> rows = rowTexts(list);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("七星达人"));
    }
}
