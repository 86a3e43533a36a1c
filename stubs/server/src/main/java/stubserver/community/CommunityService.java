/*
 * Replacement server part: the community server under /community/. Answers one flat JSON object a
 * call: "err_code" (0 = done), "msg", the call's keys, "items" for lists with "next_page" (the URL
 * of the next page). Every answer is computed from the Store. Paying is billing: the /v2/pay/ paths
 * answer resultCode "NOT_PAID" and change nothing unless a test sets BILLING_PAID.
 */
package stubserver.community;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityService implements HttpHandler {
    /** The billing stand-in: false answers every payment unpaid; only tests set it true. */
    public static volatile boolean BILLING_PAID = false;

    static final int ERR_NOT_SIGNED_IN = 20001;
    static final int ERR_NOT_FOUND = 40004;
    static final int ERR_BAD_PARAM = 40001;
    static final int PAGE = 20;

    private final Store store = new Store();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath().replaceFirst("^/community/", "").replaceAll("/+$", "");
            synchronized (store) {
                answer = route(ex.getRequestMethod(), path, p, ex);
            }
        } catch (Exception e) {
            answer = err(ERR_BAD_PARAM, String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject route(String method, String path, Map<String, String> p, HttpExchange ex) {
        String me = p.get("login_uid");
        switch (path) {
            case "v2/user":
                return login(p);
            case "v2/user/profile":
                return "PUT".equals(method) ? updateProfile(me, p) : profile(me, p);
            case "v2/user/info":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : ok().put("data", userInfo(me).toString());
            case "v2/system/config":
                return ok().put("systemConfigValueList", new JSONArray());
            case "v2/feed/show": {
                JSONObject f = store.feeds.get(p.get("feedId"));
                return f == null ? err(ERR_NOT_FOUND, "no such feed") : ok().put("feed", feedView(f, me));
            }
            case "v2/feed/comment":
                return comment(me, p);
            case "v2/prediction/predictionFeed":
                return postFeed(me, p);
            case "v2/prediction/predictionFeed/stream":
            case "v2/prediction/predictionFeed/rank":
            case "v2/prediction/predictionFeed/friends":
            case "v2/prediction/predictionFeed/user":
                return feedList(path.substring(path.lastIndexOf('/') + 1), me, p, ex);
            case "v2/prediction/setting":
                return store.settings.getInt("version") > intOf(p.get("version"), 0)
                        ? ok().put("version", store.settings.getInt("version"))
                        .put("predictionSettingList", store.settings.getJSONArray("predictionSettingList"))
                        : ok();
            case "v2/prediction/kjxx":
                return ok().put("data", new JSONObject().put("kjxxList", draws(p.get("lottery"), intOf(p.get("count"), 5))));
            case "v2/prediction/list/jinbang":
            case "v2/prediction/list/lianhong":
            case "v2/prediction/list/week":
            case "v2/prediction/list/month":
            case "v2/prediction/list/serial":
            case "v2/prediction/list/popularity":
                return rankList(path.substring(path.lastIndexOf('/') + 1), p, ex);
            case "v2/prediction/list/week/kjxx":
            case "v2/prediction/list/month/kjxx":
            case "v2/prediction/list/serial/kjxx":
            case "v2/prediction/list/popularity/kjxx":
                return ok().put("data", new JSONObject().put("kjxxList", draws(p.get("lottery"), 50)));
            case "v2/prediction/record":
                return record(p.get("userId"), p.get("lottery"));
            case "v2/prediction/record/detail":
                return recordDetail(p, ex);
            case "v2/user/bill":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : ok().put("userBillList", billsOf(me, p.get("type")));
            case "v2/user/bill/month":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : billTotals(me);
            case "v2/user/consumption":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : ok().put("userConsumptionList", billsOf(me, "out"));
            case "v2/user/income":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : income(me);
            case "v2/user/account":
                return account(p.get("userId"));
            case "v2/user/coupon":
                return ok().put("zcCouponList", couponsOf(p.get("userId"), "unused"))
                        .put("usedCouponList", couponsOf(p.get("userId"), "used"))
                        .put("expiredCouponList", couponsOf(p.get("userId"), "expired"));
            case "v2/vip/permissions":
                return permissions(p.get("userId"));
            case "v2/vip/check":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : permissions(me);
            case "v2/vip/roles":
                return vipRole(p.get("roleId"));
            case "v2/vip/config":
                return ok().put("vipRoleList", new JSONArray(store.vipRoles));
            case "v2/activity/config":
                return ok().put("activityConfig", store.activityConfig);
            case "v2/vip/offset":
                return ok().put("offsetTotalFee", 0);
            default:
                if (path.startsWith("v2/pay/")) {
                    return pay(path.substring(7), me, p);
                }
                return err(ERR_NOT_FOUND, "no such call: " + path);
        }
    }

    // ---- users ----

    private JSONObject login(Map<String, String> p) {
        String source = p.get("source");
        String sourceUid = p.get("source_uid");
        if (source == null || sourceUid == null || sourceUid.isEmpty()) {
            return err(ERR_BAD_PARAM, "source and source_uid needed");
        }
        JSONObject u = store.userBySource(source, sourceUid);
        boolean first = u == null;
        if (first) {
            JSONObject info = p.containsKey("user_info") ? new JSONObject(p.get("user_info")) : new JSONObject();
            u = new JSONObject().put("id", store.newId("u")).put("source", source).put("source_uid", sourceUid)
                    .put("name", info.optString("name", "用户" + sourceUid)).put("gender", info.optInt("gender", 1))
                    .put("age", info.optInt("age")).put("coins", 0);
            store.users.put(u.getString("id"), u);
        }
        return ok().put("user", userView(u).put("first_login", first));
    }

    private JSONObject profile(String me, Map<String, String> p) {
        JSONObject u = p.containsKey("uid") ? store.users.get(p.get("uid"))
                : store.userBySource(p.get("source"), p.get("sourceUid"));
        return u == null ? err(ERR_NOT_FOUND, "no such user") : ok().put("user", userView(u));
    }

    private JSONObject updateProfile(String me, Map<String, String> p) {
        JSONObject u = me == null ? null : store.users.get(me);
        if (u == null) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (p.get("name") == null || p.get("name").trim().isEmpty()) {
            return err(ERR_BAD_PARAM, "name needed");
        }
        u.put("name", p.get("name")).put("gender", intOf(p.get("gender"), 1)).put("age", intOf(p.get("age"), 0));
        return ok().put("user", userView(u));
    }

    private JSONObject userView(JSONObject u) {
        String id = u.getString("id");
        JSONObject vip = store.vipOf(id);
        int rewards = 0;
        for (JSONObject b : store.bills) {
            if (b.getString("userId").equals(id) && "reward".equals(b.optString("kind"))) {
                rewards++;
            }
        }
        return new JSONObject().put("id", id).put("source", u.optString("source")).put("source_uid", u.optString("source_uid"))
                .put("name", u.optString("name")).put("gender", u.optInt("gender", 1)).put("age", u.optInt("age"))
                .put("icon_url", new JSONObject().put("origin", u.optString("icon", "")))
                .put("vipRoleId", vip == null ? "" : vip.getString("roleId"))
                .put("vipRoleName", vip == null ? "" : roleName(vip.getString("roleId")))
                .put("virtualRewardCount", rewards);
    }

    private JSONObject userInfo(String me) {
        int feeds = 0;
        for (JSONObject f : store.feeds.values()) {
            if (f.getString("creator").equals(me)) {
                feeds++;
            }
        }
        JSONObject info = new JSONObject().put("fansCount", store.count(store.follows, 1, me))
                .put("followCount", store.count(store.follows, 0, me)).put("blackCount", store.count(store.blacks, 0, me))
                .put("feedCount", feeds).put("predictionFeedCount", feeds);
        JSONObject vip = store.vipOf(me);
        if (vip != null) {
            info.put("vipInfo", new JSONObject(vip.toString()).put("roleName", roleName(vip.getString("roleId"))).toString());
        }
        return info;
    }

    // ---- feeds and comments ----

    private JSONObject postFeed(String me, Map<String, String> p) {
        if (me == null || !store.users.containsKey(me)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return err(ERR_BAD_PARAM, "content needed");
        }
        JSONObject custom = new JSONObject();
        try {
            custom = new JSONObject(p.getOrDefault("custom", "{}"));
        } catch (Exception e) {
            // a plain-text custom field carries no prediction
        }
        JSONObject f = new JSONObject().put("id", store.newId("f")).put("creator", me).put("content", content)
                .put("title", p.getOrDefault("title", "")).put("type", intOf(p.get("type"), 0))
                .put("lottery", custom.optString("lottery", "1")).put("serial", custom.optString("serial", nextSerial(custom.optString("lottery", "1"))))
                .put("predictionTypeId", custom.optInt("predictionTypeId", 1))
                .put("lotteryNumber", custom.optString("lotteryNumber", ""))
                .put("create_time", String.valueOf(System.currentTimeMillis())).put("reads", 0)
                .put("topic_ids", p.getOrDefault("topic_ids", "")).put("custom", p.getOrDefault("custom", ""));
        if (p.containsKey("thePaidFeedMoney")) {
            f.put("thePaidFeedMoney", p.get("thePaidFeedMoney"));
        }
        store.feeds.put(f.getString("id"), f);
        return ok().put("feed", feedView(f, me));
    }

    private String nextSerial(String lottery) {
        String last = "";
        for (JSONObject d : store.draws) {
            if (d.getString("lottery").equals(lottery) && d.getString("number").isEmpty()) {
                return d.getString("serial");
            }
            if (d.getString("lottery").equals(lottery)) {
                last = d.getString("serial");
            }
        }
        return last;
    }

    private JSONObject comment(String me, Map<String, String> p) {
        JSONObject f = store.feeds.get(p.get("feed_id"));
        String creator = p.get("cid");
        if (creator == null || !store.users.containsKey(creator)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (f == null) {
            return err(ERR_NOT_FOUND, "no such feed");
        }
        String text = p.getOrDefault("content", "").trim();
        if (text.isEmpty()) {
            return err(ERR_BAD_PARAM, "content needed");
        }
        JSONObject c = new JSONObject().put("id", store.newId("c")).put("feed_id", f.getString("id")).put("content", text)
                .put("creator", creator).put("reply_uid", p.getOrDefault("reply_uid", ""))
                .put("reply_comment_id", p.getOrDefault("reply_comment_id", ""));
        store.comments.add(c);
        JSONObject view = new JSONObject(c.toString()).put("creator", userView(store.users.get(creator)));
        return ok().put("comment", view).put("id", c.getString("id"));
    }

    private JSONObject feedView(JSONObject f, String me) {
        String id = f.getString("id");
        int comments = 0;
        for (JSONObject c : store.comments) {
            if (c.getString("feed_id").equals(id)) {
                comments++;
            }
        }
        boolean paid = f.has("thePaidFeedMoney");
        boolean bought = false;
        for (JSONObject b : store.purchases) {
            if (b.getString("feedId").equals(id) && b.getString("userId").equals(me)) {
                bought = true;
            }
        }
        boolean open = !paid || bought || f.getString("creator").equals(me);
        Boolean hit = store.hit(f);
        JSONObject v = new JSONObject().put("id", id).put("content", f.getString("content")).put("title", f.optString("title"))
                .put("type", f.optInt("type")).put("status", 2).put("creator", userView(store.users.get(f.getString("creator"))))
                .put("create_time", f.optString("create_time")).put("lottery", f.optString("lottery"))
                .put("serial", f.optString("serial")).put("lotteryNumber", open ? f.optString("lotteryNumber") : "")
                .put("predictionTypeId", f.optInt("predictionTypeId"))
                .put("hit", hit == null ? JSONObject.NULL : hit)
                .put("comments_count", comments).put("likes_count", store.count(store.likes, 1, id))
                .put("liked", Store.has(store.likes, String.valueOf(me), id))
                .put("has_collected", Store.has(store.favourites, String.valueOf(me), id))
                .put("isChargeFee", String.valueOf(paid && !open)).put("isBuyFeed", String.valueOf(bought))
                .put("realBuyFeedCount", buyers(id)).put("virtualBuyFeedCount", buyers(id));
        if (paid) {
            v.put("thePaidFeedMoney", f.getString("thePaidFeedMoney"));
            v.put("thePaidFeedContent", open ? f.optString("thePaidFeedContent") : "");
        }
        return v;
    }

    private int buyers(String feedId) {
        int n = 0;
        for (JSONObject b : store.purchases) {
            if (b.getString("feedId").equals(feedId)) {
                n++;
            }
        }
        return n;
    }

    /** stream: newest first; rank: authors by hit rate; friends: followed authors; user: one author. */
    private JSONObject feedList(String kind, String me, Map<String, String> p, HttpExchange ex) {
        if ("friends".equals(kind) && me == null) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        List<JSONObject> list = new ArrayList<>();
        String typeIds = p.get("predictionTypeIds");
        for (JSONObject f : store.feeds.values()) {
            if (p.get("serial") != null && !p.get("serial").isEmpty() && !p.get("serial").equals(f.optString("serial"))) {
                continue;
            }
            if (p.get("lottery") != null && !p.get("lottery").isEmpty() && !p.get("lottery").equals(f.optString("lottery"))) {
                continue;
            }
            if (typeIds != null && !typeIds.isEmpty()
                    && !("," + typeIds + ",").contains("," + f.optInt("predictionTypeId") + ",")) {
                continue;
            }
            if ("friends".equals(kind) && !Store.has(store.follows, me, f.getString("creator"))) {
                continue;
            }
            if ("user".equals(kind) && !f.getString("creator").equals(p.get("uid"))) {
                continue;
            }
            if ("2".equals(p.get("isChargeFlag")) && !f.has("thePaidFeedMoney")
                    || "3".equals(p.get("isChargeFlag")) && f.has("thePaidFeedMoney")) {
                continue;
            }
            list.add(f);
        }
        if ("rank".equals(kind)) {
            list.sort(Comparator.comparingDouble((JSONObject f) -> -stats(f.getString("creator"), f.optString("lottery"), 0)[2]));
        } else {
            list.sort(Comparator.comparing((JSONObject f) -> f.optString("create_time")).reversed());
        }
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject f : list) {
            views.add(feedView(f, me));
        }
        return page(views, p, ex);
    }

    // ---- predictions: draws, ranks, records ----

    private JSONArray draws(String lottery, int count) {
        JSONArray a = new JSONArray();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : store.draws) {
            if (lottery == null || d.getString("lottery").equals(lottery)) {
                list.add(d);
            }
        }
        for (int i = list.size() - 1; i >= 0 && a.length() < count; i--) {
            JSONObject d = list.get(i);
            a.put(new JSONObject().put("lottery", d.getString("lottery")).put("serial", d.getString("serial"))
                    .put("kjrq", d.getString("date")).put("kjhm", d.getString("number")));
        }
        return a;
    }

    /** {decided, hits, hit rate, current run of hits} of a user's predictions of a type (0 = all). */
    private double[] stats(String userId, String lottery, int typeId) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : store.feeds.values()) {
            if (f.getString("creator").equals(userId) && (lottery == null || lottery.equals(f.optString("lottery")))
                    && (typeId == 0 || f.optInt("predictionTypeId") == typeId) && store.hit(f) != null) {
                mine.add(f);
            }
        }
        mine.sort(Comparator.comparing((JSONObject f) -> f.optString("serial")));
        int hits = 0;
        int run = 0;
        for (JSONObject f : mine) {
            if (store.hit(f)) {
                hits++;
                run++;
            } else {
                run = 0;
            }
        }
        return new double[] {mine.size(), hits, mine.isEmpty() ? 0 : (double) hits / mine.size(), run};
    }

    private JSONObject rankList(String kind, Map<String, String> p, HttpExchange ex) {
        String lottery = p.getOrDefault("lottery", "1");
        int typeId = intOf(p.get("predictionTypeId"), 0);
        int listType = "jinbang".equals(kind) ? 1 : "lianhong".equals(kind) ? 2 : "week".equals(kind) ? 3
                : "month".equals(kind) ? 4 : 5;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : store.users.values()) {
            double[] s = stats(u.getString("id"), lottery, typeId);
            if (s[0] == 0) {
                continue;
            }
            int reads = 0;
            for (JSONObject f : store.feeds.values()) {
                if (f.getString("creator").equals(u.getString("id")) && lottery.equals(f.optString("lottery"))) {
                    reads += f.optInt("reads");
                }
            }
            rows.add(new JSONObject().put("creator", userView(u)).put("creatorId", u.getString("id"))
                    .put("creatorName", u.optString("name")).put("listType", listType)
                    .put("predictionTypeId", typeId).put("predictionTrueCount", (int) s[1])
                    .put("predictionFeedCount", (int) s[0]).put("predictionCount", (int) s[0])
                    .put("serialCount", (int) s[0]).put("newcontinuity", (int) s[3])
                    .put("yields", String.format(java.util.Locale.US, "%.2f", s[2] * 100)).put("reads", reads)
                    .put("dateFrom", p.getOrDefault("dateFrom", "")).put("dateEnd", p.getOrDefault("dateFrom", ""))
                    .put("lottery", lottery).put("is_charge_fee", "false").put("predictionXqStr", ""));
        }
        String key = "lianhong".equals(kind) ? "newcontinuity" : "popularity".equals(kind) ? "reads" : "yields";
        rows.sort(Comparator.comparingDouble((JSONObject r) -> -Double.parseDouble(r.get(key).toString())));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("listSeq", String.valueOf(i + 1));
        }
        return page(rows, p, ex);
    }

    private JSONObject record(String userId, String lottery) {
        if (userId == null || !store.users.containsKey(userId)) {
            return err(ERR_NOT_FOUND, "no such user");
        }
        JSONArray items = new JSONArray();
        for (Object o : store.settings.getJSONArray("predictionSettingList")) {
            JSONObject t = (JSONObject) o;
            double[] s = stats(userId, lottery, t.getInt("id"));
            items.put(new JSONObject().put("predictionTypeId", t.getInt("id")).put("predictionTypeName", t.getString("name"))
                    .put("predictionFeedCount", (int) s[0]).put("predictionTrueCount", (int) s[1])
                    .put("hitRate", String.format(java.util.Locale.US, "%.2f", s[2] * 100))
                    .put("continuity", (int) s[3]).put("yields", String.format(java.util.Locale.US, "%.2f", s[2] * 100)));
        }
        return ok().put("items", items);
    }

    private JSONObject recordDetail(Map<String, String> p, HttpExchange ex) {
        List<JSONObject> rows = new ArrayList<>();
        int typeId = intOf(p.get("predictionTypeId"), 0);
        for (JSONObject f : store.feeds.values()) {
            if (f.getString("creator").equals(p.get("userId")) && f.optString("lottery").equals(p.getOrDefault("lottery", "1"))
                    && (typeId == 0 || f.optInt("predictionTypeId") == typeId)) {
                JSONObject d = store.draw(f.optString("lottery"), f.optString("serial"));
                Boolean hit = store.hit(f);
                rows.add(new JSONObject().put("serial", f.optString("serial")).put("lotteryNumber", f.optString("lotteryNumber"))
                        .put("kjhm", d == null ? "" : d.getString("number")).put("hit", hit == null ? JSONObject.NULL : hit)
                        .put("feedId", f.getString("id")));
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("serial")).reversed());
        return page(rows, p, ex);
    }

    // ---- money: bills, coupons, VIP, payments (billing) ----

    private JSONArray billsOf(String userId, String type) {
        JSONArray a = new JSONArray();
        for (JSONObject b : store.bills) {
            if (b.getString("userId").equals(userId) && (type == null || type.isEmpty() || type.equals(b.getString("type")))) {
                a.put(b);
            }
        }
        return a;
    }

    private JSONObject billTotals(String me) {
        int in = 0;
        int out = 0;
        for (JSONObject b : store.bills) {
            if (b.getString("userId").equals(me)) {
                if ("in".equals(b.getString("type"))) {
                    in += b.getInt("total_fee");
                } else {
                    out += b.getInt("total_fee");
                }
            }
        }
        return ok().put("inTotalFee", in).put("outTotalFee", out);
    }

    private JSONObject income(String me) {
        JSONArray a = new JSONArray();
        for (JSONObject b : store.purchases) {
            JSONObject f = store.feeds.get(b.getString("feedId"));
            if (f != null && f.getString("creator").equals(me)) {
                a.put(new JSONObject(b.toString()).put("buyer", userView(store.users.get(b.getString("userId")))));
            }
        }
        return ok().put("items", a);
    }

    private JSONArray couponsOf(String userId, String state) {
        JSONArray a = new JSONArray();
        for (JSONObject c : store.coupons) {
            if (c.getString("userId").equals(userId) && c.getString("state").equals(state)) {
                a.put(c);
            }
        }
        return a;
    }

    private JSONObject account(String userId) {
        JSONObject u = userId == null ? null : store.users.get(userId);
        if (u == null) {
            return err(ERR_NOT_FOUND, "no such user");
        }
        return ok().put("userGold", u.optInt("coins")).put("couponList", couponsOf(userId, "unused"));
    }

    private JSONObject permissions(String userId) {
        JSONObject vip = userId == null ? null : store.vipOf(userId);
        JSONArray roles = new JSONArray();
        if (vip != null) {
            roles.put(new JSONObject(vip.toString()).put("roleName", roleName(vip.getString("roleId"))));
        }
        return ok().put("isVipUser", vip != null).put("userRoleList", roles)
                .put("vipStartTime", vip == null ? "" : vip.getString("vipStartTime"))
                .put("vipEndTime", vip == null ? "" : vip.getString("vipEndTime"));
    }

    private JSONObject vipRole(String roleId) {
        for (JSONObject r : store.vipRoles) {
            if (r.getString("roleId").equals(roleId)) {
                return ok().put("vipRoleJson", r).put("masterMonthly", new JSONObject().put("monthFee", r.getInt("monthFee")));
            }
        }
        return err(ERR_NOT_FOUND, "no such role");
    }

    private String roleName(String roleId) {
        for (JSONObject r : store.vipRoles) {
            if (r.getString("roleId").equals(roleId)) {
                return r.getString("roleName");
            }
        }
        return "";
    }

    /** Unpaid (nothing changes) unless BILLING_PAID; then the purchase is booked. */
    private JSONObject pay(String what, String me, Map<String, String> p) {
        if (me == null || !store.users.containsKey(me)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (!BILLING_PAID) {
            return ok().put("resultCode", "NOT_PAID").put("msg", "billing stand-in: unpaid");
        }
        JSONObject u = store.users.get(me);
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        int fee = intOf(p.getOrDefault("payCoins", p.getOrDefault("totalFee", p.get("allPayCoins"))), 0);
        switch (what) {
            case "feed":
                store.purchases.add(new JSONObject().put("userId", me).put("feedId", p.get("feedId")).put("fee", fee).put("time", time));
                break;
            case "coin":
                u.put("coins", u.optInt("coins") + fee);
                store.bills.add(new JSONObject().put("billId", store.newId("b")).put("userId", me).put("type", "in")
                        .put("total_fee", fee).put("title", "充值").put("create_time", time));
                return ok().put("resultCode", "WX_APP_SUCCESS");
            case "vip":
                store.vipUsers.add(new JSONObject().put("userId", me).put("roleId", p.get("roleId"))
                        .put("vipStartTime", time).put("vipEndTime", time));
                break;
            case "reward":
                store.bills.add(new JSONObject().put("billId", store.newId("b")).put("userId", p.getOrDefault("toUserId", ""))
                        .put("type", "in").put("kind", "reward").put("total_fee", fee).put("title", "打赏").put("create_time", time));
                break;
            default:
                break;
        }
        if (!"coin".equals(what) && fee > 0) {
            store.bills.add(new JSONObject().put("billId", store.newId("b")).put("userId", me).put("type", "out")
                    .put("total_fee", fee).put("title", what).put("create_time", time));
        }
        return ok().put("resultCode", "GAOLAT_PAY_SUCCESS");
    }

    // ---- plumbing ----

    /** A page of rows by "start" (default 0) and "count"; next_page is this URL at the next start. */
    private JSONObject page(List<JSONObject> rows, Map<String, String> p, HttpExchange ex) {
        int start = intOf(p.get("start"), 0);
        int count = intOf(p.get("count"), PAGE);
        JSONArray items = new JSONArray();
        for (int i = start; i < rows.size() && i < start + count; i++) {
            items.put(rows.get(i));
        }
        JSONObject answer = ok().put("items", items).put("total", rows.size());
        if (start + count < rows.size()) {
            StringBuilder url = new StringBuilder("http://" + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI().getPath() + "?start=" + (start + count));
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!"start".equals(e.getKey()) && !"login_uid".equals(e.getKey())) {
                    url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
                }
            }
            answer.put("next_page", url.toString());
        }
        return answer;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JSONObject ok() {
        return new JSONObject().put("err_code", 0).put("msg", "");
    }

    private static JSONObject err(int code, String msg) {
        return new JSONObject().put("err_code", code).put("msg", msg);
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Query and url-encoded body fields; a multipart body's text fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, p);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int nameAt = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || split < 0 || part.substring(0, split).contains("filename=")) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                p.put(name, part.substring(split + 4).replaceAll("\r\n$", ""));
            }
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }
}
