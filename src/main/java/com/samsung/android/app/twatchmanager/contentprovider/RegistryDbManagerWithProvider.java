/*
 * Turns DeviceRegistry rows from the provider into DeviceRegistryData objects and answers lookups
 * by address or by the lastLaunch flag, and deletes by address. Every read goes through the
 * private query method, and the single-row lookups take the first element of its list. The
 * overloads without a Context use the application context that TWatchManagerApplication sets in
 * onCreate; before that it is null, so reads return empty or null and deletes remove nothing.
 */
package com.samsung.android.app.twatchmanager.contentprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;

import samsung.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Static reads and deletes of the device registry, through the app registry provider
 * (BaseContentProvider) at DEVICE_REGISTRY_URI. Every failure is logged and reads as "no data".
 */
public final class RegistryDbManagerWithProvider {
    private static final String TAG = RegistryDbManagerWithProvider.class.getSimpleName();
    public static final Uri DEVICE_REGISTRY_URI =
            Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/" + BaseContentProvider.TABLE_DEVICE_REGISTRY);

    private RegistryDbManagerWithProvider() {
    }

    /**
     * Returns an empty list for a null context, a null cursor or no matching rows.
     */
    private static List<DeviceRegistryData> query(Context context, String selection, String[] selectionArgs) {
        ArrayList<DeviceRegistryData> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources skips close when the resolver returns a null cursor, and the loop
        // condition handles that case too.
        try (Cursor cursor = resolver.query(DEVICE_REGISTRY_URI, null, selection, selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                DeviceRegistryData data = new DeviceRegistryData();
                // getColumnIndexOrThrow throws when a column is absent; the catch then returns the
                // rows already read, so a failure partway keeps the earlier rows.
                data.deviceBtID = cursor.getString(cursor.getColumnIndexOrThrow(DeviceRegistryData.DEVICE_BT_ID));
                data.deviceName = cursor.getString(cursor.getColumnIndexOrThrow(DeviceRegistryData.DEVICE_NAME));
                data.deviceFixedName = cursor.getString(cursor.getColumnIndexOrThrow(DeviceRegistryData.DEVICE_FIXED_NAME));
                data.packagename = cursor.getString(cursor.getColumnIndexOrThrow(DeviceRegistryData.PACKAGE_NAME));
                data.isConnected = cursor.getInt(cursor.getColumnIndexOrThrow(DeviceRegistryData.IS_CONNECTED));
                data.lastLaunch = cursor.getInt(cursor.getColumnIndexOrThrow(DeviceRegistryData.LAST_LAUNCH));
                result.add(data);
            }
        } catch (Exception e) {
            // Any exception, including a provider that is unavailable, ends the loop; the rows
            // added before it stay in the list returned below.
            Logger2.warn(TAG, "Exception occurs, can't query the device registry : " + e);
        }
        return result;
    }

    public static List<DeviceRegistryData> queryAllDeviceRegistryData(Context context) {
        return query(context, null, null);
    }

    /**
     * Null when no row has this address (or the address is null).
     */
    public static DeviceRegistryData queryDeviceByDeviceIdRegistryData(Context context, String deviceId) {
        if (deviceId == null) {
            return null;
        }
        // The address is the table's primary key, so at most one row matches.
        List<DeviceRegistryData> list = query(context, DeviceRegistryData.DEVICE_BT_ID + "=?", new String[]{deviceId});
        return list.isEmpty() ? null : list.get(0);
    }

    public static DeviceRegistryData queryDeviceByDeviceIdRegistryData(String deviceId) {
        return queryDeviceByDeviceIdRegistryData(TWatchManagerApplication.getAppContext(), deviceId);
    }

    public static DeviceRegistryData queryLastLaunchDeviceRegistryData(Context context) {
        // No sort order is passed, so if several rows carry lastLaunch 1, the first one the
        // provider returns is used.
        List<DeviceRegistryData> list = query(context, DeviceRegistryData.LAST_LAUNCH + "=?", new String[]{"1"});
        return list.isEmpty() ? null : list.get(0);
    }

    public static String queryDeviceFixedNameByDeviceId(Context context, String deviceId) {
        DeviceRegistryData data = queryDeviceByDeviceIdRegistryData(context, deviceId);
        return data != null ? data.deviceFixedName : null;
    }

    public static String queryDeviceNameByDeviceId(Context context, String deviceId) {
        DeviceRegistryData data = queryDeviceByDeviceIdRegistryData(context, deviceId);
        return data != null ? data.deviceName : null;
    }

    /**
     * Returns the number of rows deleted: 0 for an unknown or null address.
     */
    public static int deleteDeviceRegistryDataDeviceID(Context context, String deviceId) {
        int count = 0;
        if (context != null && deviceId != null) {
            try {
                // The provider notifies observers of the registry URI only when this removes at
                // least one row.
                count = context.getContentResolver().delete(DEVICE_REGISTRY_URI, DeviceRegistryData.DEVICE_BT_ID + "=?", new String[]{deviceId});
            } catch (Exception e) {
                Logger2.warn(TAG, "Exception occurs, can't delete from the device registry : " + e);
            }
        }
        // Logged on every call, including a null context or address, with the count still 0.
        Logger2.debug(TAG, "deleteDeviceRegistryDataDeviceID() deviceId : " + deviceId + " deleted : " + count);
        return count;
    }

    public static int deleteDeviceRegistryDataDeviceID(String deviceId) {
        return deleteDeviceRegistryDataDeviceID(TWatchManagerApplication.getAppContext(), deviceId);
    }

    /**
     * One line per registered device, for the launch log.
     */
    public static List<String> getAllDeviceDBString(Context context) {
        ArrayList<String> lines = new ArrayList<>();
        // An empty list when the read fails, so the launch log then shows no devices.
        for (DeviceRegistryData data : queryAllDeviceRegistryData(context)) {
            lines.add(data.toString());
        }
        return lines;
    }
}
