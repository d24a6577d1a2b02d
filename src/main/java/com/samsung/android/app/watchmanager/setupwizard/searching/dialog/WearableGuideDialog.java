/*
 * Base for the per-device-type guide dialogs. Subclasses supply only the message through
 * getDescriptionId. showDialog builds a new AlertDialog on each call, unlike AllGuideDialog, which
 * caches one. The dialog's title is a resource string formatted with the given device name, its
 * message is the subclass's string, and its OK button dismisses it. Building and showing sit
 * inside one try block, so any exception there is printed and no dialog appears, instead of the
 * caller failing.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

import logging.Logger;

public abstract class WearableGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "WearableGuideDialog";
    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public WearableGuideDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses only when the click listener receives a non-null interface.
     */
    private static final void dismissDialog(DialogInterface dialogInterface, int i) {
        if (dialogInterface == null) {
            return;
        }
        dialogInterface.dismiss();
    }

    /**
     * Must return a string resource id; showDialog resolves it with getString. An id that does not
     * resolve throws inside the try, so no dialog is shown.
     */
    public abstract int getDescriptionId();

    public final void showDialog(String deviceName) {
        Logger.log(TAG, "createDialog : " + deviceName);
        try {
            AlertDialog.Builder dialogBuilder = UIUtils.getAlertDialogBuilder(this.activity);
            dialogBuilder.setPositiveButton(this.activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    WearableGuideDialog.dismissDialog(dialogInterface, i);
                }
            });
            // deviceName is passed as the format argument of the title resource.
            dialogBuilder.setTitle(this.activity.getResources().getString(R.string.pairing_fail_title, deviceName));
            dialogBuilder.setMessage(this.activity.getResources().getString(getDescriptionId()));
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return TAG;
    }
}
