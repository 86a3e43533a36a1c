/*
 * Replacement for the community SDK core: the community calls the app makes. Each answers its
 * listener on the main thread.
 */
package com.umeng.comm.core;
import android.content.Context;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import java.math.BigDecimal;

public interface CommunitySDK {
    /** Signs the app's signed-in user into the community (stCode 0 when done). */
    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);

    /** The page at a next_page URL of an earlier answer. */
    <T extends Response> void fetchNextPageData(String url, Class<T> responseClass,
            Listeners.FetchListener<T> listener);

    /** A user's profile by community id. */
    void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener);

    /** A user's profile by their id at a login source. */
    void fetchUserProfile(String sourceUid, String source,
            Listeners.FetchListener<ProfileResponse> listener);

    /** A user's own prediction feeds of a lottery, in a serial or serial range. */
    void fetchUserPredictionTimeLine(String uid, String lottery, String serial, String serialFrom,
            String serialTo, Listeners.FetchListener<FeedsResponse> listener);

    /** The signed-in user's account summary, as a JSON string under "data". */
    void getUserInfo(Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A system setting (systemConfigValueList). */
    void getSystemConfig(String type, String status, String configKey,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** One feed. */
    void fetchFeedWithId(String feedId, String commentId,
            Listeners.SimpleFetchListener<FeedItemResponse> listener);

    /** Posts a comment on its feed (CommentforResultRequest); the answer holds the stored comment. */
    void postComment(Comment comment, Listeners.FetchListener<PostCommentResponse> listener);

    /** The album API: a user's pictures and picture uploads. */
    AlbumAPI getAlbumAPI();

    /** The newest prediction feeds of a serial. */
    void fetchPredictionFeedStream(String category, String feedType, String predictionTypeIds,
            String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener);

    /** The prediction feeds of the users the signed-in user follows. */
    void fetchPredictionFeedFriends(String category, String feedType, String predictionTypeIds,
            String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener);

    /** The prediction feeds of a serial, best authors first. */
    void fetchPredictionFeedRank(String category, String feedType, String predictionTypeIds,
            String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener);

    /** The latest draw results (data.kjxxList). */
    void fetchLsKjData(String lottery, int count, Listeners.SimpleFetchListener<Response> listener);

    /** The prediction settings when newer than version. */
    void getPredictionSetting(int version, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The gold list (best hit rate). */
    void predictionJinBangList(String lottery, Integer predictionTypeId, Integer count,
            String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The streak list (longest run of hits). */
    void predictionLianHongList(String lottery, Integer predictionTypeId, Integer count,
            String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The month list. */
    void predictionMonthList(String lottery, Integer predictionTypeId, String dateFrom,
            Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The week list. */
    void predictionWeekList(String lottery, Integer predictionTypeId, String dateFrom,
            Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The list of one serial. */
    void predictionSerialList(String lottery, Integer predictionTypeId, Integer serial,
            Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The most-read prediction feeds of a serial. */
    void predictionPopularityList(String lottery, Integer serial, Integer count, String pageType,
            Listeners.SimpleFetchListener<SimpleResponse> listener);

    /** The weeks the week list covers. */
    void predictionWeekListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The months the month list covers. */
    void predictionMonthListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The serials the serial list covers. */
    void predictionSerialListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The serials the popularity list covers. */
    void predictionPopularitylListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A user's prediction record by type. */
    void getUserRecord(String lottery, String userId,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A user's predictions of one type, serial by serial. */
    void getUserRecordDetail(String userId, String lottery, Integer predictionTypeId,
            String serial, String serialFrom, String serialTo, String dateFrom, String dateEnd,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The signed-in user's bill lines (userBillList). */
    void getUserBill(String type, String startTime, String endTime, String orderType,
            Integer start, Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The signed-in user's bill totals of a time span. */
    void getUserBillByMonth(String startTime, String endTime,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The signed-in user's spending (userConsumptionList). */
    void getMyConsumption(String orderType, Integer start,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Who bought the signed-in user's paid feeds. */
    void getLookMyFeed(Integer start, Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A user's coin balance and usable coupons. */
    void getUserAccountInfo(String userId, String pageFlag,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A user's coupons. */
    void getUserCouponList(String userId, Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A user's VIP roles and permissions. */
    void getMyPermissions(String userId, Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Whether the signed-in user is a VIP. */
    void checkUserIsVip(Listeners.SimpleFetchListener<JsonResponse> listener);

    /** A VIP role with its prices. */
    void getVipRoleList(String roleId, Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The VIP roles on offer. */
    void getVipConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener);

    /** The current offer (activityConfig). */
    void getFavourableActivityConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener);

    /** What the remaining VIP time is worth towards a new role. */
    void getBuyVipOffsetTotalFee(Integer roleId, Integer kthyType,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Buys a paid feed (billing). */
    void userBuyThePaidFeed(String payCoins, String couponIdList, String feedId, String toUserId,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Tops up coins (billing). */
    void appUserTopUpGoldCoin(String totalFee, String payFrom,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Buys a VIP role (billing). */
    void appUserBuyVip(String roleId, Integer kthyType, String couponIdList,
            String payFromUserGold, int monthCount,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Buys a master's monthly feeds (billing). */
    void appUserBuyMasterMonthly(String allPayCoins, String couponIdList, String payFromUserGold,
            BigDecimal monthCount, BigDecimal roleOffsetFee,
            Listeners.SimpleFetchListener<JsonResponse> listener);

    /** Rewards an author (billing). */
    void appRewardUser(String payCoins, String toUserId, String toFeedId, String payFromUserGold,
            Listeners.SimpleFetchListener<JsonResponse> listener);
}
