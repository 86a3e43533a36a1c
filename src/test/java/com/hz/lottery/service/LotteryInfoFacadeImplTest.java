package com.hz.lottery.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.bean.PaperLotteryMsg;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.LotteryConstant;
import com.hz.lottery.database.LotteryNumbersDbOperater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LotteryInfoFacadeImplTest {

    /**
     * A first fetch gets the newest page of draws and stores them. The config host is
     * fixed in the code; when it can't be reached the app's start-up config request is retried on
     * the backup server that the "gaolat_back_url" setting names, and later config-host requests
     * (the draws) go there too.
     */
    @Test
    public void fetchesDrawsAndStoresThem() throws Exception {
        Server server = new Server(0).start();
        OnlineConfig.instance().setConfigparams("gaolat_back_url", "http://127.0.0.1:" + server.port() + "/LotteryPlatform/");
        try {
            for (int i = 0; i < 200 && !"1".equals(OnlineConfig.instance().getConfigparams("configVersion", "0")); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            LotteryInfoFacadeImpl.instance().updateNumbersListFromNetwork(7, null);

            assertEquals(1, LotteryConstant.getDataVersionForLottery(7));
            LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
            for (int i = 0; i < 100 && !"2026150".equals(db.getMaxSerial(7)); i++) {
                Thread.sleep(20);
            }
            assertEquals("2026150", db.getMaxSerial(7));
        } finally {
            server.stop();
        }
    }

    /** The newest long-strip paper messages, newest first. */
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
