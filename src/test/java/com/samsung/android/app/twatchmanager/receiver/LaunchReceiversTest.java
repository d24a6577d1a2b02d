/*
 * Sends each broadcast another app could send and checks, through the shadow application, that
 * exactly one manifest receiver handles it and which launcher intent it starts. The broadcast
 * helper returns the next started activity or null, and route builds SetupWizardWelcomeActivity
 * with that intent to read the Purpose that EntryPointHelper derives. The tests cover the
 * assistant's connect and help actions, a stub app's launch request, a start request from another
 * app, and a switching event that reorders the launch history. The connect test also feeds fake LE
 * scan results and waits until DeviceManager picks a current device of the requested category.
 */
package com.samsung.android.app.twatchmanager.receiver;

import static com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManagerTest.device;
import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.advert;
import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.phoneWithBluetoothOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The broadcasts other apps send: each goes through the receiver the manifest names; the launch
 * requests start the launcher with the extras their receiver builds, and the launcher routes them.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchReceiversTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent broadcast(Intent intent) {
        // Asserts that exactly one receiver matches, delivers the broadcast, and idles the main
        // looper so the receiver runs. getNextStartedActivity consumes the started activity and
        // returns null when none was started, and the refusal checks rely on that null.
        assertEquals(1, shadowOf(app).getReceiversForIntent(intent).size());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The purpose the launcher finds in the intent it was started with. */
    private EntryPointHelper.Purpose route(Intent started) {
        assertEquals(SetupWizardWelcomeActivity.class.getName(), started.getComponent().getClassName());
        // Creating the activity is what runs the routing. The purpose is then read from the
        // EntryPointHelper singleton, so it reflects the last activity created.
        Robolectric.buildActivity(SetupWizardWelcomeActivity.class, started).create();
        return EntryPointHelper.INSTANCE.getPurpose();
    }

    @Test
    public void bixbyRequestsOpenEasyPairingAndTheHelpPopup() {
        Intent started = broadcast(new Intent("com.samsung.android.app.watchmanager.bixby.action.CONNECT_DEVICE")
                .putExtra("device_category", "watch"));
        // The receiver passes device_category through unchanged and adds connectionRequestType.
        assertEquals("easyPairingRequest", started.getStringExtra("connectionRequestType"));
        assertEquals("watch", started.getStringExtra("device_category"));
        assertEquals(EntryPointHelper.Purpose.DEVICE_CONNECTION_EASY_PAIRING, route(started));

        started = broadcast(new Intent("com.samsung.android.app.watchmanager.bixby.action.SHOW_HELP_MENU"));
        assertEquals("isHelpGuidePopup", started.getStringExtra("launchGWFragment"));
        assertEquals(EntryPointHelper.Purpose.SHOW_FRAGMENT_HELP_GUIDE_POPUP, route(started));
    }

    @Test
    public void bixbyConnectRequestSearchesTheNamedCategoryOrElseWatches() throws Exception {
        // phoneWithBluetoothOn is shared from the device-list tests and returns the adapter whose
        // LE scanner is fed below.
        BluetoothAdapter adapter = phoneWithBluetoothOn();
        // both in setup mode: a Wear OS watch (model id 0x4304) and earbuds (Samsung format, model id 0x0139)
        byte[] buds = {0x02, 0x01, 0x06, 0x0B, (byte) 0xFF, 0x75, 0x00, 0x42, 0x01, 0x01, 0x39, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x00};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advert(device("4A:11:22:33:44:02", "Watch (4402)",
                BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE), 1, 0x4304));
        // The earbuds result is parsed from the raw bytes with an RSSI of -50, while the watch
        // result comes from the shared advert helper with model id 0x4304.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device("AA:BB:CC:11:22:33", "Buds2 (EEFF) LE",
                BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE), ScanRecord.parseFromBytes(buds), -50, 0L));

        // The started intent is launched for real so the device search runs. waitFor then polls
        // until DeviceManager has chosen a current device.
        SetupWizardWelcomeActivityTest.launch(broadcast(new Intent("com.samsung.android.app.watchmanager.bixby.action.CONNECT_DEVICE")
                .putExtra("device_category", "buds")));
        UpdateTestSupport.waitFor(() -> DeviceManager.getCurrentDevice() != null);
        assertTrue(DeviceManager.getCurrentDevice().isEarBudType());

        // Clearing the devices first means the second wait sees only the device this launch picks.
        // With no category given, the watch is chosen.
        DeviceManager.clearDevices();
        SetupWizardWelcomeActivityTest.launch(broadcast(new Intent("com.samsung.android.app.watchmanager.bixby.action.CONNECT_DEVICE")));
        UpdateTestSupport.waitFor(() -> DeviceManager.getCurrentDevice() != null);
        assertTrue(DeviceManager.getCurrentDevice().isWatchType());
    }

    @Test
    public void stubLaunchOpensTheConnectionToItsDevice() {
        Intent request = new Intent("com.samsung.connection.ACTION_LAUNCH_APP")
                .putExtra("btAddress", ADDRESS).putExtra("deviceName", "Galaxy Watch7 (AB12)")
                .putExtra("requestAppName", "com.example.stub").putExtra("deviceType", 3);
        // While this app is in the foreground the stub's request is ignored.
        assertNull(broadcast(request));
        // An empty process list makes this app look as if it were not in the foreground, so the
        // same request now starts the launcher.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());

        Intent started = broadcast(request);
        // The receiver renames the extras: btAddress becomes BT_ADD_FROM_STUB, deviceName becomes
        // MODEL_NAME, requestAppName becomes request_app_package_name and deviceType becomes
        // DEVICE_TYPE.
        assertEquals(ADDRESS, started.getStringExtra("BT_ADD_FROM_STUB"));
        assertEquals("Galaxy Watch7 (AB12)", started.getStringExtra("MODEL_NAME"));
        assertEquals("com.example.stub", started.getStringExtra("request_app_package_name"));
        assertEquals(3, started.getIntExtra("DEVICE_TYPE", -1));
        assertEquals(EntryPointHelper.Purpose.DEVICE_CONNECTION_STUB, route(started));

        // Without an address the stub's request opens nothing.
        assertNull(broadcast(new Intent("com.samsung.connection.ACTION_LAUNCH_APP").putExtra("deviceName", "x")));
    }

    @Test
    public void startRequestOpensTheAppForAnotherApp() {
        Intent started = broadcast(new Intent("com.samsung.android.app.watchmanager.ACTION_START_APPLICATION")
                .putExtra("device_address", "none").putExtra("request_app_package_name", "com.example.caller")
                .putExtra("target_plugin_page", "settings"));
        // The receiver adds isFromExternalApplication and passes target_plugin_page through
        // unchanged.
        assertTrue(started.getBooleanExtra("isFromExternalApplication", false));
        assertEquals("settings", started.getStringExtra("target_plugin_page"));
        assertEquals(EntryPointHelper.Purpose.DEVICE_CONNECTION_EXTERNAL_APP, route(started));

        // A device address from a package that isn't installed is refused.
        assertNull(broadcast(new Intent("com.samsung.android.app.watchmanager.ACTION_START_APPLICATION")
                .putExtra("device_address", ADDRESS).putExtra("request_app_package_name", "com.example.absent")));
    }

    @Test
    public void switchingEventMakesItsDeviceTheLastLaunched() {
        LaunchHistoryTracker tracker = new LaunchHistoryTrackerImpl(new LaunchHistoryRepositoryImpl(app));
        // The devices are added in order, so the later one, AA:BB:CC:DD:EE:02, becomes the last
        // launched.
        tracker.addLaunchHistory(new WearableDevice("Galaxy Watch7 (AB12)", ADDRESS, null));
        tracker.addLaunchHistory(new WearableDevice("Galaxy Watch6 (CD34)", "AA:BB:CC:DD:EE:02", null));
        assertEquals("AA:BB:CC:DD:EE:02", tracker.getLastLaunchHistory().getDeviceAddress());

        // The broadcast's device_address moves ADDRESS back to last launched. No activity is
        // expected, so the helper's return value is ignored.
        broadcast(new Intent("com.samsung.android.app.watchmanager.PLUGIN_SWIPE_SWITCHING").putExtra("device_address", ADDRESS));
        assertEquals(ADDRESS, tracker.getLastLaunchHistory().getDeviceAddress());
    }
}
