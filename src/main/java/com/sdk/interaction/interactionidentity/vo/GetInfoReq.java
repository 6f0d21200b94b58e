/*
 * Holds six string fields for an information request, each reachable directly as a public field
 * and also through a getter and setter that do no checks.
 */
package com.sdk.interaction.interactionidentity.vo;

public class GetInfoReq {
    public String appId;
    public String deviceId;
    public String seed;
    public String userId;
    /**
     * Spelled userPubKey here but usrPubKey in UpdateReq, so code that maps properties by name
     * treats the two as different properties.
     */
    public String userPubKey;
    public String version;

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSeed() {
        return seed;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPubKey() {
        return userPubKey;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPubKey(String userPubKey) {
        this.userPubKey = userPubKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
