/*
 * Responds to system broadcasts. A time change or a time-zone change re-schedules the background
 * update check. The lazy-boot-complete broadcast shows the nearby-device permission notification
 * when it is needed, re-schedules the update check, records the boot and clears the boot-required
 * flag, in that order.
 */
package com.samsung.android.app.twatchmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateScheduler;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.setupwizard.utils.NearbyDevicePermissionNotiHelper;

import samsung.Logger2;

public class SystemEventReceiver extends BroadcastReceiver {
    private static final String TAG = SystemEventReceiver.class.getSimpleName();
    private static final String ACTION_LAZY_BOOT_COMPLETE = "com.samsung.intent.action.LAZY_BOOT_COMPLETE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.i(TAG, "onReceive() starts ... action : " + action);
        // Any action not listed is ignored. The switch needs a non-null action, because switching
        // on a null String throws NullPointerException.
        switch (action) {
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
                // Both time broadcasts pass the same label, so a wall-clock change and a zone
                // change are scheduled in the same way.
                BackgroundUpdateScheduler.scheduleNextUpdateCheck("TIME_ZONE_CHANGED");
                break;
            case ACTION_LAZY_BOOT_COMPLETE:
                if (NearbyDevicePermissionNotiHelper.isNeedToShow(context)) {
                    NearbyDevicePermissionNotiHelper.showNotification();
                }
                BackgroundUpdateScheduler.scheduleNextUpdateCheck("LAZY_BOOT_COMPLETED");
                Logger2.recordBootComplete(context);
                PlatformUtils.resetBootRequiredFlag();
                break;
        }
    }
}
