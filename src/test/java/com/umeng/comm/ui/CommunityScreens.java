package com.umeng.comm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.impl.CommunityFactory;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Server;

/** Test support: the replacement server and what a community screen shows. */
public final class CommunityScreens {

    private CommunityScreens() {
    }

    /**
     * Starts the replacement server and points the community settings at it, and sets up the image
     * loader, as the app start does.
     */
    public static Server startServer() throws Exception {
        Server server = new Server(0).start();
        CommConfig.sBaseUrl = "http://127.0.0.1:" + server.port() + "/community/";
        CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication());
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return server;
    }

    /**
     * Stops the server once the requests that the app queued on AsyncTask's JVM-wide queue have
     * ended: one still retrying there would hold back the tasks of the tests that follow.
     */
    public static void stop(Server server) throws InterruptedException {
        CountDownLatch queueDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queueDone::countDown);
        queueDone.await(20, TimeUnit.SECONDS);
        server.stop();
    }

    /** Signs the community user in and gives the Intent that opens screen for that user. */
    public static android.content.Intent signedIn(String userId, Class<? extends android.app.Activity> screen) {
        com.umeng.comm.core.beans.CommUser me = new com.umeng.comm.core.beans.CommUser(userId);
        CommConfig.getConfig().loginedUser = me;
        return new android.content.Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", me);
    }

    /** Runs the main looper until done answers true (answers from the server arrive there). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The texts of the rows a list shows, each row's TextViews joined by a space. */
    public static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) < 0) {
                continue;
            }
            View row = list.getAdapter().getView(i, null, list);
            rows.add(texts(row).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static ListView list(android.app.Activity activity, String idName) {
        return (ListView) activity.findViewById(com.umeng.comm.core.utils.ResFinder.getId(idName));
    }
}
