/*
 * Starts LaunchActivityFromPlugin under Robolectric with a screen purpose in the launchGWFragment
 * extra, then checks which fragment ends up in the container. Before each test, the initial
 * permissions are granted on the shared application, so every launch runs with them held. launch()
 * builds the activity, sets it up and drains the main looper, and other test classes reuse it to
 * open the same activity.
 */
package com.samsung.android.app.watchmanager.setupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.DownloadProgressFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailFragment;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils;
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.ManageDevicesFragment;
import com.samsung.android.app.watchmanager.setupwizard.settings.UpdateSettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plugin starts LaunchActivityFromPlugin with the screen it wants; with the permissions
 * granted, that screen is shown, and a screen purpose the activity does not show finishes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityFromPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        // INITIAL_PERMISSION is a list; toArray with an empty String array turns it into the
        // String[] that the shadow's varargs method takes.
        shadowOf(app).grantPermissions(PermissionUtils.INITIAL_PERMISSION.toArray(new String[0]));
    }

    /**
     * It is static and public so other test classes can start the activity the same way; it reads
     * the application from RuntimeEnvironment because a static method cannot reach the instance
     * field.
     */
    public static LaunchActivityFromPlugin launch(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivityFromPlugin.class)
                .putExtra("launchGWFragment", screen);
        // setup() drives the activity through create, start, resume and visible, so the fragment
        // transaction it begins is at least queued.
        LaunchActivityFromPlugin activity = Robolectric.buildActivity(LaunchActivityFromPlugin.class, intent).setup().get();
        // Idling the main looper runs posted work, such as pending fragment commits, before the
        // caller reads the container.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachPurposeShowsTheScreenItNames() {
        // A LinkedHashMap keeps insertion order, so the purposes launch in the listed order and a
        // failure reports the first mismatch.
        Map<String, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put("isManageDevice", ManageDevicesFragment.class);
        screens.put("isUpdateSetting", UpdateSettingFragment.class);
        screens.put("isDeviceList", DeviceListFragment.class);
        screens.put("isGWPermission", PermissionDetailFragment.class);
        screens.put("isWatchfaceExperience", DownloadProgressFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> screen : screens.entrySet()) {
            // Each purpose gets a fresh activity. If the container is empty, the message shows the
            // purpose followed by "shows null".
            Fragment shown = launch(screen.getKey()).getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(screen.getKey() + " shows " + shown, screen.getValue().isInstance(shown));
        }
        // The permission screen is launched again on its own to check the mode in its arguments;
        // requireArguments throws if no bundle was set.
        Fragment permissions = launch("isGWPermission").getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("APP_SETTING_SYNC_PERMISSIONS", permissions.requireArguments().getString("mode"));
    }

    @Test
    public void aScreenPurposeItDoesNotShowFinishesIt() {
        // isHelpGuidePopup is not among the purposes mapped above; isFinishing is true once
        // finish() has run during setup.
        assertTrue(launch("isHelpGuidePopup").isFinishing());
    }
}
