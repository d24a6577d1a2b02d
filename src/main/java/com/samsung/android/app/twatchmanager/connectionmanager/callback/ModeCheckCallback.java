/*
 * Reports a found mode with whether it is connectable, or a timeout that names the mode.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.callback;

public interface ModeCheckCallback {
    void onModeFound(String modeName, boolean isConnectable);
    void onTimeout(String timeoutMode);
}
