/*
 * Robolectric test of a coin purchase that WeChat answers as unpaid, run against the local
 * CommunityServer rule. It picks the 10-coin tier, presses pay and waits for the button to be
 * enabled again as the sign that the answer came back. It then opens the account screen to check
 * that the balance is unchanged.
 */
package com.galtarex.pay;

import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtarex.user.MyUserAccountInfoActivity;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Buying coins hands the order to WeChat, which answers unpaid: the screen stays open, no coins. */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinsTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void aCoinPurchaseStaysUnpaid() throws Exception {
        Intent intent = signedIn("u1", BuyCoinActivity.class);
        final BuyCoinActivity screen = Robolectric.buildActivity(BuyCoinActivity.class, intent).setup().get();

        screen.findViewById(ResFinder.getId("buy_coin_count10")).performClick();
        final View pay = screen.findViewById(ResFinder.getId("pay_commit_button"));
        pay.performClick();
        // The button is disabled as soon as pay is pressed and enabled again only when the attempt
        // ends, which the wait below relies on.
        assertFalse(pay.isEnabled());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isEnabled();
            }
        });
        assertTrue(pay.isEnabled());
        assertFalse(screen.isFinishing());

        // Nothing was paid, so my account still holds the seeded 120 coins.
        final MyUserAccountInfoActivity account = Robolectric.buildActivity(MyUserAccountInfoActivity.class,
                signedIn("u1", MyUserAccountInfoActivity.class)).setup().get();
        final TextView coins = (TextView) account.findViewById(ResFinder.getId("account_gold_coin_amount"));
        // The balance loads asynchronously; an empty label means it has not arrived yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return coins.getText().length() > 0;
            }
        });
        assertEquals("120", coins.getText().toString());
    }
}
