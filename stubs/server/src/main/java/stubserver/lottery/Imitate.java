/*
 * Replacement server part: simulated QXC bets bought with coins (seeded from bets.csv), settled
 * against the draws, and what is computed from them: players' shared contents, the top players of
 * a serial and the hot number and value statistics.
 */
package stubserver.lottery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Imitate {
    /** Contents handed out per request. */
    static final int PAGE = 20;
    /** Bet types: 1 seven digits, 2 four digits, 3 three positions, 4 two positions. */
    static final int TYPES = 4;
    /** Statistic types: one bit per position of the first four, A = 8 (first) ... D = 1 (fourth). */
    private static final int[] STAT_TYPES = {8, 4, 2, 1, 12, 10, 9, 6, 5, 3, 14, 13, 11, 7, 15};

    static final class Bet {
        final long userid;
        final int localserial;
        final long time;
        final int type;
        final String number;
        final int mul;
        boolean settled;
        boolean won;

        Bet(long userid, int localserial, long time, int type, String number, int mul) {
            this.userid = userid;
            this.localserial = localserial;
            this.time = time;
            this.type = type;
            this.number = number;
            this.mul = mul;
        }
    }

    private final List<Bet> bets = new ArrayList<>();
    private final Draws draws;
    private final Accounts accounts;

    Imitate(List<String[]> rows, Draws draws, Accounts accounts) {
        this.draws = draws;
        this.accounts = accounts;
        // userid;localserial;time;type;number;mulnumber
        for (String[] r : rows) {
            bets.add(new Bet(Long.parseLong(r[0].trim()), Integer.parseInt(r[1].trim()), Long.parseLong(r[2].trim()),
                    Integer.parseInt(r[3].trim()), r[4].trim(), Integer.parseInt(r[5].trim())));
        }
        for (Bet b : new ArrayList<>(bets)) {
            settle(b.localserial);
        }
    }

    /** Every digit of the bet must equal the draw's digit at the same position; other characters match anything. */
    static boolean wins(String number, String drawDigits) {
        if (drawDigits.length() < number.length()) {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9' && c != drawDigits.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Buys the listed bets for the coming serial: 0 done, 1 not the serial on sale, 2 not enough
     * coins, 3 anything else.
     */
    JSONObject buy(String userid, int localserial, JSONArray items) {
        Accounts.User u = accounts.user(userid == null ? "" : userid);
        int state;
        List<Bet> bought = new ArrayList<>();
        long now = System.currentTimeMillis();
        int cost = 0;
        if (u == null || items == null || items.length() == 0) {
            state = 3;
        } else if (localserial != draws.nextQxcExt()) {
            state = 1;
        } else {
            state = 0;
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                String number = it.optString("number", "");
                int mul = it.optInt("mulnumber", 0);
                int type = it.optInt("type", 0);
                if (!number.matches("[0-9X]{2,7}") || type < 1 || type > TYPES || mul < 0) {
                    state = 3;
                    break;
                }
                cost += mul;
                bought.add(new Bet(u.id, localserial, now, type, number, mul));
            }
            if (state == 0 && cost > u.coins) {
                state = 2;
            }
        }
        if (state == 0) {
            u.coins -= cost;
            bets.addAll(bought);
        }
        return new JSONObject().put("resultstate", state).put("coincount", u == null ? 0 : u.coins);
    }

    /** Settles the bets of a drawn serial once: winners get the award of their type per multiple. */
    void settle(int localserial) {
        Draws.Draw draw = draws.qxcWithExt(localserial);
        if (draw == null) {
            return;
        }
        Map<Long, Integer> won = new LinkedHashMap<>();
        for (Bet b : bets) {
            if (b.localserial != localserial || b.settled) {
                continue;
            }
            b.settled = true;
            b.won = wins(b.number, draw.digits());
            if (b.won && b.mul > 0) {
                won.merge(b.userid, b.mul * accounts.awardValue(b.type + 4), Integer::sum);
            }
        }
        for (Map.Entry<Long, Integer> w : won.entrySet()) {
            Accounts.User u = accounts.user(w.getKey());
            if (u != null && w.getValue() > 0) {
                u.coins += w.getValue();
                u.messages.add("第" + draw.serial + "期模拟投注中奖，获得" + w.getValue() + "金币");
            }
        }
    }

    /** Settles a user's serial and reports what the user won in it. */
    JSONObject win(String userid, int localserial) {
        Accounts.User u = accounts.user(userid == null ? "" : userid);
        settle(localserial);
        boolean drawn = draws.qxcWithExt(localserial) != null;
        int award = 0;
        if (u != null) {
            for (Bet b : bets) {
                if (b.userid == u.id && b.localserial == localserial && b.won) {
                    award += b.mul * accounts.awardValue(b.type + 4);
                }
            }
        }
        return new JSONObject().put("success", u != null && drawn).put("awardcoin", award)
                .put("coincount", u == null ? 0 : u.coins);
    }

    // ---- contents: one per purchase, newest first ----

    JSONObject contents(long userid, long time, boolean after) {
        TreeMap<Long, List<Bet>> byTime = new TreeMap<>(Comparator.reverseOrder());
        for (Bet b : bets) {
            if (b.userid == userid && (after ? b.time > time : b.time < time)) {
                byTime.computeIfAbsent(b.time, k -> new ArrayList<>()).add(b);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, List<Bet>> e : byTime.entrySet()) {
            if (list.length() == PAGE) {
                break;
            }
            StringBuilder content = new StringBuilder();
            for (Bet b : e.getValue()) {
                content.append(content.length() == 0 ? "" : " ").append(b.number);
                if (b.mul > 1) {
                    content.append("×").append(b.mul);
                }
            }
            list.put(new JSONObject().put("time", e.getKey()).put("serial", draws.qxcSerialForExt(e.getValue().get(0).localserial))
                    .put("content", content.toString()));
        }
        return new JSONObject().put("imitateLotteryContents", list);
    }

    // ---- top players of a serial ----

    JSONObject heroes(int localserial, int length) {
        settle(localserial);
        Map<Long, int[]> per = new LinkedHashMap<>(); // awardcoin, then win/buy per type
        for (Bet b : bets) {
            if (b.localserial != localserial) {
                continue;
            }
            int[] s = per.computeIfAbsent(b.userid, k -> new int[1 + 2 * TYPES]);
            s[2 * b.type] += b.mul;
            if (b.won) {
                s[2 * b.type - 1] += b.mul;
                s[0] += b.mul * accounts.awardValue(b.type + 4);
            }
        }
        List<Map.Entry<Long, int[]>> ranked = new ArrayList<>(per.entrySet());
        ranked.sort((x, y) -> {
            int c = Integer.compare(y.getValue()[0], x.getValue()[0]);
            return c != 0 ? c : Integer.compare(bought(y.getValue()), bought(x.getValue()));
        });
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, int[]> e : ranked.subList(0, Math.min(Math.max(length, 0), ranked.size()))) {
            int[] s = e.getValue();
            Accounts.User u = accounts.user(e.getKey());
            list.put(new JSONObject().put("localserial", localserial).put("userid", e.getKey()).put("awardcoin", s[0])
                    .put("imitatesevenwin", s[1]).put("imitatesevenbuy", s[2])
                    .put("imitatefourwin", s[3]).put("imitatefourbuy", s[4])
                    .put("imitatethreewin", s[5]).put("imitatethreebuy", s[6])
                    .put("imitatetwowin", s[7]).put("imitatetwobuy", s[8])
                    .put("username", orNull(u == null ? null : u.lundaoName))
                    .put("lundaoid", orNull(u == null ? null : u.lundaoId))
                    .put("url", orNull(u == null ? null : u.url)));
        }
        return new JSONObject().put("tigerheros", list);
    }

    private static int bought(int[] s) {
        return s[2] + s[4] + s[6] + s[8];
    }

    private static Object orNull(String s) {
        return s == null ? JSONObject.NULL : s;
    }

    // ---- hot statistics of a serial ----

    /** The most bought numbers of one bet type (or every type when type is 0), most bought first. */
    JSONArray numberRecords(int localserial, int type, int length) {
        JSONArray list = new JSONArray();
        for (int t = 1; t <= TYPES; t++) {
            if (type != 0 && t != type) {
                continue;
            }
            Map<String, Integer> counts = new TreeMap<>();
            for (Bet b : bets) {
                if (b.localserial == localserial && b.type == t && b.mul > 0) {
                    counts.merge(b.number, b.mul, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((x, y) -> Integer.compare(y.getValue(), x.getValue()));
            for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(Math.max(length, 0), ranked.size()))) {
                list.put(new JSONObject().put("number", e.getKey()).put("type", t).put("count", e.getValue()));
            }
        }
        return list;
    }

    /**
     * For each statistic type, how many bets give each value: the sum of the digits the bet holds
     * at the type's positions (bets without a digit at one of them don't count).
     */
    JSONArray valueRecords(int localserial) {
        JSONArray list = new JSONArray();
        for (int type : STAT_TYPES) {
            Map<Integer, Integer> counts = new TreeMap<>();
            for (Bet b : bets) {
                if (b.localserial != localserial || b.mul <= 0) {
                    continue;
                }
                int sum = 0;
                boolean all = true;
                for (int pos = 0; pos < 4 && all; pos++) {
                    if ((type & (8 >> pos)) == 0) {
                        continue;
                    }
                    char c = pos < b.number.length() ? b.number.charAt(pos) : 'X';
                    all = c >= '0' && c <= '9';
                    sum += c - '0';
                }
                if (all) {
                    counts.merge(sum, b.mul, Integer::sum);
                }
            }
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                list.put(new JSONObject().put("value", e.getKey()).put("type", type).put("count", e.getValue()));
            }
        }
        return list;
    }
}
