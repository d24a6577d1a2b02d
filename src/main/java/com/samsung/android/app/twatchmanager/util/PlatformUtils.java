package com.samsung.android.app.twatchmanager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.factory.SystemPropertyFactory;

import java.io.File;
import java.util.List;
import java.util.Locale;

import samsung.Logger2;

/**
 * Facts about the phone (maker, build, region, screen, memory, storage, running processes) and a few
 * platform actions.
 */
public final class PlatformUtils {
    private static final String TAG = "PlatformUtils";
    private static final String PREF_NAME = "platform_utils";
    private static final String PREF_BOOT_REQUIRED = "boot_required";
    private static final String[] GS3_MODELS = {"GT-I9300", "GT-I9305", "SHV-E210", "SCH-I535", "SGH-I747", "SGH-T999"};

    private PlatformUtils() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether this app is a debuggable (engineering) build. */
    public static boolean DEBUGGABLE() {
        Context context = TWatchManagerApplication.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the phone runs an engineering build of its system. */
    public static boolean isEngBuild() {
        return "eng".equals(Build.TYPE);
    }

    /** A Galaxy S3, whose memory is let through the host-memory rule. */
    public static boolean isGS3Model() {
        String model = Build.MODEL;
        if (!isSamsungDevice() || model == null) {
            return false;
        }
        for (String gs3 : GS3_MODELS) {
            if (model.startsWith(gs3)) {
                return true;
            }
        }
        return false;
    }

    /** A maker's phone built for China: its product locale (e.g. "zh-CN") names the region CN. */
    public static boolean isSamsungChinaModel() {
        if (!isSamsungDevice()) {
            return false;
        }
        String locale = SystemPropertyFactory.getAndroidSystemProperty().getSystemProperty("ro.product.locale");
        return locale.toUpperCase(Locale.ROOT).endsWith("-CN");
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The phone's country as an upper-case ISO 3166 code: the SIM's, else the network's, else the
     * default locale's.
     */
    public static String getCountryISO2(Context context) {
        String country = null;
        TelephonyManager tm = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    public static boolean isChinaPhone(Context context) {
        return "CN".equals(getCountryISO2(context));
    }

    public static boolean isKoreaOrChina(Context context) {
        String country = getCountryISO2(context);
        return "KR".equals(country) || "CN".equals(country);
    }

    /**
     * Whether the watch was made for another region than this phone's. That is told by the device
     * maker's region data, which other phones don't have, so they see no mismatch.
     */
    public static boolean checkDeviceRegion(Context context, BluetoothDevice device) {
        Logger2.debug(TAG, "checkDeviceRegion", "no region data on this phone for " + (device != null ? device.getAddress() : null));
        return false;
    }

    /** No phone vendor is known to be unable to run Wear OS watches, so none is refused. */
    public static boolean isNotSupportableVendorForWearOSWatch() {
        return false;
    }

    /** Whether a file or folder of that name is at the top of the shared storage (test switches are made that way). */
    public static boolean folderExistsInRootPath(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).exists();
    }

    /** The phone's total memory, in bytes. */
    public static long getDeviceMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /** Whether the app's storage has room for the given number of bytes. */
    public static boolean hasEnoughStorage(Context context, int requiredSize) {
        File dir = context.getFilesDir();
        long usable = dir.getUsableSpace();
        Logger2.debug(TAG, "hasEnoughStorage", "required : " + requiredSize + " usable : " + usable);
        return usable >= requiredSize;
    }

    /** Whether the process of that package is running in the foreground. */
    public static boolean isPackageOnForeground(Context context, String packageName) {
        return isForegroundProcess(context, packageName, false);
    }

    /** Whether any process of the plugin package (its main one or a ":name" one) is in the foreground. */
    public static boolean isPluginProcessTop(Context context, String packageName) {
        return isForegroundProcess(context, packageName, true);
    }

    private static boolean isForegroundProcess(Context context, String packageName, boolean withSubProcesses) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null || packageName == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String name = process.processName;
            boolean match = packageName.equals(name) || (withSubProcesses && name != null && name.startsWith(packageName + ":"));
            if (match && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void openBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "openBrowser", "no browser for " + url);
        }
    }

    /**
     * Lets the status bar open over this screen when a notification arrives. That is a window option
     * of the device maker's system; other phones have no such option, so nothing is set there.
     */
    public static void setStatusBarOpenByNotification(Activity activity) {
        Logger2.debug(TAG, "setStatusBarOpenByNotification", "not supported on this phone");
    }

    /** Opens the contact-us app; when it isn't installed, nothing opens. */
    public static void startContactUsProcess(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(GlobalConst.PACKAGE_NAME_SAMSUNG_MEMBERS);
        if (intent == null) {
            Logger2.warn(TAG, "startContactUsProcess", GlobalConst.PACKAGE_NAME_SAMSUNG_MEMBERS + " is not installed");
            return;
        }
        activity.startActivity(intent);
    }

    /** Ends this app's tasks and takes them out of the recent apps, once its screen is done. */
    public static void handleTaskInternal() {
        Context context = TWatchManagerApplication.getAppContext();
        ActivityManager am = context != null ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        if (am == null) {
            return;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }

    /** Does what handleTaskInternal does after the given delay, in milliseconds, on the main thread. */
    public static void removeAllTasks(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(PlatformUtils::handleTaskInternal, delayMillis);
    }

    /** Clears the flag that says the phone must restart to finish an install. */
    public static void resetBootRequiredFlag() {
        Context context = TWatchManagerApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(PREF_BOOT_REQUIRED).apply();
        }
    }

    /**
     * Tells the device's plugin that the phone switched to that device in the background: a
     * broadcast to the plugin's package with the device's address. False when there is no device
     * or it names no plugin.
     */
    public static boolean sendAutoSwitchBroadCast(Context context, WearableDevice device) {
        if (context == null || device == null || device.rule == null || TextUtils.isEmpty(device.rule.getPackageName())) {
            Logger2.warn(TAG, "sendAutoSwitchBroadCast", "no device or plugin : " + device);
            return false;
        }
        Intent intent = new Intent(GlobalConst.ACTION_BACKGROUND_AUTO_SWITCH);
        intent.setPackage(device.rule.getPackageName());
        intent.putExtra(GlobalConst.EXTRA_BT_ADDR, device.address);
        intent.putExtra(GlobalConst.EXTRA_IS_AUTO_SWITCH, true);
        context.sendBroadcast(intent);
        return true;
    }
}
