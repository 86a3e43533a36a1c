/*
 * Replacement server part: the lottery platform's accounts (seeded from users.csv), with sign-in
 * by device code, id and password or social account, coins, awards, privileges, referral and
 * feedback. Coin settings come from platform.json.
 */
package stubserver.lottery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class Accounts {
    static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Award types the app may ask for through "award", each at most once a day. */
    private static final Set<Integer> DAILY_AWARDS = new TreeSet<>(java.util.Arrays.asList(0, 1, 2));

    static final class User {
        final long id;
        String username;
        String password;
        String mac;
        String snsPlatform;
        String snsUserId;
        String snsUnionId;
        int coins;
        long refererId;
        long referTime;
        String lundaoId;
        String lundaoName;
        String url;
        final Map<Integer, Long> priors = new TreeMap<>();
        final List<String> messages = new ArrayList<>();
        final Set<String> awardsTaken = new TreeSet<>();

        User(long id) {
            this.id = id;
        }

        boolean hasSns() {
            return snsUserId != null;
        }

        JSONObject toJson() {
            return new JSONObject().put("id", id).put("username", username).put("coinCount", coins)
                    .put("refererId", refererId).put("referTime", referTime);
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final JSONArray priorTypes;
    private final JSONArray awardTypes;
    private final int initialCoins;
    private final List<String[]> feedback = new ArrayList<>();
    private long nextId = 100001;

    Accounts(List<String[]> rows, JSONObject platform) {
        priorTypes = platform.getJSONArray("priorTypeList");
        awardTypes = platform.getJSONArray("awardTypeList");
        initialCoins = platform.getInt("initialCoins");
        // id;username;password;mac;platform;snsuserid;coins;lundaoid;lundaoname;url
        for (String[] r : rows) {
            User u = new User(Long.parseLong(r[0].trim()));
            u.username = r[1].trim();
            u.password = blankToNull(r[2]);
            u.mac = blankToNull(r[3]);
            u.snsPlatform = blankToNull(r[4]);
            u.snsUserId = blankToNull(r[5]);
            u.coins = Integer.parseInt(r[6].trim());
            u.lundaoId = blankToNull(r[7]);
            u.lundaoName = blankToNull(r[8]);
            u.url = blankToNull(r[9]);
            users.put(u.id, u);
            nextId = Math.max(nextId, u.id + 1);
        }
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    User user(long id) {
        return users.get(id);
    }

    User user(String id) {
        try {
            return users.get(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User forMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (mac.equals(u.mac)) {
                return u;
            }
        }
        return null;
    }

    private User forSns(String platform, String snsUserId, String unionId) {
        for (User u : users.values()) {
            if (!u.hasSns() || !u.snsPlatform.equals(platform)) {
                continue;
            }
            if (u.snsUserId.equals(snsUserId)
                    || (unionId != null && !unionId.isEmpty() && unionId.equals(u.snsUnionId))) {
                return u;
            }
        }
        return null;
    }

    private User create(String username, String mac) {
        User u = new User(nextId++);
        u.username = username == null || username.isEmpty() ? "彩友" + u.id : username;
        u.mac = forMac(mac) == null ? blankToNull(mac) : null;
        u.coins = initialCoins;
        users.put(u.id, u);
        return u;
    }

    private void bindSns(User u, String platform, String snsUserId, String unionId) {
        u.snsPlatform = platform;
        u.snsUserId = snsUserId;
        u.snsUnionId = blankToNull(unionId);
    }

    private static JSONObject status(String status, User u, boolean setpwd) {
        JSONObject o = new JSONObject().put("status", status).put("setpwd", setpwd);
        return u == null ? o : o.put("user", u.toJson());
    }

    // ---- sign-in ----

    JSONObject genUserForMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return new JSONObject().put("success", false);
        }
        User u = forMac(mac);
        if (u == null) {
            u = create(null, mac);
        }
        return new JSONObject().put("success", true).put("user", u.toJson());
    }

    JSONObject loginWithMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return status("fail", null, false);
        }
        User u = forMac(mac);
        if (u == null) {
            return status("generate", create(null, mac), false);
        }
        // A device whose account is bound to a social account must sign in with that account.
        return u.hasSns() ? status("snshasbind", null, u.password != null)
                : status("machasbind", u, u.password != null);
    }

    JSONObject loginWithSns(String platform, String snsUserId, String name, String mac, String unionId) {
        if (platform == null || snsUserId == null || snsUserId.isEmpty()) {
            return status("fail", null, false);
        }
        User u = forSns(platform, snsUserId, unionId);
        if (u != null) {
            return status("snshasbind", u, u.password != null);
        }
        User m = forMac(mac);
        if (m != null && !m.hasSns()) {
            // The device already has an account: the app asks whether to bind it.
            return status("machasbind", null, m.password != null);
        }
        u = create(name, mac);
        bindSns(u, platform, snsUserId, unionId);
        return status("generate", u, false);
    }

    JSONObject loginWithSnsNoSolidity(String platform, String snsUserId, String name, String unionId) {
        if (platform == null || snsUserId == null || snsUserId.isEmpty()) {
            return status("fail", null, false);
        }
        User u = forSns(platform, snsUserId, unionId);
        if (u != null) {
            return status("snshasbind", u, u.password != null);
        }
        u = create(name, null);
        bindSns(u, platform, snsUserId, unionId);
        return status("generate", u, false);
    }

    JSONObject solidityWithSns(String platform, String snsUserId, String name, String mac, String unionId) {
        User m = forMac(mac);
        boolean ok = m != null && !m.hasSns() && platform != null && snsUserId != null
                && !snsUserId.isEmpty() && forSns(platform, snsUserId, unionId) == null;
        JSONObject o = new JSONObject().put("soliditysuccess", ok).put("setpwd", m != null && m.password != null);
        if (ok) {
            bindSns(m, platform, snsUserId, unionId);
            if (name != null && !name.isEmpty()) {
                m.username = name;
            }
            o.put("user", m.toJson());
        }
        return o;
    }

    JSONObject loginWithId(String userid, String pwd) {
        User u = user(userid == null ? "" : userid);
        if (u != null && u.password != null && u.password.equals(pwd)) {
            return new JSONObject().put("success", true).put("user", u.toJson());
        }
        return new JSONObject().put("success", false).put("nopwd", u != null && u.password == null);
    }

    JSONObject feedback(String owner, String content) {
        feedback.add(new String[] {owner, content, String.valueOf(System.currentTimeMillis())});
        return new JSONObject().put("success", content != null && !content.isEmpty());
    }

    JSONObject updateLundaoInfo(String userid, String username, String lundaoid, String url) {
        User u = user(userid == null ? "" : userid);
        if (u == null || username == null || username.isEmpty()) {
            return new JSONObject().put("success", false);
        }
        u.lundaoName = username;
        u.lundaoId = blankToNull(lundaoid);
        u.url = blankToNull(url);
        return new JSONObject().put("success", true);
    }

    // ---- coins ----

    JSONObject coinSetting() {
        return new JSONObject().put("priorTypeList", priorTypes).put("awardTypeList", awardTypes);
    }

    int awardValue(int type) {
        for (int i = 0; i < awardTypes.length(); i++) {
            JSONObject t = awardTypes.getJSONObject(i);
            if (t.getInt("typeId") == type) {
                return t.getInt("value");
            }
        }
        return 0;
    }

    private JSONObject priorType(int type) {
        for (int i = 0; i < priorTypes.length(); i++) {
            JSONObject t = priorTypes.getJSONObject(i);
            if (t.getInt("type_id") == type) {
                return t;
            }
        }
        return null;
    }

    /** The user into the given answer, with the messages waiting for the user when asked; null if unknown. */
    JSONObject info(String userid, boolean drainMessages, JSONObject into) {
        User u = user(userid == null ? "" : userid);
        if (u == null) {
            return null;
        }
        into.put("user", u.toJson());
        if (drainMessages) {
            into.put("messageList", new JSONArray(u.messages));
            u.messages.clear();
        }
        return into;
    }

    /** A daily award: the new balance, or 0 when it was already taken today or is not daily. */
    JSONObject award(String userid, int type) {
        User u = user(userid == null ? "" : userid);
        int value = awardValue(type);
        String key = type + "@" + LocalDate.now();
        if (u == null || !DAILY_AWARDS.contains(type) || value <= 0 || !u.awardsTaken.add(key)) {
            return new JSONObject().put("coincount", 0);
        }
        u.coins += value;
        return new JSONObject().put("coincount", u.coins);
    }

    JSONObject awardFree(String userid, int count) {
        User u = user(userid == null ? "" : userid);
        if (u == null) {
            return new JSONObject().put("coincount", 0);
        }
        if (count > 0) {
            u.coins += count;
        }
        return new JSONObject().put("coincount", u.coins);
    }

    JSONObject consume(String userid, int type) {
        User u = user(userid == null ? "" : userid);
        JSONObject pt = priorType(type);
        if (u == null || pt == null || u.coins < pt.getInt("price")) {
            return new JSONObject().put("success", false).put("timeout", 0).put("coincount", u == null ? 0 : u.coins);
        }
        u.coins -= pt.getInt("price");
        long now = System.currentTimeMillis();
        long timeout = Math.max(now, u.priors.getOrDefault(type, 0L)) + pt.getInt("time") * DAY_MS;
        u.priors.put(type, timeout);
        return new JSONObject().put("success", true).put("timeout", timeout).put("coincount", u.coins);
    }

    JSONObject priorList(String belong) {
        JSONArray list = new JSONArray();
        User u = user(belong == null ? "" : belong);
        if (u != null) {
            for (Map.Entry<Integer, Long> p : u.priors.entrySet()) {
                list.put(new JSONObject().put("priorType", p.getKey()).put("belongId", u.id).put("timeOut", p.getValue()));
            }
        }
        return new JSONObject().put("priorList", list);
    }

    JSONObject referral(String refereeId, String refererId, int refererAward, int refereeAward) {
        User referee = user(refereeId == null ? "" : refereeId);
        User referer = user(refererId == null ? "" : refererId);
        boolean ok = referee != null && referer != null && referee != referer && referee.refererId == 0
                && referer.refererId != referee.id;
        if (ok) {
            int toReferer = awardValue(refererAward);
            referer.coins += toReferer;
            referer.messages.add("彩友" + referee.id + "填写您为推荐人，奖励" + toReferer + "金币");
            referee.coins += awardValue(refereeAward);
            referee.refererId = referer.id;
            referee.referTime = System.currentTimeMillis();
        }
        return new JSONObject().put("success", ok).put("coincount", referee == null ? 0 : referee.coins)
                .put("refererid", ok ? referer.id : 0);
    }
}
