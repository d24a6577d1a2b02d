/*
 * Forwards a stub's launch request to the app launcher. onReceive ignores null intents and checks,
 * under a lock, whether a fixed package is in the foreground. If it is not, only the launch action
 * is handled, by copying the stub's device extras onto a new MAIN intent under this app's own
 * keys. The public key constants name the extras the launched side reads. A missing device address
 * stops the launch.
 */
package com.samsung.android.app.twatchmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.manager.ApplicationLaunchManager;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import samsung.Logger2;

public class LaunchFromStubReceiver extends BroadcastReceiver {
    private static final String ACTION_WATCH_MANAGER_ACTIVITY = "com.samsung.connection.ACTION_LAUNCH_APP";
    public static final String EXTRA_DEVICE_ADDRESS_FROM_STUB = "BT_ADD_FROM_STUB";
    private static final String EXTRA_DEVICE_TYPE = "DEVICE_TYPE";
    public static final String EXTRA_MANUFACTURER_DATA = "DATA";
    public static final String EXTRA_MODEL_NAME = "MODEL_NAME";
    private static final String EXTRA_PLUGIN_NAME = "PLUGIN_NAME";
    public static final String EXTRA_REQUESTED_APP = "request_app_package_name";
    private static final String TAG = "LaunchFromStubReceiver";
    /**
     * Per-instance lock held only around the foreground check, so calls on the same receiver
     * instance run that check one at a time.
     */
    private final Lock mLock = new ReentrantLock();

    private void startGalaxyWearableFromStub(Context context, Intent intent) {
        String macAddress = intent.getStringExtra("btAddress");
        String modelName = intent.getStringExtra("deviceName");
        String requestedPackage = intent.getStringExtra("requestAppName");
        // -1 is the value used when the stub sends no device type, and it is forwarded unchanged.
        int deviceType = intent.getIntExtra("deviceType", -1);
        String pluginName = intent.getStringExtra("paramPackageName");
        // The manufacturer bytes are passed through as they are; a missing extra is forwarded as a
        // null array.
        byte[] manufacturerData = intent.getByteArrayExtra("DATA");

        Intent serviceIntent = new Intent("android.intent.action.MAIN");
        // The address is the only required value; the other extras may be null and are forwarded
        // anyway.
        if (macAddress != null) {
            serviceIntent.putExtra("BT_ADD_FROM_STUB", macAddress);
            serviceIntent.putExtra("MODEL_NAME", modelName);
            serviceIntent.putExtra(EXTRA_REQUESTED_APP, requestedPackage);
            serviceIntent.putExtra("DEVICE_TYPE", deviceType);
            serviceIntent.putExtra("PLUGIN_NAME", pluginName);
            serviceIntent.putExtra("DATA", manufacturerData);
            Logger2.log(TAG, "startGalaxyWearableFromStub with intent - " + macAddress + " / " + modelName + " / " + requestedPackage);
            ApplicationLaunchManager.getInstance().startGalaxyWearableFromStub(context, serviceIntent);
            return;
        }
        Logger2.log(TAG, "Mac address is null, return");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts false so that, if the check throws, the request is still handled as though the
        // package were not in front.
        boolean isFinished = false;
        if (intent != null) {
            this.mLock.lock();
            try {
                isFinished = PlatformUtils.isPackageOnForeground(context, "com.samsung.android.app.watchmanager2");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.mLock.unlock();
            }
            // When the package is already in front, the broadcast is dropped without logging.
            if (!isFinished) {
                Logger2.log(TAG, "onReceive, intent: " + intent);
                // The intent is logged, but only the launch action leads to any further work.
                if (ACTION_WATCH_MANAGER_ACTIVITY.equals(intent.getAction())) {
                    startGalaxyWearableFromStub(context, intent);
                }
            }
        }
    }
}
