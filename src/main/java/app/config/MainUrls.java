/*
 * Endpoint strings for the main service, each built once from the gateway base, /main and a path.
 * Reassigning prefix later does not change them.
 */
package app.config;

public class MainUrls {
    public static String prefix = "/main";

    public static String versionCheckUrl = " https://server.example/gateway" + prefix + "/version/check";
    public static String systemInfoUrl = " https://server.example/gateway" + prefix + "/sys/info/getSystemInfoByIn";
    public static String bannerUrl = " https://server.example/gateway" + prefix + "/sys/banner/get";
    public static String infoUrl = " https://server.example/gateway" + prefix + "/sys/info/get";
}
