/*
 * Static helpers that read an installed package's version name and decide whether the app treats
 * the device as Samsung, based on the model string, the install permission and the manufacturer.
 * isSamsungDevice chains the two private checks: a model match short-circuits to false, then the
 * permission check runs, then the manufacturer comparison.
 */
package com.samsung.android.app.twatchmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.android.app.twatchmanager.util.StaticConstWrapper;

import samsung.Logger2;

public class AppUtil {
    private static final String TAG = "AppUtil";

    private AppUtil(){}

    public static String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    Logger2.error(TAG, "getVersionName() packageName : " + packageName + " versionName : " + packageInfo.versionName);
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached when the package manager is null, the package is not installed
        // (NameNotFoundException) or no info comes back, so callers get an empty string from this
        // path rather than null.
        return "";
    }

    private static boolean hasInstallPermission(Context context) {
        boolean hasPermission = false;
        if (context != null) {
            // Compares against 0, the value of PackageManager.PERMISSION_GRANTED.
            hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.INSTALL_PACKAGES") == 0;
        }
        Logger2.debug(TAG, "hasInstallPermission() context : " + context + " hasPermission(check self permission) : " + hasPermission);
        return hasPermission;
    }

    public static boolean isSamsungDevice() {
        boolean isSamsung = false;
        String str;
        if (isSamsungGEDModel()) {
            str = " isSamsungDevice() return false ";
        } else {
            // Without the install permission the method returns false before logging, so this path
            // leaves no debug trace.
            if (!hasInstallPermission(TWatchManagerApplication.getAppContext())) {
                return false;
            }
            String manufacturer = StaticConstWrapper.getManufacturer();
            isSamsung = manufacturer.equalsIgnoreCase("SAMSUNG");
            str = " isSamsungDevice() MANUFACTURER :" + manufacturer + " return :" + isSamsung;
        }
        Logger2.debug(TAG, str);
        return isSamsung;
    }

    private static boolean isSamsungGEDModel() {
        String model = StaticConstWrapper.getModel();
        // This is a substring match, so any model string that contains either listed code,
        // including longer variants, counts as a match.
        if (model != null && (model.contains("SM-G900FG") || model.contains("GT-I9505G"))) {
            Logger2.debug(TAG, "SamsungGEDModel : " + model);
            return true;
        }
        return false;
    }
}
