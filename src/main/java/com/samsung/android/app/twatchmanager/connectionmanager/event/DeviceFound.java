package com.samsung.android.app.twatchmanager.connectionmanager.event;

import android.bluetooth.BluetoothDevice;

/**
 * Posted on the default EventBus by the scanners for each device a scan reports. Classic discovery
 * gives no signal strength or manufacturer data.
 */
public class DeviceFound {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] manufacturerData;

    public DeviceFound(BluetoothDevice device) {
        this(device, 0, null);
    }

    public DeviceFound(BluetoothDevice device, int rssi, byte[] manufacturerData) {
        this.device = device;
        this.rssi = rssi;
        this.manufacturerData = manufacturerData;
    }
}
