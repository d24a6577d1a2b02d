/*
 * Robolectric tests that open the welcome activity on its device list route and check the lists,
 * title, buttons and the screen that follows a tap. The public static helpers
 * (phoneWithBluetoothOn, advert, pickOnList) let other tests reach the same screen. Adverts queued
 * on the shadow LE scanner before launch feed the first pass. Advancing the main looper by 30
 * seconds moves on to the second pass, which is fed by ACTION_FOUND broadcasts and ended by
 * ACTION_DISCOVERY_FINISHED. Scan results land on the list off the main thread, so checks on the
 * available list poll through waitFor instead of asserting at once.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching;

import static com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManagerTest.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The device list from the launcher, on a phone of another maker: bonded wearables first, then a
 * BLE scan and a classic scan, each device told apart by its name or advertised model id.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {
    /**
     * Only launch sets activity, so shown() and view() may be called only after launch or
     * launchUntilBothScansEndEmpty in the same test.
     */
    private Application app;
    private BluetoothAdapter adapter;
    private SetupWizardWelcomeActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with Bluetooth on; bluetoothThatFallsBackToOffLeavesTheList turns it
        // off again before launching.
        adapter = phoneWithBluetoothOn();
    }

    /** A phone with the app's permissions granted, enough memory and Bluetooth on. */
    public static BluetoothAdapter phoneWithBluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission in INITIAL_PERMISSION on the shadow application, so checks
        // against that list succeed from the first screen on.
        shadowOf(app).grantPermissions(PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 1,073,741,824 = 4,294,967,296 bytes, reported as the total memory by the
        // shadow ActivityManager.
        memoryInfo.totalMem = 4L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The default adapter is shared by the whole test, so the scanner, bonded set and enabled
        // state set here are what the screen reads.
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /**
     * A wearable's advertisement: plugin service, purpose (1 setup mode, 2 in use, 3 in use and
     * able to move to this phone), model id in bytes 13-14.
     */
    public static ScanResult advert(BluetoothDevice device, int purpose, int modelId) {
        // Only the purpose and the two model id bytes vary; the id goes in high byte first, so
        // 17156 becomes 17156 >> 8 = 67 and then the low 8 bits, 4, kept by the byte cast.
        byte[] record = {0x02, 0x01, 0x06, 0x10, (byte) 0xFF, 0x75, 0x00,
                0x01, 0x00, 0x02, 0x00, 0x01, (byte) purpose, (byte) 0xFF, 0x00, 0x00,
                (byte) (modelId >> 8), (byte) modelId, 0x00, 0x22};
        // The record is parsed by the platform's ScanRecord parser and wrapped with a signal
        // strength of -50 and a timestamp of 0.
        return new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0L);
    }

    private void launch() {
        // Unlike pickOnList, this intent carries no launcher category, only the isDeviceList
        // extra.
        activity = SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_MAIN).putExtra("isDeviceList", true));
    }

    /** The BLE pass times out after 30 seconds and the classic pass ends, both with nothing found. */
    private void launchUntilBothScansEndEmpty() {
        launch();
        // The first pass has to time out before the classic pass can end, so the looper is
        // advanced by the full 30 seconds before the finished broadcast is sent.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    /**
     * From the launcher: the device list shows what the BLE scan (the adverts) and then the classic
     * scan (the classic devices) find, and the row of the named device found is tapped.
     */
    public static SetupWizardWelcomeActivity pickOnList(String name, List<ScanResult> adverts, BluetoothDevice... classic)
            throws InterruptedException {
        // pickOnList is static and may be called from other tests, so it sets up its own phone and
        // does not use the instance fields.
        BluetoothAdapter adapter = phoneWithBluetoothOn();
        for (ScanResult advert : adverts) {
            // Results are queued before launch so the LE scan started by the screen reports them.
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advert);
        }
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("isDeviceList", true));
        // With no classic devices given, the looper is not advanced and the row has to come from
        // the first pass alone.
        if (classic.length > 0) {
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            for (BluetoothDevice device : classic) {
                classicFound(device);
            }
        }
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        RecyclerView available = root.findViewById(R.id.available_devices);
        // A lambda can capture only effectively final locals, so the found row is passed out
        // through a one-element array.
        View[] row = new View[1];
        // waitFor asserts at the end, so if no row with this name appears the calling test fails
        // there.
        waitFor(() -> (row[0] = rowNamed(available, name)) != null);
        row[0].performClick();
        // Runs the work the click posted on the main looper before the activity is handed back.
        idle();
        return activity;
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows with no bound view holder are skipped, and the null check comes first because
            // nameOf dereferences the holder.
            if (holder != null && name.equals(nameOf(list, i))) {
                return holder.itemView;
            }
        }
        // Null means no bound row matches yet, and waitFor keeps polling.
        return null;
    }

    private Fragment shown() {
        // The fragment in R.id.container changes as the flow moves on, so each call returns
        // whichever screen is shown now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private <T extends View> T view(int id) {
        return shown().requireView().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scan results reach the list from the event bus's background thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and a main looper idle, about 3 seconds of real
        // time; a condition already true skips the loop.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The condition is checked one last time, so running out of rounds fails the test instead
        // of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private static void classicFound(BluetoothDevice device) {
        // Sends the broadcast a classic discovery sends for each found device, with the device as
        // its extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
        // The shadow drawable records the resource id it was inflated from, which is compared with
        // R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String nameOf(RecyclerView list, int position) {
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.device_item_text);
        return name.getText().toString();
    }

    @Test
    public void listsKnownWearablesOfBothScansAndHandsATappedOneOn() throws Exception {
        // A bonded classic device, the only entry the paired list should hold.
        BluetoothDevice bondedBuds = device("00:11:22:33:44:01", "Galaxy Buds2 (4401)", BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bondedBuds));
        // First pass: BLE, a Wear OS watch known by its model id (Galaxy Watch4) whatever its name
        BluetoothDevice watch = device("4A:11:22:33:44:02", "Watch (4402)", BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE);
        // Purpose 1 and model id 17156, so the watch is told apart by its advert, not by its
        // generic name.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advert(watch, 1, 17156));
        launch();
        RecyclerView paired = view(R.id.paired_devices);
        RecyclerView available = view(R.id.available_devices);
        // The paired list is filled by launch, while the available list fills off the main thread
        // and has to be polled.
        assertEquals(1, paired.getAdapter().getItemCount());
        waitFor(() -> available.getAdapter().getItemCount() == 1);

        // Second pass, once the first times out: classic discovery
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The two classic results differ only in name, so the check below shows the name alone
        // decides whether a classic device is listed.
        classicFound(device("00:11:22:33:44:03", "Galaxy Buds Live (4403)", BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_NONE));
        classicFound(device("00:11:22:33:44:04", "Pixel Watch (4404)", BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_NONE));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // The title changes to pick_gear only after both passes end with something found.
        waitFor(() -> app.getString(R.string.pick_gear).equals(((TextView) view(R.id.main_title_textview)).getText().toString()));
        TextView rescan = view(R.id.positive_button);
        TextView cancel = view(R.id.negative_button);
        waitFor(() -> rescan.isShown() && cancel.isShown());
        assertEquals(app.getString(R.string.rescan), rescan.getText().toString());
        assertEquals(app.getString(R.string.cancel), cancel.getText().toString());

        assertEquals("Galaxy Buds2 (4401)", nameOf(paired, 0));
        assertEquals(R.drawable.scanning_list_buds, iconOf(paired, 0));
        // the watch and the earbuds are listed, the other maker's watch is not
        assertEquals(2, available.getAdapter().getItemCount());
        // Row order follows the order of discovery: the LE watch first, then the classic earbuds.
        assertEquals("Watch (4402)", nameOf(available, 0));
        assertEquals(R.drawable.scanning_list_watch, iconOf(available, 0));
        assertEquals("Galaxy Buds Live (4403)", nameOf(available, 1));
        assertEquals(R.drawable.scanning_list_buds, iconOf(available, 1));

        // A tap on the bonded earbuds: no plugin to start, so the plugin download screen comes
        paired.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The tapped bonded device becomes the current device of DeviceManager.
        assertEquals(bondedBuds.getAddress(), DeviceManager.getCurrentDevice().address);
        assertTrue(shown() instanceof HMConnectFragment);
    }

    @Test
    public void showsTheNoDeviceGuideWhoseLinkOpensTheHelp() throws Exception {
        // Both passes end with nothing found, which leads to the no-device guide.
        launchUntilBothScansEndEmpty();
        TextView title = view(R.id.main_title_textview);
        waitFor(() -> app.getString(R.string.no_device_nearby).equals(title.getText().toString()));
        // The device lists are hidden while the guide is shown.
        assertEquals(View.GONE, view(R.id.devices_list_layout).getVisibility());

        TextView help = view(R.id.help_guide_text);
        // The help text is a Spanned, and its first ClickableSpan is clicked directly, as a tap on
        // the link would.
        ClickableSpan[] links = ((Spanned) help.getText()).getSpans(0, help.getText().length(), ClickableSpan.class);
        links[0].onClick(help);
        idle();
        // The guide list is looked up in the most recent dialog the link opened.
        RecyclerView guides = ShadowDialog.getLatestDialog().findViewById(R.id.help_guide_recycler_view);
        assertEquals(4, guides.getAdapter().getItemCount());
    }

    @Test
    public void aRescanAfterTheClassicScanEndedKeepsItsWholeFirstPass() throws Exception {
        launchUntilBothScansEndEmpty();
        TextView rescan = view(R.id.positive_button);
        waitFor(rescan::isShown);

        // The rescan is tapped 10 seconds after the scans end, on a clock already well past the
        // first 30-second pass.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        rescan.performClick();
        idle();
        // The first pass, a BLE scan, lasts 30 seconds before the classic scan starts
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        // 25 seconds is short of the 30-second first pass, so classic discovery must not yet have
        // started; a timer left over from the earlier scan would show up here.
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void bluetoothThatFallsBackToOffLeavesTheList() {
        // Sets the manufacturer string this path is tested under before launch.
        ShadowBuild.setManufacturer("samsung");
        // Bluetooth is off at launch, so the screen has to ask for it to be turned on.
        shadowOf(adapter).setEnabled(false);
        launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the request to turn Bluetooth on was taken, but the radio falls back to off
        shadowOf(adapter).setEnabled(false);
        // The off state is sent as the adapter's own state-change broadcast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        // With Bluetooth still off, the flow goes back to the welcome screen.
        assertTrue(shown() instanceof WelcomeFragment);
    }
}
