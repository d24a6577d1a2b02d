/*
 * Launches the app at the request of another application. onReceive logs every broadcast but
 * handles only the start-application action. It reads the device address, model, requesting
 * package, target page and update-notification flag. The launch goes ahead only if the address is
 * the literal "none", or if the requesting package is installed and the address belongs to a
 * supported device. The values are then copied to a MAIN intent, marked as external and passed to
 * ApplicationLaunchManager.
 */
package com.samsung.android.app.twatchmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.twatchmanager.manager.ApplicationLaunchManager;
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import samsung.Logger2;

public class StartApplicationRequestReceiver extends BroadcastReceiver {
    private static final String ACTION_START_APPLICATION = "com.samsung.android.app.watchmanager.ACTION_START_APPLICATION";
    private static final String EXTRA_REQUEST_APP = "request_app_package_name";
    private static final String TAG = "StartApplicationRequestReceiver";
    private final Lock mLock = new ReentrantLock();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log(TAG, "onReceive, intent: " + intent);
        if (ACTION_START_APPLICATION.equals(intent.getAction())) {
            startGearManager(context, intent);
        }
    }

    private void startGearManager(Context context, Intent intent) {
        String macAddress = intent.getStringExtra("device_address");
        String modelName = intent.getStringExtra("MODEL_NAME");
        String requestedPackage = intent.getStringExtra("request_app_package_name");
        String targetPage = intent.getStringExtra("target_plugin_page");
        // The flag is false when the sender leaves it out.
        boolean isFromUpdateNotification = intent.getBooleanExtra("isFromUpdateNotification", false);
        Logger2.log(TAG, "startGearManager with intent - " + macAddress + " / " + modelName + " / " + requestedPackage + " / " + isFromUpdateNotification + " / " + targetPage);
        // With address "none", the launch happens even if the requested package is not installed.
        // Any other address launches only when both the package check and the device check pass.
        // If either check fails, the method returns without launching or logging.
        if ("none".equals(macAddress) || (PlatformPackageUtils.existPackage(context, requestedPackage) && BluetoothApiUtil.isSupportableDevice(macAddress))) {
            Intent serviceIntent = new Intent("android.intent.action.MAIN");
            serviceIntent.putExtra("device_address", macAddress);
            serviceIntent.putExtra("MODEL_NAME", modelName);
            serviceIntent.putExtra("request_app_package_name", requestedPackage);
            // The only value not copied from the incoming intent; it marks the launch as requested
            // from outside the app.
            serviceIntent.putExtra("isFromExternalApplication", true);
            serviceIntent.putExtra("isFromUpdateNotification", isFromUpdateNotification);
            serviceIntent.putExtra("target_plugin_page", targetPage);
            ApplicationLaunchManager.getInstance().startApplication(context, serviceIntent);
        }
    }
}
