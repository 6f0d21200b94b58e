package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

import com.unionpay.fasteid.utils.UPException;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers: seed encryption with the server's public key and request signing with a key from
 * the AndroidKeyStore.
 */
public class NewRSAUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Encrypts data with a Base64 X.509 (SubjectPublicKeyInfo) RSA public key, RSA/ECB/PKCS1Padding,
     * and returns Base64 text.
     */
    public static String encrypt(String data, String publicKeyBase64) throws UPException {
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new UPException("0000024", "RSA加密失败:" + e.getMessage());
        }
    }

    /**
     * SHA256withRSA signature over the UTF-8 bytes of data, Base64 (no wrap).
     */
    public static String sign(String data, PrivateKey privateKey) throws NoSuchAlgorithmException,
            InvalidKeyException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(data.getBytes(UTF8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
