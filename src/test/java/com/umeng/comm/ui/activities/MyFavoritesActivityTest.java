/*
 * Checks the favourites screen against the replacement server. The test signs u1 in and opens
 * MyFavoritesActivity with the Intent that signedIn builds. It then runs the main looper until the
 * feed list has rows, and compares their texts with the single favoured feed it expects.
 */
package com.umeng.comm.ui.activities;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** "my favourites" lists the feeds the signed-in user favoured, of the chosen lottery. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoritesActivityTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void listsTheFavouredFeedsOfTheSignedInUser() throws Exception {
        // Constants.LOTTERY is a static that other tests here set, so this test picks the lottery
        // whose favourites it expects.
        Constants.LOTTERY = Constants.LOTTERY1;
        Intent intent = signedIn("u1", MyFavoritesActivity.class);
        MyFavoritesActivity screen = Robolectric.buildActivity(MyFavoritesActivity.class, intent).setup().get();
        final ListView feeds = list(screen, "umeng_comm_feeds_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rowTexts(feeds).isEmpty();
            }
        });

        // rowTexts ends each TextView's text with a space, so the expected row must match that
        // spacing exactly, double space included.
        assertEquals(Arrays.asList("七星达人 头位5 赞 0  评论 0"), rowTexts(feeds));
    }
}
