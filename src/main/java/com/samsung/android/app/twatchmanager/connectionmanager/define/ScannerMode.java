/*
 * Declares seven enum constants; ordinal() and values() follow their declaration order.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.define;

public enum ScannerMode {
    DEVICE_LIST_ALL,
    DEVICE_LIST_BLE_AC,
    DEVICE_LIST_DEVICE_ID,
    EASY_PAIRING,
    FIND_DEVICE,
    DISCOVERY_FOR_ICONX,
    MODE_CHANGE
}
