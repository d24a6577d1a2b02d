/*
 * Supplies the ring guide text to WearableGuideDialog, which builds and shows the dialog. Only
 * getDescriptionId and toString are overridden. GuideDialogFactory picks this class only when the
 * device reports the ring type and none of the earbud, watch or band types.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.watchmanager.R;

import logging.Logger;

public final class RingGuideDialog extends WearableGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "RingGuideDialog";
    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public RingGuideDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getDescriptionId() {
        Logger.log(TAG, "getDescription");
        return R.string.ring_guide;
    }

    @Override
    public String toString() {
        return TAG;
    }
}
