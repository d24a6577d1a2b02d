/*
 * Drives the app's settings and device-registry helpers, HostManagerUtilsDBOperations and
 * RegistryDbManagerWithProvider, against rows written through DEVICE_REGISTRY_URI. Each settings
 * read takes a default, which it returns while no usable value is stored. Registry queries find
 * rows by address, connection state and last-launch flag, and deletes report how many rows they
 * removed. Each test writes its rows first and then reads them back through the helpers.
 */
package com.samsung.android.app.twatchmanager.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.samsung.android.app.twatchmanager.util.HostManagerUtilsDBOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings and device registry reads and writes of the app, through the app registry provider.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void register(String address, int isConnected, int lastLaunch) {
        ContentValues values = new ContentValues();
        values.put(DeviceRegistryData.DEVICE_BT_ID, address);
        values.put(DeviceRegistryData.DEVICE_NAME, "Watch");
        // The fixed name is built from the tail of the address: substring(12) of 00:11:22:33:44:01
        // is 44:01, giving Watch (44:01). Any address shorter than 12 characters would throw.
        values.put(DeviceRegistryData.DEVICE_FIXED_NAME, "Watch (" + address.substring(12) + ")");
        values.put(DeviceRegistryData.IS_CONNECTED, isConnected);
        values.put(DeviceRegistryData.LAST_LAUNCH, lastLaunch);
        app.getContentResolver().insert(RegistryDbManagerWithProvider.DEVICE_REGISTRY_URI, values);
    }

    @Test
    public void settingsFallBackToTheDefaultUntilAValueIsStored() {
        assertEquals(1002, HostManagerUtilsDBOperations.getSettingsDBValueInt(app, "auto_update_option", 1002));
        HostManagerUtilsDBOperations.updateSettingsDBValueInt(app, "auto_update_option", 1001);
        HostManagerUtilsDBOperations.updateSettingsDBValueInt(app, "auto_update_option", 1003);
        // The second write overwrites the first, so the read returns 1003, not 1001 or the default
        // 1002.
        assertEquals(1003, HostManagerUtilsDBOperations.getSettingsDBValueInt(app, "auto_update_option", 1002));

        HostManagerUtilsDBOperations.updateSettingsDBValue(app, "last_update_download_start_time", "");
        // An empty stored string reads as missing, so the given default none comes back.
        assertEquals("none", HostManagerUtilsDBOperations.getSettingsDBValueString(app, "last_update_download_start_time", "none"));
        // text that is no number reads as missing
        HostManagerUtilsDBOperations.updateSettingsDBValue(app, "auto_update_option", "wifi");
        assertEquals(1002, HostManagerUtilsDBOperations.getSettingsDBValueInt(app, "auto_update_option", 1002));
    }

    @Test
    public void devicesAreFoundByAddressConnectionAndLastLaunch() {
        register("00:11:22:33:44:01", 1, 0);
        // The first device has IS_CONNECTED 1 and LAST_LAUNCH 0, and the second has 2 and 1. The
        // assertions below tie isConnected true to state 2 and false to state 1, and the
        // last-launch query to the row with LAST_LAUNCH 1.
        register("00:11:22:33:44:02", 2, 1);

        assertEquals(2, RegistryDbManagerWithProvider.queryAllDeviceRegistryData(app).size());
        assertEquals("Watch (44:01)", RegistryDbManagerWithProvider.queryDeviceFixedNameByDeviceId(app, "00:11:22:33:44:01"));
        assertEquals("00:11:22:33:44:02", RegistryDbManagerWithProvider.queryLastLaunchDeviceRegistryData(app).deviceBtID);
        assertTrue(HostManagerUtilsDBOperations.isConnected(app, "00:11:22:33:44:02"));
        assertFalse(HostManagerUtilsDBOperations.isConnected(app, "00:11:22:33:44:01"));
        // An address with no row gives the connection status -1.
        assertEquals(-1, HostManagerUtilsDBOperations.getConnectionStatus(app, "00:11:22:33:44:09"));
        // A null address yields null rather than an exception.
        assertNull(RegistryDbManagerWithProvider.queryDeviceNameByDeviceId(app, null));

        // The delete takes no context and returns the number of rows it removed: 1 the first time,
        // then 0 once the row is gone.
        assertEquals(1, RegistryDbManagerWithProvider.deleteDeviceRegistryDataDeviceID("00:11:22:33:44:02"));
        assertEquals(0, RegistryDbManagerWithProvider.deleteDeviceRegistryDataDeviceID("00:11:22:33:44:02"));
        // Once the only row with LAST_LAUNCH 1 is deleted, the last-launch query finds nothing and
        // returns null.
        assertNull(RegistryDbManagerWithProvider.queryLastLaunchDeviceRegistryData(app));
    }
}
