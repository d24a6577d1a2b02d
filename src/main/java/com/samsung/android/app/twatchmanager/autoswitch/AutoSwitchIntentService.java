package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Intent;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * Receives the background auto-switch requests. First skeleton: the service is created and
 * injected from the graph; the switching work is added with its own issue.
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
    }
}
