/*
 * Hosts the all-devices guide inside a DialogFragment. onCreateDialog takes AllGuideDialog's
 * builder and swaps its buttons: Close now finishes the host activity and clears tasks, and
 * contact-us is removed. A fresh AllGuideDialog is made for each onCreateDialog call, so that
 * class's cached dialog plays no part here.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.R;

public final class HelpGuideDialogFragment extends DialogFragment {
    private final String TAG = "HelpGuideDialogFragment";

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * The activity may already be detached, so finish runs only when getActivity is non-null.
     * PlatformUtils.removeAllTasks(100L) runs either way.
     */
    private static final void onCloseClicked(HelpGuideDialogFragment fragment, DialogInterface dialog, int i) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        PlatformUtils.removeAllTasks(100L);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        GuideDialogFactory.Companion companion = GuideDialogFactory.Companion;
        FragmentActivity requireActivity = requireActivity();
        // setPositiveButton replaces the builder's dismiss-only Close listener.
        // setNegativeButton(null, null) clears the contact-us button that initDialogBuilder adds
        // on Samsung devices, so this fragment never shows it.
        AlertDialog dialog = companion.createGuideDialog(requireActivity).initDialogBuilder().setPositiveButton(R.string.button_text_close, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                HelpGuideDialogFragment.onCloseClicked(HelpGuideDialogFragment.this, dialogInterface, i);
            }
        }).setNegativeButton(null, null).setCancelable(true).create();
        return dialog;
    }
}
