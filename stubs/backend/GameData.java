// Stand-in for the game's server (not rebuilt): the in-memory state that GameServer reads and changes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows: one signed-in player, the other players, rooms, dolls, the mall,
 * records, friends and the reward-task account. Records are kept as JSON objects in the shape the
 * app reads; per-room game state and other bookkeeping sit beside them. Seeded once per server.
 */
class GameData {
    /** Base URL of the server, for image and page links. */
    final String base;

    /** The player (UserProfile shape). */
    final JSONObject user;
    int userType = -1;
    int tokenCount;
    int sessionCount;

    /** Other players by id (UserProfile shape). */
    final Map<String, JSONObject> players = new LinkedHashMap<>();
    /** Rooms (RoomItem shape plus detail keys). */
    final List<JSONObject> rooms = new ArrayList<>();
    /** Game state per room id. */
    final Map<String, RoomGame> games = new HashMap<>();
    /** Channel ids per room id. */
    final Map<String, int[]> roomChannels = new HashMap<>();

    /** Dolls won (DollBean shape); state: 0 in storage, 1 delivery requested, 2 exchanged. */
    final List<JSONObject> dolls = new ArrayList<>();
    final Map<String, Integer> dollState = new HashMap<>();
    /** Grab records (GrabRecord shape), newest first. */
    final List<JSONObject> grabs = new ArrayList<>();
    /** Winners per room (UserInfoBean shape), newest first. */
    final Map<String, List<JSONObject>> roomRecords = new HashMap<>();
    /** Coin and bean records (CoinRecordItem shape), newest first. */
    final List<JSONObject> coinRecords = new ArrayList<>();
    final List<JSONObject> beanRecords = new ArrayList<>();
    /** Notifications (NotificationMessage shape), newest first. */
    final List<JSONObject> messages = new ArrayList<>();
    /** The task centre's messages (UserMessageBean shape: title tp, content ct, date dt), newest first. */
    final List<JSONObject> taskMessages = new ArrayList<>();
    /** Deliveries (Delivery shape), newest first. */
    final List<JSONObject> deliveries = new ArrayList<>();
    /** Addresses (AddressBean shape). */
    final List<JSONObject> addresses = new ArrayList<>();
    /** Regions (Area shape): one root, provinces, cities, districts. */
    final List<JSONObject> regions = new ArrayList<>();

    final List<JSONObject> mall = new ArrayList<>();
    /** Exchange records (ExchangeItem shape) and the mall item each one took. */
    final List<JSONObject> exchanges = new ArrayList<>();
    final Map<Integer, JSONObject> exchangeItems = new HashMap<>();
    /** Unpaid payment orders by order id. */
    final Map<String, JSONObject> orders = new HashMap<>();
    /** Coupons (GoodsInfo shape); tp 3 recharge, tp 2 delivery (the app cannot pick tp 1, its game coupons); dd = amount off. */
    final List<JSONObject> coupons = new ArrayList<>();

    final List<JSONObject> rechargeItems = new ArrayList<>();
    final List<JSONObject> beanItems = new ArrayList<>();
    final List<JSONObject> modules = new ArrayList<>();
    final List<JSONObject> channels = new ArrayList<>();
    final List<JSONObject> sysUsers = new ArrayList<>();
    final List<JSONObject> games2 = new ArrayList<>();

    /** Friend ids, pending friend requests and remarks; blacklisted ids. */
    final List<String> friends = new ArrayList<>();
    final List<String> pending = new ArrayList<>();
    final List<String> blacks = new ArrayList<>();
    final Map<String, String> remarks = new HashMap<>();

    /** Daily sign-in: days signed in this week and whether today is done. */
    int signCount = 2;
    boolean signedToday;
    final String inviteCode = "K7Q2MX";
    boolean inviteUsed;
    final List<String> welfareUsed = new ArrayList<>();
    int points = 320;
    final List<JSONObject> pointOrders = new ArrayList<>();
    /** Uploaded files by name (avatar, reports). */
    final Map<String, byte[]> uploads = new HashMap<>();

