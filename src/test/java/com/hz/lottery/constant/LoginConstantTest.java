/*
 * Runs the phone sign-in against a local stub server and checks the login state and the new
 * account's coin balance. The three server URLs are pointed at the stub before the LoginWorker
 * starts. The worker reports through a callback, so the test polls, idling the main looper, until
 * the flag is set.
 */
package com.hz.lottery.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hz.coinsystem.CoinSystem;
import com.umeng.comm.ui.CommunityScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** Signing in from the phone makes an account for a new device and logs it in. */
@RunWith(RobolectricTestRunner.class)
public class LoginConstantTest {

    @Test
    public void newDeviceSignsInWithItsDeviceCode() throws Exception {
        Server server = new Server(0).start();
        try {
            String base = "http://127.0.0.1:" + server.port() + "/LotteryPlatform/";
            LotteryConstant.setLOTTERY_SERVER_BASEURL(base);
            LotteryConstant.setLOTTERY_SERVER_LOGIN_URL(base);
            LotteryConstant.setLOTTERY_SERVER_CACHE_URL(base);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final boolean[] loggedIn = new boolean[1];
            new LoginConstant.LoginWorker(activity, () -> loggedIn[0] = true).loginFromPhoneProcess();
            // Wait at most 200 rounds of 25 ms, about 5 s; idling the main looper lets a callback
            // posted there run.
            for (int i = 0; i < 200 && !loggedIn[0]; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(loggedIn[0]);
            assertTrue(LoginConstant.isLogin());
            // A newly made account starts with 100 coins.
            assertEquals(100, CoinSystem.getUser().getCoinCount());
        } finally {
            // The sign-in task goes on with its coin-system requests after the callback.
            CommunityScreens.stop(server);
        }
    }
}
