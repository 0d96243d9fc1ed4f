/*
 * Stand-in for the outside servers the code talks to (DH's config and log servers, the account
 * SDK's server), which can't be had here. Accounts and sessions live in memory. It listens on loopback only; start() sets the "stub.server" system property, the
 * setting that points the code's requests at it: https://HOST/PATH is asked as
 * http://127.0.0.1:PORT/HOST/PATH. Uploaded log records are kept in LOGS.
 */
package loopback;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoopbackServer {
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<String>());
    private static final String SDK = "/sdk.gameportal.example/sdk/";
    private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    private static final Map<String, String> sessions = new HashMap<String, String>();
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String body = read(exchange.getRequestBody());
                    Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                    query.putAll(form(body));
                    String answer = answer(exchange.getRequestURI().getPath(), query, body);
                    byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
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

    static synchronized String answer(String path, Map<String, String> query, String body) {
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
        } else if (!path.startsWith(SDK)) {
            return null;
        } else if (query.get("app_id") == null || query.get("app_id").isEmpty()) {
            return status(2, "unknown app").toJSONString();
        }
        String call = path.substring(path.lastIndexOf('/') + 1);
        JSONObject answer = status(1, "ok");
        if (call.equals("config")) {
            answer.put("data", com.alibaba.fastjson.JSON.parseArray("[{\"key\":\"support\",\"value\":\"https://support.gameportal.example/sdk/\"},"
                    + "{\"key\":\"forget_password\",\"value\":\"https://profile.gameportal.example/api/password/retrieve\"},"
                    + "{\"key\":\"register_protocol\",\"value\":\"https://www.gameportal.example/terms\"}]"));
        } else if (call.equals("tLogin")) {
            String guest = "guest:" + query.get("device_id");
            if (!accounts.containsKey(guest)) {
                JSONObject account = new JSONObject();
                account.put("user_id", String.valueOf(100000 + accounts.size()));
                account.put("username", "Guest" + account.get("user_id"));
                account.put("type", 0);
                accounts.put(guest, account);
            }
            answer.put("data", session(accounts.get(guest)));
        } else if (call.equals("logout")) {
            return sessions.remove(query.get("sessionId")) == null ? status(4, "not logged in").toJSONString() : answer.toJSONString();
        } else {
            return null;
        }
        return answer.toJSONString();
    }

    private static JSONObject status(int status, String desc) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("desc", desc);
        return answer;
    }

    /**
     * The account with a new session.
     */
    private static JSONObject session(JSONObject account) {
        JSONObject login = new JSONObject(new HashMap<String, Object>(account));
        login.put("session_id", UUID.randomUUID().toString());
        login.put("session_key", UUID.randomUUID().toString().replace("-", ""));
        sessions.put(login.getString("session_id"), account.getString("user_id"));
        return login;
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
