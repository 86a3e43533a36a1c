/*
 * Replacement for the community UI library: BroadcastUtils, app-local broadcasts that tell open
 * screens a feed changed or was deleted, or the user changed or signed out.
 */
package com.umeng.common.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;

public class BroadcastUtils {

    public enum BROADCAST_TYPE {
        TYPE_FEED_UPDATE, TYPE_FEED_DELETE, TYPE_USER_UPDATE, TYPE_USER_LOGOUT
    }

    static final String ACTION_FEED = "com.umeng.comm.ui.action.FEED";
    static final String ACTION_USER = "com.umeng.comm.ui.action.USER";
    static final String KEY_TYPE = "type";
    static final String KEY_FEED = "feed";
    static final String KEY_USER = "user";

    public static void registerFeedUpdateBroadcast(Context context, DefalutReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_FEED));
    }

    public static void registerUserBroadcast(Context context, DefalutReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_USER));
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendFeedUpdateBroadcast(Context context, FeedItem feedItem) {
        send(context, new Intent(ACTION_FEED).putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_FEED_UPDATE)
                .putExtra(KEY_FEED, feedItem));
    }

    public static void sendFeedDeleteBroadcast(Context context, FeedItem feedItem) {
        send(context, new Intent(ACTION_FEED).putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_FEED_DELETE)
                .putExtra(KEY_FEED, feedItem));
    }

    public static void sendUserUpdateBroadcast(Context context, CommUser user) {
        send(context, new Intent(ACTION_USER).putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_USER_UPDATE).putExtra(KEY_USER, user));
    }

    public static void sendUserLogoutBroadcast(Context context) {
        send(context, new Intent(ACTION_USER).putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_USER_LOGOUT));
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Receiver that hands each broadcast to the method for its kind. */
    public static class DefalutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BROADCAST_TYPE type = getType(intent);
            if (type == BROADCAST_TYPE.TYPE_FEED_UPDATE) {
                onReceiveUpdateFeed(intent);
            } else if (type == BROADCAST_TYPE.TYPE_FEED_DELETE) {
                onReceiveDeleteFeed(intent);
            } else if (type == BROADCAST_TYPE.TYPE_USER_UPDATE || type == BROADCAST_TYPE.TYPE_USER_LOGOUT) {
                onReceiveUser(intent);
            }
        }

        public void onReceiveUpdateFeed(Intent intent) {
        }

        public void onReceiveDeleteFeed(Intent intent) {
        }

        public void onReceiveUser(Intent intent) {
        }

        protected BROADCAST_TYPE getType(Intent intent) {
            return (BROADCAST_TYPE) intent.getSerializableExtra(KEY_TYPE);
        }

        protected FeedItem getFeed(Intent intent) {
            intent.setExtrasClassLoader(FeedItem.class.getClassLoader());
            return intent.getParcelableExtra(KEY_FEED);
        }

        protected CommUser getUser(Intent intent) {
            intent.setExtrasClassLoader(CommUser.class.getClassLoader());
            return intent.getParcelableExtra(KEY_USER);
        }
    }
}
