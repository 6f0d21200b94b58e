// Stand-in for the gateway's the /finance trust token and face results (identity issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's the /finance trust token and face results (identity issue).
 */
public class IdentityApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
