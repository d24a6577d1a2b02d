package com.samsung.android.app.watchmanager.setupwizard.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.app.Dialog;
import android.companion.CompanionDeviceManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pairs a device picked on the device list: the launcher shows the list, and the pairing screen is
 * opened through the activity's FragmentUpdater with the picked device as current device, as the
 * list hands it on. The device is a Bluetooth shadow that answers with pairing broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingFragmentTest {
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    private final Application app = RuntimeEnvironment.getApplication();
    private SetupWizardWelcomeActivity activity;
    private BluetoothDevice band;

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        band = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(band).setName("Galaxy Fit3 (AB12)");
        shadowOf(band).setCreatedBond(true);
        activity = SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("isDeviceList", true));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void pick(WearableDevice device) {
        pick(device, PairingFragment.class);
    }

    private void pick(WearableDevice device, Class<? extends PairingFragment> screen) {
        DeviceManager.setCurrentDevice(device);
        activity.getFragmentUpdater().updateFragment(screen, FragmentOption.PRESET_REPLACE);
        idle();
    }

    private void broadcastBondState(int state) {
        shadowOf(band).setBondState(state);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, band)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        idle();
    }

    private String shownDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private void requestPasskey(int passkey) {
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDING);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, band)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_KEY, passkey));
        idle();
    }

    @Test
    public void pickedDeviceShowsPasskeyAndReachesFinishScreen() {
        assertTrue(shownFragment() instanceof DeviceListFragment);
        pick(new WearableDevice(band, "Galaxy Fit3 (AB12)", true, new byte[]{0, 0}));
        assertTrue(shownFragment() instanceof PairingFragment);

        requestPasskey(4321);
        View root = shownFragment().requireView();
        assertEquals("004321", ((TextView) root.findViewById(R.id.passkey)).getText().toString());

        root.findViewById(R.id.positive_button).performClick();
        assertEquals(Boolean.TRUE, shadowOf(band).getPairingConfirmation());

        broadcastBondState(BluetoothDevice.BOND_BONDED);
        assertEquals(app.getString(R.string.pairing_finish_band),
                ((TextView) root.findViewById(R.id.main_title_textview)).getText().toString());
        assertTrue(shownFragment() instanceof HMConnectFragment);
    }

    @Test
    public void deviceThatDoesNotBondShowsPairingGuideOverDeviceList() {
        pick(new WearableDevice(band, "Galaxy Fit3 (AB12)", true, new byte[]{0, 0}));
        requestPasskey(4321);
        broadcastBondState(BluetoothDevice.BOND_NONE);

        assertEquals(app.getString(R.string.pairing_fail_title, "Galaxy Fit3 (AB12)"), shownDialogTitle());
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }

    @Test
    public void refusedBondRequestFailsAtOnce() {
        shadowOf(band).setCreatedBond(false);
        pick(new WearableDevice(band, "Galaxy Fit3 (AB12)", true, new byte[]{0, 0}));

        assertEquals(app.getString(R.string.pairing_fail_title, "Galaxy Fit3 (AB12)"), shownDialogTitle());
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }

    @Test
    public void deviceNoLongerSupportedShowsProblemDialogWithoutBonding() {
        shadowOf(band).setName("Gear IconX (2018)");
        pick(new WearableDevice(band, "Gear IconX (2018)", true, new byte[]{0, 0}));

        PairingFailDialogFragment dialog = (PairingFailDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PairingFailDialogFragment");
        assertNotNull(dialog);
        assertEquals(PairingProblemChecker.Problem.UNSUPPORTED_OS_VERSION_OVER_MAX, dialog.getProblem());
        assertEquals(app.getString(R.string.not_supported, "Gear IconX (2018)"), shownDialogTitle());
        assertEquals(BluetoothDevice.BOND_NONE, band.getBondState());
    }

    @Test
    public void wearOsWatchFinishesAfterCompanionPermissionAnswer() {
        shadowOf(band).setName("Galaxy Watch7 (AB12)");
        pick(new WearableDevice(band, "Galaxy Watch7 (AB12)", true, new byte[]{0, 0}), WearOSWatchPairingFragment.class);
        requestPasskey(123456);
        shownFragment().requireView().findViewById(R.id.positive_button).performClick();
        broadcastBondState(BluetoothDevice.BOND_BONDED);
        assertTrue(shownFragment() instanceof WearOSWatchPairingFragment);

        CompanionDeviceManager companion = app.getSystemService(CompanionDeviceManager.class);
        shadowOf(companion).getLastAssociationCallback().onFailure("dismissed");
        idle();
        assertTrue(shownFragment() instanceof HMConnectFragment);
    }

    @Test
    public void backDuringPasskeyRefusesItAndReturnsToList() {
        pick(new WearableDevice(band, "Galaxy Fit3 (AB12)", true, new byte[]{0, 0}));
        requestPasskey(4321);

        activity.onBackPressed();
        idle();
        assertEquals(Boolean.FALSE, shadowOf(band).getPairingConfirmation());
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }
}
