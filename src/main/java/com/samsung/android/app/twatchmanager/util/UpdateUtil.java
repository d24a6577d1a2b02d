package com.samsung.android.app.twatchmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst;
import com.samsung.android.app.watchmanager.R;

import java.io.File;
import java.util.HashSet;

import samsung.Logger2;

/**
 * Update settings and helpers shared by the foreground, watch-face and background updates.
 * The update server's address and the test modes are settings (shared preferences "update_setting").
 */
public final class UpdateUtil {
    private static final String TAG = "[Update]UpdateUtil";

    public static final String PREF_NAME = "update_setting";
    public static final String KEY_SERVER_URL = "update_server_url";
    public static final String KEY_TEST_MODE = "test_mode_update";
    public static final String KEY_BACKGROUND_TEST_MODE = "test_mode_background_update";
    public static final String KEY_FAKE_SERVER_MODE = "fake_server_mode";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8765";

    /** Hours to wait between two watch-face update checks (one in test mode). */
    private static final int THRESHOLD_HOURS = 12;
    private static final int THRESHOLD_HOURS_TEST = 1;

    private UpdateUtil() {
    }

    private static SharedPreferences prefs() {
        return TWatchManagerApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getUpdateServerUrl() {
        return prefs().getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public static boolean isTestMode4Update() {
        return prefs().getBoolean(KEY_TEST_MODE, false);
    }

    public static boolean isBackgroundTestMode() {
        return prefs().getBoolean(KEY_BACKGROUND_TEST_MODE, false);
    }

    /** A fake server serves unsigned test builds, so installs skip the signature check. */
    public static boolean isFakeServerMode() {
        return prefs().getBoolean(KEY_FAKE_SERVER_MODE, false);
    }

    public static int getThresholdTime() {
        return isTestMode4Update() ? THRESHOLD_HOURS_TEST : THRESHOLD_HOURS;
    }

    /** Where downloaded packages wait for their install; one file per package. */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "update");
        if (!dir.exists() && !dir.mkdirs()) {
            Logger2.e(TAG, "getDownloadDir", "can't make " + dir);
        }
        return dir;
    }

    /** Packages whose last update check found a newer version. */
    public static HashSet<String> getAppsUpdateList(Context context) {
        return UpdateHistoryManager.getInstance().getUpdateAvailablePackages();
    }

    /** The auto-update option the user chose in update settings; Wi-Fi only until then. */
    public static BackgroundUpdateConst.AutoUpdateOption getAutoUpdateSettingValue() {
        int id = HostManagerUtilsDBOperations.getSettingsDBValueInt(TWatchManagerApplication.getAppContext(),
                BackgroundUpdateConst.AUTO_UPDATE_SETTING_OPTION, BackgroundUpdateConst.AutoUpdateOption.WIFI_ONLY.getId());
        BackgroundUpdateConst.AutoUpdateOption option = BackgroundUpdateConst.AutoUpdateOption.Companion.fromId(id);
        return option != null ? option : BackgroundUpdateConst.AutoUpdateOption.WIFI_ONLY;
    }

    /** Tells the plugins that an update of the device's apps has ended. */
    public static void sendUpdateCompleteBroadcast(String btAddress) {
        Logger2.i(TAG, "sendUpdateCompleteBroadcast", "btAddress : " + btAddress);
        Intent intent = new Intent(GlobalConst.ACTION_PLUGIN_UPDATE_FINISH_IN_TUHM);
        intent.putExtra(GlobalConst.EXTRA_BT_ADDR, btAddress);
        TWatchManagerApplication.getAppContext().sendBroadcast(intent);
    }

    /** Asks before an update download is cancelled; the listener runs on confirmation. */
    public static void showUpdateCancelPopup(Activity activity, DialogInterface.OnClickListener okListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = UIUtils.getAlertDialogBuilder(activity);
        builder.setMessage(R.string.uhm_update_cancel_popup_message);
        builder.setPositiveButton(R.string.uhm_update_cancel_popup_button_ok, okListener);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
