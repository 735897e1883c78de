package jp.velberia.security.vpn.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HmacSigner;

/**
 * Stands for the servers the app talks to, which can't be had here (a small working replacement,
 * not the real service): the cloud REST API (the app's remote-config pref
 * cloud_production_api_host), the form API (VpnApiClient.baseUrl = base + "/v2/"), the serial
 * activation server (activation.example, reached through HttpClient2's host rewrite), and the
 * speed-test and probe endpoints. One JDK HttpServer on 127.0.0.1, ephemeral port; users, tokens,
 * quotas, points and orders live in memory and every answer is computed from the request.
 *
 * REST: login by device id (or account) creates the user and mints a token pair; the other calls
 * need a live "Authorization: Bearer" token, else HTTP 401. Errors carry {"error":{"code":n}}:
 * 0 unknown region, 1 refused (done already / bad input), 2 quota short, 3 unknown user.
 * Form API: replies {"status":1,...} or {"status":n,"msg":...} (2 done already, 3 points short,
 * 4 bad input, 11 unknown user/token). Activation: a licence server, so its stand-in always refuses:
 * every serial is unknown to it (result detail 5), and no hook reaches its answer.
 */
public final class CloudStubServer {

    private static final Gson GSON = new Gson();
    private static final String SECRET = "API_SECRET_PLACEHOLDER";
    /** Region id -> {quota a connection needs, quality, phone code, ISO code, display name}. */
    private static final Object[][] REGIONS = {
            {"ap-northeast-1", 0, 5, "81", "JP", "Tokyo"}, {"us-west-2", 0, 4, "1", "US", "Oregon"},
            {"highspeed:ap-south-1", 500, 4, "91", "IN", "Mumbai (high speed)"},
            {"us-east-1", 300, 3, "1", "US", "Virginia"}, {"eu-west-1", 100, 4, "353", "IE", "Ireland"},
            {"eu-fr-1", 0, 4, "33", "FR", "Paris"}, {"eu-central-1", 0, 4, "49", "DE", "Frankfurt"}};

    private static HttpServer server;
    private static String baseUrl;
    private static int counter;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, User> refreshTokens = new HashMap<>();
    private static final Map<Long, FormUser> formUsers = new HashMap<>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Object[]> failures = new HashMap<>();

    private CloudStubServer() {
    }

    static final class User {
        String uid, deviceId, inviteCode, invitedBy, lastSigninDate = "", registerTime;
        int trialQuota = 300, gainedQuota, invitedUser, invitedUserGained, signinDays, longestSigninDays;
        float trialTime = 1f, gainedTime;
        final Set<String> checkins = new HashSet<>();
        final Set<Integer> gifts = new HashSet<>();
        final Map<String, Integer> gainedOn = new HashMap<>();

        int total() {
            return trialQuota + gainedQuota;
        }
    }

    static final class FormUser {
        long userId;
        String token, email = "";
        int point;
        long quote, monthlyUsed;
        boolean premium;
        final Map<String, String> awards = new HashMap<>();
        final Set<String> orders = new HashSet<>();
    }

