package com.hz.lottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.constant.LotteryConstant;
import com.umeng.comm.core.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.Server;

/** The online config is fetched and the server and page addresses it names are stored. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Test
    public void fetchesConfigAndStoresServerAddresses() throws Exception {
        Server server = new Server(0).start();
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            OnlineConfig.instance().initConfig(ConfigUtil.appid, LingLingApplication.instance().getmSettings(),
                    base + "Config/fetchConfig");
            ConfigUtil.updateConfig();
            // An earlier test's config may be in place already: wait for this server's answer.
            for (int i = 0; i < 200 && !LotteryConstant.getUrlFor("/award").startsWith(base); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(base + "LotteryPlatform//award", LotteryConstant.getUrlFor("/award"));
            assertEquals(base + "LotteryPlatform//loginWithMac", LotteryConstant.getUrlForLoginServer("/loginWithMac"));
            // The web pages it names (the 我 tab's notice, ...) are served here.
            assertTrue(Constants.WEB_LINK_GLGG, Constants.WEB_LINK_GLGG.startsWith(base));
            HttpURLConnection notice = (HttpURLConnection) new URL(Constants.WEB_LINK_GLGG).openConnection();
            assertEquals(200, notice.getResponseCode());
            // So are the 工具 tiles' 统计 and 搜码 and the 我 tab's 客服帮助.
            for (String key : new String[] {"toolboardStatisticUrl", "soumaUrl", "feadbackurl"}) {
                String page = OnlineConfig.instance().getConfigparams(key, "");
                assertTrue(key + " " + page, page.startsWith(base));
                assertEquals(key, 200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
            }
        } finally {
            server.stop();
        }
    }
}
