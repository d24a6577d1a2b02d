/*
 * Runs one Bluetooth discovery session for wearables, choosing a BLE or classic adapter scanner
 * and a default timeout from the scanner mode. A find or startDiscovery call sets the target
 * fields, registers this object on EventBus, posts StopScanTask on a main-looper Handler and
 * starts the scanner. Scan results then arrive as DeviceFound events; they are deduplicated by
 * address and routed by mode to a handler that builds a WearableDevice, records it through
 * DeviceManager and passes it to the DiscoveryCallback. Single-device modes set a found flag and
 * stop at the first match, while list modes keep reporting until the timeout or a
 * DiscoveryFinished event. If the classic adapter scanner fails to start, one retry is scheduled
 * after five seconds, or sooner when a bond-state broadcast reports no bond.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.DiscoveryCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.define.DeviceMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.ScannerMode;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.event.DeviceFound;
import com.samsung.android.app.twatchmanager.connectionmanager.event.DiscoveryFinished;
import com.samsung.android.app.twatchmanager.connectionmanager.scanner.BluetoothAdapterScanner;
import com.samsung.android.app.twatchmanager.connectionmanager.scanner.BluetoothLEScanner;
import com.samsung.android.app.twatchmanager.connectionmanager.scanner.Scanner;
import com.samsung.android.app.twatchmanager.connectionmanager.util.DeviceUtil;
import com.samsung.android.app.twatchmanager.connectionmanager.util.ManufacturerUtil;
import com.samsung.android.app.twatchmanager.connectionmanager.util.WatchMFFormat;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.HashSet;

import samsung.Logger2;

public class DiscoveryManager {
    private static final String TAG = DiscoveryManager.class.getSimpleName();

    /**
     * Replaced on every setDiscoveryMode call: a BluetoothLEScanner for the BLE modes, otherwise a
     * BluetoothAdapterScanner; only the latter gets the failed-start retry in startDiscovery.
     */
    private Scanner mScanner;

    private final DiscoveryCallback mDiscoveryCallback;
    private final Context mContext;

    /**
     * Both StopScanTask and StartScanTask are posted here, and removeTimeout cancels every pending
     * post of either, so each stop path clears them together.
     */
    private final Handler mHandler; // to execute runnable
    private final StopScanTask mStopScanTask;
    private final StartScanTask mStartScanTask;

    /**
     * All values are milliseconds; createTimeout picks one per mode, and SCAN_FAIL_TIMEOUT is the
     * delay before retrying a failed adapter scan start.
     */
    private static final int EASY_PAIRING_TIMEOUT = 2000; // 2s
    private static final int FIND_SPECIFIC_DEVICE_TIMEOUT = 5000; // 5s
    private static final int LIST_SCAN_TIMEOUT = 30000; // 30s
    private static final int AC_DEVICE_SCAN = 5000; // 5s
    private static final int MODE_CHANGE_TIMEOUT = 50000; // 50s
    private static final int SCAN_FAIL_TIMEOUT = 5000; //5s
    /**
     * In dBm; easy pairing drops non-ring devices whose rssi is strictly below this, so -75 is
     * rejected while -70 and -65 pass.
     */
    private static final int THRESHOLD_LE_RSSI = -70;

    private ScannerMode mDiscoveryMode;
    /**
     * Tracks whether mBluetoothStateReceiver is registered so unregisterReceiver only unregisters
     * it when this is set.
     */
    private boolean isRegisteredBroadCastReceiver = false;

    /**
     * Set when a retry is scheduled after a failed adapter scan start; only stopDiscovery clears
     * it, so a second failure before then makes startDiscovery return false.
     */
    private boolean isBluetoothRecovery = false;

    /**
     * Addresses already handled in this session; initForDiscovery and terminate clear it, and
     * onDeviceFoundForDeviceId removes an address whose device could not be resolved.
     */
    private final HashSet<String> mScannedDeviceList = new HashSet<>();
    /**
     * Empty means no target; isTargetDevice never matches an empty value, so a search by address
     * alone leaves the name unused and the reverse.
     */
    private String findingDeviceAddress = "";
    private String findingDeviceName = "";
    /**
     * DEFAULT accepts a target device in any mode; any other value must equal the resolved
     * device's mode.
     */
    private DeviceMode findingMode = DeviceMode.SETUP_MODE;

    /**
     * Set by the single-device modes once a match is reported, so later events in the same session
     * are dropped; reset at the start of each discovery.
     */
    private boolean isAlreadyFoundForOneDevice;

    public enum DeviceCategory {
        ALL,
        WATCH,
        BUDS,
        BAND,
        RING,
    }

    private final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Read only by isMatchedCategoryDevice, which is used by easy pairing; findCategoryDevice sets
     * it.
     */
    private DiscoveryManager.DeviceCategory findingCategory = DeviceCategory.WATCH;

    public DiscoveryManager(Context context, ScannerMode mode, DiscoveryCallback discoveryCallback) {
        Logger2.log(TAG, "DiscoveryManager : mode is " + mode.name());

        isAlreadyFoundForOneDevice = false;

        mContext = context;
        mDiscoveryCallback = discoveryCallback;

        // Bound to the main looper, so the scan tasks run on the main thread regardless of which
        // thread calls startDiscovery.
        mHandler = new Handler(Looper.getMainLooper());
        mStopScanTask = new StopScanTask();
        mStartScanTask = new StartScanTask();

        // Must run here so that mScanner is non-null before the first startDiscovery.
        setDiscoveryMode(mode);
    }

    private Scanner getBLEScanner() {
        return new BluetoothLEScanner();
    }

    private void initForDiscovery(long timeout) {
        isAlreadyFoundForOneDevice = false;

        // Starting from an empty set lets devices seen in an earlier session be reported again.
        mScannedDeviceList.clear();

        try {
            // The isRegistered check allows back-to-back starts, such as the retry paths, without
            // a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "startDiscovery : event bus is already registered");
        }

        // The stop timeout is posted before the scanner starts, so it is already pending even if
        // the start below fails.
        mHandler.postDelayed(mStopScanTask, timeout);
    }

    /**
     * Maps each of the four device categories to the matching WearableDevice type check; any other
     * category returns false.
     */
    private boolean isMatchedCategoryDevice(WearableDevice device) {
        if (findingCategory == DeviceCategory.WATCH) {
            return device.isWatchType();
        } else if (findingCategory == DeviceCategory.RING) {
            return device.isRingType();
        } else if (findingCategory == DeviceCategory.BAND) {
            return device.isBandDevice();
        } else if (findingCategory == DeviceCategory.BUDS) {
            return device.isEarBudType();
        }
        return false;
    }

    /**
     * Either field can match: a scan of address A named N matches a target of address A with empty
     * name, or empty address with name N.
     */
    private boolean isTargetDevice(String address, String deviceName) {
        if (!TextUtils.isEmpty(address) && address.equals(findingDeviceAddress)) {
            return true;
        }
        return !TextUtils.isEmpty(deviceName) && deviceName.equals(findingDeviceName);
    }

    /**
     * Clears both target fields but leaves findingMode as set by any earlier call.
     */
    public boolean findCategoryDevice(DeviceCategory deviceCategory, Long timeout) {
        Logger2.logWithMethod(TAG, "findCategoryDevice", deviceCategory + " : " + timeout);

        findingDeviceName = "";
        findingDeviceAddress = "";
        findingCategory = deviceCategory;

        return startDiscovery(timeout);
    }

    /**
     * Uses the mode-based default timeout from createTimeout.
     */
    public boolean findSpecificModeDeviceWithAddress(String address, DeviceMode mode) {
        Logger2.logWithMethod(TAG, "findSpecificModeDeviceWithAddress", address + mode.toString());
        findingDeviceAddress = address;
        findingDeviceName = "";
        findingMode = mode;

        return startDiscovery();
    }

    public boolean findSpecificModeDeviceWithAddress(String address, DeviceMode mode, Long timeout) {
        Logger2.logWithMethod(TAG, "findSpecificModeDeviceWithAddress", address + mode.toString() + " : " + timeout);
        findingDeviceAddress = address;
        findingDeviceName = "";
        findingMode = mode;

        return startDiscovery(timeout);
    }

    /**
     * The device matches if either the name or the address equals its target.
     */
    public boolean findSpecificModeDeviceWithFeatures(String deviceName, String address, DeviceMode mode) {
        Logger2.logWithMethod(TAG, "findSpecificModeDeviceWithFeatures", address + "/" + deviceName + "/" + mode.name());
        findingDeviceAddress = address;
        findingDeviceName = deviceName;
        findingMode = mode;

        return startDiscovery();
    }

    public boolean startDiscovery() {
        return startDiscovery(createTimeout());
    }

    /**
     * Returns false if Bluetooth is off or the scanner fails without a retry; true means a scan is
     * running or a retry is pending.
     */
    public synchronized boolean startDiscovery(long timeout) {
        if (!mBluetoothAdapter.isEnabled()) {
            Logger2.logError(TAG, "startDiscovery : Bluetooth is turned off. FAIL");
            return false;
        }

        Logger2.log(TAG, "startDiscovery : do it!!");

        initForDiscovery(timeout);

        // Only the adapter scanner gets a recovery attempt; a BLE scanner failure returns false at
        // once.
        if (!mScanner.startDiscovery()) {
            if (mScanner instanceof BluetoothAdapterScanner) {
                Logger2.log(TAG, "startDiscovery : scan fail. need some time.");
                if (isBluetoothRecovery) {
                    Logger2.logError(TAG, "startDiscovery : already recovery once");
                    return false;
                } else {
                    // The receiver can restart discovery early on a BOND_NONE broadcast; otherwise
                    // StartScanTask retries after SCAN_FAIL_TIMEOUT.
                    registerReceiver();
                    mHandler.postDelayed(mStartScanTask, SCAN_FAIL_TIMEOUT);
                    isBluetoothRecovery = true;
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Records the device through DeviceManager before calling the callback; called from the
     * EventBus background thread, so the callback runs there too.
     */
    public void notifyDeviceFound(WearableDevice device) {
        Logger2.log(TAG, "notifyDeviceFound : " + mDiscoveryMode.name() + " - " + device.name);
        DeviceManager.addDevice(device);

        mDiscoveryCallback.onDeviceFound(device);
    }

    /**
     * Delivered on an EventBus background thread, while the timeout tasks run on the main thread.
     * This handler, startDiscovery, stopDiscovery and terminate are synchronized for that reason.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onDeviceFound(DeviceFound found) {
        // Nameless results are dropped before the address is added to the set, so a later named
        // report from the same address is still handled.
        if (TextUtils.isEmpty(found.device.getName())) {
            Logger2.log(TAG, "onDeviceFound : " + found.device.getAddress() + " does not have name!");
            return;
        }

        // Set.add returns false for an address already seen, which drops repeats; MODE_CHANGE
        // skips this check so a known address is examined again on each report.
        if (mDiscoveryMode == ScannerMode.MODE_CHANGE || mScannedDeviceList.add(found.device.getAddress())) {
            Logger2.log(TAG, "onDeviceFound : " + found.device.getName());

            switch (mDiscoveryMode) {
                case EASY_PAIRING:
                    // Checked here as well as inside the handlers because events still queued on
                    // EventBus may arrive after the first match.
                    if (isAlreadyFoundForOneDevice) {
                        return;
                    }
                    onDeviceFoundEasyPairing(found);
                    break;
                case FIND_DEVICE:
                case MODE_CHANGE:
                    if (isAlreadyFoundForOneDevice) {
                        return;
                    }
                    onDeviceFoundFindSpecificDevice(found);
                    break;
                // List modes report every new resolved device and never set the found flag, so
                // they run until the timeout or DiscoveryFinished.
                case DEVICE_LIST_BLE_AC:
                case DEVICE_LIST_DEVICE_ID:
                    onDeviceFoundForDeviceIdFromBLEScan(found);
                    break;
                case DEVICE_LIST_ALL:
                    onDeviceFoundForDeviceIdFromDiscovery(found);
                    break;
                case DISCOVERY_FOR_ICONX:
                    onDeviceFoundDefault(found);
                    break;
            }
        } else {
            Logger2.log(TAG, "onDeviceFound : " + mDiscoveryMode.name() + " - ignore " + found.device.getName() + " | " + found.device.getAddress());
        }
    }

    /**
     * Accepts only advertisements that WatchMFFormat reads as a plugin device not in setup mode,
     * then reports the matching classic device unless it is already bonded.
     */
    public void onDeviceFoundACDevices(DeviceFound found) {
        BluetoothDevice deviceFound = found.device;
        WatchMFFormat watchMFFormat = new WatchMFFormat(found.manufacturerData);

        if (!watchMFFormat.isPluginDevice()) {
            Logger2.log(TAG, "onDeviceFoundACDevices - not plugin device : " + deviceFound.getName());
            return;
        }

        if (watchMFFormat.isSetupMode()) {
            Logger2.log(TAG, "onDeviceFoundACDevices - not ac mode : " + deviceFound.getName());
            return;
        }

        // The report uses the classic device's address and class, with a name from DeviceUtil that
        // falls back to the scanned name.
        BluetoothDevice classicBTDevice = DeviceUtil.getBRDevice(deviceFound);
        if (classicBTDevice != null) {
            if (DeviceUtil.isBonded(classicBTDevice)) {
                Logger2.log(TAG, "onDeviceFoundACDevices - bonded device" + classicBTDevice.getName());
                return;
            }
            String deviceName = DeviceUtil.getDeviceName(classicBTDevice, deviceFound.getName());
            Logger2.log(TAG, "onDeviceFoundACDevices - " + deviceName);
            notifyDeviceFound(new WearableDevice(deviceName, classicBTDevice.getAddress(), classicBTDevice.getBluetoothClass()));
        } else {
            Logger2.logError(TAG, "onDeviceFoundACDevices - BRDevice is null");
        }
    }

    public void onDeviceFoundDefault(DeviceFound found) {
        BluetoothDevice device = found.device;

        // LE-only results must pass the name check; classic and dual-mode results are reported
        // without it.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            if (!DeviceUtil.isBLEOnlyDevice(device.getName())) {
                Logger2.log(TAG, "onDeviceFoundDefault - invalid device");
                return;
            }
        }

        Logger2.log(TAG, "onDeviceFoundDefault");
        notifyDeviceFound(new WearableDevice(device.getName(), device.getAddress(), device.getBluetoothClass()));
    }

    public void onDeviceFoundEasyPairing(DeviceFound found) {
        Logger2.log(TAG, "onDeviceFoundEasyPairing");

        BluetoothDevice device = found.device;
        // A null result means the advertisement was not recognised as a supported device and ends
        // the check.
        WearableDevice wearableDevice = DeviceManager.getWearableDevice(device, ManufacturerUtil.addHeaderFromScanResult(found.manufacturerData));

        if (wearableDevice == null) {
            Logger2.log(TAG, "onDeviceFoundEasyPairing - not setup mode : " + device.getName());
            return;
        }

        // Filters run in order: bonded, not in setup mode, wrong category, then weak signal; the
        // first device to pass all of them ends the scan.
        if (wearableDevice.isBonded) {
            Logger2.log(TAG, "bonded device - " + device.getName() + " > " + wearableDevice.name);
            return;
        }

        if (!wearableDevice.isSetupMode) {
            Logger2.log(TAG, "onDeviceFoundEasyPairing - not setup mode : " + device.getName());
            return;
        }

        if (!isMatchedCategoryDevice(wearableDevice)) {
            Logger2.log(TAG, "onDeviceFoundEasyPairing - not support easy pairing : " + wearableDevice);
            return;
        }

        // Rings skip the rssi filter; for example, a watch at -80 is dropped but a ring at -80 is
        // accepted.
        if (wearableDevice.isRingType()) {
            Logger2.log(TAG, "onDeviceFoundEasyPairing - do not check rssi " + device.getName());
        } else {
            if (found.rssi < THRESHOLD_LE_RSSI) {
                Logger2.log(TAG, "onDeviceFoundEasyPairing - rssi is lower : " + found.rssi + " - " + device.getName());
                return;
            }
        }

        Logger2.logPrint(TAG, "onDeviceFoundEasyPairing : first device was found. stop discovery - " + device.getName());

        // The flag is set and scanning stopped before notifying, so events still queued behind
        // this one are ignored.
        isAlreadyFoundForOneDevice = true;
        stopDiscoveryForOneDevice();
        notifyDeviceFound(wearableDevice);
    }

    /**
     * Matches by address or name first, then resolves the advertisement and checks the mode; a
     * wrong-mode match is ignored without setting the flag, so scanning continues.
     */
    public void onDeviceFoundFindSpecificDevice(DeviceFound found) {
        String address = found.device.getAddress();
        String deviceName = found.device.getName();

        Logger2.logWithMethod(TAG, "onDeviceFoundFindSpecificDevice", deviceName);

        if (!isTargetDevice(address, deviceName)) {
            return;
        }

        if (isAlreadyFoundForOneDevice) {
            Logger2.logPrint(TAG, "onDeviceFoundFindSpecificDevice : already notify!!");
            return;
        }

        WearableDevice device = DeviceManager.getWearableDevice(found.device, ManufacturerUtil.addHeaderFromScanResult(found.manufacturerData));
        Logger2.logResult(TAG, "onDeviceFoundFindSpecificDevice", "device : " + device);
        if (device != null) {
            if (findingMode == DeviceMode.DEFAULT || findingMode == device.mode) {
                Logger2.logResult(TAG, "onDeviceFoundFindSpecificDevice", "found : " + device);

                isAlreadyFoundForOneDevice = true;
                stopDiscoveryForOneDevice();

                // Bonded devices are not filtered here, so a paired target is still reported.
                onDeviceFoundForDeviceId(device, found.device, false);
            }
        }
    }

    /**
     * A null device removes the address from the scanned set so a later advertisement from it gets
     * another chance; otherwise it is reported unless filterBondedDevice is set and the device is
     * bonded.
     */
    public void onDeviceFoundForDeviceId(WearableDevice device, BluetoothDevice deviceFound, boolean filterBondedDevice) {
        if (device == null) {
            Logger2.logPrint(TAG, "onDeviceFoundForDeviceId() : " + deviceFound.getName() + " remove");
            mScannedDeviceList.remove(deviceFound.getAddress());
            return;
        }

        if (filterBondedDevice && device.isBonded) {
            Logger2.logResult(TAG, "onDeviceFoundForDeviceId", "bonded device filtered");
            return;
        }

        notifyDeviceFound(device);
    }

    public void onDeviceFoundForDeviceIdFromBLEScan(DeviceFound found) {
        Logger2.logPrint(TAG, "onDeviceFoundForDeviceIdFromBLEScan() : " + found.device.getName());
        WearableDevice device = DeviceManager.getWearableDevice(found.device, ManufacturerUtil.addHeaderFromScanResult(found.manufacturerData));
        onDeviceFoundForDeviceId(device, found.device, false);
    }

    /**
     * Resolves the device from its address rather than from manufacturer data, since classic
     * discovery results are handled here.
     */
    public void onDeviceFoundForDeviceIdFromDiscovery(DeviceFound found) {
        Logger2.logPrint(TAG, "onDeviceFoundForDeviceIdFromDiscovery() : " + found.device.getName() + " | " + found.device.getType());
        WearableDevice device = DeviceManager.getWearableDeviceFromSEPAPI(found.device.getAddress(), DeviceManager.From.SCAN);

        // On engineering builds a device whose name contains "(TEST)" is replaced by a locally
        // built WearableDevice, so it is reported even if the lookup returned null.
        if (PlatformUtils.isEngBuild()) {
            if (found.device.getName().contains("(TEST)")) {
                Logger2.logPrint(TAG, "onDeviceFoundForDeviceIdFromDiscovery() : This is for Test");
                device = new WearableDevice(found.device, found.device.getName(), false, new byte[]{0x00, 0x00});
            }
        }

        onDeviceFoundForDeviceId(device, found.device, false);
    }

    /**
     * Fired when the scanner ends on its own; it cancels the pending timeout before terminating,
     * so StopScanTask does not send a second finished callback.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDiscoveryFinished(DiscoveryFinished event) {
        Logger2.log(TAG, "onDiscoveryFinished");

        removeTimeout();

        terminate();

        mDiscoveryCallback.onDiscoveryFinished();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onError(com.samsung.android.app.twatchmanager.connectionmanager.event.Error event) {
        Logger2.log(TAG, "onError " + event.reason);
    }

    /**
     * Listens only for bond-state changes, registered as exported; used during the failed-start
     * recovery to restart scanning when a bond is removed.
     */
    public void registerReceiver() {
        Logger2.log(TAG, "registerReceiver");

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        try {
            if (mContext != null) {
                ContextCompat.registerReceiver(mContext, mBluetoothStateReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
            }

        } catch (Exception e) {
            Logger2.log(TAG, "registerReceiver - " + e.toString());
            e.printStackTrace();
        }

        isRegisteredBroadCastReceiver = true;
    }

    /**
     * Removes every pending post of both tasks, which cancels the session timeout and any
     * scheduled retry together.
     */
    public void removeTimeout() {
        Logger2.log(TAG, "removeTimeout");
        mHandler.removeCallbacks(mStopScanTask);
        mHandler.removeCallbacks(mStartScanTask);
    }

    /**
     * Besides replacing the scanner, the new mode changes createTimeout's result and the routing
     * in onDeviceFound.
     */
    public void setDiscoveryMode(ScannerMode discoveryMode) {
        Logger2.log(TAG, "setDiscoveryMode : " + discoveryMode);
        mDiscoveryMode = discoveryMode;
        setScanner();
    }

    /**
     * Clears the recovery flag so the next session may retry once more; stopDiscoveryForOneDevice
     * leaves it set.
     */
    public synchronized void stopDiscovery() {
        Logger2.log(TAG, "stopDiscovery");

        isBluetoothRecovery = false;

        removeTimeout();

        terminate();
    }

    public synchronized void stopDiscoveryForOneDevice() {
        Logger2.log(TAG, "stopDiscoveryForOneDevice");

        removeTimeout();

        terminate();
    }

    /**
     * Reached from every stop path; leaving EventBus here stops further DeviceFound and
     * DiscoveryFinished events from reaching this object.
     */
    public synchronized void terminate() {
        Logger2.log(TAG, "terminate");

        mScannedDeviceList.clear();

        EventBus.getDefault().unregister(this);

        if (mScanner != null) {
            mScanner.terminate();
        }

        unregisterReceiver();

    }

    /**
     * The flag is cleared even when unregistering throws, so later calls do not try again.
     */
    public void unregisterReceiver() {
        Logger2.log(TAG, "unregisterReceiver");

        if (mContext != null && isRegisteredBroadCastReceiver) {
            try {
                mContext.unregisterReceiver(mBluetoothStateReceiver);
            } catch (Exception e) {
                Logger2.log(TAG, "unregisterReceiver - " + e.toString());
                e.printStackTrace();
            }
        }

        isRegisteredBroadCastReceiver = false;
    }

    /**
     * Reacts only to bond-state changes; an intent with any other action is ignored.
     */
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null)
                return;

            final String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

                Logger2.log(TAG, "onReceive : ACTION_BOND_STATE_CHANGED - " + bondState);

                // On BOND_NONE the receiver unregisters itself and cancels the pending tasks, then
                // restarts discovery at once with the mode's default timeout instead of waiting
                // for StartScanTask.
                if (bondState == BluetoothDevice.BOND_NONE) {
                    Logger2.log(TAG, "onReceive : BluetoothDevice.BOND_NONE");

                    unregisterReceiver();

                    removeTimeout();

                    startDiscovery();
                }
            }
        }
    };

    /**
     * Runs on the main thread when the session timeout expires; stops scanning, then reports
     * completion through the callback, for example after 5000 ms in FIND_DEVICE mode.
     */
    public class StopScanTask implements Runnable {
        @Override
        public void run() {
            stopDiscovery();

            if (mDiscoveryCallback != null) {
                mDiscoveryCallback.onDiscoveryFinished();
            }
        }
    }

    /**
     * Retry posted after a failed adapter scan start; uses the mode's default timeout and calls
     * startDiscovery without cancelling earlier posts.
     */
    public class StartScanTask implements Runnable {
        @Override
        public void run() {
            startDiscovery();
        }
    }

    /**
     * EASY_PAIRING, FIND_DEVICE, DEVICE_LIST_BLE_AC, MODE_CHANGE and DEVICE_LIST_DEVICE_ID use
     * BLE; every other mode, such as DEVICE_LIST_ALL, uses the adapter scanner.
     */
    private void setScanner() {
        switch (mDiscoveryMode) {
            case EASY_PAIRING:
                mScanner = getBLEScanner();
                break;

            case FIND_DEVICE:
            case DEVICE_LIST_BLE_AC:
            case MODE_CHANGE:
            case DEVICE_LIST_DEVICE_ID:
                mScanner = getBLEScanner();
                break;

            default:
                mScanner = new BluetoothAdapterScanner(mContext);
                break;
        }
    }

    /**
     * For example, EASY_PAIRING gives 2000 ms, FIND_DEVICE and DEVICE_LIST_BLE_AC give 5000,
     * MODE_CHANGE gives 50000, and any other mode falls back to 30000.
     */
    public long createTimeout() {
        Logger2.log(TAG, "createTimeout");

        long timeout;

        switch (mDiscoveryMode) {
            case EASY_PAIRING:
                timeout = EASY_PAIRING_TIMEOUT;
                break;
            case FIND_DEVICE:
            case DEVICE_LIST_BLE_AC:
                timeout = FIND_SPECIFIC_DEVICE_TIMEOUT;
                break;
            case MODE_CHANGE:
                timeout = MODE_CHANGE_TIMEOUT;
                break;
            default:
                timeout = LIST_SCAN_TIMEOUT;
                Logger2.logWithMethod(TAG, "createTimeout", "set to default");
                break;
        }

        return timeout;
    }
}
