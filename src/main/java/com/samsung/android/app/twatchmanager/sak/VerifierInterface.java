package com.samsung.android.app.twatchmanager.sak;

/**
 * What VerificationManager asks of a verifier (SAKVerifier or GAKVerifier): a local key pair, its
 * public key to send, the certificate chain attesting the watch's key, and the check of the chain
 * the watch sends.
 */
public interface VerifierInterface {
    void generateLocalKeyPair();
    byte[] getCertificateChain();
    byte[] getPublicKey();
    void setRemotePublicKey(byte[] keyBytes);
    boolean verifyCertificate(byte[] byteArray, VerificationCallback callback);
}
