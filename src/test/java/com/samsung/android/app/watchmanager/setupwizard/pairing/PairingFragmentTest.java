/*
 * Checks pairing of unbonded devices picked on the launcher list through
 * DeviceListFragmentTest.pickOnList. The test sends the pairing-request and bond-state broadcasts
 * that the stack would send. A classic earbuds device goes to PairingFragment. An LE device picked
 * from an advert goes to WearOSWatchPairingFragment, and once it is bonded, its companion
 * association is answered through the activity result registry. pickBuds or pickWatch sets the
 * shared device and activity fields, so one of them must run before any broadcast helper.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import static com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManagerTest.device;
import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.advert;
import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.pickOnList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.HMConnectFragment;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * Pairs a device picked on the launcher's device list: the list hands an unbonded device to the
 * pairing screen. The devices are Bluetooth shadows that answer with pairing broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingFragmentTest {
    private static final String BUDS = "Galaxy Buds2 Pro (4004)";
    private static final String WATCH = "Galaxy Watch4 (4452)";

    private final Application app = RuntimeEnvironment.getApplication();
    private SetupWizardWelcomeActivity activity;
    private BluetoothDevice device;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void pickBuds() throws InterruptedException {
        // BOND_NONE is what sends the picked device to pairing. setCreatedBond(true) makes the
        // shadow accept createBond, so the flow goes on to wait for broadcasts.
        device = device("00:11:22:AA:40:04", BUDS, BluetoothDevice.DEVICE_TYPE_CLASSIC, BluetoothDevice.BOND_NONE);
        shadowOf(device).setCreatedBond(true);
        // The buds are picked with no adverts, from the device passed in directly.
        activity = pickOnList(BUDS, Collections.emptyList(), device);
    }

    /** A Wear OS watch in setup mode, known by its advertised model id. */
    private void pickWatch() throws InterruptedException {
        device = device("4A:11:22:AA:44:52", WATCH, BluetoothDevice.DEVICE_TYPE_LE, BluetoothDevice.BOND_NONE);
        shadowOf(device).setCreatedBond(true);
        activity = pickOnList(WATCH, List.of(advert(device, 1, 17156)));
    }

    private void broadcastBondState(int state) {
        // The shadow's state is set before the broadcast, so a receiver that asks the device for
        // its bond state gets the same answer as the extra.
        shadowOf(device).setBondState(state);
        // The previous state is always BONDING here, as after a pairing request.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        idle();
    }

    private void requestPasskey(int passkey) {
        // A pairing request arrives while bonding, so the shadow is moved to BONDING first.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDING);
        // The passkey-confirmation variant asks for a number to be shown and accepted.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_KEY, passkey));
        idle();
    }

    private String shownPasskey() {
        return ((TextView) shownFragment().requireView().findViewById(R.id.passkey)).getText().toString();
    }

    /** The watch is bonded after the passkey is confirmed, and its companion association is asked. */
    private void bondWatchAndAnswerAssociation(int resultCode) throws InterruptedException {
        pickWatch();
        assertTrue(shownFragment() instanceof WearOSWatchPairingFragment);
        requestPasskey(123456);
        assertEquals("123456", shownPasskey());
        shownFragment().requireView().findViewById(R.id.positive_button).performClick();
        assertEquals(Boolean.TRUE, shadowOf(device).getPairingConfirmation());
        broadcastBondState(BluetoothDevice.BOND_BONDED);

        CompanionDeviceManager companion = app.getSystemService(CompanionDeviceManager.class);
        // The association callback is handed an intent sender from an empty PendingIntent. The app
        // launches it as an intent-sender request, and that request's code is then used to
        // dispatch the chosen result.
        shadowOf(companion).getLastAssociationCallback().onDeviceFound(PendingIntent.getActivity(
                app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        activity.getActivityResultRegistry().dispatchResult(
                shadowOf(activity).getLastIntentSenderRequest().requestCode, resultCode, new Intent());
        // Idling lets the result's handling run: moving to the connect screen, or removing the
        // bond and going back to the list.
        idle();
    }

    @Test
    public void earbudsShowTheirPasskeyAndAFailedBondShowsTheEarbudsGuideOverTheList() throws Exception {
        pickBuds();
        assertTrue(shownFragment() instanceof PairingFragment);
        requestPasskey(4321);
        // 4321 is shown as "004321", so the passkey is zero-padded to six digits.
        assertEquals("004321", shownPasskey());
        // For earbuds, pairing is confirmed as soon as the request arrives. The watch needs its
        // positive button tapped first.
        assertEquals(Boolean.TRUE, shadowOf(device).getPairingConfirmation());

        // Going back to no bond after the request is treated as a failed pairing.
        broadcastBondState(BluetoothDevice.BOND_NONE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.earbuds_guide),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The guide is a dialog over the list, which is already back in the container.
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }

    @Test
    public void acceptedAssociationGoesOnToTheConnectionScreen() throws Exception {
        bondWatchAndAnswerAssociation(Activity.RESULT_OK);
        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        assertTrue(shownFragment() instanceof HMConnectFragment);
    }

    @Test
    public void dismissedAssociationRemovesTheBondAndReturnsToTheList() throws Exception {
        bondWatchAndAnswerAssociation(Activity.RESULT_CANCELED);
        // A cancelled association removes the bond, so the device reports BOND_NONE again.
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }

    @Test
    public void backDuringPasskeyRefusesItAndReturnsToList() throws Exception {
        pickWatch();
        requestPasskey(4321);

        activity.onBackPressed();
        idle();
        // Going back while the passkey is shown answers the request with a refusal rather than
        // leaving it pending.
        assertEquals(Boolean.FALSE, shadowOf(device).getPairingConfirmation());
        assertTrue(shownFragment() instanceof DeviceListFragment);
    }
}
