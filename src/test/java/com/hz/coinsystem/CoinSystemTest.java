package com.hz.coinsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.constant.LotteryConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** Jobs 19 and 18: a new device gets a coin account, buys a privilege and a simulated bet with its coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinSystemTest {

    @Test
    public void newDeviceGetsAccountAndSpendsCoins() throws Exception {
        Server server = new Server(0).start();
        try {
            String base = "http://127.0.0.1:" + server.port() + "/LotteryPlatform/";
            LotteryConstant.setLOTTERY_SERVER_BASEURL(base);
            LotteryConstant.setLOTTERY_SERVER_LOGIN_URL(base);
            LotteryConstant.setLOTTERY_SERVER_CACHE_URL(base);
            LingLingApplication.instance().getmSettings().edit().putString("macaddress", "test-device-1").commit();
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
}
