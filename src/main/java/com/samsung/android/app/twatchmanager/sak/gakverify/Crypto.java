/*
 * Keeps one process-wide pair of plain EC KeyFactory and KeyPairGenerator objects behind a lazily
 * created singleton, plus static Base64 helpers. generateKeyPair produces 256-bit EC key pairs.
 * getPublicKeyFromEncoded turns X.509-encoded public key bytes back into a PublicKey. Both report
 * failure by logging and returning null rather than throwing.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

import android.security.keystore.KeyProperties;
import android.util.Base64;

import samsung.Logger2;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Crypto {
    private static final int KEY_SIZE = 256;
    private static final String TAG = "SAK:GAK_Crypto";
    private static Crypto sInstance;
    public KeyFactory kf;
    public KeyPairGenerator kpg;

    private Crypto() {
        // If EC is unavailable the exception is only logged, and kf and kpg stay null.
        try {
            this.kf = KeyFactory.getInstance(KeyProperties.KEY_ALGORITHM_EC);
            this.kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC);
        } catch (NoSuchAlgorithmException e) {
            Logger2.info(TAG, "This device does NOT support EC, so cannot perform Crypto functions at all.");
            e.printStackTrace();
        }
    }

    /**
     * Malformed input yields the one-byte array {0} instead of null, so the result is never null.
     */
    public static byte[] base64Decode(byte[] data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2.info(TAG, e.getMessage());
            return new byte[]{0};
        }
    }

    public static byte[] base64Encode(byte[] data) {
        // Base64.DEFAULT output contains line breaks, which base64Decode accepts because it uses
        // the same flag.
        return Base64.encode(data, Base64.DEFAULT);
    }

    public static synchronized Crypto getInstance() {
        Crypto crypto;
        synchronized (Crypto.class) {
            // Creation and read both happen under the Crypto.class lock, so concurrent first calls
            // share one instance.
            if (sInstance == null) {
                sInstance = new Crypto();
            }
            crypto = sInstance;
        }
        return crypto;
    }

    public synchronized KeyPair generateKeyPair() {
        KeyPair keyPair;
        keyPair = null;
        try {
            // A fresh plain EC generator is fetched on every call.
            this.kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC);
            // 256 selects the key size. On any failure the exception is logged and null is
            // returned, so callers must check the result.
            this.kpg.initialize(KEY_SIZE);
            keyPair = this.kpg.generateKeyPair();
        } catch (Exception e) {
            Logger2.info(TAG, "failed to generate key pair");
            e.printStackTrace();
        }
        return keyPair;
    }

    public synchronized PublicKey getPublicKeyFromEncoded(byte[] data) {
        try {
            // Expects raw DER X.509 public key bytes, not Base64, and invalid bytes yield null.
            return this.kf.generatePublic(new X509EncodedKeySpec(data));
        } catch (InvalidKeySpecException e) {
            Logger2.info(TAG, "getPublicKeyFromEncoded" + e.getMessage());
            return null;
        }
    }
}
