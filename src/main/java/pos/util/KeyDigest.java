package pos.util;

import com.sdk.interaction.interactionidentity.utils.HexUtil;

/**
 * Turns a text into the fixed-length hex string the POS client and service both derive their
 * session key from: the lower-case hex of the SHA-256 digest of its UTF-8 bytes (64 digits), so a
 * short package name or device string still yields the 24 key bytes needed.
 */
public class KeyDigest {

    public static String sha256Hex(String text) {
        return HexUtil.hash(text);
    }
}
