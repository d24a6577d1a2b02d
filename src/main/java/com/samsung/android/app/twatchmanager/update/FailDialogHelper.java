/*
 * Builds the non-cancelable alert dialog for an update failure. A FailType supplies the title,
 * message and positive-button text as string resource ids, and the caller's listeners decide what
 * the buttons do.
 */
package com.samsung.android.app.twatchmanager.update;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

/**
 * The dialog shown when an update check, download or install fails.
 */
public final class FailDialogHelper {

    /**
     * Each constant holds three string ids in the order title, message, positive button. Download
     * failures share one title and install failures another. The storage message appears under
     * both titles, for example DOWNLOAD_FAIL_BY_STORAGE and INSTALL_FAIL_BY_STORAGE.
     */
    public enum FailType {
        DOWNLOAD_FAIL_BY_NETWORK(R.string.update_fail_download_title, R.string.update_fail_by_network, R.string.update_fail_retry),
        DOWNLOAD_FAIL_BY_STORAGE(R.string.update_fail_download_title, R.string.update_fail_by_storage, R.string.update_fail_ok),
        DOWNLOAD_URL_RESULT_INVALID(R.string.update_fail_download_title, R.string.update_fail_url_invalid, R.string.update_fail_contact_us),
        DOWNLOAD_FAIL_BY_CHINA_SA_IS_NOT_SIGNED(R.string.update_fail_download_title, R.string.update_fail_china_sa_not_signed, R.string.update_fail_ok),
        DOWNLOAD_FAIL_BY_CHINA_SIM_MISMATCH(R.string.update_fail_download_title, R.string.update_fail_china_sim_mismatch, R.string.update_fail_ok),
        INSTALL_FAIL_BY_STORAGE(R.string.update_fail_install_title, R.string.update_fail_by_storage, R.string.update_fail_ok),
        INSTALL_FAIL_BY_UNKNOWN(R.string.update_fail_install_title, R.string.update_fail_install_unknown, R.string.update_fail_contact_us);

        private final int titleId;
        private final int descId;
        private final int positiveTextId;

        FailType(int titleId, int descId, int positiveTextId) {
            this.titleId = titleId;
            this.descId = descId;
            this.positiveTextId = positiveTextId;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getDescId() {
            return descId;
        }

        public int getPositiveTextId() {
            return positiveTextId;
        }
    }

    /**
     * Private constructor, so the class cannot be instantiated.
     */
    private FailDialogHelper() {
    }

    /**
     * Title, message and positive button by fail type; a cancel button only with a negative
     * listener. The storage message takes the app name, which callers fill in.
     */
    public static AlertDialog.Builder makeDialogBuilder(Activity activity, FailType failType,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = UIUtils.getAlertDialogBuilder(activity);
        builder.setTitle(failType.getTitleId());
        // The app name is always passed as a format argument. A message with no placeholder
        // ignores it, because extra format arguments are unused.
        builder.setMessage(activity.getString(failType.getDescId(), activity.getString(R.string.app_name)));
        // The back key and taps outside the dialog do nothing, so it closes only through one of
        // its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(failType.getPositiveTextId(), positiveListener);
        if (negativeListener != null) {
            builder.setNegativeButton(R.string.cancel, negativeListener);
        }
        // The builder is returned without being shown, so callers can change it before create() or
        // show().
        return builder;
    }
}
