package com.samsung.android.app.twatchmanager.plugininfoservice;

import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * The service plugins bind to for information about the devices of this app. First skeleton: it
 * is created and injected from the graph; what it answers is added with its own issue.
 */
public class PluginInfoProvideService extends Hilt_PluginInfoProvideService {
    private static final String TAG = "PluginInfoProvideService";

    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i(TAG, "onBind", "intent : " + intent);
        return null;
    }
}
