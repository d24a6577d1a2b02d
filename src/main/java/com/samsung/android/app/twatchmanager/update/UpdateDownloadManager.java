/*
 * Drives an update download in two background steps. First, a URL task asks the server for each
 * package's download URI. On its result, the manager lets the critical update checker drop
 * packages, sums the sizes, checks free storage, and starts a file task that clears the download
 * folder and fetches the files. Failures of either step, and of the checks between them, all go
 * through fail, which reports a fail type when a callback is set. Both tasks are kept in fields so
 * clearResources can cancel whichever one is running.
 */
package com.samsung.android.app.twatchmanager.update;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.background.CriticalUpdateChecker;
import com.samsung.android.app.twatchmanager.util.PlatformNetworkUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Downloads the packages of an update: asks the server for their download URLs, checks the
 * storage, then downloads the files, reporting each step to its callback on the main thread.
 */
public class UpdateDownloadManager {
    private static final String TAG = "[Update]UpdateDownloadManager";

    public interface IDownloadManagerCallback {
        void onBeforeDownload(double totalSizeInMB);

        void onDownloadAvailable(HashMap<String, UpdateCheckResult.PackageResult> resultMap, int requiredStorageSizeInBytes);

        void onDownloading(int percent, double downloadedSizeInMB);

        void onStartDownloadItem(UpdateCheckResult.PackageResult itemToDownload);

        void onFailToDownload(FailDialogHelper.FailType failType);

        void onFinishDownload(Map<String, String> downloadedMap);
    }

    /**
     * May be null; every use of it is guarded.
     */
    private IDownloadManagerCallback callback;
    /**
     * Package names to download; null or empty makes start refuse.
     */
    private final Set<String> updateList;
    /**
     * Null when built with the two-argument constructor, and then no package is filtered out.
     */
    private final CriticalUpdateChecker criticalUpdateChecker;
    private UpdateDownLoadURLTask urlTask;
    private UpdateDownloadFileTask fileTask;

    public UpdateDownloadManager(IDownloadManagerCallback callback, Set<String> updateList) {
        this(callback, updateList, null);
    }

    public UpdateDownloadManager(IDownloadManagerCallback callback, Set<String> updateList,
            CriticalUpdateChecker criticalUpdateChecker) {
        this.callback = callback;
        this.updateList = updateList;
        this.criticalUpdateChecker = criticalUpdateChecker;
    }

    public void startUpdateDownloadManager(Activity activity) {
        start(activity, false);
    }

    /** Returns whether the download started; its outcome comes through the callback. */
    public boolean startUpdateDownloadOnBackground() {
        return start(TWatchManagerApplication.getAppContext(), true);
    }

    private boolean start(Context context, boolean isBackground) {
        Logger2.i(TAG, "start", "updateList : " + updateList + " background : " + isBackground);
        // Refused here before any callback, so the caller learns of it only from the false return.
        if (context == null || updateList == null || updateList.isEmpty()) {
            return false;
        }
        // A missing network is reported through the callback, so the return is still true: the
        // outcome arrives there.
        if (!PlatformNetworkUtils.isDataNetworkConnected(context)) {
            fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK);
            return true;
        }
        // The device's ANDROID_ID goes to the URL task as extuk, together with the country code.
        String extuk = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        urlTask = new UpdateDownLoadURLTask(updateList, new UpdateDownLoadURLTask.IDownloadURLTaskCallback() {
            @Override
            public void onFail(UpdateDownLoadURLTask.ErrorCode errorCode) {
                Logger2.e(TAG, "onFail", "errorCode : " + errorCode);
                // Only NETWORK_ERROR maps to a network failure; every other error code counts as
                // an invalid URL result.
                fail(errorCode == UpdateDownLoadURLTask.ErrorCode.NETWORK_ERROR
                        ? FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK
                        : FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID);
            }

            @Override
            public void onResult(HashMap<String, UpdateCheckResult.PackageResult> downloadItems, int totalSize) {
                // The task's totalSize is not forwarded, because onDownloadUrls recomputes it
                // after the critical check may have removed packages.
                onDownloadUrls(context, downloadItems, isBackground);
            }
        }, PlatformUtils.getCountryISO2(context), extuk, null, isBackground);
        urlTask.execute();
        return true;
    }

    private void onDownloadUrls(Context context, HashMap<String, UpdateCheckResult.PackageResult> downloadItems, boolean isBackground) {
        // With no callback nothing is downloaded and nothing is reported.
        if (callback == null) {
            return;
        }
        // Critical packages whose served version can't reach their target are not downloaded.
        if (criticalUpdateChecker != null) {
            criticalUpdateChecker.checkCriticalUpdateVersion(downloadItems);
        }
        // Summed after the critical check, so dropped packages count neither toward storage nor
        // toward progress; items of 3 MB and 5 MB give 8388608.
        int totalSize = 0;
        for (UpdateCheckResult.PackageResult result : downloadItems.values()) {
            totalSize += result.getContentSize();
        }
        // Sent even when the map is now empty, before the empty check below fails the download.
        callback.onDownloadAvailable(downloadItems, totalSize);
        if (downloadItems.isEmpty()) {
            fail(FailDialogHelper.FailType.DOWNLOAD_URL_RESULT_INVALID);
            return;
        }
        // Free storage is checked against the summed bytes before any file is written.
        if (!PlatformUtils.hasEnoughStorage(context, totalSize)) {
            fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_STORAGE);
            return;
        }
        fileTask = new UpdateDownloadFileTask(new UpdateDownloadFileTask.IUpdateDownloadFileCallback() {
            @Override
            public void onBeforeDownload(int totalSize) {
                if (callback != null) {
                    // Bytes become MB as a double: 8388608 gives 8.0.
                    callback.onBeforeDownload(totalSize / (1024.0 * 1024.0));
                }
            }

            @Override
            public void onStartDownloadItem(UpdateCheckResult.PackageResult packageResult) {
                if (callback != null) {
                    callback.onStartDownloadItem(packageResult);
                }
            }

            @Override
            public void onUpdateDownloading(int percent, int downloadedSizeInMB) {
                if (callback != null) {
                    // The file task's whole-MB count widens to double, so the caller sees 3.0 and
                    // never 3.5.
                    callback.onDownloading(percent, downloadedSizeInMB);
                }
            }

            @Override
            public void onSuccessToUpdateDownload(Map<String, String> downloadResult) {
                if (callback != null) {
                    callback.onFinishDownload(downloadResult);
                }
            }

            @Override
            public void onFailToDownload(FailDialogHelper.FailType failType) {
                fail(failType);
            }
        }, downloadItems, totalSize, true, isBackground);
        fileTask.execute();
    }

    private void fail(FailDialogHelper.FailType failType) {
        if (callback != null) {
            callback.onFailToDownload(failType);
        }
    }

    /** Stops the running tasks; the callback hears nothing more from them. */
    public void clearResources() {
        // Each task is cancelled with interrupt and its field nulled, so a second call does
        // nothing.
        if (urlTask != null) {
            urlTask.cancel(true);
            urlTask = null;
        }
        if (fileTask != null) {
            fileTask.cancel(true);
            fileTask = null;
        }
    }
}
