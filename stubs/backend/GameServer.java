// Stand-in for the game's server (not rebuilt): a plain local HTTP server on NanoHTTPD that answers
// every path the app calls with the envelope it reads, {"error":0,"message":"","data":...}, from the
// in-memory state in GameData. Both back ends (game/doll API and reward-task API) share it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import fi.iki.elonen.NanoHTTPD;

import static backend.GameData.list;
import static backend.GameData.o;

/**
 * Start with {@code new GameServer(0).start()} (0 picks a free port), read the address with
 * getUrl()/getPort() and point the app at it with the system property backend.url. Paths match
 * case-insensitively and whatever the host, but for User/Message, which the task centre's hosts
 * (their Host header names "task") answer with the task messages. Besides /api/... it serves
 * /img/NAME.png (a small picture), /upload/NAME (uploaded files), /game/NAME.zip (an H5 game), any
 * .html page and .../maintain/index.js. Unknown paths answer error 0 with empty data and are logged to stderr.
 * It never answers 401, 403 or 404.
 */
public class GameServer extends NanoHTTPD {
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private GameData data;
    /** Message of the reply being built (set by a handler, under the data lock). */
    private String message;

    /** A refused request: answered with the given error code and message. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public GameServer(int port) {
        super("127.0.0.1", port);
    }

    /** Runs a server on the port given as the first argument (default 8080) until killed. */
    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.err.println("[backend] serving on " + server.getUrl());
        Thread.currentThread().join();
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        if (data == null) {
            data = new GameData(getUrl());
        }
    }

    public int getPort() {
        return getListeningPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        String lower = path.toLowerCase(Locale.ROOT);
        try {
            // The body is read for every POST, so a kept-alive connection stays in step.
            Map<String, String> files = new HashMap<>();
            if (Method.POST.equals(session.getMethod()) || Method.PUT.equals(session.getMethod())) {
                session.parseBody(files);
            }
            if (lower.startsWith("/img/")) {
                return bytes("image/png", png(lower.substring(5)));
            } else if (lower.startsWith("/upload/")) {
                byte[] upload;
                synchronized (data) {
                    upload = data.uploads.get(path.substring(8));
                }
                return upload == null ? envelope(0, "", "") : bytes("image/jpeg", upload);
            } else if (lower.startsWith("/game/")) {
                return bytes("application/zip", gameZip());
            } else if (lower.endsWith(".html")) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", htmlPage(path));
            } else if (lower.endsWith("/maintain/index.js")) {
                return envelope(0, "", o("m", 0, "lk", data.base + "/html/maintain.html", "co", ""));
            } else if (lower.startsWith("/api/")) {
                JSONObject body = new JSONObject();
                for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
                    body.put(param.getKey(), param.getValue().get(0));
                }
                Object raw = null;
                String post = files.remove("postData");
                if (post != null && !post.trim().isEmpty()) {
                    try {
                        raw = JSON.parse(post);
                    } catch (RuntimeException e) {
                        raw = post;
                    }
                    if (raw instanceof JSONObject) {
                        body.putAll((JSONObject) raw);
                    }
                }
                List<byte[]> uploads = new ArrayList<>();
                for (String file : files.values()) {
                    uploads.add(Files.readAllBytes(Paths.get(file)));
                }
                synchronized (data) {
                    message = "";
                    try {
                        String host = session.getHeaders().get("host");
                        Object reply = api(lower.substring(5), path, host == null ? "" : host, body, raw, uploads);
                        return envelope(0, message, reply);
                    } catch (Refusal refusal) {
                        return envelope(refusal.code, refusal.getMessage(), "");
                    }
                }
            }
            System.err.println("[backend] unserved: " + session.getMethod() + " " + path);
            return envelope(0, "", "");
        } catch (IOException | ResponseException e) {
            System.err.println("[backend] " + path + ": " + e);
            return envelope(0, "", "");
        }
    }

    private Response envelope(int error, String text, Object payload) {
        return newFixedLengthResponse(Response.Status.OK, JSON_TYPE,
                o("error", error, "message", text == null ? "" : text, "data", payload == null ? "" : payload).toJSONString());
    }

    private static Response bytes(String type, byte[] content) {
        return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(content), content.length);
    }

    /** Answers one API path (lower case, without "/api/") of the back end on the given host. */
    private Object api(String path, String original, String host, JSONObject body, Object raw, List<byte[]> uploads) {
        switch (path) {
            // app
            case "app/sessionid":
                return o("sessionid", "s" + (++data.sessionCount) + "-" + System.currentTimeMillis());
            case "app/module":
                return o("ck", "m1", "list", data.modules);
            case "app/tab":
                return o("tabs", data.channels);
            case "app/pops":
                return o("list", list(o("tp", 2, "ti", "Daily sign-in", "sign", signInfo())));
            case "app/check":
                return signIn();
            case "app/checkdetail":
                return signInfo();
            case "app/magictip":
                return o("ti", "Magic power fills up with every catch. A full bar means a sure catch.");
            case "app/emagictip":
                return o("ti", "This room has its own magic power bar.");
            case "app/promote":
                return page(list(o("id", 1, "ig", data.img("splash_ad"), "tp", 1, "bt", 0L, "et", 4102444800000L,
                        "ds", 3, "lt", 1, "ls", data.base + "/html/ad.html")), body);
            case "app/rank":
                return ranking(body.getIntValue("tp"));
            case "app/ispromote":
            case "app/pl":
            case "app/videodelay":
                return "";
            // config
            case "config/detail":
                return config();
            case "config/update":
                return "";
            case "config/share":
            case "config/sharedetail":
                return shareLinks();
            case "config/rechargeitem":
            case "config/hrechargeitem":
                return page(data.rechargeItems, body);
            case "config/beanitem":
                return page(data.beanItems, body);
            case "config/giftitem":
                return page(list(o("co", 100, "check", true), o("co", 200, "check", false),
                        o("co", 500, "check", false), o("co", 1000, "check", false)), body);
            case "config/withdrawalitem":
                return o("list", data.withdrawItems);
            case "address/region":
                return o("ck", "r1", "list", data.regions);
            case "address/expresstrack":
                return expressTrack(body);
            case "token/tcisign":
            case "token/tcsign":
                return o("s", "sig-" + data.user.getString("id") + "-" + Integer.toHexString(original.hashCode()));
            // account
            case "user/verifycode":
                return verifyCode(body);
            case "user/login":
                return login(body, false);
            case "user/bind":
                // The task account's binds send type 1 (phone), 2 with oid (WeChat) or 3 with aliid.
                return body.containsKey("type") && body.getIntValue("type") != 1 && !body.containsKey("oid")
                        && !body.containsKey("aliid") ? login(body, true) : bindTaskAccount(body);
            case "user/logout":
                return "";
            case "user/infov4":
                return profile();
            case "user/info":
                return data.taskAccount;
            case "user/sendtip":
                return o("list", list("Thanks for playing!", "Good luck with your next catch!"));
            case "user/problem":
                return o("list", list(o("id", 1, "content", "The claw did not grab"), o("id", 2, "content", "The video froze"),
                        o("id", 3, "content", "Coins were taken twice")));
            case "user/changenamev2":
                return change("name", body.getString("name"));
            case "user/changesign":
                return change("sign", body.getString("sign"));
            case "user/changesex":
                return change("sex", body.getIntValue("sex"));
            case "user/changebirthday":
                return change("bd", body.getString("bd"));
            case "user/changearea":
                change("pr", body.getString("pr"));
                change("ci", body.getString("ci"));
                return change("co", body.getString("co"));
            case "user/changeheader":
                return changeHeader(uploads);
            case "user/getinvite":
                return o("code", data.inviteCode);
            case "user/useinvite":
                return useInvite(body.getString("id"));
            case "user/usewelfare":
                return useWelfare(body.getString("id"));
            case "user/giftcoin":
                return giftCoin(body);
            case "user/appeal":
                return appeal(body);
            case "user/setvediourl":
                return "";
            // addresses
            case "user/getaddresslist":
                return page(data.addresses, body);
            case "user/getdefaultaddress":
                return defaultAddress();
            case "user/addressset":
                return saveAddress(body);
            case "user/setdefaultaddress":
                return setDefaultAddress(body.getString("id"));
            case "user/addressdel":
                return deleteAddress(body.getString("id"));
            // records and dolls
            case "user/catchedrecord":
                return page(grabs(true), body);
            case "user/catchrecord":
                return page(data.grabs, body);
            case "user/usercatched":
                return userCatched(body);
            case "user/channlecatchedrecord":
                return page(roomRecords(body.getString("id")), body);
            case "user/notapplysendv2":
                return page(data.dollsInState(0), body);
            case "user/applysendv3":
                return page(data.deliveries, body);
            case "user/order":
                return page(data.coinRecords, body);
            case "user/bean":
                return page(data.beanRecords, body);
            case "user/message":
                // The task centre's host asks for its own messages.
                return page(host.contains("task") ? data.taskMessages : data.messages, body);
            case "user/exchangedollcoin":
                return page(dollCoinOffers(body.getJSONArray("crIds")), body);
            case "user/exchangecoinv2":
                return exchangeDollsForCoins(body.getJSONArray("ids"));
            case "user/exchangedolls":
                return page(exchangeableDolls(), body);
            case "user/exchangebean":
                return exchangeBeans(body.getString("id"));
            case "user/dollpackv3":
                return dollPack(body);
            case "user/cancelpack":
            case "mall/cancelexchange":
                data.orders.remove(body.getString("id"));
                return "";
            case "user/unifiedorderv2":
                return order("R", body);
            case "user/ticket":
                return page(data.coupons, body);
            case "ticket/pack":
                return page(coupons(3, false), body);
            case "ticket/post":
                return page(coupons(2, false), body);
            case "ticket/availablepack":
                return o("co", coupons(3, true).size());
            case "ticket/availablepost":
                return o("co", coupons(2, true).size());
            // rooms and catching
            case "room/list":
                return roomList(body);
            case "room/banner":
            case "mall/banner":
            case "game/banner":
                return banners(path.substring(0, path.indexOf('/')));
            case "room/liststatusv3":
                return roomStatuses(body.getJSONArray("rooms"));
            case "room/detail":
            case "room/detailv2":
            case "room/status":
                return roomDetail(room(body.getString("id")));
            case "room/sdlist":
                return page(otherRooms(body.getString("id")), body);
            case "catch/start":
                return startCatch(room(body.getString("id")));
            case "catch/press":
                return pressCatch(room(body.getString("id")));
            case "catch/end":
                return endCatch(room(body.getString("id")));
            case "catch/direct":
            case "catch/startpush":
                return "";
            case "user/bsimpleinfo":
                return members(raw instanceof JSONArray ? (JSONArray) raw : new JSONArray());
            case "user/users":
                return members(list("10004", "10005"));
            // mall
            case "mall/list":
                return page(mallItems(), body);
            case "mall/detail":
                return mallItem(body.getIntValue("id"));
            case "mall/exchangev2":
                return body.containsKey("ty") ? order("M", body) : mallExchange(body);
            case "mall/exrec":
                return page(data.exchanges, body);
            case "mall/exrecdetail":
                return exchangeDetail(body.getIntValue("id"));
            // friends and chat
            case "chat/sysuser":
                return o("list", data.sysUsers);
            case "chat/friends": {
                // the system accounts are listed too, pinned on top, so their chats open
                JSONObject friends = friendList(data.friends);
                for (JSONObject sys : data.sysUsers) {
                    friends.getJSONArray("list").add(0, o("fid", sys.getIntValue("id"), "fnm", sys.getString("name"),
                            "fhd", sys.getString("header"), "fnick", "", "top", true, "an", 0, "type", 0));
                }
                return friends;
            }
            case "chat/newfriends":
                return friendList(data.pending);
            case "chat/blacks":
                return friendList(data.blacks);
            case "chat/addfriend":
                return addFriend(body.getString("fid"));
            case "chat/deal":
                return dealFriend(body.getString("fid"), body.getIntValue("ps"));
            case "chat/delfriend":
                data.friends.remove(body.getString("fid"));
                return "";
            case "chat/updateremark":
                data.remarks.put(body.getString("fid"), body.getString("rm"));
                return "";
            case "chat/nearuser":
                return nearUsers();
            case "chat/report":
                return "";
            case "user/friendinfo":
                return playerProfile(body.getString("fid"));
            case "user/search":
                return search(body.getString("fid"));
            // activity centre and H5 games
            case "activitycenter/list":
                return page(list(o("ig", data.img("event1"), "ls", data.base + "/html/event1.html"),
                        o("ig", data.img("event2"), "ls", data.base + "/html/event2.html")), body);
            case "game/list":
                return page(data.games2, body);
            case "game/detailsv2":
                return o("list", list(gameDetail(body.getIntValue("gid"))));
            case "game/mate":
                return o("fid", "10004", "fnm", "Dan", "fhd", data.img("avatar4"), "fsc", 120, "tp", 1);
            case "game/startv2":
                return startH5Game(body);
            case "game/endv3":
                return endH5Game(body);
            case "game/behaviorv2":
                return o("rid", "b" + (data.nextId++));
            case "game/cancelmate":
            case "game/endbehaviorv2":
            case "game/errorreport":
                return "";
            // points
            case "task/point":
                return o("tep", data.points, "tgp", 40, "tp", data.points + 500, "wa", 0);
            case "task/pointexchange":
                return exchangePoints(body.getIntValue("po"));
            case "task/pointorder":
                return page(data.pointOrders, body);
            case "task/vas":
            case "task/vae":
                return new JSONObject();
            // reward tasks
            case "user/coin":
                return data.coinSummary;
            case "user/cashtop":
                return o("list", list(o("ac", "138****0001", "rm", "withdrew 10.00"), o("ac", "139****0002", "rm", "withdrew 50.00")));
            case "user/cash":
            case "user/exchangerecord":
                return page(data.cashRecords, body);
            case "user/cashrevoke":
                return revokeCash(body.getIntValue("oid"));
            case "user/profit":
            case "user/provide":
                return page(data.profits, body);
            case "user/unifiedorder":
                return withdraw(body);
            case "task/list":
                return taskList();
            case "task/details":
            case "task/subdetails":
            case "task/retainsubdetails":
                return mission(body.getIntValue("tid"));
            case "task/dotask":
            case "task/dosubtask":
                return takeTask(body.getIntValue("tid"));
            case "task/cancel":
                return setTaskStatus(body.getString("rid"), 0);
            case "task/report":
                Object reported = setTaskStatus(body.getString("rid"), 3);
                data.taskMessages.add(0, o("tp", "Task report received", "ct", "We are checking your report.", "dt", GameData.now()));
                return reported;
            case "task/sublist":
                return page(list(o("sid", 1, "snm", "Day 1: open the app", "rm", "", "img", data.img("sub1"), "sco", 30, "orid", 0L),
                        o("sid", 2, "snm", "Day 2: play one round", "rm", "", "img", data.img("sub2"), "sco", 50, "orid", 0L)), body);
            case "task/retainsublist":
                return page(list(o("td", 1, "tm", "Day 3", "tmrm", "Open the app again", "task",
                        list(o("sid", 3, "snm", "Open the app", "rm", "", "img", data.img("sub3"), "sco", 20, "orid", 1L)))), body);
            case "task/h5callback":
                return browseTime(body.getString("rid"));
            case "task/h5report":
            case "task/openstatus":
            case "thirdad/thirdresult":
                return "";
            default:
                System.err.println("[backend] unserved: /api/" + path);
                return "";
        }
    }

    // ---- app and config ----

    /** The list holder the app's BaseResponse reads; page numbers start at 1. */
    private static JSONObject page(List<?> items, JSONObject body) {
        boolean first = body.getIntValue("i") <= 1;
        return o("list", first ? items : new ArrayList<>(), "lastPage", true, "total", items.size(), "span", 5, "an", 0);
    }

    private JSONObject config() {
        return o("vsc", 0, "bsc", 100, "nsc", 0, "isc", 0, "sl", "", "aa", 0, "pa", 60, "par", 6, "we", 1, "gc", 1,
                "hl", "New rooms", "ndt", "", "tt", data.img("ticket"), "par", 0, "mt", "", "ba", 0, "ass", 0,
                "adm", 0, "epc", 0, "egc", 0, "va", 0, "egb", 0,
                "nic", o("1", data.img("tag_new"), "2", data.img("tag_hot"), "3", data.img("tag_sale")),
                "cs", list(o("ic", data.img("row_guide"), "it", "Beginner's guide", "ig", data.img("row_badge"),
                        "lt", 1, "ls", data.base + "/html/guide.html", "li", 0)));
    }

    private JSONObject shareLinks() {
        JSONObject links = new JSONObject();
        String[] prefixes = {"a", "i", "c", "v"};
        for (String p : prefixes) {
            links.put(p + "sc", "Come and catch dolls with me!");
            links.put(p + "si", data.img("share"));
            links.put(p + "sl", data.base + "/html/share.html");
            links.put(p + "st", "Claw game");
        }
        links.put("cwsc", "Come and catch dolls with me!");
        links.put("vwsc", "Watch my catch!");
        for (String p : new String[]{"lps", "fps"}) {
            links.put(p + "cv2", "Help me top up, please!");
            links.put(p + "iv2", data.img("share"));
            links.put(p + "lv2", data.base + "/html/share.html");
            links.put(p + "tv2", "Claw game");
        }
        return links;
    }

    private JSONObject ranking(int type) {
        List<JSONObject> rows = new ArrayList<>();
        int rank = 0;
        for (JSONObject player : data.players.values()) {
            rows.add(o("id", player.getIntValue("id"), "hd", player.getString("header"), "na", player.getString("name"),
                    "nu", (type == 2 ? 5 : 30) - 4 * rank++));
        }
        return o("list", rows, "lastPage", true);
    }

    private JSONObject signInfo() {
        int today = data.signedToday ? data.signCount : Math.min(7, data.signCount + 1);
        JSONArray days = new JSONArray();
        JSONObject rewards = new JSONObject();
        for (int day = 1; day <= 7; day++) {
            days.add(o("dt", day, "ck", day <= data.signCount));
            rewards.put(String.valueOf(day), o("m", "+" + signReward(day) + " coins", "ia", data.img("sign" + day + "_on"),
                    "ib", data.img("sign" + day + "_off")));
        }
        return o("no", today, "ckList", days, "rs", rewards);
    }

    private static int signReward(int day) {
        return day == 7 ? 100 : 10 * day;
    }

    private Object signIn() {
        if (data.signedToday) {
            throw new Refusal(1, "Already signed in today");
        }
        data.signCount = Math.min(7, data.signCount + 1);
        data.signedToday = true;
        data.addCoins(signReward(data.signCount), "Daily sign-in");
        data.pointOrders.add(0, o("nm", "Sign-in", "dt", GameData.now(), "po", 10));
        data.points += 10;
        return "";
    }

    // ---- account ----

    private Object verifyCode(JSONObject body) {
        if (isBlank(body.getString("tel"))) {
            throw new Refusal(1, "Enter a phone number");
        }
        message = "Code sent";
        return "";
    }

    /** Log-in or binding: type 2 phone (needs a code), 3 WeChat, 4 visitor. Gives a token. */
    private JSONObject login(JSONObject body, boolean bind) {
        int type = body.getIntValue("type");
        if (type == 2) {
            if (isBlank(body.getString("tel")) || isBlank(body.getString("verify"))) {
                throw new Refusal(1, "Enter the phone number and the code");
            }
            data.user.put("ph", body.getString("tel"));
        } else if (type == 3) {
            if (!isBlank(body.getString("uid"))) {
                data.user.put("name", body.getString("uid"));
            }
            if (!isBlank(body.getString("header"))) {
                data.user.put("header", body.getString("header"));
            }
        }
        boolean first = data.userType == -1;
        if (type != 0) {
            data.userType = type;
        }
        JSONObject token = o("tokenType", "Bearer", "accessToken", "tk" + (++data.tokenCount) + "-" + data.user.getString("id"),
                "id", data.user.getString("id"), "re", false, "relation", false, "nu", first,
                "appname", "Claw game", "code", data.taskAccount.getString("code"), "proid", 1,
                "shareurl", data.base + "/html/share.html");
        if (bind) {
            int bonus = 100;
            data.addCoins(bonus, "Account bound");
            token.putAll(o("tp", 1, "ti", "Account bound", "img", data.img("reward"),
                    "tks", list(o("nm", "Coins", "tp", 1, "c", bonus, "et", "", "lt", 0.0, "dd", 0.0))));
        }
        return token;
    }

    /** Binding on the reward-task account: phone, Alipay or WeChat. */
    private Object bindTaskAccount(JSONObject body) {
        JSONObject account = data.taskAccount;
        if (body.containsKey("aliid")) {
            account.put("aliid", body.getString("aliid"));
            account.put("alinm", body.getString("alinm"));
        } else if (body.containsKey("oid")) {
            account.put("openid", body.getString("oid"));
            account.put("wxnm", body.getString("name"));
        } else if (!isBlank(body.getString("tel"))) {
            account.put("ph", body.getLongValue("tel"));
        } else {
            throw new Refusal(1, "Nothing to bind");
        }
        return "";
    }

    private JSONObject profile() {
        JSONObject profile = data.user.clone();
        JSONArray games = new JSONArray();
        for (JSONObject room : data.rooms) {
            if (games.size() < 2) {
                games.add(o("id", room.getIntValue("id"), "gid", 0, "kd", 0, "pic", room.getString("cover"),
                        "cover", room.getString("cover"), "status", data.games.get(room.getString("id")).status, "co", room.getIntValue("coin")));
            }
        }
        JSONArray dolls = new JSONArray();
        for (JSONObject doll : data.dollsInState(0)) {
            dolls.add(o("id", doll.getIntValue("id"), "gid", 0, "kd", 2, "pic", doll.getString("cover"),
                    "cover", doll.getString("cover"), "status", 0, "co", 0));
        }
        profile.put("game", games);
        profile.put("doll", dolls);
        return profile;
    }

    private Object change(String key, Object value) {
        data.user.put(key, value);
        if ("bd".equals(key) && value != null && value.toString().length() >= 4) {
            try {
                int year = Integer.parseInt(value.toString().substring(0, 4));
                data.user.put("age", Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year));
            } catch (NumberFormatException ignored) {
            }
        }
        return "";
    }

    private JSONObject changeHeader(List<byte[]> uploads) {
        if (uploads.isEmpty()) {
            throw new Refusal(1, "No picture received");
        }
        String name = "avatar" + (data.nextId++) + ".jpg";
        data.uploads.put(name, uploads.get(0));
        String url = data.base + "/upload/" + name;
        data.user.put("header", url);
        return o("header", url);
    }

    private JSONObject reward(String title, int coins) {
        data.addCoins(coins, title);
        return o("tp", 1, "ti", title, "img", data.img("reward"), "cl", "",
                "tks", list(o("nm", "Coins", "tp", 1, "c", coins, "et", "", "lt", 0.0, "dd", 0.0)));
    }

    private JSONObject useInvite(String code) {
        if (isBlank(code) || code.equalsIgnoreCase(data.inviteCode)) {
            throw new Refusal(1, "That code cannot be used");
        }
        if (data.inviteUsed) {
            throw new Refusal(1, "An invitation code was already used");
        }
        data.inviteUsed = true;
        return reward("Invitation reward", 50);
    }

    private JSONObject useWelfare(String code) {
        if (isBlank(code)) {
            throw new Refusal(1, "Enter a code");
        }
        if (data.welfareUsed.contains(code.toUpperCase(Locale.ROOT))) {
            throw new Refusal(1, "This code was already used");
        }
        data.welfareUsed.add(code.toUpperCase(Locale.ROOT));
        return reward("Welfare reward", 30);
    }

    private Object giftCoin(JSONObject body) {
        int coins = body.getIntValue("co");
        String to = body.getString("to");
        // The ID as the app shows it has a 3-character prefix before the player's own id.
        if (to != null && !data.players.containsKey(to) && to.length() > 3) {
            to = to.substring(3);
        }
        if (data.user.getString("id").equals(to) || !data.players.containsKey(to)) {
            throw new Refusal(1, "No such player");
        }
        if (coins <= 0 || coins % 100 != 0 || coins > data.user.getIntValue("coin")) {
            throw new Refusal(1, "Not enough coins");
        }
        data.addCoins(-coins, "Gift to " + data.players.get(to).getString("name"));
        return "";
    }

    private Object appeal(JSONObject body) {
        for (JSONObject grab : data.grabs) {
            if (grab.getString("id").equals(body.getString("id"))) {
                grab.put("aStat", 1);
                grab.put("os", false);
                message = "Appeal sent";
                return "";
            }
        }
        throw new Refusal(1, "No such record");
    }

    // ---- addresses ----

    private JSONObject defaultAddress() {
        for (JSONObject address : data.addresses) {
            if (address.getIntValue("df") == 1) {
                return o("detail", address);
            }
        }
        return data.addresses.isEmpty() ? new JSONObject() : o("detail", data.addresses.get(0));
    }

    private Object saveAddress(JSONObject body) {
        JSONObject address = null;
        String id = body.getString("id");
        for (JSONObject a : data.addresses) {
            if (a.getString("id").equals(id)) {
                address = a;
            }
        }
        if (address == null) {
            address = o("id", String.valueOf(data.nextId++));
            data.addresses.add(address);
        }
        address.put("re", body.getString("re"));
        address.put("tel", body.getString("tel"));
        address.put("pro", body.getIntValue("pro"));
        address.put("ci", body.getIntValue("ci"));
        address.put("co", body.getIntValue("co"));
        address.put("de", body.getString("de"));
        data.fillAddress(address);
        if (body.getIntValue("df") == 1 || data.addresses.size() == 1) {
            setDefaultAddress(address.getString("id"));
        } else {
            address.put("df", 0);
        }
        return "";
    }

    private Object setDefaultAddress(String id) {
        for (JSONObject address : data.addresses) {
            address.put("df", address.getString("id").equals(id) ? 1 : 0);
        }
        return "";
    }

    private Object deleteAddress(String id) {
        for (int i = 0; i < data.addresses.size(); i++) {
            if (data.addresses.get(i).getString("id").equals(id)) {
                data.addresses.remove(i);
                return "";
            }
        }
        throw new Refusal(1, "No such address");
    }

    private JSONObject address(String id) {
        for (JSONObject address : data.addresses) {
            if (address.getString("id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    // ---- records, dolls, delivery ----

    private List<JSONObject> grabs(boolean wonOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject grab : data.grabs) {
            if (!wonOnly || grab.getIntValue("status") == 1) {
                out.add(grab);
            }
        }
        return out;
    }

    private JSONObject userCatched(JSONObject body) {
        JSONObject player = data.players.get(body.getString("id"));
        List<JSONObject> records = new ArrayList<>();
        if (player != null) {
            for (int i = 0; i < player.getIntValue("catched"); i++) {
                JSONObject room = data.rooms.get(i % data.rooms.size());
                records.add(o("id", player.getString("id") + "-" + i, "name", room.getString("name"), "cover", room.getString("cover"),
                        "date", "2024-04-" + (10 + i) + " 20:00", "coin", room.getIntValue("coin"), "status", 1, "ut", 1,
                        "video", "", "aStat", 0, "os", false));
            }
        } else {
            records = grabs(true);
        }
        return page(records, body);
    }

    private List<JSONObject> roomRecords(String roomId) {
        List<JSONObject> records = data.roomRecords.get(roomId);
        return records == null ? new ArrayList<JSONObject>() : records;
    }

    /** Coin offers for the stored dolls the app asks about (crIds); all stored dolls when it names none. */
    private List<JSONObject> dollCoinOffers(JSONArray crIds) {
        List<JSONObject> offers = new ArrayList<>();
        List<String> asked = crIds == null ? new ArrayList<String>() : ids(crIds);
        for (JSONObject doll : data.dollsInState(0)) {
            if (!asked.isEmpty() && !asked.contains(doll.getString("id"))) {
                continue;
            }
            offers.add(o("id", doll.getString("id"), "co", dollCoins(doll), "dco", dollCoins(doll) + 20, "tp", "1",
                    "dds", doll.getString("name")));
        }
        return offers;
    }

    private int dollCoins(JSONObject doll) {
        for (JSONObject room : data.rooms) {
            if (room.getString("name").equals(doll.getString("name"))) {
                return room.getIntValue("coin") * 4;
            }
        }
        return 50;
    }

    private Object exchangeDollsForCoins(JSONArray ids) {
        int coins = 0;
        for (String id : ids(ids)) {
            JSONObject doll = data.doll(id);
            if (doll != null && data.dollState.get(id) == 0) {
                data.dollState.put(id, 2);
                coins += dollCoins(doll);
            }
        }
        if (coins == 0) {
            throw new Refusal(1, "Choose dolls to exchange");
        }
        data.addCoins(coins, "Dolls exchanged for coins");
        data.countDolls();
        return "";
    }

    /** Ids from a list of plain values or of objects with an "id". */
    private static List<String> ids(JSONArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (Object item : array) {
                out.add(item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("id")) : String.valueOf(item));
            }
        }
        return out;
    }

    private List<JSONObject> exchangeableDolls() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject doll : data.dollsInState(0)) {
            out.add(o("id", doll.getIntValue("id"), "nm", doll.getString("name"), "ig", doll.getString("cover"),
                    "dt", doll.getString("date"), "did", doll.getIntValue("id"), "select", false, "sd", 0, "dds", ""));
        }
        return out;
    }

    private Object exchangeBeans(String itemId) {
        for (JSONObject item : data.beanItems) {
            if (item.getString("id").equals(itemId)) {
                if (data.user.getIntValue("bean") < item.getIntValue("bean")) {
                    throw new Refusal(1, "Not enough beans");
                }
                data.addBeans(-item.getIntValue("bean"), "Exchanged for coins");
                data.addCoins(item.getIntValue("coin"), "Beans exchanged");
                return "";
            }
        }
        throw new Refusal(1, "No such item");
    }

    /** Delivery of dolls: with "ty" an RMB order to pay first; otherwise coins (one doll costs the fee). */
    private Object dollPack(JSONObject body) {
        if (body.containsKey("ty")) {
            return order("D", body);
        }
        JSONObject address = address(body.getString("aId"));
        if (address == null) {
            throw new Refusal(1, "Choose an address");
        }
        List<String> ids = ids(body.getJSONArray("ids"));
        JSONArray goods = new JSONArray();
        for (String id : ids) {
            JSONObject doll = data.doll(id);
            if (doll != null && data.dollState.get(id) == 0) {
                goods.add(o("nm", doll.getString("name"), "dt", doll.getString("date"), "cv", doll.getString("cover")));
            }
        }
        if (goods.isEmpty()) {
            throw new Refusal(1, "Choose dolls to send");
        }
        int fee = goods.size() == 1 ? 60 : 0;
        if (data.user.getIntValue("coin") < fee) {
            throw new Refusal(2, "Not enough coins for delivery");
        }
        if (fee > 0) {
            data.addCoins(-fee, "Delivery fee");
        }
        for (String id : ids) {
            if (data.dollState.containsKey(id)) {
                data.dollState.put(id, 1);
            }
        }
        data.deliveries.add(0, o("od", "", "sd", "", "re", address.getString("re"), "tl", address.getString("tel"),
                "pr", address.getString("proN"), "ci", address.getString("ciN"), "co", address.getString("coN"),
                "de", address.getString("de"), "dt", GameData.now(), "crs", goods));
        data.messages.add(0, o("tp", 3, "ct", "Delivery requested for " + goods.size() + " doll(s).", "dt", GameData.now()));
        data.countDolls();
        return "";
    }

    private JSONObject expressTrack(JSONObject body) {
        return o("nm", "Express", "tel", "95000", "st", 0, "list", list(
                o("dt", GameData.now(), "de", "Waiting for pick-up", "lo", "Warehouse")));
    }

    /** An unpaid payment order in both the PayInfoResp and QQWalletOrderResp shapes; re 1 = pay now. */
    private JSONObject order(String kind, JSONObject body) {
        String id = kind + (data.nextId++);
        data.orders.put(id, body);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        return o("oId", id, "re", 1, "body", "order_id=" + id, "partnerid", "0000000000", "prepayid", "prepay" + id,
                "noncestr", "n" + id, "timestamp", stamp, "pk", "Sign=WXPay", "sign", "unsigned",
                "appId", "0", "bargainorId", "0000000000", "tokenId", "tk" + id, "nonce", "n" + id,
                "timeStamp", stamp, "pubAcc", "");
    }

    private List<JSONObject> coupons(int type, boolean usableOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject coupon : data.coupons) {
            if (coupon.getIntValue("tp") == type && (!usableOnly || coupon.getBooleanValue("en"))) {
                out.add(coupon);
            }
        }
        return out;
    }

    // ---- rooms and catching ----

    private JSONObject room(String id) {
        JSONObject room = data.room(id);
        if (room == null) {
            throw new Refusal(1, "No such room");
        }
        return room;
    }

    /** A room as listed (RoomItem), with its machine's current status. */
    private JSONObject roomItem(JSONObject room) {
        GameData.RoomGame game = advance(room);
        JSONObject item = room.clone();
        item.remove("de");
        item.remove("images");
        item.put("status", game.status);
        item.put("itl", game.status == 4 ? 1 : 0);
        return item;
    }

    private JSONObject roomList(JSONObject body) {
        int channel = body.getIntValue("ch");
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : data.rooms) {
            for (int c : data.roomChannels.get(room.getString("id"))) {
                if (c == channel || channel == 0) {
                    rooms.add(roomItem(room));
                    break;
                }
            }
        }
        return page(rooms, body);
    }

    private JSONObject roomStatuses(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids(ids)) {
            JSONObject room = data.room(id);
            if (room != null) {
                JSONObject item = roomItem(room);
                out.add(o("id", id, "status", item.getIntValue("status"), "tl", item.getIntValue("tl"), "itl", item.getIntValue("itl")));
            }
        }
        return o("list", out);
    }

    private List<JSONObject> otherRooms(String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject room : data.rooms) {
            if (!room.getString("id").equals(id)) {
                out.add(o("id", room.getString("id"), "cover", room.getString("cover"), "status", roomItem(room).getIntValue("status")));
            }
        }
        return out;
    }

    private JSONObject banners(String area) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            items.add(o("ig", data.img(area + "_banner" + i), "lt", 1, "ls", data.base + "/html/" + area + "_banner" + i + ".html",
                    "li", 0, "se", 0, "si", 0));
        }
        return o("list", items);
    }

    /** Room detail and status (RoomDetailBean): machine state, operator, other rooms. */
    private JSONObject roomDetail(JSONObject room) {
        GameData.RoomGame game = advance(room);
        game.pressShown |= game.result == 3;
        JSONObject operator = o("id", "0");
        if (game.player != null && game.result != -1) {
            JSONObject who = game.player.equals(data.user.getString("id")) ? data.user : data.players.get(game.player);
            operator = o("id", who.getString("id"), "name", who.getString("name"), "header", who.getString("header"));
        }
        return o("id", room.getString("id"), "status", game.status, "result", game.result, "crId", game.crId,
                "cU", operator, "cids", list(1, 2), "ckey", "", "span", 2, "uSpan", 2, "renew", 0, "gameSecond", 30,
                "gd", "room" + room.getString("id"), "images", room.get("images"), "ps", 0, "de", room.getString("de"), "iz", false,
                "na", room.getString("name"), "co", room.getIntValue("coin"), "screenshots", new JSONObject(),
                "sDStatus", otherRooms(room.getString("id")), "iss", false, "sd", false, "tc", room.getIntValue("tc"),
                "st", room.getIntValue("st"), "em", 0, "mt", 100, "mc", 0, "sm", 0, "ne", 0,
                "gr", "",
                "gri", data.img(game.result == 1 ? "result_win" : "result_lose"));
    }

    /**
     * Settles the player's game once the claw has been down for 2 s and a status has shown it going
     * down, or after 45 s without a press.
     */
    private GameData.RoomGame advance(JSONObject room) {
        GameData.RoomGame game = data.games.get(room.getString("id"));
        boolean mine = data.user.getString("id").equals(game.player);
        long now = System.currentTimeMillis();
        if (mine && game.result == 3 && game.pressShown && now - game.pressTime >= 2000) {
            settle(room, game, true);
        } else if (mine && game.result == 2 && now - game.startTime > 45000) {
            settle(room, game, false);
        }
        return game;
    }

    /** Ends the player's game: every third claw press wins a doll. */
    private void settle(JSONObject room, GameData.RoomGame game, boolean pressed) {
        boolean won = pressed && ++data.catchCount % 3 == 0;
        game.result = won ? 1 : 0;
        game.status = 4;
        String date = GameData.now();
        data.grabs.add(0, o("id", String.valueOf(game.crId), "name", room.getString("name"), "cover", room.getString("cover"),
                "date", date, "coin", room.getIntValue("coin"), "status", won ? 1 : 0, "ut", 1,
                "video", "", "aStat", 0, "os", !won));
        if (won) {
            data.addDoll(room.getString("name"), room.getString("cover"), date);
            data.user.put("catched", data.user.getIntValue("catched") + 1);
            data.roomRecords.get(room.getString("id")).add(0, o("na", data.user.getString("name"), "hd", data.user.getString("header"),
                    "ve", "", "dt", date, "m", 0, "uid", data.user.getIntValue("id")));
            data.countDolls();
        }
    }

    private JSONObject startCatch(JSONObject room) {
        GameData.RoomGame game = advance(room);
        String me = data.user.getString("id");
        if (game.status == 2) {
            throw new Refusal(1, "This machine is under maintenance");
        }
        if (game.status == 1 && !me.equals(game.player)) {
            throw new Refusal(1, "Someone else is playing");
        }
        int price = room.getIntValue("coin");
        if (data.user.getIntValue("coin") < price) {
            throw new Refusal(2, "Not enough coins");
        }
        data.addCoins(-price, "Played " + room.getString("name"));
        game.status = 1;
        game.result = 2;
        game.player = me;
        game.crId = data.nextId++;
        game.startTime = System.currentTimeMillis();
        return o("crId", game.crId);
    }

    private Object pressCatch(JSONObject room) {
        GameData.RoomGame game = advance(room);
        if (data.user.getString("id").equals(game.player) && game.result == 2) {
            game.result = 3;
            game.pressTime = System.currentTimeMillis();
            game.pressShown = false;
        }
        return "";
    }

    private Object endCatch(JSONObject room) {
        GameData.RoomGame game = advance(room);
        if (data.user.getString("id").equals(game.player) && (game.result == 2 || game.result == 3)) {
            settle(room, game, game.result == 3);
        }
        return "";
    }

    private JSONObject members(List<?> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject who = data.user.getString("id").equals(String.valueOf(id)) ? data.user : data.players.get(String.valueOf(id));
            if (who != null) {
                out.add(o("id", who.getString("id"), "name", who.getString("name"), "header", who.getString("header"),
                        "hd", who.getString("header")));
            }
        }
        return o("list", out);
    }

    // ---- mall ----

    private JSONObject withDollCheck(JSONObject item) {
        JSONObject copy = item.clone();
        copy.put("m", data.dollsInState(0).size() >= item.getIntValue("dc"));
        copy.put("eds", item.getIntValue("dc") > 0 ? rewardItems(data.dollsInState(0)) : list());
        return copy;
    }

    /** Dolls in the RewardItem shape of a mall item's or exchange record's eds (one of each). */
    private List<JSONObject> rewardItems(List<JSONObject> dolls) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject doll : dolls) {
            out.add(o("id", doll.getIntValue("id"), "nm", doll.getString("name"), "ig", doll.getString("cover"), "c", 1,
                    "ar", 0, "rl", 0, "r", 0, "rb", 0));
        }
        return out;
    }

    private List<JSONObject> mallItems() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : data.mall) {
            out.add(withDollCheck(item));
        }
        return out;
    }

    private JSONObject mallItem(int id) {
        for (JSONObject item : data.mall) {
            if (item.getIntValue("id") == id) {
                return withDollCheck(item);
            }
        }
        throw new Refusal(1, "No such item");
    }

    /** Exchange for coins and/or caught dolls; the record shows under Mall/ExRec. */
    private Object mallExchange(JSONObject body) {
        JSONObject item = mallItem(body.getIntValue("aId"));
        if (item.getBooleanValue("sl")) {
            throw new Refusal(1, "Sold out");
        }
        List<String> dollIds = ids(body.getJSONArray("crIds"));
        int needed = item.getIntValue("dc");
        List<String> used = new ArrayList<>();
        for (String id : dollIds) {
            if (used.size() < needed && data.dollState.containsKey(id) && data.dollState.get(id) == 0) {
                used.add(id);
            }
        }
        if (used.size() < needed) {
            throw new Refusal(1, "Choose " + needed + " caught dolls");
        }
        int coins = item.getIntValue("ct") == 1 ? (int) Math.ceil(item.getDoubleValue("ca")) : 0;
        if (data.user.getIntValue("coin") < coins) {
            throw new Refusal(2, "Not enough coins");
        }
        if (coins > 0) {
            data.addCoins(-coins, "Mall: " + item.getString("nm"));
        }
        for (String id : used) {
            data.dollState.put(id, 2);
        }
        int recordId = data.nextId++;
        String date = GameData.now();
        data.exchanges.add(0, o("id", recordId, "nm", item.getString("nm"), "ig", item.getString("ig"), "dt", date,
                "did", item.getIntValue("id"), "select", false, "sd", 0, "dds", "Exchanged"));
        JSONObject detail = item.clone();
        detail.put("dt", date);
        List<JSONObject> given = new ArrayList<>();
        for (String id : used) {
            given.add(data.doll(id));
        }
        detail.put("eds", rewardItems(given));
        data.exchangeItems.put(recordId, detail);
        data.messages.add(0, o("tp", 2, "ct", "You exchanged " + item.getString("nm") + ".", "dt", date));
        data.countDolls();
        return "";
    }

    private JSONObject exchangeDetail(int recordId) {
        JSONObject detail = data.exchangeItems.get(recordId);
        if (detail == null) {
            throw new Refusal(1, "No such record");
        }
        return detail;
    }

    // ---- friends ----

    private JSONObject friendList(List<String> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids) {
            JSONObject player = data.players.get(id);
            if (player != null) {
                String remark = data.remarks.get(id);
                out.add(o("fid", player.getIntValue("id"), "fnm", player.getString("name"), "fhd", player.getString("header"),
                        "fnick", remark == null ? "" : remark, "top", false, "an", 0, "type", 0));
            }
        }
        JSONObject holder = o("list", out, "lastPage", true);
        holder.put("an", data.pending.size());
        return holder;
    }

    private Object addFriend(String fid) {
        if (!data.players.containsKey(fid)) {
            throw new Refusal(1, "No such player");
        }
        if (data.friends.contains(fid)) {
            throw new Refusal(1, "Already friends");
        }
        if (!data.pending.contains(fid)) {
            data.pending.add(fid);
        }
        return "";
    }

    /** Answers a friend request: ps 1 accepts (the player joins the friends), anything else declines. */
    private Object dealFriend(String fid, int ps) {
        if (!data.pending.remove(fid)) {
            throw new Refusal(1, "No such request");
        }
        if (ps == 1 && !data.friends.contains(fid)) {
            data.friends.add(fid);
        }
        return "";
    }

    private JSONObject playerProfile(String id) {
        if (data.user.getString("id").equals(id)) {
            return profile();
        }
        JSONObject player = data.players.get(id);
        if (player == null) {
            throw new Refusal(1, "No such player");
        }
        JSONObject profile = player.clone();
        boolean friend = data.friends.contains(id);
        profile.put("fr", friend);
        profile.put("ps", friend ? 1 : data.pending.contains(id) ? 0 : -1);
        profile.put("ap", 0);
        profile.put("bk", data.blacks.contains(id) ? 1 : 0);
        JSONObject room = data.rooms.get(Integer.parseInt(id) % data.rooms.size());
        profile.put("game", list(o("id", room.getIntValue("id"), "gid", 0, "kd", 0, "pic", room.getString("cover"),
                "cover", room.getString("cover"), "status", data.games.get(room.getString("id")).status, "co", room.getIntValue("coin"))));
        profile.put("doll", list(o("id", 0, "gid", 0, "kd", 2, "pic", room.getString("cover"), "cover", room.getString("cover"),
                "status", 0, "co", 0)));
        return profile;
    }

    private JSONObject search(String text) {
        List<JSONObject> out = new ArrayList<>();
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (JSONObject player : data.players.values()) {
            if (!query.isEmpty() && (player.getString("id").equals(query)
                    || player.getString("name").toLowerCase(Locale.ROOT).contains(query))) {
                out.add(playerProfile(player.getString("id")));
            }
        }
        return o("list", out, "lastPage", true);
    }

    private JSONObject nearUsers() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject player : data.players.values()) {
            if (!data.friends.contains(player.getString("id"))) {
                out.add(o("id", player.getIntValue("id"), "hd", player.getString("header"), "nm", player.getString("name")));
            }
        }
        return o("list", out);
    }

    // ---- H5 games and points ----

    private JSONObject gameDetail(int gid) {
        JSONObject game = data.games2.get(gid == 2 ? 1 : 0);
        return o("gid", game.getIntValue("id"), "tid", 1, "tt", "Beginner table", "nm", game.getString("nm"),
                "ig", game.getString("ig"), "co", 20, "gv", "1", "ps", data.base + "/game/" + game.getIntValue("id") + ".zip",
                "ru", "", "pu", "", "hu", "", "ts", 60, "tl", 1, "pp", "", "hp", "", "rp", data.base + "/html/recharge.html",
                "ug", game.getString("ig"), "bu", "", "su", "", "hbc", "", "gt", gid == 2 ? 2 : 1, "ss", 1,
                // game 2 is a two-player (PK) game: matched with Game/Mate, drawn with these
                "fight", gid == 2 ? o("mbg", data.img("pk_bg"), "mc", "FFFFFF", "ml", data.img("pk_ring"), "mpk", data.img("pk_vs"),
                        "pt", 60, "enscc", "333333", "enpk", data.img("pk_end"), "fa", data.img("pk_lose"), "ss", data.img("pk_win"),
                        "rg", data.img("pk_you_win"), "rbbg", data.img("pk_reward"), "req", data.img("pk_draw"), "hcc", "FF8A00",
                        "hcc2", "FFC107") : null,
                "load", o("ltxt", data.img("load_text"), "pbbg", data.img("load_bg"), "pbmk", data.img("load_mask"),
                        "pb", data.img("load_bar"), "pbtl", data.img("load_tail")),
                "end", o("enbg", data.img("end_bg"), "abtn", data.img("end_again"), "rbtn", data.img("end_recharge"),
                        "cbtn", data.img("end_close"), "stc", "333333", "lp", "You gave up", "lo", "", "fp", "Game over", "fo", "", "tf", ""));
    }

    private JSONObject startH5Game(JSONObject body) {
        int cost = 20;
        if (data.user.getIntValue("bean") < cost) {
            throw new Refusal(2, "Not enough beans");
        }
        data.addBeans(-cost, "Played a game");
        return o("rid", "g" + (data.nextId++));
    }

    private JSONObject endH5Game(JSONObject body) {
        int score = body.getIntValue("sc");
        boolean won = score >= 100;
        if (won) {
            data.addBeans(40, "Game won");
        }
        return o("pc", 1, "ms", score, "rs", won ? 1 : 0, "fsc", 100, "fhd", data.img("avatar4"),
                "tks", won ? list(o("nm", "Beans", "ig", data.img("bean"), "ptp", 1, "tp", 2, "c", 40, "et", "")) : list());
    }

    private Object exchangePoints(int points) {
        if (points <= 0 || points > data.points) {
            throw new Refusal(1, "Not enough points");
        }
        data.points -= points;
        data.pointOrders.add(0, o("nm", "Exchanged for coins", "dt", GameData.now(), "po", -points));
        data.addCoins(points, "Points exchanged");
        return "";
    }

    // ---- reward tasks ----

    private JSONObject taskList() {
        for (JSONObject group : data.taskGroups) {
            for (Object task : group.getJSONArray("task")) {
                JSONObject t = (JSONObject) task;
                Integer status = data.taskStatus.get(t.getIntValue("tid"));
                t.put("st", status != null && status == 3 ? 1 : 0);
            }
        }
        return o("list", data.taskGroups);
    }

    private JSONObject task(int tid) {
        for (JSONObject group : data.taskGroups) {
            for (Object task : group.getJSONArray("task")) {
                if (((JSONObject) task).getIntValue("tid") == tid) {
                    return (JSONObject) task;
                }
            }
        }
        throw new Refusal(1, "No such task");
    }

    /**
     * Task detail (MissionBean); sts 0 open, 2 taken (to submit), 3 submitted. Task 11 and the
     * browse task 12 are reported as they are; the others ask for an answer (pro) and a
     * screenshot (req).
     */
    private JSONObject mission(int tid) {
        JSONObject task = task(tid);
        Integer status = data.taskStatus.get(tid);
        String rid = data.taskRecord.get(tid);
        boolean browse = tid == 12;
        return o("tit", task.getString("tnm"), "etm", "2099-12-31", "co", task.getIntValue("tco"), "re", 0, "num", 50,
                "st", 0L, "mat", "Finish the steps, then submit.", "pro", browse || tid == 11 ? "" : "Describe what you did",
                "req", browse || tid == 11 ? "" : "A screenshot", "rid", rid == null ? "" : rid,
                "sts", status == null ? 0 : status, "rf", 10,
                "tss", list(o("rm", "Open the page below.", "imgs", list(data.img("step1"))),
                        o("rm", "Come back and submit.", "imgs", list())),
                "tls", list(o("nm", browse ? "Events page" : "Task page", "url", data.base + "/html/task" + tid + ".html")));
    }

    /** Taking a task needs a phone bound to the task account (error 2: the app opens phone binding). */
    private Object takeTask(int tid) {
        task(tid);
        if (data.taskAccount.getLongValue("ph") == 0) {
            throw new Refusal(2, "Bind a phone number first");
        }
        Integer status = data.taskStatus.get(tid);
        if (status != null && status != 0) {
            throw new Refusal(1, "Task already taken");
        }
        data.taskStatus.put(tid, 2);
        data.taskRecord.put(tid, "r" + tid + "-" + (data.nextId++));
        return "";
    }

    private Object setTaskStatus(String rid, int status) {
        for (Map.Entry<Integer, String> entry : data.taskRecord.entrySet()) {
            if (entry.getValue().equals(rid)) {
                data.taskStatus.put(entry.getKey(), status);
                if (status == 0) {
                    data.taskRecord.remove(entry.getKey());
                }
                return "";
            }
        }
        throw new Refusal(1, "No such task record");
    }

    /** Seconds left on a timed browse task (TimeBean); at 0 the task counts as submitted. */
    private JSONObject browseTime(String rid) {
        Long start = data.browseStart.get(rid);
        if (start == null) {
            start = System.currentTimeMillis();
            data.browseStart.put(rid, start);
        }
        int left = (int) Math.max(0, 30 - (System.currentTimeMillis() - start) / 1000);
        if (left == 0 && rid != null && data.taskRecord.containsValue(rid)) {
            setTaskStatus(rid, 3);
        }
        return o("tm", left);
    }

    private Object withdraw(JSONObject body) {
        for (JSONObject item : data.withdrawItems) {
            if (item.getIntValue("id") == body.getIntValue("id")) {
                int coins = item.getIntValue("coin");
                if (data.coinSummary.getIntValue("usco") < coins) {
                    throw new Refusal(1, "Not enough coins");
                }
                data.coinSummary.put("usco", data.coinSummary.getIntValue("usco") - coins);
                data.cashRecords.add(0, o("oid", data.nextId++, "st", 0, "cost", String.format(Locale.ROOT, "%.2f", item.getDoubleValue("cost")),
                        "dt", GameData.now(), "at", "", "tp", body.getIntValue("ty")));
                return "";
            }
        }
        throw new Refusal(1, "Choose an amount");
    }

    private Object revokeCash(int orderId) {
        for (JSONObject record : data.cashRecords) {
            if (record.getIntValue("oid") == orderId && record.getIntValue("st") == 0) {
                record.put("st", 3); // 3 cancelled, as the records list shows it (2 is failed)
                int coins = (int) Math.round(Double.parseDouble(record.getString("cost")) * 100);
                data.coinSummary.put("usco", data.coinSummary.getIntValue("usco") + coins);
                message = "Withdrawal cancelled";
                return "";
            }
        }
        throw new Refusal(1, "This withdrawal cannot be cancelled");
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // ---- pictures, pages, game zip ----

    /** A 64x64 PNG in a colour taken from the name, with a lighter centre. */
    static byte[] png(String name) throws IOException {
        int size = 64;
        int hash = name.hashCode();
        int r = 80 + (hash & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean centre = x >= 16 && x < 48 && y >= 16 && y < 48;
                raw.write(centre ? (r + 255) / 2 : r);
                raw.write(centre ? (g + 255) / 2 : g);
                raw.write(centre ? (b + 255) / 2 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, content.length);
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** A small page whose buttons call the app's JavaScript bridge "WebView". */
    private static String htmlPage(String path) {
        String title = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body style=\"font-family:sans-serif\"><h3>" + title + "</h3>"
                + "<p>Stand-in page.</p>"
                + "<button onclick=\"call('goRecharge')\">Recharge</button> "
                + "<button onclick=\"call('goUserData',10001,'Ann')\">Player</button> "
                + "<button onclick=\"call('postMessage',JSON.stringify({functionName:'goTopUp'}))\">Top up</button> "
                + "<button onclick=\"call('showDialog',JSON.stringify({data:{tp:1,ti:'Reward',tks:[{nm:'Coins',tp:1,c:10}]}}))\">Reward</button>"
                + "<script>function call(n){var w=window.WebView;if(w&&w[n]){w[n].apply(w,[].slice.call(arguments,1));}}</script>"
                + "</body></html>";
    }

    /** The H5 game: a zip holding one index.html that reports start, score and quit to the app. */
    private static byte[] gameZip() throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>game</title></head><body>"
                + "<h3>Mini game</h3><p id=\"s\">Score: 0</p>"
                + "<button onclick=\"score+=50;document.getElementById('s').innerText='Score: '+score;"
                + "send('sendCurrentScore',{score:score})\">Play</button> "
                + "<button onclick=\"send('completeGameWithScore',{score:score})\">Finish</button> "
                + "<button onclick=\"send('quitGame',{startGame:false})\">Quit</button>"
                + "<script>var score=0;function send(n,p){if(window.WebView){window.WebView.postMessage("
                + "JSON.stringify({functionName:n,paramDict:p||{}}));}}window.onload=function(){send('gameDidReady');};</script>"
                + "</body></html>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write(html.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }
}
