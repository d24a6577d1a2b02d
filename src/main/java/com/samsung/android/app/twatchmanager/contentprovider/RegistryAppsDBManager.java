package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import samsung.Logger2;

/**
 * Which version of each manager app is installed, kept by the app registry provider: one
 * Settings row per app, keyed "package.versionCode".
 */
public final class RegistryAppsDBManager {
    private static final String TAG = "RegistryAppsDBManager";
    private static final Uri SETTINGS_URI = Uri.parse(
            "content://" + BaseContentProvider.AUTHORITY + "/" + BaseContentProvider.TABLE_SETTINGS);

    private RegistryAppsDBManager() {
    }

    public static String versionKey(String packageName) {
        return packageName + ".versionCode";
    }

    /** Updates the app's row, or adds it when there is none. Returns false when that fails. */
    public static boolean updateAppVersion(String packageName, Long versionCode, Context context) {
        ContentValues values = new ContentValues();
        values.put("keyField", versionKey(packageName));
        values.put("keyValue", String.valueOf(versionCode));
        try {
            int updated = context.getContentResolver().update(SETTINGS_URI, values, "keyField=?",
                    new String[]{versionKey(packageName)});
            if (updated == 0) {
                context.getContentResolver().insert(SETTINGS_URI, values);
            }
            return true;
        } catch (RuntimeException e) {
            Logger2.e(TAG, "updateAppVersion", "can't update " + packageName + " : " + e);
            return false;
        }
    }
}
