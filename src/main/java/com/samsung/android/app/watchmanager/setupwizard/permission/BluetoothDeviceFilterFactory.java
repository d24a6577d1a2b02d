/*
 * Returns a new BluetoothDeviceFilter builder on each call, for filtering devices in a companion
 * association.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.companion.BluetoothDeviceFilter;

public abstract class BluetoothDeviceFilterFactory {
    public static BluetoothDeviceFilter.Builder createBluetoothDeviceFilterBuilder() {
        return new BluetoothDeviceFilter.Builder();
    }
}
