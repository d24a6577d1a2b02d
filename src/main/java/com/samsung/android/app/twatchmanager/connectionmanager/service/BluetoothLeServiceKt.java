/*
 * Holds a single private log tag string and no other members.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.service;

public final class BluetoothLeServiceKt {
    private static final String TAG = "BluetoothLeService";
}
