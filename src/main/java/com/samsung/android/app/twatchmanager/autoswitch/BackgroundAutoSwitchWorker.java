/*
 * Runs one background switch to a watch on a WorkManager thread and blocks that thread until the
 * switch ends or a time limit passes. doWork reads the target and previous device ids, looks up
 * their fixed names, clears DeviceManager and asks EntryPointHelper to set up the switch. On
 * success it turns Bluetooth on silently and starts an HMConnectionManager, whose callback drives
 * the rest. The callback's failure paths and the plugin notification call finish(), which
 * broadcasts completion, releases the manager and counts down the latch that waiting() blocks on
 * for up to 30 seconds. doWork reports success whatever the outcome.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.util.BluetoothEnabler;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectionManager;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import samsung.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BackgroundAutoSwitchWorker extends Worker {

    private final String TAG;
    private final LaunchHistoryCollector launchHistoryCollector;
    private final LaunchHistoryTracker launchHistoryTracker;
    /**
     * One-count latch set at the start of doWork; finish() counts it down and waiting() awaits it.
     */
    private CountDownLatch mCountDown;
    private HMConnectionManager mHMConnManager;
    /**
     * Callback handed to HMConnectionManager: an empty init message, a failed rules sync or a
     * failed finish ends the work at once, while a successful finish pauses 3 seconds and then
     * notifies the plugin, which calls finish() itself.
     */
    private HMConnectionManager.HMConnectionManagerCallback mCallback = new HMConnectionManager.HMConnectionManagerCallback() {
        @Override
        public void onFinished(boolean isSuccess, String message) {
            Logger2.infoInMethod(TAG, "onFinished", "starts ... isSuccess ? " + isSuccess);
            if (isSuccess) {
                try {
                    // An interrupt during this pause is printed and ignored, so the plugin is
                    // still notified.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                notifyPlugin();
                return;
            }
            finish();
        }
        @Override
        public void onInitEnd(String message) {
            // A null or empty message counts as init failure; doWork passes null here when
            // Bluetooth could not be turned on.
            if (message == null || message.length() == 0) {
                finish();
            }
        }
        @Override
        public void onRulesSyncEnd(boolean isSuccess, boolean isFailed, String message) {
            // Ends the work if isSuccess is false or isFailed is true; a success without failure
            // does nothing here.
            if (!isSuccess || isFailed) {
                finish();
            }
        }
    };

    public BackgroundAutoSwitchWorker(LaunchHistoryCollector launchHistoryCollector, LaunchHistoryTracker launchHistoryTracker, Context applicationContext, WorkerParameters parameters) {
        super(applicationContext, parameters);
        TAG = "[AutoSwitch]BackgroundAutoSwitchWorker";
        this.launchHistoryCollector = launchHistoryCollector;
        this.launchHistoryTracker = launchHistoryTracker;
    }

    /**
     * A replacement must be set before doWork runs, because the HMConnectionManager is built with
     * the callback held at that moment.
     */
    public final void setMCallback(HMConnectionManager.HMConnectionManagerCallback hMConnectionManagerCallback) {
        this.mCallback = hMConnectionManagerCallback;
    }

    public final HMConnectionManager.HMConnectionManagerCallback getMCallback() {
        return this.mCallback;
    }

    /**
     * Can run more than once, for example from waiting()'s catch after a callback already
     * finished; each call sends the broadcast again, and counting down a latch already at zero has
     * no effect.
     */
    private final void finish() {
        Logger2.debug(TAG, "finish() starts...");
        Intent completeIntent = new Intent("com.samsung.uhm.action.AUTO_SWITCH_COMPLETE");
        getApplicationContext().sendBroadcast(completeIntent);

        HMConnectionManager hMConnectionManager = mHMConnManager;
        if (hMConnectionManager != null) {
            hMConnectionManager.clearResources();
        }
        // Releases the worker thread blocked in waiting()
        try {
            CountDownLatch countDownLatch = mCountDown;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    private final void notifyPlugin() {
        WearableDevice wearableDevice = DeviceManager.getCurrentDevice();
        Logger2.debugInMethod(TAG, "notifyPlugin", " wearableDevice : " + wearableDevice);
        // Launch history is recorded only when the broadcast call reports true; either way
        // finish() follows and releases the wait.
        if (PlatformUtils.sendAutoSwitchBroadCast(getApplicationContext(), wearableDevice)) {
            LaunchHistoryTracker launchHistoryTracker = this.launchHistoryTracker;
            launchHistoryTracker.addLaunchHistory(wearableDevice);
        } else {
            Logger2.warnInMethod(TAG, "notifyPlugin", "abnormal case. Plugin could not be launched");
        }
        finish();
    }

    // Blocks until finish() is called or 30 seconds have passed
    private final void waiting() {
        Logger2.info(TAG, "waiting() wait ... ");
        try {
            CountDownLatch countDownLatch = mCountDown;
            if (countDownLatch != null) {
                // If the 30 seconds lapse first, await returns false, which is not checked, so
                // doWork carries on without finish() having been called here.
                countDownLatch.await(30L, TimeUnit.SECONDS);
            }
        } catch (InterruptedException | RuntimeException exception) {
            exception.printStackTrace();
            finish();
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger2.infoInMethod(TAG, "doWork", "starts...");
        // Created before anything can call finish(), including the immediate failure branch below,
        // so there is always a latch to release.
        mCountDown = new CountDownLatch(1);
        String currentId = getInputData().getString("device_address");
        // Fixed names are looked up for both ids; prevId may be null when the scheduler was given
        // no previous id.
        String currentAlias = RegistryDbManagerWithProvider.queryDeviceFixedNameByDeviceId(getApplicationContext(), currentId);
        String prevId = getInputData().getString("prev_deviceid");
        String prevAlias = RegistryDbManagerWithProvider.queryDeviceFixedNameByDeviceId(getApplicationContext(), prevId);
        DeviceManager.clearDevices();
        boolean result = EntryPointHelper.INSTANCE.setDeviceFromSwitching(currentId, currentAlias, prevId, prevAlias);
        Logger2.infoInMethod(TAG, "init", "setDeviceFromSwitching result ... " + result);
        // If setting the device fails, finish() is called at once, so waiting() returns without
        // waiting for the timeout.
        if (result) {
            mHMConnManager = new HMConnectionManager(false, mCallback, this.launchHistoryCollector, this.launchHistoryTracker);
            // doWork does not wait for this lambda; it goes straight to waiting(), and the latch
            // keeps the worker alive until the callback chain ends.
            BluetoothEnabler.silentTurnOnBT(getApplicationContext(), isBTOn -> {
                if (isBTOn) {
                    if (mHMConnManager != null) {
                        mHMConnManager.init();
                    }
                } else {
                    mCallback.onInitEnd(null);
                }
            });
        } else {
            finish();
        }
        waiting();
        Logger2.infoInMethod(TAG, "doWork", "ends...");
        Logger2.flush(getApplicationContext());
        // Success is returned for every outcome, including failed switches and timeouts.
        return ListenableWorker.Result.success();
    }
}
