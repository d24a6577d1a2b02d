/*
 * Checks that picking a bonded device with no installed plugin on the launcher's device list opens
 * HMConnectFragment, which downloads the plugin from the UpdateTestSupport server, installs it and
 * starts it. It also covers the failure dialogs and the China security guide. Before each launch,
 * setUpPhone sets shared platform state: manufacturer, memory, granted permissions, Wi-Fi and one
 * bonded device. setUp then opens the activity with the isDeviceList extra, so the list is the
 * first screen, and tearDown stops the support server. Main-thread work is run with idle, and work
 * off the main thread is awaited with UpdateTestSupport.waitFor.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * A bonded band picked on the device list of the launcher, whose plugin is not installed: the
 * connect screen gets the plugin from the stand-in update server, installs and starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HMConnectFragmentTest {
    private static final String PLUGIN = "com.samsung.wearable.fit3plugin";

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateTestSupport support;
    private SetupWizardWelcomeActivity activity;

    /** A Samsung phone on Wi-Fi with the app's permissions, and a Galaxy Fit3 bonded to it. */
    public static void setUpPhone(Application app) {
        ShadowBuild.setManufacturer("samsung");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB of total memory.
        memory.totalMem = 8L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // These are granted up front so the launch does not stop at a permission request before
        // the list can be used.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        UpdateTestSupport.useWifi(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This address is what the started plugin intent must carry in EXTRA_BT_ADDR. Both the
        // bond state and the adapter's bonded set are filled, so the device counts as paired.
        BluetoothDevice band = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(band).setName("Galaxy Fit3 (AB12)");
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(band));
    }

    @Before
    public void setUp() throws Exception {
        support = new UpdateTestSupport();
        setUpPhone(app);
        activity = SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("isDeviceList", true));
    }

    @After
    public void tearDown() {
        // Stopping the server here ends each test's serving. The refusing test also calls stop
        // partway through, to take the server down.
        support.stop();
    }

    private void idle() {
        // Runs the tasks queued on the paused main looper that are due now. Anything still on a
        // background thread is left for waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownFragment() {
        // The setup screens replace one another in R.id.container. The result is null when nothing
        // is shown there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the band in the list of paired devices. */
    private void pickBand() {
        // Child 0 is the band, because setUpPhone bonds exactly one device.
        assertTrue(shownFragment() instanceof DeviceListFragment);
        RecyclerView paired = shownFragment().requireView().findViewById(R.id.paired_devices);
        paired.getChildAt(0).performClick();
        idle();
    }

    private Dialog waitForDialog() throws InterruptedException {
        // The download and its failure happen off the main thread, so the dialog is not yet
        // showing when pickBand returns. This polls until it is.
        UpdateTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDeviceWithoutPluginGetsItInstalledAndStarted() throws Exception {
        // Version 3 is served here and is later read back as the installed package's long version
        // code.
        support.serve(PLUGIN, 3);
        pickBand();
        assertTrue(shownFragment() instanceof HMConnectFragment);

        // Blocks until the flow's last step, starting the plugin, has happened.
        Intent started = UpdateTestSupport.waitForStartedActivity();
        assertEquals(GlobalConst.ACTION_START_DEVICE_PLUGIN, started.getAction());
        assertEquals(PLUGIN, started.getPackage());
        assertEquals("00:11:22:AA:BB:CC", started.getStringExtra(GlobalConst.EXTRA_BT_ADDR));
        assertEquals(3L, app.getPackageManager().getPackageInfo(PLUGIN, 0).getLongVersionCode());
        // After handing off to the plugin, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverThatRefusesOrIsDownGivesTheFailDialog() throws Exception {
        support.serve(PLUGIN, 3);
        // A refusing server gives the url-invalid message, while a stopped server gives the
        // network message, so the two cases are told apart.
        support.server.setRefusing(true);
        pickBand();
        Dialog dialog = waitForDialog();
        assertEquals(app.getString(R.string.update_fail_download_title), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.update_fail_url_invalid), text(dialog, android.R.id.message));

        // Cancel goes back to the list; with the server down the next pick fails by network.
        dialog.findViewById(android.R.id.button2).performClick();
        // Idling lets the list come back, so the assertion in pickBand sees DeviceListFragment
        // again.
        idle();
        support.stop();
        pickBand();
        dialog = waitForDialog();
        assertEquals(app.getString(R.string.update_fail_by_network), text(dialog, android.R.id.message));
        // Neither failure starts the plugin.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chinaPhoneShowsSecurityGuideAfterFreshInstall() throws Exception {
        // A SIM country of "cn" changes what follows a fresh install: the guide screen appears and
        // the plugin is not started.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("cn");
        support.serve(PLUGIN, 3);
        pickBand();
        // The install finishes off the main thread, so this waits until the guide replaces the
        // connect screen.
        UpdateTestSupport.waitFor(() -> shownFragment() instanceof ChinaSecurityOptionGuideFragment);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        TextView title = shownFragment().requireView().findViewById(R.id.title_text);
        // The title formats the installed plugin's label into the guide string.
        assertEquals(app.getString(R.string.china_security_option_guide_title, "Galaxy Fit3 Plugin"), title.getText().toString());

        // The link opens the plugin's page in the system settings.
        TextView link = shownFragment().requireView().findViewById(R.id.settings_link_text);
        // Collects the clickable spans over the whole link text. The first one is the settings
        // link.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.getText().length(), ClickableSpan.class);
        spans[0].onClick(link);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", PLUGIN, null), settings.getData());

        // Its button starts the plugin.
        TextView start = shownFragment().requireView().findViewById(R.id.positive_button);
        assertTrue(start.isShown());
        assertEquals(app.getString(R.string.start_text), start.getText().toString());
        start.performClick();
        // The button starts the plugin directly, with no further download or wait.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PLUGIN, started.getPackage());
    }
}
