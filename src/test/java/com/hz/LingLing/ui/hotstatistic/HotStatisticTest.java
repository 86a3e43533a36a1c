package com.hz.LingLing.ui.hotstatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hz.lottery.common.bean.TigerHero;
import com.hz.lottery.constant.LotteryConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Server;

/** The top players of a drawn serial, ranked by the coins their bets won; a player's bet. */
@RunWith(RobolectricTestRunner.class)
public class HotStatisticTest {

    @Test
    public void fetchesTopPlayersOfSerial() throws Exception {
        Server server = new Server(0).start();
        try {
            LotteryConstant.setLOTTERY_SERVER_CACHE_URL("http://127.0.0.1:" + server.port() + "/LotteryPlatform/");
            // seed data: local serial 1536 drew 0300328; player 100002 won with 0300 (x2) and 03X0
            List<TigerHero> heroes = HotStatistic.fetchTigerHerosFromServer(1536, 10);

            assertEquals(4, heroes.size());
            assertEquals(100002L, heroes.get(0).getUserid());
            assertEquals(2 * 2000 + 200, heroes.get(0).getAwardcoin());
        } finally {
            server.stop();
        }
    }

    /** Restored after the process was killed, a player's bet screen has lost its bet and closes. */
    @Test
    public void betScreenRestoredWithoutItsBetCloses() {
        ImitateLotteryContentDetailActivity.setCurrentImitateLotteryContent(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImitateLotteryContentDetailActivity.class)
                .putExtra("userid", new TigerHero());
        assertTrue(Robolectric.buildActivity(ImitateLotteryContentDetailActivity.class, intent).setup().get().isFinishing());
    }
}
