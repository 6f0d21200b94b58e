/*
 * Reads and writes string values in the private preferences file named by PREFS, through
 * BaseApplication.context, so that context must be set before any call. Several methods are plain
 * aliases of getString, putString, saveUser and clearSession. The class also RSA-decrypts base64
 * text and shows short toasts.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.bean.UserBean;

/**
 * The app's stored values (one preferences file) and its toast.
 */
public class AppUtils {
    public static final String PREFS = "ecloud_pos";

    /**
     * The file is looked up on every call, and every getter, setter and clear goes through it.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getPreference(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getSpString(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while readers in the process see the new value
        // at once.
        prefs().edit().putString(key, value).apply();
    }

    public static void saveValue(String key, String value) {
        putString(key, value);
    }

    /** Stores the signed-in user under the keys the screens read back. */
    public static void saveUser(UserBean user) {
        // Non-string fields are stored as String.valueOf text, so certification true becomes
        // "true", and readers must parse role and certification back. A null user throws
        // NullPointerException here.
        prefs().edit()
                .putString("uuid", user.getUuid())
                .putString("operName", user.getName())
                .putString("role", String.valueOf(user.getRole()))
                .putString("sessionId", user.getSessionId())
                .putString("merNo", user.getMerNo())
                .putString("merName", user.getMerName())
                .putString("certification", String.valueOf(user.isCertification()))
                .putString("appJwtToken", user.getJwtToken())
                .apply();
    }

    public static void saveUserInfo(UserBean user) {
        saveUser(user);
    }

    /** Forgets the signed-in user and everything stored for the session. */
    public static void clearSession() {
        // This clears the whole file, not just the user keys, so it also removes the u_a key that
        // SignatureHelper reads for reply decryption.
        prefs().edit().clear().apply();
    }

    public static void clearUser() {
        clearSession();
    }

    /** RSA-decrypts base64 text with a base64 PKCS#8 private key; null when either is unreadable. */
    public static String decrypt(String cipherText, String privateKey) {
        try {
            // Both the key and the cipher text are decoded with Base64.NO_WRAP. Any decoding, key
            // or padding error falls to the catch, and the method returns null.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showToast(String text) {
        // The toast uses the application context, so it does not need a live activity.
        Toast.makeText(BaseApplication.context, text, Toast.LENGTH_SHORT).show();
    }
}