    /** Reward-task account (AccountBean shape) and balance (CoinSummary shape). */
    final JSONObject taskAccount;
    final JSONObject coinSummary;
    final List<JSONObject> taskGroups = new ArrayList<>();
    /** Task status (MissionBean.sts) and record id per task id; browse-page start times by record. */
    final Map<Integer, Integer> taskStatus = new HashMap<>();
    final Map<Integer, String> taskRecord = new HashMap<>();
    final Map<String, Long> browseStart = new HashMap<>();
    final List<JSONObject> withdrawItems = new ArrayList<>();
    final List<JSONObject> cashRecords = new ArrayList<>();
    final List<JSONObject> profits = new ArrayList<>();

    int nextId = 600;
    int catchCount;

    /** A room's machine: status 4 free, 1 in play, 2 maintenance; result -1 none, 2 playing, 3 claw down, 0 lost, 1 won. */
    static class RoomGame {
        int status;
        int result = -1;
        int crId;
        String player;
        long startTime;
        long pressTime;
        /** A status has reported the claw going down (result 3), as a machine's does while it drops. */
        boolean pressShown;
    }

    GameData(String base) {
        this.base = base;
        user = o("id", "10000", "name", "Player 10000", "header", img("avatar0"), "coin", 1500, "bean", 800,
                "catched", 0, "ph", "", "dolls", 0, "ne", 0, "ftc", 0, "sex", 1, "age", 24, "bd", "2000-05-01",
                "cost", 0, "sign", "Hello there", "pr", "East Province", "ci", "Harbour City", "co", "Old Town",
                "fr", false, "ps", -1, "ap", 0, "bk", 0);
        String[] names = {"Ann", "Ben", "Cleo", "Dan", "Eva", "Finn"};
        for (int i = 0; i < names.length; i++) {
            String id = String.valueOf(10001 + i);
            players.put(id, o("id", id, "name", names[i], "header", img("avatar" + (i + 1)), "coin", 0, "bean", 0,
                    "catched", 3 + i, "dolls", 1 + i, "sex", i % 2 + 1, "age", 20 + i, "bd", "199" + i + "-03-0" + (i + 1),
                    "sign", "Claw fan #" + (i + 1), "pr", "East Province", "ci", "Harbour City", "co", "New Town"));
        }
        friends.add("10001");
        friends.add("10002");
        pending.add("10003");
        blacks.add("10006");

        addRoom("101", "Teddy bear", 20, 4, new int[]{1, 2}, "24 cm plush bear");
        addRoom("102", "Bunny", 30, 1, new int[]{1}, "20 cm plush bunny");
        addRoom("103", "Penguin", 10, 4, new int[]{1, 2}, "18 cm plush penguin");
        addRoom("104", "Dragon", 50, 2, new int[]{1}, "30 cm plush dragon");
        games.get("102").player = "10002";
        games.get("102").result = 2;

        String[] tabNames = {"Rooms", "Mall", "Games", "Events", "Messages", "Me", "Tasks"};
        int[] tabTypes = {1, 2, 6, 5, 7, 3, 9};
        for (int i = 0; i < tabTypes.length; i++) {
            modules.add(o("nm", tabNames[i], "tp", tabTypes[i], "ia", img("tab" + tabTypes[i] + "_on"), "ib", img("tab" + tabTypes[i] + "_off")));
        }
        channels.add(o("id", 1, "nm", "Hot", "tp", 1, "lk", base + "/api/Room/List?ch=1", "db", 0));
        channels.add(o("id", 2, "nm", "New", "tp", 1, "lk", base + "/api/Room/List?ch=2", "db", 0));
        channels.add(o("id", 3, "nm", "Ranking", "tp", 2, "lk", "", "db", 0));
        channels.add(o("id", 4, "nm", "Guide", "tp", 3, "lk", base + "/html/guide.html", "db", 0));

        addDoll("Teddy bear", img("room101"), "2024-05-01 10:20");
        addDoll("Penguin", img("room103"), "2024-05-02 18:05");
        addDoll("Penguin", img("room103"), "2024-05-03 09:41");
        // Two earlier grabs: one won with a replay (appealable), one lost whose appeal window is over.
        grabs.add(o("id", "9101", "name", "Teddy bear", "cover", img("room101"), "date", "2024-05-01 10:20", "coin", 20,
                "status", 1, "ut", 1, "video", base + "/video/grab9101.mp4", "aStat", 0, "os", false));
        grabs.add(o("id", "9102", "name", "Penguin", "cover", img("room103"), "date", "2024-05-01 10:15", "coin", 20,
                "status", 0, "ut", 1, "video", "", "aStat", 0, "os", true));
        coinRecords.add(o("name", "Welcome bonus", "date", "2024-05-01 10:00", "coin", 1500, "bean", 0));
        beanRecords.add(o("name", "Welcome bonus", "date", "2024-05-01 10:00", "coin", 0, "bean", 800));
        messages.add(o("tp", 1, "ct", "Welcome! Your first catches are on us.", "dt", "2024-05-01 10:00"));
        messages.add(o("tp", 2, "ct", "New rooms open every Friday.", "dt", "2024-05-02 12:00"));
        taskMessages.add(o("tp", "Welcome to the task centre", "ct", "Finish tasks to earn coins.", "dt", "2024-05-01 10:00"));

        regions.add(o("id", "1", "nm", "Country", "pd", "0"));
        String[][] tree = {{"East Province", "Harbour City", "Old Town", "New Town", "Hill City", "North End", "South End"},
                {"West Province", "River City", "Centre", "Docks", "Lake City", "Shore", "Park"},
                {"Capital", "Capital", "Palace Quarter", "Old Port", "Outer City", "Ring", "Fields"}};
        int id = 2;
        for (String[] p : tree) {
            String pid = String.valueOf(id++);
            regions.add(o("id", pid, "nm", p[0], "pd", "1"));
            for (int c = 0; c < 2; c++) {
                String cid = String.valueOf(id++);
                regions.add(o("id", cid, "nm", p[1 + c * 3], "pd", pid));
                for (int d = 0; d < 2; d++) {
                    regions.add(o("id", String.valueOf(id++), "nm", p[2 + c * 3 + d], "pd", cid));
                }
            }
        }
        addresses.add(o("id", "1", "re", "Player 10000", "tel", "13800000000", "pro", 2, "ci", 3, "co", 4,
                "de", "12 Market Street", "df", 1));
        fillAddress(addresses.get(0));
        // One parcel already shipped, with a waybill, so delivery tracking has something to show.
        JSONObject home = addresses.get(0);
        deliveries.add(o("od", "SF1000001", "sd", "1", "re", home.getString("re"), "tl", home.getString("tel"),
                "pr", home.getString("proN"), "ci", home.getString("ciN"), "co", home.getString("coN"),
                "de", home.getString("de"), "dt", "2024-04-28 10:00",
                "crs", list(o("nm", "Shipped bear", "dt", "2024-04-27 20:00", "cv", img("shipped1")))));

        mall.add(o("id", 1, "nm", "Plush bear (large)", "ig", img("mall1"), "tg", 1, "dc", 0, "ct", 1, "ca", 300.0,
                "dca", 400.0, "sl", false, "re", "Shipped within 3 days", "ti", "", "dt", "", "dig", list(img("mall1a"), img("mall1b"))));
        mall.add(o("id", 2, "nm", "Bunny keyring", "ig", img("mall2"), "tg", 0, "dc", 2, "ct", 0, "ca", 0.0,
                "dca", 0.0, "sl", false, "re", "Trade two caught dolls", "ti", "2 caught dolls", "dt", "", "dig", list(img("mall2a"))));
        mall.add(o("id", 3, "nm", "Gift box", "ig", img("mall3"), "tg", 2, "dc", 0, "ct", 2, "ca", 19.9,
                "dca", 29.9, "sl", false, "re", "Paid item", "ti", "", "dt", "", "dig", list(img("mall3a"))));
        mall.add(o("id", 4, "nm", "Night lamp", "ig", img("mall4"), "tg", 0, "dc", 0, "ct", 1, "ca", 800.0,
                "dca", 0.0, "sl", true, "re", "Sold out", "ti", "", "dt", "", "dig", list(img("mall4a"))));

        coupons.add(o("id", 1, "nm", "3 off recharge", "tp", 3, "uo", 1, "et", "Recharge of 30 or more", "lt", 30.0, "dd", 3.0, "en", true, "us", 0));
        coupons.add(o("id", 2, "nm", "Free delivery", "tp", 2, "uo", 2, "et", "One delivery", "lt", 0.0, "dd", 1.0, "en", true, "us", 0));
        coupons.add(o("id", 3, "nm", "5 off recharge", "tp", 3, "uo", 3, "et", "Expired", "lt", 50.0, "dd", 5.0, "en", false, "us", 2));

        rechargeItems.add(o("id", "1", "coin", 600, "bean", 0, "send", 0, "cost", 6.0, "rk", "", "ig", img("coin1")));
        rechargeItems.add(o("id", "2", "coin", 3000, "bean", 0, "send", 300, "cost", 30.0, "rk", "+10%", "ig", img("coin2")));
        rechargeItems.add(o("id", "3", "coin", 9800, "bean", 0, "send", 1500, "cost", 98.0, "rk", "Best value", "ig", img("coin3")));
        beanItems.add(o("id", "11", "coin", 100, "bean", 200, "send", 0, "cost", 0.0, "rk", "", "ig", img("bean1")));
        beanItems.add(o("id", "12", "coin", 600, "bean", 1000, "send", 0, "cost", 0.0, "rk", "", "ig", img("bean2")));

        sysUsers.add(o("id", "9001", "name", "Customer service", "header", img("sys1"), "content", "How can we help?", "time", 1714550400L, "type", 1));
        sysUsers.add(o("id", "9002", "name", "Notices", "header", img("sys2"), "content", "Welcome to the claw game", "time", 1714550400L, "type", 1));

        games2.add(o("id", 1, "ig", img("game1"), "nm", "Stack the blocks"));
        games2.add(o("id", 2, "ig", img("game2"), "nm", "Catch the stars"));

        taskAccount = o("id", "20000", "name", "Player 10000", "header", img("avatar0"), "ph", 0L, "aliid", "", "alinm", "",
                "openid", "", "wxnm", "", "ne", 0, "inv", 0, "mnm", "", "code", "T4K9");
        coinSummary = o("usco", 1200, "totco", 2600, "umco", 900, "mco", 700, "tco", 100, "ueco", 0, "totcost", 26.0,
                "rm", "Day 12 with us");
        taskGroups.add(o("tid", 1, "mnm", "Daily tasks", "mig", img("task1"), "task", list(
                o("tid", 11, "tnm", "Play one game", "rm", "", "st", 0, "tco", 100, "bt", "Go", "tp", 0),
                o("tid", 12, "tnm", "Browse the events page", "rm", "", "st", 0, "tco", 50, "bt", "Go", "tp", 3))));
        taskGroups.add(o("tid", 2, "mnm", "Trial tasks", "mig", img("task2"), "task", list(
                o("tid", 21, "tnm", "Try a partner app", "rm", "Install, open and send a screenshot", "st", 0, "tco", 300, "bt", "Go", "tp", 1))));
        withdrawItems.add(o("id", 1, "cost", 1.0, "discoin", 0, "coin", 100, "rk", "New users"));
        withdrawItems.add(o("id", 2, "cost", 10.0, "discoin", 0, "coin", 1000, "rk", ""));
        withdrawItems.add(o("id", 3, "cost", 50.0, "discoin", 0, "coin", 5000, "rk", ""));
        cashRecords.add(o("oid", 1, "st", 1, "cost", "5.00", "dt", "2024-04-20 09:00", "at", "2024-04-21 09:00", "tp", 1));
        profits.add(o("nm", "Play one game", "dt", "2024-04-19 20:00", "rm", "Daily task", "coin", 100, "st", true));
        profits.add(o("nm", "Try a partner app", "dt", "2024-04-18 20:00", "rm", "Trial task", "coin", 300, "st", true));
        pointOrders.add(o("nm", "Sign-in", "dt", "2024-05-01 10:00", "po", 20));
        countDolls();
    }

