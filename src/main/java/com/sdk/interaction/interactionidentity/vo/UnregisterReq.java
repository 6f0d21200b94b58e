/*
 * Plain holder for an unregister request: five public string fields, each with a plain getter and
 * setter.
 */
package com.sdk.interaction.interactionidentity.vo;

public class UnregisterReq {
    public String seed;
    public String userId;
    public String deviceId;
    public String appId;
    /**
     * In this document, PictureUtils.bitmaptoString produces Base64 JPEG text of the kind a
     * picture field like this holds.
     */
    public String facePic;

    public String getSeed() {
        return seed;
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

    public String getFacePic() {
        return facePic;
    }

    public void setSeed(String seed) {
        this.seed = seed;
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

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }
}
