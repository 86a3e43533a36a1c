/*
 * Runs community requests against a local CommunityServer rule. setUp clears the cached signed-in
 * community user and seeds the app's own signed-in account in the default shared preferences.
 * signIn logs in through the SDK's listener and waits with await, which polls a one-slot array
 * while idling the main looper. The tests cover the sign-in mapping, a refused empty name, a new
 * name reaching the lottery platform, a posted prediction, a comment counting on its feed and a
 * comment on a missing feed.
 */
package com.umeng.comm.core.nets.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.lottery.constant.LotteryConstant;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.SettingActivity;

import com.umeng.comm.ui.CommunityServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Community sign-in and profile, posting a prediction, commenting, against the server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRequestsTest {
    /**
     * As a JUnit rule the server is applied around every test method, and its port is used to
     * build local URLs.
     */
    @Rule
    public final CommunityServer server = new CommunityServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached user means that loginedUser in the assertions comes from this test's
        // own sign-in.
        CommConfig.getConfig().loginedUser = null;
        context = RuntimeEnvironment.getApplication();
        // The app's own signed-in account (seeded in the server as community user u1).
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("loginstatus", true)
                .putString("coinsystem_user", "{\"id\":100001,\"username\":\"老张\",\"coinCount\":0,\"refererId\":0,\"referTime\":0}")
                .commit();
    }

    /**
     * Waits up to 400 rounds of 10 ms (about 4 s) and idles the main looper so listener callbacks
     * posted there run. It fails on no answer and casts the boxed value to the caller's type
     * unchecked.
     */
    private static <T> T await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 400 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", box[0]);
        return (T) box[0];
    }

    private CommUser signIn() throws InterruptedException {
        final Object[] box = new Object[1];
        final int[] code = new int[1];
        CommunityFactory.getCommSDK(context).login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                code[0] = stCode;
                // A null user is boxed as "none", so the wait ends at once instead of timing out,
                // and the status code is still checked.
                box[0] = user == null ? "none" : user;
            }
        });
        await(box);
        // A status of 0 is success. Any other value fails here before the user is returned.
        assertEquals(0, code[0]);
        return (CommUser) box[0];
    }

    @Test
    public void signInMapsTheAppAccountToItsCommunityUser() throws Exception {
        CommUser user = signIn();
        assertEquals("u1", user.id);
        assertEquals("老王预测", user.name);
        assertEquals("u1", CommConfig.getConfig().loginedUser.id);
        // The links that send user info carry the token of this sign-in.
        assertEquals("token-u1", Constants.REQUEST_ACCESS_TOKEN);
    }

    @Test
    public void aRefusedNameLeavesTheSignedInUsersName() throws Exception {
        signIn();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) screen.findViewById(ResFinder.getId("umeng_comm_setting_name_et"))).setText("");
        screen.findViewById(ResFinder.getId("umeng_comm_setting_save_btn")).performClick();
        // The toast is shown only after the request returns, so the test polls for it for up to
        // about 4 s.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ResFinder.getString("umeng_comm_save_failed"), ShadowToast.getTextOfLatestToast());
        // After the refusal the cached user keeps the name it signed in with.
        assertEquals("老王预测", CommConfig.getConfig().loginedUser.name);
    }

    @Test
    public void aSavedNameReachesTheLotteryPlatform() throws Exception {
        // Points the lottery platform base URL at the local server, so the saved name is sent
        // there.
        LotteryConstant.setLOTTERY_SERVER_BASEURL("http://127.0.0.1:" + server.port() + "/LotteryPlatform/");
        Robolectric.buildActivity(MainViewpagerActivity.class).setup();
        signIn();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) screen.findViewById(ResFinder.getId("umeng_comm_setting_name_et"))).setText("老王新名");
        screen.findViewById(ResFinder.getId("umeng_comm_setting_save_btn")).performClick();
        // The platform's 英雄榜 of serial 1535, where its account 100001 bet, names him by it.
        URL heroes = new URL("http://127.0.0.1:" + server.port() + "/LotteryPlatform/fetchTigerWhitLundaoInfos?localserial=1535");
        String names = "";
        // Re-reads the platform's list for serial 1535 every 10 ms, up to 400 times, until the new
        // name shows up, and decodes each body as UTF-8.
        for (int i = 0; i < 400 && !names.contains("老王新名"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = heroes.openStream()) {
                names = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // Checks the JSON username field itself, not only the text somewhere in the body.
        assertTrue(names, names.contains("\"username\":\"老王新名\""));
    }

    @Test
    public void postedPredictionIsStoredUnderTheSignedInUser() throws Exception {
        signIn();
        FeedItem feed = new FeedItem();
        feed.text = "头位看3";
        // The custom field carries the lottery, serial, prediction type and number as JSON. The
        // response must echo the serial and mark the number with em tags in its rich content.
        feed.customField = "{\"lottery\":\"1\",\"serial\":\"26151\",\"predictionTypeId\":1,\"number\":\"3\"}";
        final Object[] box = new Object[1];
        new PredictionFeedPostRequest(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                box[0] = response;
            }
        }).performAsync(FeedItemResponse.class);
        FeedItemResponse response = await(box);

        assertEquals(0, response.errCode);
        assertEquals("u1", response.result.creator.id);
        assertEquals("26151", response.result.serial);
        assertTrue(response.result.rich_content.contains("<em>3</em>"));
    }

    @Test
    public void commentCountsOnItsFeed() throws Exception {
        CommUser me = signIn();
        Comment comment = new Comment();
        comment.feedId = "f1";
        comment.text = "同看1";
        comment.creator = me;
        CommentRequest request = new CommentRequest();
        request.setComment(comment);
        // perform() runs the request on the test thread and returns the parsed response; errCode 0
        // means accepted.
        assertEquals(0, request.perform(SimpleResponse.class).errCode);

        final Object[] box = new Object[1];
        // The feed is fetched asynchronously, and await waits for the listener to fill the box.
        CommunityFactory.getCommSDK(context).fetchFeedWithId("f1", null,
                new Listeners.SimpleFetchListener<FeedItemResponse>() {
                    @Override
                    public void onComplete(FeedItemResponse response) {
                        box[0] = response;
                    }
                });
        FeedItemResponse feed = await(box);
        // The count of 1 is the comment just posted to feed f1.
        assertEquals(1, feed.result.commentCount);
    }

    @Test
    public void commentOnAMissingFeedIsRefused() throws Exception {
        Comment comment = new Comment();
        comment.feedId = "nope";
        comment.text = "x";
        comment.creator = signIn();
        CommentRequest request = new CommentRequest();
        request.setComment(comment);
        SimpleResponse response = request.perform(SimpleResponse.class);
        // A feed id the server doesn't know gets a non-zero error code with a non-empty message.
        assertNotEquals(0, response.errCode);
        assertTrue(response.msg.length() > 0);
    }
}
