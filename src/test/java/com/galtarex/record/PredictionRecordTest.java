/*
 * Robolectric tests of a user's prediction record screen, run against the local CommunityServer
 * rule. Each test opens UserPredictionRecordDetailActivity through open, passing a user, the first
 * lottery and a prediction type id. It waits for the server's data to fill a label or the types
 * list, then reads texts or counts children. The record of the picked type is shown as a child of
 * a fragment container.
 */
package com.galtarex.record;

import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** A user's prediction record of one type: hits of the recent predictions and the run; his other types. */
@RunWith(RobolectricTestRunner.class)
public class PredictionRecordTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void recordShowsTheHitsOfTheDrawnPredictions() throws Exception {
        final UserPredictionRecordDetailActivity screen = open("u1", 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view is looked up on each poll because it may be missing at first; an empty
                // text means the record has not loaded yet.
                View hits = screen.findViewById(ResFinder.getId("user_prediction_record_jjzj"));
                return hits != null && ((TextView) hits).getText().length() > 0;
            }
        });
        // u1's seeded first-position predictions: 6 for issue 26148 (drawn 6043598) and 6 for 26149
        // (drawn 6273462): both hit, in a row.
        assertEquals("近2中2", text(screen, "user_prediction_record_jjzj"));
        assertEquals("2连中", text(screen, "user_prediction_record_zxlz"));
    }

    /** Going from type to type shows the one record picked, in place of the last. */
    @Test
    public void eachTypePickedTakesThePlaceOfTheLastRecord() throws Exception {
        final UserPredictionRecordDetailActivity screen = open("u2", 1);
        final ViewGroup types = (ViewGroup) screen.findViewById(ResFinder.getId("prediction_type_List"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types != null && types.getChildCount() > 1;
            }
        });
        // Picking the second type and then the first must leave only the first type's record in
        // the container.
        types.getChildAt(1).performClick();
        types.getChildAt(0).performClick();
        // Idling the main looper runs the pending fragment transactions before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup shown = (ViewGroup) screen.findViewById(ResFinder.getId("user_prediction_record_detail_fragment_container"));
        assertEquals(1, shown.getChildCount());
    }

    /** Opened with no type, the screen still shows the user and the types to pick. */
    @Test
    public void openedWithNoTypeItStillShowsTheUserAndHisTypes() throws Exception {
        // Type id 0 opens the screen with no type picked.
        final UserPredictionRecordDetailActivity screen = open("u1", 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View name = screen.findViewById(ResFinder.getId("user_prediction_record_user_name"));
                return name != null && ((TextView) name).getText().length() > 0;
            }
        });
        assertEquals("老王预测", text(screen, "user_prediction_record_user_name"));
        // the four QXC types
        assertEquals(4, ((ViewGroup) screen.findViewById(ResFinder.getId("prediction_type_List"))).getChildCount());
    }

    private static UserPredictionRecordDetailActivity open(String userId, int typeId) {
        CommUser user = new CommUser(userId);
        // u1 gets one name and any other id gets the other, which are the names the tests expect.
        user.name = "u1".equals(userId) ? "老王预测" : "七星达人";
        // Every screen is opened on Constants.LOTTERY1; only the user and the type id change
        // between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPredictionRecordDetailActivity.class)
                .putExtra("user", user).putExtra(Constants.TAG_LOTTERY, Constants.LOTTERY1)
                .putExtra(Constants.TAG_PREDICTION_TYPE_ID, typeId);
        return Robolectric.buildActivity(UserPredictionRecordDetailActivity.class, intent).setup().get();
    }

    private static String text(UserPredictionRecordDetailActivity screen, String id) {
        return ((TextView) screen.findViewById(ResFinder.getId(id))).getText().toString();
    }
}
