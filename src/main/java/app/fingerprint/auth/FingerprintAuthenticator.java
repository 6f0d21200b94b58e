/*
 * Runs a fingerprint prompt that unlocks a keystore AES cipher, then uses that cipher either to
 * encrypt a fixed text or to decrypt it again. Callers set callback, fingerprintManager,
 * cancelSignal, mode, keystoreHelper and prefs on the shared instance before startAuthentication,
 * which reads them directly. In encrypt mode a success stores the Base64 ciphertext and IV in
 * prefs and reports the ciphertext. In decrypt mode the stored IV sets up the cipher, and a
 * success reports the decrypted text.
 */
package app.fingerprint.auth;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.fasteid.utils.UPException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

@TargetApi(23)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    public static FingerprintAuthenticator instance;
    public FingerprintCallback callback;
    public FingerprintManager fingerprintManager;
    public CancellationSignal cancelSignal;
    /**
     * Defaults to encryption. It is read when the prompt starts and again in the success callback,
     * so it must not change while a prompt is pending.
     */
    public int mode = Cipher.ENCRYPT_MODE;
    public KeystoreHelper keystoreHelper;
    public FingerprintPrefs prefs;

    /**
     * Creates the single instance lazily on first call. Its public fields are shared by every
     * caller, so settings made by one flow stay in place for the next.
     */
    public static FingerprintAuthenticator getInstance() {
        if (instance == null) {
            synchronized (FingerprintAuthenticator.class) {
                if (instance == null) {
                    instance = new FingerprintAuthenticator();
                }
            }
        }
        return instance;

    }

    public void startAuthentication() throws UPException {

        FingerprintManager.CryptoObject cryptoObject;
        // Decryption needs the IV saved by an earlier encrypt-mode success. A null crypto object,
        // whether from a missing key or a failed cipher setup, is reported as error 0000019.
        if (mode == Cipher.DECRYPT_MODE) {
            String ivString = prefs.preferences.getString("IV", "");
            byte[] iv = Base64.decode(ivString, Base64.URL_SAFE);
            cryptoObject = keystoreHelper.createCryptoObject(mode, iv);

            if (cryptoObject == null) {
                throw new UPException("0000019", "指纹数据为空，请检查设备是否被重置或更换");
            }
        } else {
            // No IV is passed here; the cipher makes its own, and the success callback reads and
            // stores it.
            cryptoObject = keystoreHelper.createCryptoObject(Cipher.ENCRYPT_MODE, null);
        }

        // Passes flags 0 and a null handler. Results come back to this object's overrides, and
        // cancelSignal is used as the caller set it.
        fingerprintManager.authenticate(cryptoObject, cancelSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (callback != null) {
            callback.onAuthenticationError(errMsgId, errString);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (callback != null) {
            callback.onHelp(helpMsgId, helpString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (callback == null) {
            return;
        }

        // Without a crypto object there is no unlocked cipher to use, so the success is reported
        // as a failure.
        if (result.getCryptoObject() == null) {
            callback.onFailure();
            return;
        }

        Cipher cipher = result.getCryptoObject().getCipher();

        if (mode == Cipher.DECRYPT_MODE) {
            // 获取保存的文本
            String savedFingerText = prefs.preferences.getString("data", "");
            if (TextUtils.isEmpty(savedFingerText)) {
                callback.onFailure();
                return;
            }

            try {
                // 解码文本
                byte[] encrypted = Base64.decode(savedFingerText, Base64.URL_SAFE);
                // A BadPaddingException means the data does not match this key and IV, and it is
                // reported as a failure. The decrypted bytes become a String in the default
                // charset.
                byte[] decrypted = cipher.doFinal(encrypted);
                callback.onSuccess(new String(decrypted));
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
                callback.onFailure();
            }
        } else {

            try {
                // 编码加密的文本
                byte[] encrypted = cipher.doFinal("fingerprintPassword".getBytes());
                // The IV must be stored, because decrypt mode cannot set up the CBC cipher without
                // it.
                byte[] iv = cipher.getIV();

                String encryptedBase64Encoded = Base64.encodeToString(encrypted, Base64.URL_SAFE);
                String ivBase64Encoded = Base64.encodeToString(iv, Base64.URL_SAFE);

                // Each commit writes synchronously and returns whether it succeeded. && skips the
                // IV write if the data write failed, and success is reported only when both
                // commits returned true.
                if (prefs.preferences.edit().putString("data", encryptedBase64Encoded).commit()
                        && prefs.preferences.edit().putString("IV", ivBase64Encoded).commit()) {
                    callback.onSuccess(encryptedBase64Encoded);
                } else {
                    callback.onFailure();
                }
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                e.printStackTrace();
                callback.onFailure();
            }
        }
    }

    /**
     * onSuccess gets the Base64 ciphertext in encrypt mode and the decrypted text in decrypt mode.
     * onFailure covers a rejected finger as well as cipher and storage errors.
     */
    public interface FingerprintCallback {
        void onSuccess(String value);

        void onFailure();

        void onHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationError(int errMsgId, CharSequence errString);
    }
}
