package com.sdk.interaction.interactionidentity.utils;

import android.text.TextUtils;

import com.sdk.interaction.interactionidentity.vo.Msg;

/**
 * Decrypts the msg field of a server reply in place with the request's AES key.
 */
public class VOUtil {

    public static void decryptResult(String aesKey, Msg msg) {
        if (msg == null || TextUtils.isEmpty(msg.getMsg()) || TextUtils.isEmpty(aesKey)) {
            return;
        }
        try {
            msg.setMsg(AesUtil.decrypt(msg.getMsg(), aesKey));
        } catch (Exception e) {
            // Error replies carry plain text; keep it as it is.
        }
    }
}
