package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import samsung.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Headless permission step. verifyPermissions runs the task at once when every permission is
 * held. Otherwise it adds this fragment, which asks for the missing ones and runs the task when
 * the request ends, granted or not: the task checks the grants again itself.
 * A permission the user has refused for good (its never-show flag is set and no rationale would
 * be shown) is not asked again unless forceRequest is set. When the missing permissions cannot
 * all be had, showPopupOnDenied shows the popup listing their groups instead of running the task;
 * both of its buttons finish the activity.
 */
public final class PermissionFragment extends Fragment {
    private static final String TAG = PermissionFragment.class.getSimpleName();

    public interface IGrantedTask {
        void doTask();
    }

    private IGrantedTask mGrantedTask;
    private ArrayList<String> mDeniedPermissions;
    private boolean mForceRequest;
    private boolean mShowPopupOnDenied;

    private final ActivityResultLauncher<String[]> mPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    public static void verifyPermissions(FragmentActivity activity, IGrantedTask task, List<String> permissions,
                                         boolean forceRequest) {
        verifyPermissions(activity, task, permissions, forceRequest, false);
    }

    public static void verifyPermissions(FragmentActivity activity, IGrantedTask task, List<String> permissions,
                                         boolean forceRequest, boolean showPopupOnDenied) {
        if (activity == null || activity.isFinishing()) {
            Logger2.warn(TAG, "verifyPermissions() no activity to ask from : " + activity);
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        Logger2.debug(TAG, "verifyPermissions() denied : " + denied + " forceRequest : " + forceRequest
                + " showPopupOnDenied : " + showPopupOnDenied);
        if (denied.isEmpty()) {
            task.doTask();
            return;
        }
        // On a device that supports it, the watch companion role grants these permissions in the
        // background; the request below goes on meanwhile.
        if (PermissionUtils.canRequestPermissionCorrection(activity)) {
            PermissionUtils.requestPermissionCorrection(activity);
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mGrantedTask = task;
        fragment.mDeniedPermissions = denied;
        fragment.mForceRequest = forceRequest;
        fragment.mShowPopupOnDenied = showPopupOnDenied;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored by the system has lost its task: the step that added it runs again.
        if (mGrantedTask == null) {
            removeSelf();
            return;
        }
        ArrayList<String> blocked = new ArrayList<>();
        for (String permission : mDeniedPermissions) {
            if (!mForceRequest && PermissionUtils.isNeverShowEnabled(PermissionUtils.getRequestCode(permission))
                    && !shouldShowRequestPermissionRationale(permission)) {
                blocked.add(permission);
            }
        }
        if (blocked.size() == mDeniedPermissions.size()) {
            Logger2.info(TAG, "onCreate", "never show again for " + blocked);
            onDenied(blocked);
        } else {
            mPermissionLauncher.launch(mDeniedPermissions.toArray(new String[0]));
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        Logger2.info(TAG, "onPermissionsResult", "result : " + result);
        ArrayList<String> stillDenied = new ArrayList<>();
        for (String permission : mDeniedPermissions) {
            int requestCode = PermissionUtils.getRequestCode(permission);
            if (Boolean.TRUE.equals(result.get(permission))) {
                PermissionUtils.setNeverShow(requestCode, false);
            } else {
                stillDenied.add(permission);
                // Refused with no rationale left to show: the system will not ask again.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    PermissionUtils.setNeverShow(requestCode, true);
                }
            }
        }
        if (stillDenied.isEmpty()) {
            removeSelf();
            mGrantedTask.doTask();
        } else {
            onDenied(stillDenied);
        }
    }

    private void onDenied(ArrayList<String> deniedPermissions) {
        FragmentActivity activity = getActivity();
        removeSelf();
        if (!(mShowPopupOnDenied && PermissionUtils.showPermissionDialogBox(activity, deniedPermissions))) {
            mGrantedTask.doTask();
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
