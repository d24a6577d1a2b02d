package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.util.GlobalConst;

import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;

import samsung.Logger2;

/**
 * Holds why the app was launched, as decided from the launch intent when the launching activity
 * is created, and sets the device a connection request names as DeviceManager's current device.
 * Screens and plugin launches shown afterwards read them back.
 */
public final class EntryPointHelper {
    public static final EntryPointHelper INSTANCE = new EntryPointHelper();
    private static final String TAG = "EntryPointHelper";

    /**
     * Null when the intent asks for nothing in particular, as the launcher icon does.
     */
    private Purpose purpose;

    private EntryPointHelper() {
    }

    /**
     * Reads the launch intent of the activity through the checkers of the determiner, which share
     * the activity's launch intent repository, and keeps the purpose they give.
     */
    public final void checkPurpose(Activity activity, PurposeDeterminer purposeDeterminer) {
        purposeDeterminer.initializeCheckers();
        purpose = purposeDeterminer.getPurposeFromIntent();
        Logger2.i(TAG, "checkPurpose", activity + " purpose : " + purpose);
        Intent intent = activity.getIntent();
        if (purpose == null || intent == null) {
            return;
        }
        switch (purpose) {
            case DEVICE_CONNECTION_STUB:
                setDeviceFromStub(intent.getStringExtra(GlobalConst.EXTRA_DEVICE_ADDRESS_FROM_STUB),
                        intent.getStringExtra(GlobalConst.EXTRA_MODEL_NAME),
                        intent.getStringExtra(GlobalConst.EXTRA_REQUESTED_PACKAGE_NAME));
                break;
            case DEVICE_CONNECTION_EXTERNAL_APP:
            case DEVICE_CONNECTION_DISCONNECTION_NOTIFICATION:
            case DEVICE_CONNECTION_NFC:
            case DEVICE_CONNECTION_SWITCHING:
                // The same address keys, in the same order, as the launch intent repository reads,
                // then the id a disconnection notification carries.
                for (String key : new String[]{GlobalConst.EXTRA_DEVICE_ADDRESS, GlobalConst.EXTRA_BT_ADDR,
                        GlobalConst.EXTRA_CALL_PLUGIN_ADDRESS, GlobalConst.EXTRA_CONNECTED_WEARABLE_ID}) {
                    String address = intent.getStringExtra(key);
                    if (address != null) {
                        DeviceManager.setCurrentDevice(getDevice(address, null));
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The device the user picked in the device list.
     */
    public final void setDeviceFromOnClick(WearableDevice device) {
        Logger2.i(TAG, "setDeviceFromOnClick", "device : " + device);
        DeviceManager.setCurrentDevice(device);
    }

    /**
     * A stub app names the device by address and model name; missing extras come as null.
     */
    public final void setDeviceFromStub(String address, String modelName, String requestAppPackageName) {
        Logger2.i(TAG, "setDeviceFromStub", modelName + " requested by " + requestAppPackageName);
        DeviceManager.setCurrentDevice(getDevice(address, modelName));
    }

    /**
     * Switching from the previous watch to the current one. False when the current one is not a
     * device this phone knows.
     */
    public final boolean setDeviceFromSwitching(String currentId, String currentAlias, String prevId, String prevAlias) {
        WearableDevice current = getDevice(currentId, currentAlias);
        DeviceManager.setPreviousDevice(getDevice(prevId, prevAlias));
        DeviceManager.setCurrentDevice(current);
        Logger2.i(TAG, "setDeviceFromSwitching", "current : " + current);
        return current != null;
    }

    private static WearableDevice getDevice(String address, String name) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return DeviceManager.getWearableDeviceFromName(address, name);
    }

    public final Purpose getPurpose() {
        return purpose;
    }

    /**
     * The purposes a launch intent can carry, in three groups: a screen to show, a device to
     * connect, or a plugin to launch.
     */
    public enum Purpose {
        SHOW_FRAGMENT_HELP_GUIDE_POPUP,
        SHOW_FRAGMENT_PRELOAD_PERMISSION,
        SHOW_FRAGMENT_DEVICE_LIST,
        SHOW_FRAGMENT_MANAGE_DEVICES,
        SHOW_FRAGMENT_UPDATE_SETTINGS,
        SHOW_FRAGMENT_GW_PERMISSION,
        SHOW_FRAGMENT_WATCHFACE_EXPERIENCE,
        DEVICE_CONNECTION_EASY_PAIRING,
        DEVICE_CONNECTION_STUB,
        DEVICE_CONNECTION_EXTERNAL_APP,
        DEVICE_CONNECTION_DISCONNECTION_NOTIFICATION,
        DEVICE_CONNECTION_NFC,
        DEVICE_CONNECTION_SWITCHING,
        PLUGIN_LAUNCH_ESIM_QR,
        PLUGIN_LAUNCH_GALAXY_STORE,
        PLUGIN_LAUNCH_WITH_TARGET_PAGE;

        public boolean forShowFragment() {
            return name().startsWith("SHOW_FRAGMENT_");
        }
    }
}
