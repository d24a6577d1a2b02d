/*
 * Runs the steps that bring the current device's plugin to a start: check, then download and
 * install when needed, then launch. An HMConnectionManager finds the plugin and checks it with the
 * update server. Its callbacks either start the plugin at once, show a fail dialog, or pass the
 * plugin's package to startDownload. That step's UpdateDownloadManager hands the downloaded files
 * to an UpdateInstallManager. The three managers report through the callback fields below and are
 * released together by release, on leaving for the device list and on destroy.
 * pluginInstalledHere, set by the install callbacks, changes how startPlugin ends.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.update.FailDialogHelper;
import com.samsung.android.app.twatchmanager.update.PluginExecutor;
import com.samsung.android.app.twatchmanager.update.UpdateDownloadManager;
import com.samsung.android.app.twatchmanager.update.UpdateInstallManager;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.EntryFlag;
import com.samsung.android.app.watchmanager.setupwizard.EntryValue;
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import app.devices.UpdateCheckResult;
import dagger.hilt.android.AndroidEntryPoint;
import samsung.Logger2;

/**
 * Shown after a device is picked whose plugin can't start yet: checks the plugin with the update
 * server, downloads and installs what is missing or outdated, then starts the plugin.
 */
@AndroidEntryPoint
public class HMConnectFragment extends Hilt_HMConnectFragment implements OnBackKeyListener {
    private static final String TAG = "[Conn]HMConnectFragment";

    @Inject
    FragmentUpdater fragmentUpdater;

    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    @Inject
    LaunchHistoryCollector launchHistoryCollector;

    private final HMConnectFragmentUIHelper uiHelper = new HMConnectFragmentUIHelper();
    /**
     * Read once from DeviceManager when the view is created; the install, the China guide and the
     * plugin start all use this value.
     */
    private WearableDevice device;
    private boolean isSwitching;
    /**
     * Set by the install callbacks. When true, startPlugin shows the China guide on phones in
     * China and records the launch history itself, because on the download path
     * HMConnectionManager.finishConnection, which records it otherwise, is never reached.
     */
    private boolean pluginInstalledHere = false;
    /**
     * Each manager is replaced on a retry; connect and startDownload clear the old one before
     * creating the new one.
     */
    private HMConnectionManager connectionManager;
    private UpdateDownloadManager downloadManager;
    /**
     * Created only in onFinishDownload, so release must allow it to be null.
     */
    private UpdateInstallManager installManager;

    private final HMConnectionManager.HMConnectionManagerCallback connectionCallback =
            new HMConnectionManager.HMConnectionManagerCallback() {
                @Override
                public void onInitEnd(String message) {
                    // A null package means there is no current device or it has no plugin rule. A
                    // non-null package needs nothing here, because onRulesSyncEnd follows.
                    if (message == null) {
                        uiHelper.showInvalidDeviceToast();
                        backToDeviceList();
                    }
                }

                @Override
                public void onRulesSyncEnd(boolean isSuccess, boolean isFailed, String message) {
                    Logger2.i(TAG, "onRulesSyncEnd", "isSuccess : " + isSuccess + " isFailed : " + isFailed + " message : " + message);
                    // On failure the message is the name of a FailType, so valueOf turns it back
                    // into the type.
                    if (isFailed) {
                        showFailDialog(FailDialogHelper.FailType.valueOf(message));
                    } else if (!isSuccess) {
                        startDownload(message);
                    }
                }

                @Override
                public void onFinished(boolean isSuccess, String message) {
                    // Reached only when the plugin was ready without a download; both arguments
                    // are ignored.
                    startPlugin();
                }
            };

    private final UpdateDownloadManager.IDownloadManagerCallback downloadCallback =
            new UpdateDownloadManager.IDownloadManagerCallback() {
                @Override
                public void onBeforeDownload(double totalSizeInMB) {
                }

                @Override
                public void onDownloadAvailable(HashMap<String, UpdateCheckResult.PackageResult> resultMap, int requiredStorageSizeInBytes) {
                }

                @Override
                public void onDownloading(int percent, double downloadedSizeInMB) {
                    uiHelper.setProgressDownloadUI(percent);
                }

                @Override
                public void onStartDownloadItem(UpdateCheckResult.PackageResult itemToDownload) {
                }

                @Override
                public void onFailToDownload(FailDialogHelper.FailType failType) {
                    uiHelper.showInstallFailToast(failType);
                    showFailDialog(failType);
                }

                @Override
                public void onFinishDownload(Map<String, String> downloadedMap) {
                    // The downloaded map is passed to the installer as it is, with the device's
                    // address; device.address needs the device read in onViewCreated to be
                    // non-null.
                    uiHelper.setWaitingInstallUI();
                    installManager = new UpdateInstallManager(installCallback, device.address, downloadedMap);
                    installManager.pluginInstallProcess();
                }
            };

