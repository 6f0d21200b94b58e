// Stand-in for the gateway's clerks (/user/user/dgappUser) and the POS control's device list (/mobilepos); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The gateway's clerks (/user/user/dgappUser) and the POS control's device list (/mobilepos).
 * <ul>
 * <li>A clerk is a user of the same merchant (merNo) as the signed-in user; the reply lists them
 * (name, userPhone, uuid) with sync "0": whether a clerk is on the POS terminal is the terminal's
 * to say.</li>
 * <li>"posApks": the POS control's builds by phone brand (deviceSystem, deviceModel list, version
 * and the path of the APK); findDevice answers the builds of the asked brand, in the control's own
 * reply format (respCode "00", data), and the APK path serves a package archive made from the
 * entry; an entry marked "withdrawn" stays in the list, but its APK is not found (404).</li>
 * </ul>
 */
public class PosApi implements GatewayServer.Api {
    static final String POS_PACKAGE = "com.unionpay.mobileposservice";

    @Override
    public void seed(GatewayServer server) {
        addPosApk(server, "huawei", "android", "1.2.0", "ELE-AL00", "VOG-AL10", "LYA-AL00");
        addPosApk(server, "xiaomi", "android", "1.2.0", "MI 8", "MI 9", "Redmi K30");
        addPosApk(server, "oppo", "android", "1.1.5", "PCAM00", "PBEM00");
    }

    /** Offers the POS control for a brand's models. */
    public static JSONObject addPosApk(GatewayServer server, String brand, String system, String version, String... models) {
        JSONObject apk = new JSONObject();
        apk.put("brand", brand);
        apk.put("deviceSystem", system);
        apk.put("deviceModel", new JSONArray(Arrays.asList((Object[]) models)));
        apk.put("version", version);
        apk.put("url", "/static/pos/upposservice-" + brand + "-" + version + ".apk");
        server.list("posApks").add(apk);
        return apk;
    }

    /** Makes a new user a clerk of the given user's merchant. */
    public static JSONObject addClerk(GatewayServer server, JSONObject merchantUser, String phone, String name) {
        JSONObject clerk = server.addUser(phone, "abc123", name, true);
        clerk.put("merNo", merchantUser.getString("merNo"));
        clerk.put("merName", merchantUser.getString("merName"));
        return clerk;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        switch (path) {
            case "/gateway/user/user/dgappUser": {
                JSONObject user = server.user(params);
                if (!user.getString("phone").equals(params.get("userPhone"))) {
                    return GatewayServer.reply("4030", "无权查看该用户的收费员", null);
                }
                JSONArray clerks = new JSONArray();
                for (Object o : server.list("users")) {
                    JSONObject other = (JSONObject) o;
                    if (other == user || !user.getString("merNo").equals(other.getString("merNo"))) continue;
                    JSONObject clerk = new JSONObject();
                    clerk.put("name", other.getString("name"));
                    clerk.put("userPhone", other.getString("phone"));
                    clerk.put("uuid", other.getString("uuid"));
                    clerk.put("sync", "0");
                    clerks.add(clerk);
                }
                return GatewayServer.reply(GatewayServer.OK, "成功", clerks.toJSONString());
            }
            case "/mobilepos/findDevice": {
                JSONObject reply = new JSONObject();
                String brand = params.get("brand");
                if (brand == null || brand.isEmpty()) {
                    reply.put("respCode", "01");
                    reply.put("respMsg", "品牌不能为空");
                    return reply;
                }
                JSONArray found = new JSONArray();
                for (Object o : server.list("posApks")) {
                    JSONObject apk = (JSONObject) o;
                    if (!brand.equals(apk.getString("brand"))) continue;
                    JSONObject entry = new JSONObject();
                    entry.put("brand", apk.getString("brand"));
                    entry.put("deviceSystem", apk.getString("deviceSystem"));
                    entry.put("deviceModel", apk.getJSONArray("deviceModel"));
                    entry.put("url", MainApi.absolute(server, apk.getString("url")));
                    found.add(entry);
                }
                reply.put("respCode", "00");
                reply.put("respMsg", "成功");
                reply.put("data", found);
                return reply;
            }
            default:
                return null;
        }
    }

    /** The package archive a POS control entry's path names: a zip whose manifest names the package and version. */
    @Override
    public byte[] file(GatewayServer server, String path) {
        for (Object o : server.list("posApks")) {
            JSONObject apk = (JSONObject) o;
            if (!path.equals(apk.getString("url")) || apk.getBooleanValue("withdrawn")) continue;
            return archive(POS_PACKAGE, apk.getString("version"),
                    "<service android:name=\"com.unionpay.mobilepos.UPPosService\" android:exported=\"true\"/>");
        }
        return null;
    }

    /** A package archive: a zip whose manifest names the package, its version and what its application holds. */
    static byte[] archive(String pkg, String version, String application) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"" + pkg + "\" android:versionName=\"" + version
                        + "\"><application>" + application + "</application></manifest>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
