/*
 * Supplies the connection objects that the transfer screen's dependencies are built from. One
 * shared module instance hands out a new BLEDeviceManager on every call, set up with two fixed
 * timeouts, along with the device that DeviceManager reports at that moment.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.BLEDeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;

public final class DeviceModule {
    private static final long WATCH_COMMUNICATION_TIMEOUT;
    private static final long WATCH_CONNECTION_TIMEOUT;
    public static final DeviceModule INSTANCE = new DeviceModule();

    static {
        // Both timeouts get the same value, 10000, which is passed unchanged to each
        // BLEDeviceManager; change one of these assignments to give them different values.
        long timeout = 10000;
        WATCH_CONNECTION_TIMEOUT = timeout;
        WATCH_COMMUNICATION_TIMEOUT = timeout;
    }

    private DeviceModule() {
    }

    public final BLEDeviceManager provideBLEDeviceManager() {
        return new BLEDeviceManager(TWatchManagerApplication.getAppContext(), WATCH_CONNECTION_TIMEOUT, WATCH_COMMUNICATION_TIMEOUT, false);
    }

    public final WearableDevice provideWearableDevice() {
        return DeviceManager.getCurrentDevice();
    }
}
