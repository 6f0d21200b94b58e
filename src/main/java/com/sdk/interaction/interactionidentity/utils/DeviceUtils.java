/*
 * Supplies the device identifier and model for requests. It prefers the platform ANDROID_ID, and
 * falls back to a random id that is stored once and reused on later calls.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity values sent with every identity request.
 */
public class DeviceUtils {

    /**
     * ANDROID_ID when available, otherwise a random id kept in the SDK preferences.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // An empty id, or this one fixed value, is treated as unusable and sends the code to the
        // stored fallback.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("up_sdk_device", Context.MODE_PRIVATE);
        id = sp.getString("deviceId", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its dashes removed gives 32 hex characters. It is saved so later
            // calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
