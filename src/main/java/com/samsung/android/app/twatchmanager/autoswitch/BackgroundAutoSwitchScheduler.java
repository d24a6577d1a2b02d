/*
 * Queues the background auto-switch job on WorkManager under one unique work name and answers
 * whether that job is pending or running. scheduleAutoSwitchWork skips queuing when the watch
 * manager package is in the foreground or the job is already running. Otherwise it enqueues a
 * one-time BackgroundAutoSwitchWorker that receives the target address and previous device id as
 * input data. The status checks go through WorkManagerUtils with the same name, so they see
 * exactly the work this class enqueues.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.WorkManagerUtils;

import samsung.Logger2;

public final class BackgroundAutoSwitchScheduler {

    private static final String TAG;
    /**
     * The same name keys the enqueue and both status queries, so all three must stay in agreement.
     */
    private static final String WORK_NAME_BACKGROUND_AUTO_SWITCH;
    public static final BackgroundAutoSwitchScheduler INSTANCE = new BackgroundAutoSwitchScheduler();

    static {
        TAG = "[AutoSwitch]BackgroundAutoSwitchScheduler";
        WORK_NAME_BACKGROUND_AUTO_SWITCH = "WORK_NAME_BACKGROUND_AUTO_SWITCH";
    }

    private BackgroundAutoSwitchScheduler() { }

    public final boolean isScheduledOrWorking(Context context) {
        WorkManagerUtils workManagerUtils = WorkManagerUtils.INSTANCE;
        boolean isScheduled = workManagerUtils.isWorkScheduled(context, WORK_NAME_BACKGROUND_AUTO_SWITCH);
        boolean isRunning = workManagerUtils.isWorkRunning(context, WORK_NAME_BACKGROUND_AUTO_SWITCH);
        Logger2.debug(TAG, "isScheduledOrWorking() isScheduled : " + isScheduled + " isRunning : " + isRunning);
        // True if either check holds: for example, queued but not started gives isScheduled true
        // and isRunning false, so the result is true.
        return isRunning || isScheduled;
    }

    public final boolean isWorkingNow(Context context) {
        boolean isRunning = WorkManagerUtils.INSTANCE.isWorkRunning(context, WORK_NAME_BACKGROUND_AUTO_SWITCH);
        Logger2.debug(TAG, "isWorkingNow() isRunning : " + isRunning);
        return isRunning;
    }

    public final void scheduleAutoSwitchWork(Context applicationContext, String deviceAddress, String prevDeviceId) {
        boolean isForeground = PlatformUtils.isPackageOnForeground(applicationContext, "com.samsung.android.app.watchmanager2");
        boolean isWorking = isWorkingNow(applicationContext);

        String str = TAG;
        Logger2.infoInMethod(str, "scheduleAutoSwitchWork", "isForeground : " + isForeground + " isWorking : " + isWorking);
        // Only schedule when the app is in the background and no switch is already running
        if (isForeground || isWorking) {
            return;
        }

        Logger2.sensitiveInMethod(str, "scheduleAutoSwitchWork", "starts ...btAddress : " + deviceAddress + "(** must exist)");
        // A null address skips queuing entirely, because the worker takes device_address as the
        // device to switch to.
        if (deviceAddress != null) {
            Data.Builder data = new Data.Builder();
            // These keys must match the ones BackgroundAutoSwitchWorker.doWork reads; prevDeviceId
            // may be null, and the worker then reads null back.
            data.putString("device_address", deviceAddress);
            data.putString("prev_deviceid", prevDeviceId);

            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(BackgroundAutoSwitchWorker.class);
            OneTimeWorkRequest request = workRequestBuilder.setInputData(data.build()).build();

            // REPLACE swaps any still-queued request under this name for the new one, so the
            // latest address and previous id win; running work was already excluded by the
            // isWorking check above.
            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(WORK_NAME_BACKGROUND_AUTO_SWITCH, existingWorkPolicy, request);
        }
    }
}
