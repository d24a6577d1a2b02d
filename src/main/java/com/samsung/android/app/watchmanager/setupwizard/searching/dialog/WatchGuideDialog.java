/*
 * Supplies the watch guide text to WearableGuideDialog, which builds and shows the dialog. Only
 * getDescriptionId and toString are overridden. GuideDialogFactory returns this class for watch
 * devices and also as its fallback when a device matches none of the four types it checks.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.watchmanager.R;

import logging.Logger;

public final class WatchGuideDialog extends WearableGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "WatchGuideDialog";
    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public WatchGuideDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getDescriptionId() {
        Logger.log(TAG, "getDescription");
        return R.string.transfer_or_reset_watch_description;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
