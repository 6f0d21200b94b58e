// Stand-in for the gateway's clerks (/user/user/dgappUser) and the POS control's device list (/mobilepos; POS service issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's clerks (/user/user/dgappUser) and the POS control's device list (/mobilepos; POS service issue).
 */
public class PosApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
