/*
 * Decodes a watch's manufacturer advertising bytes into plugin, purpose, type, device id, category
 * and OS version fields, all fixed at construction. Offsets count from a 4-byte entry header, and
 * decoding runs only when byte 4 is 1. isSetupMode, isAutoConnectionMode and isSupportHFP are true
 * only for a plugin device, which means service id 2 with plugin id 1.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.util;

import com.samsung.android.app.twatchmanager.connectionmanager.define.DeviceMode;

import samsung.Logger2;

public class WatchMFFormat {
    private static final byte DEVICE_ID_TYPE = -1;
    private static final byte MANUFACTURER_FLAG = -1;
    private static final String TAG = "WatchMFFormat";
    int AD_TYPE = 2;
    private final byte[] mDeviceId = new byte[2];
    private byte mDeviceCategory = 0;
    boolean mIsPluginDevice = false;
    private byte mOSVersion = 0;
    int mPluginId = 0;
    int mPurpose = 1;
    int mServiceId = 0;
    byte mType = DeviceType.SUPPORT_HFP;

    public interface DeviceType {
        public static final int DEFAULT = 0;
        public static final int SUPPORT_HFP = 2;
    }

    public interface Format {
        public static final int DEVICE_CATEGORY = 15;
        public static final int DEVICE_ID = 13;
        public static final int OS_VERSION = 16;
        public static final int PLUGIN_ID = 7;
        public static final int PURPOSE = 9;
        public static final int SERVICE_ID = 5;
        public static final int TYPE = 10;
        public static final int VERSION = 4;
    }

    public interface Purpose {
        public static final int AUTOCONNECTION_MODE = 2;
        public static final int AUTOCONNECTION_MODE2 = 3;
        public static final int SETUP_MODE = 1;
        public static final int SWITCHING_MODE = 5;
        public static final int UNKNOWN_MODE = 0;
        public static final int WEARING_MODE = 4;
    }

    /**
     * The defaults stay when the bytes are short, when byte 4 is not 1, or when the parse throws
     * partway; values read before the failure are kept.
     */
    public WatchMFFormat(byte[] data) {
        try {
            // When byte 2 is 0xFF, the 4-byte header is prepended so that the offsets below line
            // up.
            if (data.length > 4 && data[2] == -1) {
                data = ManufacturerUtil.addHeaderFromScanResult(data);
            }
            if (data[4] == 1) {
                // Service id (byte 6) and plugin id (byte 8) are taken only when the byte before
                // each is 0.
                if (data[5] == 0) {
                    this.mServiceId = data[6];
                }
                if (data[7] == 0) {
                    this.mPluginId = data[8];
                }
                if (this.mServiceId == 2 && this.mPluginId == 1) {
                    this.mIsPluginDevice = true;
                }
                if (this.mIsPluginDevice) {
                    this.mPurpose = data[9];
                    if (data.length > 10) {
                        this.mType = data[10];
                    }
                }
                // Relies on mType having been read just above: only a type byte of 0xFF copies
                // bytes 13 and 14.
                if (hasDeviceId()) {
                    System.arraycopy(data, 13, this.mDeviceId, 0, 2);
                }
                // A category above 30 doubles as the OS version, but byte 16, when present,
                // overrides it. Example: 17 bytes with byte 15 = 40 and byte 16 = 5 give category
                // 40 and OS version 5.
                if (data.length > 15) {
                    this.mDeviceCategory = data[15];
                    byte b = this.mDeviceCategory;
                    if (b > 30) {
                        this.mOSVersion = b;
                    }
                }
                if (data.length > 16) {
                    this.mOSVersion = data[16];
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.log(TAG, "ArrayIndexOutOfBoundsException : " + e.toString());
        } catch (Exception e2) {
            Logger2.log(TAG, "Exception : " + e2.toString());
        }
    }

    public int getDeviceCategory() {
        return this.mDeviceCategory;
    }

    /**
     * Returns the field itself, which stays zero-filled unless a device id was copied.
     */
    public byte[] getDeviceId() {
        return this.mDeviceId;
    }

    /**
     * Only plugin devices pass their purpose; mPurpose comes from a signed byte, so negative
     * values fail the lower bound and map to mode 0.
     */
    public DeviceMode getDeviceMode() {
        int purpose = 0;
        if (this.mIsPluginDevice) {
            int i = this.mPurpose;
            if (i > 0 && i < 256) {
                purpose = this.mPurpose;
            }
        }
        return DeviceMode.Companion.getDeviceMode(purpose);
    }

    public int getOSVersion() {
        return this.mOSVersion;
    }

    public boolean hasDeviceId() {
        return -1 == this.mType;
    }

    public boolean hasOSVersion() {
        return this.mOSVersion > 0;
    }

    /**
     * Any purpose other than 1 counts, including 0 and negatives.
     */
    public boolean isAutoConnectionMode() {
        return this.mIsPluginDevice && this.mPurpose != 1;
    }

    public boolean isPluginDevice() {
        return this.mIsPluginDevice;
    }

    public boolean isSetupMode() {
        return this.mIsPluginDevice && this.mPurpose == 1;
    }

    /**
     * Tests the bit of value 2 in the type byte, so both the default type of 2 and 0xFF pass.
     */
    public boolean isSupportHFP() {
        return isAutoConnectionMode() && (this.mType & DeviceType.SUPPORT_HFP) != 0;
    }

    @Override
    public String toString() {
        return "mIsPluginDevice : " + this.mIsPluginDevice + " / mPurpose : " + this.mPurpose + " / mType : " + ((int) this.mType) + " / mOSVersion : " + ((int) this.mOSVersion);
    }
}
