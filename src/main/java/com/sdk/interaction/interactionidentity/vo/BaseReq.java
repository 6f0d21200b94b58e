/*
 * Carries four string fields of a request envelope with plain accessors, and shows three of them
 * through toString.
 */
package com.sdk.interaction.interactionidentity.vo;

public class BaseReq {
    public String log;
    public String msg;
    public String sign;
    public String version;

    public String getLog() {
        return log;
    }

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }


    public void setLog(String log) {
        this.log = log;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Builds "[sign:...\nmsg:...\nversion:...]" with log left out, and a null field prints as
        // "null"; for example sign "s1", msg null and version "2" give
        // "[sign:s1\nmsg:null\nversion:2]".
        final StringBuilder sb = new StringBuilder("[");
        sb.append("sign:").append(sign);
        sb.append("\nmsg:").append(msg);
        sb.append("\nversion:").append(version);
        sb.append("]");
        return sb.toString();
    }

}
