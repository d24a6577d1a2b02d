/*
 * Single callback run when an update process finishes, with a fromUser flag.
 */
package com.samsung.android.app.watchmanager.setupwizard;

public interface IUpdateFragmentListener {
    void onUpdateProcessFinished(boolean fromUser);
}
