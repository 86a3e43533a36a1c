/*
 * Replacement server part: the community's state in memory (users, feeds with their predictions and
 * the draws that decide them, comments, likes, favourites, follows, black lists, coupons, bills,
 * VIP roles, purchases), seeded from the plain data files under resources/community/.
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
    final List<JSONObject> coupons = new ArrayList<>();
    final List<JSONObject> bills = new ArrayList<>();
    final List<JSONObject> vipRoles = new ArrayList<>();
    final List<JSONObject> vipUsers = new ArrayList<>();
    final List<JSONObject> purchases = new ArrayList<>();
    JSONObject settings;
    JSONObject activityConfig;
    private int nextId = 1;

    Store() {
        for (Object o : new JSONArray(read("users.json"))) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("id"), u);
        }
        for (Object o : new JSONArray(read("feeds.json"))) {
            JSONObject f = (JSONObject) o;
            feeds.put(f.getString("id"), f);
        }
        for (Object o : new JSONArray(read("draws.json"))) {
            draws.add((JSONObject) o);
        }
        settings = new JSONObject(read("settings.json"));
        JSONObject acc = new JSONObject(read("accounts.json"));
        for (Object o : acc.getJSONArray("coupons")) coupons.add((JSONObject) o);
        for (Object o : acc.getJSONArray("bills")) bills.add((JSONObject) o);
        for (Object o : acc.getJSONArray("vipRoles")) vipRoles.add((JSONObject) o);
        for (Object o : acc.getJSONArray("vipUsers")) vipUsers.add((JSONObject) o);
        for (Object o : acc.getJSONArray("purchases")) purchases.add((JSONObject) o);
        for (Object o : acc.getJSONArray("follows")) {
            JSONObject f = (JSONObject) o;
            follows.add(new String[] {f.getString("from"), f.getString("to")});
        }
        activityConfig = acc.getJSONObject("activityConfig");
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

    JSONObject vipOf(String userId) {
        for (JSONObject v : vipUsers) {
            if (v.getString("userId").equals(userId)) {
                return v;
            }
        }
        return null;
    }
}
