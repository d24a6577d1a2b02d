/*
 * Runs the install after a download in two calls from the caller. pluginInstallProcess hands every
 * downloaded package except this app to a PluginInstaller, then either raises onInstallUHM or ends
 * the install. The caller answers onInstallUHM by calling installTUHMPackage, which passes this
 * app's expected signature to a TUHMInstaller. Results reach the callback until release clears it;
 * after that the installers' listeners do nothing.
 */
package com.samsung.android.app.twatchmanager.update;

import android.content.Intent;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import samsung.Logger2;

/**
 * Installs what a download brought: the plugins first, then, when this app itself was updated,
 * the caller is told so that it installs this app last (installTUHMPackage).
 */
public class UpdateInstallManager {
    private static final String TAG = "[Update]UpdateInstallManager";
    public static final String TUHM_PACKAGE_NAME = "com.samsung.android.app.watchmanager2";

    public interface IInstallManagerCallback {
        void onStartInstall();

        void onDisconnectBeforePluginInstall(String packageName);

        void onInstallUHM();

        void onEndOfInstall();

        void onSinglePackageInstalled(String packageName);

        void needToConfirmUpdateOwnerChanged(Intent intent);

        void onFailToInstall(FailDialogHelper.FailType failType, String packageName);
    }

    private IInstallManagerCallback callback;
    private final String btAddress;
    private final Map<String, String> downloadedMap;
    /**
     * Kept so the end listener can ask which plugins ended up installed.
     */
    private PluginInstaller pluginInstaller;

    /**
     * @param downloadedMap each downloaded package and the signature its file must carry
     */
    public UpdateInstallManager(IInstallManagerCallback callback, String btAddress, Map<String, String> downloadedMap) {
        this.callback = callback;
        this.btAddress = btAddress;
        // A null map becomes empty, so the install goes straight to onEndOfInstall.
        this.downloadedMap = downloadedMap != null ? downloadedMap : new HashMap<>();
    }

    private static File[] getDownloadedFiles() {
        // listFiles gives null when the folder can't be read, and that null is passed on as is.
        return UpdateUtil.getDownloadDir(TWatchManagerApplication.getAppContext()).listFiles();
    }

    public void pluginInstallProcess() {
        Logger2.i(TAG, "pluginInstallProcess", "downloaded : " + downloadedMap.keySet() + " btAddress : " + btAddress);
        if (callback == null) {
            return;
        }
        callback.onStartInstall();
        // A copy, so removing this app's entry leaves downloadedMap whole for onPluginsInstalled
        // and installTUHMPackage.
        Map<String, String> pluginMap = new HashMap<>(downloadedMap);
        pluginMap.remove(TUHM_PACKAGE_NAME);
        // Only this app was downloaded, so no plugin install runs and the flow moves straight on.
        if (pluginMap.isEmpty()) {
            onPluginsInstalled();
            return;
        }
        pluginInstaller = new PluginInstaller(new PluginInstaller.IPluginInstallerListener() {
            @Override
            public void onSinglePackageInstalled(String packageName) {
                if (callback != null) {
                    callback.onSinglePackageInstalled(packageName);
                }
            }

            @Override
            public void onPluginInstallEnd(boolean availableNewVersion) {
                if (callback == null) {
                    return;
                }
                // The first plugin not installed is reported with its own fail type and ends the
                // run. Later plugins go unreported, and onPluginsInstalled is not reached.
                for (String packageName : pluginMap.keySet()) {
                    if (!pluginInstaller.isPluginInstalled(packageName)) {
                        callback.onFailToInstall(pluginInstaller.getPluginInstallFailType(packageName), packageName);
                        return;
                    }
                }
                onPluginsInstalled();
            }
        }, pluginMap);
        pluginInstaller.installPluginPackages(getDownloadedFiles());
    }

    private void onPluginsInstalled() {
        // Both callers check callback for null first, because it is called here without a guard.
        if (downloadedMap.containsKey(TUHM_PACKAGE_NAME)) {
            callback.onInstallUHM();
        } else {
            callback.onEndOfInstall();
        }
    }

    public void installTUHMPackage() {
        TUHMInstaller tuhmInstaller = new TUHMInstaller(failType -> {
            if (callback != null) {
                callback.onFailToInstall(failType, TUHM_PACKAGE_NAME);
            }
        }, downloadedMap.get(TUHM_PACKAGE_NAME));
        if (tuhmInstaller.isTUHMInstallNeeded()) {
            tuhmInstaller.installTUHMPackage(getDownloadedFiles());
        }
    }

    public void release() {
        callback = null;
    }
}
