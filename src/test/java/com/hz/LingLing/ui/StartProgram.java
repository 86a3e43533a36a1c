package com.hz.LingLing.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.hz.lottery.common.util.OnlineConfig;
import com.hz.lottery.service.LotteryInfoService;
import com.hz.lottery.util.ConfigUtil;
import com.umeng.comm.core.beans.CommConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README, the host's part only: starts the replacement servers on this
 * machine, points the app's settings at them, and runs the real LingLingApplication and
 * MainViewpagerActivity (or the Activity named by -Dstart.activity, with -Dstart.extras=k=v,k=v)
 * under Robolectric; prints the screen's visible texts and saves a screenshot to
 * -Dstart.screenshot (default target/start.png). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    private static Server server;
    private static String base;

    /** Before the application starts: the servers, and the settings that are read at its start. */
    @BeforeClass
    public static void startServers() throws Exception {
        server = new Server(Integer.getInteger("start.port", 0)).start();
        base = "http://127.0.0.1:" + server.port();
        System.out.println("replacement servers on " + base);
        CommConfig.sBaseUrl = base + "/community/";
        System.setProperty("upyun.url", base + "/upload");
        // as a device does, a spinner tells its listener of a selection at layout, not at once
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void start() throws Exception {
        LingLingApplication app = LingLingApplication.instance();
        // the online config names every other server address: all of them this machine
        OnlineConfig.instance().initConfig(ConfigUtil.appid, app.getmSettings(), base + "/Config/fetchConfig");
        ConfigUtil.updateConfig();
        // what a device has and Robolectric lacks: sounds that play, and sub-activities that
        // start without a system context (ActivityGroup screens)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // as Android does, bindService reaches the app's own service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LotteryInfoService.class),
                Robolectric.buildService(LotteryInfoService.class).create().get().onBind(null));
        settle(20);

        Intent intent = new Intent(LingLingApplication.instance(),
                Class.forName(System.getProperty("start.activity", MainViewpagerActivity.class.getName())));
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        settle(30);

        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("== " + activity.getClass().getName() + ": visible texts ==");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(System.getProperty("start.screenshot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    /** Lets the app's background requests answer and their callbacks run on the main thread. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
