/*
 * Declares callbacks for watch user verification, mode change results and pop-up results, each
 * with success flags.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.callback;

public interface BLEWatchEventCallback {
    void onUserVerified();
    void onModeChangeResult(boolean isSuccess, boolean isToEnter, String modeName);
    void onPopUpResult(boolean isSuccess, boolean isReset, boolean isAdditionalDataNeeded);
}
