/*
 * Shows a dialog that can't be cancelled when pairing fails. It is built from a problem value and
 * the target device. onCreateDialog may widen the problem to a reset-or-transfer case, then looks
 * up the title and message resources for it. Both OK and the back key replace the current screen
 * with the device list through fragmentUpdater. PairingFailDialogFragment_MembersInjector fills
 * that field, and getFragmentUpdater throws if it is still null.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.util.GoogleRequirementUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import dagger.hilt.android.AndroidEntryPoint;

import samsung.Logger2;

@AndroidEntryPoint
public final class PairingFailDialogFragment extends Hilt_PairingFailDialogFragment {
    private final String TAG;

    public FragmentUpdater fragmentUpdater;
    private PairingProblemChecker.Problem problem;
    private WearableDevice device;

    public PairingFailDialogFragment(PairingProblemChecker.Problem problem, WearableDevice device) {
        super();
        this.problem = problem;
        this.device = device;
        this.TAG = String.valueOf(PairingFailDialogFragment.class.getSimpleName());
    }

    private final PairingProblemChecker.Problem checkWatchTransferOrResetCase(PairingProblemChecker.Problem problem) {
        // Only WATCH_RESET_NEEDED can change. It becomes WATCH_RESET_OR_TRANSFER_NEEDED when the
        // app is not the China edition, the device has a rule, the device is Wear OS and its rule
        // does not support a shared user id. Every other case returns the problem unchanged. The
        // device is dereferenced here, so it must be non-null whenever the problem is
        // WATCH_RESET_NEEDED.
        return (problem != PairingProblemChecker.Problem.WATCH_RESET_NEEDED || GoogleRequirementUtils.isChinaEdition(getActivity()) || device.rule == null || !device.isWearOSDevice() || device.rule.isSupportSharedUserId()) ? problem : PairingProblemChecker.Problem.WATCH_RESET_OR_TRANSFER_NEEDED;
    }

    private static final void onOkClicked(PairingFailDialogFragment pairingFailDialogFragment, DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The dialog is dismissed first, then the device list replaces the current fragment using
        // the preset replace option.
        pairingFailDialogFragment.getFragmentUpdater().updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
    }

    /**
     * Returning true for every key consumes all key events, and only back navigates and
     * dismisses.
     */
    private static final boolean onDialogKey(PairingFailDialogFragment pairingFailDialogFragment, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Logger2.debug(pairingFailDialogFragment.TAG, "OnKeyListener");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.debug(pairingFailDialogFragment.TAG, "OnKeyListener", "setOnKeyListener:KEYCODE_BACK");
            // The back key takes the same path as OK: it goes to the device list and then
            // dismisses the dialog.
            pairingFailDialogFragment.getFragmentUpdater().updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
            dialogInterface.dismiss();
        }
        return true;
    }

    public final WearableDevice getDevice() {
        return this.device;
    }

    public final FragmentUpdater getFragmentUpdater() {
        FragmentUpdater fragmentUpdater = this.fragmentUpdater;
        if (fragmentUpdater != null) {
            return fragmentUpdater;
        }
        // A call made before injection fails here with IllegalStateException, not later with a
        // null dereference.
        throw new IllegalStateException("fragmentUpdater has not been initialized");
    }

    public final PairingProblemChecker.Problem getProblem() {
        return this.problem;
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger2.error(this.TAG, "showErrorDialog() problem = " + this.problem);
        Context context = requireContext();
        AlertDialog.Builder alertDialogBuilder = UIUtils.getAlertDialogBuilder(context);
        // Together with setCanceledOnTouchOutside below, this leaves OK and the key handler as the
        // only ways to leave the dialog.
        alertDialogBuilder.setCancelable(false);
        // The resource lookups use the possibly widened problem, but the stored problem field is
        // left unchanged.
        PairingProblemChecker.Problem problem = checkWatchTransferOrResetCase(this.problem);
        int dialogTitleId = PairingProblemChecker.getDialogTitleId(problem);
        // A resource id of zero means no title exists for this problem. When one exists, it is
        // formatted with the device name.
        if (dialogTitleId != 0) {
            alertDialogBuilder.setTitle(getString(dialogTitleId, device.name));
        }
        int dialogDescriptionId = PairingProblemChecker.getDialogDescriptionId(problem);
        if (dialogDescriptionId != 0) {
            // Only the over-max OS version message takes an argument, which is the device
            // category. All other messages are used as they are.
            if (problem == PairingProblemChecker.Problem.UNSUPPORTED_OS_VERSION_OVER_MAX) {
                alertDialogBuilder.setMessage(getString(dialogDescriptionId, device.category));
            } else {
                alertDialogBuilder.setMessage(getString(dialogDescriptionId));
            }
        }
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, which) -> onOkClicked(this, dialogInterface, which));
        Dialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The listener consumes every key, so the default back-key cancel never runs and back is
        // handled only by onDialogKey.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(this, dialogInterface, keyCode, keyEvent));
        Logger2.debug(this.TAG, "onCreateDialog", "set settings");
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void setDevice(WearableDevice wearableDevice) {
        this.device = wearableDevice;
    }

    public final void setFragmentUpdater(FragmentUpdater fragmentUpdater) {
        this.fragmentUpdater = fragmentUpdater;
    }

    public final void setProblem(PairingProblemChecker.Problem problem) {
        this.problem = problem;
    }
}
