/*
 * Checks the classic dream book's result paging, its jump-to-page dialog and its search history.
 * Each test starts a search on DreamClassicActivity and waits in waitForResults until that screen
 * starts the results screen. It then builds searchresultActivity from the captured Intent. Results
 * arrive after the click rather than at once, so each wait sleeps and idles the main looper in
 * turns. Page labels, row numbers, toasts and the stored history are read back to check the
 * outcome.
 */
package com.hz.LingLing.ui.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.LingLing.ui.LingLingApplication;
import com.hz.LingLing.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The classic dream book is browsed 50 dreams a page, numbered on from page to page. */
@RunWith(RobolectricTestRunner.class)
public class DreamBookPagesTest {

    @Test
    public void bookIsPagedAndStopsAtItsLastPage() throws Exception {
        DreamClassicActivity classic = Robolectric.buildActivity(DreamClassicActivity.class).setup().get();
        classic.findViewById(R.id.keyword_dreamsearch).performClick();
        // The Intent has to be captured first, because the results screen is built from it.
        searchresultActivity result = Robolectric.buildActivity(searchresultActivity.class, waitForResults(classic)).setup().get();
        ListView list = (ListView) result.findViewById(R.id.contentlistView);
        // The label "/2", with 50 rows on page 1 and 40 on page 2, means this search gives 90
        // dreams.
        assertEquals("/2", text(result, R.id.pagecount_tv));
        assertEquals(50, list.getAdapter().getCount());

        result.findViewById(R.id.nextpage_layout).performClick();
        // Polls up to 300 rounds of 10 ms, about 3 s, for the next page to load. The page label is
        // the signal that the load has finished.
        for (int i = 0; i < 300 && !"2".equals(text(result, R.id.pagenumm_tv)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", text(result, R.id.pagenumm_tv));
        assertEquals(40, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        // Numbering carries on across pages: page 1 holds rows 1 to 50, so page 2 starts at 51.
        assertEquals("51", ((TextView) first.findViewById(R.id.itemnum)).getText().toString());

        // Tapping next on the last page leaves the page at 2 and shows the last-page toast, and
        // one idle is enough for that.
        result.findViewById(R.id.nextpage_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(result, R.id.pagenumm_tv));
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
    }

    /** Typing an over-long page number in the jump-to-page dialog shows the out-of-range tip instead of crashing. */
    @Test
    public void overLongPageNumberShowsOutOfRangeTip() throws Exception {
        DreamClassicActivity classic = Robolectric.buildActivity(DreamClassicActivity.class).setup().get();
        classic.findViewById(R.id.keyword_dreamsearch).performClick();
        searchresultActivity result = Robolectric.buildActivity(searchresultActivity.class, waitForResults(classic)).setup().get();
        result.findViewById(R.id.jumppage_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.jumptopageno)).setText("99999999999");
        dialog.findViewById(R.id.ok_bt).performClick();
        TextView tips = (TextView) dialog.findViewById(R.id.tips);
        assertEquals("99999999999超出了范围(共2)", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The dialog stays open so the number can be corrected.
        assertTrue(dialog.isShowing());
    }

    /** Two searches in one visit of the dream screen both go into the search history, the first one not lost. */
    @Test
    public void twoSearchesInOneVisitBothStayInTheHistory() throws Exception {
        DreamClassicActivity classic = Robolectric.buildActivity(DreamClassicActivity.class).setup().get();
        classic.findViewById(R.id.keyword_dreamsearch).performClick();
        waitForResults(classic);
        classic.findViewById(R.id.number_dreamsearch).performClick();
        waitForResults(classic);
        // The history is a '#'-joined string stored under "keywords" in the app settings. Checking
        // only the end allows for entries left by earlier tests.
        String history = LingLingApplication.instance().getmSettings().getString("keywords", "");
        assertTrue(history, history.endsWith("#按梦境顺序#按号码顺序"));
    }

    /** Waits for a search of the dream screen to open its results, and gives the Intent that opens them. */
    private static Intent waitForResults(DreamClassicActivity classic) throws Exception {
        // Polls up to 300 times with 10 ms sleeps. getNextStartedActivity gives null until the
        // search has started the results screen. If nothing is started, the assertion fails the
        // test.
        Intent open = null;
        for (int i = 0; i < 300 && open == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(classic).getNextStartedActivity();
        }
        assertTrue(open != null);
        return open;
    }

    /**
     * Reads a TextView on the results screen as a String so it can be compared.
     */
    private static String text(searchresultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
