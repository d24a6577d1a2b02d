package com.samsung.android.app.twatchmanager.factory;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

import samsung.Logger2;

/**
 * Bond and name calls on a remote device that the public BluetoothDevice API lacks or that changed
 * between releases. The hidden framework calls are reached by reflection.
 */
public class BluetoothDeviceFactory {
    private static final String TAG = "BluetoothDeviceFactory";
    private static final BluetoothDeviceFactory INSTANCE = new BluetoothDeviceFactory();

    public static BluetoothDeviceFactory get() {
        return INSTANCE;
    }

    public boolean createBond(BluetoothDevice device) {
        return device.createBond();
    }

    public boolean removeBond(BluetoothDevice device) throws ReflectiveOperationException {
        Method removeBond = BluetoothDevice.class.getMethod("removeBond");
        return (Boolean) removeBond.invoke(device);
    }

    public String getAliasName(BluetoothDevice device) {
        return device.getAlias();
    }

    /**
     * The stock framework keeps no manufacturer data for a remote device; only the device maker's
     * framework (FeatureUtil.supportSem) does. Null means none is known.
     */
    public byte[] getManufacturerData(BluetoothDevice device) {
        Logger2.log(TAG, "getManufacturerData - not kept for " + device.getAddress());
        return null;
    }
}
