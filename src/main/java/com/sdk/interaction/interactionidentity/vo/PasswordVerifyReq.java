/*
 * Plain holder for a password verification request: six public string fields with matching getters
 * and setters.
 */
package com.sdk.interaction.interactionidentity.vo;

public class PasswordVerifyReq {
    /**
     * No field is checked or converted; a value written through a setter or directly to the public
     * field is read back unchanged.
     */
    public String seed;
    public String password;
    public String userId;
    public String deviceId;
    public String appId;
    public String version;

    public String getSeed() {
        return seed;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
