/*
 * Static helpers over the default Bluetooth adapter that tell whether a device is bonded, find a
 * device's name from its address and decide whether a wearable may be shown on this host. Name
 * lookup goes through getOriginalBTName. It tries a per-address cache, then the device manager's
 * wearable record, then the adapter's remote device name, then names given by
 * setDeviceNameFromStub, and caches only names that pass isShowingCondition. The showing checks
 * first filter by name or category with RuleUtil, then test the host's memory, tablet,
 * manufacturer and OS support. Many adapter calls catch exceptions and fall back to false, null or
 * an empty set.
 */
package com.samsung.android.app.twatchmanager.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.ExcludeJacocoCoverageGenerated;
import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.factory.BluetoothDeviceFactory;
import com.samsung.android.app.twatchmanager.factory.BluetoothHeadsetFactory;
import com.samsung.android.app.twatchmanager.featureutil.FeatureUtil;
import com.samsung.android.app.twatchmanager.rules.RuleUtil;
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule;
import com.samsung.android.app.watchmanager.setupwizard.utils.BluetoothUuidUtil;

import app.devicerule.DeviceRuleRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import samsung.Logger2;

public class BluetoothApiUtil {
    private static final String TAG = "BluetoothApiUtil";
    /**
     * Names given through setDeviceNameFromStub, keyed by address; getOriginalBTName reads them
     * only as its last fallback, and clearResources does not clear them.
     */
    private static HashMap<String, String> deviceNameFromStub = new HashMap<>();
    /**
     * Per-address cache of names that passed isShowingCondition; a hit returns before the adapter
     * state is checked, so a cached name is returned even while Bluetooth is off.
     */
    private static HashMap<String, String> deviceNameMap = new HashMap<>();

    public static boolean isBondedDevice(BluetoothDevice bluetoothDevice) {
        int bondState = -1;
        // A null device keeps the -1 value, which never equals the bonded state, so null yields
        // false.
        if (bluetoothDevice != null) {
            bondState = bluetoothDevice.getBondState();
        }
        Logger2.debugMethod(TAG, "isBondedDevice", "device : " + bluetoothDevice + " state :" + bondState);
        // 12 == BluetoothDevice.BOND_BONDED
        return bondState == 12;
    }

    public static boolean isShowingCondition(WearableDevice wearableDevice) {
        Logger2.debugMethod(TAG, "isShowingCondition", "" + wearableDevice);
        // Both checks use the device's category string; a category that is possible but marked to
        // skip is rejected before any host support test.
        if (!RuleUtil.Companion.isPossibleSamsungWearable(wearableDevice.category)) {
            Logger2.debugMethod(TAG, "isShowingCondition", "not possible");
            return false;
        } else if (!RuleUtil.Companion.isSkipWearableDevice(wearableDevice.category)) {
            return isSupportedInHostDevice(wearableDevice);
        } else {
            Logger2.debugMethod(TAG, "isShowingCondition", "skip it");
            return false;
        }
    }

