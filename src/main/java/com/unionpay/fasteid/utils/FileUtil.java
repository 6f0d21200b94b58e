/*
 * Turns Base64 text into a Bitmap and reports every failure as null rather than as an exception.
 */
package com.unionpay.fasteid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class FileUtil {

    /**
     * Decodes Base64 image data; returns null for empty or undecodable text.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, so that case also
            // yields null.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
