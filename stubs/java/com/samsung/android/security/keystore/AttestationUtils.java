/*
 * Stand-in for the device maker's keystore attestation class (not served by any registry). It makes
 * the key through the Android keystore ("AndroidKeyStore"), which puts the challenge into the key's
 * attestation certificate; on a phone without that keystore it refuses with a ProviderException, as
 * a phone without the maker's keystore would.
 */
package com.samsung.android.security.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.cert.Certificate;

public class AttestationUtils {
    private static final String KEYSTORE = "AndroidKeyStore";

    public KeyPair generateKeyPair(String alias, byte[] challenge) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setAttestationChallenge(challenge)
                    .build());
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new ProviderException("Key attestation is not supported", e);
        }
    }

    /**
     * The keystore attests a key when it makes it, so the key under alias is made again with the new
     * challenge; returns its certificate chain, leaf first.
     */
    public Certificate[] attestKey(String alias, byte[] challenge) {
        generateKeyPair(alias, challenge);
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
            keyStore.load(null);
            return keyStore.getCertificateChain(alias);
        } catch (GeneralSecurityException | IOException e) {
            throw new ProviderException("Key attestation is not supported", e);
        }
    }
}
