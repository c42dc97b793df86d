// Stand-in for the club's backend, which is not part of this repository (test build only).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * An HTTP server on a free port of 127.0.0.1 that answers every call of the app's HttpApi from
 * the seed data (seed.json on the class path, kept in memory and changed by the calls) and the
 * request's form fields (query or form-encoded body).
 * <p>
 * Replies: calls added with list(...) answer a JSON array holding one object (none: an empty
 * array), the others one JSON object. The object carries "stat" and "msg": 1 for success, -6
 * when the form's userId is no known user (the sign-in expired), 2 when the request is refused.
 * <p>
 * Paging, with pageNow counted from 1 and pageSize: "data" holds that page of the rows, newest
 * (last added) first; pageSize and pageNow echo the request; rowSumCount counts all the rows.
 * The screens stop paging once rowSumCount &lt;= pageNow * pageSize: 25 rows in pages of 10
 * end with page 3.
 * <p>
 * Rows holding a userId are sent with the user's nickname, avatar and sex, rows holding a
 * circleId with the circle's name and icon. "{base}" in the seed is this server's address, and
 * img/NAME answers a small PNG of a colour that follows NAME. Adding an endpoint is one line in
 * routes().
 */
public final class BackendServer {

    /** A refused request: its stat and msg become the reply. */
    static final class Fail extends RuntimeException {
        final int stat;

