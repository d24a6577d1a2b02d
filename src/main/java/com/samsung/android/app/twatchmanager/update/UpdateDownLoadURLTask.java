/*
 * Sends one request per package to the server and collects each package's download answer,
 * stopping at the first package that fails. An answer counts only if it carries the URL-OK result
 * code and a download URI. Every path through doInBackground posts either a single onResult or a
 * single onFail through postResult, and a failure discards any answers already collected.
 */
package com.samsung.android.app.twatchmanager.update;

import android.os.Bundle;

import org.json.JSONException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Asks the update server where to download each package. The callback gets every package's
 * answer (download URI, size, signature) and the total size in bytes, or an error code.
 */
public class UpdateDownLoadURLTask extends UpdateBase {
    private static final String TAG = "[Update]UpdateDownLoadURLTask";

    /**
     * A token-expired result code maps to TOKEN_EXPIRED. Any other code that is not URL-OK, or an
     * answer with no download URI, maps to INVALID_RESULT.
     */
    public enum ErrorCode {
        /** The server or the network could not be reached. */
        NETWORK_ERROR,
        /** The server refused the request. */
        SERVER_ERROR,
        /** The answer could not be read, or a package can't be downloaded. */
        INVALID_RESULT,
        /** The account token sent with the request has expired. */
        TOKEN_EXPIRED
    }

    public interface IDownloadURLTaskCallback {
        void onFail(ErrorCode errorCode);

        void onResult(HashMap<String, UpdateCheckResult.PackageResult> downloadItems, int totalSize);
    }

    private final Collection<String> updateList;
    private final IDownloadURLTaskCallback callback;
    private final String countryCode;
    private final String extuk;
    /**
     * May be null, in which case no token parameter is sent.
     */
    private final Bundle saToken;
    private final boolean isBackground;

    public UpdateDownLoadURLTask(Collection<String> updateList, IDownloadURLTaskCallback callback, String countryCode,
            String extuk, Bundle saToken, boolean isBackground) {
        this.updateList = updateList;
        this.callback = callback;
        this.countryCode = countryCode;
        this.extuk = extuk;
        this.saToken = saToken;
        this.isBackground = isBackground;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void doInBackground() {
        HashMap<String, UpdateCheckResult.PackageResult> downloadItems = new HashMap<>();
        // The sum of each package's content size. For example, answers of 1,500,000 and 700,000
        // bytes give 2,200,000.
        int totalSize = 0;
        try {
            for (String packageName : updateList) {
                // LinkedHashMap keeps the parameters in insertion order, so buildUrl receives them
                // in the order they are put.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("appId", packageName);
                params.put("countryCode", countryCode);
                params.put("extuk", extuk);
                params.put("callerType", isBackground ? "background" : "foreground");
                if (saToken != null) {
                    // Only the bundle's access_token entry is sent. A bundle without that entry
                    // gives a null parameter value.
                    params.put("token", saToken.getString("access_token"));
                }
                UpdateCheckResult.PackageResult result = UpdateCheckResult.PackageResult.parse(
                        getText(buildUrl("stub/downloadUrl", params)));
                String resultCode = result.get(UpdateCheckResult.PackageField.RESULT_CODE);
                Logger2.i(TAG, "doInBackground", packageName + " result : " + result);
                // This check runs before the general validity test, so an expired token stops the
                // whole list with TOKEN_EXPIRED instead of INVALID_RESULT.
                if (UpdateCheckResult.RESULT_TOKEN_EXPIRED.equals(resultCode)) {
                    fail(ErrorCode.TOKEN_EXPIRED);
                    return;
                }
                // One package without URL-OK or a URI fails the whole task, even if earlier
                // packages succeeded.
                if (!UpdateCheckResult.RESULT_URL_OK.equals(resultCode)
                        || result.get(UpdateCheckResult.PackageField.DOWNLOAD_URI) == null) {
                    fail(ErrorCode.INVALID_RESULT);
                    return;
                }
                totalSize += result.getContentSize();
                downloadItems.put(packageName, result);
            }
        } catch (ServerException e) {
            Logger2.e(TAG, "doInBackground", "server refused : " + e.getMessage());
            fail(ErrorCode.SERVER_ERROR);
            return;
        } catch (IOException e) {
            Logger2.e(TAG, "doInBackground", "network error : " + e);
            fail(ErrorCode.NETWORK_ERROR);
            return;
        } catch (JSONException e) {
            Logger2.e(TAG, "doInBackground", "invalid answer : " + e);
            fail(ErrorCode.INVALID_RESULT);
            return;
        }
        // The total is copied into an effectively final local because the lambda can't capture
        // totalSize, which the loop changes.
        int size = totalSize;
        postResult(() -> {
            if (callback != null) {
                callback.onResult(downloadItems, size);
            }
        });
    }

    /**
     * Failures are posted the same way as results, so the callback receives both on whatever
     * thread postResult delivers to.
     */
    private void fail(ErrorCode errorCode) {
        postResult(() -> {
            if (callback != null) {
                callback.onFail(errorCode);
            }
        });
    }
}
