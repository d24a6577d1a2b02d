package com.samsung.android.app.twatchmanager.connectionmanager.util;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

import samsung.Logger2;

/**
 * Maps a watch's LE advertiser to its classic counterpart. The watch advertises with a static
 * random address: its classic address with the two top bits of the first octet set.
 */
public class WatchMFConverter {
    private static final String TAG = "WatchMFConverter";
    private static final String LE_NAME_SUFFIX = ") LE";

    /**
     * Null when there is no adapter or the address is malformed.
     */
    public BluetoothDevice getBRdevice(String leAddress) {
        if (leAddress == null || leAddress.length() != 17) {
            return null;
        }
        try {
            int firstOctet = Integer.parseInt(leAddress.substring(0, 2), 16) & 0x3F;
            return DeviceUtil.getRemoteDevice(String.format(Locale.ROOT, "%02X", firstOctet) + leAddress.substring(2).toUpperCase(Locale.ROOT));
        } catch (NumberFormatException e) {
            Logger2.logError(TAG, "getBRdevice - " + e);
            return null;
        }
    }

    /**
     * "Galaxy Watch (1A2B) LE" gives "Galaxy Watch (1A2B)".
     */
    public static String getBRDeviceNameFromBLEDeviceName(String name) {
        int index = name.lastIndexOf(LE_NAME_SUFFIX);
        if (index < 0) {
            return name;
        }
        return name.substring(0, index + 1);
    }
}
