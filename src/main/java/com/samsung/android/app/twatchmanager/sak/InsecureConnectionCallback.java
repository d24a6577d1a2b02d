package com.samsung.android.app.twatchmanager.sak;

/**
 * Events of BluetoothInsecureManager. errorType 1 is a failed connect, 2 a socket that could not be
 * made or closed, 3 a failed exchange; dataType 8 marks a local failure and 9 an error the watch
 * reported.
 */
public interface InsecureConnectionCallback {
    void onCertificateChainReceived(byte[] certificateChain);
    void onCertificateChainSent();
    void onError(int errorType, int dataType);
    void onInsecureConnected();
    void onPublicKeyReceived(byte[] publicKey);
    void onPublicKeySent();
    void onVerificationFinished();
}
