/*
 * Holds string keys shared by the watch face experience code: the preferences file name and key
 * that CheckUtil reads and writes for the last update time, an intent extra name, and intent
 * action strings that share one common prefix.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall.utils;

public final class WatchFaceConstants {

    /**
     * Watch Face prefs
     */
    public static final String WATCH_FACE_EXPERIENCE_PREF = "watch_face_experience_pref";
    /**
     * CheckUtil parses the time string stored under this key, so renaming either key loses the
     * stored time and the next check then reports an update.
     */
    public static final String WATCH_FACE_EXPERIENCE_PREV_UPDATED_TIME = "watch_face_experience_prev_updated_time";

    public static final String EXTRA_REQUEST_APP_PACKAGE_NAME = "request_app_package_name";

    public static final WatchFaceConstants INSTANCE = new WatchFaceConstants();

    private WatchFaceConstants() {
    }

    public static final class Intent {
        public static final String DEFAULT_INTENTS_PATH =
                "com.samsung.android.app.watchmanager.watchfaceexperience";
        public static final String FINISH_ACTIVITY =
                "com.samsung.android.app.watchmanager.watchfaceexperience.finish_activity";
        public static final String ON_BACK_PRESS_ACTIVITY =
                "com.samsung.android.app.watchmanager.watchfaceexperience.on_back_press_activity";

        public static final Intent INSTANCE = new Intent();

        private Intent() {
        }
    }
}
