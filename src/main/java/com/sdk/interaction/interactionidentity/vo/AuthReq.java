/*
 * Holds the string inputs of one authentication request as thirteen public fields, each paired
 * with a plain getter and setter that read or assign it with no checks or conversion. Every field
 * starts null and stays null until set. Nothing here requires any field, and callers can skip the
 * accessors by writing the public fields directly.
 */
package com.sdk.interaction.interactionidentity.vo;

public class AuthReq {
    public	String	mode;
    public	String	userId;
    public String  reqId;
    public String	appId;
    public String	deviceId;
    public String	seed;
    /**
     * Kept as text rather than a number, so no range or format is enforced here; a value like
     * "0.8" or "abc" is stored unchanged, and any parsing is left to whoever reads it.
     */
    public String 	threshold;
    public String	facePic;
    public String  idFront;
    public String  idBack;
    public String 	password;
    public String 	cardInfo;
    /**
     * A String rather than a boolean, so it can hold null, an empty string or any text; this class
     * gives no meaning to particular values.
     */
    public String 	isServerQuery;
    public String getMode() {
        return mode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSeed() {
        return seed;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getIdFront() {
        return idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public String getPassword() {
        return password;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getIsServerQuery() {
        return isServerQuery;
    }

    public void setIsServerQuery(String isServerQuery) {
        this.isServerQuery = isServerQuery;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
