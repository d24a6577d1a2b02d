/*
 * Sets up the update path for the plugin of the band used last: version 4 installed, version 5
 * served, a launch history entry for the band, and a stored check result naming the new version. A
 * broadcast like the notification's leads to the welcome activity showing AppUpdateFragment, which
 * installs the new version and starts the plugin again. setUp and tearDown surround each test with
 * a fresh UpdateTestSupport and the phone set-up from HMConnectFragmentTest.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.devices.UpdateCheckResult;

/**
 * A check found a newer plugin of the band used last; the tap on the update notification opens
 * the update screen in the launcher, which updates the plugin and starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateFragmentTest {
    private static final String PLUGIN = "com.samsung.wearable.fit3plugin";
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UpdateTestSupport();
        HMConnectFragmentTest.setUpPhone(app);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void updateScreenUpdatesAnInstalledPlugin() throws Exception {
        // build makes a package of the given version and install registers it, so version 5 has an
        // installed version 4 to replace.
        UpdateTestSupport.install(UpdateTestSupport.build(PLUGIN, 4));
        support.serve(PLUGIN, 5);
        // Recording a launch of the band with this address makes it the device used last.
        new LaunchHistoryTrackerImpl(new LaunchHistoryRepositoryImpl(app))
                .addLaunchHistory(new WearableDevice("Galaxy Fit3 (AB12)", ADDRESS, null));
        // The stored check result names version 5, the one served above, as it would after a real
        // check.
        UpdateHistoryManager.getInstance().setUpdateCheckResult(PLUGIN, UpdateCheckResult.PackageResult.parse(
                "{\"appId\":\"" + PLUGIN + "\",\"resultCode\":\"2\",\"versionCode\":\"5\"}"));

        // A started plugin takes the foreground, so the launcher closes at once.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        // The broadcast carries the extras of a tap on the update notification; the activity it
        // starts is read back from the application and launched.
        app.sendBroadcast(new Intent("com.samsung.android.app.watchmanager.ACTION_START_APPLICATION")
                .putExtra("device_address", ADDRESS).putExtra("request_app_package_name", PLUGIN)
                .putExtra("isFromUpdateNotification", true));
        shadowOf(Looper.getMainLooper()).idle();
        SetupWizardWelcomeActivity activity = SetupWizardWelcomeActivityTest.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppUpdateFragment);

        Intent started = UpdateTestSupport.waitForStartedActivity();
        // getLongVersionCode reads the installed version, which is now 5 rather than 4.
        assertEquals(5L, app.getPackageManager().getPackageInfo(PLUGIN, 0).getLongVersionCode());
        assertEquals(PLUGIN, started.getPackage());
        // The relaunch carries the after-update launch mode; the 0 passed here only applies when
        // the extra is missing.
        assertEquals(GlobalConst.LAUNCH_MODE_AFTER_UPDATE, started.getIntExtra(GlobalConst.EXTRA_LAUNCH_MODE, 0));
        // A finished update removes the plugin from the packages with an update available.
        assertTrue(UpdateHistoryManager.getInstance().getUpdateAvailablePackages().isEmpty());
        // The launcher finishes once the updated plugin has started.
        assertTrue(activity.isFinishing());
    }
}
