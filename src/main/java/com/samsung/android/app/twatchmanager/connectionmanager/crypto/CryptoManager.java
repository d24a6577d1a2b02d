/*
 * Wraps the SAKVerifier singleton fetched at construction and passes key generation, certificate
 * work and remote-key storage to it, returning null or false, or doing nothing, when that verifier
 * is null. encrypt and decrypt hand data to CryptoHelper with a 32-byte key cut from a public key:
 * encrypt uses the verifier's own key after Base64 decoding, and decrypt uses the stored remote
 * key as given. So setRemotePublicKey must supply a remote key before decrypt can succeed.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.crypto;

import com.samsung.android.app.twatchmanager.sak.SAKVerifier;
import com.samsung.android.app.twatchmanager.sak.sakverify.Crypto;
import com.samsung.android.app.twatchmanager.sak.sakverify.CryptoHelper;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class CryptoManager {
    /**
     * Filled lazily by getInstance and kept apart from this object's own state.
     */
    private CryptoManager instance;
    private boolean verifySuccess;
    private SAKVerifier sakVerifier = SAKVerifier.getInstance();

    /**
     * Keeps bytes 0 to 31; null gives null, and a key shorter than 32 bytes makes copyOfRange
     * throw.
     */
    private final byte[] getSecretKeyFromPublicKey(byte[] publicKey) {
        return publicKey != null ? ArraysKt.copyOfRange(publicKey, 0, 32) : null;
    }

    public final byte[] decrypt(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        SAKVerifier sakVerifier = this.sakVerifier;
        byte[] remotePublicKey = sakVerifier != null ? sakVerifier.getRemotePublicKey() : null;
        // Throws when there is no verifier or no remote key, so CryptoHelper never gets a null
        // key.
        Intrinsics.checkNotNull(remotePublicKey);
        byte[] decrypted = CryptoHelper.decrypt(bytes, getSecretKeyFromPublicKey(remotePublicKey));
        Intrinsics.checkNotNullExpressionValue(decrypted, "decrypt(bytes, secretKey)");
        return decrypted;
    }

    public final byte[] encrypt(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        SAKVerifier sakVerifier = this.sakVerifier;
        byte[] publicKey = sakVerifier != null ? sakVerifier.getPublicKey() : null;
        Intrinsics.checkNotNull(publicKey);
        // The local key is Base64-decoded before slicing, unlike the remote key in decrypt.
        byte[] encrypted = CryptoHelper.encrypt(bytes, getSecretKeyFromPublicKey(Crypto.base64Decode(publicKey)));
        Intrinsics.checkNotNullExpressionValue(encrypted, "encrypt(bytes, secretKey)");
        return encrypted;
    }

    public final void generateKeyPair() {
        SAKVerifier sakVerifier = this.sakVerifier;
        if (sakVerifier != null) {
            sakVerifier.generateLocalKeyPair();
        }
    }

    public final byte[] getCertificateChain() {
        SAKVerifier sakVerifier = this.sakVerifier;
        return sakVerifier != null ? sakVerifier.getCertificateChain() : null;
    }

    /**
     * Builds the stored CryptoManager on the first call and returns it afterwards; synchronized so
     * that racing first calls on one object create only one.
     */
    public final synchronized CryptoManager getInstance() {
        if (this.instance == null) {
            this.instance = new CryptoManager();
        }
        return this.instance;
    }

    public final byte[] getPublicKey() {
        SAKVerifier sakVerifier = this.sakVerifier;
        return sakVerifier != null ? sakVerifier.getPublicKey() : null;
    }

    /**
     * Only setVerifySuccess changes this flag; verifyCertificate leaves it alone.
     */
    public final boolean isVerifySuccess() {
        return this.verifySuccess;
    }

    public final void setRemotePublicKey(byte[] remotePublicKey) {
        SAKVerifier sakVerifier = this.sakVerifier;
        if (sakVerifier != null) {
            sakVerifier.setRemotePublicKey(remotePublicKey);
        }
    }

    public final void setVerifySuccess(boolean verifySuccess) {
        this.verifySuccess = verifySuccess;
    }

    public final boolean verifyCertificate(byte[] compressedCertificateBytes) {
        Intrinsics.checkNotNullParameter(compressedCertificateBytes, "compressedCertificateBytes");
        SAKVerifier sakVerifier = this.sakVerifier;
        // False when there is no verifier.
        return sakVerifier != null && sakVerifier.verifyCertificate(compressedCertificateBytes, null);
    }
}
