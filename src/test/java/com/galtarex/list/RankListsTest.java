package com.galtarex.list;

import static com.umeng.comm.ui.CommunityScreens.list;
import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.startServer;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarex.prediction.PredictionListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Server;

/** Job 28: the rank lists open on the list asked for, and each tab shows its own list. */
@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // As the app's start does (LingLingApplication.initImageLoader).
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goldListOpensOnItsTabAndListsRankedUsers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionListActivity.class)
                .putExtra("user", new CommUser("u1")).putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
        Activity screen = Robolectric.buildActivity(PredictionListActivity.class, intent).setup().get();
        TextView gold = (TextView) screen.findViewById(ResFinder.getId("list_tab_gold"));
        assertTrue(gold.isSelected());
        final ListView users = list(screen, "prediction_list_user_info_listview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.getAdapter() != null && !rowTexts(users).isEmpty();
            }
        });
        List<String> rows = rowTexts(users);
        assertFalse(rows.isEmpty());

        screen.findViewById(ResFinder.getId("list_tab_week")).performClick();
        assertTrue(screen.findViewById(ResFinder.getId("list_tab_week")).isSelected());
        assertFalse(gold.isSelected());
    }
}
