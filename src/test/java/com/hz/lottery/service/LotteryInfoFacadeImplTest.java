package com.hz.lottery.service;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = LingLingApplication.class)
public class LotteryInfoFacadeImplTest {

    /**
     * Job 3: a first fetch gets the newest page of draws, oldest first, and stores them. The draw
     * URL's host is fixed in the code, so the JVM's HTTP proxy setting routes it to the server.
     */
    @Test
    public void fetchesDrawsAndStoresThem() throws Exception {
        Server server = new Server(0).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            List<Lotterynumbers> draws = LotteryInfoFacadeImpl.instance().updateNumbersListFromNetwork(7, null);

            assertEquals(36, draws.size());
            assertEquals("2026150", draws.get(35).getSerial());
            assertEquals(1, LotteryConstant.getDataVersionForLottery(7));
            LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
            for (int i = 0; i < 100 && !"2026150".equals(db.getMaxSerial(7)); i++) {
                Thread.sleep(20);
            }
            assertEquals("2026150", db.getMaxSerial(7));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    /** Job 21: the newest long-strip paper messages, newest first. */
    @Test
    public void fetchesLongStripPaperMessages() throws Exception {
        Server server = new Server(0).start();
        try {
            LotteryConstant.setLOTTERY_SERVER_CACHE_URL("http://127.0.0.1:" + server.port() + "/LotteryPlatform/");
            List<PaperLotteryMsg> msgs = LotteryInfoFacadeImpl.instance().updatePaperLotteryMsgsAfter(
                    new LotteryMSGHandlerImpl(new Handler(Looper.getMainLooper())), "0", 1, "requsttag_all");

            assertEquals(9, msgs.size());
            assertEquals("第1537期长条图", msgs.get(0).getTitle());
        } finally {
            server.stop();
        }
    }
}
