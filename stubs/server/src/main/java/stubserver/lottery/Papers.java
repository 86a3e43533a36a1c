/*
 * Replacement server part: paper messages (seeded from papermsgs.json) and the columnists who
 * write them (columnists.csv), with each user's follows.
 */
package stubserver.lottery;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Papers {
    /** Messages handed out per request. */
    static final int PAGE = 20;
    /** The source of long-strip ("changtiao") messages. */
    static final int SOURCE_CHANGTIAO = 2;
    static final String ALL = "requsttag_all";

    static final class Columnist {
        final String name;
        final String description;
        final int category;
        final int orderno;
        final String picPath;

        Columnist(String name, String description, int category, int orderno, String picPath) {
            this.name = name;
            this.description = description;
            this.category = category;
            this.orderno = orderno;
            this.picPath = picPath;
        }
    }

    private final List<Columnist> columnists = new ArrayList<>();
    /** Newest first. */
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<Long, Set<String>> follows = new HashMap<>();

    Papers(List<String[]> columnistRows, JSONObject papers) {
        // name;description;category;orderno;picPath
        for (String[] r : columnistRows) {
            columnists.add(new Columnist(r[0].trim(), r[1].trim(), Integer.parseInt(r[2].trim()),
                    Integer.parseInt(r[3].trim()), r[4].trim()));
        }
        columnists.sort((a, b) -> Integer.compare(a.orderno, b.orderno));
        JSONArray list = papers.getJSONArray("papermsglist");
        for (int i = 0; i < list.length(); i++) {
            messages.add(list.getJSONObject(i));
        }
        messages.sort((a, b) -> Long.compare(created(b), created(a)));
    }

    private static long created(JSONObject m) {
        return Long.parseLong(m.getString("created"));
    }

    private static long parseTime(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** showtype 1 keeps long-strip messages only, 2 all others; tag is a columnist's name or all. */
    private static boolean shown(JSONObject m, int showtype, String tag) {
        boolean changtiao = m.getInt("source") == SOURCE_CHANGTIAO;
        if ((showtype == 1 && !changtiao) || (showtype == 2 && changtiao)) {
            return false;
        }
        return tag == null || tag.isEmpty() || ALL.equals(tag) || tag.equals(m.getString("columnist"));
    }

    /** The newest page of messages created after (or the page just before) the given time. */
    JSONObject list(String created, int showtype, String tag, boolean after) {
        long time = parseTime(created == null ? "" : created);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : messages) {
            long c = created(m);
            if ((after ? c > time : c < time) && shown(m, showtype, tag)) {
                found.add(m);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : found.subList(0, Math.min(PAGE, found.size()))) {
            list.put(m);
        }
        return new JSONObject().put("papermsglist", list);
    }

    /** The local serial the newest long-strip message is for, or -1 when there is none. */
    int newestChangtiaoSerial() {
        for (JSONObject m : messages) {
            if (m.getInt("source") == SOURCE_CHANGTIAO) {
                return m.getInt("localserial");
            }
        }
        return -1;
    }

    JSONObject columnists(long userid) {
        Set<String> followed = follows.getOrDefault(userid, new TreeSet<>());
        JSONArray list = new JSONArray();
        for (Columnist c : columnists) {
            list.put(new JSONObject().put("name", c.name).put("description", c.description).put("category", c.category)
                    .put("orderno", c.orderno).put("picPath", c.picPath).put("follow", followed.contains(c.name)));
        }
        return new JSONObject().put("colList", list);
    }

    JSONObject follow(long userid, String colname, boolean follow) {
        boolean known = false;
        for (Columnist c : columnists) {
            known |= c.name.equals(colname);
        }
        if (known) {
            Set<String> set = follows.computeIfAbsent(userid, k -> new TreeSet<>());
            if (follow) {
                set.add(colname);
            } else {
                set.remove(colname);
            }
        }
        return new JSONObject().put("success", known);
    }

    /** Whether a picture path is one the messages or columnists name. */
    boolean hasPicture(String path) {
        for (Columnist c : columnists) {
            if (!c.picPath.isEmpty() && path.endsWith("/" + c.picPath)) {
                return true;
            }
        }
        for (JSONObject m : messages) {
            for (String key : new String[] {"picName", "picNameCompress"}) {
                String name = m.getString(key);
                if (!name.isEmpty() && path.endsWith("/" + name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
