/*
 * Drives the bill screen for the signed-in user u1 under Robolectric, with the community server
 * rule answering its requests. It picks a month through the date picker dialog, waits for the
 * bills and totals to arrive, and checks the listed order names and both totals. It then picks a
 * month with no bills and checks that the list and totals empty. billNames reads whatever the
 * list's adapter holds at the moment it is called, so the waits and the assertions share it.
 */
package com.galtarex.user;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** My bills of a month picked on the screen, with the month's income and spending. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * JUnit applies this rule around each test method, so the server it provides is in place
     * before the screen is built.
     */
    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void billsOfThePickedMonthAndItsTotals() throws Exception {
        // signedIn gives the launch intent for u1, and setup() takes the screen through create,
        // start and resume before the test touches it.
        Intent intent = signedIn("u1", MyBillInfoActivity.class);
        final MyBillInfoActivity screen = Robolectric.buildActivity(MyBillInfoActivity.class, intent).setup().get();

        TextView month = (TextView) screen.findViewById(ResFinder.getId("my_bill_time_select"));
        month.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so index 11 is the twelfth month, which the label
        // shows as 12月; the day is not part of the label.
        picker.updateDate(2026, 11, 20);
        // The label is asserted right after the positive button, with no wait, so it is set from
        // the picked date rather than from a server reply.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2026年12月", month.getText().toString());

        final TextView income = (TextView) screen.findViewById(ResFinder.getId("month_income"));
        final TextView spending = (TextView) screen.findViewById(ResFinder.getId("month_spending"));
        // Bills and totals arrive after the screen's request returns; polling until two rows and a
        // non-empty income are shown keeps the assertions from reading the screen too early.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return billNames(screen).size() >= 2 && income.getText().length() > 0;
            }
        });
        // The seeded December bills of u1, newest first: a 10 coin purchase and a 50 coin top-up.
        assertEquals(Arrays.asList("购买预测", "金币充值"), billNames(screen));
        assertEquals("50", income.getText().toString());
        assertEquals("10", spending.getText().toString());

        // November has no bills of u1: the list empties and both totals read 0.
        month.performClick();
        // Each click on the month opens a fresh dialog, so the latest one is fetched again instead
        // of reusing the closed picker.
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Zero-based month index 10 is the eleventh month, shown below as 11月.
        picker.updateDate(2026, 10, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is on income reading 0 because the previous month's figures stay on screen
        // until the new reply lands. The list and spending are then read without a further wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "0".equals(income.getText().toString());
            }
        });
        assertEquals("2026年11月", month.getText().toString());
        assertEquals(0, billNames(screen).size());
        assertEquals("0", spending.getText().toString());
    }

    /**
     * Collects the order_name of each adapter row that is a JSONObject and skips rows of any other
     * type. A missing list or adapter gives an empty list rather than an exception, so the waits
     * can poll before any data is loaded.
     */
    private static List<String> billNames(MyBillInfoActivity screen) throws Exception {
        List<String> names = new ArrayList<String>();
        ListView bills = list(screen, "my_bill_info_listview");
        for (int i = 0; bills != null && bills.getAdapter() != null && i < bills.getAdapter().getCount(); i++) {
            if (bills.getAdapter().getItem(i) instanceof JSONObject) {
                names.add(((JSONObject) bills.getAdapter().getItem(i)).getString("order_name"));
            }
        }
        return names;
    }
}
