package com.samsung.android.app.twatchmanager.update.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.update.UpdateCheckingReceiver;
import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;
import com.samsung.android.app.watchmanager.setupwizard.history.repository.LaunchHistoryRepositoryImpl;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/**
 * The nightly update check, from the boot broadcast through the alarm to the worker, and the
 * permission reminder that the boot broadcast also shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUpdateTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private static final String NAME = "Galaxy Watch7 (AB12)";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** The boot broadcast, sent as the system sends it; returns the alarm it leaves. */
    private ShadowAlarmManager.ScheduledAlarm boot() {
        Intent boot = new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE");
        assertEquals(1, shadowOf(app).getReceiversForIntent(boot).size());
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    }

    /** Rings the alarm and waits for the check it starts; returns whether the check succeeded. */
    private boolean ring(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        shadowOf(app).clearBroadcastIntents();
        alarm.operation.send();
        UpdateTestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_COMPLETED.equals(intent.getAction())));
        return shadowOf(app).getBroadcastIntents().stream().filter(intent ->
                BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_COMPLETED.equals(intent.getAction()))
                .findFirst().get().getBooleanExtra("result", false);
    }

    @Test
    public void bootSetsTheNightlyAlarmAndRemindsOfTheNearbyPermission() {
        ContentValues device = new ContentValues();
        device.put("deviceBtID", ADDRESS);
        device.put("deviceName", NAME);
        app.getContentResolver().insert(RegistryDbManagerWithProvider.DEVICE_REGISTRY_URI, device);

        ShadowAlarmManager.ScheduledAlarm alarm = boot();
        Intent check = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BackgroundUpdateConst.ACTION_BACKGROUND_UPDATE_CHECK, check.getAction());
        assertEquals(UpdateCheckingReceiver.class.getName(), check.getComponent().getClassName());
        assertEquals("NORMAL_BACKGROUND_UPDATE", check.getStringExtra(BackgroundUpdateConst.EXTRA_BACKGROUND_UPDATE_TYPE));
        // The alarm rings between 02:00 and 06:00.
        int hour = DateTime.now().plus(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()).getHourOfDay();
        assertTrue("hour " + hour, hour >= 2 && hour < 6);

        // A device is registered and the nearby-devices permission isn't granted: the reminder
        // opens the app's permission screen.
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SetupWizardWelcomeActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(SetupWizardWelcomeActivity.class, open).create();
        assertEquals(EntryPointHelper.Purpose.SHOW_FRAGMENT_GW_PERMISSION, EntryPointHelper.INSTANCE.getPurpose());
    }

    @Test
    public void theAlarmRunsTheCheckThatInstallsANewerPlugin() throws Exception {
        // 03:00, within the window; a phone of the maker, on Wi-Fi, with this app in the background.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(3, 0, 0, 0).getMillis());
        ShadowBuild.setManufacturer("samsung");
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        UpdateTestSupport.useWifi(app);
        UpdateTestSupport.startWorkManager(app);

        // The watch used last has its plugin at version 1; the server has version 2.
        WearableDevice watch = new WearableDevice(NAME, ADDRESS, null, false);
        String plugin = watch.rule.getPackageName();
        new LaunchHistoryTrackerImpl(new LaunchHistoryRepositoryImpl(app)).addLaunchHistory(watch);
        UpdateTestSupport support = new UpdateTestSupport();
        try {
            UpdateTestSupport.install(UpdateTestSupport.build(plugin, 1));
            support.serve(plugin, 2);

            assertTrue(ring(boot()));
            assertEquals(2L, app.getPackageManager().getPackageInfo(plugin, 0).getLongVersionCode());
            // The plugins are told that the watch's update ended.
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                    "com.samsung.android.app.watchmanager.PLUGIN_UPDATE_FINISH_IN_TUHM".equals(intent.getAction())
                            && ADDRESS.equals(intent.getStringExtra("bt_addr"))));

            // The receiver set the next night's alarm; a second check on the same day stops at once.
            support.serve(plugin, 3);
            assertFalse(ring(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm()));
            assertEquals(2L, app.getPackageManager().getPackageInfo(plugin, 0).getLongVersionCode());
        } finally {
            support.stop();
        }
    }
}
