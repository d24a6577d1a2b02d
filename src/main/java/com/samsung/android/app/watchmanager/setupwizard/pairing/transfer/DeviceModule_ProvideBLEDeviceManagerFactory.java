/*
 * Wraps DeviceModule's BLEDeviceManager provision as a Dagger Factory. create() returns one shared
 * factory, and each get() calls through to the module, so every call yields a new manager.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.connectionmanager.manager.BLEDeviceManager;

import dagger.internal.Factory;

public final class DeviceModule_ProvideBLEDeviceManagerFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * The holder class is initialized only when INSTANCE is first accessed, so the shared
         * factory is built lazily, and the JVM's class initialization makes sure only one exists.
         */
        private static final DeviceModule_ProvideBLEDeviceManagerFactory INSTANCE = new DeviceModule_ProvideBLEDeviceManagerFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public BLEDeviceManager get() {
        return provideBLEDeviceManager();
    }

    public static DeviceModule_ProvideBLEDeviceManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BLEDeviceManager provideBLEDeviceManager() {
        return DeviceModule.INSTANCE.provideBLEDeviceManager();
    }
}
