/*
 * A single-method listener whose implementers get onInsecureConnected with no arguments.
 */
package com.samsung.android.app.twatchmanager.sak;

public interface VerificationStateCallback {
    void onInsecureConnected();
}
