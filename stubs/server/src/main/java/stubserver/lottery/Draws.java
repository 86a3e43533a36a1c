/*
 * Replacement server part: the draw results of the lottery platform (seeded from draws.csv), with
 * the per-lottery data versions from platform.json.
 */
package stubserver.lottery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Draws {
    /** Draws handed out per request, as many as the app asks for per page. */
    static final int PAGE = 40;
    static final int QXC = 1;

    public static final class Draw {
        final int lottery;
        public final String serial;
        public final String opentime;
        final String opencode;
        final String ext;

        Draw(int lottery, String serial, String opentime, String opencode, String ext) {
            this.lottery = lottery;
            this.serial = serial;
            this.opentime = opentime;
            this.opencode = opencode;
            this.ext = ext;
        }

        public long serialNo() {
            return Long.parseLong(serial);
        }

        /** The draw's digits joined without separators, e.g. "1,2,3" gives "123". */
        public String digits() {
            return opencode.replaceAll("[,+]", "");
        }

        JSONObject toJson() {
            return new JSONObject().put("serial", serial).put("opencode", opencode)
                    .put("opentime", opentime).put("ext", ext);
        }
    }

    /** Per lottery, oldest first. */
    private final Map<Integer, List<Draw>> byLottery = new HashMap<>();
    private final Map<Integer, Integer> versions = new HashMap<>();

    Draws(List<String[]> rows, JSONObject lotteryVersions) {
        for (String[] r : rows) {
            int lottery = Integer.parseInt(r[0].trim());
            byLottery.computeIfAbsent(lottery, k -> new ArrayList<>())
                    .add(new Draw(lottery, r[1].trim(), r[2].trim(), r[3].trim(), r[4].trim()));
        }
        for (List<Draw> list : byLottery.values()) {
            list.sort(Comparator.comparingLong(Draw::serialNo));
        }
        for (Integer lottery : byLottery.keySet()) {
            versions.put(lottery, lotteryVersions.optInt(String.valueOf(lottery), 1));
        }
    }

    /** The draws of draws.csv, without data versions (as the community server decides predictions by them). */
    public static Draws seeded() {
        return new Draws(Seed.rows("draws.csv"), new JSONObject());
    }

    /** A lottery's draws, oldest first. */
    public List<Draw> of(int lottery) {
        List<Draw> list = byLottery.get(lottery);
        return list == null ? new ArrayList<>() : list;
    }

    private static long serialOf(String serial) {
        try {
            return Long.parseLong(serial.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Draws after the client's newest serial, newest first. A client on an older data version
     * resets its table, so it gets the newest page whatever serial it sent; otherwise it gets the
     * page that follows its serial.
     */
    JSONObject listAfter(int lottery, String serial, int clientVersion) {
        int version = versions.getOrDefault(lottery, 1);
        List<Draw> all = of(lottery);
        long from = serialOf(serial);
        List<Draw> page = new ArrayList<>();
        if (clientVersion < version || from == 0) {
            page.addAll(all.subList(Math.max(0, all.size() - PAGE), all.size()));
        } else {
            for (Draw d : all) {
                if (d.serialNo() > from && page.size() < PAGE) {
                    page.add(d);
                }
            }
        }
        return answer(version, page);
    }

    /** Up to a page of draws older than the given serial, newest first. */
    JSONObject listBefore(int lottery, String serial, int clientVersion) {
        List<Draw> all = of(lottery);
        long before = serialOf(serial);
        int end = 0;
        while (end < all.size() && all.get(end).serialNo() < before) {
            end++;
        }
        return answer(versions.getOrDefault(lottery, 1), all.subList(Math.max(0, end - PAGE), end));
    }

    private static JSONObject answer(int version, List<Draw> ascending) {
        JSONArray list = new JSONArray();
        for (int i = ascending.size() - 1; i >= 0; i--) {
            list.put(ascending.get(i).toJson());
        }
        return new JSONObject().put("version", version).put("lotteryNumbersList", list);
    }

    /** The QXC draw whose local serial (ext) is given, or null when it is not drawn yet. */
    Draw qxcWithExt(int ext) {
        for (Draw d : of(QXC)) {
            if (d.ext.equals(String.valueOf(ext))) {
                return d;
            }
        }
        return null;
    }

    Draw latest(int lottery) {
        List<Draw> all = of(lottery);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Local serial of the next QXC draw, the one bets are taken for. */
    int nextQxcExt() {
        Draw d = latest(QXC);
        return d == null ? 1 : Integer.parseInt(d.ext) + 1;
    }

    /** The QXC serial that goes with a local serial, counted on from the newest draw if needed. */
    long qxcSerialForExt(int ext) {
        Draw d = qxcWithExt(ext);
        if (d != null) {
            return d.serialNo();
        }
        Draw top = latest(QXC);
        return top == null ? ext : top.serialNo() + (ext - Integer.parseInt(top.ext));
    }
}
