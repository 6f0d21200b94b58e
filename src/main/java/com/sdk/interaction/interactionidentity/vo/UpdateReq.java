/*
 * Holds fifteen string inputs of an update request as public fields: the same set as AuthReq minus
 * isServerQuery, plus command, usrPubKey and usrPubKeySign. The getters come first, then the
 * setters, each group in alphabetical order of property name rather than field order. Each
 * accessor reads or assigns its field with no validation, so any mix of null and non-null values
 * is allowed.
 */
package com.sdk.interaction.interactionidentity.vo;

public class UpdateReq {
    /**
     * Free text; this class defines no set of allowed commands and does not link other fields to
     * its value.
     */
    public String command;
    /**
     * The key and its signature are separate fields set on their own; nothing here checks that
     * they match or that both are present.
     */
    public String usrPubKey;
    public String usrPubKeySign;
    public String appId;
    public String userId;
    public String deviceId;
    public String seed;
    public String mode;
    public String reqId;
    public String threshold;
    public String facePic;
    public String idFront;
    public String idBack;
    public String cardInfo;
    public String password;

    public String getAppId() {
        return appId;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCommand() {
        return command;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getIdBack() {
        return idBack;
    }

    public String getIdFront() {
        return idFront;
    }

    public String getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSeed() {
        return seed;
    }

    public String getThreshold() {
        return threshold;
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


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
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
}
