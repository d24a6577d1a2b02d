/*
 * Supplies the earbuds guide text to WearableGuideDialog, which builds and shows the dialog. Only
 * getDescriptionId and toString are overridden. GuideDialogFactory checks the earbud type first,
 * so any device that reports it gets this class, whatever other types it also reports.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.watchmanager.R;

import logging.Logger;

public final class BudsGuideDialog extends WearableGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "BudsGuideDialog";
    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public BudsGuideDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getDescriptionId() {
        Logger.log(TAG, "getDescription");
        return R.string.earbuds_guide;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
