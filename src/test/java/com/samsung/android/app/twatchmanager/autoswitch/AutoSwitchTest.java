/*
 * Runs the background auto-switch flow under Robolectric against shadowed Bluetooth, package and
 * activity services. The first test bonds one watch, installs the package named for it and seeds
 * the launch history with another device. It then hands a switch intent to the service and checks
 * the broadcast sent to that package and the new history record. The second test disables
 * Bluetooth and checks only that the completion broadcast still arrives. Both share one helper
 * that marks the app as background, starts the work helper, calls the service and waits for the
 * completion broadcast.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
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
 * A background switch requested of the auto-switch service: the worker it schedules takes the
 * bonded watch, finds its plugin ready, tells the plugin and records the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSwitchTest {
    /**
     * ADDRESS is the watch the switch targets. PREVIOUS is a second device recorded as the last
     * launch beforehand, so the final history check can tell a new record from an unchanged one.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private static final String PREVIOUS = "AA:BB:CC:DD:EE:02";
    private static final String NAME = "Galaxy Watch7 (AB12)";
    /**
     * Robolectric gives each test a fresh application, so the shadow state set here doesn't carry
     * over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchRequestConnectsTheWatchAndTellsItsPlugin() throws Exception {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        BluetoothDevice watch = adapter.getRemoteDevice(ADDRESS);
        shadowOf(watch).setName(NAME);
        shadowOf(watch).setBondState(BluetoothDevice.BOND_BONDED);
        // PREVIOUS gets a name but is not bonded, so the watch is the only bonded device.
        shadowOf(adapter.getRemoteDevice(PREVIOUS)).setName("Galaxy Watch6 (CD34)");
        shadowOf(adapter).setBondedDevices(Collections.singleton(watch));
        // The package name comes from the WearableDevice built for the watch's name and address.
        // Installing a package with that name makes it present on the shadow package manager.
        String plugin = new WearableDevice(NAME, ADDRESS, null, false).rule.getPackageName();
        PackageInfo info = new PackageInfo();
        info.packageName = plugin;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The history is seeded with PREVIOUS, so the last record points elsewhere before the
        // switch runs.
        LaunchHistoryTracker history = new LaunchHistoryTrackerImpl(new LaunchHistoryRepositoryImpl(app));
        history.addLaunchHistory(new WearableDevice("Galaxy Watch6 (CD34)", PREVIOUS, null));
        requestSwitchInTheBackgroundUntilItEnds();
        // findFirst().get() throws NoSuchElementException when no such broadcast was sent, which
        // fails the test.
        Intent told = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.samsung.android.app.watchmanager.BACKGROUND_AUTO_SWITCH".equals(intent.getAction()))
                .findFirst().get();
        assertEquals(plugin, told.getPackage());
        // The address goes in as the "device_address" extra and is expected back under "bt_addr".
        assertEquals(ADDRESS, told.getStringExtra("bt_addr"));
        assertTrue(told.getBooleanExtra("is_auto_switch", false));
        // The last record has moved from PREVIOUS to ADDRESS.
        assertEquals(ADDRESS, history.getLastLaunchHistory().getDeviceAddress());
    }

    @Test
    public void switchRequestWithBluetoothOffStillReportsTheEnd() throws Exception {
        // No devices are bonded and no package is installed. Nothing is asserted beyond the helper
        // returning.
        app.getSystemService(BluetoothManager.class).getAdapter().disable();
        requestSwitchInTheBackgroundUntilItEnds();
    }

    private void requestSwitchInTheBackgroundUntilItEnds() throws Exception {
        // This app is in the background.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        // This is called before onHandleWork, so its setup is in place when the request is
        // handled.
        UpdateTestSupport.startWorkManager(app);

        // The job scheduler hands the request to the service.
        AutoSwitchIntentService service = Robolectric.buildService(AutoSwitchIntentService.class).create().get();
        service.onHandleWork(new Intent("com.samsung.android.app.watchmanager.BACKGROUND_AUTO_SWITCH").putExtra("device_address", ADDRESS));

        // The tests continue only after the completion broadcast is seen. In the first test, this
        // is the point after which the plugin broadcast and the history are checked.
        UpdateTestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.samsung.uhm.action.AUTO_SWITCH_COMPLETE".equals(intent.getAction())));
    }
}
