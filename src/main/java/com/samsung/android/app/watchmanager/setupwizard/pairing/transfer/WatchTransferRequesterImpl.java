/*
 * Runs a BLE exchange with a watch that ends in a reset or a transfer to a new phone, and turns
 * the watch's events into calls on the caller's Callback. startModeChangeProcess stores the
 * callback and, only when the device supports feature-based scenarios, installs a WatchDataManager
 * wrapping bleWatchEventCallback before starting bleDeviceManager with the address and
 * bleListener. Each event handler first notifies the callback, then reports success or failure
 * with a Reason to bleDeviceManager, and bleListener reacts to the final completion. resetWatch
 * and transferWatch send the user's chosen mode, and cancel completes the manager.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.BLEWatchEventCallback;
import com.samsung.android.app.twatchmanager.connectionmanager.callback.WearableBLEListener;
import com.samsung.android.app.twatchmanager.connectionmanager.communication.BLEDataManager;
import com.samsung.android.app.twatchmanager.connectionmanager.communication.WatchDataManager;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.BLEDeviceManager;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;

import samsung.Logger2;

/**
 * Class to request mode change
 */
public final class WatchTransferRequesterImpl implements WatchTransferRequester {
    private final String TAG = "WatchModeChangeRequesterImpl";
    private final WearableDevice wearableDevice;
    private final BLEDeviceManager bleDeviceManager;
    /**
     * Handed to bleDeviceManager.start, so a replacement set through setBleListener only takes
     * effect if set before startModeChangeProcess.
     */
    private WearableBLEListener bleListener;
    /**
     * Stays null until startModeChangeProcess runs, so watch events that arrive earlier reach only
     * bleDeviceManager.
     */
    private Callback callback;
    private BLEWatchEventCallback bleWatchEventCallback;

    /**
     * WatchTransferRequesterImpl constructor.
     *
     * @param wearableDevice   wearableDevice to connect.
     * @param bleDeviceManager BLEDeviceManager for wearableDevice.
     */
    public WatchTransferRequesterImpl(WearableDevice wearableDevice,
            BLEDeviceManager bleDeviceManager) {
        this.wearableDevice = wearableDevice;
        this.bleDeviceManager = bleDeviceManager;
        this.bleListener = new WearableBLEListener() {
            @Override
            public void onComplete(boolean isSuccess, Reason reason) {
                // A successful completion is logged but not forwarded, because the success outcome
                // was already reported by the event handlers below.
                Logger2.i(TAG, "WearableBLEListener:onComplete",
                        "isSuccess : " + isSuccess + " reason : " + reason);
                if (!isSuccess && callback != null) {
                    callback.fail(reason);
                }
                // Runs on every completion, success or failure, so the watch's bond is always
                // removed once the exchange ends.
                BluetoothApiUtil.removeBond(
                        BluetoothApiUtil.getBluetoothDevice(wearableDevice.address));
            }
        };
        this.bleWatchEventCallback = new BLEWatchEventCallback() {
            @Override
            public void onUserVerified() {
                Logger2.log(TAG, "BLEWatchEventCallback.onUserVerified", "make pop up for user choice");
                if (callback != null) {
                    callback.onUserVerified();
                }
            }

            @Override
            public void onPopUpResult(boolean success, boolean resetOnly, boolean isKidsMode) {
                Logger2.i(TAG, "BLEWatchEventCallback.onPopUpResult", "success - " + success + ", isResetOnly :" + resetOnly);
                if (success) {
                    if (resetOnly) {
                        if (isKidsMode) {
                            if (callback != null) {
                                callback.resetOnlyNeededForKidsMode();
                            }
                        } else {
                            if (callback != null) {
                                callback.resetOnlyNeeded();
                            }
                        }
                        bleDeviceManager.success(WearableBLEListener.Reason.POPUP_RESET_ONLY_SUCCESS);
                    } else {
                        if (callback != null) {
                            callback.resetOrTransferNeeded();
                        }
                        bleDeviceManager.success(WearableBLEListener.Reason.POPUP_SUCCESS);
                    }
                } else {
                    // The callback is not called on popup failure; only bleDeviceManager is told.
                    bleDeviceManager.failure(WearableBLEListener.Reason.POPUP_FAIL);
                }
            }

            @Override
            public void onModeChangeResult(boolean success, boolean isTransfer, String tWatchAddress) {
                // tWatchAddress is forwarded only for a transfer. Both branches report
                // USER_ACTION_VERIFIED to the manager.
                if (success) {
                    if (isTransfer) {
                        if (callback != null) {
                            callback.transferModeChangeSuccess(tWatchAddress);
                        }
                    } else {
                        if (callback != null) {
                            callback.resetModeChangeSuccess();
                        }
                    }
                    bleDeviceManager.success(WearableBLEListener.Reason.USER_ACTION_VERIFIED);
                } else {
                    bleDeviceManager.failure(WearableBLEListener.Reason.MODE_CHANGE_FAIL);
                    Logger2.log(TAG, "BLEWatchEventCallback.onModeChangeResult", "fail!!");
                }
            }
        };
    }

    /**
     * Cancel mode change.
     */
    @Override
    public void cancel() {
        // Ends the manager's session; no callback method is called here.
        bleDeviceManager.complete();
    }

    /**
     * Get WearableBLEListener.
     */
    public final WearableBLEListener getBleListener() {
        return bleListener;
    }

    /**
     * Reset watch.
     */
    @Override
    public void resetWatch() {
        bleDeviceManager.requestToDevice(BLEDataManager.ModeChange.RESET);
    }

    /**
     * Set WearableBLEListener
     *
     * @param bleListener bleListener to set.
     */
    public final void setBleListener(WearableBLEListener bleListener) {
        this.bleListener = bleListener;
    }


    /**
     * Start mode change process.
     */
    @Override
    public void startModeChangeProcess(Callback callback) {
        this.callback = callback;
        // Devices without the feature get no data manager, so bleWatchEventCallback never receives
        // events for them.
        boolean isSupportTransfer = wearableDevice.isSupportFeatureBasedScenario();
        Logger2.log(TAG, "startModeChangeProcess", "isSupportTransfer : " + isSupportTransfer);
        if (isSupportTransfer) {
            bleDeviceManager.setDataManager(new WatchDataManager(bleWatchEventCallback));
        } else {
            // Uses the parameter rather than the field and has no null check. resetOnlyNeeded is
            // reported before the BLE session starts, and start still runs afterwards.
            callback.resetOnlyNeeded();
        }
        // Must come after setDataManager so the session uses the watch data manager.
        bleDeviceManager.start(wearableDevice.address, bleListener);
    }

    /**
     * Transfer watch to new mobile phone.
     */
    @Override
    public void transferWatch() {
        bleDeviceManager.requestToDevice(BLEDataManager.ModeChange.NEW_PHONE);
    }

}
