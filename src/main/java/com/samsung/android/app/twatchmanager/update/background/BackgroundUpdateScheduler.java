/*
 * Plans the nightly background update check and records when a download last started.
 * scheduleNextUpdateCheck takes a wake-up time from getNextDateTime and turns it into a delay.
 * When isPossibleToScheduleNextUpdate allows it, the method sets an alarm for
 * ACTION_BACKGROUND_UPDATE_CHECK. enqueueWork queues a unique periodic BackgroundUpdateCheckWorker
 * only when none is running and the hour is 02 to 05. setLastUpdateStartTime and
 * isUpdateCheckedThisDay share one settings value, written and parsed with the same date pattern.
 */
package com.samsung.android.app.twatchmanager.update.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.UpdateCheckTimer;
import com.samsung.android.app.twatchmanager.util.HostManagerUtilsDBOperations;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.twatchmanager.util.WorkManagerUtils;

import org.joda.time.DateTime;

import kotlin.jvm.internal.Reflection;

import org.joda.time.format.DateTimeFormat;

import java.util.concurrent.TimeUnit;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import log.Logger;

public final class BackgroundUpdateScheduler {
    /**
     * Single shared instance with no fields of its own, so every method works only from the clock,
     * the settings and WorkManager.
     */
    public static final BackgroundUpdateScheduler INSTANCE = new BackgroundUpdateScheduler();
    private static final String TAG = "[Update]" + Reflection.getOrCreateKotlinClass(BackgroundUpdateScheduler.class).getSimpleName();

    private BackgroundUpdateScheduler() {
    }

