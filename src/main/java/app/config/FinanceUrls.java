/*
 * Endpoint strings for the finance service, each built once at class load from the gateway base,
 * prefix and a path. faceResultUrl, for example, ends in /finance/profile/faceRec/getResult.
 * Reassigning prefix later does not rebuild them.
 */
package app.config;

public class FinanceUrls {
    public static String prefix = "/finance";
    public static String accessTokenUrl = " https://server.example/gateway" + prefix + "/unionpay/trust/getAccessToken";
    public static String cardQueryUrl = " https://server.example/gateway" + prefix + "/unionpay/acqInsCardQuery";
    public static String faceResultUrl = " https://server.example/gateway" + prefix + "/profile/faceRec/getResult";
    public static String faceUpdateUrl = " https://server.example/gateway" + prefix + "/profile/faceRec/updateResult";
}
