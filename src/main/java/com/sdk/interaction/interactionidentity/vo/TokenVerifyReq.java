/*
 * Plain holder for a token verification request: appId, token and deviceId, each with a getter and
 * a setter.
 */
package com.sdk.interaction.interactionidentity.vo;

public class TokenVerifyReq {
    public String appId;
    public String token;
    public String deviceId;

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
