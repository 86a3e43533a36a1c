/*
 * Puts CommunityMainFragment into a bare FragmentActivity and checks, against the replacement
 * server, that the first and second lottery switch buttons each load their own feed list. feedRows
 * runs the main looper until the feed ListView exists and shows rows, then returns their texts.
 */
package com.umeng.comm.ui.fragments;

import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** Community feeds: each zone of the community tab lists its lottery's newest feeds from the server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityMainFragmentTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @After
    public void tearDown() {
        // The zone buttons may leave the static Constants.LOTTERY changed, so it is put back to
        // LOTTERY1 for the tests after.
        Constants.LOTTERY = Constants.LOTTERY1;
    }

    @Test
    public void eachZoneListsItsOwnLotterysFeeds() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityMainFragment tab = new CommunityMainFragment();
        // commitNow adds the fragment at once, so its views, the switch buttons included, can be
        // found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.findViewById(ResFinder.getId("lottery_switch_button_one")).performClick();
        List<String> rows = feedRows(host);
        assertEquals("1", tab.getSelectLottery());
        // The message lists all rows when the count is off; the sixth and last row is expected to
        // hold 头位看6.
        assertEquals(rows.toString(), 6, rows.size());
        assertTrue(rows.get(5), rows.get(5).contains("头位看6"));

        host.findViewById(ResFinder.getId("lottery_switch_button_two")).performClick();
        rows = feedRows(host);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("排五头2"));
    }

    private static List<String> feedRows(final FragmentActivity host) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looked up on each round because the list may not exist yet; null counts as not
                // ready instead of failing.
                ListView feeds = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
                return feeds != null && !rowTexts(feeds).isEmpty();
            }
        });
        return rowTexts((ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview")));
    }
}
