/*
 * Starts an UpdateCheckTask for the packages of a device's UpdatePackageSet, which is built from
 * the device name and its rule's package name. When the check answers, each returned package's
 * result is written to UpdateHistoryManager, and the sizes of packages with an update are summed.
 * The callback then hears available with that size, unavailable, or a fail type. A device with no
 * rule fails at once and no check runs.
 */
package com.samsung.android.app.twatchmanager.update;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.Map;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Checks a device's apps for updates and keeps each answer in the update history, where the
 * download reads which packages to fetch.
 */
public class UpdateManager {
    private static final String TAG = "[Update]UpdateManager";

    public interface IUpdateManagerCallback {
        void onUpdateAvailable(int totalUpdateAppSize, String btAddress);

        void onUpdateCheckFail(FailDialogHelper.FailType failType, String btAddress);

        void onUpdateUnAvailable();
    }

    private final Context context;
    private final IUpdateManagerCallback callback;
    private final WearableDevice device;
    private final boolean isBackground;

    public UpdateManager(Context context, IUpdateManagerCallback callback, WearableDevice device, boolean isBackground) {
        this.context = context;
        this.callback = callback;
        this.device = device;
        this.isBackground = isBackground;
    }

    public void startUpdateCheckingOnBackground() {
        // Taken before the null check so the failure can still name the device, or pass null.
        String btAddress = device != null ? device.address : null;
        if (device == null || device.rule == null) {
            Logger2.w(TAG, "startUpdateCheckingOnBackground", "no rule for " + device);
            callback.onUpdateCheckFail(FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID, btAddress);
            return;
        }
        UpdatePackageSet packageSet = new UpdatePackageSet(device.name, device.rule.getPackageName());
        Logger2.i(TAG, "startUpdateCheckingOnBackground", "packages : " + packageSet.get() + " background : " + isBackground);
        // A null result means the check failed, and updateCount then holds its error code, which
        // toFailType turns into a fail type. The country code and the device's ANDROID_ID go with
        // the request.
        UpdateCheckTask checkTask = new UpdateCheckTask(packageSet.get(), (result, updateCount) -> {
            if (result == null) {
                callback.onUpdateCheckFail(toFailType(updateCount), btAddress);
                return;
            }
            int totalSize = 0;
            for (Map.Entry<String, UpdateCheckResult.PackageResult> entry : result.entrySet()) {
                // Every returned package is stored, not only those with an update, so an earlier
                // available flag is overwritten.
                UpdateHistoryManager.getInstance().setUpdateCheckResult(entry.getKey(), entry.getValue());
                if (entry.getValue().isUpdateAvailable()) {
                    // Example: updates of 2 MB and 1 MB, plus one package without an update, give
                    // 3145728.
                    totalSize += entry.getValue().getContentSize();
                }
            }
            // The choice rests on updateCount, not on totalSize, so an update of size 0 still
            // counts as available.
            if (updateCount > 0) {
                callback.onUpdateAvailable(totalSize, btAddress);
            } else {
                callback.onUpdateUnAvailable();
            }
        }, PlatformUtils.getCountryISO2(context),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        checkTask.execute();
    }

    /** A check that could not reach the server is a network failure; any other is invalid. */
    public static FailDialogHelper.FailType toFailType(int checkError) {
        return checkError == UpdateCheckTask.ERROR_NETWORK
                ? FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK
                : FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID;
    }
}
