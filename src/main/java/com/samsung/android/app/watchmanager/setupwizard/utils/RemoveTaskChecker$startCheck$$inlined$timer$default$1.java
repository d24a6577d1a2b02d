package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.app.Activity;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.TimerTask;

import samsung.Logger2;

public final class RemoveTaskChecker$startCheck$$inlined$timer$default$1 extends TimerTask {
    final Activity $activity$inlined;

    public RemoveTaskChecker$startCheck$$inlined$timer$default$1(Activity activity) {
        this.$activity$inlined = activity;
    }

    @Override
    public void run() {
        // Uses 300 and 1500 as literals, so keep them equal to CHECK_INTERVAL and TIME_LIMIT.
        RemoveTaskChecker.progressSec += 300L;
        boolean isPackageOnForeground = PlatformUtils.isPackageOnForeground(TWatchManagerApplication.getAppContext(), "com.samsung.android.app.watchmanager2");
        Logger2.i("RemoveTaskChecker", "startCheck", "progress check " + RemoveTaskChecker.progressSec + " isForeground : " + isPackageOnForeground);
        // The first tick already gives 300. The limit trips on the sixth tick at 1800, about 1500
        // ms after start.
        if (RemoveTaskChecker.progressSec > 1500L || !isPackageOnForeground) {
            RemoveTaskChecker.INSTANCE.stop(this.$activity$inlined);
            RemoveTaskChecker.INSTANCE.terminate();
        }
    }
}
