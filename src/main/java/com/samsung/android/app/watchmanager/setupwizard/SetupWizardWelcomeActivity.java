package com.samsung.android.app.watchmanager.setupwizard;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.manager.ShortCutMenuManager;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.update.PluginExecutor;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.AppUpdateFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.DownloadProgressFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;
import com.samsung.android.app.watchmanager.setupwizard.pairing.WearOSWatchPairingFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.dialog.HelpGuideDialogFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;
import com.samsung.android.app.watchmanager.setupwizard.utils.RemoveTaskChecker;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;

import samsung.Logger2;

/**
 * The launcher activity. Each launch intent is turned into a purpose; the purpose picks the screen
 * to show, the device to connect or the plugin to start. A launch with no purpose starts the plugin
 * of the device used last, or shows the welcome screen when there is none.
 */
public final class SetupWizardWelcomeActivity extends BasePluginStartActivity implements IUpdateFragmentListener {
    private final String TAG = "SetupWizardWelcomeActivity";

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screens are not restored from a saved state: the launch intent alone decides what is
        // shown, as for a new launch.
        super.onCreate(null);
        setContentView(getMainViewId());
        // The launcher icon's menu: its shortcuts open this activity on the update settings or
        // the device list.
        ShortCutMenuManager.setShortCut(this);
        startLaunchProcess();
    }

    /**
     * The activity is single-task, so a launch while it runs arrives here and is routed afresh.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        launchIntentRepository.initialize(this);
        startLaunchProcess();
    }

    private void startLaunchProcess() {
        LaunchIntentHolder.init(getIntent());
        for (String entry : LaunchIntentHolder.toStringList()) {
            Logger2.verbose(TAG, entry);
        }
        EntryPointHelper.INSTANCE.checkPurpose(this, getPurposeDeterminer());
        EntryPointHelper.Purpose purpose = EntryPointHelper.INSTANCE.getPurpose();
        Logger2.info(TAG, "startLaunchProcess", "purpose : " + purpose);
        // A tap on the update notification shows the update of the apps that its check found.
        if (getIntent().getBooleanExtra(GlobalConst.EXTRA_IS_FROM_UPDATE_NOTIFICATION, false)
                && !UpdateUtil.getAppsUpdateList(this).isEmpty()) {
            Bundle updateBundle = new Bundle();
            updateBundle.putString(GlobalConst.EXTRA_DATA_UPDATE_PLUGIN_BTADDR_KEY, getIntent().getStringExtra(GlobalConst.EXTRA_DEVICE_ADDRESS));
            fragmentUpdater.updateFragment(AppUpdateFragment.class, updateBundle, FragmentOption.PRESET_REPLACE);
            return;
        }
        if (purpose == null) {
            if (!startLastLaunchedPlugin(false)) {
                fragmentUpdater.updateFragment(WelcomeFragment.class, FragmentOption.PRESET_REPLACE);
            }
            return;
        }
        switch (purpose) {
            case SHOW_FRAGMENT_DEVICE_LIST:
                fragmentUpdater.updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_MANAGE_DEVICES:
                fragmentUpdater.updateFragment(ManageDevicesFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_UPDATE_SETTINGS:
                fragmentUpdater.updateFragment(UpdateSettingFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_GW_PERMISSION:
                Bundle permissionBundle = new Bundle();
                permissionBundle.putString("mode", PermissionDetailFragment.Mode.APP_SETTING_SYNC_PERMISSIONS.name());
                fragmentUpdater.updateFragment(PermissionDetailFragment.class, permissionBundle, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_PRELOAD_PERMISSION:
                // Without a mode the screen lists the permissions this app asks for at setup.
                fragmentUpdater.updateFragment(PermissionDetailFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_WATCHFACE_EXPERIENCE:
                fragmentUpdater.updateFragment(DownloadProgressFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_HELP_GUIDE_POPUP:
                new HelpGuideDialogFragment().show(getSupportFragmentManager(), "HelpGuideDialogFragment");
                break;
            case DEVICE_CONNECTION_NFC:
                setLaunchMode(GlobalConst.LAUNCH_MODE_NFC);
                fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case DEVICE_CONNECTION_SWITCHING:
                setLaunchMode(GlobalConst.LAUNCH_MODE_AUTO_SWITCH);
                fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case DEVICE_CONNECTION_EASY_PAIRING:
                // The device is not known yet: the pairing screen pairs the first device in setup
                // mode of the requested category (a watch when none is named) that its easy-pairing
                // search finds.
                Bundle pairingBundle = new Bundle();
                pairingBundle.putBoolean(GlobalConst.SHOW_SCANNING_LAYOUT, true);
                pairingBundle.putString(GlobalConst.EXTRA_DEVICE_CATEGORY, getIntent().getStringExtra(GlobalConst.EXTRA_DEVICE_CATEGORY));
                fragmentUpdater.updateFragment(WearOSWatchPairingFragment.class, pairingBundle, FragmentOption.PRESET_REPLACE);
                break;
            case DEVICE_CONNECTION_STUB:
            case DEVICE_CONNECTION_EXTERNAL_APP:
            case DEVICE_CONNECTION_DISCONNECTION_NOTIFICATION:
                fragmentUpdater.updateFragment(HMConnectFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            default:
                // Plugin launches open the plugin of the device used last, on the page the intent
                // names, if any.
                if (!startLastLaunchedPlugin(false)) {
                    fragmentUpdater.updateFragment(WelcomeFragment.class, FragmentOption.PRESET_REPLACE);
                }
                break;
        }
    }

    /**
     * The update screen has ended: the plugin of the device used last starts again, told when it
     * was updated; without one the app closes.
     */
    @Override
    public void onUpdateProcessFinished(boolean isUpdated) {
        if (isUpdated) {
            setLaunchMode(GlobalConst.LAUNCH_MODE_AFTER_UPDATE);
        }
        if (!startLastLaunchedPlugin(false)) {
            finish();
        }
    }

    /**
     * Starts the plugin of the device launched last that is still paired or connected. False when
     * there is no such device or its plugin can't be started. Unless the caller
     * finishes this activity itself, the activity is closed once the plugin is in front.
     */
    public boolean startLastLaunchedPlugin(boolean finishByCaller) {
        LaunchHistory history = launchHistoryTracker.findConnectedOrPairedLastHistory();
        Logger2.info(TAG, "startLastLaunchedPlugin", "last history : " + history);
        if (history == null || history.getDeviceAddress() == null) {
            return false;
        }
        WearableDevice device = DeviceManager.getWearableDeviceFromName(history.getDeviceAddress(), history.getDeviceName());
        boolean started = PluginExecutor.getInstance().requestStartPlugin(this, device,
                (String) LaunchIntentHolder.getValue(EntryValue.TARGET_PLUGIN_PAGE), getLaunchMode(),
                LaunchIntentHolder.getFlag(EntryFlag.FOR_SWITCHING), null, device != null && device.isPhoneSwitchingMode());
        if (!started) {
            return false;
        }
        DeviceManager.setCurrentDevice(device);
        launchHistoryTracker.addLaunchHistory(device);
        if (!finishByCaller) {
            RemoveTaskChecker.INSTANCE.startCheck(this);
        }
        return true;
    }
}
