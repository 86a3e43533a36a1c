/*
 * Drives the prediction post screen and the feed detail page against the replacement server, with
 * u1 signed in before each test and signed out again by CommunityServer. Each test clicks views
 * found through ResFinder and runs the main looper with waitFor until the server's answer shows on
 * screen, then asserts. waitFor returns quietly when its rounds run out, so the assertion after it
 * is what fails a test whose answer never came. Posts are checked again by fetching them through
 * the community SDK, and uploaded pictures by reading them back from the upload part of the same
 * server.
 */
package com.umeng.comm.ui.activities;

import static com.umeng.comm.ui.CommunityScreens.rowTexts;
import static com.umeng.comm.ui.CommunityScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityServer;
import com.umeng.common.ui.util.BroadcastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Posting a prediction from its screen; a feed's detail page, its favourite and comments. */
@RunWith(RobolectricTestRunner.class)
public class PredictionPostAndDetailTest {

    @Rule
    public final CommunityServer server = new CommunityServer();

    /**
     * Signs in directly, without an Intent, since the screens here are opened without a user
     * extra; the picture test later fetches this user's album.
     */
    @Before
    public void setUp() throws Exception {
        CommConfig.getConfig().loginedUser = new CommUser("u1");
    }

    /**
     * The posting test sets LOTTERY2, and the static outlives the test, so it is put back for the
     * tests after.
     */
    @After
    public void tearDown() {
        Constants.LOTTERY = Constants.LOTTERY1;
    }

