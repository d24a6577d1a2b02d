package com.samsung.android.app.twatchmanager.update;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateScheduler;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import javax.inject.Inject;

import samsung.Logger2;

/**
 * Receives the update-check alarms that UpdateCheckTimer sets. The nightly alarm fires once: it
 * sets the next night's alarm and hands the check to WorkManager under the type it carries.
 */
public class UpdateCheckingReceiver extends Hilt_UpdateCheckingReceiver {
    private static final String TAG = "UpdateCheckingReceiver";

    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        Logger2.i(TAG, "onReceive", "action : " + action);
        if (BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_CHECK.equals(action)) {
            BackgroundUpdateScheduler.scheduleNextUpdateCheck(TAG);
            BackgroundUpdateScheduler.INSTANCE.enqueueWork(context, intent.getStringExtra(BackgroundUpdateConst.EXTRA_BACKGROUND_UPDATE_TYPE));
        }
    }
}
