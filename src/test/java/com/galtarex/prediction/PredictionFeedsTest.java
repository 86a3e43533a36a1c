package com.galtarex.prediction;

import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** The prediction tab lists the feeds of the issue its spinner picks, ranked, with what a prediction offers, and open one. */
@RunWith(RobolectricTestRunner.class)
public class PredictionFeedsTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void predictionTabListsTheFeedsOfTheNewestIssue() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PredictionMainFragment tab = new PredictionMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        final ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && !rowTexts(list).isEmpty();
            }
        });
        // The spinner starts on the newest issue, 26151, still undrawn; one seeded feed is of it.
        List<String> rows = rowTexts(list);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("七星达人"));

        // It is paid: its button opens the buy screen; its author's master title (third on the
        // gold list of 一定) opens the rank lists.
        CommConfig.getConfig().loginedUser = new CommUser("u3");
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // a tap on the row's free space opens it: nothing in the row takes focus from the list
        assertFalse(row.hasExplicitFocusable());
        TextView buy = (TextView) row.findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));
        assertEquals("查看预测10金币", buy.getText().toString());
        buy.performClick();
        assertEquals(PredictionFeedBuyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", ((TextView) row.findViewById(ResFinder.getId("user_master_ranking1"))).getText().toString());
        row.findViewById(ResFinder.getId("user_master_title_info1")).performClick();
        assertEquals(PredictionListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Opened from the list, its page stays open and favourites it.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        final PredictionFeedDetailActivity detail = Robolectric.buildActivity(PredictionFeedDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        detail.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected();
            }
        });
        assertTrue(detail.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected());
        assertFalse(detail.isFinishing());
    }
}
