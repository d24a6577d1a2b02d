/*
 * The contract the presenter drives: start the mode-change process with a Callback, then transfer,
 * reset or cancel as the user chooses.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import com.samsung.android.app.twatchmanager.connectionmanager.callback.WearableBLEListener;

public interface WatchTransferRequester {

    /**
     * Each method maps to one presenter Status; transferModeChangeSuccess carries the new device
     * address.
     */
    public interface Callback {
        void fail(WearableBLEListener.Reason reason);

        void onUserVerified();

        void resetModeChangeSuccess();

        void resetOnlyNeeded();

        void resetOnlyNeededForKidsMode();

        void resetOrTransferNeeded();

        void transferModeChangeSuccess(String str);
    }

    void cancel();

    void resetWatch();

    void startModeChangeProcess(Callback callback);

    void transferWatch();
}
