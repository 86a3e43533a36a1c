package com.hz.lottery.AdChoseNumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.hz.LingLing.ui.R;
import com.hz.LingLing.ui.gennumbers.GenNumberResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AD picker main screen hosts the rule pages; a condition set on the hosted place page
 * is combined by the main screen's generate button and the result screen shows the count.
 */
@RunWith(RobolectricTestRunner.class)
public class ADGenNumMainActivityTest {

    @Test
    public void combinesTheHostedPagesConditions() throws Exception {
        // SDK 35's ActivityThread.performLaunchActivity (used by LocalActivityManager) asks the
        // system context's package manager for the SDK sandbox package when this flag is on;
        // Robolectric's ActivityThread has no system context and its package manager cannot
        // answer, so the flag is turned off for this test.
        FeatureFlags flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl noSandboxCheck = new FakeFeatureFlagsImpl(flags);
        noSandboxCheck.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", noSandboxCheck);
        // AsyncTask's default serial queue is one per JVM: run the generation on the pool instead.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        try {
            ADGenNumMainActivity screen = Robolectric.buildActivity(ADGenNumMainActivity.class).setup().get();
            Activity place = screen.getLocalActivityManager().getActivity(ADGenNumMainActivity.ACTIVITY1TAG);
            place.findViewById(R.id.rlayout11).performClick(); // A: 1
            place.findViewById(R.id.add).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.gennummain).performClick();
            Intent next = null;
            for (int i = 0; i < 250 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(GenNumberResultActivity.class.getName(), next.getComponent().getClassName());
            GenNumberResultActivity result = Robolectric.buildActivity(GenNumberResultActivity.class, next).setup().get();
            assertEquals("1000", ((TextView) result.findViewById(R.id.resultcount)).getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        }
    }
}
