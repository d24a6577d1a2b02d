package com.samsung.android.app.twatchmanager.sak;

/**
 * Hears the result of a certificate chain check: true when the watch's chain is accepted.
 */
public interface VerificationCallback {
    void onFinished(boolean result);
}
