// Stand-in for the identity (face sign-in) server at https://facepay.example/faceRec/face/*, which
// can't be had here. It speaks the SDK's protocol and keeps who is registered with which mode.
package identity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import gateway.GatewayServer;

/**
 * The identity server on 127.0.0.1. Each request wraps a random seed with this server's RSA
 * public key ({@link #publicKey()}, given to the app through the system property
 * identity.publicKey); the AES key of the request's fields and of the reply's msg is derived from
 * that seed (first 16 bytes of SHA-256). Requests of the device or a user come as
 * {"msg","sign","version","log"} with a SHA256withRSA signature over msg: init, faceReg and
 * humanCardCompare by the device key sent at init, passwordReg and update by the new user key
 * (itself signed by the device key), faceVer and deReg by the user key on record. getUser,
 * passwordVerify and getOcrInfo come unsigned. Replies are {"status","msg"}: "0000000" with msg
 * AES-encrypted, or a failure code with a plain message. The trust tokens it accepts are the ones
 * the gateway issued (gateway list "trustTokens"); each registration, sign-in and update leaves a
 * record in the gateway list "faceQueries" for the gateway's face-result URLs.
 * Faces are compared by the correlation of 16x16 grey thumbnails of the JPEG pictures.
 */
public class IdentityServer {
    public static final String OK = "0000000";

    /**
     * Devices by deviceId, users by userId, ID cards by card id; the paths received and the last
     * request (its JSON, fields still encrypted) by endpoint name.
     */
    public final JSONObject requests = new JSONObject();
    public final JSONObject devices = new JSONObject();
    public final JSONObject users = new JSONObject();
    public final JSONObject cards = new JSONObject();
    public final List<String> received = new ArrayList<>();

    private final GatewayServer gateway;
    private final KeyPair keys;
    private final KeyPair branchKeys;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int queries;

