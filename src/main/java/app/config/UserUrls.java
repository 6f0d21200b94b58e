/*
 * Endpoint strings for the user service, covering password change, login and phone verification,
 * sign-in, profile lookup, messages and the dgapp user. Each is built once at class load from the
 * gateway base, /user and a path, so reassigning prefix later changes none of them.
 */
package app.config;

public class UserUrls {
    public static String prefix = "/user";
    public static String modifyPwdUrl = " https://server.example/gateway" + prefix + "/modifyPwd";

    /**
     * The login and phone verification paths sit under /user/coms/.
     */
    public static String loginUrl = " https://server.example/gateway" + prefix + "/coms/login";
    public static String loginCodeUrl = " https://server.example/gateway" + prefix + "/coms/login/code";
    public static String phoneVerifyUrl = " https://server.example/gateway" + prefix + "/coms/vertifyPhoneNum";
    public static String updatePassUrl = " https://server.example/gateway" + prefix + "/coms/updatePassByPhone";

    /**
     * The path itself starts with /user, so signinCheckUrl ends in /user/user/signin/check, and
     * signinUrl and dgappUserUrl repeat user the same way.
     */
    public static String signinCheckUrl = " https://server.example/gateway" + prefix + "/user/signin/check";
    public static String signinUrl = " https://server.example/gateway" + prefix + "/user/signin";
    public static String profileByPhoneUrl = " https://server.example/gateway" + prefix + "/profile/getByPhone";

    /**
     * The message endpoints share /user/msg/ and differ only in the final action.
     */
    public static String msgQueryUrl = " https://server.example/gateway" + prefix + "/msg/query";
    public static String msgReadUrl = " https://server.example/gateway" + prefix + "/msg/updateReadStatus";
    public static String msgDeleteUrl = " https://server.example/gateway" + prefix + "/msg/delete";

    public static String dgappUserUrl = " https://server.example/gateway" + prefix + "/user/dgappUser";

    static {
        new StringBuilder().append(" https://server.example/gateway").append(prefix).append("/isFirstLogin").toString();
        String sendVerCodeUrl = " https://server.example/gateway" + prefix + "/sendVerCode";
        String verCodeLoginUrl = " https://server.example/gateway" + prefix + "/verCodeLogin";
        String verifyVerCodeUrl = " https://server.example/gateway" + prefix + "/verifyVerCode";
        new StringBuilder().append(" https://server.example/gateway").append(prefix).append("/profile/addRaw").toString();
        String getByUuidUrl = " https://server.example/gateway" + prefix + "/profile/getByUuid";
    }
}
