/*
 * Decides whether a launch request from a stub intent should open the setup welcome screen or be
 * dropped, and launches the screen when the request is kept. startGalaxyWearableFromStub is the
 * entry point. With Bluetooth connect permission, it asks isIgnoreCaseFromStubIntent, which hands
 * the stub extras to EntryPointHelper and then checks the current device. Without that permission
 * the check is skipped and the screen is started. The entry point is synchronized on the single
 * shared instance, so concurrent requests run one at a time.
 */
package com.samsung.android.app.twatchmanager.manager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.util.HostManagerUtilsDBOperations;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;

import samsung.Logger2;

public class ApplicationLaunchManager {
    public static final String TAG = "ApplicationLaunchManager";

    private ApplicationLaunchManager() {
    }

    /**
     * The instance is created when LazyHolder is first loaded, which happens on the first call
     * here.
     */
    public static synchronized ApplicationLaunchManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static class LazyHolder {
        private static final ApplicationLaunchManager INSTANCE = new ApplicationLaunchManager();

        private LazyHolder() {
        }
    }

    /**
     * Returns true, meaning drop the request, in two cases. The first is an ear-bud device whose
     * rule's package is installed, whose address is already recorded and whose connection status
     * is 1 or 2. The second is a device whose OS version is unsupported. An unresolved device, or
     * one without a rule, returns false, so the launch goes ahead.
     */
    private boolean isIgnoreCaseFromStubIntent(Context context, Intent intent) {
        String fromStub = intent.getStringExtra("BT_ADD_FROM_STUB");
        String modelName = intent.getStringExtra("MODEL_NAME");
        String requestAppPackageName = intent.getStringExtra("request_app_package_name");

        // Runs before getCurrentDevice, whose result the rest of this method checks.
        EntryPointHelper.INSTANCE.setDeviceFromStub(fromStub, modelName, requestAppPackageName);
        WearableDevice device = DeviceManager.getCurrentDevice();
        if (device == null || device.rule == null) {
            Logger2.infoIn(TAG, "isIgnoreCaseFromStubIntent", "not valid device : " + fromStub + "/" + modelName);
            return false;
        }

        String address = device.address;
        String dt = device.category;

        Logger2.infoIn(TAG, "isIgnoreCaseFromStubIntent", "modelName : " + dt);

        int status = HostManagerUtilsDBOperations.getConnectionStatus(context, device.address);
        // connection status 2 or 1 counts as connected
        boolean isConnected = status == 2 || status == 1;

        boolean earType = device.isEarBudType();
        boolean alreadybonded = HostManagerUtilsDBOperations.isExistAddress(context, address);
        boolean isAvailable = PlatformPackageUtils.existPackage(context, device.rule.getPackageName());

        String message ;
        if(earType && isAvailable && alreadybonded && isConnected ){
            message = "Buds Device should be launched only unpaired or plugin X";
        }else if(!device.isSupportedOSVersion()){
            message = "NotSupportedOSVersion";
        }else{
            return false;
        }

        Logger2.noticeIn(TAG, "isIgnoreCaseFromStubIntent", message);
        return true;
    }

    /**
     * Below API 31 (S) this check does not look up BLUETOOTH_CONNECT, so older releases always
     * count as granted.
     */
    public boolean isBluetoothPermissionGranted(final Context context) {
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) || context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public void startApplication(Context context, Intent intent) {
        ComponentName componentName = new ComponentName("com.samsung.android.app.watchmanager2", SetupWizardWelcomeActivity.class.getName());
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK drops the
        // existing task so the screen starts fresh. The caller's intent is changed in place and
        // keeps its extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error(TAG, "startActivity exception" + e);
        }
    }

    public synchronized void startGalaxyWearableFromStub(Context context, Intent intent) {
        if (isBluetoothPermissionGranted(context)) {
            if (isIgnoreCaseFromStubIntent(context, intent)) {
                Logger2.noticeIn(TAG, "startGalaxyWearableFromStub", "skip this intent.");
                return;
            }
        } else {
            Logger2.noticeIn(TAG, "startGalaxyWearableFromStub", "bluetooth permission was not granted. startApplication");
        }
        startApplication(context, intent);
    }
}
