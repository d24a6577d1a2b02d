package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Intent;

import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * Receives the background auto-switch requests: the device to switch to, and the one used until
 * now. Without the latter, the device launched last stands for it. The switch itself runs as
 * BackgroundAutoSwitchWorker.
 */
public class AutoSwitchIntentService extends Hilt_AutoSwitchIntentService {
    private static final String TAG = "AutoSwitchIntentService";

    @Inject
    LaunchHistoryCollector launchHistoryCollector;
    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    @Override
    protected void onHandleWork(Intent intent) {
        Logger2.i(TAG, "onHandleWork", "action : " + intent.getAction());
        String deviceAddress = intent.getStringExtra(GlobalConst.EXTRA_DEVICE_ADDRESS);
        String prevDeviceId = intent.getStringExtra(GlobalConst.EXTRA_PREVIOUS_DEVICE_ADDRESS);
        if (prevDeviceId == null) {
            LaunchHistory last = launchHistoryTracker.getLastLaunchHistory();
            prevDeviceId = last != null ? last.getDeviceAddress() : null;
        }
        BackgroundAutoSwitchScheduler.INSTANCE.scheduleAutoSwitchWork(getApplicationContext(), deviceAddress, prevDeviceId);
    }
}
