/*
 * Opens the coupon screen for u1 and waits until the unused tab's label carries its count. It then
 * checks that each of the three tab labels shows a count of one, and that the unused tab's
 * container holds the one coupon plus its spacer.
 */
package com.galtarex.user;

import static com.umeng.comm.ui.CommunityScreens.signedIn;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** My coupons, counted and shown under unused, used and expired. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * JUnit applies this rule around the test, so the server behind the coupon request is in place
     * before the screen is built.
     */
    @Rule
    public final CommunityServer server = new CommunityServer();

    @Test
    public void couponsAreSortedByState() throws Exception {
        Intent intent = signedIn("u1", MyCouponInfoActivity.class);
        final MyCouponInfoActivity screen = Robolectric.buildActivity(MyCouponInfoActivity.class, intent).setup().get();
        final TextView unused = (TextView) screen.findViewById(ResFinder.getId("my_coupon_tab0"));
        // The tab texts are filled only after the server answers. Waiting until the unused label
        // starts with its prefix keeps the count checks from running before that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unused.getText().toString().startsWith("未使用");
            }
        });
        // Seeded for u1: one unused, one used and one expired coupon.
        assertEquals("未使用(1)", unused.getText().toString());
        assertEquals("已使用(1)", ((TextView) screen.findViewById(ResFinder.getId("my_coupon_tab1"))).getText().toString());
        assertEquals("已过期(1)", ((TextView) screen.findViewById(ResFinder.getId("my_coupon_tab2"))).getText().toString());
        // Each coupon is followed by a spacer.
        assertEquals(2, ((LinearLayout) screen.findViewById(ResFinder.getId("my_coupon_tab0_container"))).getChildCount());
    }
}