    /** Starts the server once (127.0.0.1, free port) and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
            server.createContext("/", CloudStubServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets all users, tokens, orders, failures and the request log. */
    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        refreshTokens.clear();
        formUsers.clear();
        requests.clear();
        failures.clear();
        startQuote = 0;
        startPoints = 100;
    }

    // ---- hooks for tests and the run command ----

    /** Adds points to a form API user (created on first use of vpn/get_user_info). */
    public static synchronized void addPoints(long userId, int points) {
        formUsers.get(userId).point += points;
    }

    private static long startQuote;

    /** The data ('quote') a new form API user starts with (0 unless set; the run command's -Dapp.quota). */
    public static synchronized void setStartQuote(long quote) {
        startQuote = quote;
    }

    private static int startPoints = 100;

    /** The points a new form API user starts with (100 unless set; the run command's -Dapp.points). */
    public static synchronized void setStartPoints(int points) {
        startPoints = points;
    }

    /** Sets a REST user's quota (trial part) by device id. */
    public static synchronized void setQuota(String deviceId, int quota) {
        User user = users.get(deviceId);
        user.trialQuota = quota;
        user.gainedQuota = 0;
    }

    /** Lets every token minted so far expire; refresh tokens stay valid. */
    public static synchronized void expireTokens() {
        tokens.clear();
    }

    /** The next request whose path starts with pathPrefix gets this status and body (never the activation server's). */
    public static synchronized void failNext(String pathPrefix, int status, String body) {
        failures.put(pathPrefix, new Object[]{status, body});
    }

    /** "METHOD path" of every request so far. */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        requests.add(method + " " + path);
        Object[] failure = null;
        Object[] reply;
        synchronized (CloudStubServer.class) {
            for (Map.Entry<String, Object[]> entry : failures.entrySet()) {
                if (path.startsWith(entry.getKey()) && !path.startsWith("/Activation/")) {
                    failure = failures.remove(entry.getKey());
                    break;
                }
            }
            if (failure != null) {
                reply = new Object[]{failure[0], failure[1], "application/json"};
            } else {
                try {
                    reply = route(ex, method, path, body);
                } catch (RuntimeException e) {
                    reply = error(400, 1, "bad request: " + e);
                }
            }
        }
        byte[] out = reply[1] instanceof byte[] ? (byte[]) reply[1] : String.valueOf(reply[1]).getBytes(StandardCharsets.UTF_8);
        int status = (Integer) reply[0];
        ex.getResponseHeaders().set("Content-Type", (String) reply[2]);
        ex.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        if (status != 204) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static Object[] route(HttpExchange ex, String method, String path, byte[] body) {
        if (path.startsWith("/vpn/")) {
            return rest(ex, method, path, body);
        }
        if (path.startsWith("/v2/vpn/")) {
            return form(path.substring("/v2/vpn/".length()), formParams(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.equals("/Activation/requestActivation")) {
            return activation();
        }
        if (path.equals("/generate_204")) {
            return new Object[]{204, "", "text/plain"};
        }
        if (path.equals("/speedtest/test")) {
            return new Object[]{200, "0\r\n", "text/plain"};
        }
        if (path.equals("/speedtest/download")) {
            String query = ex.getRequestURI().getQuery();
            int size = query != null && query.startsWith("size=") ? Integer.parseInt(query.substring(5)) : 1 << 20;
            return new Object[]{200, new byte[size], "application/octet-stream"};
        }
        if (path.equals("/speedtest/upload")) {
            return new Object[]{200, String.valueOf(body.length), "text/plain"};
        }
        return error(404, 1, "no such path");
    }

    // ---- REST cloud API ----

    private static Object[] rest(HttpExchange ex, String method, String path, byte[] body) {
        String[] seg = path.substring(1).split("/");
        if (ex.getRequestHeaders().getFirst("X-Platform") == null
                || ex.getRequestHeaders().getFirst("X-ClientVersion") == null) {
            return error(400, 1, "client headers missing");
        }
        String time = ex.getRequestHeaders().getFirst("X-RequestTime");
        String authKey = ex.getRequestHeaders().getFirst("X-AuthKey");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        String signed = ex.getRequestURI().getRawQuery() == null ? path : path + "?" + ex.getRequestURI().getRawQuery();
        try {
            String expected = HmacSigner.sign(time + signed, token != null ? token : SECRET).substring(6, 38);
            if (!expected.equals(authKey)) {
                return error(403, 1, "bad signature");
            }
        } catch (Exception e) {
            return error(403, 1, "bad signature");
        }
        // login and refresh need no token
        if (method.equals("POST") && path.startsWith("/vpn/v2/auth/login/")) {
            return login(decode(seg[4]));
        }
        if (method.equals("POST") && path.startsWith("/vpn/v1/auth/login/google/")) {
            return login("google:" + decode(seg[5]));
        }
        if (method.equals("POST") && path.equals("/vpn/v1/auth/refresh")) {
            JsonObject in = json(body);
            User user = refreshTokens.remove(str(in, "refresh-token"));
            if (user == null) {
                return error(401, 3, "refresh token invalid");
            }
            tokens.values().remove(user);
            return ok(mintTokens(user));
        }
        User user = token == null ? null : tokens.get(token);
        if (user == null) {
            return error(401, 3, "token invalid");
        }
        if (method.equals("GET") && path.startsWith("/vpn/v1/user/")) {
            if (!decode(seg[3]).equals(user.uid)) {
                return error(403, 3, "not this user");
            }
            return ok(userInfo(user));
        }
        if (method.equals("DELETE") && path.equals("/vpn/v1/user/quota")) {
            int quota = json(body).get("quota").getAsInt();
            if (quota < 0 || quota > user.total()) {
                return error(403, 2, "quota short");
            }
            int fromGained = Math.min(quota, user.gainedQuota);
            user.gainedQuota -= fromGained;
            user.trialQuota -= quota - fromGained;
            JsonObject out = new JsonObject();
            out.addProperty("trial_time", user.trialTime);
            out.addProperty("gained_time", user.gainedTime);
            out.addProperty("trial_quota", user.trialQuota);
            out.addProperty("gained_quota", user.gainedQuota);
            return ok(out);
        }
        if (method.equals("GET") && path.equals("/vpn/v3/region/all")) {
            return ok(regionList());
        }
        if (method.equals("GET") && path.startsWith("/vpn/v2/region/")) {
            return regionConfig(user, decode(seg[3]), Integer.parseInt(seg[5]),
                    "SS".equals(ex.getRequestHeaders().getFirst("X-ServerType")));
        }
        if (method.equals("GET") && path.equals("/vpn/v1/speedtest/upload")) {
            JsonObject out = new JsonObject();
            JsonArray urls = new JsonArray();
            urls.add(baseUrl + "/speedtest/upload");
            out.add("upload_urls", urls);
            return ok(out);
        }
        if (path.startsWith("/vpn/v2/mission/signin")) {
            JsonObject in = json(body);
            String date = str(in, "req_date");
            if (date == null || !user.checkins.add(date)) {
                return error(400, 1, "already signed in");
            }
            user.signinDays++;
            user.longestSigninDays = Math.max(user.longestSigninDays, user.signinDays);
            user.lastSigninDate = date;
            return gain(user, 50 * multiple(in));
        }
        if (path.startsWith("/vpn/v1/mission/invitation/")) {
            String code = decode(seg[4]);
            User inviter = null;
            for (User other : users.values()) {
                if (code.equals(other.inviteCode) && other != user) {
                    inviter = other;
                }
            }
            if (inviter == null || user.invitedBy != null) {
                return error(400, 1, "invitation refused");
            }
            user.invitedBy = inviter.uid;
            inviter.gainedQuota += 100;
            inviter.invitedUser++;
            inviter.invitedUserGained += 100;
            return gain(user, 100);
        }
        if (path.startsWith("/vpn/v1/mission/gift/")) {
            if (!user.gifts.add(Integer.parseInt(seg[4]))) {
                return error(400, 1, "gift taken");
            }
            return gain(user, 30);
        }
        if (path.startsWith("/vpn/v3/mission/ad")) {
            return gain(user, 20 * multiple(json(body)));
        }
        if (method.equals("GET") && path.startsWith("/vpn/v1/mission/")) {
            String date = decode(seg[3]);
            Integer today = user.gainedOn.get(today());
            JsonObject out = new JsonObject();
            out.addProperty("trial_time", user.trialTime);
            out.addProperty("gained_time", user.gainedTime);
            out.addProperty("gained_quota", user.gainedQuota);
            out.addProperty("trial_quota", user.trialQuota);
            out.addProperty("today_gained_quota", today == null ? 0 : today);
            out.addProperty("today_gained_time", (today == null ? 0 : today) / 100f);
            out.addProperty("quota_to_time_rate", 100);
            JsonArray missions = new JsonArray();
            int[][] list = {{1, user.checkins.contains(date) ? 0 : 50}, {2, 100}, {3, 20}};
            for (int[] m : list) {
                JsonObject mission = new JsonObject();
                mission.addProperty("mid", m[0]);
                mission.addProperty("quota", m[1]);
                missions.add(mission);
            }
            out.add("missions", missions);
            return ok(out);
        }
        return error(404, 1, "no such call");
    }

    private static Object[] login(String deviceId) {
        User user = users.get(deviceId);
        boolean created = user == null;
        if (created) {
            user = new User();
            user.uid = String.valueOf(100000 + users.size() + 1);
            user.deviceId = deviceId;
            user.inviteCode = "INV" + user.uid;
            user.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            users.put(deviceId, user);
        }
        JsonObject out = mintTokens(user);
        out.add("user_info", userInfo(user));
        out.addProperty("new_user", created);
        return ok(out);
    }

    private static JsonObject mintTokens(User user) {
        counter++;
        String token = "tok-" + user.uid + "-" + counter;
        String refresh = "ref-" + user.uid + "-" + counter;
        tokens.put(token, user);
        refreshTokens.put(refresh, user);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("refresh-token", refresh);
        return out;
    }

    private static JsonObject userInfo(User user) {
        JsonObject out = new JsonObject();
        out.addProperty("uid", user.uid);
        out.addProperty("type", "free");
        out.addProperty("trial_quota", user.trialQuota);
        out.addProperty("gained_quota", user.gainedQuota);
        out.addProperty("trial_time", user.trialTime);
        out.addProperty("gained_time", user.gainedTime);
        out.addProperty("invite_code", user.inviteCode);
        out.addProperty("invited_user", user.invitedUser);
        out.addProperty("invited_user_gained", user.invitedUserGained);
        out.addProperty("register_time", user.registerTime);
        out.addProperty("last_signin_date", user.lastSigninDate);
        out.addProperty("signin_days", user.signinDays);
        out.addProperty("longest_signin_days", user.longestSigninDays);
        JsonArray points = new JsonArray();
        for (int day = 1; day <= 7; day++) {
            points.add(day * 10);
        }
        out.add("signin_points", points);
        return out;
    }

    private static Object[] gain(User user, int quota) {
        user.gainedQuota += quota;
        user.gainedTime += quota / 100f;
        user.gainedOn.merge(today(), quota, Integer::sum);
        JsonObject out = new JsonObject();
        out.addProperty("gained_quota", quota);
        out.addProperty("gained_time", quota / 100f);
        return ok(out);
    }

    private static JsonObject regionList() {
        JsonObject out = new JsonObject();
        out.addProperty("rec_region", (String) REGIONS[0][0]);
        JsonArray list = new JsonArray();
        for (Object[] r : REGIONS) {
            JsonObject region = new JsonObject();
            region.addProperty("id", (String) r[0]);
            region.addProperty("name", (String) r[5]);
            region.addProperty("quota", (Integer) r[1]);
            region.addProperty("quality", (Integer) r[2]);
            region.addProperty("phone_country_code", (String) r[3]);
            region.addProperty("iso_code", (String) r[4]);
            region.addProperty("free_count_new", 300);
            region.addProperty("free_count_loyal", 0);
            list.add(region);
        }
        out.add("region", list);
        return out;
    }

    private static Object[] regionConfig(User user, String regionId, int quota, boolean shadowsocks) {
        Object[] region = null;
        for (Object[] r : REGIONS) {
            if (r[0].equals(regionId)) {
                region = r;
            }
        }
        if (region == null) {
            return error(404, 0, "unknown region " + regionId);
        }
        if (user.total() < Math.max(quota, (Integer) region[1])) {
            return error(403, 2, "quota short: " + user.total());
        }
        String password = "pw-" + user.uid + "-" + regionId.hashCode();
        JsonObject out = new JsonObject();
        out.addProperty("id", regionId + "#" + user.uid);
        out.addProperty("region", regionId);
        out.addProperty("ip", "127.0.0.1");
        out.addProperty("pwd", password);
        out.addProperty("ovpn", "client\ndev tun\nproto udp\nremote 127.0.0.1 1194\nauth-user-pass\n"
                + "connect-retry-max 3\n# region " + regionId + "\n");
        boolean highspeed = regionId.startsWith("highspeed:");
        // speed caps in Mbit/s (SpeedTestPage); a high-speed region has none
        out.addProperty("download_limit", highspeed ? 0d : 2d);
        out.addProperty("upload_limit", highspeed ? 0d : 1d);
        out.addProperty("udp_relay", 0);
        if (shadowsocks) {
            out.addProperty("ss_profile", "ss://" + Base64.getEncoder().encodeToString(
                    ("aes-256-cfb:" + password + "@127.0.0.1:8388").getBytes(StandardCharsets.UTF_8)));
        }
        return ok(out);
    }

    // ---- form API ----

    private static Object[] form(String call, Map<String, String> p) {
        FormUser user = null;
        if (p.containsKey("user_id")) {
            user = formUsers.get(Long.parseLong(p.get("user_id")));
            if (user == null || !user.token.equals(p.get("token"))) {
                return ok(status(11, "unknown user"));
            }
        }
        if (call.equals("app_configs")) {
            JsonObject out = status(1, null);
            out.addProperty("server_utime", System.currentTimeMillis() / 1000);
            return ok(out);
        }
        if (call.equals("save_activate_log")) {
            // the activation server accepts no serial, so none is ever activated on a device
            return ok(status(2, "serial not activated on this device"));
        }
        if (user == null) {
            if (!call.equals("get_user_info")) {
                return ok(status(11, "unknown user"));
            }
            user = new FormUser();
            user.userId = 5000 + formUsers.size() + 1;
            user.token = "ftok-" + user.userId;
            user.quote = startQuote;
            user.point = startPoints;
            formUsers.put(user.userId, user);
        }
        if (call.equals("get_user_info")) {
            JsonObject info = new JsonObject();
            info.addProperty("email", user.email);
            info.addProperty("token", user.token);
            info.addProperty("user_id", user.userId);
            info.addProperty("point", user.point);
            info.addProperty("quote", user.quote);
            info.addProperty("monthly_used_quote", user.monthlyUsed);
            JsonObject out = status(1, null);
            out.add("user_info", info);
            return ok(out);
        }
        if (call.equals("get_event_award")) {
            String event = p.get("event_id");
            int award = "daily_point".equals(event) ? 10 : "watch_ad_award".equals(event) ? 20 : 0;
            if (award == 0) {
                return ok(status(4, "unknown event"));
            }
            if (today().equals(user.awards.get(event))) {
                return ok(status(2, "already awarded today"));
            }
            user.awards.put(event, today());
            user.point += award;
            JsonObject out = account(user);
            out.addProperty("award_point", award);
            return ok(out);
        }
        if (call.equals("point2quote")) {
            Matcher m = Pattern.compile("p2q\\.(\\d+)").matcher(String.valueOf(p.get("p2q_id")));
            if (!m.matches()) {
                return ok(status(4, "unknown package"));
            }
            int price = Integer.parseInt(m.group(1));
            if (user.point < price) {
                return ok(status(3, "not enough points"));
            }
            user.point -= price;
            // each 5,000 points buy 1 GB of data
            user.quote += price * (1L << 30) / 5000;
            return ok(account(user));
        }
        if (call.equals("iap_point_android") || call.equals("subscription_android")) {
            String product = String.valueOf(p.get("product_id"));
            String order = p.get("order_id");
            if (order == null || order.isEmpty()) {
                return ok(status(4, "no order"));
            }
            if (user.orders.add(order)) {
                if (call.equals("subscription_android")) {
                    if (!product.matches(".*\\.premium\\.(monthly|yearly)")) {
                        user.orders.remove(order);
                        return ok(status(4, "unknown subscription"));
                    }
                    user.premium = true;
                } else {
                    Matcher m = Pattern.compile(".*\\.(\\d+)\\.points").matcher(product);
                    if (!m.matches()) {
                        user.orders.remove(order);
                        return ok(status(4, "unknown product"));
                    }
                    user.point += Integer.parseInt(m.group(1));
                }
            }
            return ok(account(user));
        }
        return ok(status(4, "no such call"));
    }

    private static JsonObject account(FormUser user) {
        JsonObject out = status(1, null);
        out.addProperty("point", user.point);
        out.addProperty("quote", user.quote);
        out.addProperty("monthly_used_quote", user.monthlyUsed);
        return out;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        if (msg != null) {
            out.addProperty("msg", msg);
        }
        return out;
    }

    // ---- serial activation ----

    /** The licence server always refuses, whatever the request: result detail 5. */
    private static Object[] activation() {
        return new Object[]{200, "<r><resultCode>0</resultCode><detail>5</detail></r>", "text/xml"};
    }

    // ---- helpers ----

    private static Object[] ok(Object json) {
        return new Object[]{200, json instanceof JsonElement ? json.toString() : GSON.toJson(json), "application/json"};
    }

    private static Object[] error(int status, int code, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", code);
        detail.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", detail);
        return new Object[]{status, out.toString(), "application/json"};
    }

    private static int multiple(JsonObject in) {
        return in.has("multiple") ? Math.max(1, in.get("multiple").getAsInt()) : 1;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** The form body k=v&k=v as sent by BaseApiClient.post (values not encoded). */
    private static Map<String, String> formParams(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
