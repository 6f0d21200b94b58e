/*
 * Plain holder for a password registration request: eight public string fields, each with a plain
 * getter and setter.
 */
package com.sdk.interaction.interactionidentity.vo;

/**
 * Getters and setters do nothing beyond reading or writing the matching field, so callers can use
 * either the fields or the accessors.
 */
public class PasswordRegisterReq {
    /**
     * Fields are public and unchecked; a setter stores exactly what it is given, null included.
     */
    public String seed;
    public String password;
    public String userId;
    public String usrPubKey;
    public String usrPubKeySign;
    public String mode;
    public String deviceId;
    public String appId;

    public String getSeed() {
        return seed;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsrPubKey() {
        return usrPubKey;
    }

    public String getUsrPubKeySign() {
        return usrPubKeySign;
    }

    public String getMode() {
        return mode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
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

    public void setUsrPubKey(String usrPubKey) {
        this.usrPubKey = usrPubKey;
    }

    public void setUsrPubKeySign(String usrPubKeySign) {
        this.usrPubKeySign = usrPubKeySign;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
