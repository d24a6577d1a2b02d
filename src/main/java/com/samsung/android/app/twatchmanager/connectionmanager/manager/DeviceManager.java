/*
 * Turns Bluetooth devices and their manufacturer data into WearableDevice objects, and keeps
 * process-wide static state: a registry keyed by address plus a current and a previous device
 * slot. Scanned data goes through getWearableDevice, which uses SamsungMFFormat to pick between
 * the buds path (getWearableDeviceFromSSFormat, which may map an LE advertisement onto its classic
 * device via convertBudsLeToClassic) and the watch path (getWearableDeviceFromWatchFormat). The
 * without-scan path reads stored manufacturer data through getWearableDeviceFromSEPAPI when SEM is
 * supported, which also registers the result, and otherwise builds the device from its name. Most
 * builders catch exceptions and return null instead of throwing. The static maps and fields are
 * plain and unsynchronized.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.connectionmanager.define.DeviceMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.util.DeviceUtil;
import com.samsung.android.app.twatchmanager.connectionmanager.util.ManufacturerUtil;
import com.samsung.android.app.twatchmanager.connectionmanager.util.SamsungMFConverter;
import com.samsung.android.app.twatchmanager.connectionmanager.util.SamsungMFFormat;
import com.samsung.android.app.twatchmanager.connectionmanager.util.WatchMFFormat;
import com.samsung.android.app.twatchmanager.featureutil.FeatureUtil;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.watchmanager.setupwizard.utils.BluetoothUuidUtil;

import java.util.HashMap;

import samsung.Logger2;

/**
 * DeviceManager is responsible for managing wearable devices like managing all devices(like plugin devices of previous type),
 * getting latest one or so
 */

public class DeviceManager {
    private static final String TAG = "DeviceManager";

    /**
     * Filled only by addDevice, which getWearableDeviceFromSEPAPI calls for each non-null result;
     * a second device with the same address replaces the first.
     */
    private static final HashMap<String, WearableDevice> managerFactory = new HashMap<>();
    /**
     * Set only through the setters below and cleared together by clearDevices, which leaves
     * managerFactory untouched.
     */
    private static WearableDevice currentDevice = null;
    private static WearableDevice previousDevice = null;


    /**
     * Origin of a lookup; in this class only WITHOUT_SCAN changes behaviour, by turning on
     * fromWithoutScan in getWearableDevice, while the other values are only logged.
     */
    public enum From {
        WITHOUT_SCAN,
        UTIL,
        SCAN,
        BT_DB
    }

    /**
     * Scan results use From.SCAN, so unbonded LE buds may be converted to their classic device.
     */
    public static WearableDevice getWearableDevice(BluetoothDevice device, byte[] manufacturerData) {
        return getWearableDevice(device, manufacturerData, From.SCAN);
    }


    /**
     * Skips parsing entirely: the device is built from the given name with setup mode true and a
     * fixed two-byte id, and is not registered.
     */
    public static WearableDevice getWearableDeviceFromName(BluetoothDevice device, String deviceName) {
        return new WearableDevice(device, deviceName, true, new byte[]{0x00, 0x00});
    }

    /**
     * Returns null while Bluetooth is off; a null name makes the delegate fall back to
     * device.getName().
     */
    public static WearableDevice getWearableDeviceWithoutScan(BluetoothDevice device) {
        if (BluetoothApiUtil.isEnabled())
            return getWearableDeviceWithoutScan(device, null);
        return null;
    }


