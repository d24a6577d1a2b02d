/*
 * A Dagger Factory that builds WatchTransferRequesterImpl from two providers. get reads a
 * WearableDevice and a BLEDeviceManager from the providers on every call and passes them to
 * newInstance. create is the static way to obtain the factory, and newInstance calls the
 * constructor directly with no provider involved.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.BLEDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchTransferRequesterImpl_Factory implements Factory<WatchTransferRequesterImpl> {
    private final Provider<WearableDevice> wearableDeviceProvider;
    private final Provider<BLEDeviceManager> bleDeviceManagerProvider;

    @Override
    public WatchTransferRequesterImpl get() {
        // Each call asks both providers again, so the instances depend on their scoping.
        return newInstance(wearableDeviceProvider.get(), bleDeviceManagerProvider.get());
    }

    public WatchTransferRequesterImpl_Factory(Provider<WearableDevice> wearableDeviceProvider, Provider<BLEDeviceManager> bleDeviceManagerProvider) {
        this.wearableDeviceProvider = wearableDeviceProvider;
        this.bleDeviceManagerProvider = bleDeviceManagerProvider;
    }

    public static WatchTransferRequesterImpl_Factory create(Provider<WearableDevice> wearableDeviceProvider, Provider<BLEDeviceManager> bleDeviceManagerProvider) {
        return new WatchTransferRequesterImpl_Factory(wearableDeviceProvider, bleDeviceManagerProvider);
    }

    public static WatchTransferRequesterImpl newInstance(WearableDevice wearableDevice, BLEDeviceManager bleDeviceManager) {
        return new WatchTransferRequesterImpl(wearableDevice, bleDeviceManager);
    }
}
