/*
 * Tests of the auto-update setting screen, reached through the isUpdateSetting extra or the device
 * list menu. The chosen option is read back from the provider's Settings table and from the radio
 * buttons after the activity is recreated. Two tests press the test mode button with raw touch
 * events: a held press has to start DebugActivity, and a cancelled one must start nothing.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.contentprovider.BaseContentProvider;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.DebugActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/**
 * The auto-update setting opened by the launcher's isUpdateSetting route and by the device
 * list's menu. The chosen policy
 * is kept in the app registry provider and checked again when the screen is built anew; holding
 * the test mode button opens the debug screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the Settings row whose keyField is auto_update_option and returns its keyValue, or
     * null when no such row exists.
     */
    private String storedOption() {
        Uri settings = Uri.parse("content://" + BaseContentProvider.AUTHORITY + "/Settings");
        // try-with-resources closes the cursor even when the column lookup throws.
        try (Cursor c = app.getContentResolver().query(settings, null, "keyField=?", new String[]{"auto_update_option"}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("keyValue")) : null;
        }
    }

    /**
     * Returns the radio state of each laid-out row in order, so its length is the number of child
     * views, not the adapter count.
     */
    private static boolean[] checkedOptions(Activity activity) {
        RecyclerView options = activity.findViewById(R.id.option_list);
        boolean[] checked = new boolean[options.getChildCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = ((RadioButton) options.getChildAt(i).findViewById(R.id.item_radio_button)).isChecked();
        }
        return checked;
    }

    @Test
    public void theChosenPolicyIsStoredAndShownAgain() {
        Intent intent = new Intent(app, SetupWizardWelcomeActivity.class).putExtra("isUpdateSetting", true);
        // setup runs the activity through create, start and resume, and the idle after it runs
        // what those posted.
        ActivityController<SetupWizardWelcomeActivity> controller = Robolectric.buildActivity(SetupWizardWelcomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Wi-Fi only until a policy is chosen
        assertEquals("[false, true, false]", java.util.Arrays.toString(checkedOptions(controller.get())));

        RecyclerView options = controller.get().findViewById(R.id.option_list);
        // Tapping the third row stores "1003"; in the menu test, tapping the first stores "1001".
        options.getChildAt(2).performClick();
        assertEquals("1003", storedOption());

        // recreate builds the activity anew, so the checked row below has to come from the stored
        // value.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[false, false, true]", java.util.Arrays.toString(checkedOptions(controller.get())));
    }

    @Test
    public void theDeviceListMenuOpensTheSetting() {
        shadowOf(app).grantPermissions(PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]));
        // the menu offers the setting on Samsung phones
        ShadowBuild.setManufacturer("samsung");
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(new Intent().putExtra("isDeviceList", true));
        // Picks the update_setting menu item as a tap on it would.
        shadowOf(activity).clickMenuItem(R.id.update_setting);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UpdateSettingFragment);
        ((RecyclerView) activity.findViewById(R.id.option_list)).getChildAt(0).performClick();
        assertEquals("1001", storedOption());
    }

    @Test
    public void holdingTheTestModeButtonOpensTheDebugScreen() {
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(new Intent().putExtra("isUpdateSetting", true));
        // The current uptime is used for both event times, so the press begins on the looper's
        // clock.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.test_mode_button)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves the paused looper 5 seconds ahead, so work posted with a delay of up to 5 seconds
        // runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent debug = shadowOf(activity).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // The started intent is then used to build the debug screen, which must show its first
        // button.
        DebugActivity debugActivity = Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
        assertNotNull(debugActivity.findViewById(R.id.button1));
    }

    @Test
    public void aCancelledPressOnTheTestModeButtonOpensNothing() {
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(new Intent().putExtra("isUpdateSetting", true));
        long now = SystemClock.uptimeMillis();
        View button = activity.findViewById(R.id.test_mode_button);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A cancel right after the down ends the press before any delay passes.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // No activity was started, so the cancelled press opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
