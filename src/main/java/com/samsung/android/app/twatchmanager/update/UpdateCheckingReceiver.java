package com.samsung.android.app.twatchmanager.update;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * Receives the update-check alarms that UpdateCheckTimer sets. First skeleton: the receiver is
 * injected from the graph; the update check is added with its own issue.
 */
public class UpdateCheckingReceiver extends Hilt_UpdateCheckingReceiver {
    private static final String TAG = "UpdateCheckingReceiver";

    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger2.i(TAG, "onReceive", "action : " + intent.getAction());
    }
}
