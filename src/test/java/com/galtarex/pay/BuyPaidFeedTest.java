package com.galtarex.pay;

import static com.umeng.comm.ui.CommunityScreens.startServer;
import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.utils.ResFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.Server;

/** Job 30: a user without coins buying a paid feed is sent to top up first (and nothing is paid). */
@RunWith(RobolectricTestRunner.class)
public class BuyPaidFeedTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        CommConfig.getConfig().loginedUser = null;
    }

    @Test
    public void buyingWithoutCoinsLeadsToTopUp() throws Exception {
        Intent intent = signedIn("u3", PredictionFeedBuyActivity.class)
                .putExtra("payToUserId", "u2").putExtra("feedId", "f6")
                .putExtra("payCoins", "10");
        final PredictionFeedBuyActivity screen =
                Robolectric.buildActivity(PredictionFeedBuyActivity.class, intent).setup().get();
        final TextView pay = (TextView) screen.findViewById(ResFinder.getId("pay_commit_button"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.getText().toString().startsWith("确认支付");
            }
        });
        View fromAccount = screen.findViewById(ResFinder.getId("check_pay_from_account"));
        if (!fromAccount.isSelected()) {
            fromAccount.performClick();
        }
        // u3 has no coins, so all 10 are still due.
        assertEquals("确认支付 ¥ 10.0", pay.getText().toString());
        pay.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyCoinActivity.class.getName(), next.getComponent().getClassName());
    }
}