    /**
     * Returns wakeupTime minus now in milliseconds. With now at 22:00 and a wake-up at 03:15
     * tomorrow, the result is 5 h 15 min, or 18,900,000 ms. A wake-up in the past gives zero or a
     * negative value, which isPossibleToScheduleNextUpdate rejects.
     */
    private final long getDelayTimeToSchedule(final DateTime wakeupTime) {
        final org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");
        if (UpdateUtil.isBackgroundTestMode()) {
            // A Toast needs a Looper thread, so in test mode the message is posted to the main
            // looper rather than shown on the caller's thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    BackgroundUpdateScheduler.showNextCheckTimeToast(wakeupTime, formatter);
                }
            });
        }
        long timeDifference = wakeupTime.getMillis() - DateTime.now().getMillis();
        Logger.trace(TAG, "getDelayTimeToSchedule", "current : " + DateTime.now().toString(formatter) + " next : " + wakeupTime.toString(formatter) + " diff : " + timeDifference + " ms");
        return timeDifference;
    }

    private static final void showNextCheckTimeToast(DateTime wakeupTime, org.joda.time.format.DateTimeFormatter formatter) {
        Toast.makeText(TWatchManagerApplication.getAppContext(), "next check time ... " + wakeupTime.toString(formatter), Toast.LENGTH_LONG).show();
    }

    private final DateTime getLastUpdateStartTime(Context context) {
        DateTime lastStartTime = null;
        if (context != null) {
            org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");
            String prop_lastUpdateDownloadStartTime = HostManagerUtilsDBOperations.getSettingsDBValueString(context, BackgroundUpdateConst.LAST_UPDATE_DOWNLOAD_START_TIME, "");
            try {
                // A stored value that does not match the pattern makes parseDateTime throw
                // IllegalArgumentException, a RuntimeException. It is caught here, so the method
                // returns null.
                lastStartTime = formatter.parseDateTime(prop_lastUpdateDownloadStartTime);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Logger.info(TAG, "getLastUpdateStartTime", "last download start time  : " + (lastStartTime != null ? lastStartTime.toString(formatter) : null));
            return lastStartTime;
        }
        return null;
    }

    // Random time between 02:00 and 05:59 (02:00 in test mode), moved to the next day if needed.
    private final DateTime getNextDateTime() {
        DateTime wakeupTime;
        if (UpdateUtil.isBackgroundTestMode()) {
            wakeupTime = new DateTime().withTime(2, 0, 0, 0);
        } else {
            // Each IntRange includes both ends, so the hour is 2..5 and the minute and second are
            // each 0..59; milliseconds are always 0.
            wakeupTime = new DateTime().withTime(RangesKt.random(new IntRange(2, 5), kotlin.random.Random.Default), RangesKt.random(new IntRange(0, 59), kotlin.random.Random.Default), RangesKt.random(new IntRange(0, 59), kotlin.random.Random.Default), 0);
        }
        // Being inside the 2..5 hour window now also forces the move, not only wakeupTime.isBeforeNow().
        if (isMidnightTime() || wakeupTime.isBeforeNow()) {
            // Example: at 23:00 a pick of 03:10 is already past and becomes 03:10 tomorrow. At
            // 03:00 a pick of 04:30 still lies ahead, yet isMidnightTime moves it to tomorrow as
            // well.
            wakeupTime = wakeupTime.plusDays(1);
        }
        return wakeupTime;
    }

    private final boolean isBackgroundUpdateRunning(Context context) {
        // Only work named after NORMAL_BACKGROUND_UPDATE is checked, so an enqueueWork call with
        // any other workName still tests this one name.
        boolean workRunning = WorkManagerUtils.INSTANCE.isWorkRunning(context, BackgroundUpdateConst.Type.NORMAL_BACKGROUND_UPDATE.toString());
        Logger.log(TAG, "isBackgroundUpdateRunning() backgroundUpdateCheckRunning : " + workRunning);
        return workRunning;
    }

    private final boolean isMidnightTime() {
        int HOUR = DateTime.now().hourOfDay().get();
        // Hours 2 through 5 count, so 05:59 is inside the window and 06:00 is outside, matching
        // the hour range picked in getNextDateTime.
        if (2 <= HOUR && HOUR < 6) {
            return true;
        }
        return false;
    }

    private final boolean isPossibleToScheduleNextUpdate(long initialDelay) {
        boolean DEBUGGABLE = PlatformUtils.DEBUGGABLE();
        boolean isEngBuild = PlatformUtils.isEngBuild();
        boolean isBackgroundTestMode = UpdateUtil.isBackgroundTestMode();
        Logger.info(TAG, "isPossibleToScheduleNextUpdate", "starts ...  engApk : " + DEBUGGABLE + " engBuild : " + isEngBuild + " testMode : " + isBackgroundTestMode + " initialDelay : " + initialDelay);
        // A positive delay is always required. Beyond that, test mode allows scheduling on any
        // build; otherwise the debuggable and eng-build flags must both be false. Example: a delay
        // of 5000 on a debuggable app outside test mode gives false.
        return initialDelay > 0 && (isBackgroundTestMode || (!DEBUGGABLE && !isEngBuild));
    }

    public static final void scheduleNextUpdateCheck(String from) {
        Logger.trace(TAG, "scheduleNextUpdateCheck", "called from (" + from + ")");
        BackgroundUpdateScheduler backgroundUpdateScheduler = INSTANCE;
        long delayToschedule = backgroundUpdateScheduler.getDelayTimeToSchedule(backgroundUpdateScheduler.getNextDateTime());
        // When this check refuses, no alarm is set and nothing else is scheduled.
        if (backgroundUpdateScheduler.isPossibleToScheduleNextUpdate(delayToschedule)) {
            Bundle extraBundle = new Bundle();
            // Type.fromString turns this name back into NORMAL_BACKGROUND_UPDATE.
            extraBundle.putString(BackgroundUpdateConst.EXTRA_BACKGROUND_UPDATE_TYPE, BackgroundUpdateConst.Type.NORMAL_BACKGROUND_UPDATE.toString());
            UpdateCheckTimer.INSTANCE.setUpdateCheckAlarm(BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_CHECK, extraBundle, delayToschedule);
        }
    }

    public final void cancelScheduledWork(Context applicationContext, String workName) {
        Logger.trace(TAG, "cancelScheduledWork", "starts...workName : " + workName);
        // A null name skips only the WorkManager cancel; the alarm below is cancelled in every
        // case.
        if (workName != null) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(workName);
        }
        UpdateCheckTimer.INSTANCE.cancelUpdateCheckAlarm(BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_CHECK);
    }

    public final void enqueueWork(Context context, String workName) {
        String str = TAG;
        Logger.trace(str, "enqueueWork", "starts...workName : " + workName + " context : " + context);
        if (context != null) {
            BackgroundUpdateScheduler backgroundUpdateScheduler = INSTANCE;
            boolean isRunning = backgroundUpdateScheduler.isBackgroundUpdateRunning(context);
            boolean isMidnightTime = backgroundUpdateScheduler.isMidnightTime();
            Logger.trace(str, "enqueueWork", "isRunning : " + isRunning + " isMidnightTime : " + isMidnightTime);
            // Both guards must pass: if work is already running or the hour falls outside
            // 02:00-05:59, nothing is enqueued.
            if (!isRunning && isMidnightTime) {
                Data.Builder data = new Data.Builder();
                data.putString(BackgroundUpdateConst.EXTRA_BACKGROUND_UPDATE_TYPE, workName);
                // With a 365-day period the work repeats at most once a year after its first run.
                // REPLACE then swaps any existing work of the same name for this request.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(BackgroundUpdateCheckWorker.class, 365L, TimeUnit.DAYS).setInputData(data.build()).build();
                WorkManager.getInstance(TWatchManagerApplication.getAppContext()).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, request);
            }
        }
    }

    /**
     * Always false in test mode. Otherwise true only when the year and dayOfYear().get() match for the
     * stored start time and now. A missing or unparsable time, or any exception, gives false.
     */
    public final boolean isUpdateCheckedThisDay(Context context) {
        try {
            if (!UpdateUtil.isBackgroundTestMode()) {
                org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");
                DateTime lastUpdateStartTime = getLastUpdateStartTime(context);
                if (lastUpdateStartTime != null) {
                    Logger.trace(TAG, "isUpdatedCheckedThisDay", "** current : " + DateTime.now().toString(formatter) + " day(" + DateTime.now().dayOfYear().get() + ") ** last : " + lastUpdateStartTime.toString(formatter) + " day(" + lastUpdateStartTime.dayOfYear().get() + ")");
                    // Comparing the year as well stops the same dayOfYear in different years, for
                    // example day 40 of two consecutive years, from counting as a match.
                    return lastUpdateStartTime.getYear() == DateTime.now().getYear() && lastUpdateStartTime.dayOfYear().get() == DateTime.now().dayOfYear().get();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setLastUpdateStartTime(Context context) {
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");
        Logger.info(TAG, "setLastUpdateStartTime", "set time to " + DateTime.now().toString(formatter));
        // Written with the same pattern that getLastUpdateStartTime parses. If one pattern changes
        // without the other, every later read fails to parse and isUpdateCheckedThisDay returns
        // false.
        HostManagerUtilsDBOperations.updateSettingsDBValue(context, BackgroundUpdateConst.LAST_UPDATE_DOWNLOAD_START_TIME, DateTime.now().toString(formatter));
    }
}
