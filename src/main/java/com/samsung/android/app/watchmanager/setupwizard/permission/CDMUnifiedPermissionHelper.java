/*
 * Wraps the Android CompanionDeviceManager for watch association. It decides whether the unified
 * permission flow applies, checks whether an address is already associated, starts an association
 * whose chooser is launched from a Fragment, turns the result into ICDMUnifiedPermissionCallback
 * calls, and removes an association. The caller must route the activity result for
 * SELECT_DEVICE_REQUEST_CODE to handleCDMResult. Each method gets the service from the fragment's
 * activity and quietly does nothing when the fragment, activity or service is missing.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.app.Activity;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import samsung.Logger2;

import java.util.List;

/* Helper class for CDM unified permissions. */
public final class CDMUnifiedPermissionHelper {
    public static final CDMUnifiedPermissionHelper INSTANCE;
    /**
     * Passed to startIntentSenderForResult, so the caller's result handling must match on this
     * code.
     */
    public static final int SELECT_DEVICE_REQUEST_CODE = 7002;
    /**
     * API level compared against for Samsung devices.
     */
    private static final int S_V2 = 32;
    private static final String TAG = "CDMUnifiedPermissionHelper";

    public interface ICDMUnifiedPermissionCallback {
        void onCancel();

        void onSuccess();
    }

    public static final boolean checkSupportUnifiedPermission() {
        boolean retVal = false;
        int sdk = Build.VERSION.SDK_INT;
        // For example, SDK 30 gives false, SDK 31 gives true on non-Samsung devices but false on
        // Samsung devices, and SDK 32 or higher gives true everywhere.
        if (sdk >= 31 && (!PlatformUtils.isSamsungDevice() || sdk >= S_V2)) {
            retVal = true;
        }
        Logger2.logMessage(TAG, "checkSupportUnifiedPermission() sdk ver : " + sdk + " result : " + retVal);
        return retVal;
    }

    public static final boolean hasCompanionDevice(Fragment fragment, String btAddress) {
        // Below API 26 the check is skipped and true is returned.
        boolean check = true;
        Context activity;
        CompanionDeviceManager companionDeviceManager = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (fragment == null || (activity = fragment.getActivity()) == null) {
                activity = null;
            }
            Object systemService = activity == null ? null : activity.getSystemService(Context.COMPANION_DEVICE_SERVICE);
            if (systemService instanceof CompanionDeviceManager) {
                companionDeviceManager = (CompanionDeviceManager) systemService;
            }
            // From API 26 on, a missing fragment, activity or service gives false.
            check = false;
            if (companionDeviceManager != null) {
                List<String> associationList = companionDeviceManager.getAssociations();
                for (String association : associationList) {
                    // Matching uses String.equals, so it is case-sensitive and "aa:.." will not
                    // match "AA:..".
                    if (btAddress != null && btAddress.equals(association)) {
                        check = true;
                    }
                    if (check) {
                        break;
                    }
                }
            }
        }
        Logger2.logMessage(TAG, "hasCompanionDevice() associated ? : " + check);
        return check;
    }

    public static final void handleCDMResult(int resultCode, ICDMUnifiedPermissionCallback callback) {
        // Every code other than RESULT_OK, including cancel, is reported as onCancel.
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess();
        } else {
            callback.onCancel();
        }
    }


    public static final void requestCDMUnifiedPermissions(Fragment fragment, String btAddress, ICDMUnifiedPermissionCallback callback) {
        Logger2.logMessage(TAG, "requestCDMUnifiedPermissions() starts.. btAddress : " + btAddress);
        // A null address or SDK below 31 returns without calling either callback method.
        if (btAddress != null && Build.VERSION.SDK_INT >= 31) {
            CompanionDeviceManager.Callback cdmCallback = new CompanionDeviceManager.Callback() {
                @Override // android.companion.CompanionDeviceManager.Callback
                public void onFailure(CharSequence cs) {
                    Logger2.logMessage(CDMUnifiedPermissionHelper.TAG, "onFailure() " + cs);
                    // The platform's failure message is logged, then reported as a cancel.
                    callback.onCancel();
                }

                @Override // android.companion.CompanionDeviceManager.Callback
                public void onDeviceFound(IntentSender intentSender) {
                    Logger2.logMessage(CDMUnifiedPermissionHelper.TAG, "onDeviceFound");
                    try {
                        Fragment fragment1 = fragment;
                        // With a null fragment the chooser is never shown and no callback method
                        // fires.
                        if (fragment1 != null) {
                            fragment1.startIntentSenderForResult(intentSender, CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE, null, 0, 0, 0, null);
                        }
                    } catch (Exception e) {
                        // The exception is printed and reported as onCancel.
                        e.printStackTrace();
                        callback.onCancel();
                    }
                }
            };
            CompanionDeviceManager companionDeviceManager = null;
            Context activity = null;
            Object systemService = null;
            if (fragment != null && (activity = fragment.getActivity()) != null) {
                systemService = activity.getSystemService(Context.COMPANION_DEVICE_SERVICE);
            }
            if (systemService instanceof CompanionDeviceManager) {
                companionDeviceManager = (CompanionDeviceManager) systemService;
            }
            // When no service is found, neither onSuccess nor onCancel is called, so the caller is
            // left waiting.
            if (companionDeviceManager != null) {
                // Requests a single device, filtered by this exact address, with the watch
                // profile. The null handler makes the platform deliver cdmCallback on the main
                // thread.
                companionDeviceManager.associate(new AssociationRequest.Builder().setSingleDevice(true).addDeviceFilter(new BluetoothDeviceFilter.Builder().setAddress(btAddress).build()).setDeviceProfile("android.app.role.COMPANION_DEVICE_WATCH").build(), cdmCallback, null);
            }
        }
    }

    public static final void disassociate(Fragment fragment, String btAddress) {
        // Uses the same guards as requestCDMUnifiedPermissions. A null address, old SDK or missing
        // service makes this a no-op.
        if (btAddress != null && Build.VERSION.SDK_INT >= 31) {
            CompanionDeviceManager companionDeviceManager = null;
            Context activity = null;
            Object systemService = null;
            if (!(fragment == null || (activity = fragment.getActivity()) == null)) {
                systemService = activity.getSystemService(Context.COMPANION_DEVICE_SERVICE);
            }
            if (systemService instanceof CompanionDeviceManager) {
                companionDeviceManager = (CompanionDeviceManager) systemService;
            }
            if (companionDeviceManager != null) {
                try {
                    companionDeviceManager.disassociate(btAddress);
                } catch (Exception e) {
                    // The exception is printed and swallowed, so callers get no signal that
                    // disassociation failed.
                    e.printStackTrace();
                }
            }
        }
    }

    static {
        // Holds the only instance, since the constructor is private. The methods are static and do
        // not need it.
        CDMUnifiedPermissionHelper helper = new CDMUnifiedPermissionHelper();
        INSTANCE = helper;
    }

    private CDMUnifiedPermissionHelper() {
    }
}
