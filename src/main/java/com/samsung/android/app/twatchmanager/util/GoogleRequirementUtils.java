package com.samsung.android.app.twatchmanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.samsung.android.app.twatchmanager.factory.SystemPropertyFactory;

import java.util.Locale;

import samsung.Logger2;

/**
 * What Google's requirements for Wear OS pairing depend on: the phone's market edition, the Play
 * Store and the version of Play services.
 */
public final class GoogleRequirementUtils {
    private static final String TAG = "GoogleRequirementUtils";
    private static final String GMS_PACKAGE = "com.google.android.gms";

    private GoogleRequirementUtils() {
    }

    /**
     * A phone built for mainland China, told by the product locale ("zh-CN").
     */
    public static boolean isChinaEdition(Context context) {
        String locale = SystemPropertyFactory.getAndroidSystemProperty().getSystemProperty("ro.product.locale");
        return locale != null && locale.toUpperCase(Locale.ROOT).endsWith("CN");
    }

    public static boolean isGooglePlayStoreAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(GlobalConst.PACKAGE_NAME_PLAYSTORE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.log(TAG, "isGooglePlayStoreAvailable - not installed");
            return false;
        }
    }

    /**
     * True when Play services are at least minVersion (its version code); a minimum of 0 or less
     * needs nothing.
     */
    public static boolean isMinimumGMSVersion(Context context, int minVersion) {
        return minVersion <= 0 || PlatformPackageUtils.getVersionCode(context, GMS_PACKAGE) >= minVersion;
    }
}
