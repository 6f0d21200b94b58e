/*
 * Carries five string fields, deviceId, seed, idFront, idBack and version, each with a plain
 * getter and setter. Fields default to null, and nothing here checks that idFront and idBack are
 * both set.
 */
package com.sdk.interaction.interactionidentity.vo;

public class GetOrcInfoReq {
    public String deviceId;
    public String seed;
    public String idFront;
    public String idBack;
    public String version;

    public String getDeviceId() {
        return deviceId;
    }

    public String getSeed() {
        return seed;
    }

    public String getIdFront() {
        return idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
