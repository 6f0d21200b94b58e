// Stand-in for the gateway's /finance trust token and face results; part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's /finance trust token and face results (identity issue). getAccessToken issues the
 * trust token the identity server accepts (list "trustTokens", one per appSN, replaced on each
 * request). getResult and updateResult take the identity server's record of a registration,
 * sign-in or update (list "faceQueries", written by the identity stand-in) and mark the signed-in
 * user certified with the name on the ID card.
 */
public class IdentityApi implements GatewayServer.Api {
    private int issued;

    @Override
    public void seed(GatewayServer server) {
        server.list("trustTokens");
        server.list("faceQueries");
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        switch (path) {
            case "/gateway/finance/unionpay/trust/getAccessToken":
                return accessToken(server, params);
            case "/gateway/finance/profile/faceRec/getResult":
                return faceResult(server, params, true);
            case "/gateway/finance/profile/faceRec/updateResult":
                return faceResult(server, params, false);
            default:
                return null;
        }
    }

    private JSONObject accessToken(GatewayServer server, Map<String, String> params) {
        String appSN = params.get("appSN");
        if (appSN == null || appSN.isEmpty()) return GatewayServer.reply("4002", "缺少参数appSN", null);
        server.list("trustTokens").removeIf(o -> appSN.equals(((JSONObject) o).getString("appSN")));
        JSONObject token = new JSONObject();
        token.put("appSN", appSN);
        token.put("token", "trust-" + appSN + "-" + (++issued));
        server.list("trustTokens").add(token);
        JSONObject data = new JSONObject();
        data.put("trustToken", token.getString("token"));
        return GatewayServer.reply(GatewayServer.OK, "成功", data.toJSONString());
    }

    /**
     * getResult needs the registration's queryId with the trust token, the init's wrapped session
     * key (rawRsa, hex of its characters) and ivParam it belongs to; updateResult needs the user's
     * latest update record. Either certifies the request's signed-in user.
     */
    private JSONObject faceResult(GatewayServer server, Map<String, String> params, boolean register) {
        JSONObject user = server.user(params);
        String uuid = params.get("uuid");
        JSONObject record = null;
        for (Object o : server.list("faceQueries")) {
            JSONObject q = (JSONObject) o;
            if (!q.getString("userId").equals(uuid)) continue;
            if (register ? q.getString("queryId").equals(params.get("queryId")) && !"update".equals(q.getString("action"))
                    : "update".equals(q.getString("action"))) {
                record = q;
            }
        }
        if (user == null || record == null || !uuid.equals(user.getString("uuid"))) {
            return GatewayServer.reply("5001", "未找到人脸识别结果", null);
        }
        if (register) {
            boolean trusted = false;
            for (Object o : server.list("trustTokens")) {
                trusted |= ((JSONObject) o).getString("token").equals(params.get("trustToken"));
            }
            if (!trusted || !hex(record.getString("encryptAesKey")).equals(params.get("rawRsa"))
                    || !record.getString("ivParam").equals(params.get("iv"))) {
                return GatewayServer.reply("5002", "人脸识别结果校验失败", null);
            }
        }
        String name = JSON.parseObject(record.getString("cardInfo")).getString("name");
        user.put("certification", true);
        user.put("realName", name);
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("certification", true);
        return GatewayServer.reply(GatewayServer.OK, "认证成功", data.toJSONString());
    }

    /** Each character's code in hex without padding, as the app sends the wrapped key. */
    private static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) out.append(Integer.toHexString(text.charAt(i)));
        return out.toString();
    }
}