    private final UpdateInstallManager.IInstallManagerCallback installCallback =
            new UpdateInstallManager.IInstallManagerCallback() {
                @Override
                public void onStartInstall() {
                }

                @Override
                public void onDisconnectBeforePluginInstall(String packageName) {
                }

                @Override
                public void onInstallUHM() {
                    // This app installs itself last; the plugin is ready before that.
                    onEndOfInstall();
                    // onEndOfInstall is called by hand first, so the flag and the finish UI are
                    // set before this app's own package is installed.
                    installManager.installTUHMPackage();
                }

                @Override
                public void onEndOfInstall() {
                    pluginInstalledHere = true;
                    uiHelper.setInstallFinishUI();
                }

                @Override
                public void onSinglePackageInstalled(String packageName) {
                    Logger2.i(TAG, "onSinglePackageInstalled", packageName);
                }

                @Override
                public void needToConfirmUpdateOwnerChanged(Intent intent) {
                    // The install manager supplies the confirmation intent; it is started from
                    // this fragment, so the fragment must be attached when this arrives.
                    startActivity(intent);
                }

                @Override
                public void onFailToInstall(FailDialogHelper.FailType failType, String packageName) {
                    uiHelper.showInstallFailToast(failType);
                    showFailDialog(failType);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout serves the checking and the download screens; startDownload switches the
        // helper's screen type on it.
        return inflater.inflate(R.layout.download_install_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        device = DeviceManager.getCurrentDevice();
        // The switching flag comes from the launch intent and is passed on unchanged to the plugin
        // start.
        isSwitching = LaunchIntentHolder.getFlag(EntryFlag.FOR_SWITCHING);
        Logger2.i(TAG, "onViewCreated", "device : " + device + " isSwitching : " + isSwitching);
        // startPlugin is passed to the UI helper. After an install, nothing else in this fragment
        // calls it, so from then on the plugin starts through the helper. The click listener
        // returns to the device list.
        uiHelper.init(requireActivity(), fragmentUpdater, device, isSwitching, 0, this::startPlugin,
                v -> backToDeviceList(), view);
        uiHelper.setContentMargins();
        uiHelper.setInitialView();
        connect();
    }

    private void connect() {
        // A retry from the network fail dialog arrives here with a manager already set. Clearing
        // it nulls its callback, so its pending check can't also report into this fragment.
        if (connectionManager != null) {
            connectionManager.clearResources();
        }
        // true turns on the update-server check, so a plugin that is installed but outdated is
        // downloaded too.
        connectionManager = new HMConnectionManager(true, connectionCallback, launchHistoryCollector, launchHistoryTracker);
        connectionManager.init();
    }

    /** Downloads the device's packages that are missing, disabled or outdated. */
    private void startDownload(String pluginPackage) {
        // A package is added when the server reports an update for it, or when it is missing or
        // disabled on the phone. An enabled package with no check result is left out. Example:
        // packages {plugin, extra}, plugin not installed and extra with an update gives both; with
        // extra up to date, only the plugin.
        Set<String> downloadSet = new HashSet<>();
        for (String packageName : connectionManager.getPackageSet()) {
            UpdateCheckResult.PackageResult result = connectionManager.getCheckResult(packageName);
            if ((result != null && result.isUpdateAvailable())
                    || !PlatformPackageUtils.verifyPluginEnabled(TWatchManagerApplication.getAppContext(), packageName)) {
                downloadSet.add(packageName);
            }
        }
        Logger2.i(TAG, "startDownload", "plugin : " + pluginPackage + " download : " + downloadSet);
        // The screen type changes before the initial view is redrawn, so the redraw shows the
        // download layout.
        uiHelper.setScreenType(HMConnectFragmentUIHelper.ScreenType.DOWNLOAD_INSTALL);
        uiHelper.setInitialView();
        UpdateCheckResult.PackageResult pluginResult = connectionManager.getCheckResult(pluginPackage);
        // The item row is filled from the server's result for the plugin; without one it stays
        // empty.
        if (pluginResult != null) {
            uiHelper.setDownloadItemLayout(pluginResult, device.rule.getAppStorePackageName());
        }
        uiHelper.setStartDownloadUI();
        if (downloadManager != null) {
            downloadManager.clearResources();
        }
        downloadManager = new UpdateDownloadManager(downloadCallback, downloadSet);
        downloadManager.startUpdateDownloadManager(requireActivity());
    }

    private void startPlugin() {
        FragmentActivity activity = getActivity();
        // Callbacks can arrive after the fragment has left its activity or without a current
        // device; then nothing is started.
        if (activity == null || device == null) {
            return;
        }
        // A freshly installed plugin may be kept from starting by the phone's security options in
        // China: the guide explains them first and starts the plugin itself.
        if (pluginInstalledHere && PlatformUtils.isChinaPhone(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("pluginPackage", device.rule.getPackageName());
            bundle.putString("btAddress", device.address);
            bundle.putString("deviceName", device.name);
            bundle.putBoolean("isPhoneSwitching", device.isPhoneSwitchingMode());
            bundle.putString("pluginAppName", device.rule.getAppStorePackageName());
            fragmentUpdater.updateFragment(ChinaSecurityOptionGuideFragment.class, bundle, FragmentOption.PRESET_REPLACE);
            return;
        }
        // Only a BasePluginStartActivity can start plugins; with any other host started is false.
        boolean started = activity instanceof BasePluginStartActivity
                && PluginExecutor.getInstance().requestStartPlugin((BasePluginStartActivity) activity, device,
                (String) LaunchIntentHolder.getValue(EntryValue.TARGET_PLUGIN_PAGE),
                ((BasePluginStartActivity) activity).getLaunchMode(), isSwitching, null,
                device.isPhoneSwitchingMode());
        Logger2.i(TAG, "startPlugin", "started : " + started);
        // When the start fails nothing changes and the user stays on this screen.
        if (started) {
            // A plugin that was ready from the start already had its launch recorded by the
            // connection manager; only the download path records it here.
            if (pluginInstalledHere) {
                launchHistoryTracker.addLaunchHistory(device);
            }
            PluginExecutor.getInstance().statusLoggingForUsedDevices(activity, launchHistoryCollector);
            // Once the plugin is in front, the launcher activity closes.
            activity.finish();
        }
    }

    private void showFailDialog(FailDialogHelper.FailType failType) {
        FragmentActivity activity = getActivity();
        // Skipped when the activity is gone or closing, because the dialog needs a live window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The first listener retries or escalates according to the fail type; the second always
        // returns to the device list.
        FailDialogHelper.makeDialogBuilder(activity, failType, (dialog, which) -> {
            dialog.dismiss();
            switch (failType) {
                case DOWNLOAD_FAIL_BY_NETWORK:
                    // A network failure reruns everything from the server check, not only the
                    // download.
                    connect();
                    break;
                case DOWNLOAD_URL_RESULT_INVALID:
                case INSTALL_FAIL_BY_UNKNOWN:
                    // These two failures are not retried: the contact screen opens and this
                    // activity closes.
                    PlatformUtils.startContactUsProcess(activity);
                    activity.finish();
                    break;
                default:
                    backToDeviceList();
                    break;
            }
        }, (dialog, which) -> {
            dialog.dismiss();
            backToDeviceList();
        }).create().show();
    }

    private void backToDeviceList() {
        release();
        // Callbacks may arrive after the fragment is removed. The managers are released either
        // way, but the fragment change runs only while it is attached.
        if (isAdded()) {
            fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
        }
    }

    private void release() {
        if (connectionManager != null) {
            connectionManager.clearResources();
        }
        if (downloadManager != null) {
            downloadManager.clearResources();
        }
        if (installManager != null) {
            installManager.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        backToDeviceList();
        // Always consumed: back leads to the device list, never straight out of this screen.
        return true;
    }

    @Override
    public void onDestroy() {
        // Also covers leaving by other routes, such as the activity finishing after a plugin
        // start, so no manager keeps its callback into this fragment.
        release();
        super.onDestroy();
    }
}
