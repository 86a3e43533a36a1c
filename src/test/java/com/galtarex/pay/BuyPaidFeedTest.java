/*
 * Robolectric tests of paying for a feed and rewarding its author, run against the local
 * CommunityServer rule. The buy test opens PredictionFeedBuyActivity for u3 on feed f6 of u2 at 10
 * coins and follows the pay button to the coin purchase screen. The reward tests go through
 * openRewardFromAFeedRow, which shows the prediction tab for u1, taps the reward control of the
 * first feed row and replays the started intent into RewardUserFeedActivity. They then check the
 * payee's name, the error dialog of a failed payment and a custom amount.
 */
package com.galtarex.pay;

import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** A user without coins buying a paid feed is sent to top up first, and a reward stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyPaidFeedTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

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
                // Waits for the payment prefix so that the exact amount asserted below is not read
                // from an earlier label.
                return pay.getText().toString().startsWith("确认支付");
            }
        });
        View fromAccount = screen.findViewById(ResFinder.getId("check_pay_from_account"));
        // A click toggles this choice, so it is clicked only when not yet selected, leaving the
        // account chosen as the source either way.
        if (!fromAccount.isSelected()) {
            fromAccount.performClick();
        }
        // u3 has no coins, so all 10 are still due.
        assertEquals("确认支付 ¥ 10.0", pay.getText().toString());
        // With too few coins in the account, the pay button leads to the coin purchase screen
        // instead of paying.
        pay.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyCoinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRewardFromAFeedRowNamesItsAuthorAndStaysUnpaid() throws Exception {
        final RewardUserFeedActivity screen = openRewardFromAFeedRow();
        assertEquals("七星达人", ((TextView) screen.findViewById(ResFinder.getId("to_user_name"))).getText().toString());

        // The confirm dialog's neutral button is pressed to go on with the payment, which then
        // ends in the error dialog awaited below.
        screen.findViewById(ResFinder.getId("reward_pay_button")).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the newest dialog, since the error dialog takes over from the confirm
                // dialog as the latest one.
                return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().startsWith("打赏发生错误");
            }
        });
        assertEquals("打赏发生错误！支付未完成，请稍后再试", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
    }

    /** A custom reward of 5 stays 5 when 自定义 is tapped again, and it can be paid. */
    @Test
    public void aCustomRewardKeepsItsAmountWhenItsTierIsTappedAgain() throws Exception {
        RewardUserFeedActivity screen = openRewardFromAFeedRow();
        TextView custom = (TextView) screen.findViewById(ResFinder.getId("rewardAmount9"));
        // The first tap selects the custom tier. After 5 is typed in, the second tap on the same
        // tier must keep the amount at 5.
        custom.performClick();
        ((TextView) screen.findViewById(ResFinder.getId("reward_amount_input"))).setText("5");
        custom.performClick();
        assertEquals("5", ((TextView) screen.findViewById(ResFinder.getId("reward_amount"))).getText().toString());

        screen.findViewById(ResFinder.getId("reward_pay_button")).performClick();
        assertEquals("确定进行打赏？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    private static RewardUserFeedActivity openRewardFromAFeedRow() throws Exception {
        // The logged-in user is set directly in the shared config before the fragment loads, so
        // the reward is made as u1.
        CommConfig.getConfig().loginedUser = new CommUser("u1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PredictionMainFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && !rowTexts(list).isEmpty();
            }
        });
        // Adapter positions count the list's header views, so getHeaderViewsCount is the index of
        // the first feed row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(ResFinder.getId("umeng_comm_reward_tv")).performClick();
        return Robolectric.buildActivity(RewardUserFeedActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
