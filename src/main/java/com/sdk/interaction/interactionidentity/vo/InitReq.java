/*
 * Plain holder for the fields of an init request: seven public string fields, each with a getter
 * and a setter.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * The getters and setters only read and write the matching field, with no checks or conversion.
 */
public class InitReq {
    /**
     * Fields are public, so they can be set directly without the setters; nothing validates them,
     * and null is stored as given.
     */
    public String seed;
    public String devicePubKey;
    public String deviceId;
    public String deviceModel;
    public String appId;
    public String brhId;
    public String ivParam;

    public String getSeed() {
        return seed;
    }

    public String getDevicePubKey() {
        return devicePubKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getAppId() {
        return appId;
    }

    public String getBrhId() {
        return brhId;
    }

    public String getIvParam() {
        return ivParam;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setDevicePubKey(String devicePubKey) {
        this.devicePubKey = devicePubKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrhId(String brhId) {
        this.brhId = brhId;
    }

    public void setIvParam(String ivParam) {
        this.ivParam = ivParam;
    }
}
