// Stand-in for the device's AndroidKeyStore provider (the platform's key store in secure hardware),
// which the host JVM under Robolectric does not have. install() registers it under the same name.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/**
 * The AndroidKeyStore provider of a device: RSA key pairs (KeyPairGenerator "RSA") and AES keys
 * (KeyGenerator "AES") made from a {@link KeyGenParameterSpec} are kept under their alias; the
 * KeyStore "AndroidKeyStore" reads them back (a private key with a certificate carrying the public
 * key, or the secret key), and SecretKeyFactory "AES" describes a key as a {@link KeyInfo}. The
 * keys live in this process only; {@link #reset()} is a factory reset of the device.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    static final class Entry {
        final Key key;
        final PublicKey publicKey;
        final KeyGenParameterSpec spec;
        final Date created = new Date();

        Entry(Key key, PublicKey publicKey, KeyGenParameterSpec spec) {
            this.key = key;
            this.publicKey = publicKey;
            this.spec = spec;
        }
    }

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", 1.0, "AndroidKeyStore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("SecretKeyFactory.AES", AesKeyFactory.class.getName());
    }

    /**
     * Registers the provider, as the platform does at boot (again when an earlier test sandbox
     * registered its own copy of this class).
     */
    public static synchronized void install() {
        Provider current = Security.getProvider("AndroidKeyStore");
        if (current == null || current.getClass() != AndroidKeyStoreStandIn.class) {
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Forgets every key, as a factory reset does. */
    public static void reset() {
        ENTRIES.clear();
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null || entry.publicKey == null ? null : new KeyCertificate(entry.publicKey);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Entry(key, chain == null || chain.length == 0 ? null : chain[0].getPublicKey(), null));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys cannot be imported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public java.util.Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().publicKey != null && e.getValue().publicKey.equals(cert.getPublicKey())) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("AndroidKeyStore loads only with a null stream");
            }
        }
    }

    /** A self-standing certificate that carries the public key of a key pair. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        /**
         * This verify has an empty body, so it accepts any key and never throws, unlike a real
         * X.509 certificate, which checks its signature against the key; getEncoded likewise gives
         * the public key's encoding, not a certificate's.
         */
        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "KeyCertificate[" + publicKey.getAlgorithm() + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws java.security.InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048,
                        random != null ? random : new SecureRandom());
                // The pair comes from the JDK's software RSA provider, so the stored private key
                // returns its bytes from getEncoded, unlike an AndroidKeyStore key, whose
                // getEncoded gives null.
                KeyPair pair = generator.generateKeyPair();
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(pair.getPrivate(), pair.getPublic(), spec));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalArgumentException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws java.security.InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256, random != null ? random : new SecureRandom());
                // The key comes from the JDK's software AES provider, so getEncoded returns its
                // bytes, unlike an AndroidKeyStore secret key, whose getEncoded gives null.
                SecretKey key = generator.generateKey();
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(key, null, spec));
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Describes a kept AES key; the keys of this store count as kept in secure hardware. */
    public static final class AesKeyFactory extends SecretKeyFactorySpi {
        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws java.security.spec.InvalidKeySpecException {
            throw new java.security.spec.InvalidKeySpecException("keys are made by the KeyGenerator");
        }

        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws java.security.spec.InvalidKeySpecException {
            if (!KeyInfo.class.equals(keySpec)) {
                throw new java.security.spec.InvalidKeySpecException("only KeyInfo");
            }
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().key == key) {
                    KeyGenParameterSpec spec = e.getValue().spec;
                    boolean auth = spec != null && spec.isUserAuthenticationRequired();
                    // Inside-secure-hardware true and a trusted-environment security level are
                    // fixed here for every key, whereas the platform reports them from the key's
                    // real attributes; the size is read from the encoded bytes, so 32 bytes give
                    // 256 bits.
                    return new KeyInfo(e.getKey(), true, KeyProperties.ORIGIN_GENERATED, key.getEncoded().length * 8,
                            null, null, null, spec == null ? 0 : spec.getPurposes(),
                            spec == null ? new String[0] : spec.getEncryptionPaddings(),
                            spec == null ? new String[0] : spec.getSignaturePaddings(),
                            spec == null || !spec.isDigestsSpecified() ? new String[0] : spec.getDigests(),
                            spec == null ? new String[0] : spec.getBlockModes(),
                            auth, 0, KeyProperties.AUTH_BIOMETRIC_STRONG, auth, false, false, false, auth, false,
                            KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT, -1);
                }
            }
            throw new java.security.spec.InvalidKeySpecException("not a key of this store");
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) {
            return key;
        }
    }
}
