/*
 * Exercises the update-check, download-URL and file-download tasks against the local update server
 * started by UpdateTestSupport, covering both answers and error codes. Each helper starts one task
 * for a single package with country "US" and "extuk", captures its callback in an AtomicReference,
 * and polls the main looper until that reference is set. The server's behaviour is steered between
 * steps by serving package versions, making it refuse requests, or stopping it. Because the server
 * URL is kept in shared preferences, stopping the server or redirecting the URL changes what every
 * later task reaches.
 */
package com.samsung.android.app.twatchmanager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.devices.UpdateCheckResult;

/** The update server tasks' answers and error paths, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTasksTest {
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

    /**
     * Returns the update count from the callback; on failure it returns the task's error constant
     * instead, and the result map may be null and is then skipped.
     */
    private int check(String packageName, Map<String, UpdateCheckResult.PackageResult> out) throws Exception {
        AtomicReference<Integer> count = new AtomicReference<>();
        new UpdateCheckTask(Collections.singleton(packageName), (result, updateCount) -> {
            if (result != null) {
                out.putAll(result);
            }
            count.set(updateCount);
        }, "US", "extuk").execute();
        // Polls until the count is set; an Integer reference is needed because zero is a valid
        // answer.
        UpdateTestSupport.waitFor(() -> count.get() != null);
        return count.get();
    }

    /**
     * Returns null when the task reaches onResult and the error code when it reaches onFail.
     */
    private UpdateDownLoadURLTask.ErrorCode urlError(String packageName) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        new UpdateDownLoadURLTask(Collections.singleton(packageName), new UpdateDownLoadURLTask.IDownloadURLTaskCallback() {
            @Override
            public void onFail(UpdateDownLoadURLTask.ErrorCode errorCode) {
                outcome.set(errorCode);
            }

            @Override
            public void onResult(HashMap<String, UpdateCheckResult.PackageResult> downloadItems, int totalSize) {
                outcome.set(downloadItems);
            }
        }, "US", "extuk", null, false).execute();
        UpdateTestSupport.waitFor(() -> outcome.get() != null);
        // Any non-error outcome is the download-item map, which these tests do not inspect.
        return outcome.get() instanceof UpdateDownLoadURLTask.ErrorCode ? (UpdateDownLoadURLTask.ErrorCode) outcome.get() : null;
    }

    @Test
    public void onlyANewerServedVersionIsAnUpdate() throws Exception {
        // With nothing installed, the served version 5 is newer and counts as the one update.
        support.serve(PLUGIN, 5);
        Map<String, UpdateCheckResult.PackageResult> result = new HashMap<>();
        assertEquals(1, check(PLUGIN, result));
        assertEquals("5", result.get(PLUGIN).get(UpdateCheckResult.PackageField.VERSION_CODE));

        // Installing the same version 5 leaves nothing to update.
        UpdateTestSupport.install(UpdateTestSupport.build(PLUGIN, 5));
        assertEquals(0, check(PLUGIN, new HashMap<>()));
        // With version 9 installed, the served 5 is older: no update is counted, yet the package
        // still has a result entry whose flag is false.
        UpdateTestSupport.install(UpdateTestSupport.build(PLUGIN, 9));
        result.clear();
        assertEquals(0, check(PLUGIN, result));
        assertTrue(!result.get(PLUGIN).isUpdateAvailable());
    }

    @Test
    public void checkErrorsAreTold() throws Exception {
        // A package the server has no file for gives an invalid-result error.
        assertEquals(UpdateCheckTask.ERROR_INVALID_RESULT, check("com.example.unknown", new HashMap<>()));
        support.serve(PLUGIN, 5);
        // A refusing server gives the server error rather than the network error.
        support.server.setRefusing(true);
        assertEquals(UpdateCheckTask.ERROR_SERVER, check(PLUGIN, new HashMap<>()));
        // Stopping the server leaves the preference pointing at a port nobody serves, so the
        // connection fails.
        support.stop();
        assertEquals(UpdateCheckTask.ERROR_NETWORK, check(PLUGIN, new HashMap<>()));
    }

    @Test
    public void downloadUrlErrorsAreTold() throws Exception {
        support.serve(PLUGIN, 5);
        // A served package gets download items, so no error code.
        assertNull(urlError(PLUGIN));
        assertEquals(UpdateDownLoadURLTask.ErrorCode.INVALID_RESULT, urlError("com.example.unknown"));
        support.server.setRefusing(true);
        assertEquals(UpdateDownLoadURLTask.ErrorCode.SERVER_ERROR, urlError(PLUGIN));
        support.stop();
        // Takes a free port and releases it when the try block ends, so the URL names a port
        // nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            UpdateTestSupport.useServer("http://localhost:" + socket.getLocalPort() + "/closed");
        }
        assertEquals(UpdateDownLoadURLTask.ErrorCode.NETWORK_ERROR, urlError(PLUGIN));
    }

    @Test
    public void aFileThatBreaksOffOrIsRefusedFailsByNetwork() throws Exception {
        support.serve(PLUGIN, 5);
        // Declares 999999 bytes, far more than the manifest-only file the server built, so the
        // stream ends before the declared size.
        UpdateCheckResult.PackageResult item = UpdateCheckResult.PackageResult.parse("{\"appId\":\"" + PLUGIN
                + "\",\"contentSize\":\"999999\",\"downloadURI\":\"http://localhost:" + support.server.getPort()
                + "/files/" + PLUGIN + "-5.apk\"}");
        HashMap<String, UpdateCheckResult.PackageResult> items = new HashMap<>();
        items.put(PLUGIN, item);
        assertEquals(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK, download(items));
        // A broken-off download leaves no partial file at the download path.
        assertTrue(!UpdateDownloadFileTask.getPackageFile(PLUGIN).exists());
        support.server.setRefusing(true);
        // A refused file request also counts as a network failure.
        assertEquals(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK, download(items));
    }

    private FailDialogHelper.FailType download(HashMap<String, UpdateCheckResult.PackageResult> items) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        new UpdateDownloadFileTask(new UpdateDownloadFileTask.IUpdateDownloadFileCallback() {
            @Override
            public void onBeforeDownload(int totalSize) {
            }

            @Override
            public void onStartDownloadItem(UpdateCheckResult.PackageResult packageResult) {
            }

            @Override
            public void onUpdateDownloading(int percent, int downloadedSizeInMB) {
            }

            @Override
            public void onSuccessToUpdateDownload(Map<String, String> downloadResult) {
                outcome.set(downloadResult);
            }

            @Override
            public void onFailToDownload(FailDialogHelper.FailType failType) {
                outcome.set(failType);
            }
        }, items, 999999, true, false).execute();
        UpdateTestSupport.waitFor(() -> outcome.get() != null);
        // Returns null when the download succeeds.
        return outcome.get() instanceof FailDialogHelper.FailType ? (FailDialogHelper.FailType) outcome.get() : null;
    }
}
