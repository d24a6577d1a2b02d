/*
 * Checks which EntryPointHelper.Purpose is derived from a launch intent. purposeOf builds an
 * activity that holds the intent and initializes one LaunchIntentRepositoryImpl from it. It then
 * gives a PurposeDeterminerImpl three checkers that share that repository, and reads the result
 * back from the EntryPointHelper singleton. The first test maps one intent to each purpose. The
 * second shows which rule wins when an intent matches several.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper.Purpose;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.ConnectionRequestCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.DisplayFragmentCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PluginLaunchCheckerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminerImpl;
import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The purpose the launcher reads from its intent, through the checkers the activity component
 * wires to one launch intent repository.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPurposeTest {

    private static Purpose purposeOf(Intent intent) {
        // get() only creates the instance, with no lifecycle calls, so the activity just carries
        // the intent for the repository to read.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        LaunchIntentRepositoryImpl repository = new LaunchIntentRepositoryImpl();
        // The repository is filled before any checker is built around it, because all three read
        // the same instance.
        repository.initialize(activity);
        EntryPointHelper.INSTANCE.checkPurpose(activity, new PurposeDeterminerImpl(new DisplayFragmentCheckerImpl(repository),
                new ConnectionRequestCheckerImpl(repository), new PluginLaunchCheckerImpl(repository)));
        // The purpose is kept on the singleton, so it is read right after checkPurpose for the
        // intent just checked.
        return EntryPointHelper.INSTANCE.getPurpose();
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void screensConnectionsAndPluginLaunchesAreToldApart() {
        // A plain main intent matches no rule, so no purpose is set.
        assertEquals(null, purposeOf(new Intent(Intent.ACTION_MAIN)));
        assertEquals(Purpose.SHOW_FRAGMENT_PRELOAD_PERMISSION, purposeOf(new Intent("com.samsung.android.spv.ACTION_VIEW_DETAIL")));
        assertEquals(Purpose.SHOW_FRAGMENT_DEVICE_LIST, purposeOf(new Intent().putExtra("isDeviceList", true)));
        assertEquals(Purpose.SHOW_FRAGMENT_UPDATE_SETTINGS, purposeOf(new Intent().putExtra("launchGWFragment", "isUpdateSetting")));
        assertEquals(Purpose.SHOW_FRAGMENT_HELP_GUIDE_POPUP, purposeOf(new Intent().putExtra("launchGWFragment", "isHelpGuidePopup")));
        // isFromPlugin on its own shows the list. The same flag plus switching gives a switching
        // connection instead.
        assertEquals(Purpose.SHOW_FRAGMENT_DEVICE_LIST, purposeOf(new Intent().putExtra("isFromPlugin", true)));
        // Both the model name and the stub address are supplied for the stub connection.
        assertEquals(Purpose.DEVICE_CONNECTION_STUB,
                purposeOf(new Intent().putExtra("MODEL_NAME", "Watch").putExtra("BT_ADD_FROM_STUB", "00:11:22:33:44:55")));
        assertEquals(Purpose.DEVICE_CONNECTION_NFC, purposeOf(new Intent().putExtra("bt_addr", "00:11:22:33:44:55")));
        assertEquals(Purpose.DEVICE_CONNECTION_SWITCHING,
                purposeOf(new Intent().putExtra("isFromPlugin", true).putExtra("switching", true)));
        // The galaxywearable scheme is split by host: the searching host pairs, and the tips host
        // opens a target page.
        assertEquals(Purpose.DEVICE_CONNECTION_EASY_PAIRING, purposeOf(view("galaxywearable://bixby.searching.wearable.device")));
        assertEquals(Purpose.PLUGIN_LAUNCH_WITH_TARGET_PAGE, purposeOf(view("galaxywearable://bixby.tips.wearable.device")));
        // packageName alone means a store launch. Carried by a view intent of the QR scheme, it
        // means an eSIM QR launch.
        assertEquals(Purpose.PLUGIN_LAUNCH_ESIM_QR, purposeOf(view("galaxywearablefromqr://any").putExtra("packageName", "p")));
        assertEquals(Purpose.PLUGIN_LAUNCH_GALAXY_STORE, purposeOf(new Intent().putExtra("packageName", "p")));
    }

    @Test
    public void anEarlierRuleWinsOverALaterOne() {
        // The spv action beats the flags, a flag beats launchGWFragment, a screen beats a device.
        assertEquals(Purpose.SHOW_FRAGMENT_PRELOAD_PERMISSION,
                purposeOf(new Intent("com.samsung.android.spv.ACTION_VIEW_DETAIL").putExtra("isDeviceList", true)));
        // The manage-devices flag wins over launchGWFragment.
        assertEquals(Purpose.SHOW_FRAGMENT_MANAGE_DEVICES,
                purposeOf(new Intent().putExtra("isManageDevice", true).putExtra("launchGWFragment", "isHelpGuidePopup")));
        // isDeviceList wins over isFromNFC, so the device list is shown rather than a connection.
        assertEquals(Purpose.SHOW_FRAGMENT_DEVICE_LIST,
                purposeOf(new Intent().putExtra("isDeviceList", true).putExtra("isFromNFC", true)));
        // Any extra-based request beats the easy-pairing link; a plugin launch that is not
        // switching shows the device list even when it names a device.
        assertEquals(Purpose.DEVICE_CONNECTION_EXTERNAL_APP,
                purposeOf(view("galaxywearable://bixby.searching.wearable.device").putExtra("isFromExternalApplication", true)));
        assertEquals(Purpose.SHOW_FRAGMENT_DEVICE_LIST,
                purposeOf(new Intent().putExtra("isFromPlugin", true).putExtra("device_address", "00:11:22:33:44:55")));
    }
}
