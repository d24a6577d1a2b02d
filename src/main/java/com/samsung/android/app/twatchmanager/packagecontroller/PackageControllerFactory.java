package com.samsung.android.app.twatchmanager.packagecontroller;

import android.content.Context;
import android.content.pm.PackageInstaller;

/**
 * Platform values of the package controller that installs plugins.
 */
public final class PackageControllerFactory {
    private PackageControllerFactory() {
    }

    /**
     * The status the platform installer reports when a package fails for lack of storage.
     */
    public static int getStorageErrorCode(Context context) {
        return PackageInstaller.STATUS_FAILURE_STORAGE;
    }
}
