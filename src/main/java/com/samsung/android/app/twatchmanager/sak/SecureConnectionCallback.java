package com.samsung.android.app.twatchmanager.sak;

public interface SecureConnectionCallback {
    /** errorCode is the state of BluetoothSecureManager when its connect failed. */
    void onError(int errorCode);
}
