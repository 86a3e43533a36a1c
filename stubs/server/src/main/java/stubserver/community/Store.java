/*
 * Replacement server part: the community's state in memory (users, feeds with their predictions and
 * the draws that decide them, comments, likes, favourites, follows, black lists, topics, coupons, bills,
 * VIP roles, purchases), seeded from the plain data files under resources/community/. The draws are
 * the lottery platform's (lottery/draws.csv) of QXC and PLW, each followed by its next serial, not
 * drawn yet. A feed's "lotteryNumber" here is its predicted number; it hits when the drawn number
 * starts with it.
 */
package stubserver.community;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> feeds = new LinkedHashMap<>();
    final List<JSONObject> draws = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<String[]> likes = new ArrayList<>();      // {userId, feedId}
    final List<String[]> favourites = new ArrayList<>(); // {userId, feedId}
    final List<String[]> follows = new ArrayList<>();    // {from, to}
    final List<String[]> blacks = new ArrayList<>();     // {from, to}
    final List<JSONObject> topics = new ArrayList<>();
    final List<String[]> topicFollows = new ArrayList<>(); // {userId, topicId}
    final List<JSONObject> coupons = new ArrayList<>();
    final List<JSONObject> bills = new ArrayList<>();
    final List<JSONObject> vipRoles = new ArrayList<>();
    final List<JSONObject> vipUsers = new ArrayList<>();
    final List<JSONObject> purchases = new ArrayList<>();
    final Map<String, byte[]> images = new LinkedHashMap<>();
    final Map<String, String> imageOwners = new LinkedHashMap<>();
    JSONObject settings;
    /** The web pages: name (file name without .html) -> title. */
    final JSONObject pages = new JSONObject(read("pages.json"));
    JSONObject activityConfig;
    JSONObject masterMonthly;
    JSONArray activityDetails;
    private int nextId = 1;

    Store() {
        for (JSONObject u : objects(new JSONArray(read("users.json")))) {
            users.put(u.getString("id"), u);
        }
        for (JSONObject f : objects(new JSONArray(read("feeds.json")))) {
            feeds.put(f.getString("id"), f);
        }
        stubserver.lottery.Draws platformDraws = stubserver.lottery.Draws.seeded();
        for (int lottery = 1; lottery <= 2; lottery++) {
            addDraws(platformDraws, lottery);
        }
        settings = new JSONObject(read("settings.json"));
        JSONObject acc = new JSONObject(read("accounts.json"));
        coupons.addAll(objects(acc.getJSONArray("coupons")));
        bills.addAll(objects(acc.getJSONArray("bills")));
        vipRoles.addAll(objects(acc.getJSONArray("vipRoles")));
        vipUsers.addAll(objects(acc.getJSONArray("vipUsers")));
        purchases.addAll(objects(acc.getJSONArray("purchases")));
        for (JSONObject f : objects(acc.getJSONArray("favourites"))) {
            favourites.add(new String[] {f.getString("userId"), f.getString("feedId")});
        }
        for (JSONObject f : objects(acc.getJSONArray("blacks"))) {
            blacks.add(new String[] {f.getString("from"), f.getString("to")});
        }
        topics.addAll(objects(acc.getJSONArray("topics")));
        for (JSONObject f : objects(acc.getJSONArray("topicFollows"))) {
            topicFollows.add(new String[] {f.getString("userId"), f.getString("topicId")});
        }
        for (JSONObject f : objects(acc.getJSONArray("follows"))) {
            follows.add(new String[] {f.getString("from"), f.getString("to")});
        }
        activityConfig = acc.getJSONObject("activityConfig");
        masterMonthly = acc.getJSONObject("masterMonthly");
        activityDetails = acc.getJSONArray("activityDetailsConfig");
        // The offer banner: a 1x1 orange PNG.
        images.put("banner", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP4v5ThPwAG7wKklwQ/bwAAAABJRU5ErkJggg=="));
    }

    /**
     * A lottery's draws from the platform's draws, oldest first, then its next serial with no number,
     * dated on the next weekday the lottery draws on.
     */
    private void addDraws(stubserver.lottery.Draws platformDraws, int lottery) {
        List<stubserver.lottery.Draws.Draw> rows = platformDraws.of(lottery);
        java.util.Set<java.time.DayOfWeek> days = new java.util.HashSet<>();
        java.time.LocalDate date = null;
        for (stubserver.lottery.Draws.Draw d : rows) {
            date = java.time.LocalDate.parse(d.opentime.substring(0, 10));
            days.add(date.getDayOfWeek());
            draws.add(new JSONObject().put("lottery", String.valueOf(lottery)).put("serial", d.serial)
                    .put("date", date.toString()).put("number", d.digits()));
        }
        if (date != null) {
            do {
                date = date.plusDays(1);
            } while (!days.contains(date.getDayOfWeek()));
            String next = String.valueOf(rows.get(rows.size() - 1).serialNo() + 1);
            draws.add(new JSONObject().put("lottery", String.valueOf(lottery)).put("serial", next)
                    .put("date", date.toString()).put("number", ""));
        }
    }

    /** The objects of an array (the app's test class path has Android's org.json, without iterator()). */
    static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    private static String read(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/community/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    synchronized String newId(String prefix) {
        String id;
        do {
            id = prefix + "n" + (nextId++);
        } while (users.containsKey(id) || feeds.containsKey(id));
        return id;
    }

    JSONObject userBySource(String source, String sourceUid) {
        for (JSONObject u : users.values()) {
            if (u.optString("source").equals(source) && u.optString("source_uid").equals(sourceUid)) {
                return u;
            }
        }
        return null;
    }

    /** The draw of a lottery's serial, null when unknown. */
    JSONObject draw(String lottery, String serial) {
        for (JSONObject d : draws) {
            if (d.getString("lottery").equals(lottery) && d.getString("serial").equals(serial)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Whether a prediction hit: its number must match the drawn number at the first positions
     * (as many as the number has). Null while the serial is not drawn.
     */
    Boolean hit(JSONObject feed) {
        JSONObject d = draw(feed.optString("lottery"), feed.optString("serial"));
        String predicted = feed.optString("lotteryNumber");
        if (d == null || d.getString("number").isEmpty() || predicted.isEmpty()) {
            return null;
        }
        return d.getString("number").startsWith(predicted);
    }

    static boolean has(List<String[]> pairs, String a, String b) {
        for (String[] p : pairs) {
            if (p[0].equals(a) && p[1].equals(b)) {
                return true;
            }
        }
        return false;
    }

    int count(List<String[]> pairs, int side, String id) {
        int n = 0;
        for (String[] p : pairs) {
            if (p[side].equals(id)) {
                n++;
            }
        }
        return n;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The user's VIP term now running, or null. */
    JSONObject vipOf(String userId) {
        for (JSONObject v : vipUsers) {
            if (v.getString("userId").equals(userId) && v.getString("vipEndTime").compareTo(now()) > 0) {
                return v;
            }
        }
        return null;
    }
}
