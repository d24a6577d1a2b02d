package com.samsung.android.app.twatchmanager.update;

/**
 * Install state shared between the installer receiver and the update screen: set when the
 * platform asked the user to confirm an install, so the screen resumes the install on return.
 */
public final class UpdateInstallData {
    private static volatile boolean sNonSamsungInstallRequested = false;

    private UpdateInstallData() {
    }

    public static boolean isNonSamsungInstallRequested() {
        return sNonSamsungInstallRequested;
    }

    public static void setNonSamsungInstallRequested(boolean requested) {
        sNonSamsungInstallRequested = requested;
    }
}
