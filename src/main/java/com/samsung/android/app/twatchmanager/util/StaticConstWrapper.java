/*
 * Reads device build facts from android.os.Build through static getters for SDK level, build type,
 * maker, model and supported ABIs; only the build-config type is a fixed value.
 */
package com.samsung.android.app.twatchmanager.util;

import android.os.Build;

public final class StaticConstWrapper {

    public static final StaticConstWrapper INSTANCE = new StaticConstWrapper();

    private StaticConstWrapper() {
    }

    public static final int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static final String getBuildType() {
        return Build.TYPE;
    }

    public static final String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static final String getModel() {
        return Build.MODEL;
    }

    /**
     * Always returns the literal "release" and reads no Build field.
     */
    public static final String getBuildConfigType() {
        return "release";
    }

    /**
     * The array comes straight from Build; it is empty when the device supports no ABI of that
     * width.
     */
    public static final String[] getSupported32BitAbi() {
        return Build.SUPPORTED_32_BIT_ABIS;
    }

    public static final String[] getSupported64BitAbi() {
        return Build.SUPPORTED_64_BIT_ABIS;
    }
}
