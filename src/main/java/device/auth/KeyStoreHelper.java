/*
 * Keeps two kinds of key pairs in the Android KeyStore: one device pair under the fixed alias
 * "upSdkDeviceKeyAlias", and one pair per user under an alias built from the user id. The put
 * methods create a missing pair via CommonUtils.generateKeyPair and write the Base64 public key
 * into the caller's Bundle. The sign and get methods only read, and they throw UPException when
 * the alias is absent, so a put method must run for a device or user before its key can be used to
 * sign. Each method calls checkDeviceModel first and ignores its result.
 */
package device.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import app.utils.CommonUtils;

import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.unionpay.fasteid.utils.UPException;

import common.text.util.KeyAliasUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;

/**
 * Manages AndroidKeyStore key pairs for the device and user keys:
 * generates them, reads the public keys and signs data with the private keys.
 */
public class KeyStoreHelper {

    /**
     * Adds "devicePubKey" to bundle: the certificate's encoded public key as Base64 with NO_WRAP,
     * so the value is a single line with no newline characters. An empty encoding leads to
     * UPException with code "0000018".
     */
    public static void putDevicePubKey(Context context, Bundle bundle) throws UPException, IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        checkDeviceModel();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded before any lookup; it takes no input stream, so null is
        // passed.
        keyStore.load(null);
        if (!keyStore.containsAlias("upSdkDeviceKeyAlias")) {
            CommonUtils.generateKeyPair(context, "upSdkDeviceKeyAlias");
        }
        PrivateKey privateKey = (PrivateKey) keyStore.getKey("upSdkDeviceKeyAlias", null);
        Certificate certificate = keyStore.getCertificate("upSdkDeviceKeyAlias");
        String pubKey = Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        if (!TextUtils.isEmpty(pubKey)) {
            bundle.putString("devicePubKey", pubKey);
            return;
        }
        throw new UPException("0000018", "设备公钥读取失败");
    }

    /**
     * Does not create the key: if putDevicePubKey has not run, it throws UPException "0000018"
     * instead of signing.
     */
    public static String signWithDeviceKey(String text) throws UPException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        checkDeviceModel();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias("upSdkDeviceKeyAlias")) {
            throw new UPException("0000018", "设备密钥不存在，请初始化设备");
        }
        PrivateKey privateKey = (PrivateKey) keyStore.getKey("upSdkDeviceKeyAlias", null);
        return NewRSAUtils.sign(text, privateKey);
    }

    public static void putUserPubKey(Context context, Bundle bundle) throws UPException, IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        checkDeviceModel();
        // The alias comes from KeyAliasUtil.buildAlias with the suffix "keyAlias". The public key
        // is stored under "userPubKey", and failures use code "0000019".
        String userKeyAlias = KeyAliasUtil.buildAlias(bundle.getString("userId"), "keyAlias");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias(userKeyAlias)) {
            CommonUtils.generateKeyPair(context, userKeyAlias);
        }
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(userKeyAlias, null);
        Certificate certificate = keyStore.getCertificate(userKeyAlias);
        String pubKey = Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        if (!TextUtils.isEmpty(pubKey)) {
            bundle.putString("userPubKey", pubKey);
            return;
        }
        throw new UPException("0000019", "用户公钥读取失败");
    }

    // Builds a model list that is never consulted; always reports the device as supported.
    public static boolean checkDeviceModel() {
        new ArrayList<>().add("ELE-AL00");
        return false;
    }

    public static String getUserPubKey(String userId) throws UPException, IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        checkDeviceModel();
        // Here the alias is plain concatenation, so userId "u1" gives "u1keyAlias". A key made by
        // putUserPubKey is found only when KeyAliasUtil.buildAlias produced that same string.
        String userKeyAlias = userId + "keyAlias";
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Unlike putUserPubKey, a missing alias is not generated but raises UPException "0000019".
        if (keyStore.containsAlias(userKeyAlias)) {
            Certificate certificate = keyStore.getCertificate(userKeyAlias);
            return Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP);
        }
        throw new UPException("0000019", "用户公钥获取失败");
    }

    public static String signWithUserKey(String str, String userId) throws UPException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        checkDeviceModel();
        // Uses the same alias rule as getUserPubKey; with no key under it, UPException "0000019"
        // is thrown before any signing.
        String userKeyAlias = userId + "keyAlias";
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(userKeyAlias)) {
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(userKeyAlias, null);
            return NewRSAUtils.sign(str, privateKey);
        }
        throw new UPException("0000019", "用户私钥获取失败");
    }
}
