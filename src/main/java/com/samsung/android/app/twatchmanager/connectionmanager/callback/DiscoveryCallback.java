/*
 * Declares callbacks for each wearable device found during a scan and for the end of the scan.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.callback;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;

public interface DiscoveryCallback {
    void onDeviceFound(WearableDevice device);
    void onDiscoveryFinished();
}
