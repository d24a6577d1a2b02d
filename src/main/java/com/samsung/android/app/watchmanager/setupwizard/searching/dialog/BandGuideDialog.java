/*
 * Supplies the band guide text to WearableGuideDialog, which builds the titled dialog and its OK
 * button. Only getDescriptionId and toString are overridden here. GuideDialogFactory picks this
 * class when the device reports the band type and neither the earbud nor the watch type.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.watchmanager.R;

import logging.Logger;

public final class BandGuideDialog extends WearableGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "BandGuideDialog";
    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public BandGuideDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getDescriptionId() {
        Logger.log(TAG, "getDescription");
        return R.string.band_guide;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
