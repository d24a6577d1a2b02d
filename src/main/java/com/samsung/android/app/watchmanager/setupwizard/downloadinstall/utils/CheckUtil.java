package com.samsung.android.app.watchmanager.setupwizard.downloadinstall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import kotlin.jvm.internal.Reflection;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import samsung.Logger2;

/**
 * Utility class to check the update time.
 */
public final class CheckUtil {
    /**
     * The stored time uses this pattern, both when it is written and when it is read back on the
     * next call. Changing the pattern affects values already saved under the old one.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(CheckUtil.class).getSimpleName();
    /**
     * This is a stateless singleton. All state lives in shared preferences, so every instance sees
     * the same value.
     */
    public static final CheckUtil INSTANCE = new CheckUtil();

    private CheckUtil() {
    }

    private final Context getContext() {
        return TWatchManagerApplication.getAppContext();
    }

    /**
     * Get the last updated time of the WatchFace Experience app.
     *
     * @return The last updated time of the WatchFace Experience app.
     */
    public final String getWFLastUpdatedTime() {
        SharedPreferences sharedPref = getContext().getSharedPreferences(
                WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREF,
                Context.MODE_PRIVATE);
        String prevUpdatedTime = sharedPref.getString(
                WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREV_UPDATED_TIME, "");
        // This never returns null. An empty string means no time has been stored yet.
        return prevUpdatedTime != null ? prevUpdatedTime : "";
    }

    /**
     * Check whether the difference between the current time and the last updated time
     * is greater than the wait time of the update.
     *
     * @return true when the difference between the current time and the last updated time is
     * greater than the wait time of the update. Otherwise false
     */
    public final boolean isUpdateAvailableTime() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss");
        String currentTime = org.joda.time.DateTime.now().toString(formatter);

        String prevUpdatedTime = INSTANCE.getWFLastUpdatedTime();
        boolean isUpdate = false;

        // Nothing is stored yet, so the first check is always allowed. It also records the current
        // time, which starts the waiting window.
        if (prevUpdatedTime.length() == 0) {
            isUpdate = true;
            INSTANCE.setWFLastUpdatedTime(currentTime);
        } else {
            // The limit is the stored time moved by UpdateUtil.getThresholdTime(). The stored
            // string must parse with the same pattern.
            org.joda.time.base.AbstractInstant limitsTime;
            try {
                limitsTime = formatter.parseDateTime(prevUpdatedTime).plusHours(UpdateUtil.getThresholdTime());
            } catch (IllegalArgumentException e) {
                // The stored day name may belong to another locale. Treat such a value as expired
                // so that it is replaced by a time written under the current locale.
                limitsTime = new org.joda.time.Instant(0L);
            }
            Logger2.i(TAG, "isUpdateAvailableTime", "Update available limit time : [" + limitsTime + "]");
            if (limitsTime.isBeforeNow()) {
                isUpdate = true;
                Logger2.i(TAG, "isUpdateAvailableTime", "Update Available " + currentTime);
                // The time is saved only when an update is allowed. The window therefore restarts
                // from the last allowed check, not from the last call.
                INSTANCE.setWFLastUpdatedTime(currentTime);
            } else {
                Logger2.w(TAG, "isUpdateAvailableTime", "Not over 12H, Ignore.");
            }
        }

        return isUpdate;
    }

    /**
     * Set the last updated time of the WatchFace Experience app.
     *
     * @param currentTime The last updated time of the WatchFace Experience app.
     */
    public final void setWFLastUpdatedTime(String currentTime) {
        SharedPreferences sharedPref = getContext().getSharedPreferences(
                WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREF,
                Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously. The new value is visible at once to later reads
        // in this process.
        sharedPref.edit().putString(
                WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREV_UPDATED_TIME,
                currentTime).apply();
    }
}
