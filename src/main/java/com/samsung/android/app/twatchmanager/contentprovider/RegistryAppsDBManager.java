package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import samsung.Logger2;

/**
 * The apps table of the app registry provider: which version of each manager package is
 * installed.
 */
public final class RegistryAppsDBManager {
    private static final String TAG = "RegistryAppsDBManager";
    public static final Uri CONTENT_URI = Uri.parse(
            "content://com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider/RegistryApps");
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_VERSION_CODE = "version_code";

    private RegistryAppsDBManager() {
    }

    /**
     * Updates the package's row, or adds it when there is none. Returns false when the provider
     * can't be reached.
     */
    public static boolean updateAppVersion(String packageName, Long versionCode, Context context) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE_NAME, packageName);
        values.put(COLUMN_VERSION_CODE, versionCode);
        try {
            int updated = context.getContentResolver().update(CONTENT_URI, values,
                    COLUMN_PACKAGE_NAME + "=?", new String[]{packageName});
            if (updated == 0) {
                context.getContentResolver().insert(CONTENT_URI, values);
            }
            return true;
        } catch (RuntimeException e) {
            Logger2.e(TAG, "updateAppVersion", "can't update " + packageName + " : " + e);
            return false;
        }
    }
}
