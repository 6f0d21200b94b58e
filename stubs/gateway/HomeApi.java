// Stand-in for the gateway's the /order items, bills, pay records and statistics (home and records issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's the /order items, bills, pay records and statistics (home and records issue).
 */
public class HomeApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
