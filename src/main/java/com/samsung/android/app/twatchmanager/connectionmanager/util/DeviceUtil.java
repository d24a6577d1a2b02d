/*
 * Answers questions about Bluetooth devices: whether a device type counts as LE, whether it is
 * bonded, and what display name it should get. Lookups by address go through getRemoteDevice,
 * which returns null rather than throwing, so isBonded and getRemoteDeviceType fall back to false
 * and 0. Advertising bytes are handed to WatchMFFormat for parsing, and BR/EDR lookups go to
 * WatchMFConverter.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.util.StaticConstWrapper;

import samsung.Logger2;

public class DeviceUtil {
    private static final String[] BLE_ONLY_DEVICES = {"Galaxy Fit", "Galaxy Ring"};
    private static final String TAG = "DeviceUtil";

    /**
     * Through API 31 only type 2 (LE) counts; above that every type except 1 (classic) counts, so
     * dual-mode 3 and unknown 0 also pass.
     */
    public static boolean isBLEType(int type) {
        if (StaticConstWrapper.getSdkInt() <= 31) {
            return type == 2;
        }
        return type != 1;
    }

    public static boolean isBLEType(BluetoothDevice device) {
        if (device != null) {
            return isBLEType(device.getType());
        }
        return false;
    }

    /**
     * A null device counts as not bonded.
     */
    public static boolean isBonded(BluetoothDevice device) {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * An address that yields no device, such as a malformed one, gives false.
     */
    public static boolean isBonded(String deviceId) {
        BluetoothDevice device = getRemoteDevice(deviceId);
        if (device != null) {
            return isBonded(device);
        }
        return false;
    }

    private DeviceUtil() {
    }

    /**
     * bleDevice must not be null; only its address is passed to the converter.
     */
    public static BluetoothDevice getBRDevice(BluetoothDevice bleDevice) {
        return new WatchMFConverter().getBRdevice(bleDevice.getAddress());
    }

    /**
     * A null or empty name returns null. Example: name "Buds Pro" with address "AA:BB:CC:DD:EE:FF"
     * strips to 12 characters, which is over 10, so the result is "Galaxy Buds Pro (EEFF)". A null
     * address throws inside the try, which leaves the renamed name without a suffix.
     */
    public static String getBudsDeviceName(String name, String address) {
        String newName = null;
        if (!TextUtils.isEmpty(name)) {
            newName = name.replace("Buds", "Galaxy Buds");
            try {
                String shortAddress = address.replace(":", "");
                if (shortAddress.length() > 10) {
                    newName = newName + " (" + shortAddress.substring(shortAddress.length() - 4) + ")";
                }
            } catch (Exception e) {
                Logger2.logError(TAG, "getBudsDeviceName" + e.toString());
            }
        }
        return newName;
    }

    /**
     * The device's own name wins; only when it is empty is the passed name used, converted first
     * if it contains ") LE". A null device gives an empty string.
     */
    public static String getDeviceName(BluetoothDevice brDevice, String name) {
        String newName = "";
        if (brDevice != null) {
            String newName2 = brDevice.getName();
            if (TextUtils.isEmpty(newName2)) {
                if (!TextUtils.isEmpty(name) && name.contains(") LE")) {
                    Logger2.logDetail(TAG, "getDeviceName - before : " + name);
                    name = WatchMFConverter.getBRDeviceNameFromBLEDeviceName(name);
                    Logger2.logDetail(TAG, "getDeviceName - after :  " + name);
                }
                newName2 = name;
            }
            return newName2;
        }
        Logger2.logMethod(TAG, "getDeviceName", "BRDevice is null...");
        return "";
    }

    public static BluetoothDevice getRemoteDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        if (adapter == null) {
            Logger2.log(TAG, "getRemoteDevice - Bluetooth adapter is null");
            return null;
        }
        // The adapter throws IllegalArgumentException for a malformed address; both handlers leave
        // device null.
        try {
            device = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Logger2.logError(TAG, "getRemoteDevice - " + e.toString());
        } catch (Exception e2) {
            Logger2.logError(TAG, "getRemoteDevice - " + e2.toString());
        }
        return device;
    }

    /**
     * Returns 0 when the device cannot be found or when reading its type throws SecurityException.
     */
    public static int getRemoteDeviceType(String address) {
        int deviceType = 0;
        BluetoothDevice device = getRemoteDevice(address);
        if (device == null) {
            Logger2.logError(TAG, "getRemoteDeviceType() : remote device is null");
        } else {
            try {
                deviceType = device.getType();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        Logger2.logError(TAG, "getValidDeviceAddress() : type = " + deviceType);
        return deviceType;
    }

    /**
     * Case-sensitive substring match, so "Galaxy Ring 2" matches but "galaxy ring" does not.
     */
    public static boolean isBLEOnlyDevice(String name) {
        if (name != null) {
            for (String bleOnlyDevice : BLE_ONLY_DEVICES) {
                if (name.contains(bleOnlyDevice)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSetupMode(byte[] arrayOfByte) {
        return new WatchMFFormat(arrayOfByte).isSetupMode();
    }
}
