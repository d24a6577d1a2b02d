/*
 * Tests that a downloaded package file is installed only when its signature matches the one given
 * for the package, and that a successful install clears the package's update flag. Each test
 * serves a signed file through UpdateTestSupport and copies it to the path UpdateDownloadFileTask
 * gives for the package. It then runs the install process and pumps the main looper until a
 * callback records the outcome. A fresh support object, with its own served folder and server, is
 * made before each test and stopped after it.
 */
package com.samsung.android.app.twatchmanager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Installing what a download brought: a file signed as the server says, and one that is not.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallManagerTest {
    /**
     * Used both as the name of the served file and as the only key of the signature map handed to
     * the install manager.
     */
    private static final String PLUGIN = "com.example.watchplugin";
    private UpdateTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UpdateTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Puts the file where downloads go and installs it against the given signature. */
    private Object install(File apk, String signature) throws Exception {
        // The install manager looks for the file at this download path, so the served file must be
        // placed here before the install starts.
        File target = UpdateDownloadFileTask.getPackageFile(PLUGIN);
        // REPLACE_EXISTING matters because the signature-mismatch test installs twice into the
        // same target; without it the second copy would throw FileAlreadyExistsException.
        Files.copy(apk.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Stays null until a callback fires, and the wait below polls for that, so a callback that
        // never comes ends in the 20-second timeout.
        AtomicReference<Object> outcome = new AtomicReference<>();
        new UpdateInstallManager(new UpdateInstallManager.IInstallManagerCallback() {
            @Override
            public void onStartInstall() {
            }

            @Override
            public void onDisconnectBeforePluginInstall(String packageName) {
            }

            @Override
            public void onInstallUHM() {
            }

            @Override
            public void onEndOfInstall() {
                // Only the end of a whole install counts as success; the other callbacks are
                // ignored.
                outcome.set("installed");
            }

            @Override
            public void onSinglePackageInstalled(String packageName) {
            }

            @Override
            public void needToConfirmUpdateOwnerChanged(Intent intent) {
            }

            @Override
            public void onFailToInstall(FailDialogHelper.FailType failType, String packageName) {
                // Any failure reports its type, which the caller compares directly against
                // FailDialogHelper values.
                outcome.set(failType);
            }
        }, "AA:BB:CC:DD:EE:01", Collections.singletonMap(PLUGIN, signature)).pluginInstallProcess();
        // Idles the main looper in 20 ms steps, so callbacks posted there can run while the
        // install works.
        UpdateTestSupport.waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void aSignedDownloadIsInstalledAndItsUpdateClearedFromTheHistory() throws Exception {
        File apk = support.serve(PLUGIN, 4);
        // Records a check result of version 4 with resultCode "2", which the history then reports
        // as an available update (asserted next).
        UpdateHistoryManager.getInstance().setUpdateCheckResult(PLUGIN, app.devices.UpdateCheckResult.PackageResult.parse(
                "{\"appId\":\"" + PLUGIN + "\",\"resultCode\":\"2\",\"versionCode\":\"4\"}"));
        assertTrue(UpdateHistoryManager.getInstance().getUpdateAvailable(PLUGIN));

        // Passes the signature the server recorded for the file it built, so the check passes.
        assertEquals("installed", install(apk, support.server.find(PLUGIN).signature));
        // Version 4 appears only because the support's session callback registers the served file
        // once the install session finishes.
        assertEquals(4L, RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(PLUGIN, 0).getLongVersionCode());
        // A successful install removes the pending update recorded above.
        assertTrue(!UpdateHistoryManager.getInstance().getUpdateAvailable(PLUGIN));
    }

    @Test
    public void aFileNotSignedAsTheServerSaysIsNotInstalled() throws Exception {
        File apk = support.serve(PLUGIN, 4);
        String signature = support.server.find(PLUGIN).signature;
        // Changes only the first two characters of the right signature, so a near match is still
        // rejected.
        assertEquals(FailDialogHelper.FailType.INSTALL_FAIL_BY_UNKNOWN, install(apk, "00" + signature.substring(2)));
        // A null expected signature is also rejected, with the same failure type.
        assertEquals(FailDialogHelper.FailType.INSTALL_FAIL_BY_UNKNOWN, install(apk, null));
        // Neither failed attempt registered the package.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0).stream()
                .noneMatch(info -> PLUGIN.equals(info.packageName)));
    }
}
