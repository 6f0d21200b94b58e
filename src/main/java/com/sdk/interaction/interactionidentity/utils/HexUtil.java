/*
 * Turns bytes into lowercase hex. hash applies this to the SHA-256 digest of a string's UTF-8
 * bytes, giving 64 characters.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex helpers; hash gives the lowercase hex SHA-256 of a text.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null text is hashed as the empty string, so hash(null) equals hash("").
            return toHex(digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The & 0x0f undoes sign extension. For the byte 0xA7 (-89), >> 4 gives -6, and
            // masking gives 10, 'a'; the low nibble gives 7, so the result is "a7".
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
