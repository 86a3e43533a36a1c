/*
 * Opens the follows screen and then the fans screen for user u1, passing the user as the "user"
 * extra. For each screen it waits until the list shows rows and compares the row texts, in order,
 * with the names the server holds for that user.
 */
package com.galtarex.user;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** A user's follows and fans screens list the users the community server has for them. */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void followsAndFansOfAUserAreListed() throws Exception {
        // Only the id and name are set here; both screens get the user from the intent extra built
        // by open.
        CommUser user = new CommUser("u1");
        user.name = "老王预测";

        Activity follows = open(FollowUsersActivity.class, user);
        final ListView followsList = list(follows, "umeng_comm_users_listview");
        // The list is filled after the server replies, so the comparison waits until rowsShown
        // sees at least one row.
        waitFor(rowsShown(followsList));
        assertEquals(Arrays.asList("七星达人", "小李飞刀"), rowTexts(followsList));

        Activity fans = open(FansUsersActivity.class, user);
        final ListView fansList = list(fans, "umeng_comm_users_listview");
        waitFor(rowsShown(fansList));
        assertEquals(Arrays.asList("小李飞刀"), rowTexts(fansList));
    }

    /**
     * Builds the intent from the application context with the user under the "user" key, then
     * creates, starts and resumes the screen through setup().
     */
    private static Activity open(Class<? extends Activity> screen, CommUser user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Gives waitFor a condition that turns true once rowTexts returns any text for the list. The
     * list is final so that the anonymous class can read it.
     */
    private static Callable<Boolean> rowsShown(final ListView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rowTexts(list).isEmpty();
            }
        };
    }
}
