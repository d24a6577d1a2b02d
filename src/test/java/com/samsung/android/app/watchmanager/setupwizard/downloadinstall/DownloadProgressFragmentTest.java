/*
 * Covers the watch-face experience requested by a plugin. LaunchActivityFromPluginTest.launch
 * opens DownloadProgressFragment, and the app is fetched from the server that UpdateTestSupport
 * runs, then installed and started, after which the activity finishes. The first test accepts the
 * install prompt and checks the download screen while it runs. The second starts with an older
 * version installed and a last-check time written with a German day name, and expects the update
 * without tapping any prompt.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.samsung.android.app.twatchmanager.update.UpdateTestSupport;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPlugin;
import com.samsung.android.app.watchmanager.setupwizard.LaunchActivityFromPluginTest;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.utils.WatchFaceConstants;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * A plugin asks for the watch-face experience, whose app is not installed or is outdated: the app
 * is downloaded from the stand-in update server, installed and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressFragmentTest {
    /**
     * The package name is served, installed and then expected on the started intent.
     */
    private static final String WATCH_FACES = "com.samsung.wearable.watchfaceplugin";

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
    public void watchFaceExperienceIsDownloadedInstalledAndOpened() throws Exception {
        // Version 2 is served; nothing is installed beforehand in this test.
        support.serve(WATCH_FACES, 2);
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isWatchfaceExperience");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DownloadProgressFragment);

        // The install guide is shown as a dialog; its title is checked before it is accepted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.watchface_experience_install_guide_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // button1 is the positive button of the dialog, which lets the download begin.
        dialog.findViewById(android.R.id.button1).performClick();

        // While it downloads: its progress, the app's name and size, and a cancel button.
        TextView size = activity.findViewById(R.id.download_app_size_text);
        // The size text appears once the download view is set up, so the test waits for it rather
        // than checking at once.
        UpdateTestSupport.waitFor(size::isShown);
        assertTrue(activity.findViewById(R.id.setupPercentage).isShown());
        assertEquals(app.getString(R.string.watchface_experience_app_name),
                ((TextView) activity.findViewById(R.id.download_app_name_text)).getText().toString());
        TextView cancel = activity.findViewById(R.id.negative_button);
        assertTrue(cancel.isShown());
        assertEquals(app.getString(R.string.cancel), cancel.getText().toString());

        Intent started = UpdateTestSupport.waitForStartedActivity();
        // The app is opened with a main-action intent aimed at its package.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(WATCH_FACES, started.getPackage());
        // The served version 2 is now installed.
        assertEquals(2L, app.getPackageManager().getPackageInfo(WATCH_FACES, 0).getLongVersionCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedWatchFaceExperienceIsUpdatedAfterTheLanguageChanged() throws Exception {
        UpdateTestSupport.install(UpdateTestSupport.build(WATCH_FACES, 1));
        // Serving version 2 over an installed version 1 makes an update available.
        support.serve(WATCH_FACES, 2);
        // the time of the last check was written two days ago, with the day name of another language
        String lastCheck = DateTime.now().minusDays(2)
                .toString(DateTimeFormat.forPattern("yyyy-MM-dd E HH:mm:ss").withLocale(Locale.GERMAN));
        // commit() stores the time synchronously, so it is in place before the launch reads it.
        app.getSharedPreferences(WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREF, Context.MODE_PRIVATE).edit()
                .putString(WatchFaceConstants.WATCH_FACE_EXPERIENCE_PREV_UPDATED_TIME, lastCheck).commit();

        // No dialog is tapped in this test; the launch alone leads to the update.
        LaunchActivityFromPlugin activity = LaunchActivityFromPluginTest.launch("isWatchfaceExperience");
        Intent started = UpdateTestSupport.waitForStartedActivity();
        assertEquals(WATCH_FACES, started.getPackage());
        // The installed version 1 has been replaced by the served version 2.
        assertEquals(2L, app.getPackageManager().getPackageInfo(WATCH_FACES, 0).getLongVersionCode());
        assertTrue(activity.isFinishing());
    }
}
