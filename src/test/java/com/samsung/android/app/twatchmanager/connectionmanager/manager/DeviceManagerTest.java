/*
 * Checks how DeviceManager turns a Bluetooth device, plus optional advertising bytes, into a
 * WearableDevice with an address, name, category and detail-type rule. Each device comes from
 * Robolectric's default adapter with a shadowed name, type and bond state. Scan-based lookups also
 * pass raw manufacturer-data bytes, while the bonded lookup relies only on the device's service
 * UUIDs. The device helper is public and static so other test classes build their devices the same
 * way.
 */
package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.rules.DeviceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a scanned or bonded device becomes a wearable: the Samsung accessory format of earbuds, the
 * watch format, and the service UUIDs of renamed earbuds.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    @Before
    public void setUp() {
        // Turns the shadow adapter on before each test, so every device below comes from an
        // adapter that reports itself enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A device of the default adapter with the given name, type and bond state. */
    public static BluetoothDevice device(String address, String name, int type, int bondState) {
        // getRemoteDevice needs a valid colon-separated address and throws
        // IllegalArgumentException otherwise; the shadow setters then give the device the name,
        // type and bond state the lookups read.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /** Header, LE advertiser type, Bluetooth type, model id, low octets of the classic address. */
    private static byte[] budsData(int bluetoothType, int modelId) {
        // The model id goes in high byte first, so 0x0139 becomes 0x01 then 0x39. The bytes DD EE
        // FF are the octets the test later finds in the classic address.
        return new byte[]{0x0B, (byte) 0xFF, 0x75, 0x00, 0x42, (byte) bluetoothType,
                (byte) (modelId >> 8), (byte) modelId, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x00};
    }

    @Test
    public void earbudsAdvertisingOverLeBecomeTheirClassicDeviceOnlyInSetupMode() {
        BluetoothDevice le = device("AA:BB:CC:11:22:33", "Buds2 (EEFF) LE", BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE);
        WearableDevice buds = DeviceManager.getWearableDevice(le, budsData(1, 0x0139));
        // The first three octets come from the LE address and the last three from the data:
        // AA:BB:CC:11:22:33 with DD EE FF gives AA:BB:CC:DD:EE:FF.
        assertEquals("AA:BB:CC:DD:EE:FF", buds.address);
        assertEquals("Galaxy Buds2", buds.category);
        assertEquals(DeviceType.BUDS, buds.rule.getWearableDetailType());

        // The same bytes with Bluetooth type 2 instead of 1 yield no wearable at all, so the
        // lookup returns null rather than a partial device.
        assertNull(DeviceManager.getWearableDevice(le, budsData(2, 0x0139)));
    }

    @Test
    public void tizenWatchWithoutModelIdIsTakenAtItsClassicAddressAndName() {
        BluetoothDevice le = device("C1:22:33:44:55:66", "Galaxy Watch Active2 (5566) LE", BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE);
        byte[] watchData = {0x0B, (byte) 0xFF, 0x75, 0x00, 0x01, 0x00, 0x02, 0x00, 0x01, 0x01, 0x02};
        WearableDevice watch = DeviceManager.getWearableDevice(le, watchData);
        // The expected address differs from the LE one only in its first octet, where 0xC1 reads
        // back as 0x01. The expected name is the LE name without its trailing " LE".
        assertEquals("01:22:33:44:55:66", watch.address);
        assertEquals("Galaxy Watch Active2 (5566)", watch.name);
        assertEquals(DeviceType.TIZEN_WATCH, watch.rule.getWearableDetailType());
    }

    @Test
    public void renamedBondedEarbudsAreKnownByTheirModelService() {
        BluetoothDevice bonded = device("00:11:22:33:44:55", "My earbuds", BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_BONDED);
        shadowOf(bonded).setUuids(new ParcelUuid[]{
                ParcelUuid.fromString("64ad3a46-1417-412a-9331-27c3b4eafc11"),
                ParcelUuid.fromString("18e3c1b7-a77f-44f4-83ba-96fa2206014a")});
        // There is no scan data here, so the lookup works from the bonded device's UUID list
        // alone. The user-chosen name "My earbuds" has no bearing on the category.
        WearableDevice buds = DeviceManager.getWearableDeviceWithoutScan(bonded);
        assertEquals("Galaxy Buds FE", buds.category);

        // without the model service, hands-free and LE Audio tell a Buds2 Pro
        shadowOf(bonded).setUuids(new ParcelUuid[]{
                ParcelUuid.fromString("64ad3a46-1417-412a-9331-27c3b4eafc11"),
                ParcelUuid.fromString("0000111e-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("0000184e-0000-1000-8000-00805f9b34fb")});
        // Replacing the shadow's UUIDs is enough for a second lookup on the same device to give a
        // different category, so the result is read afresh rather than kept from the first call.
        assertEquals("Galaxy Buds2 Pro", DeviceManager.getWearableDeviceWithoutScan(bonded).category);
    }
}
