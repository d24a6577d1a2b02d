/*
 * Declares callbacks for GATT connection and disconnection, service discovery, CCC setup, data
 * sent (by size) and data received (as raw bytes).
 */
package com.samsung.android.app.twatchmanager.connectionmanager.callback;

import android.bluetooth.BluetoothGatt;

public interface GattCallback {
    void onGattConnected(BluetoothGatt bluetoothGatt);
    void onGattDisconnected();
    void onGattServiceDiscovered();
    void onCCCSet();
    void onGattDataSent(int dataSize);
    void onGattDataReceived(byte[] value);
}
