/*
 * Exposes a static method with an empty body, so calling it has no effect.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

public abstract class FirstNoOpPermissionHelper {
    public static void runNoOp() {
    }
}
