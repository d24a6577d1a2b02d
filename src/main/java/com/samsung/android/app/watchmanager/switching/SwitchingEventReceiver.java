/*
 * Broadcast receiver that refreshes the launch history entry for a device named in the intent.
 * After the superclass injects the tracker, it looks up the address. When an entry exists, it adds
 * the entry back through the tracker as a device built from the stored name and address.
 */
package com.samsung.android.app.watchmanager.switching;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import samsung.Logger2;

public final class SwitchingEventReceiver extends Hilt_SwitchingEventReceiver {
    public LaunchHistoryTracker launchHistoryTracker;
    private final String TAG = "SwitchingEventReceiver";

    public SwitchingEventReceiver() {
        super();
    }

    public final LaunchHistoryTracker getLaunchHistoryTracker() {
        return launchHistoryTracker;
    }

    public final void setLaunchHistoryTracker(LaunchHistoryTracker launchHistoryTracker) {
        this.launchHistoryTracker = launchHistoryTracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first: it performs the injection that sets launchHistoryTracker, which is read
        // right after.
        super.onReceive(context, intent);
        Logger2.logMethod(TAG, "onReceive", "starts...");
        String deviceAddress = intent != null ? intent.getStringExtra("device_address") : null;
        LaunchHistory launchHistory = getLaunchHistoryTracker().getLaunchHistory(deviceAddress);
        if (launchHistory != null) {
            WearableDevice device = new WearableDevice(launchHistory.getDeviceName(), launchHistory.getDeviceAddress(),
                    null);
            getLaunchHistoryTracker().addLaunchHistory(device);
        } else {
            // An unknown address only logs a warning; nothing is added.
            Logger2.warnMethod(TAG, "onReceive", "couldn't find the device address " + deviceAddress + " in the LaunchHistory");
        }
    }
}
