package com.samsung.android.app.twatchmanager.contentprovider;

/**
 * One row of the device registry: the device's Bluetooth address, its display name, its full
 * Bluetooth name, the plugin package that runs it and its connection state (GlobalConst.BT_*:
 * 0 unpaired, 1 disconnected, 2 connected).
 */
public final class DeviceRegistryData {
    // Column names of the DeviceRegistry table
    public static final String DEVICE_BT_ID = "deviceBtID";
    public static final String DEVICE_NAME = "deviceName";
    public static final String DEVICE_FIXED_NAME = "deviceFixedName";
    public static final String PACKAGE_NAME = "packagename";
    public static final String IS_CONNECTED = "isConnected";
    public static final String LAST_LAUNCH = "lastLaunch";

    public String deviceBtID;
    public String deviceName;
    public String deviceFixedName;
    public String packagename;
    public int isConnected;
    public int lastLaunch;

    @Override
    public String toString() {
        return "deviceBtID : " + deviceBtID + ", deviceName : " + deviceName + ", deviceFixedName : " + deviceFixedName
                + ", packagename : " + packagename + ", isConnected : " + isConnected + ", lastLaunch : " + lastLaunch;
    }
}
