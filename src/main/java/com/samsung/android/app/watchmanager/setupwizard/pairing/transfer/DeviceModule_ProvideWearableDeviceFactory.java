/*
 * Has the same shape as the BLE manager factory, but for the current WearableDevice. create()
 * hands out one shared factory, and every get() asks DeviceModule, which reads DeviceManager's
 * current device at that moment.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;

import dagger.internal.Factory;

public final class DeviceModule_ProvideWearableDeviceFactory implements Factory {

    public static final class InstanceHolder {
        private static final DeviceModule_ProvideWearableDeviceFactory INSTANCE = new DeviceModule_ProvideWearableDeviceFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public WearableDevice get() {
        return provideWearableDevice();
    }

    public static DeviceModule_ProvideWearableDeviceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Nothing is cached, so if DeviceManager's current device changes after injection, only later
     * calls see the new one.
     */
    public static WearableDevice provideWearableDevice() {
        return DeviceModule.INSTANCE.provideWearableDevice();
    }
}
