/*
 * Robolectric tests of the rank list screen, each run against the local CommunityServer rule. Each
 * test opens PredictionListActivity for u1 on one list type, through open or an equal inline
 * intent. It then waits with waitFor until the server's rows reach the ListView and checks the
 * selected tab, row texts, spinner positions or the activity a row starts. Views are looked up by
 * resource name through ResFinder. openPopularityList and texts gather views that several tests
 * read.
 */
package com.galtarex.list;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.prediction.PredictionListActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserListInfoActivity;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The rank lists open on the list asked for, and each tab shows its own list. */
@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void goldListOpensOnItsTabAndListsRankedUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionListActivity.class)
                .putExtra("user", new CommUser("u1")).putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
        // setup runs the activity through to resumed and visible; the rows still come later from
        // the server, hence the waitFor below.
        Activity screen = Robolectric.buildActivity(PredictionListActivity.class, intent).setup().get();
        TextView gold = (TextView) screen.findViewById(ResFinder.getId("list_tab_gold"));
        assertTrue(gold.isSelected());
        final ListView users = list(screen, "prediction_list_user_info_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getAdapter() != null && !rowTexts(users).isEmpty();
            }
        });
        List<String> rows = rowTexts(users);
        assertFalse(rows.isEmpty());

        // The tab click moves the selection at once, without waiting for the week list to load.
        screen.findViewById(ResFinder.getId("list_tab_week")).performClick();
        assertTrue(screen.findViewById(ResFinder.getId("list_tab_week")).isSelected());
        assertFalse(gold.isSelected());
    }

    /** A lian-hong row shows the author's streaks; the list's side column offers the server's types. */
    @Test
    public void lianHongRowsShowStreaksAndTheTypesToPick() throws Exception {
        final Activity screen = open(Constants.LIST_TYPE_LH);
        assertTrue(screen.findViewById(ResFinder.getId("list_tab_lianhong")).isSelected());
        final ListView users = list(screen, "prediction_list_user_info_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getAdapter() != null && !rowTexts(users).isEmpty();
            }
        });
        // The row text is passed as the failure message, so a missing streak shows what the row
        // held instead.
        assertTrue(rowTexts(users).get(0), rowTexts(users).get(0).contains("连中"));

        // The prediction types arrive with the first list; the tab shown again lists them.
        screen.findViewById(ResFinder.getId("list_tab_gold")).performClick();
        screen.findViewById(ResFinder.getId("list_tab_lianhong")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(screen, "prediction_type_lh_list_layout").size() > 1;
            }
        });
        assertEquals(Arrays.asList("奇迹榜", "一定", "二定", "三定", "四定"), texts(screen, "prediction_type_lh_list_layout"));
    }

    /** The week list steps back a week; a row opens the author's standing in the week shown. */
    @Test
    public void weekListStepsBackAndARowOpensTheWeeksStanding() throws Exception {
        final Activity screen = open(Constants.LIST_TYPE_ZB);
        assertTrue(screen.findViewById(ResFinder.getId("list_tab_week")).isSelected());
        final Spinner weeks = (Spinner) screen.findViewById(ResFinder.getId("select_week_spinner"));
        final ListView users = list(screen, "prediction_list_user_info_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both adapters are awaited because the assertions below read the spinner's
                // selection as well as the rows.
                return weeks.getAdapter() != null && users.getAdapter() != null && !rowTexts(users).isEmpty();
            }
        });
        // It opens on the week before the newest one.
        assertEquals(1, weeks.getSelectedItemPosition());
        String week = weeks.getSelectedItem().toString();

        // getView with a null convertView builds a fresh row for position 0, and its name layout
        // starts the standing screen. The started intent is taken from the application's shadow
        // and replayed into UserListInfoActivity.
        users.getAdapter().getView(0, null, users).findViewById(ResFinder.getId("umeng_comm_user_name_layout")).performClick();
        Intent standing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity user = Robolectric.buildActivity(UserListInfoActivity.class, standing).setup().get();
        TextView span = (TextView) user.findViewById(ResFinder.getId("user_list_time_between_tv"));
        // The first row of the week is ranked first, so its span reads the spinner's week label
        // followed by NO.1.
        assertEquals(week + " NO.1", span.getText().toString());

        // Index 0 is the newest week, so stepping back a week moves the selection from 1 to 2, and
        // stepping forward returns it to 1.
        screen.findViewById(ResFinder.getId("last_week_bt")).performClick();
        assertEquals(2, weeks.getSelectedItemPosition());
        screen.findViewById(ResFinder.getId("next_week_bt")).performClick();
        assertEquals(1, weeks.getSelectedItemPosition());
    }

    /** A popularity row shows its author's master title with his achievement. */
    @Test
    public void popularityRowsShowTheMasterTitleAndAchievement() throws Exception {
        ListView feeds = openPopularityList();
        String titled = "";
        for (String row : rowTexts(feeds)) {
            // Keeps the last row holding the title mark. If no row does, titled stays empty and
            // the match below fails with every row as the message.
            titled = row.contains("金 ") ? row : titled;
        }
        assertTrue(rowTexts(feeds).toString(), titled.matches(".*金 [一二三四]定 \\d+ 近\\d+中\\d+.*"));
    }

    /** A popularity list longer than a page brings the next page's rows below, at its end. */
    @Test
    public void popularityListLoadsItsNextPageAtTheEnd() throws Exception {
        // Each request to the server's predictionFeed endpoint adds one prediction for u1, p0 to
        // p20, so the list runs past one 20-row page.
        for (int i = 0; i < 21; i++) {
            new URL("http://127.0.0.1:" + server.port()
                    + "/community/v2/prediction/predictionFeed?login_uid=u1&content=p" + i).openStream().close();
        }
        final ListView feeds = openPopularityList();
        List<String> firstPage = rowTexts(feeds);
        // The first page stops at 20 rows, short of the 22 the server now holds.
        assertEquals(20, firstPage.size());

        // Selecting row 19 scrolls to the end of the first page, which is what makes the list ask
        // for the next one.
        feeds.setSelection(19);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 20ms so that posted work can run between
                // checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return rowTexts(feeds).size() > 20;
            }
        });
        // f6 and the 21 new predictions of the pending draw, the first page still on top
        assertEquals(22, rowTexts(feeds).size());
        // The next page is appended: the first 20 rows are unchanged rather than replaced.
        assertEquals(firstPage, rowTexts(feeds).subList(0, 20));
    }

    /** On the serial tab, which opens on the pending next draw, stepping back a serial and forward again returns to it. */
    @Test
    public void serialListStepsBackAndForwardToThePendingDraw() throws Exception {
        final Activity screen = open(Constants.LIST_TYPE_QB);
        assertTrue(screen.findViewById(ResFinder.getId("list_tab_serial")).isSelected());
        final Spinner serials = (Spinner) screen.findViewById(ResFinder.getId("select_serial_spinner"));
        // the list comes once the serials have arrived and the first is picked
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is looked up inside the poll because it may not be found until the
                // serials have arrived; a null result just keeps waiting.
                ListView users = list(screen, "prediction_list_user_info_listview");
                return users != null && users.getAdapter() != null && !rowTexts(users).isEmpty();
            }
        });
        assertTrue(serials.getSelectedItem().toString(), serials.getSelectedItem().toString().contains("等待开奖"));

        // Index 0 is the pending draw: last_serial_bt moves the selection to 1 and next_serial_bt
        // back to 0.
        screen.findViewById(ResFinder.getId("last_serial_bt")).performClick();
        assertEquals(1, serials.getSelectedItemPosition());
        screen.findViewById(ResFinder.getId("next_serial_bt")).performClick();
        assertEquals(0, serials.getSelectedItemPosition());
    }

    /** The popularity tab's list, once its first rows are shown. */
    private static ListView openPopularityList() throws Exception {
        final Activity screen = open(Constants.LIST_TYPE_JB);
        // The screen opens on the gold list, so the popularity tab is reached with a click.
        screen.findViewById(ResFinder.getId("list_tab_popularity")).performClick();
        // the list comes once the serials have arrived and one is picked
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView feeds = list(screen, "prediction_list_popularity_feed_info_listview");
                return feeds != null && feeds.getAdapter() != null && !rowTexts(feeds).isEmpty();
            }
        });
        // Looked up again after the wait, since the list is only found once its rows are shown.
        return list(screen, "prediction_list_popularity_feed_info_listview");
    }

    /**
     * Every screen here is opened for u1, and the list type picks the tab selected on open.
     */
    private static Activity open(Integer listType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionListActivity.class)
                .putExtra("user", new CommUser("u1")).putExtra("LIST_TYPE ", listType);
        return Robolectric.buildActivity(PredictionListActivity.class, intent).setup().get();
    }

    private static List<String> texts(Activity screen, String groupId) {
        ViewGroup group = (ViewGroup) screen.findViewById(ResFinder.getId(groupId));
        List<String> texts = new ArrayList<String>();
        // Each child is cast to TextView, so a group holding any other view type makes this throw
        // ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
