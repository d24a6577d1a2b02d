package com.samsung.android.app.watchmanager.setupwizard.searching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A picked device that is not bonded yet: the bond is requested and its outcome handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class WearableDeviceControllerTest {
    private final List<String> outcomes = new ArrayList<>();
    private final WearableDeviceController.IPairingListener listener = new WearableDeviceController.IPairingListener() {
        @Override
        public void onCancel() {
            outcomes.add("cancel");
        }

        @Override
        public void onPaired(BluetoothDevice device) {
            outcomes.add("paired " + device.getAddress());
        }
    };

    private static void bondState(Activity activity, BluetoothDevice device, int state) {
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bondsAPickedDeviceAndReportsOnlyItsOwnOutcome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice watch = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(watch).setCreatedBond(true);
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        WearableDeviceController controller = new WearableDeviceController(activity);

        controller.requestPairing(new WearableDevice("Galaxy Watch6 (4455)", watch.getAddress(), null), listener);
        bondState(activity, other, BluetoothDevice.BOND_BONDED);
        assertTrue(outcomes.isEmpty());
        bondState(activity, watch, BluetoothDevice.BOND_BONDED);
        assertEquals(List.of("paired 00:11:22:33:44:55"), outcomes);

        // refused bond requests and bonds that fall back to none are cancels
        shadowOf(other).setCreatedBond(false);
        controller.requestPairing(new WearableDevice("Galaxy Watch6 (4466)", other.getAddress(), null), listener);
        shadowOf(other).setCreatedBond(true);
        controller.requestPairing(new WearableDevice("Galaxy Watch6 (4466)", other.getAddress(), null), listener);
        bondState(activity, other, BluetoothDevice.BOND_NONE);
        assertEquals(List.of("paired 00:11:22:33:44:55", "cancel", "cancel"), outcomes);
        controller.destroy();
    }
}
