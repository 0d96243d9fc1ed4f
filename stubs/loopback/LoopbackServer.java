/*
 * Stand-in for the outside servers the code talks to (DH's config and log servers, the account
 * SDK's server and its DNS-over-HTTPS resolver), which can't be had here. It listens on loopback
 * only; start() sets the "stub.server" system property, the setting that points the code's
 * requests at it: https://HOST/PATH is asked as http://127.0.0.1:PORT/HOST/PATH. Accounts, sessions and captchas
 * live in memory; uploaded log records are kept in LOGS, each captcha's code in CAPTCHAS and the
 * code "mailed" to each email in OUTBOX. As the billing stand-in, its pay page answers unpaid for the
 * order it is given; only tests set PAID.
 */
package loopback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LoopbackServer {
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<String>());
    public static final Map<String, String> OUTBOX = Collections.synchronizedMap(new HashMap<String, String>());
    public static final Map<String, String> CAPTCHAS = Collections.synchronizedMap(new HashMap<String, String>());
    private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static final Map<String, Integer> failures = new HashMap<String, Integer>();
    private static HttpServer server;
    /** Set by tests alone: the pay page then answers paid. */
    public static volatile boolean PAID;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String body = read(exchange.getRequestBody());
                    Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                    query.putAll(form(body));
                    String path = exchange.getRequestURI().getPath();
                    String answer = path.endsWith("Captcha") ? "" : answer(path, query, body);
                    byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
                    if (path.endsWith("Captcha")) {
                        String key = UUID.randomUUID().toString();
                        exchange.getResponseHeaders().add("captcha_key", key);
                        bytes = captcha(key);
                    }
                    exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
            });
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("stub.server", base);
        return base;
    }

    static synchronized String answer(String path, Map<String, String> query, String body) throws IOException {
        if (path.equals("/config.example/getconf")) {
            JSONObject track = new JSONObject();
            track.put("app_id", query.get("app_id"));
            track.put("upload", 1);
            JSONObject config = new JSONObject();
            config.put("track", track);
            return config.toJSONString();
        } else if (path.startsWith("/sdk-log.example/")) {
            LOGS.add(body);
            return "{\"code\":0}";
        } else if (path.endsWith("/resolve")) {
            // Only the text "AAAA" selects type 28 here, so any other type value, including the
            // number 28, gets A records. Google's JSON resolve API, which this /resolve call with
            // name and type mimics, also accepts types given as numbers.
            return resolve(query.get("name"), "AAAA".equals(query.get("type")) ? 28 : 1);
        } else if (path.matches("/[^/]+/(mpay|vnpay)/sdk/index")) {
            String result = "result?order_id=" + URLEncoder.encode(String.valueOf(query.get("order_id")), "UTF-8")
                    + (PAID ? "&paid=1&code=0" : "&paid=0&code=2");
            return "<html><body><a href=\"" + result + "\">" + (PAID ? "Paid" : "Not paid") + "</a></body></html>";
        } else if (!path.matches("/[^/]+/sdk/v\\d/\\w+") && !path.equals("/fcm.gameportal.example/")) {
            return null;
        } else if (query.get("app_id") == null || query.get("app_id").isEmpty()) {
            return status(2, "unknown app").toJSONString();
        } else if (path.startsWith("/fcm.")) {
            return "minor_refused".equals(query.get("age_band")) ? status(20, "a guardian's permission is needed").toJSONString()
                    : status(1, "ok").toJSONString();
        }
        String call = path.substring(path.lastIndexOf('/') + 1);
        String name = "name:" + query.get("username");
        JSONObject answer = status(1, "ok");
        if (call.equals("config")) {
            answer.put("data", JSON.parseArray("[{\"key\":\"support\",\"value\":\"https://support.gameportal.example/sdk/\"},"
                    + "{\"key\":\"forget_password\",\"value\":\"https://profile.gameportal.example/api/password/retrieve\"},"
                    + "{\"key\":\"register_protocol\",\"value\":\"https://www.gameportal.example/terms\"}]"));
        } else if (call.equals("tLogin")) {
            String guest = "guest:" + query.get("device_id");
            if (query.containsKey("user_id")) {
                guest = key(query.get("user_id"));
            } else if (!accounts.containsKey(guest)) {
                accounts.put(guest, account(0, "Guest" + (100000 + accounts.size()), null));
            }
            if (guest == null) {
                return status(3, "account does not exist").toJSONString();
            }
            answer.put("data", session(accounts.get(guest)));
        } else if (call.equals("checkAccount")) {
            answer.put("exist", accounts.containsKey(name));
        } else if (call.equals("register")) {
            if (accounts.containsKey(name)) {
                return status(101, "account already exists").toJSONString();
            } else if (query.containsKey("captcha_key") && !captchaSolved(query)) {
                return status(16, "wrong captcha").toJSONString();
            }
            accounts.put(name, account(1, query.get("username"), query.get("password")));
        } else if (call.equals("login")) {
            JSONObject account = accounts.get(name);
            int failed = failures.containsKey(name) ? failures.get(name) : 0;
            if (account == null) {
                return status(3, "account does not exist").toJSONString();
            } else if (failed >= 3 && !captchaSolved(query)) {
                return status(15, "captcha required").toJSONString();
            } else if (!account.getString("password").equals(query.get("password"))) {
                failures.put(name, failed + 1);
                return status(failed + 1 >= 3 ? 15 : 5, "wrong password").toJSONString();
            }
            failures.remove(name);
            answer.put("data", session(account));
        } else if (call.equals("verify")) {
            String userId = sessions.remove(query.get("sessionId"));
            if (userId == null) {
                return status(6, "session expired").toJSONString();
            }
            answer.put("data", session(accounts.get(key(userId))));
        } else if (call.equals("otherAuth")) {
            String linked = linked(query.get("other_type"), query.get("other_id"));
            if (linked == null) {
                linked = "user:" + (100000 + accounts.size());
                JSONObject account = account(2, query.get("other_name"), null);
                account.getJSONObject("links").put(query.get("other_type"), query.get("other_id"));
                accounts.put(linked, account);
            }
            answer.put("data", session(accounts.get(linked)));
        } else if (!sessions.containsKey(query.get("sessionId"))) {
            return call.matches("logout|changeAccount|otherAccountUpgrade|getAllUserType|checkEmailBinds|send|bind")
                    ? status(4, "not logged in").toJSONString() : null;
        } else if (call.equals("changeAccount")) {
            String key = key(sessions.get(query.get("sessionId")));
            JSONObject account = accounts.get(key);
            if (account.getIntValue("type") != 0) {
                return status(8, "not a guest").toJSONString();
            } else if (accounts.containsKey(name)) {
                return status(101, "account already exists").toJSONString();
            }
            account.put("type", 1);
            account.put("username", query.get("username"));
            account.put("password", query.get("password"));
            accounts.put(name, accounts.remove(key));
            answer.put("data", session(account));
        } else if (call.equals("otherAccountUpgrade")) {
            String key = key(sessions.get(query.get("sessionId")));
            JSONObject account = accounts.get(key);
            String type = query.get("other_type");
            String linked = linked(type, query.get("other_id"));
            if ("1".equals(query.get("unbind"))) {
                account.getJSONObject("links").remove(type);
            } else if (linked != null && !linked.equals(key)) {
                return status(7, "already linked to another account").toJSONString();
            } else {
                account.getJSONObject("links").put(type, query.get("other_id"));
                if (account.getIntValue("type") == 0) {
                    account.put("type", 2);
                    accounts.put("user:" + account.getString("user_id"), accounts.remove(key));
                }
            }
            answer.put("data", session(account));
        } else if (call.equals("getAllUserType")) {
            JSONObject account = accounts.get(key(sessions.get(query.get("sessionId"))));
            JSONArray types = new JSONArray(new ArrayList<Object>(account.getJSONObject("links").keySet()));
            if (account.getIntValue("type") == 1) {
                types.add(0, "gtarcade");
            }
            answer.put("data", types);
        } else if (call.equals("checkEmailBinds")) {
            answer.put("email", accounts.get(key(sessions.get(query.get("sessionId")))).getString("email"));
        } else if (call.equals("send")) {
            OUTBOX.put(query.get("email"), String.format("%06d", new Random().nextInt(1000000)));
        } else if (call.equals("bind")) {
            if (!String.valueOf(query.get("code")).equals(OUTBOX.get(query.get("email")))) {
                return status(9, "wrong code").toJSONString();
            }
            OUTBOX.remove(query.get("email"));
            accounts.get(key(sessions.get(query.get("sessionId")))).put("email", query.get("email"));
        } else if (call.equals("logout")) {
            sessions.remove(query.get("sessionId"));
        } else {
            return null;
        }
        return answer.toJSONString();
    }

    /**
     * A DNS-over-HTTPS answer from this machine's own name lookup: type 1 (A) or 28 (AAAA) records.
     */
    private static String resolve(String name, int type) {
        JSONObject dns = new JSONObject();
        JSONArray records = new JSONArray();
        try {
            for (InetAddress address : InetAddress.getAllByName(name)) {
                if ((address instanceof Inet6Address) == (type == 28)) {
                    // Each record carries only name, type and data, with no TTL. Records from
                    // Google's JSON resolve API also carry a TTL.
                    JSONObject record = new JSONObject();
                    record.put("name", name);
                    record.put("type", type);
                    record.put("data", address.getHostAddress());
                    records.add(record);
                }
            }
            dns.put("Status", 0);
            dns.put("Answer", records);
        } catch (UnknownHostException e) {
            dns.put("Status", 3);
        }
        return dns.toJSONString();
    }

    private static JSONObject status(int status, String desc) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("desc", desc);
        return answer;
    }

    private static JSONObject account(int type, String username, String password) {
        JSONObject account = new JSONObject();
        account.put("user_id", String.valueOf(100000 + accounts.size()));
        account.put("username", username);
        account.put("type", type);
        account.put("password", password);
        account.put("links", new JSONObject());
        return account;
    }

    /**
     * The key of the account linked to that third-party user, or null.
     */
    private static String linked(String type, String id) {
        for (Map.Entry<String, JSONObject> account : accounts.entrySet()) {
            if (id != null && id.equals(account.getValue().getJSONObject("links").getString(type))) {
                return account.getKey();
            }
        }
        return null;
    }

    /**
     * The key the account with that user id is kept under, or null.
     */
    private static String key(String userId) {
        for (Map.Entry<String, JSONObject> account : accounts.entrySet()) {
            if (account.getValue().getString("user_id").equals(userId)) {
                return account.getKey();
            }
        }
        return null;
    }

    /**
     * The account (without its password) with a new session.
     */
    private static JSONObject session(JSONObject account) {
        JSONObject login = new JSONObject(new HashMap<String, Object>(account));
        login.remove("password");
        login.remove("links");
        login.put("session_id", UUID.randomUUID().toString());
        login.put("session_key", UUID.randomUUID().toString().replace("-", ""));
        sessions.put(login.getString("session_id"), account.getString("user_id"));
        return login;
    }

    private static boolean captchaSolved(Map<String, String> query) {
        String code = CAPTCHAS.remove(String.valueOf(query.get("captcha_key")));
        return code != null && code.equals(query.get("captcha"));
    }

    /**
     * A PNG showing a new four-digit code, kept under key.
     */
    private static byte[] captcha(String key) throws IOException {
        String code = String.format("%04d", new Random().nextInt(10000));
        CAPTCHAS.put(key, code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.drawString(code, 40, 25);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.startsWith("{")) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
