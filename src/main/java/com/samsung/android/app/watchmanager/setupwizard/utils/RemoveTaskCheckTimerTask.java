/*
 * One tick of a periodic check. Each tick adds CHECK_INTERVAL to the progress counter held
 * statically in RemoveTaskChecker, so every task shares it. It asks RemoveTaskChecker to stop and
 * terminate once the elapsed total passes TIME_LIMIT or the app package leaves the foreground.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.app.Activity;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.TimerTask;

import samsung.Logger2;

public final class RemoveTaskCheckTimerTask extends TimerTask {
    final Activity activity;

    public RemoveTaskCheckTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This class never resets the counter, so a new check starts from whatever value earlier
        // ticks left.
        RemoveTaskChecker.progressSec += RemoveTaskChecker.CHECK_INTERVAL;
        boolean isPackageOnForeground = PlatformUtils.isPackageOnForeground(TWatchManagerApplication.getAppContext(), "com.samsung.android.app.watchmanager2");
        Logger2.i("RemoveTaskChecker", "startCheck", "progress check " + RemoveTaskChecker.progressSec + " isForeground : " + isPackageOnForeground);
        // The first tick already gives 300. The limit trips on the sixth tick at 1800, about 1500
        // ms after start.
        if (RemoveTaskChecker.progressSec > RemoveTaskChecker.TIME_LIMIT || !isPackageOnForeground) {
            // The activity is handed to stop before terminate runs.
            RemoveTaskChecker.INSTANCE.stop(this.activity);
            RemoveTaskChecker.INSTANCE.terminate();
        }
    }
}
