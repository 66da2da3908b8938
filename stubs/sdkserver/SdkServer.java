package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the SDK's servers and the game's server behind the 360 sign-in (not rebuilt): a
 * local HTTPS server that answers from what it was sent and issued. The JVM's proxy is a local
 * tunnel to it, and the JVM's HTTPS connections trust the key it makes for the servers' names.
 */
public class SdkServer {
    private static final String[] PATHS = {"/api/v1/init", "/api/v1/activate", "/api/v1/login",
            "/api/v1/register", "/api/qihu360/get_token", "/api/qihu360/get_user",
            "/api/v1/notify_message", "/"};

    private static final String[] NAMES = {"dns:api.sdk.example", "dns:www.sdk-host.example",
            "dns:www.notify-host.example", "ip:203.0.113.10"};

    private static SSLContext tls;
    private static HttpsServer server;
    private static ServerSocket proxy;
    private static String payExtra;
    private static boolean paid;
    private static int lastUserId;
    private static final Set<String> deviceIds = new HashSet<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Set<String> codes = new HashSet<>();
    private static final Map<String, Integer> userIds = new HashMap<>();
    private static final Map<String, JSONArray> notices = new HashMap<>();

    /** Resets all state, starts the server and points the http(s).proxyHost / proxyPort at its tunnel. */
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
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String path : PATHS) {
            server.createContext(path, SdkServer::handle);
        }
        server.start();
        ServerSocket tunnels = proxy;
        int port = server.getAddress().getPort();
        startDaemon(() -> {
            try {
                while (true) {
                    Socket client = tunnels.accept();
                    startDaemon(() -> tunnel(client, port));
                }
            } catch (IOException closed) {
                // stop() closed the proxy
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A key for the servers' names, made once with the JDK's keytool, and a context that trusts it. */
    private static SSLContext tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        File store = new File(System.getProperty("java.io.tmpdir"), "sdkserver-" + newId() + ".p12");
        store.deleteOnExit();
        char[] password = "sdkserver".toCharArray();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keystore", store.getPath(), "-storepass", new String(password),
                    "-keyalg", "RSA", "-dname", "CN=sdkserver", "-ext", "SAN=" + String.join(",", NAMES))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls = context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void startDaemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers the client's CONNECT and then carries bytes both ways between it and the server. */
    private static void tunnel(Socket client, int port) {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port); client) {
            InputStream in = client.getInputStream();
            for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                last = c == '\r' ? last : c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
            startDaemon(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                    upstream.shutdownOutput();
                } catch (IOException closed) {
                    // either side went away
                }
            });
            upstream.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException closed) {
            // either side went away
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
                return out.put("login_url", "https://api.sdk.example/api/v1/login")
                        .put("register_url", "https://api.sdk.example/api/v1/register")
                        .put("game_name", "测试游戏").put("notice", "公告")
                        .put("description", "充值说明").put("payways", "alipay,wechat")
                        .put("min_amount", 1).put("pay_extra", payExtra)
                        .put("alipay_wap_url", "https://api.sdk.example/alipay/wap");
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
