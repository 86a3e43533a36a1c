package com.hz.coinsystem;

import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.imitatelottery.ui.ImitateLotteryBuyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** A new device gets a coin account, buys a privilege and a simulated bet with its coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinSystemTest {

    @Test
    public void newDeviceGetsAccountAndSpendsCoins() throws Exception {
        Server server = startServerFor("test-device-1");
        try {
            final boolean[] done = new boolean[2];
            CoinSystem.genUseridForMacaddr(ok -> done[0] = ok);
            CoinSystem.findCoinSetting(null);
            CoinSystem.consumecoin(CoinSystemConstant.PRIOR_TIGERHEROS, (type, ok) -> done[1] = ok);

            assertTrue(done[0] && done[1]);
            assertTrue(CoinSystem.hasPrior(CoinSystemConstant.PRIOR_TIGERHEROS));
            // 100 coins for a new account, the privilege costs 50
            assertEquals(50, CoinSystem.getUser().getCoinCount());

            // bets are sold for the draw after the newest one of the seed data (local serial 1537)
            JSONArray bets = new JSONArray().put(new JSONObject().put("number", "1234").put("mulnumber", 3).put("type", 2));
            assertTrue(CoinSystem.buyImitateLottery(1537, 0, 3, 0, 0, bets, null));
            assertEquals(47, CoinSystem.getUser().getCoinCount());
        } finally {
            server.stop();
        }
    }

    /** When the server refuses the bet, the numbers kept alongside it are still reported as saved. */
    @Test
    public void refusedBetStillSavesTheKeptNumbers() throws Exception {
        Server server = startServerFor("test-device-2");
        try {
            CoinSystem.genUseridForMacaddr(null);
            ImitateLotteryBuyActivity buy = Robolectric.buildActivity(ImitateLotteryBuyActivity.class).setup().get();
            TextView numbers = (TextView) buy.findViewById(R.id.lottery_numbers_editText);
            numbers.setText("1234");
            buy.findViewById(R.id.lottery_buy_bt).performClick();
            numbers.setText("5678");
            buy.findViewById(R.id.lottery_record_bt).performClick();
            // no draw is stored on this device, so the bet names a serial the server does not sell
            buy.findViewById(R.id.lottery_buy_confirm_bt).performClick();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("购买号码"));
            assertEquals("购买号码失败！收藏号码成功！", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** Starts the replacement platform, points the app's server settings at it and names this device. */
    private static Server startServerFor(String device) throws Exception {
        Server server = new Server(0).start();
        String base = "http://127.0.0.1:" + server.port() + "/LotteryPlatform/";
        LotteryConstant.setLOTTERY_SERVER_BASEURL(base);
        LotteryConstant.setLOTTERY_SERVER_LOGIN_URL(base);
        LotteryConstant.setLOTTERY_SERVER_CACHE_URL(base);
        LingLingApplication.instance().getmSettings().edit().putString("macaddress", device).commit();
        return server;
    }
}
