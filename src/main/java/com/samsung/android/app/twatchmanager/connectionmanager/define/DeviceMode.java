/*
 * Names device modes, each tied to an integer code; getValue returns the code and
 * Companion.getDeviceMode maps a code back to its constant.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.define;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DeviceMode {
    DEFAULT(0),
    SETUP_MODE(1),
    AC_MODE(2),
    AC_SUPPORT_PHONE_SWITCHING_MODE(3),
    AC_AUTO_SWITCHING_MODE(4),
    PHONE_SWITCHING_MODE(5),
    DEVICE_CHARGING_MODE(6),
    /**
     * Codes jump from 6 to 17 and 21, so codes 7 to 16 have no constant.
     */
    DEVICE_REPAIRING_MODE(17),
    DEVICE_SMART_SWITCH_MODE(21);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final int value;

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Codes 1 to 6 go through the switch, 17 and 21 are tested in the default branch, and any
         * other code, including 0 and negatives, gives DEFAULT; for example 17 gives
         * DEVICE_REPAIRING_MODE and 7 gives DEFAULT.
         */
        public final DeviceMode getDeviceMode(int value) {
            switch (value) {
                case 1:
                    return DeviceMode.SETUP_MODE;
                case 2:
                    return DeviceMode.AC_MODE;
                case 3:
                    return DeviceMode.AC_SUPPORT_PHONE_SWITCHING_MODE;
                case 4:
                    return DeviceMode.AC_AUTO_SWITCHING_MODE;
                case 5:
                    return DeviceMode.PHONE_SWITCHING_MODE;
                case 6:
                    return DeviceMode.DEVICE_CHARGING_MODE;
                default:
                    if (value != 17 && value != 21) {
                        return DeviceMode.DEFAULT;
                    }
                    if (value == 17) {
                        return DeviceMode.DEVICE_REPAIRING_MODE;
                    }
                    return DeviceMode.DEVICE_SMART_SWITCH_MODE;
            }
        }
    }

    private DeviceMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
