// Stand-in for the payment gateway server, which can't be had here (see the class comment).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the payment gateway server (the app's " https://server.example/gateway..." URLs),
 * which can't be had here. It listens on 127.0.0.1, checks each request's signature, and computes
 * every reply from the request and its in-memory state, in the reply format the app reads:
 * {"respCode", "respMsg", "respData"}, respCode "1000" on success.
 * Start it with {@code new GatewayServer().start()} and point the app at {@link #base()} through
 * the system property {@code gateway.base}.
 */
public class GatewayServer {
    public static final String OK = "1000";

    /**
     * The server's state, one JSON document that the area handlers read and change: "users",
     * "banners", "infos" and what each area adds in its seed.
     */
    public final JSONObject data = new JSONObject();
    /** Every request path received, in order. */
    public final List<String> received = new ArrayList<>();
    /** The SMS codes issued, by phone number: what the phone's inbox would show. */
    public final Map<String, String> smsInbox = new HashMap<>();

    /** One area of the gateway: answers the paths it knows, null for the rest. */
    public interface Api {
        void seed(GatewayServer server);

        JSONObject answer(GatewayServer server, String path, Map<String, String> params);

        /** The bytes of a /static/ file this area serves, or null. */
        default byte[] file(GatewayServer server, String path) {
            return null;
        }
    }

    public final List<Api> apis = new ArrayList<>();

    private HttpServer server;

    public GatewayServer() {
        apis.add(new MainApi());
        apis.add(new LoginApi());
        apis.add(new HomeApi());
        apis.add(new MineApi());
        apis.add(new PaymentApi());
        apis.add(new PosApi());
        apis.add(new IdentityApi());
        for (Api api : apis) api.seed(this);
    }

    public GatewayServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to put in the {@code gateway.base} property. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            received.add(path);
        }
        if (path.startsWith("/static/")) {
            byte[] file = null;
            for (Api api : apis) {
                if (file == null) file = api.file(this, path);
            }
            if (file != null) {
                send(exchange, 200, "application/vnd.android.package-archive", file);
            } else if (path.endsWith(".apk")) {
                send(exchange, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html")) {
                send(exchange, 200, "text/html;charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", pixelPng());
            }
            return;
        }
        String body = read(exchange.getRequestBody());
        // The POS control's device list is a plain JSON POST, unsigned: its values are URL-encoded.
        boolean json = path.startsWith("/mobilepos/");
        Map<String, String> params = json ? parseJson(body) : parseForm(body);
        JSONObject reply;
        try {
            synchronized (this) {
                reply = answer(path, params);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Computes the reply to one gateway request. */
    JSONObject answer(String path, Map<String, String> params) {
        if (!path.startsWith("/mobilepos/") && (!params.containsKey("sign") || !params.get("sign").equals(sign(params)))) {
            return reply("4001", "签名错误", null);
        }
        if (!isPublic(path) && user(params) == null) {
            return tokenRefused();
        }
        for (Api api : apis) {
            JSONObject reply = api.answer(this, path, params);
            if (reply != null) return reply;
        }
        return reply("4004", "未知接口", null);
    }

    /** Paths any caller may ask: the /main area, the login and password pages and the trust token. */
    public static boolean isPublic(String path) {
        return path.startsWith("/gateway/main/") || path.startsWith("/gateway/user/coms/")
                || path.equals("/gateway/finance/unionpay/trust/getAccessToken") || path.startsWith("/mobilepos/");
    }

    /** The signed-in user whose token the request carries, or null for a missing or stale token. */
    public JSONObject user(Map<String, String> params) {
        String token = params.get("appJwtToken");
        if (token == null || token.isEmpty()) return null;
        for (Object o : list("users")) {
            JSONObject user = (JSONObject) o;
            if (token.equals(user.getString("jwtToken"))) return user;
        }
        return null;
    }

    /**
     * Adds a user who can sign in with the phone and password: a new uuid, session, merchant and
     * token, and role 1 (operator) unless changed. The jwtToken is issued at sign-in.
     */
    public JSONObject addUser(String phone, String password, String name, boolean certified) {
        int n = list("users").size() + 1;
        JSONObject user = new JSONObject();
        user.put("phone", phone);
        user.put("password", password);
        user.put("name", name);
        user.put("role", 1);
        user.put("certification", certified);
        user.put("uuid", "uuid-" + n);
        user.put("sessionId", "session-" + n);
        user.put("merNo", "M0000" + n);
        user.put("merName", "示例商户" + n);
        user.put("sex", "1");
        user.put("address", "示例地址" + n);
        list("users").add(user);
        return user;
    }

    /** Signs the user in: a new jwtToken, which replaces any earlier one. */
    public String issueToken(JSONObject user) {
        String token = "jwt-" + user.getString("uuid") + "-" + System.nanoTime();
        user.put("jwtToken", token);
        return token;
    }

    /** The reply to a request whose token is missing or stale. */
    public static JSONObject tokenRefused() {
        return reply("4010", "登录已失效，请重新登录", null);
    }

    /** A list of the server's state by name, made when first asked for. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    public static JSONObject reply(String code, String msg, String data) {
        JSONObject reply = new JSONObject();
        reply.put("respCode", code);
        reply.put("respMsg", msg);
        reply.put("respData", data);
        return reply;
    }

    /** Negative, zero or positive as version a is older than, equal to or newer than b. */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The request signature: hex SHA-256 of the other parameters as sorted k=v pairs joined by '&'. */
    static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    static Map<String, String> parseJson(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        JSONObject json = body.isEmpty() ? new JSONObject() : JSONObject.parseObject(body);
        for (String key : json.keySet()) {
            params.put(key, URLDecoder.decode(json.getString(key), "UTF-8"));
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid blue PNG for banner images. */
    static byte[] pixelPng() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 4; y++) image.setRGB(x, y, 0x1E6FD9);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
