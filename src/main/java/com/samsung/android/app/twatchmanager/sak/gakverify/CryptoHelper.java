/*
 * Produces, transports and checks Android Keystore attestation chains for one fixed alias, and
 * moves EC public keys in Base64 form. getCertificateChain generates a Keystore EC key carrying
 * the caller's attestation challenge and returns its X.509 chain. serializeCertificateChain and
 * deserializeCertificateChain turn such a list into Java-serialized bytes and back, and the reader
 * accepts only the classes in CERTIFICATE_CHAIN_CLASSES. verifyCertificate hands a chain and the
 * expected challenge to Verifier. getPublicKeyFromKeyPair and getPublicKeyFromEncoded are inverse
 * steps: one Base64-encodes the X.509 key encoding, the other decodes and parses it through the
 * shared Crypto singleton.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.samsung.android.app.twatchmanager.sak.VerificationCallback;

import samsung.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CryptoHelper {
    private static final String CERTIFICATE_ALIAS = "WM_GAK_CERT";
    private static final String TAG = "SAK:GAK_CryptoHelper";
    /**
     * Only these class names may appear in a deserialized chain: the list itself, the replacement
     * form that Certificate writes when serialized, and the byte arrays holding its encoded data.
     */
    private static final Set<String> CERTIFICATE_CHAIN_CLASSES = new HashSet<>(Arrays.asList(
            "java.util.ArrayList",
            "java.security.cert.Certificate$CertificateRep",
            "[B"));
    private static CryptoHelper sInstance;
    private final Crypto mCrypto;

    private CryptoHelper() {
        this.mCrypto = Crypto.getInstance();
    }

    private List<X509Certificate> createCertificate(byte[] attestationChallenge) {
        Certificate[] certificateChain;
        try {
            // Generating under CERTIFICATE_ALIAS with an attestation challenge makes the Keystore
            // issue a certificate chain for that key with the challenge embedded.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            // Reusing the alias replaces the previous key.
            kpg.initialize(new KeyGenParameterSpec.Builder(CERTIFICATE_ALIAS, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).setAttestationChallenge(attestationChallenge).build());
            kpg.generateKeyPair();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A null parameter loads the AndroidKeyStore without an input stream or password, as
            // that provider expects.
            keyStore.load(null);
            certificateChain = keyStore.getCertificateChain(CERTIFICATE_ALIAS);
            Logger2.info(TAG, "get certificate chain from Keystore");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e(TAG, "ERROR) get certificate chain from Keystore");
            certificateChain = null;
        }
        // Any failure above, or an alias without a chain, ends in an empty list rather than null.
        if (certificateChain == null) {
            Logger2.e(TAG, "get certificate chain return null");
            return new ArrayList(0);
        }
        ArrayList arrayList = new ArrayList(2);
        for (Certificate certificate : certificateChain) {
            arrayList.add((X509Certificate) certificate);
        }
        return arrayList;
    }

    public static List<X509Certificate> deserializeCertificateChain(byte[] data) {
        ArrayList arrayList;
        try {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(data)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Runs for every class descriptor in the stream, so an unlisted type fails
                    // before it is instantiated. InvalidClassException is an IOException and ends
                    // in the empty list below.
                    if (!CERTIFICATE_CHAIN_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in certificate chain");
                    }
                    return super.resolveClass(desc);
                }
            }) {
                arrayList = (ArrayList) objectInputStream.readObject();
            }
            return arrayList;
        } catch (IOException | ClassNotFoundException e) {
            Logger2.info(TAG, "deserializeCertificateChain " + e.getMessage());
            // Read errors and rejected classes both return an empty list, the same result as an
            // empty chain.
            return new ArrayList(0);
        }
    }

    public static synchronized CryptoHelper getInstance() {
        CryptoHelper cryptoHelper;
        synchronized (CryptoHelper.class) {
            if (sInstance == null) {
                sInstance = new CryptoHelper();
            }
            cryptoHelper = sInstance;
        }
        return cryptoHelper;
    }

    public static byte[] getPublicKeyFromKeyPair(KeyPair keyPair) {
        if (keyPair == null) {
            Logger2.info(TAG, "getPublicKeyFromKeyPair, keypair is not set");
            // A missing key pair yields the one-byte array {0}, never null.
            return new byte[]{0};
        }
        // getEncoded gives the X.509 form that getPublicKeyFromEncoded parses after
        // Base64-decoding.
        return Crypto.base64Encode(keyPair.getPublic().getEncoded());
    }

    public static byte[] serializeCertificateChain(List<X509Certificate> list) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
                // Each Certificate is written through its serialized replacement form, which
                // deserializeCertificateChain's class list admits.
                objectOutputStream.writeObject(list);
            }
        } catch (IOException e) {
            Logger2.info(TAG, "serializeCertificateChain" + e.getMessage());
        }
        Logger2.info(TAG, "serializeCertificateChain, totalsize= " + byteArrayOutputStream.size());
        // On a write error, the bytes written so far are still returned.
        return byteArrayOutputStream.toByteArray();
    }

    public static boolean verifyCertificate(List<X509Certificate> list, byte[] attestationChallenge, VerificationCallback verificationCallback) {
        return Verifier.verifyCertificate(list, attestationChallenge, verificationCallback);
    }

    public KeyPair generateKeyPair() {
        return this.mCrypto.generateKeyPair();
    }

    public synchronized List<X509Certificate> getCertificateChain(byte[] attestationChallenge) {
        // Being synchronized stops concurrent callers from regenerating the shared alias while
        // another call reads its chain.
        List<X509Certificate> createCertificate = createCertificate(attestationChallenge);
        Logger2.info(TAG, "getCertificateChain, attestKey with creation done. # of X509 Certificates=" + createCertificate.size());
        return createCertificate;
    }

    public PublicKey getPublicKeyFromEncoded(byte[] publicKeyData) {
        if (publicKeyData == null) {
            return null;
        }
        // Null input returns null early. Other input is Base64-decoded first, and malformed Base64
        // becomes {0}, which fails key parsing and gives null.
        return this.mCrypto.getPublicKeyFromEncoded(Crypto.base64Decode(publicKeyData));
    }
}