    public static boolean isBondedDevice(String deviceID) {
        boolean paired = false;
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                if (!btAdapter.isEnabled()) {
                    Logger2.debugMethod(TAG, "isBondedDevice", "btAdapter is turned off...");
                    // When the adapter is off, the result is already true whatever the address,
                    // and the loop below can only keep it true.
                    paired = true;
                }
                Set<BluetoothDevice> pairedDevices = null;
                try {
                    // A SecurityException leaves pairedDevices null, so the loop is skipped and
                    // only the adapter-off result above decides.
                    pairedDevices = btAdapter.getBondedDevices();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                if (pairedDevices != null && pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        // The address must match exactly, as a case-sensitive string, the address
                        // of one of the bonded devices.
                        if (device.getAddress().equals(deviceID)) {
                            paired = true;
                        }
                    }
                }
            } else {
                Logger2.error(TAG, "isPaired(), Bluetooth is not supported on this hardware platform");
            }
        } catch (Exception e2) {
            // Any other failure is logged, and the value reached so far is returned.
            Logger2.warn(TAG, e2.getMessage());
        }
        Logger2.debug(TAG, "isPairder(), deviceID [" + deviceID + "] result : " + paired);
        return paired;
    }

    public static boolean isShowingCondition(String deviceName) {
        Logger2.debug(TAG, "isShowingCondition( " + deviceName + " )");
        if (!RuleUtil.Companion.isPossibleSamsungWearable(deviceName)) {
            return false;
        }
        // The skip check uses the simplified name with the parenthesised suffix removed, while the
        // possible-wearable check and the rule lookup use the full name.
        String simpleName = getSimpleBTNameByName(deviceName);
        Logger2.debug(TAG, "isShowingCondition - " + simpleName);
        if (RuleUtil.Companion.isSkipWearableDevice(simpleName)) {
            return false;
        }
        return isSupportedInHostDeviceLegacy(DeviceRuleRegistry.INSTANCE.getRuleByName(deviceName));
    }

    public static void clearResources() {
        // After this, getOriginalBTName looks each address up again through the device manager and
        // the adapter.
        deviceNameMap.clear();
    }

    @ExcludeJacocoCoverageGenerated
    public static void connectHFP(Context context, final BluetoothDevice device) {
        if (device == null) {
            Logger2.errorMethod(TAG, "connectHFP", "device is null.");
            return;
        }
        Logger2.logMethod(TAG, "connectHFP", "[" + device.getAddress() + "] get profile proxy...");
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The headset proxy arrives later in onServiceConnected, so this method returns before
            // any connection attempt is made.
            if (adapter != null) {
                // 1 == BluetoothProfile.HEADSET
                adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                    @ExcludeJacocoCoverageGenerated
                    public void onServiceConnected(int profile, BluetoothProfile profileProxy) {
                        if (profile == 1) {
                            BluetoothHeadset headset = null;
                            try {
                                headset = (BluetoothHeadset) profileProxy;
                                int state = headset.getConnectionState(device);
                                Logger2.logMethod(TAG, "connectHFP", "current state : " + state + "(0 is disconnect)");
                                // Connects only when the headset profile reports 0 (disconnected);
                                // other states are left alone, and the finally block closes the
                                // proxy in every case.
                                if (state == 0) {
                                    BluetoothHeadsetFactory.get().connect(headset, device);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(1, headset);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }

                    @ExcludeJacocoCoverageGenerated
                    public void onServiceDisconnected(int i) {
                        Logger2.logMethod(BluetoothApiUtil.TAG, "connectHFP", "onServiceDisconnected ...");
                    }
                }, 1);
            } else {
                Logger2.error(TAG, "connectBTHeadset(), Bluetooth is not supported on this hardware platform");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean enable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // True means the enable request was accepted, not that the adapter is already on; with
            // no adapter on the device the result is false.
            return bluetoothAdapter.enable();
        }
        return false;
    }

    public static String getAliasName(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Logger2.debug(TAG, "getAliasName() mBluetoothAdapter is null ");
            return null;
        } else if (!adapter.isEnabled()) {
            Logger2.debug(TAG, "getAliasName() BT is disabled ");
            return null;
        } else {
            String aliasName = "Bluetooth";
            try {
                // If the factory call throws, the "Bluetooth" default is returned; a null alias
                // falls back to the device's own name.
                aliasName = BluetoothDeviceFactory.get().getAliasName(device);
                if (aliasName == null) {
                    aliasName = device.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return aliasName;
        }
    }

    public static BluetoothDevice getBluetoothDevice(String address) {
        BluetoothDevice dev = null;
        try {
            // A missing adapter (NullPointerException) or an invalid address makes this return
            // null instead of throwing.
            dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dev;
    }

    public static Set<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (btAdapter != null) {
                return btAdapter.getBondedDevices();
            }
            Logger2.debugMethod(TAG, "getBondedDevices", "adapter is error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get an empty set rather than null when the adapter is missing or the call fails.
        return Collections.emptySet();
    }

    public static String getOriginalBTName(String btAddress) {
        String deviceName;
        if (btAddress == null) {
            Logger2.debug(TAG, "getOriginalBTName() BTAddress = " + btAddress);
            return null;
        } else if (deviceNameMap.containsKey(btAddress)) {
            String deviceName2 = deviceNameMap.get(btAddress);
            Logger2.debug(TAG, "getOriginalBTName() getBTName from nameFromMap(" + btAddress + ") : " + deviceName2);
            return deviceName2;
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Addresses not in the cache need an enabled adapter; if it is missing or off, or any
            // step throws, the method ends by returning null.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                try {
                    WearableDevice wearable = DeviceManager.getWearableDevice(btAddress);
                    // getWearableDeviceFromSEPAPI is tried only when the device manager has no
                    // record and FeatureUtil.supportSem() is true.
                    if (wearable == null && FeatureUtil.supportSem()) {
                        wearable = DeviceManager.getWearableDeviceFromSEPAPI(btAddress, DeviceManager.From.UTIL);
                    }
                    if (wearable != null) {
                        // The wearable's category string serves as its name.
                        deviceName = wearable.category;
                        Logger2.debug(TAG, "getOriginalBTName() getBTName from server(" + btAddress + " / " + wearable.integerDeviceId + ") : " + deviceName);
                    } else {
                        deviceName = "";
                    }
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = bluetoothAdapter.getRemoteDevice(btAddress).getName();
                        Logger2.debug(TAG, "getOriginalBTName() getBTName from BT Adapter(" + btAddress + ") : " + deviceName);
                    }
                    // After the adapter fallback the name may still be null or empty; the stub map
                    // is then tried, and its result may also be null.
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = deviceNameFromStub.get(btAddress);
                        Logger2.debug(TAG, "getOriginalBTName() getBTName from stub(" + btAddress + ") : " + deviceName);
                    }
                    // Only names that pass isShowingCondition are cached, so other names are
                    // looked up again on every call but are still returned.
                    if (isShowingCondition(deviceName)) {
                        deviceNameMap.put(btAddress, deviceName);
                    }
                    return deviceName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger2.debug(TAG, "getOriginalBTName() can't get the BT name...");
            return null;
        }
    }

    public static String getSimpleBTNameByAddress(String btAddress) {
        Logger2.debug(TAG, "getSimpleBTNameByAddress() BTAddress = " + btAddress);
        String originalBTName = getOriginalBTName(btAddress);
        // A null or empty original name yields null rather than an empty string.
        if (!TextUtils.isEmpty(originalBTName)) {
            return getSimpleBTNameByName(originalBTName);
        }
        return null;
    }

    // Strips a trailing "(...)" suffix from the device name
    public static String getSimpleBTNameByName(String name) {
        if (name == null) {
            return null;
        }
        String simpleName = name.trim();
        // Example: "Name (AB12)" gives "Name". A parenthesis at index 0, as in "(AB12)", is not
        // stripped because start must be positive, so the whole trimmed name comes back.
        int start = name.indexOf("(");
        if (start > 0) {
            return (name.substring(0, start) + "").trim();
        }
        return simpleName;
    }

    public static boolean isEnabled() {
        boolean result = false;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            try {
                if (btAdapter.isEnabled()) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger2.debugMethod(TAG, "isBTEnabled", " result:" + result);
        return result;
    }

    public static boolean isShowingConditionByPairedDevice(BluetoothDevice bluetoothDevice, WearableDevice wearableDevice) {
        // On SDK 32 and lower every device goes to the category check; on newer releases an LE
        // Audio model is rejected unless it is also a hands-free model.
        if (Build.VERSION.SDK_INT <= 32 || !BluetoothUuidUtil.isLeAudioModel(bluetoothDevice) || BluetoothUuidUtil.isHandsFreeModel(bluetoothDevice)) {
            return isShowingCondition(wearableDevice);
        }
        Logger2.logMethod(TAG , "getWearableDeviceFromPairedDevice", "NOT PE - ignore : " + bluetoothDevice.getName());
        return false;
    }

    public static boolean isSupportableDevice(String btAddress) {
        boolean isSupportable = false;
        if (PlatformUtils.isSamsungDevice()) {
            String deviceName = getSimpleBTNameByAddress(btAddress);
            // When the address gives no name, the fixed name stored in the registry database for
            // that address is simplified and used instead.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = getSimpleBTNameByName(RegistryDbManagerWithProvider.queryDeviceFixedNameByDeviceId(TWatchManagerApplication.getAppContext(), btAddress));
            }
            isSupportable = isShowingCondition(deviceName);
            Logger2.debugMethod(TAG, "isSupportableDevice", "device_name = " + deviceName + ", result = " + isSupportable);
        } else {
            // On hosts where isSamsungDevice() is false, the name rules are skipped, and the
            // device counts as supported if its address already exists in the host manager
            // database.
            isSupportable = HostManagerUtilsDBOperations.isExistAddress(TWatchManagerApplication.getAppContext(), btAddress);
            Logger2.debugMethod(TAG, "isSupportableDevice", " device address exists in the db ? " + isSupportable);
        }
        return isSupportable;
    }

    private static boolean isSupportedInHostDevice(WearableDevice wearableDevice) {
        Logger2.infoMethod(TAG, "isSupportedInHostDevice", "wearableDevice : " + wearableDevice);
        // All four checks run before the test so the log below can show every result; any one
        // false rejects the device.
        boolean memorySupported = wearableDevice.hasEnoughMemory();
        boolean tabletSupported = wearableDevice.isSupportedTablet();
        boolean nonSamsungSupported = wearableDevice.isSupportedNonSamsungDevice();
        boolean osVersionSupported = wearableDevice.isSupportedOSVersion();
        if (memorySupported && tabletSupported && nonSamsungSupported && osVersionSupported) {
            return true;
        }
        Logger2.logMethod(TAG, "isSupportedInHostDevice", "[memorySupported/tabletSupported/nonSamsungSupported/osVersionSupported] : " + memorySupported + "/" + tabletSupported + "/" + nonSamsungSupported + "/" + osVersionSupported);
        return false;
    }

    private static boolean isSupportedInHostDeviceLegacy(WearableDeviceRule rule) {
        Logger2.debug(TAG, "isSupportedInHostDeviceLegacy()");
        if (rule == null) {
            return false;
        }
        // Equal values fail: with both the rule minimum and the host size at 1024 the device is
        // rejected, unless isGS3Model() is true, which bypasses only this memory check.
        if (rule.getHostMinMemory() >= PlatformUtils.getDeviceMemorySize(TWatchManagerApplication.getAppContext())) {
            Logger2.debug(TAG, "This model(Host) is under 1G ram");
            if (!PlatformUtils.isGS3Model()) {
                return false;
            }
        } else {
            Logger2.debug(TAG, "host has required memory");
        }
        // A tablet host needs the rule to allow tablets, and a host where isSamsungDevice() is
        // false needs the rule to allow such hosts; a tablet that fails the first check returns
        // before the second is tested.
        if (PlatformUtils.isTablet() && !rule.getSupportTablet()) {
            Logger2.debug(TAG, "This is not available device at tablet.");
            return false;
        } else if (!PlatformUtils.isSamsungDevice() && !rule.getSupportNonSamsung()) {
            Logger2.debug(TAG, "unsupported in non samsung device");
            return false;
        }
        Logger2.debug(TAG, "isSupportedInHostDeviceLegacy() return true");
        return true;
    }

    public static void removeBond(BluetoothDevice device) {
        try {
            Logger2.debug(TAG, "Remove Bond...");
            // Failures are only logged as warnings, so callers are not told whether the bond was
            // removed.
            BluetoothDeviceFactory.get().removeBond(device);
        } catch (Exception e) {
            Logger2.warn(TAG, e.getMessage());
        }
    }

    public static void setDeviceNameFromStub(String btAddress, String deviceName) {
        Logger2.debug(TAG, "setDeviceNameFromStub() btAddress : " + btAddress + " deviceName : " + deviceName);
        // A later call for the same address replaces the earlier name, which is read only after
        // the device manager and the adapter give no name.
        deviceNameFromStub.put(btAddress, deviceName);
    }
}
