package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's servers and the game's server behind the 360 sign-in (not rebuilt): a
 * local HTTP server, used as the JVM's http proxy, that answers from what it was sent and issued.
 */
public class SdkServer {
    private static final String[] PATHS = {"/api/v1/init", "/api/v1/activate", "/api/v1/login",
            "/api/v1/register", "/api/qihu360/get_token", "/api/qihu360/get_user",
            "/api/v1/notify_message", "/"};

    private static HttpServer server;
    private static String payExtra;
    private static boolean paid;
    private static int lastUserId;
    private static final Set<String> deviceIds = new HashSet<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Set<String> codes = new HashSet<>();
    private static final Map<String, Integer> userIds = new HashMap<>();
    private static final Map<String, JSONArray> notices = new HashMap<>();

    /** Resets all state, starts the server and points http.proxyHost / http.proxyPort at it. */
    public static synchronized void start(String payExtra) {
        stop();
        SdkServer.payExtra = payExtra;
        paid = false;
        lastUserId = 100000;
        deviceIds.clear();
        passwords.clear();
        codes.clear();
        userIds.clear();
        notices.clear();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String path : PATHS) {
            server.createContext(path, SdkServer::handle);
        }
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A new authorization code for the 360 sign-in; it gets a token once. */
    public static synchronized String issueCode() {
        String code = newId();
        codes.add(code);
        return code;
    }

    public static synchronized void setPaid(boolean paid) {
        SdkServer.paid = paid;
    }

    public static synchronized void addNotice(String loginAccount, String title, String message) {
        notices.computeIfAbsent(loginAccount, account -> new JSONArray())
                .put(new JSONObject(Map.of("title", title, "message", message)));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer;
        try {
            answer = answer(exchange.getHttpContext().getPath(), exchange.getRequestURI().getQuery(),
                    new JSONObject(body)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static JSONObject answer(String path, String query, JSONObject in) throws JSONException {
        JSONObject out = new JSONObject().put("result", 1);
        String account = in.optString("login_account");
        switch (path) {
            case "/api/v1/init":
                String deviceId = newId();
                deviceIds.add(deviceId);
                return out.put("device_id", deviceId);
            case "/api/v1/activate":
                if (!deviceIds.contains(in.optString("device_id"))) {
                    return fail("设备未注册");
                }
                return out.put("login_url", "http://api.sdk.example/api/v1/login")
                        .put("register_url", "http://api.sdk.example/api/v1/register")
                        .put("game_name", "测试游戏").put("notice", "公告")
                        .put("description", "充值说明").put("payways", "alipay,wechat")
                        .put("min_amount", 1).put("pay_extra", payExtra)
                        .put("alipay_wap_url", "http://api.sdk.example/alipay/wap");
            case "/api/v1/login":
                if (!passwords.containsKey(account)) {
                    return fail("帐号不存在");
                }
                if (!passwords.get(account).equals(in.optString("password"))) {
                    return fail("密码错误");
                }
                return out.put("message", "登录成功").put("login_account", account);
            case "/api/v1/register":
                if (passwords.containsKey(account)) {
                    return fail("帐号已存在");
                }
                passwords.put(account, in.optString("password"));
                return out.put("message", "注册成功").put("login_account", account);
            case "/api/qihu360/get_token":
                if (!codes.remove(param(query, "code"))) {
                    return new JSONObject().put("error_code", 4010201).put("error", "invalid code");
                }
                String token = newId();
                userIds.put(token, ++lastUserId);
                return new JSONObject().put("access_token", token).put("expires_in", 3600)
                        .put("refresh_token", newId());
            case "/api/qihu360/get_user":
                Integer userId = userIds.get(param(query, "token"));
                if (userId == null) {
                    return new JSONObject().put("error_code", 4010202).put("error", "invalid token");
                }
                return new JSONObject().put("id", String.valueOf(userId)).put("name", "玩家" + userId);
            case "/api/v1/notify_message":
                if (!userIds.containsKey(in.optString("session_id"))) {
                    return fail("会话无效");
                }
                JSONArray messages = notices.remove(account);
                return out.put("message", "ok").put("messages", messages == null ? new JSONArray() : messages);
            default:
                if (account.isEmpty() || in.optInt("amount", 0) < 1) {
                    return fail("订单无效");
                }
                if (!paid) {
                    return fail("支付未完成");
                }
                return out.put("message", "支付成功").put("cp_order_id", in.opt("cp_order_id"));
        }
    }

    /** The value of name=value in the query (code, token), or null. */
    private static String param(String query, String name) {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("result", 0).put("message", message);
    }
}
