/*
 * Checks the screens for a watch or ring that is not in setup mode, which talk to the device over
 * GATT. serve makes every GATT connection to the shadow device discover a service with the shared
 * DATA characteristic, and wraps the app's callback in StackCallback. pickAndConnect picks the
 * device from an advert and reports the connection. The test then reads the phone's latest write
 * with payload and answers through notifyPhone using frame. setUp makes the real
 * BluetoothLeService available to bindService, and serve must run before pickAndConnect so the
 * interceptor is in place when the connection opens.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing.transfer;

import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.advert;
import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.pickOnList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.twatchmanager.connectionmanager.communication.RingDataManager;
import com.samsung.android.app.twatchmanager.connectionmanager.service.BluetoothLeService;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingFailDialogFragment;
import com.samsung.android.app.watchmanager.setupwizard.pairing.PairingProblemChecker;
import com.samsung.android.app.watchmanager.setupwizard.pairing.RingChargingGuideFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A watch (or ring) out of setup mode picked on the device list goes to its transfer (or charging)
 * screen, which talks to it over GATT. The device is a Bluetooth shadow: the test serves its GATT
 * service, reads what the phone writes and answers with notifications in the length-prefixed frames
 * the data managers parse.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTransferFragmentTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * The watch and ring service UUIDs are both served with the same DATA characteristic. Only the
     * service UUID decides which kind of device this is.
     */
    private static final UUID WATCH_SERVICE = UUID.fromString("eed6d5cc-c3b2-4d7b-8c6b-7acbf7965bb6");
    private static final UUID RING_SERVICE = UUID.fromString("79d34772-bc93-4360-8244-42b50a4a2b27");
    private static final UUID DATA = UUID.fromString("2fb6a5aa-1219-4129-bc97-dd4df70613cd");
    /**
     * This is the standard Client Characteristic Configuration descriptor, through which
     * notifications are switched on.
     */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Application app = RuntimeEnvironment.getApplication();
    private SetupWizardWelcomeActivity activity;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The service is created and bound here, so bindService calls from the app get this
        // instance's binder rather than nothing.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The device serves the given GATT service on every connection the phone opens. */
    private void serve(UUID serviceUuid) {
        // The characteristic takes writes without response and sends notifications, matching how
        // the test reads writes and pushes notifications.
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        // The interceptor runs on each connection the phone opens, so a reconnect also finds the
        // service and the delayed callback.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).setGattCallback(new StackCallback(shadowOf(gatt).getGattCallback()));
        });
    }

    /** As the Bluetooth stack does, answers the phone's GATT calls later, not inside the call. */
    private static final class StackCallback extends BluetoothGattCallback {
        /**
         * This is the app's own callback, to which every override forwards unchanged.
         */
        private final BluetoothGattCallback app;
        /**
         * Posting to the main looper means no callback runs inside the GATT call that caused it.
         * Each one waits for the next idle.
         */
        private final Handler stack = new Handler(Looper.getMainLooper());

        StackCallback(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            stack.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            stack.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            stack.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            stack.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            stack.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            stack.post(() -> app.onCharacteristicChanged(gatt, characteristic, value));
        }
    }

    /** Picks the advertising device on the launcher's list and lets it accept the phone's GATT connection. */
    private BluetoothGatt pickAndConnect(String name, int purpose) throws InterruptedException {
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        activity = pickOnList(name, List.of(advert(device, purpose, 0)));
        // Takes the first GATT connection the pick opened, and reports it as connected to this
        // address.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Idling delivers the posted callbacks, so the connection setup and the first write are
        // done before the gatt is returned.
        idle();
        return gatt;
    }

    /**
     * Frame layout is a type byte, a 4-byte length in the given order, then the value. For
     * example, frame(3, {18, 0, 1}, little-endian) gives {3, 3, 0, 0, 0, 18, 0, 1}.
     */
    private static byte[] frame(int type, byte[] value, ByteOrder order) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.writeBytes(ByteBuffer.allocate(4).order(order).putInt(value.length).array());
        out.writeBytes(value);
        return out.toByteArray();
    }

    /**
     * Checks the type byte and strips the 5-byte header. The length field is not checked.
     */
    private static byte[] payload(byte[] frame, int type) {
        assertEquals(type, frame[0]);
        return Arrays.copyOfRange(frame, 5, frame.length);
    }

    /** The device notifies the phone on its data characteristic. */
    private void notifyPhone(BluetoothGatt gatt, byte[] value) {
        // Uses the first discovered service, so the same code serves watch and ring. The callback
        // it gets is the StackCallback wrapper, which posts, and idle then delivers the
        // notification.
        BluetoothGattCharacteristic data = gatt.getService(gatt.getServices().get(0).getUuid()).getCharacteristic(DATA);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, value);
        idle();
    }

    private PairingFailDialogFragment shownProblemDialog() {
        // The problem dialog is a DialogFragment added outside the container, so it is searched
        // among all fragments. The result is null when none is shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PairingFailDialogFragment) {
                return (PairingFailDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void watchAsksForTransferAndScreenShowsTransferOrResetDialog() throws Exception {
        serve(WATCH_SERVICE);
        BluetoothGatt gatt = pickAndConnect("Galaxy Watch7 (7001)", 3);
        assertTrue(shownFragment() instanceof WatchTransferFragment);

        // The phone's request is a type-12 frame whose payload is UTF-8 JSON.
        JSONObject request = new JSONObject(new String(
                payload(shadowOf(gatt).getLatestWrittenBytes(), 12), StandardCharsets.UTF_8));
        assertEquals("msg_popup_request", request.getString("msgId"));
        assertEquals(2, request.getJSONObject("data").getInt("category"));

        // The reply is a type-2 frame with a big-endian length. Category 1 here leads to the
        // transfer-or-reset problem, and category 0 in a later test leads to reset only.
        notifyPhone(gatt, frame(2, "{\"msgId\":\"msg_popup_response\",\"data\":{\"result\":true,\"category\":1}}"
                .getBytes(StandardCharsets.UTF_8), ByteOrder.BIG_ENDIAN));

        PairingFailDialogFragment dialog = shownProblemDialog();
        assertNotNull(dialog);
        assertEquals(PairingProblemChecker.Problem.WATCH_RESET_OR_TRANSFER_NEEDED, dialog.getProblem());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void watchWithoutTransferServiceFailsWithResetDialog() throws Exception {
        // A random service UUID lacks the watch service, so the screen fails with the reset-only
        // problem, with no message exchanged.
        serve(UUID.randomUUID());
        pickAndConnect("Galaxy Watch7 (7001)", 3);

        PairingFailDialogFragment dialog = shownProblemDialog();
        assertNotNull(dialog);
        assertEquals(PairingProblemChecker.Problem.WATCH_RESET_NEEDED, dialog.getProblem());
    }

    @Test
    public void watchAnsweringResetOnlyShowsResetDialog() throws Exception {
        serve(WATCH_SERVICE);
        BluetoothGatt gatt = pickAndConnect("Galaxy Watch7 (7001)", 3);
        notifyPhone(gatt, frame(2, "{\"msgId\":\"msg_popup_response\",\"data\":{\"result\":true,\"category\":0}}"
                .getBytes(StandardCharsets.UTF_8), ByteOrder.BIG_ENDIAN));

        assertEquals(PairingProblemChecker.Problem.WATCH_RESET_NEEDED, shownProblemDialog().getProblem());
    }

    @Test
    public void ringOnChargerIsVerifiedAndResetThenListShown() throws Exception {
        serve(RING_SERVICE);
        BluetoothGatt gatt = pickAndConnect("Galaxy Ring (9D41)", 0);
        assertTrue(shownFragment() instanceof RingChargingGuideFragment);
        ByteOrder le = ByteOrder.LITTLE_ENDIAN;
        // The first write on connecting is a type-3 frame.
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0}, payload(shadowOf(gatt).getLatestWrittenBytes(), 3));

        // status: version 1, not charging, not worn, no input, has external input, 6 bytes in use
        notifyPhone(gatt, frame(3, new byte[]{17, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}, le));
        // Each notification's answer is the phone's next write, so checking the latest write after
        // each notifyPhone follows the exchange step by step.
        assertArrayEquals(new byte[]{2, (byte) RingDataManager.UserAction.CHARGING.getValue()},
                payload(shadowOf(gatt).getLatestWrittenBytes(), 3));

        notifyPhone(gatt, frame(3, new byte[]{18, 0, 1}, le));
        assertArrayEquals(new byte[]{2, (byte) RingDataManager.UserAction.ACCEPT_INPUT_PUSH.getValue()},
                payload(shadowOf(gatt).getLatestWrittenBytes(), 3));

        notifyPhone(gatt, frame(3, new byte[]{18, 1, 1}, le));
        // After this last answer the ring flow is done, and the screen goes back to the list.
        assertArrayEquals(new byte[]{3, 1}, payload(shadowOf(gatt).getLatestWrittenBytes(), 3));
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }
}