    @Test
    public void aPredictionIsPostedInItsZoneAndTheScreenCloses() throws Exception {
        // Posts in the LOTTERY2 zone, which stays set until tearDown, so the fetch further down
        // also runs under it.
        Constants.LOTTERY = Constants.LOTTERY2;
        final PredictionPostFeedActivity screen = Robolectric.buildActivity(PredictionPostFeedActivity.class).setup().get();
        // With nothing typed, the send is refused on the spot: the toast is read without running
        // the looper.
        screen.findViewById(ResFinder.getId("post_feed_send")).performClick();
        assertEquals(ResFinder.getString("pred_post_feed_empty"), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(ResFinder.getId("post_feed_title"))).setText("下期头位");
        ((EditText) screen.findViewById(ResFinder.getId("post_feed_content"))).setText("头位看7");
        screen.findViewById(ResFinder.getId("post_feed_send")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Repeats the wait's condition, since after 400 rounds with 10 ms sleeps, about four
        // seconds plus the looper work, waitFor simply returns and execution reaches here.
        assertTrue(screen.isFinishing());
        assertEquals(ResFinder.getString("pred_post_feed_success"), ShadowToast.getTextOfLatestToast());

        // The zone it was posted in (二区) lists it first.
        final List<FeedItem> zone = new ArrayList<FeedItem>();
        // onComplete runs from the main looper, so zone stays empty until the waitFor below idles
        // it; zone is a final list because the anonymous listener can only capture final locals.
        CommunityFactory.getCommSDK(screen).fetchPredictionFeedStream("normal", "", "", "", "",
                new Listeners.SimpleFetchListener<FeedsResponse>() {
                    @Override
                    public void onComplete(FeedsResponse response) {
                        zone.addAll(response.result);
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !zone.isEmpty();
            }
        });
        // Compares with the content typed above, not the title.
        assertEquals("头位看7", zone.get(0).text);
    }

    @Test
    public void thePicturesOfAPostGoToTheUploadServer() throws Exception {
        // The upload part listens on the same HttpServer and port as the community part, so its
        // address is built from the rule's port.
        String base = "http://127.0.0.1:" + server.port();
        // The test expects the app's picture upload to go to the address in this system property;
        // the property stays set after the test.
        System.setProperty("upyun.url", base + "/upload");
        File picture = File.createTempFile("pic", ".png");
        // Its first four bytes are the ones UploadService.imageType answers "PNG" for, so the stub
        // keeps the file with type image/png.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        final PredictionPostFeedActivity screen = Robolectric.buildActivity(PredictionPostFeedActivity.class).setup().get();
        ((EditText) screen.findViewById(ResFinder.getId("post_feed_content"))).setText("头位看7");
        screen.findViewById(ResFinder.getId("post_feed_add_image")).performClick();
        // The add-image click starts another activity; receiveResult answers the Intent it started
        // with RESULT_OK and the temp file's URI, as if that file had been chosen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(ResFinder.getId("post_feed_send")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertTrue(screen.isFinishing());

        // The posted picture is in the user's album, kept by the upload server.
        final AlbumResponse[] album = new AlbumResponse[1];
        // album is a one-element array so the anonymous listener can store the response through a
        // final local; the answer arrives through the main looper.
        CommunityFactory.getCommSDK(screen).getAlbumAPI().fetchAlbums("u1",
                new Listeners.SimpleFetchListener<AlbumResponse>() {
                    @Override
                    public void onComplete(AlbumResponse response) {
                        album[0] = response;
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return album[0] != null;
            }
        });
        String url = album[0].result.get(0).originImageUrl;
        assertTrue(url, url.startsWith(base + "/upload/"));
        // Both sides are decoded as ISO-8859-1, which maps each byte to one char, so equal strings
        // mean the served bytes are exactly the eleven written.
        assertEquals(new String(bytes, "ISO-8859-1"), read(url));
    }

    /**
     * Reads the whole body as one string: Scanner's "\A" delimiter matches only at the start of
     * input, so next() returns everything; it throws on an empty body.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
        }
    }

    @Test
    public void aFeedIsCommentedAndAnEmptyCommentRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionFeedDetailActivity.class)
                .putExtra("feed_id", "f1");
        final PredictionFeedDetailActivity screen =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup().get();
        // The send button is polled until it exists, so the click below cannot hit null before the
        // page has built its comment bar.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(ResFinder.getId("umeng_comm_comment_send_button")) != null;
            }
        });
        screen.findViewById(ResFinder.getId("umeng_comm_comment_send_button")).performClick();
        // The empty-comment toast may only come after a looper turn, so the test waits for any
        // toast before reading it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(ResFinder.getId("umeng_comm_comment_edittext"))).setText("同看1");
        screen.findViewById(ResFinder.getId("umeng_comm_comment_send_button")).performClick();
        final ListView comments = (ListView) screen.findViewById(ResFinder.getId("umeng_comm_comments_lv"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rowTexts(comments).isEmpty();
            }
        });
        // Exactly one row is expected, the comment just sent; the brackets come from
        // List.toString, not from the row.
        assertEquals("[老王预测: 同看1]", rowTexts(comments).toString());
    }

    @Test
    public void detailPageShowsTheFeedAndFavouritesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionFeedDetailActivity.class)
                .putExtra("feed_id", "f1");
        final PredictionFeedDetailActivity screen =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for at least one fragment on the page before it clicks the
                // favourite button.
                return !screen.getSupportFragmentManager().getFragments().isEmpty();
            }
        });
        assertFalse(screen.getSupportFragmentManager().getFragments().isEmpty());

        // The click is made on the title bar's button, but the state is read from
        // umeng_comm_favourite_img, which is polled until it turns selected.
        screen.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected();
            }
        });
        assertTrue(screen.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected());
    }

    /** A second feed opened on the page is favourited by its own state, not the first feed's. */
    @Test
    public void aFeedOpenedOnTheSamePageIsFavouritedByItsOwnState() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionFeedDetailActivity.class)
                .putExtra("feed_id", "f1");
        // The controller is kept so the test can hand a new Intent to this same activity and
        // destroy it at the end.
        ActivityController<PredictionFeedDetailActivity> controller =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup();
        final PredictionFeedDetailActivity screen = controller.get();
        // Found once, before the feed changes, so the checks below also show that the page reuses
        // this view for the second feed.
        final View favourite = screen.findViewById(ResFinder.getId("umeng_comm_favourite_img"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.getSupportFragmentManager().getFragments().isEmpty();
            }
        });
        screen.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favourite.isSelected();
            }
        });

        // Copies the first Intent with feed_id swapped to f4 and hands it to the running activity
        // instead of building a new one.
        controller.newIntent(new Intent(intent).putExtra("feed_id", "f4"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // f4's author
                return "七星达人".equals(((TextView) screen.findViewById(
                        ResFinder.getId("umeng_comm_feed_user_name"))).getText().toString());
            }
        });
        // f1 was left favourited, so an unselected image here shows that the state was read for
        // f4, not carried over.
        assertFalse(favourite.isSelected());
        screen.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favourite.isSelected();
            }
        });
        assertTrue(favourite.isSelected());
        controller.destroy();
    }

    /**
     * On the page of a feed not fetched (yet, or at all: here it is gone), favouriting does
     * nothing, and another feed's update passes it by.
     */
    @Test
    public void favouriteOnAFeedThatCouldNotBeFetchedDoesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictionFeedDetailActivity.class)
                .putExtra("feed_id", "f404");
        ActivityController<PredictionFeedDetailActivity> controller =
                Robolectric.buildActivity(PredictionFeedDetailActivity.class, intent).setup();
        PredictionFeedDetailActivity screen = controller.get();
        // Clicks straight after setup with no wait, and reads the image at once.
        screen.findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).performClick();
        assertFalse(screen.findViewById(ResFinder.getId("umeng_comm_favourite_img")).isSelected());

        // A bare FeedItem with only its id set to f1 stands for an update of a feed other than the
        // page's f404.
        FeedItem other = new FeedItem();
        other.id = "f1";
        BroadcastUtils.sendFeedUpdateBroadcast(screen, other);
        // Idling the main looper delivers the broadcast; no assertion follows, so the test passes
        // as long as that delivery and destroy throw nothing.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }
}