    private void addRoom(String id, String name, int coin, int status, int[] channels, String size) {
        rooms.add(o("id", id, "name", name, "cover", img("room" + id), "coin", coin, "status", status, "dCoin", coin + 10,
                "show", 0, "tl", 2, "itl", status == 4 ? 1 : 0, "tc", 0, "st", 0, "de", size,
                "images", list(img("room" + id + "a"), img("room" + id + "b"))));
        RoomGame game = new RoomGame();
        game.status = status;
        games.put(id, game);
        roomChannels.put(id, channels);
        List<JSONObject> winners = new ArrayList<>();
        JSONObject player = players.get("10005");
        winners.add(o("na", player.getString("name"), "hd", player.getString("header"), "ve", "",
                "dt", "2024-05-01 21:30", "m", 0, "uid", player.getIntValue("id")));
        roomRecords.put(id, winners);
    }

    /** Adds a doll to storage and returns it. */
    JSONObject addDoll(String name, String cover, String date) {
        String id = String.valueOf(nextId++);
        JSONObject doll = o("id", id, "name", name, "cover", cover, "date", date, "dds", "", "gt", 0, "tp", 1, "sd", 1);
        dolls.add(0, doll);
        dollState.put(id, 0);
        return doll;
    }

    JSONObject room(String id) {
        for (JSONObject room : rooms) {
            if (room.getString("id").equals(id)) {
                return room;
            }
        }
        return null;
    }

