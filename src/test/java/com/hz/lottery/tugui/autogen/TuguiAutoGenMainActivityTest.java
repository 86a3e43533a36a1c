package com.hz.lottery.tugui.autogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hz.LingLing.ui.R;
import com.hz.lottery.database.LotteryNumbersDbOperater;
import com.hz.lottery.service.LotteryInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The path finder screen reads the stored draws through the bound LotteryInfoService and,
 * once the user picks a lottery, draws the candidate paths for the last and the current draws.
 */
@RunWith(RobolectricTestRunner.class)
public class TuguiAutoGenMainActivityTest {

    @Test
    public void pickingALotteryDrawsBothPathViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(app);
        for (int i = 1; i <= 14; i++) {
            String digits = (i % 10) + "," + ((i * 3) % 10) + "," + ((i * 7) % 10) + "," + ((i + 4) % 10) + ",1,2,3";
            db.insertLotteryNumbers(1, String.valueOf(2024000 + i), digits, "2024-01-01 20:30:00", String.valueOf(i));
        }
        // Robolectric binds no service by itself: hand it what the service's onBind returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LotteryInfoService.class),
                Robolectric.buildService(LotteryInfoService.class).create().get().onBind(null));
        // AsyncTask's default serial queue is one per JVM: a task an earlier test left running
        // (e.g. a sign-in retrying its requests) would hold the search back, so run it on the pool.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        TuguiAutoGenMainActivity screen = Robolectric.buildActivity(TuguiAutoGenMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.topbar_title).performClick();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.lottery_qxc_row).performClick();

        LinearLayout container = (LinearLayout) screen.findViewById(R.id.container);
        for (int i = 0; i < 250 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, container.getChildCount());
    }

    /** Restored after the process was killed, the paths' screen has lost its paths and closes. */
    @Test
    public void pathsScreenRestoredWithoutItsPathsCloses() {
        TuguiAutoDetailActivity.setListtemp(null);
        TuguiAutoDetailActivity screen = Robolectric.buildActivity(TuguiAutoDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
