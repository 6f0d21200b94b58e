// Stand-in for the gateway's messages, profile and personal centre (/user/msg, /user/profile; messages and mine issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's messages, profile and personal centre (/user/msg, /user/profile; messages and mine issue).
 */
public class MineApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
