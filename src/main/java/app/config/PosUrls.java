/*
 * Holds the device lookup endpoint, an absolute address on a different host from the gateway used
 * by the other URL classes.
 */
package app.config;

public class PosUrls {
    public static String findDeviceUrl = "https://mobilepos.95516.com" + "/mobilepos/findDevice";

    static {
        new StringBuilder().append("https://mobilepos.95516.com").append("/mobilepos/managementService/queryPos")
                .toString();
    }
}
