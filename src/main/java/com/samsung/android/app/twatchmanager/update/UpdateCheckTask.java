package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;

import org.json.JSONException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.devices.UpdateCheckResult;
import samsung.Logger2;

/**
 * Asks the update server whether each package has a newer version than the installed one.
 * The callback gets every package's answer and the number of available updates, or a null map
 * and one of the negative error codes.
 */
public class UpdateCheckTask extends UpdateBase {
    private static final String TAG = "[Update]UpdateCheckTask";

    /** The server or the network could not be reached. */
    public static final int ERROR_NETWORK = -1;
    /** The server refused the request (an HTTP error status). */
    public static final int ERROR_SERVER = -2;
    /** The answer could not be read, or the server doesn't know a package. */
    public static final int ERROR_INVALID_RESULT = -3;

    public interface IUpdateTaskCallback {
        void onResult(HashMap<String, UpdateCheckResult.PackageResult> result, int updateCount);
    }

    private final Collection<String> updateList;
    private final IUpdateTaskCallback callback;
    private final String countryCode;
    private final String extuk;

    public UpdateCheckTask(Collection<String> updateList, IUpdateTaskCallback callback, String countryCode, String extuk) {
        this.updateList = updateList;
        this.callback = callback;
        this.countryCode = countryCode;
        this.extuk = extuk;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void doInBackground() {
        HashMap<String, UpdateCheckResult.PackageResult> resultMap = new HashMap<>();
        int updateCount = 0;
        try {
            for (String packageName : updateList) {
                long installed = PlatformPackageUtils.getVersionCode(TWatchManagerApplication.getAppContext(), packageName);
                Map<String, String> params = new LinkedHashMap<>();
                params.put("appId", packageName);
                // A package that is not installed has version 0, so any served version is newer.
                params.put("versionCode", String.valueOf(Math.max(installed, 0)));
                params.put("countryCode", countryCode);
                params.put("extuk", extuk);
                UpdateCheckResult.PackageResult result = UpdateCheckResult.PackageResult.parse(
                        getText(buildUrl("stub/updateCheck", params)));
                String resultCode = result.get(UpdateCheckResult.PackageField.RESULT_CODE);
                Logger2.i(TAG, "doInBackground", packageName + " installed : " + installed + " result : " + result);
                if (!UpdateCheckResult.RESULT_NO_UPDATE.equals(resultCode) && !result.isUpdateAvailable()) {
                    finish(null, ERROR_INVALID_RESULT);
                    return;
                }
                if (result.isUpdateAvailable()) {
                    updateCount++;
                }
                resultMap.put(packageName, result);
            }
        } catch (ServerException e) {
            Logger2.e(TAG, "doInBackground", "server refused : " + e.getMessage());
            finish(null, ERROR_SERVER);
            return;
        } catch (IOException e) {
            Logger2.e(TAG, "doInBackground", "network error : " + e);
            finish(null, ERROR_NETWORK);
            return;
        } catch (JSONException e) {
            Logger2.e(TAG, "doInBackground", "invalid answer : " + e);
            finish(null, ERROR_INVALID_RESULT);
            return;
        }
        finish(resultMap, updateCount);
    }

    private void finish(HashMap<String, UpdateCheckResult.PackageResult> resultMap, int updateCount) {
        postResult(() -> {
            if (callback != null) {
                callback.onResult(resultMap, updateCount);
            }
        });
    }
}
