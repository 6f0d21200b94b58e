// Stand-in for the gateway's Yun and direct payment, pay types and sign-in (/order/yaoyao, /order/payment, /user/user/signin; payment issue); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The gateway's Yun and direct payment, pay types and sign-in (/order/yaoyao, /order/payment, /user/user/signin; payment issue).
 */
public class PaymentApi implements GatewayServer.Api {

    @Override
    public void seed(GatewayServer server) {
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        return null;
    }
}