    /**
     * The manufacturer data decides the path: bud devices go to the SS-format builder and
     * everything else to the watch-format parser; an exception from either parser is printed and
     * yields null.
     */
    public static WearableDevice getWearableDevice(BluetoothDevice device, byte[] manufacturerData, From from) {
        try {
            // Raw bytes are logged before parsing so data that makes the parser throw is still
            // visible.
            ManufacturerUtil.printRawDataByte("getWearableDevice", manufacturerData);
            SamsungMFFormat mf = new SamsungMFFormat(manufacturerData);
            // Only From.WITHOUT_SCAN passes true here, which stops an unbonded LE bud from being
            // converted to a classic address.
            if (mf.isBudDevice())
                return getWearableDeviceFromSSFormat(device, mf, from == From.WITHOUT_SCAN);
            else
                return getWearableDeviceFromWatchFormat(device, manufacturerData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getRemoteDevice rejects an invalid address with IllegalArgumentException, which is not
     * caught in this method.
     */
    public static WearableDevice getWearableDeviceFromName(String address, String deviceName) {
        return getWearableDeviceWithoutScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), deviceName);
    }

    public static WearableDevice getWearableDeviceWithoutScan(BluetoothDevice device, String deviceName) {
        WearableDevice d;
        if (BluetoothApiUtil.isEnabled()) {
            try {
                // On SEM builds the stored advertisement is tried first; if it yields nothing, the
                // device is still built from its name so the caller gets a result.
                if (FeatureUtil.supportSem()) {
                    d = getWearableDeviceFromSEPAPI(device.getAddress(), From.WITHOUT_SCAN);
                    if (d == null) {
                        // A caller-supplied name wins; device.getName() may itself be null.
                        if (deviceName == null)
                            deviceName = device.getName();
                        Logger2.warn(TAG, "getWearableDeviceWithoutScan", "unexpected case - get from name");
                        d = new WearableDevice(device, deviceName, true, new byte[]{0x00, 0x00});
                    }
                } else {
                    if (deviceName == null)
                        deviceName = device.getName();
                    d = new WearableDevice(device, deviceName, true, new byte[]{0x00, 0x00});
                }

                // A bonded device with no rule that the UUID utility reports as a name-changeable
                // buds model is rebuilt from its service UUIDs, replacing d entirely, so the
                // supplied name is not carried over.
                if (d.rule == null && d.isBonded && BluetoothUuidUtil.isPossibleToNameChangeBudsModel(device)) {
                    d = getWearableDeviceFromBudsUUID(device);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "getWearableDeviceWithoutScan", e.toString());
                e.printStackTrace();
                return null;
            }
            return d;
        }
        return null;
    }

    /**
     * Looks only in the registry, so it returns null for a device that was never passed to
     * addDevice.
     */
    public static WearableDevice getWearableDevice(String address) {
        return managerFactory.get(address);
    }

    /**
     * Add device to device manager
     *
     * @param newDevice an object of {@link WearableDevice}
     */
    public static void addDevice(WearableDevice newDevice) {
        // Keyed by newDevice.address; a null newDevice throws NullPointerException.
        managerFactory.put(newDevice.address, newDevice);
    }

    /**
     * Reset the current and previous device
     */
    public static void clearDevices() {
        //Reset status
        Logger2.debug(TAG, "clearDevices", "enter");
        // The registry keeps its entries; only the two slots are reset.
        currentDevice = null;
        previousDevice = null;
    }

    /**
     * Checks run in order: valid BR address in the data, a usable name, then setup mode; the first
     * failure returns null. The classic device's name is preferred when non-empty, otherwise the
     * LE name is used.
     */
    public static WearableDevice convertBudsLeToClassic(BluetoothDevice device, SamsungMFFormat mf) {
        try {
            if (!mf.isValidBRAddress()) {
                Logger2.debug(TAG, "convertBudsLeToClassic", "BLE : not valid");
                return null;
            }
            String leAddress = device.getAddress();
            // The classic address is derived from the LE address together with the MAC bytes
            // carried in the manufacturer data.
            String brAddress = SamsungMFConverter.convertLEtoBR(leAddress, mf.getBTMacAddress());
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(brAddress);
            String deviceName = device.getName();
            if (!TextUtils.isEmpty(remoteDevice.getName())) {
                deviceName = remoteDevice.getName();
            }
            if (TextUtils.isEmpty(deviceName)) {
                Logger2.debug(TAG, "convertBudsLeToClassic", "BLE : deviceName is null");
                return null;
            }
            // Only buds in setup mode are converted; for the rest the caller logs a state error
            // and returns null.
            if (!mf.isSetupMode()) {
                Logger2.debug(TAG, "convertBudsLeToClassic", " BLE : setup mode - false");
                return null;
            }
            return new WearableDevice(remoteDevice, deviceName, true, mf.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WearableDevice getCurrentDevice() {
        return currentDevice;
    }

    public static WearableDevice getPreviousDevice() {
        return previousDevice;
    }

    /**
     * Setup mode is true only when the mode derived from the Bluetooth type equals SETUP_MODE; the
     * bond, classic and fromWithoutScan values are only logged and do not change the result.
     */
    public static WearableDevice getWatchWearableDeviceFromSSFormat(BluetoothDevice device, SamsungMFFormat mf, boolean fromWithoutScan) {
        try {
            DeviceMode deviceMode = DeviceMode.Companion.getDeviceMode(mf.getBluetoothType());
            Logger2.debug(TAG, "getWatchWearableDeviceFromSSFormat", " - ss type : " + mf.getManufacturerType() + " / bt type: " + device.getType());
            Logger2.debug(TAG, "getWatchWearableDeviceFromSSFormat", "isBonded : " + (device.getBondState() == BluetoothDevice.BOND_BONDED)
                    + ", isClassicDevice : " + (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || mf.isSSBREDRManufacturerType())
                    + ", fromWithoutScan : " + fromWithoutScan);
            return new WearableDevice(device, deviceMode == DeviceMode.SETUP_MODE, mf.getDeviceId(), deviceMode, mf.getOSVersion());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tried in order: a model id read from UUIDs of a bonded device, then a fixed id for a device
     * that is both LE-audio and hands-free, else another fixed id built with an extra true flag;
     * each result has setup mode true.
     */
    private static WearableDevice getWearableDeviceFromBudsUUID(BluetoothDevice device) {
        byte[] budsModelId = null;
        // UUIDs are read only for bonded devices, so an unbonded device skips straight to the
        // UUID-type checks.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            budsModelId = BluetoothUuidUtil.getDeviceIdFromUUID(device);
        }
        if (budsModelId != null) {
            // Logs the first two id bytes as four hex digits, e.g. {0x12, 0xAB} gives "12ab"; an
            // id shorter than two bytes throws here and is caught by the caller.
            Logger2.warn(TAG, "getWearableDeviceFromBudsUUID",
                    String.format("%02x%02x", budsModelId[0], budsModelId[1]));
            // setupmode - true
            return new WearableDevice(device, true, budsModelId);
        } else if (BluetoothUuidUtil.isLeAudioModel(device)
                && (BluetoothUuidUtil.isHandsFreeModel(device))) {
            Logger2.warn(TAG, "getWearableDeviceFromBudsUUID", "Buds2 Pro");
            return new WearableDevice(device, true, new byte[]{0x01, (byte) 0x46});
        } else {
            Logger2.warn(TAG, "getWearableDeviceFromBudsUUID", "Buds2 maybe");
            return new WearableDevice(device, true, new byte[]{0x01, (byte) 0x39}, true);
        }
    }

    /**
     * Resolves the address through DeviceUtil, parses its stored manufacturer data with the given
     * origin and registers any non-null result; returns null when no remote device exists or
     * parsing fails.
     */
    public static WearableDevice getWearableDeviceFromSEPAPI(String address, From from) {
        BluetoothDevice device;

        try {
            device = DeviceUtil.getRemoteDevice(address);
            if (device == null)
                return null;
            WearableDevice d = getWearableDevice(device, ManufacturerUtil.getManufacturerData(device), from);
            Logger2.debug(TAG, "getDeviceFromSEPAPI", "from " + from + " " + d);
            if (d != null) {
                addDevice(d);
            }
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Order matters: bonded, without-scan and classic or BR/EDR-typed devices are all kept as they
     * are, and only the remaining LE case is converted. For example, an unbonded LE bud in setup
     * mode from a scan becomes its classic device, while the same bud looked up WITHOUT_SCAN stays
     * LE.
     */
    public static WearableDevice getWearableDeviceFromSSFormat(BluetoothDevice device, SamsungMFFormat mf, boolean fromWithoutScan) {
        try {
            Logger2.debug(TAG, "getWearableDeviceFromSSFormat", " - ss type : " + mf.getManufacturerType() + " / bt type: " + device.getType());
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                Logger2.debug(TAG, "getWearableDeviceFromSSFormat", "paired");
                return new WearableDevice(device, true, mf.getDeviceId());
            } else if (fromWithoutScan) {
                Logger2.debug(TAG, "getWearableDeviceFromSSFormat", "fromWithoutScan - should not be converted!");
                return new WearableDevice(device, true, mf.getDeviceId());
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || mf.isSSBREDRManufacturerType()) {
                Logger2.debug(TAG, "getWearableDeviceFromSSFormat", "classic");
                return new WearableDevice(device, true, mf.getDeviceId());
            } else {
                WearableDevice nd = convertBudsLeToClassic(device, mf);
                if (nd != null) {
                    Logger2.debug(TAG, "getWearableDeviceFromSSFormat", "LE");
                    return nd;
                } else {
                    // Falls through to the null return below.
                    Logger2.warn(TAG, "getWearableDeviceFromSSFormat", "LE but state error!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Plugin data is split by LE-only name, presence of a device id (built with OS version), then
     * radio type; non-plugin data and an LE device whose classic counterpart cannot be found fall
     * through to the name check for the older watch.
     */
    public static WearableDevice getWearableDeviceFromWatchFormat(BluetoothDevice device, byte[] manufacturerData) {
        String deviceName;
        try {
            WatchMFFormat parser = new WatchMFFormat(manufacturerData);
            if (parser.isPluginDevice()) {
                if (DeviceUtil.isBLEOnlyDevice(device.getName())) {
                    Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "LE only device");
                    return new WearableDevice(device, parser.isSetupMode(), parser.getDeviceId(), parser.getDeviceMode());
                } else if (parser.hasDeviceId()) {
                    Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "WearOS");
                    return new WearableDevice(device, parser.isSetupMode(), parser.getDeviceId(), parser.getDeviceMode(), parser.getOSVersion());
                } else {
                    // Any type other than LE-only, including dual mode, is used as it is.
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                        Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "classic Tizen");
                        return new WearableDevice(device, parser.isSetupMode(), parser.getDeviceId());
                    } else {
                        // An LE-only advertisement is mapped to its classic device, whose name is
                        // taken through DeviceUtil with the LE name as fallback.
                        BluetoothDevice classicDevice = DeviceUtil.getBRDevice(device);
                        if (classicDevice != null) {
                            deviceName = DeviceUtil.getDeviceName(classicDevice, device.getName());
                            Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "LE Tizen : " + deviceName);
                            return new WearableDevice(classicDevice, deviceName, parser.isSetupMode(), parser.getDeviceId());
                        } else {
                            Logger2.warn(TAG, "getWearableDeviceFromWatchFormat", "classicDevice is null");
                        }
                    }
                }
            }
            // Fall back to the device name to detect Gear1.
            deviceName = device.getName();
            // A name such as "GALAXY Gear (ABCD)" contains the prefix, so a device built from the
            // name with setup mode true is returned; anything else gives null.
            if (deviceName != null && deviceName.contains(GALAXY_GEAR)) {
                Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "classic" + " : Android Gear1 : " + GALAXY_GEAR);
                return new WearableDevice(device, deviceName, true);
            }
            Logger2.debug(TAG, "getWearableDeviceFromWatchFormat", "unknown device type");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the slot without adding the device to managerFactory.
     */
    public static void setCurrentDevice(WearableDevice currentDevice) {
        DeviceManager.currentDevice = currentDevice;
    }

    public static void setPreviousDevice(WearableDevice previousDevice) {
        DeviceManager.previousDevice = previousDevice;
    }

    /**
     * Matched with contains, so the prefix may appear anywhere in the name.
     */
    private static final String GALAXY_GEAR = "GALAXY Gear (";
}
