/*
 * Robolectric tests of the filter dialog on the prediction tab, run against the local
 * CommunityServer rule. Each test opens the tab through openFeeds, which requires the newest issue
 * to hold exactly one feed. It then opens the dialog from the header button, picks a type or the
 * free option, confirms, and waits for the list to reload from the server. The header button's
 * label shows whether a filter is set.
 */
package com.galtarex.prediction;

import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 筛选 by a prediction type asks the server for that type only. */
@RunWith(RobolectricTestRunner.class)
public class PredictionFilterTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void filteringByATypeKeepsOnlyFeedsOfThatType() throws Exception {
        FragmentActivity host = openFeeds();

        ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        TextView select = (TextView) host.findViewById(ResFinder.getId("prediction_btn_select"));
        select.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(ResFinder.getId("prediction_select_type_id2")).performClick();
        // The label changes as soon as a type is picked, before the dialog is confirmed.
        assertEquals("已筛选", select.getText().toString());
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        // The one seeded feed is not of the picked type, so the server's answer leaves the list
        // empty.
        waitFor(() -> rowTexts(list).isEmpty());
        assertEquals(0, rowTexts(list).size());
    }

    /** After 免费 then 重置 the header reads 筛选, and 确定 brings back the paid feed that 免费 hid. */
    @Test
    public void resetAfterChargeFilterShowsAllFeedsAgain() throws Exception {
        FragmentActivity host = openFeeds();

        ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        TextView select = (TextView) host.findViewById(ResFinder.getId("prediction_btn_select"));
        select.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(ResFinder.getId("prediction_is_charge_false")).performClick();
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        waitFor(() -> rowTexts(list).isEmpty());
        assertEquals(0, rowTexts(list).size());

        // The dialog reference from the first opening is used again after this reopening.
        select.performClick();
        filter.findViewById(ResFinder.getId("prediction_type_ids_reset")).performClick();
        // Reset restores the unfiltered label at once, before confirming.
        assertEquals("筛选", select.getText().toString());
        filter.findViewById(ResFinder.getId("prediction_type_ids_confirm")).performClick();
        // Confirming with no filter asks for every feed again, which brings back the one paid
        // feed.
        waitFor(() -> rowTexts(list).size() == 1);
        assertEquals(1, rowTexts(list).size());
    }

    /** Opens the prediction tab on the newest issue, which has one seeded feed, a paid 一定. */
    private static FragmentActivity openFeeds() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PredictionMainFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        waitFor(() -> list.getAdapter() != null && !rowTexts(list).isEmpty());
        // Exactly one feed is required up front, so the counts of 0 and 1 in the tests come from
        // the filter alone.
        assertEquals(1, rowTexts(list).size());
        return host;
    }
}
