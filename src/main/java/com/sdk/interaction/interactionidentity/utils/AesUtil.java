/*
 * Derives an AES-128 key from a random seed and uses it to encrypt and decrypt strings.
 * generateSeed feeds generateKey, whose Base64 result is the key argument that encrypt and decrypt
 * turn into a SecretKeySpec through keySpec. Any failure inside encrypt or decrypt surfaces as a
 * UPException carrying one shared code, while generateKey reports failure by returning an empty
 * string.
 */
package com.sdk.interaction.interactionidentity.utils;

import android.util.Base64;

import com.unionpay.fasteid.utils.UPException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for the request fields. The key is derived from the per-request seed (the server
 * receives the seed RSA-encrypted and derives the same key). Cipher text is Base64(iv || data),
 * AES/CBC/PKCS5Padding with a random 16-byte IV.
 */
public class AesUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One SecureRandom instance serves both the seed characters and the per-call IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Random 32-character alphanumeric seed.
     */
    public static String generateSeed() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            // Each of the 32 picks is uniform over the 62 characters, so a seed carries about 190
            // bits of randomness.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * AES-128 key derived from the seed: Base64 of the first 16 bytes of SHA-256(seed).
     * Returns an empty string for an empty seed.
     */
    public static String generateKey(String seed) {
        if (seed == null || seed.length() == 0) {
            return "";
        }
        try {
            // SHA-256 yields 32 bytes; only the first 16 are kept, so the Base64 key is always 24
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String plain, String key) throws UPException {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            // A fresh IV on every call makes the same plaintext encrypt to different cipher text
            // each time.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes(UTF8));
            // Example: a 5-byte plaintext pads to one 16-byte block, giving 16 + 16 = 32 bytes,
            // which is 44 Base64 characters.
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new UPException("0000024", "AES加密失败:" + e.getMessage());
        }
    }

    public static String decrypt(String cipherText, String key) throws UPException {
        if (cipherText == null || cipherText.length() == 0) {
            return cipherText;
        }
        try {
            byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
            // 32 bytes is the smallest valid input: a 16-byte IV plus at least one 16-byte padded
            // block.
            if (all.length < 32) {
                throw new IllegalArgumentException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV that encrypt prepended; only the remaining bytes are
            // decrypted.
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), UTF8);
        } catch (Exception e) {
            throw new UPException("0000024", "AES解密失败:" + e.getMessage());
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // The decoded key must be 16, 24 or 32 bytes for AES; keys from generateKey decode to 16.
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }
}
