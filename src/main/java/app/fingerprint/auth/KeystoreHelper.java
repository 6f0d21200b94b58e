/*
 * Manages AES keys in the Android Keystore for fingerprint use; the keys are CBC with PKCS7
 * padding and work only after user authentication. createKey makes a key under any alias, but
 * createCryptoObject always looks up the alias key, so that key must exist first.
 * hasSecureHardware makes a temp key and asks the keystore whether it is held and enforced in
 * secure hardware. Errors are printed and turned into null or false rather than thrown.
 */
package app.fingerprint.auth;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

@TargetApi(23)
public class KeystoreHelper {

    public KeyStore keyStore;

    public KeystoreHelper() {
        try {
            // If this fails, keyStore stays null, and later calls then fail inside their own try
            // blocks.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createKey(String keyName) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The Android Keystore must be loaded with a null parameter before its keys are read.
            keyStore.load(null);

            // need to be able to encrypt and decrypt
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);

            // fingerprint requires user authentication
            builder.setUserAuthenticationRequired(true);

            // The CBC mode and PKCS7 padding set here must match the transformation string in
            // createCryptoObject, or cipher init fails.
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);

            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGenerator.init(builder.build());

            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FingerprintManager.CryptoObject createCryptoObject(int cipherMode, byte[] iv) {
        try {
            keyStore.load(null);
            // Returns null when no key is stored under the alias key, and any exception below also
            // ends in null.
            SecretKey key = (SecretKey) keyStore.getKey("key", null);

            if (key == null) {
                return null;
            }

            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // Encryption gets a fresh IV from the provider. Decryption needs the stored IV; a null
            // iv makes IvParameterSpec throw, so null is returned.
            if (cipherMode == Cipher.ENCRYPT_MODE) {
                cipher.init(cipherMode, key);
            } else {
                cipher.init(cipherMode, key, new IvParameterSpec(iv));
            }

            return new FingerprintManager.CryptoObject(cipher);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean hasSecureHardware() {

        try {

            // Creates a key under the alias temp on each call, then reads it back so it can be
            // inspected.
            createKey("temp");

            SecretKey key = (SecretKey) keyStore.getKey("temp", null);

            if (key == null) {
                return false;
            }

            SecretKeyFactory factory = SecretKeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyInfo info = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);

            // Both checks must hold: the key material stays inside secure hardware, and that
            // hardware enforces the authentication requirement set in createKey.
            return info.isInsideSecureHardware() && info.isUserAuthenticationRequirementEnforcedBySecureHardware();

        } catch (Exception e) {
            return false;
        }
    }
}
