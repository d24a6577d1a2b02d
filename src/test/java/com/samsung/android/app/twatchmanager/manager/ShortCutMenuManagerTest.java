/*
 * Checks the dynamic shortcuts that launching the app's launcher activity publishes, and where the
 * add-device shortcut leads. With the shadow manufacturer set and INSTALL_PACKAGES granted, the
 * launch publishes two shortcuts: an update-settings one first and ADD_NEW_DEVICE second. Started
 * with the latter's intent, the welcome activity records the shortcut entry flag and shows the
 * device list. Without the manufacturer set, the same launch publishes none.
 */
package com.samsung.android.app.twatchmanager.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.EntryFlag;
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortCutMenuManagerTest {

    @Test
    public void addNewDeviceShortcutOpensTheDeviceList() {
        Application app = RuntimeEnvironment.getApplication();
        // The manufacturer and the permission are both set before the launch, because the
        // shortcuts are pushed while it runs.
        ShadowBuild.setManufacturer("samsung");
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        // The launcher pushes the shortcuts as it starts.
        SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app);
        assertEquals(2, shortcuts.size());
        // The test relies on the list's order: update settings at index 0 and add device at index
        // 1.
        ShortcutInfoCompat addDevice = shortcuts.get(1);
        assertEquals("ADD_NEW_DEVICE", addDevice.getId());
        Intent intent = addDevice.getIntent();
        assertTrue(intent.getBooleanExtra("isDeviceList", false));
        assertTrue(shortcuts.get(0).getIntent().getBooleanExtra("isUpdateSetting", false));

        // Launching with the shortcut's own intent stands in for a tap on it from the home screen.
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(intent);
        // The flag is read back from LaunchIntentHolder, which this launch fills from the shortcut
        // intent.
        assertTrue(LaunchIntentHolder.getFlag(EntryFlag.FROM_SHORTCUT));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DeviceListFragment);
    }

    @Test
    public void otherMakersPhonesGetNoShortcut() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric resets ShadowBuild between tests, so the manufacturer here is its default.
        // No shortcut is published even though the permission is granted.
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
    }
}
