/*
 * Pairing screen for watches that adds a mode-change discovery start, a Google Play Services
 * update prompt, and a post-bond permission step. After a bond with no problem, Wear OS devices
 * get an HFP connection and, when unified permission is supported, the permission request is made.
 * Its outcome comes back through mCDMCallback or as a fragment result registered in onCreate under
 * the select-device request code. Success flags the host activity and moves the UI to
 * BOND_SUCCESSFUL, while a failed result removes the bond and skips ahead. mIsCDMCancelCalled lets
 * only the first cancel of each request advance.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.define.ScannerMode;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.permission.CDMUnifiedPermissionHelper;

import samsung.Logger2;

public class WearOSWatchPairingFragment extends PairingFragment {
    private static final String TAG = "WearOSWatchPairingFragment";
//*************************************************************************************
// Member variables
//*************************************************************************************

    /**
     * Whether {@link CDMUnifiedPermissionHelper.ICDMUnifiedPermissionCallback#onCancel()}  canceled
     */
    protected volatile boolean mIsCDMCancelCalled = false;
    /**
     * Dialog for asking upgrade Google Play Services
     */
    protected Dialog mUpdateGMSDialog;

//*************************************************************************************
// Other methods from a super class
//*************************************************************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.verbose(TAG, "onCreate()");

        // The listener key is the request code rendered as a string, so results must be posted
        // with that same string key to reach this fragment.
        String requestKey = String.valueOf(CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE);
        getParentFragmentManager().setFragmentResultListener(requestKey, this,
                (requestKey1, result) -> {
                    Logger2.debug(TAG, "onFragmentResult()"
                            + " requestKey : " + requestKey1
                            + " result : " + result);

                    // A bundle without a "success" key reads as false and takes the failure
                    // branch.
                    boolean isSuccess = result.getBoolean("success");
                    if (isSuccess) {
                        mCDMCallback.onSuccess();
                    } else {
                        // On failure the bond with the current device is removed by address and
                        // pairing moves straight to the next fragment without the success step.
                        BluetoothDevice bleDevice = BluetoothApiUtil.getBluetoothDevice(
                                mCurrentDevice.address);
                        BluetoothApiUtil.removeBond(bleDevice);
                        startNextFragment();
                    }
                });
    }

    @Override
    public void startPairingProcess() {
        Bundle extra = getArguments();
        // Missing arguments or a missing key default to false, which falls back to the normal
        // pairing flow of the superclass.
        boolean needToStartModeChangeDiscovery =
                extra != null && extra.getBoolean("needToStartModeChangeDiscovery", false);
        if (needToStartModeChangeDiscovery) {
            // Mode-change discovery treats the user as already verified on the watch before
            // scanning in MODE_CHANGE.
            isUserVerifiedFromWatch = true;
            startDiscoveryWithMode(ScannerMode.MODE_CHANGE);
        } else {
            super.startPairingProcess();
        }
    }

//*************************************************************************************
// Methods for a handling problem
//*************************************************************************************

    @Override
    public void handleProblem(PairingProblemChecker.Problem problem) {
        Logger2.error(TAG, "handleProblem", "problem : " + problem);
        // Only the GMS-update problem gets the update dialog; every other problem, NO_PROBLEM
        // included if passed here, goes to the generic error dialog.
        if (problem == PairingProblemChecker.Problem.WEAR_OS_NEED_TO_GMS_UPDATE) {
            showGMSUpdateDialog();
        } else {
            showErrorDialog(mCurrentDevice, problem);
        }
    }

    @Override
    public void handleProblemAfterPaired(BluetoothDevice bleDevice, PairingProblemChecker.Problem problem,
                                            Activity activity) {
        /***********
         * Problem *
         ***********/
        if (problem == PairingProblemChecker.Problem.NO_PROBLEM) {
            // HFP connection and the permission request happen only when pairing reported no
            // problem.
            if (mCurrentDevice.isWearOSDevice()) {
                BluetoothApiUtil.connectHFP(getActivity(), bleDevice);
            }

            if (mSupportUnifiedPermission) {
                // The flag is cleared before each request so the first cancel of this request can
                // still advance pairing.
                mIsCDMCancelCalled = false;
                CDMUnifiedPermissionHelper.requestCDMUnifiedPermissions(this,
                        mCurrentDevice.address, mCDMCallback);
            }
        }

        // The superclass handling runs for every problem, after any HFP connection and permission
        // request above have been started.
        super.handleProblemAfterPaired(bleDevice, problem, activity);
    }


//*************************************************************************************
// Methods for ICDMUnifiedPermissionCallback
//*************************************************************************************

    /**
     * ICDMUnifiedPermissionCallback
     */
    private final CDMUnifiedPermissionHelper.ICDMUnifiedPermissionCallback mCDMCallback = new CDMUnifiedPermissionHelper.ICDMUnifiedPermissionCallback() {
        @Override
        public void onCancel() {
            Logger2.info(TAG, "ICDMUnifiedPermissionCallback.onCancel",
                    "called .. mIsCDMCancelCalled : " + mIsCDMCancelCalled
                            + " continue next step ..");
            // A cancel is treated as success, but only the first one after a request; later
            // cancels are logged and ignored. The fragment-result path calls onSuccess without
            // checking this flag.
            if (mIsCDMCancelCalled == false) { /* It's first time call */
                mIsCDMCancelCalled = true;
                onSuccess();
            }
        }

        @Override
        public void onSuccess() {
            Logger2.info(TAG, "ICDMUnifiedPermissionCallback:onSuccess", "go to the next step");

            FragmentActivity activity = WearOSWatchPairingFragment.this.getActivity();
            // Only a BasePluginStartActivity host is marked as paired by TUHM; any other host just
            // sees the operation change.
            if (activity instanceof BasePluginStartActivity) {
                ((BasePluginStartActivity) activity).setPairedByTUHM(true);
            }

            uiHelper.setOperation(Operation.BOND_SUCCESSFUL);
        }
    };

//*************************************************************************************
// Methods for UpdateGMSDialog
//*************************************************************************************

    /**
     * Show dialog for asking upgrade Google Play Services
     */
    private void showGMSUpdateDialog() {
        // The dialog can't be cancelled by back or by touching outside, so only the two buttons
        // close it.
        AlertDialog.Builder akbuilder = UIUtils.getAlertDialogBuilder(requireActivity());
        akbuilder.setCancelable(false);
        akbuilder.setTitle(getResources().getString(R.string.update_gms_dialog_title));
        akbuilder.setPositiveButton(getResources().getString(R.string.dialog_popup_button_update),
                (dialog, which) -> {
                    // The store page is opened before the dialog is dismissed; if opening fails,
                    // the dialog is still dismissed.
                    openGMSDetailPage();
                    mUpdateGMSDialog.dismiss();
                });
        akbuilder.setNegativeButton(getResources().getString(R.string.cancel),
                (dialog, which) -> {
                    doCancel();
                    mUpdateGMSDialog.dismiss();
                });
        akbuilder.setMessage(getString(R.string.update_gms_dialog_description));
        // Kept in a field so the button handlers can dismiss this same dialog instance.
        mUpdateGMSDialog = akbuilder.create();
        mUpdateGMSDialog.setCanceledOnTouchOutside(false);
        mUpdateGMSDialog.show();
    }

    /**
     * Open the Google Play Services detailed page
     */
    private void openGMSDetailPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=com.google.android.gms"));
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the store page as a separate document task in
            // recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivityForResult(intent, 7001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
