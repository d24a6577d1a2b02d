/*
 * Declares launch history operations keyed by device: recording a WearableDevice launch, finding
 * entries by address, DeviceType or most recent launch, finding a wrist wearable entry, and
 * removing an entry by address.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.domain;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.rules.DeviceType;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;

public interface LaunchHistoryTracker {
    void addLaunchHistory(WearableDevice wearableDevice);

    LaunchHistory findConnectedOrPairedLastHistory();

    LaunchHistory findLastLaunchedByType(DeviceType deviceType);

    LaunchHistory findLastLaunchedWristWearable();

    LaunchHistory getLastLaunchHistory();

    LaunchHistory getLaunchHistory(String deviceAddress);

    void removeLaunchHistory(String deviceAddress);
}
