/*
 * Carries a server reply's status and msg for fastjson, plus a screen reference that never takes
 * part in JSON.
 */
package com.sdk.interaction.interactionidentity.vo;

import android.app.Activity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Server reply {"status":..,"msg":..}; also carries the screen that produced a local result.
 */
public class Msg {
    public String status;
    public String msg;
    /**
     * Both transient and the JSONField flags on the field and its accessors keep activity out of
     * JSON, so a parsed Msg always starts with a null activity.
     */
    @JSONField(serialize = false, deserialize = false)
    public transient Activity activity;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @JSONField(serialize = false, deserialize = false)
    public Activity getActivity() {
        return activity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * VOUtil.decryptResult calls this to replace the cipher text with its plain text in place.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
