/*
 * Replacement for the community SDK core: the community calls, each one Request to the community
 * server (CommConfig.sBaseUrl). Sign-in signs the app's own signed-in account (the app's settings
 * "loginstatus" and "coinsystem_user") into the community through LoginRequest, with source
 * "self_account", keeps the answer's access token, and tells the app's screens with the broadcast
 * "umeng.community.login.success"; with no signed-in app account it answers stCode NO_APP_ACCOUNT.
 * The prediction feed lists are those of the lottery Constants.LOTTERY.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.umeng.comm.core.AlbumAPI;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.CommentforResultRequest;
import com.umeng.comm.core.nets.requests.LoginRequest;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONObject;

import java.math.BigDecimal;

public class CommunitySDKImpl implements CommunitySDK {
    /** stCode of a sign-in while no app account is signed in. */
    static final int NO_APP_ACCOUNT = 20001;

    private static final CommunitySDKImpl sInstance = new CommunitySDKImpl();

    private Context mContext;
    private final AlbumAPI mAlbumAPI = new AlbumAPIImpl();

    public static CommunitySDKImpl getInstance() {
        return sInstance;
    }

    void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void login(Context context, final LoginListener listener) {
        init(context);
        listener.onStart();
        final CommUser current = CommConfig.getConfig().loginedUser;
        if (current != null && current.id.length() > 0) {
            listener.onComplete(0, current);
            return;
        }
        CommUser appUser = appAccount();
        if (appUser == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(NO_APP_ACCOUNT, null);
                }
            });
            return;
        }
        new LoginRequest(appUser, new Listeners.SimpleFetchListener<LoginResponse>() {
            @Override
            public void onComplete(LoginResponse response) {
                if (response.errCode != 0 || response.result == null) {
                    listener.onComplete(response.errCode != 0 ? response.errCode : Response.NO_ANSWER, null);
                    return;
                }
                CommConfig.getConfig().loginedUser = response.result;
                Constants.REQUEST_ACCESS_TOKEN = response.mJsonObject.optString("access_token");
                DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(response.result);
                listener.onComplete(0, response.result);
                // The app's screens that show the signed-in user listen for this.
                mContext.sendBroadcast(new Intent("umeng.community.login.success"));
            }
        }).performAsync(LoginResponse.class);
    }

    /** The app's signed-in account as a community user of source "self_account", or null. */
    private CommUser appAccount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String account = prefs.getString("coinsystem_user", null);
        if (!prefs.getBoolean("loginstatus", false) || account == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(account);
            if (o.optLong("id") <= 0) {
                return null;
            }
            CommUser user = new CommUser();
            user.id = String.valueOf(o.getLong("id"));
            user.source = "self_account";
            user.name = o.optString("username", "");
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void logout(Context context, LoginListener listener) {
        listener.onStart();
        CommConfig.getConfig().loginedUser = null;
        listener.onComplete(0, null);
    }

    @Override
    public <T extends Response> void fetchNextPageData(String url, Class<T> responseClass,
            Listeners.FetchListener<T> listener) {
        call(Request.HttpType.GET, url, listener, responseClass);
    }

    /** Sends one call; fields are name, value pairs. */
    private static <T extends Response> void call(Request.HttpType type, String path,
            Listeners.FetchListener<T> listener, Class<T> responseClass, Object... fields) {
        Request<T> request = new Request<T>(type, path, listener);
        for (int i = 0; i < fields.length; i += 2) {
            request.addBodyParams((String) fields[i], fields[i + 1]);
        }
        request.performAsync(responseClass);
    }

    @Override
    public void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener) {
        call(Request.HttpType.GET, "v2/user/profile", listener, ProfileResponse.class, "uid", uid);
    }

    @Override
    public void fetchUserProfile(String sourceUid, String source,
            Listeners.FetchListener<ProfileResponse> listener) {
        call(Request.HttpType.GET, "v2/user/profile", listener, ProfileResponse.class,
                "sourceUid", sourceUid, "source", source);
    }

    @Override
    public void getUserInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/info", listener, JsonResponse.class);
    }

    @Override
    public void getSystemConfig(String type, String status, String configKey,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/system/config", listener, JsonResponse.class,
                "type", type, "status", status, "configKey", configKey);
    }

    @Override
    public void fetchFeedWithId(String feedId, String commentId,
            Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        call(Request.HttpType.GET, "v2/feed/show", listener, FeedItemResponse.class,
                "feedId", feedId, "commentId", commentId);
    }

    @Override
    public void postComment(Comment comment, Listeners.FetchListener<PostCommentResponse> listener) {
        CommentforResultRequest request = new CommentforResultRequest();
        request.setComment(comment);
        request.setListener(listener);
        request.performAsync(PostCommentResponse.class);
    }

    @Override
    public AlbumAPI getAlbumAPI() {
        return mAlbumAPI;
    }

    @Override
    public void fetchPredictionFeedStream(String category, String feedType,
            String predictionTypeIds, String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/predictionFeed/stream", listener, FeedsResponse.class,
                "category", category, "feedType", feedType, "predictionTypeIds", predictionTypeIds, "serial",
                serial, "isChargeFlag", isChargeFlag, "lottery", Constants.LOTTERY);
    }

    @Override
    public void fetchPredictionFeedFriends(String category, String feedType,
            String predictionTypeIds, String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/predictionFeed/friends", listener, FeedsResponse.class,
                "category", category, "feedType", feedType, "predictionTypeIds", predictionTypeIds, "serial",
                serial, "isChargeFlag", isChargeFlag, "lottery", Constants.LOTTERY);
    }

    @Override
    public void fetchPredictionFeedRank(String category, String feedType, String predictionTypeIds,
            String serial, String isChargeFlag,
            Listeners.SimpleFetchListener<FeedsResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/predictionFeed/rank", listener, FeedsResponse.class,
                "category", category, "feedType", feedType, "predictionTypeIds", predictionTypeIds, "serial",
                serial, "isChargeFlag", isChargeFlag, "lottery", Constants.LOTTERY);
    }

    @Override
    public void fetchLsKjData(String lottery, int count,
            Listeners.SimpleFetchListener<Response> listener) {
        call(Request.HttpType.GET, "v2/prediction/kjxx", listener, Response.class,
                "lottery", lottery, "count", count);
    }

    @Override
    public void getPredictionSetting(int version,
            Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/setting", listener, SimpleResponse.class,
                "version", version);
    }

    @Override
    public void predictionJinBangList(String lottery, Integer predictionTypeId, Integer count,
            String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/jinbang", listener, SimpleResponse.class,
                "lottery", lottery, "predictionTypeId", predictionTypeId, "count", count, "pageType",
                pageType);
    }

    @Override
    public void predictionLianHongList(String lottery, Integer predictionTypeId, Integer count,
            String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/lianhong", listener, SimpleResponse.class,
                "lottery", lottery, "predictionTypeId", predictionTypeId, "count", count, "pageType",
                pageType);
    }

    @Override
    public void predictionMonthList(String lottery, Integer predictionTypeId, String dateFrom,
            Integer count, String pageType,
            Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/month", listener, SimpleResponse.class,
                "lottery", lottery, "predictionTypeId", predictionTypeId, "dateFrom", dateFrom, "count",
                count, "pageType", pageType);
    }

    @Override
    public void predictionWeekList(String lottery, Integer predictionTypeId, String dateFrom,
            Integer count, String pageType,
            Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/week", listener, SimpleResponse.class,
                "lottery", lottery, "predictionTypeId", predictionTypeId, "dateFrom", dateFrom, "count",
                count, "pageType", pageType);
    }

    @Override
    public void predictionSerialList(String lottery, Integer predictionTypeId, Integer serial,
            Integer count, String pageType,
            Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/serial", listener, SimpleResponse.class,
                "lottery", lottery, "predictionTypeId", predictionTypeId, "serial", serial, "count", count,
                "pageType", pageType);
    }

    @Override
    public void predictionPopularityList(String lottery, Integer serial, Integer count,
            String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/popularity", listener, SimpleResponse.class,
                "lottery", lottery, "serial", serial, "count", count, "pageType", pageType);
    }

    @Override
    public void predictionWeekListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/week/kjxx", listener, JsonResponse.class,
                "lottery", lottery);
    }

    @Override
    public void predictionMonthListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/month/kjxx", listener, JsonResponse.class,
                "lottery", lottery);
    }

    @Override
    public void predictionSerialListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/serial/kjxx", listener, JsonResponse.class,
                "lottery", lottery);
    }

    @Override
    public void predictionPopularitylListKjxxList(String lottery,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/list/popularity/kjxx", listener, JsonResponse.class,
                "lottery", lottery);
    }

    @Override
    public void getUserRecord(String lottery, String userId,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/record", listener, JsonResponse.class,
                "lottery", lottery, "userId", userId);
    }

    @Override
    public void getUserRecordDetail(String userId, String lottery, Integer predictionTypeId,
            String serial, String serialFrom, String serialTo, String dateFrom, String dateEnd,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/record/detail", listener, JsonResponse.class,
                "userId", userId, "lottery", lottery, "predictionTypeId", predictionTypeId, "serial", serial,
                "serialFrom", serialFrom, "serialTo", serialTo, "dateFrom", dateFrom, "dateEnd", dateEnd);
    }

    @Override
    public void getUserBill(String type, String startTime, String endTime, String orderType,
            Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/bill", listener, JsonResponse.class,
                "type", type, "startTime", startTime, "endTime", endTime, "orderType", orderType, "start",
                start);
    }

    @Override
    public void getUserBillByMonth(String startTime, String endTime,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/bill/month", listener, JsonResponse.class,
                "startTime", startTime, "endTime", endTime);
    }

    @Override
    public void getMyConsumption(String orderType, Integer start,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/consumption", listener, JsonResponse.class,
                "orderType", orderType, "start", start);
    }

    @Override
    public void getLookMyFeed(Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/income", listener, JsonResponse.class, "start", start);
    }

    @Override
    public void getUserAccountInfo(String userId, String pageFlag,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/account", listener, JsonResponse.class,
                "userId", userId, "pageFlag", pageFlag);
    }

    @Override
    public void getUserCouponList(String userId,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/user/coupon", listener, JsonResponse.class, "userId", userId);
    }

    @Override
    public void getMyPermissions(String userId,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/vip/permissions", listener, JsonResponse.class, "userId", userId);
    }

    @Override
    public void checkUserIsVip(Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/vip/check", listener, JsonResponse.class);
    }

    @Override
    public void getVipRoleList(String roleId,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/vip/roles", listener, JsonResponse.class, "roleId", roleId);
    }

    @Override
    public void getVipConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/vip/config", listener, JsonResponse.class);
    }

    @Override
    public void getFavourableActivityConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/activity/config", listener, JsonResponse.class);
    }

    @Override
    public void getBuyVipOffsetTotalFee(Integer roleId, Integer kthyType,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.GET, "v2/vip/offset", listener, JsonResponse.class,
                "roleId", roleId, "kthyType", kthyType);
    }

    @Override
    public void userBuyThePaidFeed(String payCoins, String couponIdList, String feedId,
            String toUserId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.POST, "v2/pay/feed", listener, JsonResponse.class,
                "payCoins", payCoins, "couponIdList", couponIdList, "feedId", feedId, "toUserId", toUserId);
    }

    @Override
    public void appUserTopUpGoldCoin(String totalFee, String payFrom,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.POST, "v2/pay/coin", listener, JsonResponse.class,
                "totalFee", totalFee, "payFrom", payFrom);
    }

    @Override
    public void appUserBuyVip(String roleId, Integer kthyType, String couponIdList,
            String payFromUserGold, int monthCount,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.POST, "v2/pay/vip", listener, JsonResponse.class,
                "roleId", roleId, "kthyType", kthyType, "couponIdList", couponIdList, "payFromUserGold",
                payFromUserGold, "monthCount", monthCount);
    }

    @Override
    public void appUserBuyMasterMonthly(String allPayCoins, String couponIdList,
            String payFromUserGold, BigDecimal monthCount, BigDecimal roleOffsetFee,
            Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.POST, "v2/pay/master_monthly", listener, JsonResponse.class,
                "allPayCoins", allPayCoins, "couponIdList", couponIdList, "payFromUserGold", payFromUserGold,
                "monthCount", monthCount, "roleOffsetFee", roleOffsetFee);
    }

    @Override
    public void appRewardUser(String payCoins, String toUserId, String toFeedId,
            String payFromUserGold, Listeners.SimpleFetchListener<JsonResponse> listener) {
        call(Request.HttpType.POST, "v2/pay/reward", listener, JsonResponse.class,
                "payCoins", payCoins, "toUserId", toUserId, "toFeedId", toFeedId, "payFromUserGold",
                payFromUserGold);
    }

    @Override
    public void fetchUserPredictionTimeLine(String uid, String lottery, String serial,
            String serialFrom, String serialTo, Listeners.FetchListener<FeedsResponse> listener) {
        call(Request.HttpType.GET, "v2/prediction/predictionFeed/user", listener, FeedsResponse.class,
                "uid", uid, "lottery", lottery, "serial", serial, "serialFrom", serialFrom, "serialTo",
                serialTo);
    }
}
