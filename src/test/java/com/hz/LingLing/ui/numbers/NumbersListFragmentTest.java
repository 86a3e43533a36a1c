/*
 * Fills the chart fragment with one draw plus the empty next-serial row. It then hides the date
 * column through the settings popup and checks that 取消 shows it again. The first fragment in the
 * main screen's fragment manager is taken as the chart, and its list and list view are reached
 * directly. dateOfFirstRow renders row 0 anew through the adapter each time, so it reflects the
 * current setting rather than a recycled view.
 */
package com.hz.LingLing.ui.numbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hz.LingLing.ui.MainViewpagerActivity;
import com.hz.LingLing.ui.R;
import com.hz.lottery.common.bean.Lotterynumbers;
import com.umeng.comm.ui.CommunityScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

import stubserver.Server;

/** In the chart's 设置 popup, 取消 undoes a hidden date column on the chart itself. */
@RunWith(RobolectricTestRunner.class)
public class NumbersListFragmentTest {

    @Test
    public void cancelBringsBackTheHiddenDateColumn() throws Exception {
        // Started before the main screen is built, and stopped in finally even when an assertion
        // fails.
        Server server = CommunityScreens.startServer();
        try {
            MainViewpagerActivity activity = Robolectric.buildActivity(MainViewpagerActivity.class).setup().get();
            NumbersListFragment chart = (NumbersListFragment) activity.getSupportFragmentManager().getFragments().get(0);
            chart.list = new ArrayList<Lotterynumbers>();
            // a draw and, as the chart always has, the empty row of the next serial
            chart.list.add(new Lotterynumbers(1, "24001", new Date(), "1,2,3,4,5,6,7".split(","), "1", "28"));
            chart.list.add(new Lotterynumbers());
            // The list is replaced before updatelistview, so the chart shows only these two rows.
            chart.updatelistview(true);

            activity.findViewById(R.id.actionbar_setting_bt).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.more_jiangbiao_showdate_row).performClick();
            assertEquals(View.GONE, dateOfFirstRow(chart.lv));
            popup.findViewById(R.id.gaolat_cancel_row).performClick();
            // Idling lets work posted by the cancel row run before the row is rendered again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dateOfFirstRow(chart.lv));
        } finally {
            server.stop();
        }
    }

    private static int dateOfFirstRow(ListView lv) {
        // The list has header views, so its adapter is a HeaderViewListAdapter. Unwrapping it
        // makes position 0 the first draw rather than a header.
        View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
        return row.findViewById(R.id.date).getVisibility();
    }
}
