/*
 * Replacement for the lottery platform server (draw results, paper messages, columnists, coin
 * accounts and sign-in, simulated bets and their statistics, online config), which can't be had.
 * State is kept in memory, seeded from the data files in src/main/resources/lottery/. Every path
 * is answered whatever comes before its last segment (".../LotteryPlatform//x", "/Config/x"),
 * from GET query parameters, form bodies and, for bets, a JSON body.
 */
package stubserver.lottery;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class LotteryPlatform implements HttpHandler {
    private final JSONObject platform = Seed.json("platform.json");
    private final Draws draws = new Draws(Seed.rows("draws.csv"), platform.getJSONObject("lotteryVersions"));
    private final Accounts accounts = new Accounts(Seed.rows("users.csv"), platform);
    private final Imitate imitate = new Imitate(Seed.rows("bets.csv"), draws, accounts);
    private final Papers papers = new Papers(Seed.rows("columnists.csv"), Seed.json("papermsgs.json"));

    /** One request: its parameters (query and form body), its raw body and the server's own base URL. */
    private static final class Req {
        final Map<String, String> params = new HashMap<>();
        String body = "";
        String base;

        String s(String name) {
            return params.get(name);
        }

        String s(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long l(String name, long def) {
            try {
                return Long.parseLong(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            Req req = new Req();
            parse(exchange.getRequestURI().getRawQuery(), req.params);
            req.body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(req.body, req.params);
            }
            InetSocketAddress local = exchange.getLocalAddress();
            req.base = "http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + "/LotteryPlatform/";

            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                boolean known;
                synchronized (this) {
                    known = papers.hasPicture(path);
                }
                if (known) {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", picture(path));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            JSONObject answer;
            synchronized (this) {
                answer = route(name, req);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject route(String name, Req r) {
        switch (name) {
            // ---- draw results and data versions ----
            case "findLotteryNumbersListWithVersion":
                return draws.listAfter(r.i("lottery", 0), r.s("serial", "0"), r.i("version", 0));
            case "findLotteryNumbersListBeforeSerialWithVersion":
                return draws.listBefore(r.i("lottery", 0), r.s("serial", "0"), r.i("version", 0));
            case "checkDataVersionOnline":
                return new JSONObject().put("dataVersion", platform.getInt("dataVersion"));
            case "fetchDataVersion":
                return new JSONObject().put("numberdataversion", platform.getInt("dataVersion"));
            // ---- paper messages and columnists ----
            case "findPaperMsgListAfterCreated":
            case "findPaperMsgListBeforeCreated":
                return papers.list(r.s("created", "0"), r.i("showmsgtype", 0), r.s("requesttag"),
                        name.equals("findPaperMsgListAfterCreated"));
            case "hasUpdatePaperMsg": {
                int localserial = papers.newestChangtiaoSerial();
                return new JSONObject().put("hasUpdate", localserial >= 0)
                        .put("serial", localserial >= 0 ? draws.qxcSerialForExt(localserial) : 0);
            }
            case "findColumnistJson":
                return papers.columnists(r.l("userid", 0));
            case "followColumnist":
            case "cancelFollowColumnist":
                return papers.follow(r.l("userid", 0), r.s("colname", ""), name.equals("followColumnist"));
            // ---- sign-in and account ----
            case "genUseridForMacaddr":
                return accounts.genUserForMac(r.s("macaddr"));
            case "loginWithMac":
                return accounts.loginWithMac(r.s("macaddr"));
            case "loginWithSns":
                return accounts.loginWithSns(r.s("platform"), r.s("snsuserid"), r.s("snsusername"), r.s("macaddr"),
                        r.s("snsunionid"));
            case "loginWithSnsNoSolidity":
                return accounts.loginWithSnsNoSolidity(r.s("platform"), r.s("snsuserid"), r.s("snsusername"),
                        r.s("snsunionid"));
            case "solidityUserWithSns":
                return accounts.solidityWithSns(r.s("platform"), r.s("snsuserid"), r.s("snsusername"), r.s("macaddr"),
                        r.s("snsunionid"));
            case "loginWithGaolatid":
                return accounts.loginWithId(r.s("userid"), r.s("pwd"));
            case "submitFeedback":
                return accounts.feedback(r.s("owner"), r.s("content"));
            case "updateLundaouserInfo":
                return accounts.updateLundaoInfo(r.s("userid"), r.s("username"), r.s("lundaoid"), r.s("url"));
            // ---- coins ----
            case "initInfoForUser":
                return orFail(accounts.info(r.s("userid"), true, new JSONObject()
                        .put("numberdataversion", platform.getInt("dataVersion"))
                        .put("coinsettingversion", platform.getInt("coinSettingVersion"))
                        .put("columnistversion", platform.getInt("columnistVersion"))));
            case "fetchUserInfo":
                return orFail(accounts.info(r.s("userid"), false, new JSONObject()));
            case "findCoinSetting":
                return accounts.coinSetting();
            case "findPriorList":
                return accounts.priorList(r.s("belong"));
            case "award":
                return accounts.award(r.s("userid"), r.i("awardtype", -1));
            case "awardfree":
                return accounts.awardFree(r.s("userid"), r.i("awardcount", 0));
            case "consumecoin":
                return accounts.consume(r.s("userid"), r.i("priortype", -1));
            case "referrelation":
                return accounts.referral(r.s("refereeid"), r.s("refererid"), r.i("awardtypeofreferer", -1),
                        r.i("awardtypeofreferee", -1));
            // ---- simulated bets, contents, top players, statistics ----
            case "buyImitateLottery": {
                JSONArray items = null;
                try {
                    items = new JSONObject(r.body).getJSONArray("lotteryToBuy");
                } catch (Exception e) {
                    // not a bet list: refused below
                }
                return imitate.buy(r.s("userid"), r.i("localserial", -1), items);
            }
            case "winImitateLottery":
                return imitate.win(r.s("userid"), r.i("localserial", -1));
            case "findLotteryContentListAfterTime":
            case "findLotteryContentListBeforeTime":
                return imitate.contents(r.l("userid", 0), r.l("time", 0), name.equals("findLotteryContentListAfterTime"));
            case "fetchTigerWhitLundaoInfos":
                return imitate.heroes(r.i("localserial", 0), r.i("length", 20));
            case "fetchHotStatisticData":
                return new JSONObject()
                        .put("statisticNumberRecords", imitate.numberRecords(r.i("localserial", 0), 0, r.i("length", 20)))
                        .put("statisticValueRecords", imitate.valueRecords(r.i("localserial", 0)));
            case "fetchStatisticNumbers":
                return new JSONObject().put("statisticNumberRecords",
                        imitate.numberRecords(r.i("localserial", 0), r.i("type", 0), r.i("length", 20)));
            case "fetchStatisticValues":
                return new JSONObject().put("statisticValueRecords", imitate.valueRecords(r.i("localserial", 0)));
            // ---- online config ----
            case "fetchConfig":
                return config(r);
            default:
                return null;
        }
    }

    /** An unknown user is answered with success false, not an error status the app's client would retry. */
    private static JSONObject orFail(JSONObject answer) {
        return answer == null ? new JSONObject().put("success", false) : answer;
    }

    /**
     * The config items newer than the client's version: those of platform.json ("{server}" in a value
     * is this server's address, as in the web pages' links), and the server
     * addresses (all this server) that the app picks its base URLs from.
     */
    private JSONObject config(Req r) {
        String version = platform.getString("configVersion");
        JSONArray items = new JSONArray();
        if (r.l("version", 0) < Long.parseLong(version)) {
            String weighted = "100#" + r.base;
            for (String key : new String[] {"manualSLB", "login_manualSLB", "cache_manualSLB"}) {
                items.put(new JSONObject().put("key", key).put("value", weighted));
            }
            items.put(new JSONObject().put("key", "gaolat_back_url").put("value", r.base));
            JSONObject config = platform.getJSONObject("config");
            for (java.util.Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                items.put(new JSONObject().put("key", key).put("value", config.getString(key).replace("{server}/", r.base.replace("LotteryPlatform/", ""))));
            }
        }
        return new JSONObject().put("version", version).put("configItems", items);
    }

    /** A small solid-colour picture, its colour taken from its path. */
    private static byte[] picture(String path) throws IOException {
        boolean small = path.contains("_s.");
        BufferedImage img = new BufferedImage(small ? 80 : 320, small ? 60 : 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
