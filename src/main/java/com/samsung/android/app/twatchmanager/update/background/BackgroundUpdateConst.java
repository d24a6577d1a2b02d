/*
 * Holds the settings keys, intent actions, extras and enums for background update checks. The
 * scheduler stores the last download start time under LAST_UPDATE_DOWNLOAD_START_TIME and tags
 * alarms and work with EXTRA_BACKGROUND_UPDATE_TYPE set to a Type name. Type and AutoUpdateOption
 * each convert a stored form back to a constant, and return null instead of throwing when the
 * input is unknown.
 */
package com.samsung.android.app.twatchmanager.update.background;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackgroundUpdateConst {
    public static final String ACTION_APP_LAUNCH_UPDATE_CHECK = "com.samsung.uhm.action.ACTION_APP_LAUNCH_UPDATE_CHECK";
    public static final String ACTION_BACKGROUND_UPDATE_CHECK = "com.samsung.uhm.action.ACTION_BACKGROUND_UPDATE_CHECK";
    public static final String ACTION_BACKGROUND_UPDATE_COMPLETED = "com.samsung.android.watchmanager.ACTION_BACKGROUND_UPDATE_COMPLETED";
    public static final String ACTION_CHECK_SUPPORT_BACKGROUND_UPDATE = "com.samsung.android.watchmanager.ACTION_CHECK_SUPPORT_BACKGROUND_UPDATE";
    public static final String ACTION_RESPONSE_SUPPORT_BACKGROUND_UPDATE = "com.samsung.android.watchmanager.ACTION_RESPONSE_SUPPORT_BACKGROUND_UPDATE";
    public static final String AUTO_UPDATE_SETTING_OPTION = "auto_update_option";
    public static final int BACKGROUND_UPDATE_CHECK_PENDING_INTENT_ID = 7001;
    public static final Companion Companion = new Companion(null);
    public static final String EXTRA_BACKGROUND_UPDATE_TYPE = "background_update_type";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final long FOREGROUND_UPDATE_CHECK_DELAY = 3000;
    public static final String LAST_UPDATE_DOWNLOAD_START_TIME = "last_update_download_start_time";

    public static final class Companion {
        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public enum Type {
        NORMAL_BACKGROUND_UPDATE;
        
        public static final Companion Companion = new Companion(null);

        /**
         * Static shortcut that delegates to the companion, so Java callers can write
         * Type.fromString(str).
         */
        public static final Type fromString(String str) {
            return Companion.fromString(str);
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            /**
             * Null input returns null without calling valueOf. A name that matches no constant
             * exactly, for example "normal_background_update" in lower case, makes valueOf throw
             * IllegalArgumentException; that exception is printed and turned into null.
             */
            public final Type fromString(String str) {
                if (str != null) {
                    try {
                        return Type.valueOf(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        }
    }

    public enum AutoUpdateOption {
        NEVER(1001),
        WIFI_ONLY(1002),
        WIFI_OR_DATA(1003);
        
        public static final Companion Companion = new Companion(null);
        /**
         * Numeric code for the option, one of 1001, 1002 or 1003, and the value that fromId
         * reverses.
         */
        private final int id;

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            /**
             * Reverse of getId: 1002 gives WIFI_ONLY, while any id outside 1001..1003, such as 0
             * or 1004, gives null.
             */
            public final AutoUpdateOption fromId(int id) {
                if (id == 1001) {
                    return AutoUpdateOption.NEVER;
                }
                if (id == 1002) {
                    return AutoUpdateOption.WIFI_ONLY;
                }
                if (id != 1003) {
                    return null;
                }
                return AutoUpdateOption.WIFI_OR_DATA;
            }
        }

        AutoUpdateOption(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }
    }
}
