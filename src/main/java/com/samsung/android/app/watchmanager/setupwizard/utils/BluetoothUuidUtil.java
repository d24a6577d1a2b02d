package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.Locale;

/**
 * Checks on the service UUIDs a remote device reported. Earbuds carry a vendor service that marks
 * them as genuine and whose name the user may change, and a model service whose last four hex
 * digits are the model id; watches in auto-connection mode carry their own vendor service.
 */
public final class BluetoothUuidUtil {
    private static final String SAMSUNG_BUDS_UUID = "64ad3a46-1417-412a-9331-27c3b4eafc11";
    private static final String AUTO_CONNECTION_UUID = "8e77d117-6b44-482a-aaa2-e9b1cda3fa82";
    private static final String MODEL_ID_UUID_PREFIX = "18e3c1b7-a77f-44f4-83ba-96fa2206";
    private static final String HANDS_FREE_UUID = "0000111e-0000-1000-8000-00805f9b34fb";
    // LE Audio: audio stream control, published audio capabilities and common audio services
    private static final String[] LE_AUDIO_UUIDS = {
            "0000184e-0000-1000-8000-00805f9b34fb",
            "00001850-0000-1000-8000-00805f9b34fb",
            "00001853-0000-1000-8000-00805f9b34fb"};

    private BluetoothUuidUtil() {
    }

    private static boolean hasUuid(BluetoothDevice device, String... uuids) {
        ParcelUuid[] deviceUuids = device != null ? device.getUuids() : null;
        if (deviceUuids == null) {
            return false;
        }
        for (ParcelUuid deviceUuid : deviceUuids) {
            String value = deviceUuid.toString().toLowerCase(Locale.ROOT);
            for (String uuid : uuids) {
                if (value.equals(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The two bytes of the model id, or null when the device reports no model service.
     */
    public static byte[] getDeviceIdFromUUID(BluetoothDevice device) {
        ParcelUuid[] deviceUuids = device != null ? device.getUuids() : null;
        if (deviceUuids == null) {
            return null;
        }
        for (ParcelUuid deviceUuid : deviceUuids) {
            String value = deviceUuid.toString().toLowerCase(Locale.ROOT);
            if (value.startsWith(MODEL_ID_UUID_PREFIX)) {
                int id = Integer.parseInt(value.substring(MODEL_ID_UUID_PREFIX.length()), 16);
                return new byte[]{(byte) (id >> 8), (byte) id};
            }
        }
        return null;
    }

    public static boolean isSamsungBudsDevice(BluetoothDevice device) {
        return hasUuid(device, SAMSUNG_BUDS_UUID);
    }

    public static boolean isPossibleToNameChangeBudsModel(BluetoothDevice device) {
        return isSamsungBudsDevice(device);
    }

    public static boolean isHandsFreeModel(BluetoothDevice device) {
        return hasUuid(device, HANDS_FREE_UUID);
    }

    public static boolean isLeAudioModel(BluetoothDevice device) {
        return hasUuid(device, LE_AUDIO_UUIDS);
    }

    public static boolean isAutoConnectionMode(BluetoothDevice device) {
        return hasUuid(device, AUTO_CONNECTION_UUID);
    }
}
