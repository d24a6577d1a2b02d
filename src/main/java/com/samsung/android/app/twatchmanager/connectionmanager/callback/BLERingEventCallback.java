/*
 * Reports a verified ring user action and the next action requested, or null when none follows.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.callback;

import com.samsung.android.app.twatchmanager.connectionmanager.communication.RingDataManager;

public interface BLERingEventCallback {
    void onUserVerified(RingDataManager.UserAction action, RingDataManager.UserAction nextAction);
}
