/*
 * Runs in the background: it may first empty the download folder, then streams each item's
 * download URI into its own file and posts the running total as percent and MB whenever the
 * percent changes. For each item it opens the connection, copies the stream, disconnects, and then
 * compares the bytes written with the item's content size before adding them to the running total.
 * The first failure deletes the partial file, posts one fail type and ends the whole task, so no
 * success map follows. A cancel seen between chunks deletes the file and ends the task without
 * posting anything.
 */
package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Downloads each package file into the download folder, as "package.apk". On success the
 * callback gets each package's expected signature, which the installers check the files against.
 */
public class UpdateDownloadFileTask extends UpdateBase {
    private static final String TAG = "[Update]UpdateDownloadFileTask";

    public interface IUpdateDownloadFileCallback {
        void onBeforeDownload(int totalSize);

        void onStartDownloadItem(UpdateCheckResult.PackageResult packageResult);

        /** Progress of the whole download in percent, and the downloaded size in MB. */
        void onUpdateDownloading(int percent, int downloadedSizeInMB);

        void onSuccessToUpdateDownload(Map<String, String> downloadResult);

        void onFailToDownload(FailDialogHelper.FailType failType);
    }

    private final IUpdateDownloadFileCallback callback;
    /**
     * Keyed by package name; the key names the target file and also the entry in the result map.
     */
    private final HashMap<String, UpdateCheckResult.PackageResult> downloadItems;
    /**
     * Expected byte count of all items together, and the base of every percent; a value of 0 or
     * less makes every percent 0.
     */
    private final int totalSize;
    /**
     * When true, every file already in the download folder is deleted before the first item. The
     * installers read that folder's whole listing, so only this run's files are left there.
     */
    private final boolean clearDownloadDir;
    private final boolean isBackground;

    public UpdateDownloadFileTask(IUpdateDownloadFileCallback callback, HashMap<String, UpdateCheckResult.PackageResult> downloadItems,
            int totalSize, boolean clearDownloadDir, boolean isBackground) {
        this.callback = callback;
        this.downloadItems = downloadItems;
        this.totalSize = totalSize;
        this.clearDownloadDir = clearDownloadDir;
        this.isBackground = isBackground;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * The installers use the same naming: package com.x becomes com.x.apk in the download folder,
     * so a second download of the same package overwrites the first.
     */
    public static File getPackageFile(String packageName) {
        return new File(UpdateUtil.getDownloadDir(TWatchManagerApplication.getAppContext()), packageName + ".apk");
    }

    @Override
    protected void doInBackground() {
        Logger2.i(TAG, "doInBackground", "items : " + downloadItems.keySet() + " totalSize : " + totalSize + " background : " + isBackground);
        File dir = UpdateUtil.getDownloadDir(TWatchManagerApplication.getAppContext());
        if (clearDownloadDir) {
            // listFiles gives null when the folder can't be listed, and then nothing is deleted.
            File[] oldFiles = dir.listFiles();
            if (oldFiles != null) {
                for (File file : oldFiles) {
                    file.delete();
                }
            }
        }
        postResult(() -> callback.onBeforeDownload(totalSize));

        Map<String, String> downloadResult = new HashMap<>();
        // Bytes of items that are finished and size-checked; added to itemWritten, it gives the
        // total shown in progress.
        long written = 0;
        // Starts at -1 so the first chunk always posts, even at 0 percent.
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, UpdateCheckResult.PackageResult> item : downloadItems.entrySet()) {
            UpdateCheckResult.PackageResult packageResult = item.getValue();
            postResult(() -> callback.onStartDownloadItem(packageResult));
            File file = getPackageFile(item.getKey());
            HttpURLConnection connection;
            try {
                // Only connection setup is guarded here, and an IOException from it is reported as
                // a network failure.
                connection = open(packageResult.get(UpdateCheckResult.PackageField.DOWNLOAD_URI));
            } catch (IOException e) {
                Logger2.e(TAG, "doInBackground", "can't reach " + item.getKey() + " : " + e);
                fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK);
                return;
            }
            long itemWritten = 0;
            // Reads go through openStream and readChunk, which rethrow as NetworkException. That
            // lets the catches below tell a broken connection apart from an IOException of the
            // file output, which counts as a storage failure.
            try (InputStream in = openStream(connection); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = readChunk(in, buffer)) != -1) {
                    out.write(buffer, 0, read);
                    itemWritten += read;
                    // Example: 3 MB finished plus 1 MB of this item, out of an 8 MB total, gives
                    // 4194304*100/8388608 = 50. The cap at 100 holds when the items outgrow
                    // totalSize.
                    int percent = totalSize > 0 ? (int) Math.min(100, (written + itemWritten) * 100 / totalSize) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // Whole MB, rounded down: 1.9 MB reports 1.
                        int sizeInMB = (int) ((written + itemWritten) / (1024 * 1024));
                        postResult(() -> callback.onUpdateDownloading(percent, sizeInMB));
                    }
                    // Checked only between chunks; a cancel posts no fail type.
                    if (isCancelled()) {
                        file.delete();
                        return;
                    }
                }
            } catch (NetworkException e) {
                Logger2.e(TAG, "doInBackground", "download of " + item.getKey() + " broke : " + e.getCause());
                file.delete();
                fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK);
                return;
            } catch (IOException e) {
                Logger2.e(TAG, "doInBackground", "can't write " + file + " : " + e);
                file.delete();
                fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_STORAGE);
                return;
            } finally {
                // Runs on every exit, including the returns above, so the connection is released
                // whether the copy ended, failed or was cancelled.
                connection.disconnect();
            }
            // A short or long body is treated as a network failure, e.g. 1000 bytes read for a
            // content size of 1024.
            if (itemWritten != packageResult.getContentSize()) {
                Logger2.e(TAG, "doInBackground", item.getKey() + " is " + itemWritten + " bytes, not " + packageResult.getContentSize());
                file.delete();
                fail(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_NETWORK);
                return;
            }
            written += itemWritten;
            downloadResult.put(item.getKey(), packageResult.get(UpdateCheckResult.PackageField.SIGNATURE));
        }
        // Reached only when every item passed; an empty item map posts an empty success right
        // away.
        postResult(() -> callback.onSuccessToUpdateDownload(downloadResult));
    }

    /** Tells a broken connection apart from a failing disk. */
    private static class NetworkException extends IOException {
        NetworkException(IOException cause) {
            super(cause);
        }
    }

    /**
     * getInputStream is where HttpURLConnection reports connect and HTTP status errors, so its
     * failure counts as a network failure.
     */
    private static InputStream openStream(HttpURLConnection connection) throws NetworkException {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    private static int readChunk(InputStream in, byte[] buffer) throws NetworkException {
        try {
            return in.read(buffer);
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    /**
     * Each failure path calls this exactly once and then returns.
     */
    private void fail(FailDialogHelper.FailType failType) {
        postResult(() -> callback.onFailToDownload(failType));
    }
}
