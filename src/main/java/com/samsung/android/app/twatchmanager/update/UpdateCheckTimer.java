/*
 * Schedules and cancels wake-up alarms that broadcast an update-check action to
 * UpdateCheckingReceiver, through the one shared INSTANCE. Both public methods get AlarmManager
 * from the application context and do nothing if it is unavailable. Both build their PendingIntent
 * with makingAlarmIntent, so the intent used to cancel matches the one that was set.
 * setUpdateCheckAlarm cancels any pending alarm for the same action before setting a new one, so
 * repeated calls leave at most one alarm per action. Alarm failures are printed or logged and
 * swallowed, never thrown to callers.
 */
package com.samsung.android.app.twatchmanager.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import samsung.Logger2;

public final class UpdateCheckTimer {

    public static final UpdateCheckTimer INSTANCE = new UpdateCheckTimer();
    /**
     * Log tag resolves to "[Update]UpdateCheckTimer".
     */
    private static final String TAG = ("[Update]" + Reflection.getOrCreateKotlinClass(UpdateCheckTimer.class).getSimpleName());

    private UpdateCheckTimer() {
    }

    /**
     * Every action reuses one request code, but PendingIntent matching compares the action and not
     * the extras. Two different actions therefore get separate alarms, while a repeat call with
     * the same action reuses the existing PendingIntent, and FLAG_UPDATE_CURRENT overwrites its
     * extras with the new bundle.
     */
    private final PendingIntent makingAlarmIntent(String action, Bundle extra) {
        Context context = TWatchManagerApplication.getAppContext();
        Intent intent = new Intent(context, UpdateCheckingReceiver.class);
        intent.setAction(action);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added only
        // there.
        if (Build.VERSION.SDK_INT < 31) {
            PendingIntent broadcast = PendingIntent.getBroadcast(context, BackgroundUpdateConst.BACKGROUND_UPDATE_CHECK_PENDING_INTENT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Intrinsics.checkNotNullExpressionValue(broadcast, "{\n            PendingInt…T\n            )\n        }");
            return broadcast;
        }
        PendingIntent broadcast2 = PendingIntent.getBroadcast(context, BackgroundUpdateConst.BACKGROUND_UPDATE_CHECK_PENDING_INTENT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intrinsics.checkNotNullExpressionValue(broadcast2, "{\n            PendingInt…E\n            )\n        }");
        return broadcast2;
    }

    public final void cancelUpdateCheckAlarm(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Logger2.d(TAG, "cancelUpdateCheckAlarm", "action : " + action);
        Object systemService = TWatchManagerApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarm = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarm != null) {
            // Null extras still match an alarm set with a bundle, because extras take no part in
            // the match.
            PendingIntent pendingIntent = INSTANCE.makingAlarmIntent(action, null);
            try {
                alarm.cancel(pendingIntent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public final void setUpdateCheckAlarm(String action, Bundle data, long timeInMillis) {
        Intrinsics.checkNotNullParameter(action, "action");
        Logger2.d(TAG, "setUpdateCheckAlarm", "action : " + action + " delay : " + timeInMillis);
        Object systemService = TWatchManagerApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarm = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarm != null) {
            PendingIntent pendingIntent = INSTANCE.makingAlarmIntent(action, data);
            try {
                // Cancelling first makes a new call replace, rather than add to, the alarm for
                // this action. A failure here is printed, and scheduling goes on.
                alarm.cancel(pendingIntent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            try {
                // With ELAPSED_REALTIME_WAKEUP, timeInMillis is a delay from now. For
                // example, 3600000 fires one hour later, unaffected by wall-clock changes. From
                // API 23 the alarm may also fire during Doze.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarm.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeInMillis, pendingIntent);
                } else {
                    alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeInMillis, pendingIntent);
                }
            } catch (Exception e) {
                Logger2.e(TAG, "setUpdateCheckAlarm", "can't set the alarm by unexpected situation - " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
