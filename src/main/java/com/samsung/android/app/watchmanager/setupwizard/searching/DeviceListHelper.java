/*
 * Tracks two sets of wearable devices: newly found ones keyed by address, and paired ones rebuilt
 * from the Bluetooth bonded set plus restored records. refreshStoredDevice clears the paired map
 * and the unclassifiable marks. It then adds bonded devices that pass the showing check, then
 * restored devices not already present, so a bonded entry wins over a restored one with the same
 * address. getDeviceCount sums both maps. The list getters copy map values into reused lists in
 * insertion order.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.util.RestoredDeviceManager;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import samsung.Logger2;

public class DeviceListHelper {
    public static final String TAG = "DeviceListHelper";
    /**
     * Insertion-ordered, so the returned lists keep the order in which devices were added; keyed
     * by address.
     */
    private final LinkedHashMap<String, WearableDevice> mNewDeviceMap = new LinkedHashMap<>();
    private LinkedHashMap<String, WearableDevice> mPairedDeviceMap = new LinkedHashMap<>();
    /**
     * Addresses of bonded unclassifiable devices that, when isSamsungDevice is false, are marked
     * here instead of being put in the paired map.
     */
    private final ArrayList<String> mUnclassifiableDeviceList = new ArrayList<>();
    private final ArrayList<WearableDevice> availableDeviceList = new ArrayList<>();
    private final ArrayList<WearableDevice> pairedDeviceList = new ArrayList<>();
    /**
     * Fixed names of restored devices for which isWearOSDevice is true; filled by
     * addRestoredDevice.
     */
    private ArrayList<String> mRestoredWearOSDeviceNameList = new ArrayList<>();

    public void addNewDevicesArrayList(WearableDevice newWearableDevice) {
        // The first device seen for an address wins; a later one with the same address does not
        // replace it, so the stored data stays as first added.
        if (!this.mNewDeviceMap.containsKey(newWearableDevice.address)) {
            this.mNewDeviceMap.put(newWearableDevice.address, newWearableDevice);
        }
    }

    public int getDeviceCount() {
        return this.mNewDeviceMap.size() + this.mPairedDeviceMap.size();
    }

    /**
     * Returns the same list object on every call, cleared and refilled, so a caller holding an
     * earlier result sees it change.
     */
    public List<WearableDevice> getDeviceList() {
        this.availableDeviceList.clear();
        this.availableDeviceList.addAll(this.mNewDeviceMap.values());
        return this.availableDeviceList;
    }

    public WearableDevice getPairedDevice(String deviceAddress) {
        return this.mPairedDeviceMap.get(deviceAddress);
    }

    public List<WearableDevice> getPairedDeviceList() {
        this.pairedDeviceList.clear();
        this.pairedDeviceList.addAll(this.mPairedDeviceMap.values());
        return this.pairedDeviceList;
    }

    public boolean isPairedDevice(String deviceAddress) {
        LinkedHashMap<String, WearableDevice> pairedDeviceMap = this.mPairedDeviceMap;
        return pairedDeviceMap != null && pairedDeviceMap.containsKey(deviceAddress);
    }

    public boolean isRestoredDevice(String deviceName) {
        ArrayList<String> restoredNameList = this.mRestoredWearOSDeviceNameList;
        return restoredNameList != null && restoredNameList.contains(deviceName);
    }

    public boolean isUnclassifiableDevice(WearableDevice wearableDevice) {
        return this.mUnclassifiableDeviceList.contains(wearableDevice.address);
    }

    public void refreshDeviceAddressList() {
        this.mNewDeviceMap.clear();
    }

    public void refreshStoredDevice(Context context) {
        Logger2.print(TAG, "refreshStoredDevice()");
        if (this.mPairedDeviceMap == null) {
            this.mPairedDeviceMap = new LinkedHashMap<>();
        }
        this.mPairedDeviceMap.clear();
        this.mUnclassifiableDeviceList.clear();
        Set<BluetoothDevice> bondedDevices = BluetoothApiUtil.getBondedDevices();
        // A null or empty bonded set skips straight to restored devices, leaving the paired map
        // with only those.
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            Logger2.print(TAG, "refreshStoredDevice() size = " + bondedDevices.size());
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                addPairedDevice(bluetoothDevice);
            }
        }
        // Runs after the bonded devices so that restored entries with an already bonded address
        // are skipped.
        addRestoredDevice(context);
    }

    public void removeFromDevicesArrayList(String deviceAddress) {
        this.mNewDeviceMap.remove(deviceAddress);
    }

    public void removePairedDevice(String address) {
        WearableDevice device = this.mPairedDeviceMap.remove(address);
        Logger2.debug(TAG, "removePairedDevice", "removed ? " + device);
    }

    public void updatePairedDevice(WearableDevice wearableDevice) {
        Logger2.verbose(TAG, "updatePairedDevice", "name:" + wearableDevice.name + " setup mode : " + wearableDevice.isSetupMode);
        WearableDevice oldDevice = this.mPairedDeviceMap.get(wearableDevice.address);
        if (oldDevice != null) {
            // Keeps the name already stored for that address, so an update never renames a known
            // paired device; all other fields come from the new object.
            wearableDevice.name = oldDevice.name;
        }
        // Adds the device if its address was not yet in the map.
        this.mPairedDeviceMap.put(wearableDevice.address, wearableDevice);
    }

    private void addPairedDevice(BluetoothDevice btDevice) {
        if (btDevice != null) {
            Logger2.verbose(TAG, "addPairedDevice", "name:" + btDevice.getName() + " address:" + btDevice.getAddress());
            // A device this lookup returns null for is left out of both the paired map and the
            // unclassifiable list.
            WearableDevice newDevice = DeviceManager.getWearableDeviceWithoutScan(btDevice);
            if (newDevice == null) {
                Logger2.debug(TAG, "addPairedDevice", "wearable device is null");
                return;
            }
            newDevice.alias = BluetoothApiUtil.getAliasName(btDevice);
            // Bonded devices are always stored as not in setup mode.
            newDevice.isSetupMode = false;
            if (BluetoothApiUtil.isShowingConditionByPairedDevice(btDevice, newDevice)) {
                // When isSamsungDevice is false, an unclassifiable device is only marked by
                // address and not added as paired. Otherwise only the first device per address is
                // kept.
                if (!PlatformUtils.isSamsungDevice() && newDevice.isUnclassifiable) {
                    Logger2.debug(TAG, "addPairedDevice", "[unclassifiable] just mark");
                    this.mUnclassifiableDeviceList.add(newDevice.address);
                } else if (!this.mPairedDeviceMap.containsKey(btDevice.getAddress())) {
                    Logger2.debug(TAG, "addPairedDevice", "[paired] add device");
                    this.mPairedDeviceMap.put(newDevice.address, newDevice);
                } else {
                    Logger2.debug(TAG, "addPairedDevice", "[paired] already added!!");
                }
            } else {
                Logger2.info(TAG, "addPairedDevice", "ignore case");
            }
        } else {
            Logger2.info(TAG, "addPairedDevice", "btClass is null");
        }
    }

    private void addRestoredDevice(Context context) {
        // Runs only when isSamsungDevice is true and on API level 29 or later; otherwise the
        // restored name list keeps its previous contents.
        if (PlatformUtils.isSamsungDevice() && Build.VERSION.SDK_INT >= 29 && this.mPairedDeviceMap != null) {
            Logger2.debug(TAG, "addRestoredDevice", "create data from SmartSwitch DB");
            RestoredDeviceManager.INSTANCE.createRestoredDeviceList(context);
            List<WearableDevice> restoredWearableDeviceList = RestoredDeviceManager.INSTANCE.getRestoredWearableDeviceList();
            this.mRestoredWearOSDeviceNameList.clear();
            for (WearableDevice deviceFromDB : restoredWearableDeviceList) {
                // Nameless records are skipped. A record whose address is already in the map
                // (bonded, or from an earlier record) is not added, so its name is not recorded
                // either.
                if (deviceFromDB.name == null || deviceFromDB.name.isEmpty()) {
                    Logger2.debug(TAG, "addRestoredDevice", "name is empty");
                } else if (!this.mPairedDeviceMap.containsKey(deviceFromDB.address)) {
                    Logger2.debug(TAG, "addRestoredDevice", "restored device : " + deviceFromDB);
                    this.mPairedDeviceMap.put(deviceFromDB.address, deviceFromDB);
                    if (deviceFromDB.isWearOSDevice()) {
                        Logger2.debug(TAG, "addRestoredDevice", "add name map  : " + deviceFromDB);
                        // Stores fixedName, not name; isRestoredDevice matches against this list.
                        this.mRestoredWearOSDeviceNameList.add(deviceFromDB.fixedName);
                    }
                } else {
                    Logger2.debug(TAG, "addRestoredDevice", "already added in paired map");
                }
            }
        }
    }

    public static WearableDevice getRestoreWearableDevice(WearableDevice device) {
        // Overwrites the passed device's name in place and returns the same object.
        device.name = RestoredDeviceManager.INSTANCE.getDeviceRemoteName(device.address);
        Logger2.debug(TAG, "getRestoreWearableDevice", "remote name : " + device.name);
        return device;
    }
}
