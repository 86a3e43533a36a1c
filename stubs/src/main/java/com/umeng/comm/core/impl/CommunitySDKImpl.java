/*
 * Replacement for the community SDK core: the community calls, each one Request to the community
 * server (CommConfig.sBaseUrl). Sign-in signs the app's own signed-in account (the app's settings
 * "loginstatus" and "coinsystem_user") into the community through LoginRequest, with source
 * "self_account"; with no signed-in app account it answers stCode NO_APP_ACCOUNT.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.LoginRequest;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONObject;

import java.math.BigDecimal;

public class CommunitySDKImpl implements CommunitySDK {
    /** stCode of a sign-in while no app account is signed in. */
    static final int NO_APP_ACCOUNT = 20001;

    private static final CommunitySDKImpl sInstance = new CommunitySDKImpl();

    private Context mContext;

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
                DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(response.result);
                listener.onComplete(0, response.result);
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
        new Request<T>(Request.HttpType.GET, url, listener).performAsync(responseClass);
    }

    @Override
    public void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener) {
        Request<ProfileResponse> request = new Request<ProfileResponse>(Request.HttpType.GET, "v2/user/profile", listener);
        request.addBodyParams("uid", uid);
        request.performAsync(ProfileResponse.class);
    }

    @Override
    public void fetchUserProfile(String sourceUid, String source, Listeners.FetchListener<ProfileResponse> listener) {
        Request<ProfileResponse> request = new Request<ProfileResponse>(Request.HttpType.GET, "v2/user/profile", listener);
        request.addBodyParams("sourceUid", sourceUid);
        request.addBodyParams("source", source);
        request.performAsync(ProfileResponse.class);
    }

    @Override
    public void getUserInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/info", listener);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getSystemConfig(String type, String status, String configKey, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/system/config", listener);
        request.addBodyParams("type", type);
        request.addBodyParams("status", status);
        request.addBodyParams("configKey", configKey);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void fetchFeedWithId(String feedId, String commentId, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        Request<FeedItemResponse> request = new Request<FeedItemResponse>(Request.HttpType.GET, "v2/feed/show", listener);
        request.addBodyParams("feedId", feedId);
        request.addBodyParams("commentId", commentId);
        request.performAsync(FeedItemResponse.class);
    }

    @Override
    public void fetchPredictionFeedStream(String category, String feedType, String predictionTypeIds, String serial, String isChargeFlag, Listeners.SimpleFetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(Request.HttpType.GET, "v2/prediction/predictionFeed/stream", listener);
        request.addBodyParams("category", category);
        request.addBodyParams("feedType", feedType);
        request.addBodyParams("predictionTypeIds", predictionTypeIds);
        request.addBodyParams("serial", serial);
        request.addBodyParams("isChargeFlag", isChargeFlag);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchPredictionFeedFriends(String category, String feedType, String predictionTypeIds, String serial, String isChargeFlag, Listeners.SimpleFetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(Request.HttpType.GET, "v2/prediction/predictionFeed/friends", listener);
        request.addBodyParams("category", category);
        request.addBodyParams("feedType", feedType);
        request.addBodyParams("predictionTypeIds", predictionTypeIds);
        request.addBodyParams("serial", serial);
        request.addBodyParams("isChargeFlag", isChargeFlag);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchPredictionFeedRank(String category, String feedType, String predictionTypeIds, String serial, String isChargeFlag, Listeners.SimpleFetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(Request.HttpType.GET, "v2/prediction/predictionFeed/rank", listener);
        request.addBodyParams("category", category);
        request.addBodyParams("feedType", feedType);
        request.addBodyParams("predictionTypeIds", predictionTypeIds);
        request.addBodyParams("serial", serial);
        request.addBodyParams("isChargeFlag", isChargeFlag);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchLsKjData(String lottery, int count, Listeners.SimpleFetchListener<Response> listener) {
        Request<Response> request = new Request<Response>(Request.HttpType.GET, "v2/prediction/kjxx", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("count", count);
        request.performAsync(Response.class);
    }

    @Override
    public void getPredictionSetting(int version, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/setting", listener);
        request.addBodyParams("version", version);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionJinBangList(String lottery, Integer predictionTypeId, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/jinbang", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionLianHongList(String lottery, Integer predictionTypeId, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/lianhong", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionMonthList(String lottery, Integer predictionTypeId, String dateFrom, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/month", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("dateFrom", dateFrom);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionWeekList(String lottery, Integer predictionTypeId, String dateFrom, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/week", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("dateFrom", dateFrom);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionSerialList(String lottery, Integer predictionTypeId, Integer serial, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/serial", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("serial", serial);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionPopularityList(String lottery, Integer serial, Integer count, String pageType, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.GET, "v2/prediction/list/popularity", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("serial", serial);
        request.addBodyParams("count", count);
        request.addBodyParams("pageType", pageType);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void predictionWeekListKjxxList(String lottery, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/list/week/kjxx", listener);
        request.addBodyParams("lottery", lottery);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void predictionMonthListKjxxList(String lottery, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/list/month/kjxx", listener);
        request.addBodyParams("lottery", lottery);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void predictionSerialListKjxxList(String lottery, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/list/serial/kjxx", listener);
        request.addBodyParams("lottery", lottery);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void predictionPopularitylListKjxxList(String lottery, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/list/popularity/kjxx", listener);
        request.addBodyParams("lottery", lottery);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserRecord(String lottery, String userId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/record", listener);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("userId", userId);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserRecordDetail(String userId, String lottery, Integer predictionTypeId, String serial, String serialFrom, String serialTo, String dateFrom, String dateEnd, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/prediction/record/detail", listener);
        request.addBodyParams("userId", userId);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("serial", serial);
        request.addBodyParams("serialFrom", serialFrom);
        request.addBodyParams("serialTo", serialTo);
        request.addBodyParams("dateFrom", dateFrom);
        request.addBodyParams("dateEnd", dateEnd);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserBill(String type, String startTime, String endTime, String orderType, Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/bill", listener);
        request.addBodyParams("type", type);
        request.addBodyParams("startTime", startTime);
        request.addBodyParams("endTime", endTime);
        request.addBodyParams("orderType", orderType);
        request.addBodyParams("start", start);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserBillByMonth(String startTime, String endTime, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/bill/month", listener);
        request.addBodyParams("startTime", startTime);
        request.addBodyParams("endTime", endTime);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getMyConsumption(String orderType, Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/consumption", listener);
        request.addBodyParams("orderType", orderType);
        request.addBodyParams("start", start);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getLookMyFeed(Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/income", listener);
        request.addBodyParams("start", start);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserAccountInfo(String userId, String pageFlag, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/account", listener);
        request.addBodyParams("userId", userId);
        request.addBodyParams("pageFlag", pageFlag);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserCouponList(String userId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/user/coupon", listener);
        request.addBodyParams("userId", userId);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getMyPermissions(String userId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/vip/permissions", listener);
        request.addBodyParams("userId", userId);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void checkUserIsVip(Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/vip/check", listener);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getVipRoleList(String roleId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/vip/roles", listener);
        request.addBodyParams("roleId", roleId);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getVipConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/vip/config", listener);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getFavourableActivityConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/activity/config", listener);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void getBuyVipOffsetTotalFee(Integer roleId, Integer kthyType, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET, "v2/vip/offset", listener);
        request.addBodyParams("roleId", roleId);
        request.addBodyParams("kthyType", kthyType);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void userBuyThePaidFeed(String payCoins, String couponIdList, String feedId, String toUserId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/feed", listener);
        request.addBodyParams("payCoins", payCoins);
        request.addBodyParams("couponIdList", couponIdList);
        request.addBodyParams("feedId", feedId);
        request.addBodyParams("toUserId", toUserId);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserTopUpGoldCoin(String totalFee, String payFrom, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/coin", listener);
        request.addBodyParams("totalFee", totalFee);
        request.addBodyParams("payFrom", payFrom);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserBuyVip(String roleId, Integer kthyType, String couponIdList, String payFromUserGold, int monthCount, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/vip", listener);
        request.addBodyParams("roleId", roleId);
        request.addBodyParams("kthyType", kthyType);
        request.addBodyParams("couponIdList", couponIdList);
        request.addBodyParams("payFromUserGold", payFromUserGold);
        request.addBodyParams("monthCount", monthCount);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserBuyMasterMonthly(String allPayCoins, String couponIdList, String payFromUserGold, BigDecimal monthCount, BigDecimal roleOffsetFee, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/master_monthly", listener);
        request.addBodyParams("allPayCoins", allPayCoins);
        request.addBodyParams("couponIdList", couponIdList);
        request.addBodyParams("payFromUserGold", payFromUserGold);
        request.addBodyParams("monthCount", monthCount);
        request.addBodyParams("roleOffsetFee", roleOffsetFee);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void appRewardUser(String payCoins, String toUserId, String toFeedId, String payFromUserGold, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/reward", listener);
        request.addBodyParams("payCoins", payCoins);
        request.addBodyParams("toUserId", toUserId);
        request.addBodyParams("toFeedId", toFeedId);
        request.addBodyParams("payFromUserGold", payFromUserGold);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void fetchUserPredictionTimeLine(String uid, String lottery, String serial, String serialFrom, String serialTo, Listeners.FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(Request.HttpType.GET, "v2/prediction/predictionFeed/user", listener);
        request.addBodyParams("uid", uid);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("serial", serial);
        request.addBodyParams("serialFrom", serialFrom);
        request.addBodyParams("serialTo", serialTo);
        request.performAsync(FeedsResponse.class);
    }
}
