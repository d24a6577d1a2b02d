package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.Context;

import com.samsung.android.app.twatchmanager.util.HostManagerUtilsDBOperations;

/**
 * Which version of each manager app is installed, kept by the app registry provider: one
 * Settings row per app, keyed "package.versionCode".
 */
public final class RegistryAppsDBManager {
    private RegistryAppsDBManager() {
    }

    public static String versionKey(String packageName) {
        return packageName + ".versionCode";
    }

    /** Updates the app's row, or adds it when there is none. */
    public static void updateAppVersion(String packageName, Long versionCode, Context context) {
        HostManagerUtilsDBOperations.updateSettingsDBValue(context, versionKey(packageName), String.valueOf(versionCode));
    }
}
