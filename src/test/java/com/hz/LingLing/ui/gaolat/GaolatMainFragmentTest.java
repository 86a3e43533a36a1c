/*
 * Signs in from the settings tab against a CommunityServer rule. A wrong password must be refused
 * with a toast, and the right one must fill in the account's number, name and coins. setUp points
 * the base, login and cache URLs of LotteryConstant at the rule's server before any activity is
 * built. Replies arrive asynchronously, so each result is awaited with waitFor before it is
 * asserted.
 */
package com.hz.LingLing.ui.gaolat;

import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotteryConstant;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Signing in from the 我 tab with a 星河号 and its password. */
@RunWith(RobolectricTestRunner.class)
public class GaolatMainFragmentTest {

    /**
     * As a JUnit rule, the server is managed around each test by the runner rather than in the
     * test body.
     */
    @Rule
    public final CommunityServer server = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        // All three URLs share one base, built from the port the rule's server was given.
        String base = "http://127.0.0.1:" + server.port() + "/LotteryPlatform/";
        LotteryConstant.setLOTTERY_SERVER_BASEURL(base);
        LotteryConstant.setLOTTERY_SERVER_LOGIN_URL(base);
        LotteryConstant.setLOTTERY_SERVER_CACHE_URL(base);
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneShowsTheAccount() throws Exception {
        final MainViewpagerActivity activity = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
        activity.findViewById(R.id.id_tab_bottom_setting).performClick();
        // Lets the tab switch complete before the login row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.gaolat_login_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        // Picks signing in by number, which is what the number and password fields below are for.
        dialog.findViewById(R.id.gaolat_login_fromGaolatId_layout).performClick();
        ((EditText) dialog.findViewById(R.id.umeng_comm_login_gaolatid_etv)).setText("100001");
        ((EditText) dialog.findViewById(R.id.umeng_comm_login_password_etv)).setText("654321");
        dialog.findViewById(R.id.umeng_comm_login_confirm_button).performClick();
        // Waits for the error toast. The dialog is still the same one, so its fields are reused
        // for the second try.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.umeng_comm_login_password_etv)).setText("123456");
        dialog.findViewById(R.id.umeng_comm_login_confirm_button).performClick();
        final TextView number = (TextView) activity.findViewById(R.id.coinsystem_gaolatnumber);
        // The number label stays empty until the sign-in reply is applied, so any text at all
        // marks success.
        waitFor(() -> number.getText().length() > 0);
        assertEquals("星河号:100001", number.getText().toString());
        // the name is that of the account's community user
        assertEquals("老王预测", ((TextView) activity.findViewById(R.id.coinsystem_gaolatusername)).getText().toString());
        String coins = ((TextView) activity.findViewById(R.id.my_coins_count)).getText().toString();
        // Coins must follow the label as a positive number with no leading zero.
        assertTrue(coins, coins.matches("积分 [1-9][0-9]*"));
    }
}
