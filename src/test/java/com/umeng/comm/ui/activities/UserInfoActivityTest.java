/*
 * Opens UserInfoActivity against the replacement server for the user passed as the "user" extra,
 * and waits with waitFor until the server's answers fill the screen. One test checks u2's profile
 * name and feed list. The other, with fromFlag 2, checks u1's prediction record list, and that a
 * record row opens the record detail screen with the prediction type in its Intent.
 */
package com.umeng.comm.ui.activities;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * User info: the user screen shows the profile the community server has and, as asked, the user's
 * feeds or prediction records.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void showsProfileAndFeedsOfTheUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user", new CommUser("u2"));
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        final TextView name = (TextView) screen.findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        final ListView feeds = list(screen, "umeng_comm_feed_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the name and all three rows, so that neither check below runs
                // while one of them is still empty.
                return name.getText().length() > 0 && rowTexts(feeds).size() == 3;
            }
        });

        assertEquals("七星达人", name.getText().toString());
        List<String> rows = rowTexts(feeds);
        assertEquals(3, rows.size());
        // Row order is not checked: each expected content passes if any row holds it together with
        // the author's name.
        for (String content : new String[] {"头位5", "前二62", "下期头3"}) {
            boolean shown = false;
            for (String row : rows) {
                shown |= row.contains(content) && row.contains("七星达人");
            }
            assertTrue(content + " in " + rows, shown);
        }
    }

    @Test
    public void recordRowShowsTheRecordsAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user", new CommUser("u1")).putExtra("fromFlag", 2);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        final ListView records = list(screen, "user_prediction_record_info_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rowTexts(records).isEmpty();
            }
        });
        // u1's seeded first-position predictions of QXC: both drawn ones hit.
        String first = rowTexts(records).get(0);
        assertTrue(first, first.startsWith("一定 近2中2 2连中"));

        // getView builds a fresh row for position 0 instead of taking the one on screen; clicking
        // its record line works only if the adapter sets the handler in getView.
        records.getAdapter().getView(0, null, records).findViewById(ResFinder.getId("serial_type_record_line")).performClick();
        // The started Intent is read from the application's record rather than the screen's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserPredictionRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0, so an Intent without the type extra fails here; the first
        // row is expected to carry type 1.
        assertEquals(1, detail.getIntExtra(Constants.TAG_PREDICTION_TYPE_ID, 0));
    }
}
