/*
 * Exercises BaseContentProvider through the application's ContentResolver on two tables, Settings
 * and DeviceRegistry, each addressed as a content URI under the provider's authority. Rows go in
 * with insert and come back through query cursors. Update and delete select rows with keyField=?
 * and bound arguments. The tests cover argument binding, the replacement of a device row that has
 * the same address, and the rejection of an unknown table path.
 */
package com.samsung.android.app.twatchmanager.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseContentProviderTest {
    private static final Uri SETTINGS = Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/Settings");
    private static final Uri DEVICES = Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/DeviceRegistry");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a registry row with only the address and package name set, so any other column keeps
     * whatever default the table gives it.
     */
    private static ContentValues device(String address, String packageName) {
        ContentValues values = new ContentValues();
        values.put(DeviceRegistryData.DEVICE_BT_ID, address);
        values.put(DeviceRegistryData.PACKAGE_NAME, packageName);
        return values;
    }

    private String keyValue(String keyField) {
        // Returns null when no row matches, and try-with-resources closes the cursor on both
        // paths. getColumnIndexOrThrow throws if the cursor has no keyValue column.
        try (Cursor c = resolver.query(SETTINGS, null, "keyField=?", new String[]{keyField}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("keyValue")) : null;
        }
    }

    @Test
    public void settingsRowsAreInsertedQueriedUpdatedAndDeletedBySelectionArguments() {
        ContentValues values = new ContentValues();
        values.put("keyField", "auto_update_option");
        values.put("keyValue", "1002");
        resolver.insert(SETTINGS, values);
        // a quote in the argument is a value, not SQL
        values.put("keyField", "x' OR '1'='1");
        // The same ContentValues object is reused, so this second row keeps keyValue 1002 and only
        // its keyField changes.
        resolver.insert(SETTINGS, values);

        ContentValues update = new ContentValues();
        update.put("keyValue", "1003");
        // Only the row whose key equals auto_update_option changes, so the count is 1. The quoted
        // key still reads 1002, which shows its argument was compared as text.
        assertEquals(1, resolver.update(SETTINGS, update, "keyField=?", new String[]{"auto_update_option"}));
        assertEquals("1003", keyValue("auto_update_option"));
        assertEquals("1002", keyValue("x' OR '1'='1"));

        assertEquals(1, resolver.delete(SETTINGS, "keyField=?", new String[]{"auto_update_option"}));
        // After the delete the cursor is empty, so the helper returns null.
        assertEquals(null, keyValue("auto_update_option"));
    }

    @Test
    public void aDeviceRegisteredAgainReplacesItsRow() {
        resolver.insert(DEVICES, device("AA:BB:CC:DD:EE:01", "com.example.plugin.a"));
        // This second insert uses the same address. The test then expects a single row that holds
        // the later package name, with IS_CONNECTED at 0 even though neither insert set it.
        resolver.insert(DEVICES, device("AA:BB:CC:DD:EE:01", "com.example.plugin.b"));
        try (Cursor c = resolver.query(DEVICES, null, null, null, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("com.example.plugin.b", c.getString(c.getColumnIndexOrThrow(DeviceRegistryData.PACKAGE_NAME)));
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow(DeviceRegistryData.IS_CONNECTED)));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownTableIsRefused() {
        // Any path other than the two tables makes the query throw IllegalArgumentException.
        resolver.query(Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/Other"), null, null, null, null);
    }
}
