/*
 * Reads and writes settings values through SettingsDBProvider.Helper using the context's
 * ContentResolver, and reads device connection state from the device registry through
 * RegistryDbManagerWithProvider. The settings getters fall back to the caller's default when the
 * context is null or the key is missing, and they log whether the default was used. The connection
 * checks build on each other: getConnectionStatus returns the raw registry code, isConnected
 * compares it with GlobalConst.BT_CONNECTED, and isDeviceAlreadyConnected first rules out
 * multi-connection devices. Every method is static and the class keeps no state.
 */
package com.samsung.android.app.twatchmanager.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.contentprovider.SettingsDBProvider;
import com.samsung.android.app.twatchmanager.rules.RuleUtil;

import samsung.Logger2;

public class HostManagerUtilsDBOperations {
    private static final String TAG = HostManagerUtilsDBOperations.class.getSimpleName();

    /**
     * With a null context nothing is written, but the request is still logged, so a log line alone
     * does not prove the write happened.
     */
    public static void updateSettingsDBValue(Context context, String keyField, String keyValue) {
        Logger2.debug(TAG, "updateSettingsDBValue()::keyField(" + keyField + "), keyValue(" + keyValue + ")");

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            SettingsDBProvider.Helper.INSTANCE.putString(contentResolver, keyField, keyValue);
        }
    }

    public static void updateSettingsDBValueInt(Context context, String keyField, int keyValue) {
        Logger2.debug(TAG, "updateSettingsDBValueInt()::keyField(" + keyField + "), keyValue(" + keyValue + ")");

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            SettingsDBProvider.Helper.INSTANCE.putInt(contentResolver, keyField, keyValue);
        }
    }

    /**
     * If the key is absent, getInt throws SettingNotFoundException; it is caught and the caller's
     * default is returned. isDefault only records for the log whether that fallback happened.
     */
    public static int getSettingsDBValueInt(Context context, String keyField, int defaultValue) {
        int result = defaultValue;
        boolean isDefault = true;

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();

            try {
                result = SettingsDBProvider.Helper.INSTANCE.getInt(contentResolver, keyField);
                // Reached only when getInt returns normally; after an exception isDefault stays
                // true and result keeps the default.
                isDefault = false;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        Logger2.debugMethod(TAG, "getSettingsDBValueInt", "key : " + keyField + " result : " + result
                + "(default : " + defaultValue + "/" + isDefault + ")");
        return result;
    }

    /**
     * Unlike the int version, a stored empty or null string also counts as missing. For example, a
     * stored "" with default "x" returns "x" and logs isDefault as true.
     */
    public static String getSettingsDBValueString(Context context, String keyField, String defaultValue) {
        String result = defaultValue;
        boolean isDefault = true;

        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();

            try {
                result = SettingsDBProvider.Helper.INSTANCE.getString(contentResolver, keyField);
                isDefault = TextUtils.isEmpty(result);
                if (isDefault) {
                    result = defaultValue;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }

        Logger2.debugMethod(TAG, "getSettingsDBValueString", "key : " + keyField + " result : " + result
                + "(default : " + defaultValue + "/" + isDefault + ")");
        return result;
    }

    /**
     * Whether device is connected or not from registry
     * @param context context used for the registry query
     * @param btAddress device address
     * @return -1 - No data
     *          0 - unpaired
     *          1 - disconnected
     *          2 - connected
     */
    public static int getConnectionStatus(Context context, String btAddress) {
        DeviceRegistryData data = RegistryDbManagerWithProvider.queryDeviceByDeviceIdRegistryData(context, btAddress);
        int result = -1;

        if (data != null) {
            // Returns the registry's stored code unchanged; it stays -1 when no row exists for
            // btAddress.
            result = data.isConnected;
        }

        Logger2.debug(TAG, "getConnectionStatus() btAddress :" + btAddress + " returns : " + result);
        return result;
    }

    public static boolean isConnected(Context context, String btAddress) {
        boolean isConnected = false;

        // Only code 2 counts as connected; -1, 0 and 1 all give false.
        if (getConnectionStatus(context, btAddress) == GlobalConst.BT_CONNECTED) {
            isConnected = true;
        }

        Logger2.infoMethod(TAG, "isConnected", "btAddress :" + btAddress + " returns :" + isConnected);
        return isConnected;
    }

    public static boolean isDeviceAlreadyConnected(Context context, String deviceAddress, String deviceId) {
        boolean isEarbuds = RuleUtil.Companion.isSupportMultiConnection(deviceId);
        // A device is skipped only when deviceId is non-null and the rule reports multi-connection
        // support. Such devices always give false without a registry lookup.
        if (deviceId != null && isEarbuds) {
            // Don't care about earbuds
            Logger2.infoMethod(TAG, "isDeviceAlreadyConnected", "don't care about earbuds ...");
            return false;
        } else {
            if (context == null) {
                // A null context is swapped for the application context, so the registry query
                // below always has a context to use.
                context = TWatchManagerApplication.getAppContext();
            }

            return HostManagerUtilsDBOperations.isConnected(context, deviceAddress);
        }
    }

    public static boolean isExistAddress(Context context, String deviceId) {
        boolean result = false;

        // With a null context the method returns false without querying, which is the same answer
        // as for an unknown device.
        if (null == context) {
            return result;
        }

        // Any registry row counts as existing, whatever its connection code. An unpaired device
        // with code 0 still returns true.
        DeviceRegistryData data = RegistryDbManagerWithProvider.queryDeviceByDeviceIdRegistryData(context, deviceId);
        if (data != null) {
            result = true;
        }

        Logger2.infoMethod(TAG, "isExistAddress", "deviceId exist in the db : " + result);
        return result;
    }
}
