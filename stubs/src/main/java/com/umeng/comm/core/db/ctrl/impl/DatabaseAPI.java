/*
 * Replacement for the community SDK core: the local cache of community users, feeds and other
 * beans, kept in memory for the life of the process.
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseAPI {
    private static final DatabaseAPI sInstance = new DatabaseAPI();

    private final UserDBAPI mUserDBAPI = new UserDBAPI();
    private final FeedDBAPI mFeedDBAPI = new FeedDBAPI();
    private final List<BaseBean> mOthers = new ArrayList<BaseBean>();

    public static DatabaseAPI getInstance() {
        return sInstance;
    }

    public UserDBAPI getUserDBAPI() {
        return mUserDBAPI;
    }

    public FeedDBAPI getFeedDBAPI() {
        return mFeedDBAPI;
    }

    /** Keeps any bean: users and feeds by id, others as they come. */
    public synchronized void save(BaseBean bean) {
        if (bean instanceof CommUser) {
            mUserDBAPI.saveUserInfoToDB((CommUser) bean);
        } else if (bean instanceof FeedItem) {
            mFeedDBAPI.saveFeedToDB((FeedItem) bean);
        } else {
            mOthers.add(bean);
        }
    }

    public static class UserDBAPI {
        final Map<String, CommUser> mUsers = new ConcurrentHashMap<String, CommUser>();

        public void saveUserInfoToDB(CommUser user) {
            if (user != null && user.id != null) {
                mUsers.put(user.id, user);
            }
        }
    }

    public static class FeedDBAPI {
        final Map<String, FeedItem> mFeeds = new ConcurrentHashMap<String, FeedItem>();

        public void saveFeedToDB(FeedItem feed) {
            if (feed != null && feed.id != null) {
                mFeeds.put(feed.id, feed);
            }
        }

        public void deleteFeedFromDB(String feedId) {
            if (feedId != null) {
                mFeeds.remove(feedId);
            }
        }
    }
}
