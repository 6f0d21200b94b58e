// Stand-in for the gateway's messages, profile and personal centre (/user/msg, /user/profile); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The gateway's messages, profile and personal centre (/user/msg, /user/profile).
 * Messages belong to one user (by uuid): type 0 tells of a finished charge (messageKey = its
 * orderNo), type 1 is a system notice. The seeded notices are handed to each user, as unread
 * messages of their own, the first time that user asks for messages. All of it answers only the
 * signed-in user of the request's token.
 */
public class MineApi implements GatewayServer.Api {
    static final int UNREAD = 0;

    @Override
    public void seed(GatewayServer server) {
        server.data.put("nextMessageId", 1001L);
        addNotice(server, "系统升级通知", "系统将于周日凌晨维护");
    }

    /** A system notice every user gets as a type 1 message. */
    public static void addNotice(GatewayServer server, String title, String desc) {
        JSONObject notice = new JSONObject();
        notice.put("messageTitle", title);
        notice.put("messageDesc", desc);
        server.list("notices").add(notice);
    }

    /** Adds an unread message of the type for the user and returns it. */
    public static JSONObject addMessage(GatewayServer server, JSONObject user, int type, String title, String desc, String key) {
        long id = server.data.getLongValue("nextMessageId");
        server.data.put("nextMessageId", id + 1);
        long now = System.currentTimeMillis();
        JSONObject msg = new JSONObject();
        msg.put("messageId", id);
        msg.put("uuid", user.getString("uuid"));
        msg.put("userPhone", user.getString("phone"));
        msg.put("messageType", type);
        msg.put("messageTitle", title);
        msg.put("messageDesc", desc);
        msg.put("messageKey", key);
        msg.put("messageTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        msg.put("createTime", now);
        msg.put("readStatus", UNREAD);
        msg.put("status", 1);
        server.list("messages").add(msg);
        return msg;
    }

    /** The user's messages, newest first, after handing over the notices the user has not had yet. */
    static List<JSONObject> messagesOf(GatewayServer server, JSONObject user) {
        JSONArray had = user.getJSONArray("noticesHad");
        if (had == null) {
            had = new JSONArray();
            user.put("noticesHad", had);
        }
        JSONArray notices = server.list("notices");
        for (int i = had.size(); i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            addMessage(server, user, 1, notice.getString("messageTitle"), notice.getString("messageDesc"), "");
            had.add(i);
        }
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : server.list("messages")) {
            JSONObject msg = (JSONObject) o;
            if (user.getString("uuid").equals(msg.getString("uuid"))) mine.add(0, msg);
        }
        return mine;
    }

    /** The user's message with the id in the request, or null. */
    static JSONObject messageOf(GatewayServer server, JSONObject user, String messageId) {
        for (Object o : server.list("messages")) {
            JSONObject msg = (JSONObject) o;
            if (msg.getString("messageId").equals(messageId) && user.getString("uuid").equals(msg.getString("uuid"))) return msg;
        }
        return null;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        JSONObject user = server.user(params);
        switch (path) {
            case "/gateway/user/msg/query": {
                List<JSONObject> mine = messagesOf(server, user);
                return GatewayServer.reply(GatewayServer.OK, "成功", HomeApi.page(mine, params, "msgs").toJSONString());
            }
            case "/gateway/user/msg/updateReadStatus": {
                JSONObject msg = messageOf(server, user, String.valueOf(params.get("messageId")));
                if (msg == null) return GatewayServer.reply("4040", "消息不存在", null);
                msg.put("readStatus", HomeApi.number(params.get("readStatus"), UNREAD));
                msg.put("updateTime", System.currentTimeMillis());
                return GatewayServer.reply(GatewayServer.OK, "成功", null);
            }
            case "/gateway/user/msg/delete": {
                JSONObject msg = messageOf(server, user, String.valueOf(params.get("messageId")));
                if (msg == null) return GatewayServer.reply("4040", "消息不存在", null);
                server.list("messages").remove(msg);
                return GatewayServer.reply(GatewayServer.OK, "成功", null);
            }
            case "/gateway/user/profile/getByPhone": {
                JSONObject found = null;
                for (Object o : server.list("users")) {
                    if (String.valueOf(params.get("userPhone")).equals(((JSONObject) o).getString("phone"))) found = (JSONObject) o;
                }
                if (found == null) return GatewayServer.reply("4040", "用户不存在", null);
                return GatewayServer.reply(GatewayServer.OK, "成功", profile(found).toJSONString());
            }
            default:
                return null;
        }
    }

    /** The profile of a user: who they are and, once certified, the ID document they certified with. */
    static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject();
        profile.put("uuid", user.getString("uuid"));
        profile.put("userPhone", user.getString("phone"));
        profile.put("name", user.getString("name"));
        String sex = user.getString("sex");
        profile.put("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex);
        profile.put("address", user.getString("address"));
        boolean certified = user.getBooleanValue("certification");
        profile.put("authStatus", certified ? 1 : 0);
        if (certified) {
            profile.put("idType", user.getString("idType"));
            profile.put("idNum", user.getString("idNum"));
            profile.put("beginTime", user.getString("idBeginTime"));
            profile.put("endTime", user.getString("idEndTime"));
        }
        return profile;
    }
}
