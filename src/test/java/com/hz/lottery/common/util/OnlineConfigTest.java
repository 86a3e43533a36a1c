package com.hz.lottery.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

/** Job 2: the online config is fetched from the platform and its items stored in the settings. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void fetchesConfigItemsAndStoresThem() throws Exception {
        Server server = new Server(0).start();
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            OnlineConfig.instance().initConfig("11", settings, base + "Config/fetchConfig");
            final String[] response = new String[1];
            OnlineConfig.instance().updateConfig(new OnlineConfig.UpdateConfigListner() {
                @Override
                public void onResponse(String r) {
                    response[0] = r;
                }

                @Override
                public void onError(Exception e) {
                }
            });
            for (int i = 0; i < 200 && response[0] == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull(response[0]);
            assertEquals("100#" + base + "LotteryPlatform/", OnlineConfig.instance().getConfigparams("manualSLB", ""));
            assertEquals("1", settings.getString("configVersion", ""));
        } finally {
            server.stop();
        }
    }
}
