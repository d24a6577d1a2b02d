/*
 * Tests for the guide dialogs: the help popup opened through the launchGWFragment extra, and the
 * pairing-fail guide that GuideDialogFactory builds for a device name. Each test reads the dialog
 * just shown through ShadowDialog.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogsTest {

    @Test
    public void helpPopupFromTheLauncherListsEveryGuideAndCloseEndsTheScreen() {
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(
                new Intent(Intent.ACTION_MAIN).putExtra("launchGWFragment", "isHelpGuidePopup"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView guides = dialog.findViewById(R.id.help_guide_recycler_view);
        assertEquals(4, guides.getAdapter().getItemCount());

        // Pressing the positive button and running the looper should close the whole screen, not
        // just the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pairingFailGuideMatchesTheDeviceTypeAndFallsBackToTheWatch() {
        SetupWizardWelcomeActivity activity = Robolectric.buildActivity(SetupWizardWelcomeActivity.class).setup().get();
        // Each pair is a device name and the name of the string resource its guide should show;
        // the last two show that a watch and an unknown name both get the watch text.
        String[][] cases = {
                {"Galaxy Buds2 (1A2B)", "earbuds_guide"},
                {"Galaxy Fit3 (1A2B)", "band_guide"},
                {"Galaxy Ring (1A2B)", "ring_guide"},
                {"Galaxy Watch7 (1A2B)", "transfer_or_reset_watch_description"},
                {"Some Wearable", "transfer_or_reset_watch_description"}};
        for (String[] c : cases) {
            WearableDevice device = new WearableDevice(c[0], "00:11:22:33:44:55", null);
            // Each round shows a new dialog, so the latest dialog is the one for the current name.
            GuideDialogFactory.Companion.createGuideDialog(activity, device).showDialog(c[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(android.R.id.message);
            // Resolves the resource name to an id at run time; a name with no such resource gives
            // 0.
            int expected = activity.getResources().getIdentifier(c[1], "string", activity.getPackageName());
            // The device name is the assertion message, so a failure names the failing case.
            assertEquals(c[0], activity.getString(expected), message.getText().toString());
        }
    }
}
