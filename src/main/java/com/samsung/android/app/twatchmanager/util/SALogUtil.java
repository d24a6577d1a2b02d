package com.samsung.android.app.twatchmanager.util;

import android.content.Context;

import samsung.Logger2;

/**
 * Usage events (a screen id, an event id and details). The app has no analytics service to send them
 * to, so each event is written to the app's log.
 */
public final class SALogUtil {
    private static final String TAG = "SALogUtil";

    private SALogUtil() {
    }

    public static void insertSALog(String screenId, String eventId, String detail) {
        Logger2.info(TAG, "insertSALog", "screen : " + screenId + " event : " + eventId + " detail : " + detail);
    }

    public static void insertSALog(String screenId, String eventId, String detail, String value) {
        Logger2.info(TAG, "insertSALog", "screen : " + screenId + " event : " + eventId + " detail : " + detail + " value : " + value);
    }

    /** An event with a number and one custom dimension (key and value). */
    public static void insertSALog(String screenId, String eventId, long value, String dimensionKey, String dimensionValue) {
        Logger2.info(TAG, "insertSALog", "screen : " + screenId + " event : " + eventId + " value : " + value
                + " " + dimensionKey + " : " + dimensionValue);
    }

    /** Marks the start of a session whose settings' states are logged with the events. */
    public static void registerStatusPreference(Context context) {
        Logger2.info(TAG, "registerStatusPreference", context != null ? context.getPackageName() : "no context");
    }

    /** Marks the end of the logging session. */
    public static void release() {
        Logger2.info(TAG, "release", "done");
    }
}
