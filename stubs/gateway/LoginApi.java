// Stand-in for the gateway's /user/coms login and password pages and /user/modifyPwd; part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The gateway's /user/coms login and password pages and /user/modifyPwd.
 * Users are the ones added by {@link GatewayServer#addUser}. A login (by password, or by an SMS
 * code) issues a new jwtToken and a trust token for the identity service (kept on the user as
 * "trustToken" and in the list "trustTokens" the identity stand-in accepts) and replies the user,
 * whose {@code token} is "uuid,phone,trustToken". Login replies are sealed as the app expects
 * them: AES with the 16-character key {@code sA1} the request carries, in
 * {"cipherModel":{"flag":"1","paramModel":base64}}.
 * SMS codes are six digits put in {@link GatewayServer#smsInbox} by phone; a code is good for
 * one use. Changing or resetting the password ends the user's session (the jwtToken is dropped).
 */
public class LoginApi implements GatewayServer.Api {
    static final String REFUSED = "2001";
    private final SecureRandom random = new SecureRandom();

    @Override
    public void seed(GatewayServer server) {
        // The users are the ones the tests add; the SMS inbox starts empty.
    }

    /** The user with the phone number, or null. */
    public static JSONObject byPhone(GatewayServer server, String phone) {
        for (Object o : server.list("users")) {
            JSONObject user = (JSONObject) o;
            if (user.getString("phone").equals(phone)) return user;
        }
        return null;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        switch (path) {
            case "/gateway/user/coms/login": {
                JSONObject user = byPhone(server, params.get("username"));
                if (user == null || !user.getString("password").equals(params.get("password"))) {
                    return seal(params, GatewayServer.reply(REFUSED, "用户名或密码错误", null));
                }
                return seal(params, signIn(server, user));
            }
            case "/gateway/user/coms/login/code": {
                JSONObject user = byPhone(server, params.get("username"));
                if (user == null) return seal(params, GatewayServer.reply(REFUSED, "用户不存在", null));
                if (!takeCode(server, user, params.get("password"))) {
                    return seal(params, GatewayServer.reply(REFUSED, "验证码错误", null));
                }
                return seal(params, signIn(server, user));
            }
            case "/gateway/user/coms/vertifyPhoneNum": {
                JSONObject user = byPhone(server, params.get("username"));
                if (user == null) return GatewayServer.reply(REFUSED, "该手机号未注册", null);
                String code = String.format("%06d", random.nextInt(1000000));
                server.smsInbox.put(user.getString("phone"), code);
                return GatewayServer.reply(GatewayServer.OK, "短信已发送", null);
            }
            case "/gateway/user/coms/updatePassByPhone": {
                JSONObject user = byPhone(server, params.get("username"));
                if (user == null) return GatewayServer.reply(REFUSED, "该手机号未注册", null);
                if (!takeCode(server, user, params.get("vertifyCode"))) {
                    return GatewayServer.reply(REFUSED, "验证码错误", null);
                }
                user.put("password", params.get("password"));
                user.remove("jwtToken");
                return GatewayServer.reply(GatewayServer.OK, "密码设置成功", null);
            }
            case "/gateway/user/modifyPwd": {
                JSONObject user = server.user(params);
                if (!user.getString("phone").equals(params.get("phoneNum"))) {
                    return GatewayServer.reply(REFUSED, "手机号与登录用户不符", null);
                }
                if (!user.getString("password").equals(params.get("oldPwd"))) {
                    return GatewayServer.reply(REFUSED, "原密码错误", null);
                }
                user.put("password", params.get("password"));
                user.remove("jwtToken");
                return GatewayServer.reply(GatewayServer.OK, "密码修改成功", null);
            }
            default:
                return null;
        }
    }

    /** Issues the user's tokens and replies the user as the app's UserBean reads it. */
    JSONObject signIn(GatewayServer server, JSONObject user) {
        String jwt = server.issueToken(user);
        String trust = "trust-" + user.getString("uuid") + "-" + Long.toHexString(random.nextLong());
        user.put("trustToken", trust);
        // The identity service takes the trust tokens the gateway issued, one per user (appSN).
        server.list("trustTokens").removeIf(o -> user.getString("uuid").equals(((JSONObject) o).getString("appSN")));
        JSONObject issued = new JSONObject();
        issued.put("appSN", user.getString("uuid"));
        issued.put("token", trust);
        server.list("trustTokens").add(issued);
        JSONObject bean = new JSONObject();
        bean.put("name", user.getString("name"));
        bean.put("role", user.getIntValue("role"));
        bean.put("certification", user.getBooleanValue("certification"));
        bean.put("sessionId", user.getString("sessionId"));
        bean.put("jwtToken", jwt);
        bean.put("merNo", user.getString("merNo"));
        bean.put("merName", user.getString("merName"));
        bean.put("uuid", user.getString("uuid"));
        bean.put("token", user.getString("uuid") + "," + user.getString("phone") + "," + trust);
        return GatewayServer.reply(GatewayServer.OK, "登录成功", bean.toJSONString());
    }

    /** True when the code is the one last sent to the user's phone; a matching code is used up. */
    static boolean takeCode(GatewayServer server, JSONObject user, String code) {
        String sent = server.smsInbox.get(user.getString("phone"));
        if (sent == null || !sent.equals(code)) return false;
        server.smsInbox.remove(user.getString("phone"));
        return true;
    }

    /** The reply sealed with the request's sA1 key, as the app decodes login replies. */
    static JSONObject seal(Map<String, String> params, JSONObject reply) {
        String key = params.get("sA1");
        if (key == null || key.length() != 16) return reply;
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            JSONObject cipher = new JSONObject();
            cipher.put("flag", "1");
            cipher.put("paramModel", Base64.getEncoder().encodeToString(aes.doFinal(reply.toJSONString().getBytes(StandardCharsets.UTF_8))));
            JSONObject sealed = new JSONObject();
            sealed.put("cipherModel", cipher);
            return sealed;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
