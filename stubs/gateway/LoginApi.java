// Stand-in for the gateway's the /user/coms login and password pages and /user/modifyPwd (login issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's the /user/coms login and password pages and /user/modifyPwd (login issue).
 */
public class LoginApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