    public IdentityServer(GatewayServer gateway) {
        this.gateway = gateway;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
            branchKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public IdentityServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to put in the identity.base property. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** This server's RSA public key, Base64 X.509, for the identity.publicKey property. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /**
     * An ID card the NFC reader can read (its tag id in hex) or the OCR screen can photograph
     * (front picture, Base64 JPEG, may be null); photo is the face on the card (Base64 JPEG, may
     * be null).
     */
    public JSONObject addCard(String tagIdHex, String name, String idNumber, String photo, String front) {
        JSONObject card = new JSONObject();
        card.put("name", name);
        card.put("idNumber", idNumber);
        card.put("photo", photo);
        card.put("front", front);
        cards.put(tagIdHex.toUpperCase(), card);
        return card;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        JSONObject reply;
        synchronized (this) {
            received.add(path);
            try {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), JSON.parseObject(body));
            } catch (Refused r) {
                reply = fail(r.code, r.getMessage());
            } catch (RuntimeException e) {
                reply = fail("9999999", String.valueOf(e));
            }
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A refused request: its status code and message. */
    static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    JSONObject answer(String name, JSONObject body) {
        if ("tokenVerify".equals(name)) {
            JSONObject reply = new JSONObject();
            boolean known = false;
            synchronized (gateway) {
                for (Object o : gateway.list("trustTokens")) {
                    known |= ((JSONObject) o).getString("token").equals(body.getString("token"));
                }
            }
            reply.put("respCode", known ? "10000" : "10001");
            reply.put("respMsg", known ? "验证通过" : "token无效或已过期");
            return reply;
        }
        boolean signed = body.containsKey("sign");
        JSONObject req = signed ? JSON.parseObject(body.getString("msg")) : body;
        requests.put(name, req);
        byte[] key = seedKey(req.getString("seed"));
        switch (name) {
            case "init":
                return init(body, req, key);
            case "getUser":
                return getUser(req, key);
            case "faceReg":
                return faceReg(body, req, key);
            case "passwordReg":
                return passwordReg(body, req, key);
            case "passwordVerify":
                return passwordVerify(req, key);
            case "faceVer":
                return faceVer(body, req, key);
            case "update":
                return update(body, req, key);
            case "deReg":
                return deReg(body, req, key);
            case "humanCardCompare":
                return compare(body, req, key);
            case "getOcrInfo":
                return getOcrInfo(req, key);
            default:
                throw new Refused("0000024", "未知接口" + name);
        }
    }

    private JSONObject init(JSONObject body, JSONObject req, byte[] key) {
        String devicePubKey = field(req, "devicePubKey", key);
        verify(body, devicePubKey);
        byte[] session = new byte[16];
        random.nextBytes(session);
        JSONObject device = new JSONObject();
        device.put("devicePubKey", devicePubKey);
        device.put("deviceModel", req.getString("deviceModel"));
        device.put("appId", req.getString("appId"));
        device.put("brhId", req.getString("brhId"));
        device.put("ivParam", req.getString("ivParam"));
        device.put("encryptAesKey", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, branchKeys.getPublic(), session)));
        devices.put(req.getString("deviceId"), device);
        JSONObject result = new JSONObject();
        result.put("encryptAesKey", device.getString("encryptAesKey"));
        return ok(key, result.toJSONString());
    }

    private JSONObject getUser(JSONObject req, byte[] key) {
        device(req);
        JSONObject user = users.getJSONObject(field(req, "userId", key));
        if (user == null) return ok(key, "-2");
        if (!field(req, "userPubKey", key).equals(user.getString("usrPubKey"))) return ok(key, "-1");
        return ok(key, user.getString("mode"));
    }

    private JSONObject faceReg(JSONObject body, JSONObject req, byte[] key) {
        JSONObject device = device(req);
        verify(body, device.getString("devicePubKey"));
        String userId = field(req, "userId", key);
        if (users.containsKey(userId)) throw new Refused("0000009", "用户已注册");
        String mode = bits(req.getString("mode"));
        float threshold = threshold(req);
        JSONObject card = card(req, mode, key);
        if (card == null) throw new Refused("0000026", "注册需要证件信息");
        String face = null;
        double similarity = 1;
        if (flag(mode, 5) || flag(mode, 0)) {
            face = field(req, "facePic", key);
            if (!live(face)) throw new Refused("0000001", "活体检测未通过");
            if (card.getString("photo") != null) {
                similarity = similarity(face, card.getString("photo"));
                if (similarity < threshold) throw new Refused("0000001", "人证比对不通过");
            }
        }
        JSONObject user = new JSONObject();
        user.put("mode", req.getString("mode"));
        user.put("facePic", face);
        user.put("card", card);
        user.put("deviceId", req.getString("deviceId"));
        user.put("appId", req.getString("appId"));
        users.put(userId, user);
        return ok(key, query(userId, device, card, similarity, "register").toJSONString());
    }

    private JSONObject passwordReg(JSONObject body, JSONObject req, byte[] key) {
        JSONObject device = device(req);
        String usrPubKey = field(req, "usrPubKey", key);
        verify(usrPubKey, req.getString("usrPubKeySign"), device.getString("devicePubKey"));
        verify(body, usrPubKey);
        JSONObject user = user(req, key);
        if (!req.getString("deviceId").equals(user.getString("deviceId"))) throw new Refused("0000017", "注册设备不符");
        if (flag(bits(req.getString("mode")), 2)) user.put("password", field(req, "password", key));
        user.put("usrPubKey", usrPubKey);
        return ok(key, "密码注册成功");
    }

    private JSONObject passwordVerify(JSONObject req, byte[] key) {
        device(req);
        JSONObject user = user(req, key);
        if (user.getString("password") == null || !user.getString("password").equals(field(req, "password", key))) {
            throw new Refused("0000027", "密码错误");
        }
        return ok(key, "密码校验通过");
    }

    private JSONObject faceVer(JSONObject body, JSONObject req, byte[] key) {
        JSONObject device = device(req);
        JSONObject user = user(req, key);
        verify(body, user.getString("usrPubKey"));
        double similarity = checkEvidence(req, key, user, bits(req.getString("mode")));
        return ok(key, query(field(req, "userId", key), device, user.getJSONObject("card"), similarity, "authenticate").toJSONString());
    }

    private JSONObject update(JSONObject body, JSONObject req, byte[] key) {
        JSONObject device = device(req);
        String usrPubKey = field(req, "usrPubKey", key);
        verify(usrPubKey, req.getString("usrPubKeySign"), device.getString("devicePubKey"));
        verify(body, usrPubKey);
        JSONObject user = user(req, key);
        String command = req.getString("command");
        if (!"1".equals(command) && !"2".equals(command) && !"3".equals(command) && !"4".equals(command)) {
            throw new Refused("0000024", "不支持的command参数");
        }
        String mode = bits(req.getString("mode"));
        double similarity = checkEvidence(req, key, user, mode);
        // Commands 3 and 4 change the registered mode; 1 and 2 only bind the new device key.
        if ("3".equals(command) || "4".equals(command)) user.put("mode", req.getString("mode"));
        if (flag(mode, 5) || flag(mode, 0)) user.put("facePic", field(req, "facePic", key));
        if (flag(mode, 2)) user.put("password", field(req, "password", key));
        user.put("usrPubKey", usrPubKey);
        user.put("deviceId", req.getString("deviceId"));
        JSONObject result = query(field(req, "userId", key), device, user.getJSONObject("card"), similarity, "update");
        result.put("mode", user.getString("mode"));
        return ok(key, result.toJSONString());
    }

    private JSONObject deReg(JSONObject body, JSONObject req, byte[] key) {
        device(req);
        JSONObject user = user(req, key);
        verify(body, user.getString("usrPubKey"));
        double similarity = similarity(field(req, "facePic", key), user.getString("facePic"));
        if (similarity < 0.7) throw new Refused("0000001", "人脸比对不通过");
        users.remove(field(req, "userId", key));
        return ok(key, "注销成功");
    }

    private JSONObject compare(JSONObject body, JSONObject req, byte[] key) {
        JSONObject device = device(req);
        verify(body, device.getString("devicePubKey"));
        String face = field(req, "facePic", key);
        if (!live(face)) throw new Refused("0000001", "活体检测未通过");
        String mode = bits(req.getString("mode"));
        JSONObject card = card(req, mode, key);
        // Without a document this is the camera screen's liveness check.
        if (card == null) return ok(key, "活体检测通过");
        if (card.getString("photo") == null) throw new Refused("0000026", "证件照片不可用");
        double similarity = similarity(face, card.getString("photo"));
        if (similarity < threshold(req)) throw new Refused("0000001", "人证比对不通过");
        JSONObject result = new JSONObject();
        result.put("cardInfo", cardInfo(card));
        result.put("similarity", String.format("%.2f", similarity));
        return ok(key, result.toJSONString());
    }

    private JSONObject getOcrInfo(JSONObject req, byte[] key) {
        device(req);
        String front = field(req, "idFront", key);
        if (thumbnail(field(req, "idBack", key)) == null) throw new Refused("0000026", "证件国徽面无法识别");
        JSONObject card = cardByFront(front);
        if (card == null) throw new Refused("0000026", "证件识别失败");
        return ok(key, aes(Cipher.ENCRYPT_MODE, key, cardInfo(card)));
    }

    /** Checks the face, password and document the request carries against the user's record. */
    private double checkEvidence(JSONObject req, byte[] key, JSONObject user, String mode) {
        double similarity = 1;
        if (flag(mode, 5) || flag(mode, 0)) {
            similarity = similarity(field(req, "facePic", key), user.getString("facePic"));
            if (similarity < threshold(req)) throw new Refused("0000001", "人脸比对不通过");
        }
        if (flag(mode, 2) && req.getString("password") != null && user.getString("password") != null
                && !user.getString("password").equals(field(req, "password", key))) {
            throw new Refused("0000027", "密码错误");
        }
        JSONObject card = card(req, mode, key);
        if (card != null && !card.getString("idNumber").equals(user.getJSONObject("card").getString("idNumber"))) {
            throw new Refused("0000028", "证件与注册信息不符");
        }
        return similarity;
    }

    /** The card a request names: by the NFC read's reqId, the OCR'd cardInfo or the front picture. */
    private JSONObject card(JSONObject req, String mode, byte[] key) {
        if (flag(mode, 4)) {
            String reqId = req.getString("reqId");
            // The reader's reqId is "EID" + the card's tag id in hex + "-" + a read number.
            JSONObject card = reqId == null || !reqId.startsWith("EID") || reqId.indexOf('-') < 0 ? null
                    : cards.getJSONObject(reqId.substring(3, reqId.indexOf('-')));
            if (card == null) throw new Refused("0000026", "证件信息不存在");
            return card;
        }
        if (flag(mode, 1)) {
            if (req.getString("cardInfo") != null) {
                JSONObject info = JSON.parseObject(field(req, "cardInfo", key));
                for (String id : cards.keySet()) {
                    if (cards.getJSONObject(id).getString("idNumber").equals(info.getString("idNumber"))) return cards.getJSONObject(id);
                }
                throw new Refused("0000026", "证件信息不存在");
            }
            if (req.getString("idFront") != null) {
                JSONObject card = cardByFront(field(req, "idFront", key));
                if (card == null) throw new Refused("0000026", "证件识别失败");
                return card;
            }
        }
        return null;
    }

    private JSONObject cardByFront(String front) {
        for (String id : cards.keySet()) {
            JSONObject card = cards.getJSONObject(id);
            if (card.getString("front") != null && similarity(front, card.getString("front")) >= 0.9) return card;
        }
        return null;
    }

    private static String cardInfo(JSONObject card) {
        JSONObject info = new JSONObject();
        info.put("name", card.getString("name"));
        info.put("idNumber", card.getString("idNumber"));
        return info.toJSONString();
    }

    /** Records the result for the gateway's face-result URLs and returns the reply's JSON. */
    private JSONObject query(String userId, JSONObject device, JSONObject card, double similarity, String action) {
        JSONObject record = new JSONObject();
        record.put("queryId", "Q" + System.currentTimeMillis() + "-" + (++queries));
        record.put("userId", userId);
        record.put("action", action);
        record.put("cardInfo", cardInfo(card));
        record.put("encryptAesKey", device.getString("encryptAesKey"));
        record.put("ivParam", device.getString("ivParam"));
        synchronized (gateway) {
            gateway.list("faceQueries").add(record);
        }
        JSONObject result = new JSONObject();
        result.put("cardInfo", record.getString("cardInfo"));
        result.put("queryId", record.getString("queryId"));
        result.put("similarity", String.format("%.2f", similarity));
        return result;
    }

    private JSONObject device(JSONObject req) {
        JSONObject device = devices.getJSONObject(req.getString("deviceId"));
        if (device == null) throw new Refused("0000018", "设备未初始化");
        return device;
    }

    private JSONObject user(JSONObject req, byte[] key) {
        JSONObject user = users.getJSONObject(field(req, "userId", key));
        if (user == null) throw new Refused("0000010", "用户未注册");
        return user;
    }

    private static float threshold(JSONObject req) {
        float threshold;
        try {
            threshold = Float.parseFloat(req.getString("threshold"));
        } catch (RuntimeException e) {
            throw new Refused("0000015", "所设阈值不合法");
        }
        if (!(threshold >= 0.6f && threshold <= 1.0f)) throw new Refused("0000015", "所设阈值不合法");
        return threshold;
    }

    private static String bits(String mode) {
        String bits = Integer.toBinaryString(Integer.parseInt(mode == null ? "0" : mode.trim()));
        while (bits.length() < 6) bits = "0" + bits;
        return bits;
    }

    /** Flag n is the n-th character of the 6-character mode string. */
    private static boolean flag(String bits, int n) {
        return bits.length() > n && bits.charAt(n) == '1';
    }

    // ---- crypto ----

    private byte[] seedKey(String wrappedSeed) {
        try {
            byte[] seed = rsa(Cipher.DECRYPT_MODE, null, Base64.getDecoder().decode(wrappedSeed));
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            throw new Refused("0000030", "种子解密失败");
        }
    }

    private byte[] rsa(int mode, PublicKey publicKey, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, mode == Cipher.DECRYPT_MODE ? keys.getPrivate() : publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String field(JSONObject req, String name, byte[] key) {
        String value = req.getString(name);
        if (value == null) throw new Refused("0000014", "缺少必需参数:" + name);
        try {
            return aes(Cipher.DECRYPT_MODE, key, value);
        } catch (RuntimeException e) {
            throw new Refused("0000030", "字段解密失败:" + name);
        }
    }

    /** AES/CBC/PKCS5Padding, Base64 of IV followed by the cipher text. */
    private String aes(int mode, byte[] key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[16];
                random.nextBytes(iv);
                cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[16 + data.length];
                System.arraycopy(iv, 0, out, 0, 16);
                System.arraycopy(data, 0, out, 16, data.length);
                return Base64.getEncoder().encodeToString(out);
            }
            byte[] all = Base64.getDecoder().decode(text);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void verify(JSONObject body, String publicKey) {
        verify(body.getString("msg"), body.getString("sign"), publicKey);
    }

    private static void verify(String data, String sign, String publicKey) {
        boolean valid;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            valid = signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) throw new Refused("0000031", "签名校验失败");
    }

    private JSONObject ok(byte[] key, String text) {
        JSONObject reply = new JSONObject();
        reply.put("status", OK);
        reply.put("msg", aes(Cipher.ENCRYPT_MODE, key, text));
        return reply;
    }

    private static JSONObject fail(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", code);
        reply.put("msg", message);
        return reply;
    }

    // ---- pictures ----

    /** 16x16 grey levels of a Base64 JPEG, or null when it is no picture. */
    static double[] thumbnail(String base64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
            if (image == null) return null;
            double[] grey = new double[256];
            int[] count = new int[256];
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int cell = (y * 16 / image.getHeight()) * 16 + x * 16 / image.getWidth();
                    grey[cell] += 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
                    count[cell]++;
                }
            }
            for (int i = 0; i < 256; i++) grey[i] /= Math.max(1, count[i]);
            return grey;
        } catch (Exception e) {
            return null;
        }
    }

    /** A live face picture: a decodable picture with contrast (not a blank frame). */
    static boolean live(String base64) {
        double[] t = thumbnail(base64);
        if (t == null) return false;
        double mean = 0, var = 0;
        for (double v : t) mean += v / t.length;
        for (double v : t) var += (v - mean) * (v - mean) / t.length;
        return Math.sqrt(var) > 8;
    }

    /** Correlation of the two pictures' thumbnails, -1 when either is no picture. */
    static double similarity(String a, String b) {
        double[] x = a == null ? null : thumbnail(a), y = b == null ? null : thumbnail(b);
        if (x == null || y == null) return -1;
        double mx = 0, my = 0;
        for (int i = 0; i < 256; i++) {
            mx += x[i] / 256;
            my += y[i] / 256;
        }
        double sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < 256; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        return sxx == 0 || syy == 0 ? -1 : sxy / Math.sqrt(sxx * syy);
    }
}
