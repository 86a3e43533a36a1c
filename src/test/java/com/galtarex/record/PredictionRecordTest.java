package com.galtarex.record;

import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A user's prediction record of one type: hits of the recent predictions and the run. */
@RunWith(RobolectricTestRunner.class)
public class PredictionRecordTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void recordShowsTheHitsOfTheDrawnPredictions() throws Exception {
        CommUser user = new CommUser("u1");
        user.name = "老王预测";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPredictionRecordDetailActivity.class)
                .putExtra("user", user).putExtra(Constants.TAG_LOTTERY, Constants.LOTTERY1)
                .putExtra(Constants.TAG_PREDICTION_TYPE_ID, 1);
        final UserPredictionRecordDetailActivity screen =
                Robolectric.buildActivity(UserPredictionRecordDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View hits = screen.findViewById(ResFinder.getId("user_prediction_record_jjzj"));
                return hits != null && ((TextView) hits).getText().length() > 0;
            }
        });
        // u1's seeded first-position predictions: 6 for issue 26148 (drawn 6043598) and 6 for 26149
        // (drawn 6273462): both hit, in a row.
        assertEquals("近2中2", text(screen, "user_prediction_record_jjzj"));
        assertEquals("2连中", text(screen, "user_prediction_record_zxlz"));
    }

    private static String text(UserPredictionRecordDetailActivity screen, String id) {
        return ((TextView) screen.findViewById(ResFinder.getId(id))).getText().toString();
    }
}
