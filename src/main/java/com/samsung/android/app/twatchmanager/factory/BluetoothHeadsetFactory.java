/*
 * A single shared instance serves every caller. Each call looks up the headset's connect method by
 * name and invokes it for the given device. A lookup or invocation failure reaches the caller as
 * ReflectiveOperationException.
 */
package com.samsung.android.app.twatchmanager.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import java.lang.reflect.Method;

/**
 * Connects the hands-free profile, a hidden BluetoothHeadset call reached by reflection.
 */
public class BluetoothHeadsetFactory {
    private static final BluetoothHeadsetFactory INSTANCE = new BluetoothHeadsetFactory();

    public static BluetoothHeadsetFactory get() {
        return INSTANCE;
    }

    public boolean connect(BluetoothHeadset headset, BluetoothDevice device) throws ReflectiveOperationException {
        Method connect = BluetoothHeadset.class.getMethod("connect", BluetoothDevice.class);
        // The Boolean result is unboxed, so a null return would throw NullPointerException here.
        return (Boolean) connect.invoke(headset, device);
    }
}