        Fail(int stat, String msg) {
            super(msg);
            this.stat = stat;
        }
    }

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Set<String> arrays = new HashSet<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JsonParser.parseString(seed.replace("{base}", url())).getAsJsonObject();
        }
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh copy of the seed data. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address to point the app at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live rows of a collection of the data, e.g. "devices" or "orders". */
    public synchronized List<JsonObject> rows(String table) {
        return db.getAsJsonArray(table).asList().stream().map(JsonElement::getAsJsonObject)
                .collect(Collectors.toList());
    }

    /** Empties a collection of the data. */
    public synchronized void clear(String table) {
        db.add(table, new JsonArray());
    }

    private void routes() {
        list("yueba/list", f -> page(rows("yueba"), f));
        object("yueba/add", this::addInvite);
        object("yueba/sign", this::checkIn);
        list("match/list", f -> page(rows("matches"), f));
        list("match/my", f -> none(page(where("matches", r -> r.getAsJsonArray("players").contains(id(f))), f)));
        list("news/my", f -> none(page(mine("news", f), f)));
        list("points/my", f -> page(mine("points", f), f));
        list("user/wallet", f -> with(ok(""), mine("balances", f).get(0), "data", user(f)));
        list("commodity/list", f -> with(ok(""), "data", array(rows("commodities"))));
        object("address/get", f -> mine("addresses", f).stream().findFirst().map(a -> with(ok(""), a)).orElse(ok("")));
        object("address/save", this::saveAddress);
        list("pay/wechat", f -> with(ok(""), "data", wechatOrder(newOrder(f, "wechat"))));
        object("pay/alipay", f -> with(ok(""), "data", alipayOrder(newOrder(f, "alipay"))));
        list("order/buy", this::placeOrder);
        list("device/my", f -> mine("devices", f).isEmpty() ? ok("") : with(ok(""), "data", array(mine("devices", f))));
        object("device/bind", this::bindDevice);
        list("device/change", f -> use(id(f), find(mine("devices", f), "facility_code", f.get("code"), "设备不存在"), "修改成功"));
        object("device/select", f -> with(ok(""), "data", find(rows("devices"), "serial",
                f.getOrDefault("number", "").replaceFirst("^0*", ""), "设备号不存在").get("facility_code")));
        object("device/free", this::freeStatus);
        list("stick/list", f -> page(rows("sticks"), f));
        list("recruit/list", this::recruits);
        list("banner/list", f -> with(ok(""), "data", array(where("banners", r -> str(r, "type").equals(f.get("type"))))));
        list("circle/follow", f -> follow(f, true));
        list("circle/unfollow", f -> follow(f, false));
        list("report/list", this::reports);
        list("circle/rank", this::ranks);
        list("yueba/my", f -> with(ok(""), "data", array(where("yueba", r -> "1".equals(f.get("type"))
                ? r.get("userId").equals(id(f)) : joined(f, r)))));
        list("circle/members", f -> with(ok(""), "data", array(team(f.get("circleId"), false))));
        object("circle/audit", this::audit);
        list("team/mates", f -> page(team(f.get("circleId"), true), f));
        list("circle/my", f -> page(myCircles(f), f));
        list("circle/list", f -> page(rows("circles"), f));
        list("match/signup", this::signUp);
        object("user/login", this::login);
        object("team/my", this::myTeam);
        object("user/info", f -> with(ok(""), user(f)));
    }

    // ---- sign-in and the user's team ----

    /** Signs in by phone and password: the user without the password, or stat 2 with the reason. */
    private JsonObject login(Map<String, String> f) {
        JsonObject user = find(rows("users"), "phone", f.getOrDefault("phone", ""), "该手机号尚未注册");
        if (!str(user, "password").equals(f.get("password"))) {
            throw new Fail(2, "密码错误");
        }
        return with(ok("登录成功"), user(Map.of("userId", str(user, "id"))));
    }

    /** The team (a circle) whose member the user is, with status 1 (0: applied); none: no fields. */
    private JsonObject myTeam(Map<String, String> f) {
        return mine("teamMembers", f).stream().filter(m -> m.get("status").getAsInt() == 1).findFirst()
                .map(m -> with(ok(""), find(rows("circles"), "id", str(m, "circleId"), "战队不存在"))).orElse(ok(""));
    }

    // ---- endpoints with state ----

    private JsonObject addInvite(Map<String, String> f) {
        JsonObject r = fields(f, "userId", "time", "type", "address", "declaration", "rule", "activity",
                "latitude", "longitude");
        id(f);
        r.addProperty("id", rows("yueba").stream().mapToInt(y -> y.get("id").getAsInt()).max().orElse(0) + 1);
        r.addProperty("num", Integer.parseInt(f.get("num")));
        db.getAsJsonArray("yueba").add(r);
        return with(ok("发起成功"), "id", r.get("id"), "few", new JsonPrimitive(myCircles(f).stream().findFirst()
                .map(c -> team(str(c, "id"), true).size()).orElse(0) < r.get("num").getAsInt()));
    }

    private JsonObject checkIn(Map<String, String> f) {
        JsonObject invite = find(rows("yueba"), "id", f.get("id"), "约球不存在");
        if (!invite.has("signed")) {
            invite.add("signed", new JsonArray());
        }
        if (invite.getAsJsonArray("signed").contains(id(f))) {
            throw new Fail(2, "您已签到");
        }
        invite.getAsJsonArray("signed").add(id(f));
        return ok("签到成功");
    }

    private JsonObject bindDevice(Map<String, String> f) {
        JsonObject device = find(rows("devices"), "facility_code", f.get("code"), "设备编码不存在");
        if (device.get("facility_status").getAsInt() == 1 && !str(device, "userId").equals(id(f).getAsString())) {
            throw new Fail(2, "该设备已被他人绑定");
        }
        device.addProperty("facility_mac", f.get("mac"));
        device.addProperty("facility_binding_date", LocalDate.now().toString());
        return use(id(f), device, "绑定成功");
    }

    /** Makes the device the user's one in use; the user's other devices become unbound. */
    private JsonObject use(JsonElement user, JsonObject device, String msg) {
        where("devices", d -> d.get("userId").equals(user)).forEach(d -> d.addProperty("facility_status", 0));
        device.add("userId", user);
        device.addProperty("facility_status", 1);
        return ok(msg);
    }

    /** mflq: 1 a device in use, 2 a free cue taken before, 3 no free cue left today, 4 free to take. */
    private JsonObject freeStatus(Map<String, String> f) {
        Optional<JsonObject> inUse = mine("devices", f).stream()
                .filter(d -> d.get("facility_status").getAsInt() == 1).findFirst();
        boolean taken = user(f).get("freeTaken").getAsBoolean();
        int left = db.getAsJsonObject("settings").get("freeLeft").getAsInt();
        JsonObject r = with(ok(""), "mflq", inUse.isPresent() ? 1 : taken ? 2 : left <= 0 ? 3 : 4);
        inUse.ifPresent(d -> r.add("fac_inuse", d));
        return r;
    }

    /** The form's name, phone, province, city, area and address (as detail_address) become the user's stored address. */
    private JsonObject saveAddress(Map<String, String> f) {
        JsonObject row = mine("addresses", f).stream().findFirst().orElseGet(() -> {
            JsonObject r = with(new JsonObject(), "userId", id(f));
            db.getAsJsonArray("addresses").add(r);
            return r;
        });
        with(row, fields(f, "name", "phone", "province", "city", "area"), "detail_address", f.get("address"));
        return with(ok("保存成功"), row);
    }

    /** An unpaid order for a payment call; amount as sent (fen for WeChat, yuan for Alipay). */
    private JsonObject newOrder(Map<String, String> f, String channel) {
        JsonObject o = fields(f, "userId", "company", "body", "amount", "type", "payTypeqf");
        id(f);
        o.addProperty("orderId", "P" + (1001 + rows("orders").size()));
        o.addProperty("channel", channel);
        o.addProperty("paid", false);
        db.getAsJsonArray("orders").add(o);
        return o;
    }

    private JsonObject wechatOrder(JsonObject order) {
        JsonObject settings = db.getAsJsonObject("settings");
        JsonObject json = with(new JsonObject(), "appid", settings.get("wxAppId"), "partnerid",
                settings.get("wxPartnerId"), "prepayid", "wx" + str(order, "orderId"), "noncestr",
                md5(str(order, "orderId")).substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay");
        json.addProperty("sign", md5(json.toString()).toUpperCase());
        return with(new JsonObject(), "orderId", order.get("orderId"), "json", json);
    }

    private JsonObject alipayOrder(JsonObject order) {
        String text = "app_id=" + str(db.getAsJsonObject("settings"), "aliAppId")
                + "&method=alipay.trade.app.pay&out_trade_no=" + str(order, "orderId")
                + "&subject=" + str(order, "body") + "&total_amount=" + str(order, "amount");
        return with(new JsonObject(), "orderId", order.get("orderId"), "json", text + "&sign=" + md5(text));
    }

    /** Places the order made by a payment call, with what was bought and where it goes. */
    private JsonObject placeOrder(Map<String, String> f) {
        JsonObject order = find(mine("orders", f), "orderId", f.get("orderId"), "订单不存在");
        with(order, fields(f, "id", "name", "phone", "address", "mode", "vipMonth", "payType", "cashNum"));
        order.addProperty("placed", true);
        return with(ok("下单成功"), "orderId", order.get("orderId"));
    }

    private JsonObject recruits(Map<String, String> f) {
        JsonObject page = page(rows("recruits"), f);
        page.getAsJsonArray("data").forEach(r -> r.getAsJsonObject().addProperty("isGZ",
                follows(f, r.getAsJsonObject().get("circleId")).isPresent() ? 1 : 0));
        return page;
    }

    private JsonObject follow(Map<String, String> f, boolean on) {
        JsonElement circle = JsonParser.parseString(f.get("circleId"));
        Optional<JsonObject> row = follows(f, circle);
        if (row.isPresent() == on) {
            throw new Fail(2, on ? "您已关注" : "您还未关注");
        }
        if (on) {
            db.getAsJsonArray("follows").add(with(new JsonObject(), "userId", id(f), "circleId", circle));
        } else {
            db.getAsJsonArray("follows").remove(row.get());
        }
        return ok(on ? "关注成功" : "已取消关注");
    }

    private Optional<JsonObject> follows(Map<String, String> f, JsonElement circle) {
        return mine("follows", f).stream().filter(r -> r.get("circleId").getAsString().equals(circle.getAsString()))
                .findFirst();
    }

    /** Whether the form's user joined the invite. */
    private boolean joined(Map<String, String> f, JsonObject invite) {
        return mine("yueba_joins", f).stream().anyMatch(j -> j.get("yuebaId").equals(invite.get("id")));
    }

    /** A circle's members (with accepted true: only those accepted), each with its user id as id. */
    private List<JsonObject> team(String circleId, boolean accepted) {
        return where("teamMembers", m -> str(m, "circleId").equals(circleId) && (!accepted
                || m.get("status").getAsInt() == 1)).stream().map(m -> with(m.deepCopy(), "id", m.get("userId"),
                "apply_to_join_status", m.get("status"))).collect(Collectors.toList());
    }

    /** The circles the form's user is an accepted member of. */
    private List<JsonObject> myCircles(Map<String, String> f) {
        JsonElement user = id(f);
        return where("circles", c -> team(str(c, "id"), true).stream().anyMatch(m -> m.get("userId").equals(user)));
    }

    /** Accepts (1) or refuses (2) an applicant (id: the user id) of the form's user's circle. */
    private JsonObject audit(Map<String, String> f) {
        String circle = myCircles(f).stream().findFirst().map(c -> str(c, "id")).orElse("");
        JsonObject member = where("teamMembers", m -> str(m, "circleId").equals(circle)
                && str(m, "userId").equals(f.get("id"))).stream().findFirst().orElseThrow(() -> new Fail(2, "该成员不存在"));
        member.addProperty("status", Integer.parseInt(f.get("status")));
        return ok("操作成功");
    }

    /** Adds the form's user to a match's players. */
    private JsonObject signUp(Map<String, String> f) {
        JsonObject match = find(rows("matches"), "id", f.get("matchId"), "赛事不存在");
        if (match.getAsJsonArray("players").contains(id(f))) {
            throw new Fail(2, "您已报名");
        }
        match.getAsJsonArray("players").add(id(f));
        return ok("报名成功");
    }

    /** The newest reports, with their author's avatar as userIcon. */
    private JsonObject reports(Map<String, String> f) {
        JsonObject page = page(rows("reports"), f);
        page.getAsJsonArray("data").forEach(r -> r.getAsJsonObject().add("userIcon", r.getAsJsonObject().get("avatar")));
        return page;
    }

    /** The teams by rank (page() lists the last row first), gzCircle 1 for those the user follows. */
    private JsonObject ranks(Map<String, String> f) {
        List<JsonObject> circles = rows("circles");
        circles.sort((a, b) -> b.get("rank").getAsInt() - a.get("rank").getAsInt());
        JsonObject page = page(circles, f);
        page.getAsJsonArray("data").forEach(c -> c.getAsJsonObject().addProperty("gzCircle",
                follows(f, c.getAsJsonObject().get("id")).isPresent() ? 1 : 0));
        return page;
    }

    // ---- helpers ----

    private void list(String path, Function<Map<String, String>, JsonObject> route) {
        arrays.add(path);
        routes.put(path, route);
    }

    private void object(String path, Function<Map<String, String>, JsonObject> route) {
        routes.put(path, route);
    }

    /** The form's userId, when it names a user. */
    private JsonElement id(Map<String, String> f) {
        return user(f).get("id");
    }

    /** The form's user without the password. */
    private JsonObject user(Map<String, String> f) {
        JsonObject user = find(rows("users"), "id", f.get("userId"), "");
        if (user == null) {
            throw new Fail(-6, "登录已过期，请重新登录");
        }
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private List<JsonObject> mine(String table, Map<String, String> f) {
        JsonElement user = id(f);
        return where(table, r -> user.equals(r.get("userId")));
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The first row whose key reads value; none refuses the request with missing (or gives null if it is ""). */
    private JsonObject find(List<JsonObject> rows, String key, String value, String missing) {
        Optional<JsonObject> row = rows.stream().filter(r -> str(r, key).equals(value)).findFirst();
        if (row.isEmpty() && !missing.isEmpty()) {
            throw new Fail(2, missing);
        }
        return row.orElse(null);
    }

    /** A page of a user who has no rows at all becomes an empty reply: the screen's "no data". */
    private static JsonObject none(JsonObject page) {
        return page.get("rowSumCount").getAsInt() == 0 && page.get("pageNow").getAsInt() == 1 ? null : page;
    }

    private JsonObject page(List<JsonObject> rows, Map<String, String> f) {
        int now = Integer.parseInt(f.getOrDefault("pageNow", "1"));
        int size = Integer.parseInt(f.getOrDefault("pageSize", "10"));
        List<JsonObject> all = new ArrayList<>(rows);
        Collections.reverse(all);
        int from = Math.min(all.size(), (now - 1) * size);
        return with(ok(""), "rowSumCount", all.size(), "pageSize", size, "pageNow", now,
                "data", array(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Copies of the rows with their user's and circle's names and pictures. */
    private JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(view(r)));
        return out;
    }

    private JsonObject view(JsonObject row) {
        JsonObject v = row.deepCopy();
        if (row.has("userId")) {
            Optional.ofNullable(find(rows("users"), "id", str(row, "userId"), ""))
                    .ifPresent(u -> with(v, "nickname", u.get("nickname"), "avatar", u.get("avatar"), "sex", u.get("sex")));
        }
        if (row.has("circleId")) {
            Optional.ofNullable(find(rows("circles"), "id", str(row, "circleId"), ""))
                    .ifPresent(c -> with(v, "circleName", c.get("name"), "circleIcon", c.get("icon")));
        }
        return v;
    }

    /** The named form fields as string properties. */
    private static JsonObject fields(Map<String, String> f, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (f.containsKey(key)) {
                o.addProperty(key, f.get(key));
            }
        }
        return o;
    }

    private static JsonObject ok(String msg) {
        return with(new JsonObject(), "stat", 1, "msg", msg);
    }

    /** Adds key/value pairs (a lone JsonObject: all its members) to o. */
    private static JsonObject with(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] instanceof JsonObject) {
                ((JsonObject) pairs[i]).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                continue;
            }
            Object v = pairs[++i];
            o.add((String) pairs[i - 1], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = new byte[0];
        int code = 200;
        if (path.startsWith("img/")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, new Color(path.hashCode() & 0xffffff).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.equals(APK)) {
            body = apk();
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        } else if (routes.containsKey(path)) {
            Map<String, String> form = form(ex.getRequestURI().getRawQuery());
            form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonElement reply;
            synchronized (this) {
                try {
                    reply = routes.get(path).apply(form);
                } catch (Fail e) {
                    reply = with(new JsonObject(), "stat", e.stat, "msg", e.getMessage());
                }
            }
            if (arrays.contains(path)) {
                JsonArray array = new JsonArray();
                if (reply != null) {
                    array.add(reply);
                }
                reply = array;
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            code = 404;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The app's update file: what the app downloads through the intent's "Url_apk". */
    public static final String APK = "apk/butterflys.apk";

    /** The update file's bytes, 100 KB of a fixed pattern, so a download reports several steps. */
    public static byte[] apk() {
        byte[] bytes = new byte[100 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> f = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return f;
    }
}
