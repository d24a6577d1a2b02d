/*
 * Stores per-package update state in one private SharedPreferences file, each value keyed by the
 * package name, '#', and a field key. The update check writes availability, version code, version
 * name and content size. After an install, clearStubResultData drops availability and size, and
 * updateStatus records the outcome. Reads fall back to an empty string or false when nothing is
 * stored, and every write uses apply, so writes are queued rather than waited for.
 */
package com.samsung.android.app.twatchmanager.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.devices.UpdateCheckResult;

/**
 * Per package: what the last update check answered and how the last update ended. Kept in
 * shared preferences under "package#key".
 */
public final class UpdateHistoryManager {
    private static final String PREF_NAME = "update_history";
    public static final String PREF_KEY_UPDATE_AVAILABLE = "update_available";
    public static final String PREF_KEY_VERSION_CODE = "version_code";
    public static final String PREF_KEY_VERSION_NAME = "version_name";
    public static final String PREF_KEY_CONTENT_SIZE = "content_size";
    /** 1: installed, 0: failed. */
    public static final String PREF_KEY_STATUS = "status";

    /**
     * Holds no state of its own; the preferences are fetched from the application context on every
     * call.
     */
    private static final UpdateHistoryManager INSTANCE = new UpdateHistoryManager();

    private UpdateHistoryManager() {
    }

    public static UpdateHistoryManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return TWatchManagerApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Example: com.x and status give com.x#status.
     */
    private static String key(String packageName, String key) {
        return packageName + "#" + key;
    }

    /** Stores a check answer; only an available update is kept as such. */
    public void setUpdateCheckResult(String packageName, UpdateCheckResult.PackageResult result) {
        prefs().edit()
                .putBoolean(key(packageName, PREF_KEY_UPDATE_AVAILABLE), result.isUpdateAvailable())
                .putString(key(packageName, PREF_KEY_VERSION_CODE), result.get(UpdateCheckResult.PackageField.VERSION_CODE))
                .putString(key(packageName, PREF_KEY_VERSION_NAME), result.get(UpdateCheckResult.PackageField.VERSION_NAME))
                .putString(key(packageName, PREF_KEY_CONTENT_SIZE), result.get(UpdateCheckResult.PackageField.CONTENT_SIZE))
                .apply();
    }

    /**
     * Only keys stored as strings suit this read (version code, version name, content size);
     * availability is stored as a boolean and status as an int.
     */
    public String getUpdateHistoryData(String packageName, String key) {
        return prefs().getString(key(packageName, key), "");
    }

    public boolean getUpdateAvailable(String packageName) {
        return prefs().getBoolean(key(packageName, PREF_KEY_UPDATE_AVAILABLE), false);
    }

    /** Packages whose last check found an update. */
    public HashSet<String> getUpdateAvailablePackages() {
        HashSet<String> packages = new HashSet<>();
        String suffix = "#" + PREF_KEY_UPDATE_AVAILABLE;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().endsWith(suffix) && Boolean.TRUE.equals(entry.getValue())) {
                // Strips the suffix, so com.x#update_available gives com.x; entries stored as
                // false are skipped.
                packages.add(entry.getKey().substring(0, entry.getKey().length() - suffix.length()));
            }
        }
        return packages;
    }

    /** After an install the stored check answer is stale: the update is no longer available. */
    public void clearStubResultData(String packageName) {
        // Version code, version name and status are kept.
        prefs().edit()
                .remove(key(packageName, PREF_KEY_UPDATE_AVAILABLE))
                .remove(key(packageName, PREF_KEY_CONTENT_SIZE))
                .apply();
    }

    public void updateStatus(String packageName, int status) {
        prefs().edit().putInt(key(packageName, PREF_KEY_STATUS), status).apply();
    }

    /**
     * A null collection is ignored; each name gets its own edit and apply.
     */
    public void updateStatus(Collection<String> packageNames, int status) {
        if (packageNames == null) {
            return;
        }
        for (String packageName : packageNames) {
            updateStatus(packageName, status);
        }
    }
}
