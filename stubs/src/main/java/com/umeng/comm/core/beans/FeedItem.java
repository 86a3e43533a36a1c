/*
 * Replacement for the community SDK core: one feed (a post or prediction) of the community.
 */
package com.umeng.comm.core.beans;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedItem extends BaseBean {

    /** Where a feed was listed from. */
    public enum CATEGORY {
        NORMAL, FAVORITES
    }

    public String id = "";
    public String text = "";
    public String title = "";
    public int type;
    public int status;
    public int tag;
    public int isTop;
    public CommUser creator = new CommUser();
    public FeedItem sourceFeed;
    public FeedItem addFeed;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
    public List<Topic> topics = new ArrayList<Topic>();
    public List<CommUser> atFriends = new ArrayList<CommUser>();
    public Location location;
    public String locationAddr = "";
    public int distance;
    public String customField = "";
    public String publishTime = "";
    public String shareLink = "";
    public String rich_content = "";
    public CATEGORY category = CATEGORY.NORMAL;
    public boolean isLiked;
    public boolean isCollected;
    public int likeCount;
    public int commentCount;
    public int forwardCount;
    public String lottery = "";
    public String serial = "";
    public String lotteryNumber = "";
    public String yields = "";
    public Integer listSeq;
    public String userMasterTitleInfo = "";
    public String buyerList = "";
    public String thePaidFeedMoney = "";
    public String thePaidFeedContent = "";
    public String isChargeFee = "false";
    public String isBuyFeed = "false";
    public String isMasterMonthly = "false";
    public int virtualRewardUserCount;
    public int realRewardUserCount;
    public int virtualBuyFeedCount;
    public int realBuyFeedCount;
    public Bundle extraData = new Bundle();

    public List<ImageItem> getImages() {
        return imageUrls;
    }

    public static FeedItem fromJson(JSONObject o) {
        FeedItem f = new FeedItem();
        if (o == null) {
            return f;
        }
        f.id = o.optString("id", "");
        f.text = o.optString("content", "");
        f.title = o.optString("title", "");
        f.type = o.optInt("type");
        f.status = o.optInt("status");
        f.tag = o.optInt("tag");
        f.isTop = o.optInt("is_top");
        f.creator = new CommUser(o.optJSONObject("creator"));
        if (o.optJSONObject("origin_feed") != null) {
            f.sourceFeed = fromJson(o.optJSONObject("origin_feed"));
        }
        if (o.optJSONObject("add_feed") != null) {
            f.addFeed = fromJson(o.optJSONObject("add_feed"));
        }
        JSONArray a = o.optJSONArray("image_urls");
        for (int i = 0; a != null && i < a.length(); i++) {
            f.imageUrls.add(ImageItem.fromJson(a.optJSONObject(i)));
        }
        a = o.optJSONArray("topics");
        for (int i = 0; a != null && i < a.length(); i++) {
            f.topics.add(Topic.fromJson(a.optJSONObject(i)));
        }
        a = o.optJSONArray("related_user");
        for (int i = 0; a != null && i < a.length(); i++) {
            f.atFriends.add(new CommUser(a.optJSONObject(i)));
        }
        f.locationAddr = o.optString("location", "");
        f.distance = o.optInt("distance");
        f.customField = o.optString("custom", "");
        f.publishTime = o.optString("create_time", "");
        f.shareLink = o.optString("share_link", "");
        f.rich_content = o.optString("rich_content", "");
        f.category = CATEGORY.valueOf(o.optString("category", "NORMAL"));
        f.isLiked = o.optBoolean("liked");
        f.isCollected = o.optBoolean("has_collected");
        f.likeCount = o.optInt("likes_count");
        f.commentCount = o.optInt("comments_count");
        f.forwardCount = o.optInt("forward_count");
        f.lottery = o.optString("lottery", "");
        f.serial = o.optString("serial", "");
        f.lotteryNumber = o.optString("lotteryNumber", "");
        f.yields = o.optString("yields", "");
        f.listSeq = o.has("listSeq") ? Integer.valueOf(o.optInt("listSeq")) : null;
        f.userMasterTitleInfo = o.optString("userMasterTitleInfo", "");
        f.buyerList = o.optString("buyerList", "");
        f.thePaidFeedMoney = o.optString("thePaidFeedMoney", "");
        f.thePaidFeedContent = o.optString("thePaidFeedContent", "");
        f.isChargeFee = o.optString("isChargeFee", "false");
        f.isBuyFeed = o.optString("isBuyFeed", "false");
        f.isMasterMonthly = o.optString("isMasterMonthly", "false");
        f.virtualRewardUserCount = o.optInt("virtualRewardUserCount");
        f.realRewardUserCount = o.optInt("realRewardUserCount");
        f.virtualBuyFeedCount = o.optInt("virtualBuyFeedCount");
        f.realBuyFeedCount = o.optInt("realBuyFeedCount");
        return f;
    }

    @Override
    JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("content", text).put("title", title).put("type", type)
                    .put("status", status).put("tag", tag).put("is_top", isTop)
                    .put("creator", creator == null ? null : creator.toJson())
                    .put("origin_feed", sourceFeed == null ? null : sourceFeed.toJson())
                    .put("add_feed", addFeed == null ? null : addFeed.toJson())
                    .put("location", locationAddr).put("distance", distance)
                    .put("custom", customField).put("create_time", publishTime)
                    .put("share_link", shareLink).put("rich_content", rich_content)
                    .put("category", category.name()).put("liked", isLiked)
                    .put("has_collected", isCollected).put("likes_count", likeCount)
                    .put("comments_count", commentCount).put("forward_count", forwardCount)
                    .put("lottery", lottery).put("serial", serial)
                    .put("lotteryNumber", lotteryNumber).put("yields", yields)
                    .put("listSeq", listSeq).put("userMasterTitleInfo", userMasterTitleInfo)
                    .put("buyerList", buyerList).put("thePaidFeedMoney", thePaidFeedMoney)
                    .put("thePaidFeedContent", thePaidFeedContent).put("isChargeFee", isChargeFee)
                    .put("isBuyFeed", isBuyFeed).put("isMasterMonthly", isMasterMonthly)
                    .put("virtualRewardUserCount", virtualRewardUserCount)
                    .put("realRewardUserCount", realRewardUserCount)
                    .put("virtualBuyFeedCount", virtualBuyFeedCount)
                    .put("realBuyFeedCount", realBuyFeedCount);
            JSONArray images = new JSONArray();
            for (ImageItem i : imageUrls) {
                images.put(i.toJsonObject());
            }
            o.put("image_urls", images);
            JSONArray ts = new JSONArray();
            for (Topic t : topics) {
                ts.put(t.toJson());
            }
            o.put("topics", ts);
            JSONArray us = new JSONArray();
            for (CommUser u : atFriends) {
                us.put(u.toJson());
            }
            o.put("related_user", us);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeedItem && id != null && id.equals(((FeedItem) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return fromJson(readJson(in));
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
