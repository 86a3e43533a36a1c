/*
 * Replacement server part: the community server under /community/. Answers one flat JSON object a
 * call: "err_code" (0 = done), "msg", the call's keys, "items" for lists with "next_page" (the URL
 * of the next page). Every answer is computed from the Store. A posted prediction carries its
 * details in the feed's custom field as JSON: lottery, serial, predictionTypeId, number. Paying is billing: the /v2/pay/ paths
 * answer unpaid ("NOT_PAID", or for a coin top-up a WeChat prepay order that is never paid) and change nothing
 * unless a test sets BILLING_PAID. Under web/ it serves the community's plain web pages (notice, agreements, ...).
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
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> p = params(ex, files);
            String path = ex.getRequestURI().getPath().replaceFirst("^/community/", "").replaceAll("/+$", "");
            if (path.startsWith("v2/image/") && store.images.containsKey(path.substring(9))) {
                byte[] image = store.images.get(path.substring(9));
                ex.sendResponseHeaders(200, image.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(image);
                }
                return;
            }
            String page = path.startsWith("web/") ? store.pages.optString(path.substring(4).replace(".html", ""), null) : null;
            if (page != null) {
                byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>"
                        + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, html.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
            synchronized (store) {
                answer = "v2/feed/image".equals(path) ? uploadImages(p.get("login_uid"), files, ex) : route(ex.getRequestMethod(), path, p, ex);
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
            case "v2/user/token":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : ok().put("access_token", "token-" + me);
            case "v2/user/upyun_image_token": {
                String host = "http://" + ex.getRequestHeaders().getFirst("Host");
                // The upload credentials are fixed strings and upUrl points back at this server.
                // UpYun's form upload is different: its policy is a Base64-encoded JSON document,
                // and its signature is computed from that policy with the bucket's secret.
                return ok().put("bucket", "community").put("policy", "community-policy").put("signature", "community-signature")
                        .put("save-key", "/{year}{mon}{day}/{random32}{.suffix}").put("key", "community-key")
                        .put("expiration", String.valueOf(System.currentTimeMillis() / 1000 + 1800))
                        .put("upUrl", host + "/upload/community").put("viewUrl", host);
            }
            case "v2/user/album":
                return album(p.getOrDefault("fuid", me), ex);
            case "v2/user/info":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : ok().put("data", userInfo(me).toString());
            case "v2/system/config":
                // No system settings are kept: the answer holds no systemConfigValueList.
                return ok();
            case "v2/feed/show": {
                JSONObject f = store.feeds.get(p.get("feedId"));
                return f == null ? err(ERR_NOT_FOUND, "no such feed") : ok().put("feed", feedView(f, me));
            }
            case "v2/feed/comment":
                return comment(me, p);
            case "v2/feed/comments":
                return comments(p.get("feed_id"), p, ex);
            case "v2/feed/like":
            case "v2/feed/unlike":
            case "v2/feed/favourite":
            case "v2/feed/unfavourite":
                return mark(path.substring(8), me, p.get("feed_id"));
            case "v2/feed/favourites":
            case "v2/feed/search":
            case "v2/feed/location":
            case "v2/topic/feeds":
            case "v2/user/feeds":
                return me == null && path.endsWith("favourites") ? err(ERR_NOT_SIGNED_IN, "sign in first") : feeds(path, me, p, ex);
            case "v2/user/followings":
                return users(store.follows, 0, p.get("user_id"), p, ex);
            case "v2/user/fans":
                return users(store.follows, 1, p.get("user_id"), p, ex);
            case "v2/user/blacklist":
                return users(store.blacks, 0, p.get("user_id"), p, ex);
            case "v2/user/topics":
                return followedTopics(p.get("user_id"));
            case "v2/user/messages":
                return messages(p.get("user_id"), p, ex);
            case "v2/prediction/predictionFeed":
                return postFeed(me, p);
            case "v2/prediction/predictionFeed/stream":
            case "v2/prediction/predictionFeed/rank":
            case "v2/prediction/predictionFeed/friends":
            case "v2/prediction/predictionFeed/user":
                return feedList(path.substring(path.lastIndexOf('/') + 1), me, p, ex);
            case "v2/prediction/purchasedFeeds":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : purchasedFeeds(me, p, ex);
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
                return ok().put("kjxxList", spans(p.get("lottery"), java.util.Calendar.WEEK_OF_YEAR));
            case "v2/prediction/list/month/kjxx":
                return ok().put("kjxxList", spans(p.get("lottery"), java.util.Calendar.MONTH));
            case "v2/prediction/list/serial/kjxx":
            case "v2/prediction/list/popularity/kjxx":
                return ok().put("kjxxList", draws(p.get("lottery"), 50));
            case "v2/prediction/record":
                return record(p.get("userId"), p.get("lottery"));
            case "v2/prediction/record/detail":
                return recordDetail(p, ex);
            case "v2/user/bill":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first")
                        : listPage("userBillList", billsOf(me, p.get("orderType"), p.get("startTime"), p.get("endTime")), p);
            case "v2/user/bill/month":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : billTotals(me, p);
            case "v2/user/consumption":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : listPage("userConsumptionList", spending(me, p.get("orderType")), p);
            case "v2/user/income":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : income(me, p);
            case "v2/user/account":
                return account(p.get("userId"));
            case "v2/user/coupon":
                return ok().put("zcCouponList", couponsOf(p.get("userId"), "unused"))
                        .put("syCouponList", couponsOf(p.get("userId"), "used"))
                        .put("gqCouponList", couponsOf(p.get("userId"), "expired"));
            case "v2/vip/permissions":
                return permissions(p.get("userId"));
            case "v2/vip/check":
                return me == null ? err(ERR_NOT_SIGNED_IN, "sign in first") : vipState(me);
            case "v2/vip/roles":
                return vipRole(p.get("roleId"));
            case "v2/vip/config":
                return ok().put("vipConfigList", new JSONArray(store.vipRoles));
            case "v2/activity/config":
                return ok().put("activityConfig", new JSONObject(store.activityConfig.toString()).put("activityConfigTwo",
                        "//" + ex.getRequestHeaders().getFirst("Host") + "/community/v2/image/" + store.activityConfig.getString("activityConfigTwo")))
                        .put("activityDetailsConfig", store.activityDetails);
            case "v2/vip/offset":
                return offset(me);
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
        return ok().put("user", userView(u).put("first_login", first)).put("access_token", "token-" + u.getString("id"));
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
                .put("vipRoleId", vip == null ? "" : String.valueOf(vip.getInt("roleId")))
                .put("vipRoleName", vip == null ? "" : roleName(vip.getInt("roleId")))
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
        JSONObject u = store.users.get(me);
        return info.put("userName", u.optString("name")).put("iconUrl", u.optString("icon", ""))
                .put("vipInfo", vipState(me).toString());
    }

    // ---- pictures ----

    /** Keeps each uploaded file (part "images") of the signed-in user; answers their URLs. */
    private JSONObject uploadImages(String me, Map<String, byte[]> files, HttpExchange ex) {
        if (me == null || !store.users.containsKey(me)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (files.isEmpty()) {
            return err(ERR_BAD_PARAM, "no picture");
        }
        JSONArray items = new JSONArray();
        for (byte[] content : files.values()) {
            String id = store.newId("i");
            store.images.put(id, content);
            store.imageOwners.put(id, me);
            items.put(imageView(id, ex));
        }
        return ok().put("items", items);
    }

    /** The pictures a user uploaded here and those of the user's feeds (kept by the upload service). */
    private JSONObject album(String userId, HttpExchange ex) {
        JSONArray items = new JSONArray();
        for (JSONObject f : store.feeds.values()) {
            JSONArray images = f.getString("creator").equals(userId) ? f.optJSONArray("image_urls") : null;
            for (int i = 0; images != null && i < images.length(); i++) {
                items.put(images.get(i));
            }
        }
        for (Map.Entry<String, String> e : store.imageOwners.entrySet()) {
            if (e.getValue().equals(userId)) {
                items.put(imageView(e.getKey(), ex));
            }
        }
        return ok().put("items", items);
    }

    private JSONObject imageView(String id, HttpExchange ex) {
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/community/v2/image/" + id;
        return new JSONObject().put("origin", url).put("750", url).put("360", url).put("format", "png");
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
            // a plain-text custom field is the lottery of the zone it was posted in
            custom.put("lottery", p.get("custom"));
        }
        JSONObject f = new JSONObject().put("id", store.newId("f")).put("creator", me).put("content", content)
                .put("title", p.getOrDefault("title", "")).put("type", intOf(p.get("type"), 0))
                .put("lottery", custom.optString("lottery", "1")).put("serial", custom.optString("serial", nextSerial(custom.optString("lottery", "1"))))
                .put("predictionTypeId", custom.optInt("predictionTypeId", 1))
                .put("lotteryNumber", custom.optString("number", ""))
                .put("create_time", String.valueOf(System.currentTimeMillis())).put("reads", 0)
                .put("topic_ids", p.getOrDefault("topic_ids", "")).put("custom", p.getOrDefault("custom", ""))
                .put("location", p.getOrDefault("location", ""));
        if (p.containsKey("thePaidFeedMoney")) {
            f.put("thePaidFeedMoney", p.get("thePaidFeedMoney"));
        }
        f.put("image_urls", images(p));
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
            return err(ERR_BAD_PARAM, "评论内容不能为空");
        }
        JSONObject c = new JSONObject().put("id", store.newId("c")).put("feed_id", f.getString("id")).put("content", text)
                .put("creator", creator).put("reply_uid", p.getOrDefault("reply_uid", ""))
                .put("reply_comment_id", p.getOrDefault("reply_comment_id", "")).put("image_urls", images(p));
        store.comments.add(c);
        return ok().put("comment", commentView(c)).put("id", c.getString("id"));
    }

    /** The pictures a post or comment names: "image_urls" (JSON array) or "img_str" (URLs joined by ';'). */
    private static JSONArray images(Map<String, String> p) {
        if (p.containsKey("image_urls")) {
            return new JSONArray(p.get("image_urls"));
        }
        JSONArray a = new JSONArray();
        if (p.containsKey("img_str")) {
            for (String url : p.get("img_str").split(";")) {
                a.put(new JSONObject().put("origin", url).put("750", url).put("360", url));
            }
        }
        return a;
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
                .put("type", f.optInt("type")).put("status", 0).put("creator", userView(store.users.get(f.getString("creator"))))
                .put("create_time", f.optString("create_time")).put("lottery", f.optString("lottery"))
                .put("serial", f.optString("serial")).put("lotteryNumber", drawn(f))
                .put("predictionTypeId", f.optInt("predictionTypeId"))
                .put("hit", hit == null ? JSONObject.NULL : hit)
                .put("comments_count", comments).put("likes_count", store.count(store.likes, 1, id))
                .put("liked", Store.has(store.likes, String.valueOf(me), id))
                .put("has_collected", Store.has(store.favourites, String.valueOf(me), id))
                .put("isChargeFee", String.valueOf(paid && !open)).put("isBuyFeed", String.valueOf(bought))
                .put("realBuyFeedCount", buyers(id)).put("virtualBuyFeedCount", buyers(id))
                .put("image_urls", f.has("image_urls") ? f.getJSONArray("image_urls") : new JSONArray())
                .put("rich_content", predictionXml(f, open)).put("location", f.optString("location"))
                .put("topics", topicsOf(f)).put("userMasterTitleInfo", masterTitles(f));
        if (paid) {
            v.put("thePaidFeedMoney", f.getString("thePaidFeedMoney"));
            v.put("thePaidFeedContent", open ? f.optString("thePaidFeedContent") : "");
        }
        return v;
    }

    /**
     * A prediction as the XML the feed views read: one type element (id, title = the type's name,
     * jjzj = the author's hit rate in that type) whose content holds the number in an em element,
     * left out while the feed is paid and not bought.
     */
    private String predictionXml(JSONObject f, boolean open) {
        int typeId = f.optInt("predictionTypeId");
        String name = typeName(typeId);
        double[] s = stats(f.getString("creator"), f.optString("lottery"), typeId);
        String number = f.optString("lotteryNumber");
        return "<prediction serial=\"" + xml(f.optString("serial")) + "\" virtual_buy_count=\"" + buyers(f.getString("id"))
                + "\" un_prediction=\"" + (number.isEmpty() ? 1 : 0) + "\"><type id=\"" + typeId + "\" title=\"" + xml(name)
                + "\" contentType=\"1\" titleTrue=\"" + (s[0] > 0 ? 1 : 0) + "\" jjzj=\""
                + String.format(java.util.Locale.US, "%.0f%%", s[2] * 100) + "\" hot=\"" + (s[2] >= 0.5 ? 1 : 0) + "\"><content>"
                + (open && !number.isEmpty() ? "<em>" + xml(number) + "</em>" : "") + "</content></type></prediction>";
    }

    /**
     * The author's master title: his place on the gold list (hit rate) of the feed's lottery and type, once he has results,
     * with his hits of those results (近2中2).
     */
    private String masterTitles(JSONObject f) {
        int typeId = f.optInt("predictionTypeId");
        double[] mine = stats(f.getString("creator"), f.optString("lottery"), typeId);
        int place = 1;
        for (String id : store.users.keySet()) {
            place += stats(id, f.optString("lottery"), typeId)[2] > mine[2] ? 1 : 0;
        }
        return mine[0] == 0 ? "" : new JSONArray().put(new JSONObject().put("masterTitle", "金").put("predictionTypeName", typeName(typeId))
                .put("ranking", String.valueOf(place)).put("predictionType", typeId)
                .put("achievement", String.format(java.util.Locale.US, "近%.0f中%.0f", mine[0], mine[1]))).toString();
    }

    /** The name of a prediction type, "" for 0 (all types). */
    private String typeName(int typeId) {
        String name = "";
        for (JSONObject t : Store.objects(store.settings.getJSONArray("predictionSettingList"))) {
            if (t.getInt("id") == typeId) {
                name = t.getString("name");
            }
        }
        return name;
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private JSONArray topicsOf(JSONObject f) {
        JSONArray a = new JSONArray();
        for (JSONObject t : store.topics) {
            if (("," + f.optString("topic_ids") + ",").contains("," + t.getString("id") + ",")) {
                a.put(t);
            }
        }
        return a;
    }

    /** The drawn number of a feed's serial, "" before the draw. */
    private String drawn(JSONObject f) {
        JSONObject d = store.draw(f.optString("lottery"), f.optString("serial"));
        return d == null ? "" : d.getString("number");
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
            if ("user".equals(kind) && (!f.getString("creator").equals(p.get("uid")) || !inRange(f.optString("serial"), p))) {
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

    /** The feeds the user bought, of the lottery asked for, newest purchase first. */
    private JSONObject purchasedFeeds(String me, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> bought = new ArrayList<>();
        for (JSONObject b : store.purchases) {
            JSONObject f = store.feeds.get(b.getString("feedId"));
            if (b.getString("userId").equals(me) && f != null
                    && (p.get("lottery") == null || p.get("lottery").isEmpty() || p.get("lottery").equals(f.optString("lottery")))) {
                bought.add(b);
            }
        }
        bought.sort(Comparator.comparing((JSONObject b) -> b.getString("createTime")).reversed());
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject b : bought) {
            views.add(feedView(store.feeds.get(b.getString("feedId")), me));
        }
        return page(views, p, ex);
    }

    // ---- likes, favourites, follows, topics, messages ----

    /** like / unlike / favourite / unfavourite a feed for the signed-in user. */
    private JSONObject mark(String what, String me, String feedId) {
        if (me == null || !store.users.containsKey(me)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (feedId == null || !store.feeds.containsKey(feedId)) {
            return err(ERR_NOT_FOUND, "no such feed");
        }
        List<String[]> pairs = what.endsWith("like") ? store.likes : store.favourites;
        boolean on = !what.startsWith("un");
        pairs.removeIf(pair -> pair[0].equals(me) && pair[1].equals(feedId));
        if (on) {
            pairs.add(new String[] {me, feedId});
        }
        return ok().put("likes_count", store.count(store.likes, 1, feedId));
    }

    /** The feeds of one kind of list: a user's favourites or posts, a search, a place, a topic. */
    private JSONObject feeds(String path, String me, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : store.feeds.values()) {
            boolean match;
            switch (path) {
                case "v2/feed/favourites":
                    match = Store.has(store.favourites, me, f.getString("id"))
                            && (p.get("lottery") == null || p.get("lottery").isEmpty() || p.get("lottery").equals(f.optString("lottery")));
                    break;
                case "v2/feed/search":
                    match = p.get("keyword") != null && !p.get("keyword").isEmpty() && f.optString("content").contains(p.get("keyword"));
                    break;
                case "v2/feed/location":
                    match = p.get("location") != null && p.get("location").equals(f.optString("location"));
                    break;
                case "v2/topic/feeds":
                    match = ("," + f.optString("topic_ids") + ",").contains("," + p.get("topic_id") + ",");
                    break;
                default:
                    match = f.getString("creator").equals(p.get("user_id"));
                    break;
            }
            if (match) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparing((JSONObject f) -> f.optString("create_time")).reversed());
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject f : list) {
            views.add(feedView(f, me));
        }
        return page(views, p, ex);
    }

    /** The users on one side of a follow or black list pair: side 0 lists whom userId names. */
    private JSONObject users(List<String[]> pairs, int side, String userId, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> rows = new ArrayList<>();
        for (String[] pair : pairs) {
            if (pair[side].equals(userId) && store.users.containsKey(pair[1 - side])) {
                rows.add(userView(store.users.get(pair[1 - side])));
            }
        }
        return page(rows, p, ex);
    }

    private JSONObject followedTopics(String userId) {
        JSONArray items = new JSONArray();
        for (JSONObject t : store.topics) {
            if (Store.has(store.topicFollows, String.valueOf(userId), t.getString("id"))) {
                items.put(t);
            }
        }
        return ok().put("items", items);
    }

    private JSONObject comments(String feedId, Map<String, String> p, HttpExchange ex) {
        if (feedId == null || !store.feeds.containsKey(feedId)) {
            return err(ERR_NOT_FOUND, "no such feed");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.comments) {
            if (c.getString("feed_id").equals(feedId)) {
                rows.add(commentView(c));
            }
        }
        return page(rows, p, ex);
    }

    private JSONObject commentView(JSONObject c) {
        return new JSONObject(c.toString()).put("creator", userView(store.users.get(c.getString("creator"))));
    }

    /** A user's messages: the comments others left on the user's feeds, newest first. */
    private JSONObject messages(String userId, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = store.comments.size() - 1; i >= 0; i--) {
            JSONObject c = store.comments.get(i);
            JSONObject f = store.feeds.get(c.getString("feed_id"));
            if (f != null && f.getString("creator").equals(userId) && !c.getString("creator").equals(userId)) {
                JSONObject view = commentView(c);
                rows.add(view.put("content", view.getJSONObject("creator").optString("name") + ": " + c.getString("content")));
            }
        }
        return page(rows, p, ex);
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
            String number = d.getString("number");
            a.put(new JSONObject().put("lottery", d.getString("lottery")).put("serial", d.getString("serial"))
                    .put("kjrq", d.getString("date")).put("kjhm", number.isEmpty() ? "待开奖" : number)
                    .put("text", "第" + d.getString("serial") + "期 "
                            + (number.isEmpty() ? "等待开奖" : "<span style=\"color:#ec292d\">" + number + "</span>")));
        }
        return a;
    }

    /** The weeks (Monday to Sunday) or months that hold draws, newest first, as "from~to". */
    private JSONArray spans(String lottery, int field) {
        List<String> seen = new ArrayList<>();
        JSONArray a = new JSONArray();
        for (int i = store.draws.size() - 1; i >= 0; i--) {
            JSONObject d = store.draws.get(i);
            if (lottery != null && !d.getString("lottery").equals(lottery)) {
                continue;
            }
            String[] span = span(d.getString("date"), field);
            if (!seen.contains(span[0])) {
                seen.add(span[0]);
                a.put(new JSONObject().put("text", "<span style=\"color:#f25e58\">" + span[0] + "</span>~" + span[1]));
            }
        }
        return a;
    }

    /** The first and last day of the week or month of a date. */
    static String[] span(String date, int field) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            c.setTime(f.parse(date));
            if (field == java.util.Calendar.MONTH) {
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                String from = f.format(c.getTime());
                c.add(java.util.Calendar.MONTH, 1);
                c.add(java.util.Calendar.DAY_OF_MONTH, -1);
                return new String[] {from, f.format(c.getTime())};
            }
            c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
            String from = f.format(c.getTime());
            c.add(java.util.Calendar.DAY_OF_MONTH, 6);
            return new String[] {from, f.format(c.getTime())};
        } catch (java.text.ParseException e) {
            return new String[] {date, date};
        }
    }

    private double[] stats(String userId, String lottery, int typeId) {
        return stats(userId, lottery, typeId, null, null, null);
    }

    /**
     * {decided, hits, hit rate, current run of hits, longest run, number of runs} of a user's predictions of a type (0 = all),
     * in one serial or between two draw dates when given.
     */
    private double[] stats(String userId, String lottery, int typeId, String serial, String from, String to) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : store.feeds.values()) {
            JSONObject d = store.draw(f.optString("lottery"), f.optString("serial"));
            String date = d == null ? "" : d.getString("date");
            if (f.getString("creator").equals(userId) && (lottery == null || lottery.equals(f.optString("lottery")))
                    && (typeId == 0 || f.optInt("predictionTypeId") == typeId) && store.hit(f) != null
                    && (serial == null || serial.equals(f.optString("serial")))
                    && (from == null || date.compareTo(from) >= 0 && date.compareTo(to) <= 0)) {
                mine.add(f);
            }
        }
        mine.sort(Comparator.comparing((JSONObject f) -> f.optString("serial")));
        int hits = 0;
        int run = 0;
        int longest = 0;
        int runs = 0;
        for (JSONObject f : mine) {
            if (store.hit(f)) {
                hits++;
                runs += run == 0 ? 1 : 0;
                run++;
                longest = Math.max(longest, run);
            } else {
                run = 0;
            }
        }
        return new double[] {mine.size(), hits, mine.isEmpty() ? 0 : (double) hits / mine.size(), run, longest, runs};
    }

    private JSONObject rankList(String kind, Map<String, String> p, HttpExchange ex) {
        String lottery = p.getOrDefault("lottery", "1");
        if ("popularity".equals(kind)) {
            // The most-read feeds of a serial.
            List<JSONObject> feeds = new ArrayList<>();
            for (JSONObject f : store.feeds.values()) {
                if (lottery.equals(f.optString("lottery")) && (p.get("serial") == null || p.get("serial").equals(f.optString("serial")))) {
                    feeds.add(f);
                }
            }
            feeds.sort(Comparator.comparingInt((JSONObject f) -> -f.optInt("reads")));
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < feeds.size(); i++) {
                rows.add(feedView(feeds.get(i), p.get("login_uid")).put("listSeq", i + 1).put("reads", feeds.get(i).optInt("reads")));
            }
            return page(rows, p, ex);
        }
        int typeId = intOf(p.get("predictionTypeId"), 0);
        int listType = "jinbang".equals(kind) ? 1 : "lianhong".equals(kind) ? 2 : "week".equals(kind) ? 3
                : "month".equals(kind) ? 4 : 5;
        String serial = "serial".equals(kind) || "popularity".equals(kind) ? p.get("serial") : null;
        String from = null;
        String to = null;
        if (("week".equals(kind) || "month".equals(kind)) && p.get("dateFrom") != null && !p.get("dateFrom").isEmpty()) {
            String[] span = span(p.get("dateFrom"), "week".equals(kind) ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH);
            from = span[0];
            to = span[1];
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : store.users.values()) {
            double[] s = stats(u.getString("id"), lottery, typeId, serial, from, to);
            if (s[0] == 0) {
                continue;
            }
            int reads = 0;
            for (JSONObject f : store.feeds.values()) {
                if (f.getString("creator").equals(u.getString("id")) && lottery.equals(f.optString("lottery"))) {
                    reads += f.optInt("reads");
                }
            }
            JSONObject latest = null;
            for (JSONObject f : store.feeds.values()) {
                if (f.getString("creator").equals(u.getString("id")) && lottery.equals(f.optString("lottery"))
                        && (typeId == 0 || f.optInt("predictionTypeId") == typeId)
                        && (latest == null || f.optString("serial").compareTo(latest.optString("serial")) > 0)) {
                    latest = f;
                }
            }
            JSONObject latestView = latest == null ? null : feedView(latest, p.get("login_uid"));
            boolean hidden = latestView != null && "true".equals(latestView.getString("isChargeFee"));
            JSONObject row = new JSONObject();
            if (latest != null) {
                row.put("predictionXqStr", predictionXml(latest, !hidden)).put("predictionXqStr1", predictionXml(latest, false))
                        .put("thePaidFeedId", latest.getString("id")).put("thePaidFeedMoney", latest.optString("thePaidFeedMoney", "0"))
                        .put("is_buy_feed", latestView.getString("isBuyFeed"));
            }
            rows.add(row.put("id", u.getString("id")).put("creator", userView(u)).put("creatorId", u.getString("id"))
                    .put("creatorName", u.optString("name")).put("listType", listType)
                    .put("predictionTypeId", typeId).put("predictionTrueCount", (int) s[1])
                    .put("predictionFeedCount", (int) s[0]).put("predictionCount", (int) s[0])
                    .put("serialCount", (int) s[0]).put("newcontinuity", (int) s[3]).put("continuity", (int) s[4])
                    .put("averageContinuity", String.valueOf(s[5] == 0 ? 0 : Math.round(s[1] / s[5])))
                    .put("predictionTypeName", typeName(typeId))
                    .put("serialFrom", serialAt(lottery, from, true)).put("serialTo", serialAt(lottery, to, false))
                    .put("yields", String.format(java.util.Locale.US, "%.4f", s[2])).put("reads", reads)
                    .put("dateFrom", from == null ? "" : from).put("dateEnd", to == null ? "" : to)
                    .put("serial", serial == null ? 0 : intOf(serial, 0))
                    .put("lottery", lottery).put("is_charge_fee", String.valueOf(hidden)));
            if (!row.has("predictionXqStr")) {
                row.put("predictionXqStr", "");
            }
        }
        String key = "lianhong".equals(kind) ? "newcontinuity" : "popularity".equals(kind) ? "reads" : "yields";
        rows.sort(Comparator.comparingDouble((JSONObject r) -> -Double.parseDouble(r.get(key).toString())));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("listSeq", String.valueOf(i + 1));
        }
        return page(rows, p, ex);
    }

    /** The first (or last) serial of a lottery drawn on or after (or on or before) a date; "" without a date. */
    private String serialAt(String lottery, String date, boolean first) {
        String serial = "";
        for (JSONObject d : store.draws) {
            if (date != null && d.getString("lottery").equals(lottery)
                    && (first ? d.getString("date").compareTo(date) >= 0 : d.getString("date").compareTo(date) <= 0)
                    && (serial.isEmpty() || first == d.getString("serial").compareTo(serial) < 0)) {
                serial = d.getString("serial");
            }
        }
        return serial;
    }

    private JSONObject record(String userId, String lottery) {
        if (userId == null || !store.users.containsKey(userId)) {
            return err(ERR_NOT_FOUND, "no such user");
        }
        JSONArray items = new JSONArray();
        for (JSONObject t : Store.objects(store.settings.getJSONArray("predictionSettingList"))) {
            double[] s = stats(userId, lottery, t.getInt("id"));
            items.put(new JSONObject().put("predictionTypeId", t.getInt("id")).put("predictionTypeName", t.getString("name"))
                    .put("predictionFeedCount", (int) s[0]).put("predictionTrueCount", (int) s[1])
                    .put("hitRate", String.format(java.util.Locale.US, "%.2f", s[2] * 100))
                    .put("newcontinuity", (int) s[3]).put("continuity", (int) s[4])
                    .put("yields", String.format(java.util.Locale.US, "%.4f", s[2])));
        }
        return ok().put("items", items);
    }

    /** Whether a serial lies within the request's serialFrom..serialTo (each optional). */
    private static boolean inRange(String serial, Map<String, String> p) {
        String from = p.get("serialFrom");
        String to = p.get("serialTo");
        return (from == null || from.isEmpty() || serial.compareTo(from) >= 0) && (to == null || to.isEmpty() || serial.compareTo(to) <= 0);
    }

    /** Whether a feed's draw date lies within from..to (each optional, yyyy-MM-dd). */
    private boolean inDates(JSONObject f, String from, String to) {
        JSONObject d = store.draw(f.optString("lottery"), f.optString("serial"));
        String date = d == null ? "" : d.getString("date");
        return (from == null || from.isEmpty() || date.compareTo(from) >= 0) && (to == null || to.isEmpty() || date.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
    }

    /** A user's predictions of one type, serial by serial, newest first. */
    private JSONObject recordDetail(Map<String, String> p, HttpExchange ex) {
        List<JSONObject> rows = new ArrayList<>();
        int typeId = intOf(p.get("predictionTypeId"), 0);
        String me = p.get("login_uid");
        for (JSONObject f : store.feeds.values()) {
            if (!f.getString("creator").equals(p.get("userId")) || !f.optString("lottery").equals(p.getOrDefault("lottery", "1"))
                    || typeId != 0 && f.optInt("predictionTypeId") != typeId
                    || p.get("serial") != null && !p.get("serial").isEmpty() && !p.get("serial").equals(f.optString("serial"))
                    || !inRange(f.optString("serial"), p) || !inDates(f, p.get("dateFrom"), p.get("dateEnd"))) {
                continue;
            }
            JSONObject view = feedView(f, me);
            boolean hidden = "true".equals(view.getString("isChargeFee"));
            JSONObject d = store.draw(f.optString("lottery"), f.optString("serial"));
            Boolean hit = store.hit(f);
            JSONObject row = new JSONObject().put("serial", intOf(f.optString("serial"), 0)).put("feedId", f.getString("id"))
                    .put("creatorId", f.getString("creator")).put("validateResult", hit == null ? 2 : hit ? 1 : 0)
                    .put("numStr", f.optString("lotteryNumber").isEmpty() ? "未发表" : hidden ? "" : f.optString("lotteryNumber"))
                    .put("charge_fee", hidden).put("buy_feed", "true".equals(view.getString("isBuyFeed")) ? "true" : "")
                    .put("master_monthly", "");
            if (d != null && !d.getString("number").isEmpty()) {
                row.put("lotteryNumber", d.getString("number"));
            }
            if (hidden) {
                row.put("thePaidFeedMoney", f.getString("thePaidFeedMoney")).put("predictionInfoNumStrTemp",
                        "<span class=\"yc_record_ckButton_span\">" + f.getString("thePaidFeedMoney") + "</span>");
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getInt("serial")));
        return page(rows, p, ex);
    }

    // ---- money: bills, coupons, VIP, payments (billing) ----

    /**
     * A user's bills of an order type (1 reward, 2 paid feed, 3 VIP, 4 monthly, 5 coin top-up,
     * 6 share; null or 0 = all) from "from" up to before "to" (the day after the period), newest
     * first. Income has a positive total_fee, spending a negative one.
     */
    private List<JSONObject> billsOf(String userId, String orderType, String from, String to) {
        List<JSONObject> list = new ArrayList<>();
        int type = intOf(orderType, 0);
        for (JSONObject b : store.bills) {
            String t = b.getString("create_time");
            if (b.getString("userId").equals(userId)
                    && (type == 0 || type == b.getInt("order_type"))
                    && (from == null || from.isEmpty() || t.compareTo(from) >= 0)
                    && (to == null || to.isEmpty() || t.compareTo(to) < 0)) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparing((JSONObject b) -> b.getString("create_time")).reversed());
        return list;
    }

    /** A user's spending bills of an order type, each with what it cost as orderTotalFee. */
    private List<JSONObject> spending(String userId, String orderType) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : billsOf(userId, orderType, null, null)) {
            if (b.getInt("total_fee") < 0) {
                rows.add(new JSONObject(b.toString()).put("orderTotalFee", String.valueOf(-b.getInt("total_fee"))));
            }
        }
        return rows;
    }

    /** One page (by "start", Constants.COUNT rows) of a list under the given key. */
    private JSONObject listPage(String key, List<JSONObject> rows, Map<String, String> p) {
        int start = intOf(p.get("start"), 0);
        JSONArray a = new JSONArray();
        for (int i = start; i < rows.size() && i < start + PAGE; i++) {
            a.put(rows.get(i));
        }
        return ok().put(key, a);
    }

    private JSONObject billTotals(String me, Map<String, String> p) {
        int in = 0;
        int out = 0;
        for (JSONObject b : billsOf(me, null, p.get("startTime"), p.get("endTime"))) {
            if (b.getInt("total_fee") > 0) {
                in += b.getInt("total_fee");
            } else {
                out -= b.getInt("total_fee");
            }
        }
        return ok().put("monthIncome", in).put("monthSpending", out);
    }

    /** Purchases of the signed-in user's paid feeds. */
    private JSONObject income(String me, Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : store.purchases) {
            JSONObject f = store.feeds.get(b.getString("feedId"));
            if (f != null && f.getString("creator").equals(me)) {
                JSONObject buyer = store.users.get(b.getString("userId"));
                rows.add(new JSONObject(b.toString()).put("feedLottery", f.optString("lottery"))
                        .put("user", new JSONObject().put("name", buyer.optString("name"))
                                .put("icon_url", new JSONObject().put("origin", "").put("240", "").put("640", ""))));
            }
        }
        return listPage("userThepaidfeedPurchaseRecordList", rows, p);
    }

    private JSONArray couponsOf(String userId, String status) {
        JSONArray a = new JSONArray();
        for (JSONObject c : store.coupons) {
            boolean expired = c.getString("valid_end_time").compareTo(Store.now().substring(0, 10)) < 0;
            String state = "unused".equals(c.getString("status")) && expired ? "expired" : c.getString("status");
            if (c.getString("userId").equals(userId) && state.equals(status)) {
                a.put(new JSONObject(c.toString()).put("coupon_id", c.getInt("id")).put("coupon_amount", c.getInt("amount"))
                        .put("status", "used".equals(state) ? 1 : "expired".equals(state) ? 2 : 0));
            }
        }
        return a;
    }

    private JSONObject account(String userId) {
        JSONObject u = userId == null ? null : store.users.get(userId);
        if (u == null) {
            return err(ERR_NOT_FOUND, "no such user");
        }
        return ok().put("gold_coin_amount", u.optInt("coins")).put("gold_bean_amount", u.optInt("beans"))
                .put("coupon_id_list", couponsOf(userId, "unused").toString());
    }

    private JSONObject vipState(String userId) {
        JSONObject vip = userId == null ? null : store.vipOf(userId);
        return ok().put("isVipUser", vip != null).put("vipRoleId", vip == null ? 0 : vip.getInt("roleId"))
                .put("vipRoleName", vip == null ? "" : roleName(vip.getInt("roleId")))
                .put("vipStartTime", vip == null ? "" : vip.getString("vipStartTime"))
                .put("vipEndTime", vip == null ? "" : vip.getString("vipEndTime"));
    }

    private JSONObject permissions(String userId) {
        JSONObject answer = vipState(userId);
        JSONArray roles = new JSONArray();
        for (JSONObject v : store.vipUsers) {
            if (v.getString("userId").equals(userId)) {
                boolean running = v.getString("vipEndTime").compareTo(Store.now()) > 0;
                roles.put(new JSONObject().put("roleId", String.valueOf(v.getInt("roleId"))).put("roleName", roleName(v.getInt("roleId")))
                        .put("startTime", v.getString("vipStartTime")).put("endTime", v.getString("vipEndTime"))
                        .put("status", running ? 1 : 0));
            }
        }
        String perms = "";
        if (answer.getBoolean("isVipUser")) {
            for (JSONObject r : store.vipRoles) {
                if (r.getInt("roleId") == answer.getInt("vipRoleId")) {
                    perms = r.getString("description");
                }
            }
        }
        return answer.put("userRoleList", roles)
                .put("userJson", new JSONObject().put("statusStr", answer.getBoolean("isVipUser") ? "会员" : "普通用户").put("permissionStr", perms));
    }

    private JSONObject vipRole(String roleId) {
        for (JSONObject r : store.vipRoles) {
            if (String.valueOf(r.getInt("roleId")).equals(roleId)) {
                return ok().put("vipRoleJson", r).put("masterMonthly", store.masterMonthly);
            }
        }
        return ok().put("masterMonthly", store.masterMonthly);
    }

    private String roleName(int roleId) {
        for (JSONObject r : store.vipRoles) {
            if (r.getInt("roleId") == roleId) {
                return r.getString("roleName");
            }
        }
        return "";
    }

    /** What is left of the running VIP term, in coins, when moving to another role. */
    private JSONObject offset(String me) {
        JSONObject vip = me == null ? null : store.vipOf(me);
        if (vip == null) {
            return ok().put("offsetTotalFee", "0");
        }
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long left = f.parse(vip.getString("vipEndTime")).getTime() - System.currentTimeMillis();
            int monthFee = 0;
            for (JSONObject r : store.vipRoles) {
                if (r.getInt("roleId") == vip.getInt("roleId")) {
                    monthFee = r.getInt("purchaseAmount");
                }
            }
            long days = Math.max(0, left / 86400000L);
            return ok().put("offsetTotalFee", String.valueOf(monthFee * days / 30));
        } catch (java.text.ParseException e) {
            return ok().put("offsetTotalFee", "0");
        }
    }

    /**
     * Billing stand-in: every payment is unpaid and changes nothing unless BILLING_PAID; then the
     * purchase is booked. A coin top-up is a WeChat order: its answer is the prepay order for
     * WeChat (whose stand-in never reports a payment), and the coins are credited only when
     * BILLING_PAID. Feed purchases answer "state"/"mesg", the others "resultCode"/"errCodeDes".
     */
    private JSONObject pay(String what, String me, Map<String, String> p) {
        if (me == null || !store.users.containsKey(me)) {
            return err(ERR_NOT_SIGNED_IN, "sign in first");
        }
        if (!"feed".equals(what) && !"coin".equals(what) && !"vip".equals(what) && !"master_monthly".equals(what)
                && !"reward".equals(what)) {
            return err(ERR_NOT_FOUND, "no such call: v2/pay/" + what);
        }
        JSONObject u = store.users.get(me);
        String time = Store.now();
        int fee = intOf(p.getOrDefault("payCoins", p.getOrDefault("totalFee", p.get("allPayCoins"))), 0);
        if ("coin".equals(what)) {
            if (BILLING_PAID) {
                u.put("coins", u.optInt("coins") + fee);
                store.bills.add(bill(me, 5, "金币充值", fee, time).put("cash_fee", fee).put("gold_coin_fee", 0));
            }
            // A WeChat Pay app order has a prepayid issued by WeChat's unified order and a sign
            // computed over the other fields with the merchant key. This answer instead holds
            // fixed appid, partnerid, noncestr and sign values and a prepayid made here. It is
            // sent the same way whether or not BILLING_PAID credited the coins.
            return ok().put("resultCode", "WX_APP_SUCCESS").put("appid", "stand-in").put("partnerid", "stand-in")
                    .put("prepayid", store.newId("wx")).put("noncestr", "n").put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("package", "Sign=WXPay").put("sign", "stand-in");
        }
        if (!BILLING_PAID) {
            return ok().put("state", "unpaid").put("mesg", "支付未完成").put("resultCode", "NOT_PAID").put("errCodeDes", "支付未完成");
        }
        String title;
        int type;
        switch (what) {
            case "feed":
                store.purchases.add(new JSONObject().put("id", store.newId("p")).put("userId", me).put("feedId", p.get("feedId"))
                        .put("totalFee", fee).put("goldCoinFee", fee).put("goldBeanFee", 0).put("couponFee", 0).put("createTime", time));
                title = "购买预测";
                type = 2;
                break;
            case "vip":
                for (JSONObject r : store.vipRoles) {
                    if (String.valueOf(r.getInt("roleId")).equals(p.get("roleId"))) {
                        fee = r.getInt("purchaseAmount") * Math.max(1, intOf(p.get("monthCount"), 1));
                    }
                }
                store.vipUsers.add(new JSONObject().put("userId", me).put("roleId", intOf(p.get("roleId"), 1))
                        .put("vipStartTime", time).put("vipEndTime", plusMonths(time, intOf(p.get("monthCount"), 1))));
                title = "开通会员";
                type = 3;
                break;
            case "reward":
                store.bills.add(bill(p.getOrDefault("toUserId", ""), 1, "收到打赏", fee, time).put("kind", "reward"));
                title = "打赏";
                type = 1;
                break;
            default:
                title = "包月";
                type = 4;
                break;
        }
        u.put("coins", Math.max(0, u.optInt("coins") - fee));
        store.bills.add(bill(me, type, title, -fee, time));
        return ok().put("state", "success").put("mesg", "").put("resultCode", "GAOLAT_PAY_SUCCESS");
    }

    /** A bill of an order type (see billsOf); fee is positive for income, negative for spending. */
    private JSONObject bill(String userId, int type, String name, int fee, String time) {
        return new JSONObject().put("id", store.newId("b")).put("userId", userId).put("order_type", type).put("order_name", name)
                .put("orderSm", name).put("total_fee", fee).put("cash_fee", 0).put("coupon_fee", 0).put("gold_coin_fee", Math.abs(fee))
                .put("gold_bean_fee", 0).put("create_time", time);
    }

    private static String plusMonths(String time, int months) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(f.parse(time));
            c.add(java.util.Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            return time;
        }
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
    private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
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
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps one char per byte, so file parts come back byte for byte.
            String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int nameAt = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || split < 0) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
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
