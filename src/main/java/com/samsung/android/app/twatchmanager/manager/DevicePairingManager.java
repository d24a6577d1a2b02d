/*
 * Starts Bluetooth bonding with a wearable identified by its address. The constructor takes the
 * adapter from the application context. requestPairing(WearableDevice) checks the address and the
 * adapter, stops any running discovery, and starts bonding only when the device is not bonded. It
 * delegates to the private overload, which picks between the factory's bond call and the platform
 * createBond.
 */
package com.samsung.android.app.twatchmanager.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.factory.BluetoothDeviceFactory;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.StaticConstWrapper;

import samsung.Logger2;

public class DevicePairingManager {
    private static final String TAG = "DevicePairingManager";
    private BluetoothAdapter mBluetoothAdapter = null;
    private Context mContext = null;

    /**
     * Uses the factory's createBond only when isSamsungDevice holds, the SDK is 26 (O) or later,
     * and the device asks for it; otherwise it uses the platform call. Any exception yields false.
     */
    private boolean requestPairing(BluetoothDevice bluetoothDevice, boolean useSeCreateBond) {
        try{
            if (bluetoothDevice == null) {
                Logger2.errorIn(TAG, "createBond", "bluetoothDevice is null");
                return false;
            }

            if (PlatformUtils.isSamsungDevice() && StaticConstWrapper.getSdkInt() >= Build.VERSION_CODES.O && useSeCreateBond) {
                Logger2.debugIn(TAG, "createBond", "sep createBond call");
                return BluetoothDeviceFactory.get().createBond(bluetoothDevice);
            } else {
                Logger2.debugIn(TAG, "createBond", "createBond call");
                return bluetoothDevice.createBond();
            }

        }catch (Exception e){
            Logger2.warn(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when a bond request was started. Already bonded, currently bonding, a null
     * address, a missing adapter or a malformed address such as "zz" (getRemoteDevice throws
     * IllegalArgumentException) all give false.
     */
    public boolean requestPairing(WearableDevice device) {
        String address = device != null ? device.address : null;
        if (address == null) {
            Logger2.debugIn(TAG, "requestPairing", " address is null, return");
            return false;
        }

        if (mBluetoothAdapter == null) {
            Logger2.debugIn(TAG, "requestPairing", "mBtAdapter is null");
            return false;
        }

        // Discovery is cancelled first because an active scan competes for the radio and can slow
        // or disturb bonding.
        if (mBluetoothAdapter.isDiscovering()) {
            Logger2.debugIn(TAG, "requestPairing", "discovery is in progress. cancel the discovery.");
            mBluetoothAdapter.cancelDiscovery();
        }

        try {
            BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
            Logger2.debugIn(TAG, "requestPairing", "address : " + address + " - " + bluetoothDevice.getBondState());
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                Logger2.debugIn(TAG, "requestPairing", "requested bonding" + address);
                return requestPairing(bluetoothDevice, device.useSemCreateBondDevice());
            } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                Logger2.debugIn(TAG, "requestPairing", "already bonded" + address);
                return false;
            }
        } catch (IllegalArgumentException e) {
            Logger2.errorIn(TAG, "requestPairing", "IllegalArgumentException address : " + address + ", " + e);
        }
        return false;
    }

    public DevicePairingManager() {
        Logger2.debug(TAG, "DeviceDiscoveryManager()");
        // With no app context the adapter stays null, and every requestPairing call then returns
        // false.
        mContext = TWatchManagerApplication.getAppContext();
        if (mContext != null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * Clears only the context; the adapter is kept.
     */
    public void terminate() {
        Logger2.debug(TAG, "terminate");
        mContext = null;
    }
}
