/*
 * A three-button dialog fragment whose buttons report to a ButtonClickInterface. The main
 * constructor inflates the layout and sets the description right away, while the title is applied
 * only when onCreateDialog wraps that same view in an AlertDialog. Each button calls its callback
 * and then dismisses, with button3 mapped to onCancelButtonPressed. A copy made by the no-argument
 * constructor has no binding or callback, so onCreate closes it before any dialog is built.
 */
package com.samsung.android.app.watchmanager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.databinding.TripleButtonsCustomDialogBinding;

import log.Logger;

public final class TripleButtonsCustomDialog extends DialogFragment {

    private final String TAG;
    private final String title;
    private final Context context;
    private final ButtonClickInterface buttonClickInterface;

    private TripleButtonsCustomDialogBinding binding;

    public TripleButtonsCustomDialog(
            @NonNull String title,
            @NonNull String description,
            @NonNull Context context,
            @NonNull ButtonClickInterface buttonClickInterface
    ) {
        TAG = TripleButtonsCustomDialog.class.getSimpleName();
        this.title = title;
        this.context = context;
        this.buttonClickInterface = buttonClickInterface;

        // The view is inflated with no parent because onCreateDialog hands its root to the
        // AlertDialog through setView.
        binding = TripleButtonsCustomDialogBinding.bind(
                View.inflate(context, R.layout.triple_buttons_custom_dialog, null)
        );
        binding.description.setText(description);
    }

    /**
     * For the fragment manager, which makes the dialog again when its activity is recreated. The
     * callback can't be saved, so that copy closes at once (see onCreate).
     */
    public TripleButtonsCustomDialog() {
        TAG = TripleButtonsCustomDialog.class.getSimpleName();
        title = null;
        context = null;
        buttonClickInterface = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (buttonClickInterface == null) {
            // When there is no dialog to show, the fragment never calls onCreateDialog, where the
            // null binding and callback would otherwise be used.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        binding.button1.setOnClickListener(view -> {
            buttonClickInterface.onClickButton1();
            dismiss();
        });

        binding.button2.setOnClickListener(view -> {
            buttonClickInterface.onClickButton2();
            dismiss();
        });

        binding.button3.setOnClickListener(view -> {
            buttonClickInterface.onCancelButtonPressed();
            dismiss();
        });

        // This uses the fragment's current context, not the one passed to the constructor.
        Context context = requireContext();
        AlertDialog alertDialog =
                UIUtils.getAlertDialogBuilder(context)
                        .setCancelable(false)
                        .setTitle(this.title)
                        .setView(binding.getRoot()).create();
        // Together with setCancelable(false), this stops taps outside the dialog from closing it,
        // which leaves the three buttons and the back key as the only ways out.
        alertDialog.setCanceledOnTouchOutside(false);
        // Consumes every key; only the back key closes the dialog.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            Logger.trace(TAG, "OnKeyListener");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.debug(TAG, "OnKeyListener", "setOnKeyListener:KEYCODE_BACK");
                // The back key closes the dialog without calling any ButtonClickInterface method.
                dismiss();
            }
            return true;
        });

        return alertDialog;
    }
}
