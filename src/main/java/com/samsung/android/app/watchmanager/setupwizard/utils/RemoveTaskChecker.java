/*
 * Runs a single, process-wide periodic check, kept in static fields that every caller shares.
 * startCheck ends the task at once, by finishing the activity and calling
 * PlatformUtils.handleTaskInternal, when a Samsung device is in DeX mode or the app package is not
 * in the foreground. Otherwise it resets progressSec and starts a new Timer that runs
 * RemoveTaskCheckTimerTask every CHECK_INTERVAL milliseconds. terminate clears isRunning and
 * cancels that timer, so isRunning is true only between a scheduled start and terminate.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.app.Activity;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;

import java.util.Timer;

import samsung.Logger2;

public final class RemoveTaskChecker {
    /**
     * Period in milliseconds passed to Timer.schedule.
     */
    static final long CHECK_INTERVAL = 300;
    public static final RemoveTaskChecker INSTANCE = new RemoveTaskChecker();
    private static final long REMOVE_TASK_DELAY = 300;
    private static final String TAG = "RemoveTaskChecker";
    static final long TIME_LIMIT = 1500;
    private static boolean isRunning;
    /**
     * Reset to 0 on each scheduled start.
     */
    static long progressSec;
    private static Timer timerTask;

    private RemoveTaskChecker() {
    }

    /**
     * Finishes the activity, when one is given, before handling the task. Any exception is printed
     * and swallowed.
     */
    final void stop(Activity activity) {
        Logger2.i(TAG, "stop", "called ...");
        try {
            if (activity != null) {
                activity.finish();
            }
            PlatformUtils.handleTaskInternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isRunning() {
        Logger2.i(TAG, "isRunning", "isRunning ? " + isRunning);
        return isRunning;
    }

    public final void startCheck(Activity activity) {
        boolean isDexMode = UIUtils.isDexMode(activity);
        boolean isPackageOnForeground = PlatformUtils.isPackageOnForeground(TWatchManagerApplication.getAppContext(), "com.samsung.android.app.watchmanager2");
        Logger2.i(TAG, "startCheck", "starts ... checkDesktopMode : " + isDexMode + " isForeground : " + isPackageOnForeground);
        // The immediate stop path also calls terminate, which cancels any timer left from an
        // earlier start.
        if ((PlatformUtils.isSamsungDevice() && isDexMode) || !isPackageOnForeground) {
            stop(activity);
            terminate();
        } else {
            progressSec = 0;
            // Cancelling the previous timer keeps at most one check running.
            Timer timer = timerTask;
            if (timer != null) {
                timer.cancel();
            }
            isRunning = true;
            // A null name and a false daemon flag give an unnamed timer on a non-daemon thread.
            Timer newTimer = kotlin.concurrent.TimersKt.timer((String) null, false);
            // A delay of 0 runs the first check at once, then every 300 ms.
            newTimer.schedule(new RemoveTaskCheckTimerTask(activity), 0, CHECK_INTERVAL);
            timerTask = newTimer;
        }
    }

    /**
     * The cancelled Timer stays referenced. A later terminate cancels it again, which Timer
     * allows, and the activity is not finished here.
     */
    public final void terminate() {
        Logger2.i(TAG, "terminate", "shut down the checker...");
        try {
            isRunning = false;
            Timer timer = timerTask;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
