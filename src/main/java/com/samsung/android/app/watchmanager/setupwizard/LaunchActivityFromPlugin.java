/*
 * Entry activity for plugin launches that turns a launch purpose into a screen. onCreate stores
 * the launch intent in LaunchIntentHolder, sets up orientation, layout and status bar, clears
 * DeviceManager's devices and then starts the permission check. checkPermissions asks
 * EntryPointHelper to work out the purpose before anything reads it. Once the permission check
 * calls back, the purpose chooses which fragment replaces the content, and any other outcome
 * finishes the activity. onDestroy releases the shared helpers and the logger before the base
 * class tears down.
 */
package com.samsung.android.app.watchmanager.setupwizard;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.samsungaccount.SACountryCodeHelper;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.DownloadProgressFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;

import samsung.Logger2;

public final class LaunchActivityFromPlugin extends BasePluginStartActivity {
    private final String TAG;

    public LaunchActivityFromPlugin() {
        this.TAG = "LaunchActivityFromPlugin";
    }

    /**
     * Always returns true, so onCreate always runs the full setup.
     */
    private final boolean checkExitCases() {
        return true;
    }

    /**
     * checkPurpose must run before the callback, because startLaunchProcess and
     * showFragmentProcess read the purpose it sets. The callback checks the grant state again:
     * when the permissions are granted the launch goes on, otherwise the activity finishes.
     */
    private final void checkPermissions() {
        EntryPointHelper.INSTANCE.checkPurpose(this, getPurposeDeterminer());
        Logger2.debug(getTAG(), "checkPermissions", "purpose : " + EntryPointHelper.INSTANCE.getPurpose());
        LaunchActivityFromPlugin plugin = this;
        PermissionFragment.verifyPermissions(this, () -> {
                    boolean permissionsGranted = PermissionUtils.arePermissionsGranted(plugin);
                    Logger2.debug(plugin.getTAG(), "checkPermissions", "permissionsGranted : " + permissionsGranted);
                    if (permissionsGranted) {
                        plugin.startLaunchProcess();
                    } else {
                        plugin.finish();
                    }
                },
                PermissionUtils.INITIAL_PERMISSION, false, true);
    }

    /**
     * Empties DeviceManager's device list before any fragment is shown, then registers status
     * preferences with SALogUtil for this activity.
     */
    private final void initOthers() {
        DeviceManager.clearDevices();
        SALogUtil.registerStatusPreference(this);
    }

    private final void initRelatedUI() {
        // Phones are locked to portrait. Tablets and API level 26 keep the default orientation.
        if (!PlatformUtils.isTablet() && Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This runs in onCreate before checkPermissions, so the layout is in place before the
        // permission callback swaps in a fragment.
        setContentView(getMainViewId());
        getWindow().setStatusBarColor(getResources().getColor(R.color.main_background_color));
        PlatformUtils.setStatusBarOpenByNotification(this);
    }

    /**
     * Each show-fragment purpose maps to one fragment, which replaces the current one with
     * PRESET_REPLACE; any other purpose finishes the activity.
     */
    private final void showFragmentProcess() {
        switch (EntryPointHelper.INSTANCE.getPurpose()) {
            case SHOW_FRAGMENT_MANAGE_DEVICES:
                getFragmentUpdater().updateFragment(ManageDevicesFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_UPDATE_SETTINGS:
                getFragmentUpdater().updateFragment(UpdateSettingFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_DEVICE_LIST:
                getFragmentUpdater().updateFragment(DeviceListFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_GW_PERMISSION:
                // The mode is passed as the enum constant's name string under the key "mode".
                Bundle permissionFragmentBundle = new Bundle();
                permissionFragmentBundle.putString("mode",
                        PermissionDetailFragment.Mode.APP_SETTING_SYNC_PERMISSIONS.name());
                getFragmentUpdater().updateFragment(
                        PermissionDetailFragment.class, permissionFragmentBundle,
                        FragmentOption.PRESET_REPLACE);
                break;
            case SHOW_FRAGMENT_WATCHFACE_EXPERIENCE:
                // The SALogUtil entry is written only when the intent names the requesting app
                // package; the fragment is shown either way.
                if (getIntent().hasExtra("request_app_package_name")) {
                    SALogUtil.insertSALog("510", "DRAW005",
                            "Launch Watchface Experience from",
                            getIntent().getStringExtra("request_app_package_name"));
                }
                getFragmentUpdater().updateFragment(DownloadProgressFragment.class, FragmentOption.PRESET_REPLACE);
                break;
            default:
                finish();
                break;
        }
    }

    private final void startLaunchProcess() {
        Logger2.debug(getTAG(), "startLaunchProcess", "purpose : " + EntryPointHelper.INSTANCE.getPurpose());
        // Purposes that are not for showing a fragment end the activity here;
        // showFragmentProcess's default branch also finishes for any purpose it does not match.
        if (EntryPointHelper.INSTANCE.getPurpose().forShowFragment()) {
            showFragmentProcess();
        } else {
            finish();
        }
    }

    @Override
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Passing null instead of the saved state means fragments saved earlier are not restored,
        // so the screen is rebuilt from the launch intent each time.
        super.onCreate(null);
        Logger2.info(getTAG(), "onCreate", "current version : 2.2.59.24061361");
        // The holder is filled from the intent first, then its contents are logged at verbose
        // level, one line per string.
        LaunchIntentHolder.init(getIntent());
        Logger2.debug(getTAG(), "onCreate", "**** LaunchIntentHolder data ****");
        for (String stringList: LaunchIntentHolder.toStringList()) {
            Logger2.verbose(getTAG(), stringList);
        }
        if (checkExitCases()) {
            initRelatedUI();
            initOthers();
            checkPermissions();
            // After setup, every device database string from RegistryDbManagerWithProvider is
            // logged at info level.
            for (String dbString:RegistryDbManagerWithProvider.getAllDeviceDBString(this)) {
                Logger2.info(getTAG(), "onCreate", dbString);
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger2.log(getTAG(), "UHM onDestroy");
        // The country-code helper and SALogUtil are released first, then the logger, using the
        // application context rather than this activity, and super.onDestroy runs last.
        SACountryCodeHelper.getInstance().release();
        SALogUtil.release();
        Logger2.release(TWatchManagerApplication.getAppContext());
        super.onDestroy();
    }
}
