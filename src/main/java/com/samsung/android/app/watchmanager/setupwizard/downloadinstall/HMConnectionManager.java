/*
 * Decides whether the current device's plugin can start and reports each step to one callback.
 * init reports the plugin package through onInitEnd. It then reports through onRulesSyncEnd,
 * either at once from the plugin's installed state or after an UpdateCheckTask returns. When the
 * plugin is ready, finishConnection records the launch and calls onFinished. The check's
 * per-package results are kept for getCheckResult and saved in UpdateHistoryManager.
 * clearResources nulls the callback and cancels the task; init and the task's result both test the
 * callback, so a cleared manager stops reporting there.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Context;
import android.provider.Settings;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.update.UpdateCheckTask;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.twatchmanager.update.UpdateManager;
import com.samsung.android.app.twatchmanager.update.UpdatePackageSet;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Connects the current device to its plugin: finds the plugin (onInitEnd), checks that it is
 * installed and, with the update check on, that the server has no newer one (onRulesSyncEnd),
 * and when the plugin is ready records the launch (onFinished).
 */
public class HMConnectionManager {
    private static final String TAG = "[Conn]HMConnectionManager";

    public interface HMConnectionManagerCallback {
        /** The plugin package of the current device, or null when there is none. */
        void onInitEnd(String message);

        /**
         * isSuccess: the plugin is installed and up to date. isFailed: the check went wrong;
         * the message then names the fail type. Otherwise the message is the plugin package to
         * download.
         */
        void onRulesSyncEnd(boolean isSuccess, boolean isFailed, String message);

        /**
         * Called only from finishConnection, after the launch has been recorded; isSuccess is
         * always true and message is the plugin package.
         */
        void onFinished(boolean isSuccess, String message);
    }

    private final boolean checkUpdate;
    /**
     * Nulled by clearResources; a null callback marks this manager as cleared.
     */
    private HMConnectionManagerCallback callback;
    private final LaunchHistoryCollector launchHistoryCollector;
    private final LaunchHistoryTracker launchHistoryTracker;
    private WearableDevice device;
    /**
     * Null until init has found a plugin package.
     */
    private Set<String> packageSet;
    /**
     * Starts empty, so getCheckResult returns null rather than failing before or without a check.
     */
    private HashMap<String, UpdateCheckResult.PackageResult> checkResult = new HashMap<>();
    private UpdateCheckTask checkTask;

    public HMConnectionManager(boolean checkUpdate, HMConnectionManagerCallback callback,
            LaunchHistoryCollector launchHistoryCollector, LaunchHistoryTracker launchHistoryTracker) {
        this.checkUpdate = checkUpdate;
        this.callback = callback;
        this.launchHistoryCollector = launchHistoryCollector;
        this.launchHistoryTracker = launchHistoryTracker;
    }

    public void init() {
        device = DeviceManager.getCurrentDevice();
        String packageName = device != null && device.rule != null ? device.rule.getPackageName() : null;
        Logger2.i(TAG, "init", "device : " + device + " plugin : " + packageName + " checkUpdate : " + checkUpdate);
        if (callback == null) {
            return;
        }
        callback.onInitEnd(packageName);
        // Checked again because onInitEnd may clear this manager: HMConnectFragment releases it
        // when the package is null.
        if (packageName == null || callback == null) {
            return;
        }
        Context context = TWatchManagerApplication.getAppContext();
        packageSet = new UpdatePackageSet(device.name, packageName).get();
        boolean installed = PlatformPackageUtils.verifyPluginEnabled(context, packageName);
        if (!checkUpdate) {
            // Without the check, the installed state alone decides; when the plugin isn't
            // installed the message is the package to download.
            callback.onRulesSyncEnd(installed, false, packageName);
            if (installed) {
                finishConnection();
            }
            return;
        }
        checkTask = new UpdateCheckTask(packageSet, (result, updateCount) -> {
            if (callback == null) {
                return;
            }
            // A null result means the check failed. updateCount then goes to
            // UpdateManager.toFailType, and the name of the returned type is the message.
            if (result == null) {
                callback.onRulesSyncEnd(false, true, UpdateManager.toFailType(updateCount).name());
                return;
            }
            checkResult = result;
            for (Map.Entry<String, UpdateCheckResult.PackageResult> entry : result.entrySet()) {
                UpdateHistoryManager.getInstance().setUpdateCheckResult(entry.getKey(), entry.getValue());
            }
            // The enabled state is read again, as it may have changed during the check; any
            // nonzero count means something to download. Example: plugin enabled and updateCount 1
            // gives ready false, and the caller downloads.
            boolean ready = PlatformPackageUtils.verifyPluginEnabled(context, packageName) && updateCount == 0;
            callback.onRulesSyncEnd(ready, false, packageName);
            if (ready) {
                finishConnection();
            }
        }, PlatformUtils.getCountryISO2(context),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        checkTask.execute();
    }

    /** The packages the plugin needs: its own and, off Samsung phones, the extra one. */
    public Set<String> getPackageSet() {
        return packageSet;
    }

    public UpdateCheckResult.PackageResult getCheckResult(String packageName) {
        // Null for packages the server returned nothing for, and for all packages until the check
        // has finished.
        return checkResult.get(packageName);
    }

    private void finishConnection() {
        // The launch is recorded before onFinished, so HMConnectFragment adds it again only when
        // it installed the plugin itself.
        launchHistoryTracker.addLaunchHistory(device);
        Logger2.i(TAG, "finishConnection", "used devices : " + launchHistoryCollector.getLastLaunchedDeviceSet());
        callback.onFinished(true, device.rule.getPackageName());
    }

    public void clearResources() {
        // The callback is nulled first, so a result the task still delivers is dropped;
        // cancel(true) may also interrupt a running check.
        callback = null;
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
    }
}
