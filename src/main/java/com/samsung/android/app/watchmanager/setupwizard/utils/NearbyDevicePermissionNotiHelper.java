/*
 * Decides whether to remind the user about the nearby-devices permission and posts that reminder.
 * isNeedToShow only reads the permission state and the device registry, while showNotification
 * posts without any check of its own. Both notification and tap target are built from the
 * application context, so showNotification needs no caller context.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;

import samsung.Logger2;

/**
 * The reminder shown after the phone starts when devices are registered but the nearby-devices
 * permission, without which they can't be reached, has been taken away. Tapping it opens the
 * launcher on this app's permission screen.
 */
public final class NearbyDevicePermissionNotiHelper {
    private static final String TAG = "NearbyDevicePermissionNotiHelper";
    private static final String CHANNEL_ID = "nearby_device_permission";
    /**
     * Serves as both the notification id and the PendingIntent request code, so a repost replaces
     * the earlier notification and its pending intent.
     */
    private static final int NOTIFICATION_ID = 7101;

    private NearbyDevicePermissionNotiHelper() {
    }

    /** Nearby-devices is a runtime permission from Android 12 (S) only. */
    public static boolean isNeedToShow(Context context) {
        // A null context also yields false, so callers need no null check.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        // Both permissions must be held; losing either one counts as not granted.
        boolean granted = context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        // An empty registry means no device is affected, so no reminder is needed even without the
        // permission.
        boolean hasDevice = !RegistryDbManagerWithProvider.queryAllDeviceRegistryData(context).isEmpty();
        Logger2.i(TAG, "isNeedToShow", "granted : " + granted + " hasDevice : " + hasDevice);
        // Example: granted false and one registered device gives true; granted true gives false
        // whatever the registry holds.
        return !granted && hasDevice;
    }

    public static void showNotification() {
        // Uses the application context, so the method can run where no activity exists.
        Context context = TWatchManagerApplication.getAppContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        String title = context.getString(R.string.nearby_permission_noti_title);
        // Creating a channel whose id already exists keeps the user's settings for it and only
        // refreshes its name, so repeating this on every post is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(context, SetupWizardWelcomeActivity.class));
        intent.putExtra(GlobalConst.EXTRA_LAUNCH_GW_PERMISSION, true);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // replaces any existing task so the welcome screen opens fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // UPDATE_CURRENT refreshes the extras of a pending intent already held under this request
        // code, and IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_perm_group_nearby_devices)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.nearby_permission_noti_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        Logger2.i(TAG, "showNotification", "posted");
    }
}
