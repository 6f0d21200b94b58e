/*
 * Holds the data for one card-reading request and the device running it: the request id, the
 * values for the two card sides, a result code and message, the swiping status and the hosting
 * Activity. Each of these is set and read through plain accessors. Five getters ignore their
 * backing fields and read android.os.Build on every call, so brand, model, manufacturer, release
 * and SDK always describe the running device.
 */
package com.unionpay.fasteid.vo;

import android.app.Activity;
import android.os.Build;

/**
 * 设备实体类
 */
public class EquipmentInformation {
    public String equipment_type;
    public String equipment_name;
    public String positive;
    public String the_other_side;
    public String reqId;
    public Activity activity;
    public int erryCode;
    public String resMsg;
    public int cardSwipingStatus;
    public String deviceAndroidVersion;
    public String deviceManufacture;
    public String deviceAndroidSdk;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns Build.BRAND on each call, so the equipment_name field plays no part in the result.
     */
    public String getEquipment_name() {
        return Build.BRAND;
    }

    public String getEquipment_type() {
        return Build.MODEL;
    }

    public String getPositive() {
        return positive;
    }

    public String getThe_other_side() {
        return the_other_side;
    }

    public String getReqId() {
        return reqId;
    }

    public int getErryCode() {
        return erryCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public int getCardSwipingStatus() {
        return cardSwipingStatus;
    }


    /**
     * Reads Build.VERSION.RELEASE, the user-facing version name, whereas getDeviceAndroidSdk
     * returns Build.VERSION.SDK, the API level as a string.
     */
    public String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    public String getDeviceAndroidSdk() {
        return Build.VERSION.SDK;
    }


    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setThe_other_side(String the_other_side) {
        this.the_other_side = the_other_side;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setErryCode(int erryCode) {
        this.erryCode = erryCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setCardSwipingStatus(int cardSwipingStatus) {
        this.cardSwipingStatus = cardSwipingStatus;
    }
}
