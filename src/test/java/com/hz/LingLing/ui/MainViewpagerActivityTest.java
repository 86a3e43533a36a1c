/*
 * Builds the main activity for each test under Robolectric and checks three things. The first is
 * its five-page pager, the second is the bottom tabs that switch pages and keep one tab selected,
 * and the third is the menu dialog whose grid items toggle keep-awake, full-screen and the night
 * skin. Setup idles the main looper, so work posted during creation has run before any check. The
 * menu helpers take the latest dialog's grid and read an item's label from the adapter's map.
 */
package com.hz.LingLing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hz.LingLing.ui.disc.GaolatDiscMainFragment;
import com.hz.LingLing.ui.gaolat.GaolatMainFragment;
import com.hz.LingLing.ui.numbers.NumbersListFragment;
import com.hz.lottery.util.SkinSettingManager;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.common.ui.widgets.CommunityViewPager;
import com.umeng.comm.ui.CommunityServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app starts on its five tabs, switches between them, and the menu's day/night, full-screen and keep-awake items. */
@RunWith(RobolectricTestRunner.class)
public class MainViewpagerActivityTest {

    /**
     * JUnit applies this rule around each test, so the server is in place before the activity and
     * its fragments start.
     */
    @Rule
    public final CommunityServer server = new CommunityServer();
    /**
     * Set afresh in start before each test, so no test sees another test's activity.
     */
    private ActivityController<MainViewpagerActivity> controller;
    private MainViewpagerActivity activity;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainViewpagerActivity.class).setup();
        activity = controller.get();
        // Runs the work the activity posted during setup before any assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tab's label is the first child of its layout. A tab whose first child is not a TextView
     * would throw ClassCastException here.
     */
    private String tabText(int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    public void startsOnTheResultsTabOfFive() {
        CommunityViewPager pager = (CommunityViewPager) activity.findViewById(R.id.id_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Only the first page is read back from the fragment manager; the other four pages are
        // checked through the adapter's getItem instead.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof NumbersListFragment);
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(1) instanceof PredictionMainFragment);
        assertTrue(adapter.getItem(2) instanceof CommunityMainFragment);
        assertTrue(adapter.getItem(3) instanceof GaolatDiscMainFragment);
        assertTrue(adapter.getItem(4) instanceof GaolatMainFragment);
        assertEquals("奖表", tabText(R.id.id_tab_bottom_lottery));
        assertEquals("预测", tabText(R.id.id_tab_bottom_tool));
        assertEquals("论道", tabText(R.id.id_tab_bottom_community));
        assertEquals("发现", tabText(R.id.id_tab_bottom_disc));
        assertEquals("我", tabText(R.id.id_tab_bottom_setting));
        // The first tab starts selected, matching pager index 0.
        assertTrue(activity.findViewById(R.id.id_tab_bottom_lottery).isSelected());
    }

    @Test
    public void tappingATabShowsItsPageAndMarksOnlyThatTab() {
        CommunityViewPager pager = (CommunityViewPager) activity.findViewById(R.id.id_viewpager);
        // The disc tab is the fourth page, index 3. After the click and idle, only that tab is
        // selected, and the previously selected tab must lose its selection.
        activity.findViewById(R.id.id_tab_bottom_disc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.id_tab_bottom_disc).isSelected());
        assertFalse(activity.findViewById(R.id.id_tab_bottom_lottery).isSelected());

        // The setting tab is the last page, index 4, and selecting it clears the disc tab.
        activity.findViewById(R.id.id_tab_bottom_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.id_tab_bottom_setting).isSelected());
        assertFalse(activity.findViewById(R.id.id_tab_bottom_disc).isSelected());
    }

    /**
     * Calls onMenuOpened directly with feature 0 and a null menu. The dialog it shows is the
     * latest one, and its grid holds the menu items.
     */
    private GridView openMenu() {
        activity.onMenuOpened(0, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return (GridView) dialog.findViewById(R.id.gridview);
    }

    /**
     * Each grid item is a map, and its "itemText" value is the label. Reading it from the adapter
     * shows the label as updated after a click.
     */
    private String menuLabel(GridView grid, int position) {
        return (String) ((java.util.Map<?, ?>) grid.getAdapter().getItem(position)).get("itemText");
    }

    @Test
    public void menuTogglesKeepAwakeFullScreenAndNightSkin() {
        GridView grid = openMenu();
        // Position and id 5 are the keep-awake item. Clicking it stores true under
        // "keep_screen_wake" and changes its label to 退出长亮.
        grid.performItemClick(null, 5, 5);
        assertTrue(LingLingApplication.instance().getmSettings().getBoolean("keep_screen_wake", false));
        assertEquals("退出长亮", menuLabel(grid, 5));

        // Item 6 switches to full-screen: it stores "no_actionbar_mode", hides the bottom tab bar
        // and shows the floating menu button instead.
        grid.performItemClick(null, 6, 6);
        assertTrue(LingLingApplication.instance().getmSettings().getBoolean("no_actionbar_mode", false));
        assertEquals("退出全屏", menuLabel(grid, 6));
        assertEquals(View.GONE, activity.findViewById(R.id.ly_main_tab_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_main_menu_bt).getVisibility());

        // The skin starts normal, so item 8 offers 夜间模式. After the click and idle,
        // SkinSettingManager no longer reports the normal theme, and the label offers 日间模式.
        assertEquals("夜间模式", menuLabel(grid, 8));
        grid.performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new SkinSettingManager(activity).isNormalTheme());
        assertEquals("日间模式", menuLabel(grid, 8));
    }
}
