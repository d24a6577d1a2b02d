/*
 * Builds a key exchange and device attestation layer on top of Crypto. It makes EC key pairs,
 * moves public keys between peers as Base64 X.509 bytes, and derives a shared AES key as the
 * SHA-256 of the ECDH secret; encrypt and decrypt pass straight through to Crypto. It also creates
 * attestation certificate chains for a fixed keystore alias and turns them to and from bytes with
 * Java object serialization. On the read side, the stream rejects every class outside a short
 * allow-list, and checking is handed to Verifier. The singleton's flag records whether the
 * attested key was made in this process: the first chain request creates the key with its
 * challenge, and later requests attest the existing key with a new challenge.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import android.os.Build;
import android.security.keystore.KeyProperties;

import com.samsung.android.app.twatchmanager.sak.gakverify.EmptyHelper;
import com.samsung.android.app.twatchmanager.sak.gakverify.KeyGenParameterSpecs;
import com.samsung.android.security.keystore.AttestationUtils;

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
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class CryptoHelper {

    private static final String CERTIFICATE_ALIAS = "WM_SAK_CERT";
    private static final String TAG = "SAK:SAK_CryptoHelper";
    /**
     * The allow-list for deserialization: Certificate is written through writeReplace as
     * Certificate$CertificateRep, which carries its encoding as a byte[], and the chain itself is
     * an ArrayList.
     */
    private static final List<String> CERTIFICATE_CHAIN_CLASSES = Arrays.asList(
            ArrayList.class.getName(),
            "java.security.cert.Certificate$CertificateRep",
            byte[].class.getName());
    private static CryptoHelper sInstance = null;
    private final Crypto mCrypto;
    /**
     * Set only once createCertificate returns a non-empty chain. It is held in memory only, so
     * each new process creates the key again.
     */
    private boolean mHasCertificate = false;

    private CryptoHelper() {
        mCrypto = Crypto.getInstance();
    }

    public static byte[] decrypt(byte[] encryptedData, byte[] key) {
        return Crypto.decryptAES256(encryptedData, key);
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        return Crypto.encryptAES256(data, key);
    }

    /**
     * Both peers reach the same 32-byte digest, which is the AES-256 key for encrypt and decrypt.
     * If ecdh fails, the one-byte {0} is hashed and a 32-byte key still comes back.
     */
    public static byte[] generateSecretKey(PrivateKey sourcePrivateKey, PublicKey peerPublicKey) {
        if (sourcePrivateKey == null || peerPublicKey == null) {
            Logger2.error(TAG, "generateSecretKey, invalid parameter");
            return null;
        }

        return Crypto.hashSHA256(Crypto.ecdh(sourcePrivateKey, peerPublicKey));
    }

    public static synchronized CryptoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CryptoHelper();
        }
        return sInstance;
    }

    /**
     * The Base64 text here is the format getPublicKeyFromEncoded expects. A null pair gives {0},
     * which is not Base64 output.
     */
    public static byte[] getPublicKeyFromKeyPair(KeyPair kp) {
        if (kp == null) {
            Logger2.error(TAG, "getPublicKeyFromKeyPair, keypair is not set");
            return new byte[] {0};
        }
        byte[] publicKeyByteArray;

        PublicKey publicKey = kp.getPublic();
        publicKeyByteArray = publicKey.getEncoded();

        return Crypto.base64Encode(publicKeyByteArray);
    }

    public static byte[] hashData(byte[] data) {
        return Crypto.hashSHA256(data);
    }

    /**
     * resolveClass throws for any class outside the allow-list and resolveProxyClass rejects all
     * proxies, so nothing else is instantiated. These errors, like malformed bytes, are logged and
     * give an empty list.
     */
    public static List<X509Certificate> deserializeCertificateChain(byte[] data) {
        try (ObjectInputStream oInputStream = new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!CERTIFICATE_CHAIN_CLASSES.contains(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in certificate chain");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Unexpected proxy class in certificate chain");
            }
        }) {
            // The cast is unchecked, so element types are not tested here.
            return (ArrayList) oInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger2.error(TAG, "deserializeCertificateChain " + e.getMessage());
        }
        return new ArrayList<>(0);
    }

    /**
     * Writing the list turns each certificate into its CertificateRep form, which is the form the
     * allow-list accepts on read. If writing fails, whatever bytes were already written are
     * returned.
     */
    public static byte[] serializeCertificateChain(List<X509Certificate> data) {
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        try (ObjectOutputStream oOutputStream = new ObjectOutputStream(byteArrayStream)) {
            oOutputStream.writeObject(data);
        } catch (IOException e) {
            Logger2.error(TAG, "serializeCertificateChain" + e.getMessage());
        }
        Logger2.error(TAG, "serializeCertificateChain, totalsize= " + byteArrayStream.size());

        return byteArrayStream.toByteArray();
    }

    public static boolean verifyCertificate(List<X509Certificate> certs, byte[] attestationChallenge) {
        return Verifier.verifyCertificate(certs, attestationChallenge);
    }

    /**
     * From Q on, AttestationUtils makes the key. Below Q, an AndroidKeyStore EC signing key is
     * generated with the challenge, which puts it into the attestation certificate. Either way,
     * the chain is then read back by alias. Any exception, or no chain found, gives an empty list.
     */
    private static List<X509Certificate> createCertificate(byte[] attestationChallenge) {
        Certificate[] certificateChain = null;
        KeyStore keyStore;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AttestationUtils attestationUtils = new AttestationUtils();
                attestationUtils.generateKeyPair(CERTIFICATE_ALIAS, attestationChallenge);
            } else {
                Logger2.error(TAG, "Under Q device");
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
                EmptyHelper.doNothing();
                keyPairGenerator.initialize(
                        KeyGenParameterSpecs.newBuilder(CERTIFICATE_ALIAS, KeyProperties.PURPOSE_SIGN)
                                .setCertificateSubject(new X500Principal("CN=WM_SAK_CERT"))
                                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                                .setAttestationChallenge(attestationChallenge)
                                .build());
                keyPairGenerator.generateKeyPair();
            }

            // Get the certificate chain
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore must be loaded, with a null parameter, before entries can be
            // read.
            keyStore.load(null);
            certificateChain = keyStore.getCertificateChain(CERTIFICATE_ALIAS);
        } catch (Exception e) {
            Logger2.error(TAG, "Error while creating certificate");
            e.printStackTrace();
        }

        if (certificateChain == null) {
            return new ArrayList<>(0);
        }

        // Keeps at most two certificates: the leaf and its direct issuer. A chain of four
        // certificates, for example, returns only its first two.
        List<X509Certificate> x509Certs = new ArrayList<>(2);
        for (Certificate c : certificateChain) {
            x509Certs.add((X509Certificate)c);

            if (x509Certs.size() >= 2) {
                break;
            }
        }

        return x509Certs;
    }

    //-----------------------------------------------------------------------------------
    // public methods
    public KeyPair generateKeyPair() {
        // Gives a new EC key pair on every call, or null if generation failed.
        return mCrypto.generateKeyPair();
    }

    /**
     * Synchronized so the flag check and key creation run once even under concurrent calls. While
     * the flag is false, the key is created and its chain returned; an empty result leaves the
     * flag false so the next call tries again.
     */
    public synchronized List<X509Certificate> getCertificateChain(byte[] attestationChallenge) {
        List<X509Certificate> certificates;
        if (!mHasCertificate) {
            certificates = createCertificate(attestationChallenge);
            if (!certificates.isEmpty()) {
                mHasCertificate = true;
            }
            Logger2.error(TAG, "getCertificateChain, attestKey with creation done. # of X509 Certificates=" + certificates.size());

            return certificates;
        }

        try {
            AttestationUtils attestationUtils = new AttestationUtils();
            // Re-attests the key already under the alias, using the new challenge. The caught
            // exceptions give an empty list, but the flag stays true.
            certificates = Verifier.getCertificates(attestationUtils.attestKey(CERTIFICATE_ALIAS, attestationChallenge));

            Logger2.error(TAG, "getCertificateChain, attestKey done. # of X509 Certificates=" + certificates.size());
        } catch (IllegalArgumentException | ProviderException | NullPointerException e){
            Logger2.error(TAG, "getCertificateChain " + e.getMessage());
            certificates = new ArrayList<>(0);
        }

        return certificates;
    }

    /**
     * Expects the Base64 text from getPublicKeyFromKeyPair. Malformed Base64 decodes to {0}, which
     * then fails X.509 parsing and yields null.
     */
    public PublicKey getPublicKeyFromEncoded(byte[] publicKeyData) {
        if (publicKeyData == null) {
            return null;
        }

        return mCrypto.getPublicKeyFromEncoded(Crypto.base64Decode(publicKeyData));
    }
}