    JSONObject doll(String id) {
        for (JSONObject doll : dolls) {
            if (doll.getString("id").equals(id)) {
                return doll;
            }
        }
        return null;
    }

    List<JSONObject> dollsInState(int state) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject doll : dolls) {
            if (dollState.get(doll.getString("id")) == state) {
                out.add(doll);
            }
        }
        return out;
    }

    /** Keeps the profile's doll count in step with storage. */
    void countDolls() {
        user.put("dolls", dollsInState(0).size());
    }

    JSONObject region(Object id) {
        for (JSONObject area : regions) {
            if (area.getString("id").equals(String.valueOf(id))) {
                return area;
            }
        }
        return null;
    }

    /** Adds the region names (proN, ciN, coN) for an address's region ids. */
    void fillAddress(JSONObject address) {
        address.put("proN", regionName(address.get("pro")));
        address.put("ciN", regionName(address.get("ci")));
        address.put("coN", regionName(address.get("co")));
    }

    private String regionName(Object id) {
        JSONObject area = region(id);
        return area == null ? "" : area.getString("nm");
    }

    void addCoins(int coins, String reason) {
        user.put("coin", user.getIntValue("coin") + coins);
        coinRecords.add(0, o("name", reason, "date", now(), "coin", coins, "bean", 0));
    }

    void addBeans(int beans, String reason) {
        user.put("bean", user.getIntValue("bean") + beans);
        beanRecords.add(0, o("name", reason, "date", now(), "coin", 0, "bean", beans));
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A JSON object from key, value pairs. */
    static JSONObject o(Object... keyValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    static JSONArray list(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.add(item);
        }
        return array;
    }
}
