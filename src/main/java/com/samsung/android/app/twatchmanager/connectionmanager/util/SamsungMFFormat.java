package com.samsung.android.app.twatchmanager.connectionmanager.util;

import java.util.Locale;

import samsung.Logger2;

/**
 * Reads the Samsung accessory format of advertised manufacturer data, the one earbuds use. Input
 * carries the same 4-byte header as WatchMFFormat (length, 0xFF, company id); after it:
 * byte 4 the manufacturer type (LE or BR/EDR advertiser), byte 5 the Bluetooth type (a DeviceMode
 * value, 1 for setup mode), bytes 6-7 the device id, bytes 8-10 the low three octets of the classic
 * address, byte 11 the OS version. Watch data has 1 at byte 4 and is not of this format.
 */
public class SamsungMFFormat {
    private static final String TAG = "SamsungMFFormat";

    public static final int MANUFACTURER_TYPE_LE = 0x42;
    public static final int MANUFACTURER_TYPE_BREDR = 0x43;

    private interface Format {
        int MANUFACTURER_TYPE = 4;
        int BLUETOOTH_TYPE = 5;
        int DEVICE_ID = 6;
        int BT_MAC = 8;
        int OS_VERSION = 11;
    }

    private int mManufacturerType = 0;
    private int mBluetoothType = 0;
    private final byte[] mDeviceId = new byte[2];
    private final byte[] mBTMac = new byte[3];
    private boolean mHasBTMac = false;
    private int mOSVersion = 0;

    public SamsungMFFormat(byte[] data) {
        if (data == null || data.length <= Format.DEVICE_ID + 1) {
            return;
        }
        mManufacturerType = data[Format.MANUFACTURER_TYPE] & 0xFF;
        if (!isBudDevice()) {
            return;
        }
        mBluetoothType = data[Format.BLUETOOTH_TYPE] & 0xFF;
        System.arraycopy(data, Format.DEVICE_ID, mDeviceId, 0, 2);
        if (data.length >= Format.BT_MAC + 3) {
            System.arraycopy(data, Format.BT_MAC, mBTMac, 0, 3);
            mHasBTMac = true;
        }
        if (data.length > Format.OS_VERSION) {
            mOSVersion = data[Format.OS_VERSION];
        }
        Logger2.log(TAG, "SamsungMFFormat : " + this);
    }

    public boolean isBudDevice() {
        return mManufacturerType == MANUFACTURER_TYPE_LE || mManufacturerType == MANUFACTURER_TYPE_BREDR;
    }

    public boolean isSSBREDRManufacturerType() {
        return mManufacturerType == MANUFACTURER_TYPE_BREDR;
    }

    public int getManufacturerType() {
        return mManufacturerType;
    }

    public int getBluetoothType() {
        return mBluetoothType;
    }

    public boolean isSetupMode() {
        return mBluetoothType == 1;
    }

    public byte[] getDeviceId() {
        return mDeviceId;
    }

    public int getOSVersion() {
        return mOSVersion;
    }

    /**
     * All-zero or all-0xFF octets mean the advertiser left its classic address out.
     */
    public boolean isValidBRAddress() {
        if (!mHasBTMac) {
            return false;
        }
        boolean allZero = true;
        boolean allFF = true;
        for (byte b : mBTMac) {
            allZero &= b == 0;
            allFF &= b == (byte) 0xFF;
        }
        return !allZero && !allFF;
    }

    /**
     * The three octets as "DD:EE:FF".
     */
    public String getBTMacAddress() {
        return String.format(Locale.ROOT, "%02X:%02X:%02X", mBTMac[0], mBTMac[1], mBTMac[2]);
    }

    @Override
    public String toString() {
        return "type : " + mManufacturerType + " / bt type : " + mBluetoothType
                + String.format(Locale.ROOT, " / device id : %02x%02x", mDeviceId[0], mDeviceId[1]) + " / os : " + mOSVersion;
    }
}
