package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

/**
 * Base64 text (no line breaks) of binary data.
 */
public class Base64Util {

    public static String encodeString(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
