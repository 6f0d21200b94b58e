// Stand-in for the gateway's /main area (version check and the package it offers, banners, system info pages); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's /main area: the version the server offers and its package, banners by code and the system
 * information pages (title infoName, address infoDesc) by code. None of it needs a signed-in user.
 */
public class MainApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
        server.data.put("latestVersion", "1.0.0");
        addBanner(server, "banner.flash", "闪屏", "/static/banner.png");
        addBanner(server, "banner.about.1", "关于我们", "/static/about.html");
        addBanner(server, "banner.message", "消息", "/static/banner.png");
        addInfo(server, "sys.info.privacy", "隐私政策", "/static/privacy.html");
        addInfo(server, "sys.info.agreement", "用户协议", "/static/agreement.html");
        addInfo(server, "sys.info.manuals", "帮助说明", "/static/manuals.html");
    }

    public static void addBanner(GatewayServer server, String code, String name, String url) {
        JSONObject banner = new JSONObject();
        banner.put("bannerCode", code);
        banner.put("bannerName", name);
        banner.put("bannerUrl", url);
        server.list("banners").add(banner);
    }

    public static void addInfo(GatewayServer server, String code, String name, String url) {
        JSONObject info = new JSONObject();
        info.put("infoCode", code);
        info.put("infoName", name);
        info.put("infoDesc", url);
        server.list("infos").add(info);
    }

    /** A path on this server as a full address; full addresses stay as they are. */
    static String absolute(GatewayServer server, String url) {
        return url.startsWith("/") ? server.base() + url : url;
    }

    /** The entries of a list whose field holds the value, their addresses made full. */
    static JSONArray byCode(GatewayServer server, String list, String field, String value, String urlField) {
        JSONArray found = new JSONArray();
        for (Object o : server.list(list)) {
            JSONObject entry = (JSONObject) ((JSONObject) o).clone();
            if (!String.valueOf(value).equals(entry.getString(field))) continue;
            entry.put(urlField, absolute(server, entry.getString(urlField)));
            found.add(entry);
        }
        return found;
    }

    /** The app's package that the version check names in apkUri, for the version on offer; other packages are not this area's. */
    @Override
    public byte[] file(GatewayServer server, String path) {
        String latest = server.data.getString("latestVersion");
        return path.equals("/static/app-" + latest + ".apk") ? PosApi.archive("ecloud.com.pos", latest, "") : null;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        switch (path) {
            case "/gateway/main/version/check": {
                String latest = server.data.getString("latestVersion");
                boolean newer = GatewayServer.compareVersions(latest, params.get("version")) > 0;
                JSONObject data = new JSONObject();
                data.put("version", latest);
                data.put("update", newer ? "yes" : "no");
                data.put("updateInfo", newer ? "新版本 " + latest : "");
                data.put("apkUri", newer ? server.base() + "/static/app-" + latest + ".apk" : "");
                return GatewayServer.reply(GatewayServer.OK, "成功", data.toJSONString());
            }
            case "/gateway/main/sys/banner/get":
                return GatewayServer.reply(GatewayServer.OK, "成功",
                        byCode(server, "banners", "bannerCode", params.get("bannerCode"), "bannerUrl").toJSONString());
            case "/gateway/main/sys/info/getSystemInfoByIn":
                return GatewayServer.reply(GatewayServer.OK, "成功",
                        byCode(server, "infos", "infoCode", params.get("infoCode"), "infoDesc").toJSONString());
            case "/gateway/main/sys/info/get": {
                JSONArray found = byCode(server, "infos", "infoCode", params.get("infoCode"), "infoDesc");
                if (found.isEmpty()) return GatewayServer.reply("4040", "暂无信息", null);
                return GatewayServer.reply(GatewayServer.OK, "成功", found.getJSONObject(0).toJSONString());
            }
            default:
                return null;
        }
    }
}
