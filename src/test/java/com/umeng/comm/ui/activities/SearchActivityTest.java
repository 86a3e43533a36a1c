package com.umeng.comm.ui.activities;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.startServer;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.umeng.comm.core.utils.ResFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Server;

/** Community feeds: searching the community lists the feeds whose text holds the words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheFeedsHoldingTheWords() throws Exception {
        final SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(ResFinder.getId("umeng_comm_search_et"))).setText("头位");
        screen.findViewById(ResFinder.getId("umeng_comm_search_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView feeds = list(screen, "umeng_comm_feeds_listview");
                return feeds != null && !rowTexts(feeds).isEmpty();
            }
        });

        List<String> rows = rowTexts(list(screen, "umeng_comm_feeds_listview"));
        assertEquals(3, rows.size());
        for (String row : rows) {
            assertTrue(row, row.contains("头位"));
        }
    }
}
