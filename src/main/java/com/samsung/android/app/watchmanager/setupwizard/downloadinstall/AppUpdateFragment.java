/*
 * Runs a foreground app update screen: onViewCreated reads the device address and update type from
 * the arguments, builds the update list and starts a download manager whose callback drives the
 * progress bar and the size text. When the download finishes, that callback switches the screen to
 * the install phase and creates an install manager from the downloaded file paths, and the install
 * callback reports status, owner-change confirmation and the final result. A download or install
 * failure shows a dialog whose buttons retry the download, end the update as failed, or open the
 * contact flow and finish the activity. updateEnd records the result in the update history and
 * notifies the host's listener, while cancelling records a failure and finishes the activity
 * without notifying.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.FailDialogHelper;
import com.samsung.android.app.twatchmanager.update.PackageInstaller;
import com.samsung.android.app.twatchmanager.update.UpdateDownloadManager;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.twatchmanager.update.UpdateInstallData;
import com.samsung.android.app.twatchmanager.update.UpdateInstallManager;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.IUpdateFragmentListener;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import samsung.Logger2;

import app.devices.UpdateCheckResult;

/**
 * The host activity must implement IUpdateFragmentListener, which onAttach enforces, and the views
 * cached in onCreateView must exist before onViewCreated calls init.
 */
public class AppUpdateFragment extends Fragment implements OnBackKeyListener {
    /**
     * Default for mUpdateType when the arguments lack UPDATE_TYPE_KEY.
     */
    public static final int UPDATE_TYPE_FOREGROUND = 1;

    /**
     * Bundle key read in onViewCreated to fill mUpdateType.
     */
    public static final String UPDATE_TYPE_KEY = "loading_type";

    private static final String TAG = "[Update]" + AppUpdateFragment.class.getSimpleName();

    /*
     * Parent activity
     */
    protected Activity mActivity;

    /**
     * Comes from the "update_plugin_btaddr" argument, defaulting to an empty string, and stays
     * null when there are no arguments. It is passed to the install manager and to every
     * update-complete broadcast.
     */
    private String mBtAddress;

    /**
     * Created on the first prepareDownload and reused on retries. Its resources are cleared on
     * retry, on handleAfterUpdate and in onDestroy.
     */
    private UpdateDownloadManager mDownloadManager;

    /**
     * Stays null until the download finishes, which is why onInstallUHM and onDestroy check it
     * before use.
     */
    private UpdateInstallManager mInstallManager;

    private String mSizeInfoText;

    private IUpdateFragmentListener mUpdateFragmentListener;

    /**
     * Re-read from UpdateUtil on every prepareDownload call; handleAfterUpdate writes the final
     * status for these packages.
     */
    private Set<String> mUpdateList;

    private int mUpdateType;

    private TextView logoTextView = null;

    private TextView mUpdateStatusText = null;

    private TextView mUpdateSizeText = null;

    private TextView mCancelButton = null;

    private TextView mDownloadingDescription = null;

    /**
     * Total size given by onBeforeDownload. onDownloading truncates it to whole MB for display, so
     * a total of 12.7 and a current size of 3.9 show as 3 and 12 in the mb string.
     */
    private double mTotalSizeInMB = 0;

    private ProgressBar mUpdateProgressBar = null;

    /**
     * Receives download progress and results. The UI is touched only while the activity exists and
     * is not finishing.
     */
    private final UpdateDownloadManager.IDownloadManagerCallback mDownloadManagerCallback = new UpdateDownloadManager.IDownloadManagerCallback() {
        @Override
        public void onBeforeDownload(double totalSize) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                mUpdateProgressBar.setIndeterminate(false);
                mUpdateProgressBar.setProgress(0);
            }
            // Stored even when the activity is gone, so later size text still has a total.
            mTotalSizeInMB = totalSize;
        }

        @Override
        public void onDownloadAvailable(HashMap<String, UpdateCheckResult.PackageResult> result, int totalSizeInByte) {
            // The extra description is shown only when the result contains this package. Otherwise
            // it becomes INVISIBLE, so it keeps its layout space.
            if (result.containsKey("com.samsung.android.app.watchmanager2")) {
                try {
                    mDownloadingDescription.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mDownloadingDescription.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onDownloading(int currentStatus, double currentSize) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // currentStatus goes straight into the progress bar, and the size line reads like
                // "3 MB / 12 MB" through the mb format string.
                mUpdateProgressBar.setProgress(currentStatus);
                String currentSizeText = mActivity.getString(
                        R.string.mb, String.valueOf((int) currentSize));
                String totalSizeText = mActivity.getString(R.string.mb,
                        String.valueOf((int) mTotalSizeInMB));
                String sizeText = currentSizeText + " / " + totalSizeText;
                mUpdateSizeText.setText(sizeText);
            }
        }

        @Override
        public void onFailToDownload(FailDialogHelper.FailType failType) {
            final FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Posted to the UI thread so the toast and the dialog are created there whichever
                // thread calls back.
                activity.runOnUiThread(() -> {
                    Logger2.logInfo(TAG, "onFailToDownload() failType : " + failType);
                    showUpdateFailToast(failType);
                    showUpdateFailDialog(activity, failType);
                });
            }
        }

        @Override
        public void onFinishDownload(Map<String, String> imageInfoPathMap) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Both values are the total, so the text shows a finished download; for example
                // 12.34 formats as "(12.3 MB / 12.3 MB)" in the default locale.
                mSizeInfoText = String.format("(%.1f MB / %.1f MB)", mTotalSizeInMB,
                        mTotalSizeInMB);
                // The screen switches to the install phase before the install manager exists. That
                // manager gets the install callback, the device address and the downloaded path
                // map, and pluginInstallProcess starts it.
                showInstallPhaseDescription();
                mInstallManager = new UpdateInstallManager(
                        mInstallManagerCallback, mBtAddress, imageInfoPathMap);
                mInstallManager.pluginInstallProcess();
            }
        }

        @Override
        public void onStartDownloadItem(UpdateCheckResult.PackageResult info) {
        }
    };
    /**
     * Receives install-phase events. Success and failure both send the update-complete broadcast
     * for mBtAddress.
     */
    private final UpdateInstallManager.IInstallManagerCallback mInstallManagerCallback = new UpdateInstallManager.IInstallManagerCallback() {
        @Override
        public void needToConfirmUpdateOwnerChanged(Intent intent) {
            try {
                // Request code 33 must equal the code checked in onActivityResult, or a cancelled
                // confirmation will not end the update.
                mActivity.startActivityForResult(intent, 33);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnectBeforePluginInstall(String packageName) {
            Logger2.log(TAG, "onDisconnectBeforeDownload()"
                    + " disconnect the watch device first, and then start install");
            // The status text names the package affected by the disconnect.
            mUpdateStatusText.setText(getResources().getString(
                    R.string.uhm_update_install_disconnect_device, packageName));
        }

        @Override
        public void onEndOfInstall() {
            Logger2.logInfo(TAG, "onEndOfInstall() install process is done successfully...");

            // end of update. Send the update complete broadcast.
            updateEnd(true);
            // Sent after updateEnd(true), so the history and the listener are updated first.
            UpdateUtil.sendUpdateCompleteBroadcast(mBtAddress);
        }

        @Override
        public void onFailToInstall(FailDialogHelper.FailType failType, String packageName) {
            Logger2.log(TAG, "[UTOPIA*GW] onFailToInstall() packageName : " + packageName
                    + " failType : " + failType);

            final FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    showUpdateFailToast(failType);
                    showUpdateFailDialog(activity, failType);
                });
            }
            // Sent even when the activity is gone and no dialog is shown.
            UpdateUtil.sendUpdateCompleteBroadcast(mBtAddress);
        }

        @Override
        public void onInstallUHM() {
            Logger2.log(TAG, "startUHMInstallProcess() start to install tUHM... mInstallManager : "
                    + mInstallManager);
            // Logs the version name stored in the update history for this package, then broadcasts
            // completion before the package install starts.
            SALogUtil.insertSALog("100", "1135", 0, "det", UpdateHistoryManager
                            .getInstance().getUpdateHistoryData(
                                    "com.samsung.android.app.watchmanager2",
                                    UpdateHistoryManager.PREF_KEY_VERSION_NAME));
            // Send the update complete broadcast.
            UpdateUtil.sendUpdateCompleteBroadcast(mBtAddress);
            // Guarded because this callback can arrive before the install manager field is
            // assigned or after it was never created.
            if (mInstallManager != null) {
                mInstallManager.installTUHMPackage();
            }
        }

        @Override
        public void onSinglePackageInstalled(String packageName) {
            // The version is read from the installed package after installation, so it reflects
            // the new version.
            String updateVersion = PlatformPackageUtils.getVersionName(
                    getActivity(), packageName);
            Logger2.log(TAG, "onSinglePackageInstalled() " + packageName
                    + " is updated to " + updateVersion);
            SALogUtil.insertSALog("100", "1135", 0, "det", updateVersion);
        }

        @Override
        public void onStartInstall() {
            // Only the status text changes here; the progress bar was already made indeterminate
            // by showInstallPhaseDescription.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> mUpdateStatusText.setText(
                            getResources().getString(R.string.uhm_update_install_progress)));
            }
        }
    };

    /**
     * Shared by updateEnd and updateCancel: it frees the download resources, then stores status 1
     * for success or 0 for failure against every package in mUpdateList.
     */
    private void handleAfterUpdate(boolean isUpdated) {
        Logger2.logMethod(TAG, "handleAfterUpdate", "starts... (update) isSuccess : " + isUpdated);

        if (mDownloadManager != null) {
            mDownloadManager.clearResources();
        }

        UpdateHistoryManager.getInstance().updateStatus(
                mUpdateList, isUpdated ? 1 : 0);
    }

    /**
     * The order matters: width and title margin come first, then the progress layout is shown and
     * the download starts, and last the cancel button is set up disabled at half opacity.
     */
    private void init(View view) {

        UIUtils.setProperWidth(getActivity(), view.findViewById(R.id.whole_layout));

        // Set title text margin
        setTitleMargin();

        view.findViewById(R.id.foreground_update_progress_layout).setVisibility(View.VISIBLE);
        prepareDownload();
        mCancelButton.setText(R.string.cancel);
        int touchArea = getResources().getDimensionPixelOffset(
                R.dimen.update_cancel_touch_target_area);
        // Enlarges the cancel button's touch target by the same dimension on all four sides.
        UIUtils.setTouchDelegateForTarget(mCancelButton, touchArea, touchArea, touchArea, touchArea);

        mCancelButton.setAlpha(0.5f);
        mCancelButton.setEnabled(false);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log(TAG, "update cancel button is pressed... updateList" + mUpdateList);
                SALogUtil.insertSALog("100", "1133", "App Update_DownloadCancel");
                // updateCancel runs only after the user confirms in the cancel popup.
                UpdateUtil.showUpdateCancelPopup(getActivity(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateCancel();
                            }
                        });
            }
        });

        // set underline in cancel button text
        mCancelButton.setPaintFlags(mCancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Download manager initialization and update list setup
     */
    private void prepareDownload() {
        // The list is read again on each call, including retries from the network failure dialog.
        mUpdateList = UpdateUtil.getAppsUpdateList(TWatchManagerApplication.getAppContext());

        // A retry reuses the existing manager after clearing its resources, rather than building a
        // second one.
        if (mDownloadManager == null) {
            mDownloadManager = new UpdateDownloadManager(mDownloadManagerCallback, mUpdateList);
        } else {
            mDownloadManager.clearResources();
        }
        // Starts the download with the host activity; progress then arrives through
        // mDownloadManagerCallback.
        mDownloadManager.startUpdateDownloadManager(mActivity);
        mCancelButton.setVisibility(View.GONE);
    }

    /**
     * Adjust title text margin level.
     */
    private void setTitleMargin() {
        // Does nothing when the title view has not been inflated yet.
        View titleView = logoTextView;
        if (titleView != null) {
            // The cast requires the title view's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                    titleView.getLayoutParams();
            int titleMarginTop;

            // The top margin is the screen-height ratio size for 14.2 minus the status bar height,
            // so the title sits at the same spot whether or not the status bar height is counted.
            titleMarginTop = UIUtils.getSizeByScreenHeightRatio(
                    mActivity, 14.2f) - UIUtils.getStatusBarHeight(mActivity);

            lp.topMargin = titleMarginTop;
            titleView.setLayoutParams(lp);
        }
    }

    /**
     * During install the progress bar turns indeterminate because no install progress is reported,
     * and cancel stays disabled.
     */
    private void showInstallPhaseDescription() {
        mUpdateStatusText.setText(getResources().getString(R.string.uhm_update_install_progress));
        mUpdateProgressBar.setIndeterminate(true);
        mCancelButton.setAlpha(0.5f);
        mCancelButton.setEnabled(false);

    }

    /**
     * Show update fail message dialog
     *
     * @param activity FragmentActivity
     * @param failType FailType
     */
    private void showUpdateFailDialog(final FragmentActivity activity, FailDialogHelper.FailType failType) {
        DialogInterface.OnClickListener positiveListener = null;
        DialogInterface.OnClickListener negativeListener = null;
        // The first switch picks the positive action: contact flow and finish for invalid URL or
        // unknown install failure, a download retry for network failure, and ending as failed for
        // the storage and sign-in or SIM mismatch cases. Other types get no positive listener.
        switch (failType) {
        case DOWNLOAD_URL_RESULT_INVALID:
        case INSTALL_FAIL_BY_UNKNOWN:
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The contact flow starts before the activity is finished.
                    PlatformUtils.startContactUsProcess(activity);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            };
            break;
        case DOWNLOAD_FAIL_BY_NETWORK:
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The retry runs the whole download preparation again, including re-reading
                    // the update list.
                    prepareDownload();
                }
            };
            break;
        case DOWNLOAD_FAIL_BY_STORAGE:
        case INSTALL_FAIL_BY_STORAGE:
        case DOWNLOAD_FAIL_BY_CHINA_SA_IS_NOT_SIGNED:
        case DOWNLOAD_FAIL_BY_CHINA_SIM_MISMATCH:
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    updateEnd(false);
                }
            };
            break;
        default:
            // no positive OnClickListener
            break;
        }
        // Only the invalid URL, unknown install and network failures get a negative "not now"
        // action, which ends the update as failed.
        switch (failType) {
        case DOWNLOAD_URL_RESULT_INVALID:
        case INSTALL_FAIL_BY_UNKNOWN:
        case DOWNLOAD_FAIL_BY_NETWORK:
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    updateEnd(false);
                }
            };
            break;

        default:
            // no negative OnClickListener
            break;
        }
        AlertDialog.Builder builder = FailDialogHelper.makeDialogBuilder(activity, failType, positiveListener,
                negativeListener);
        // Both storage failures use the download-storage description with the app name filled in,
        // replacing the builder's default message.
        if (failType == FailDialogHelper.FailType.INSTALL_FAIL_BY_STORAGE
                || failType == FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_STORAGE) {
            builder.setMessage(
                    activity.getString(FailDialogHelper.FailType.DOWNLOAD_FAIL_BY_STORAGE.getDescId(),
                            activity.getString(R.string.app_name)));
        }
        // The "not now" button is added only when a negative listener was chosen above.
        if (negativeListener != null) {
            builder.setNegativeButton(activity.getString(R.string.not_now), negativeListener);
        }
        builder.create().show();
    }

    /**
     * Show update fail message Toast
     *
     * @param failType
     */
    private void showUpdateFailToast(FailDialogHelper.FailType failType) {
        // Toasts appear only in test mode, and only the invalid URL and unknown install failures
        // produce text; any other type leaves the description empty and shows nothing.
        if (UpdateUtil.isTestMode4Update()) {
            String description = "";
            switch (failType) {
            case DOWNLOAD_URL_RESULT_INVALID:
                description = Build.MODEL + " might not be registered to QA store";
                break;
            case INSTALL_FAIL_BY_UNKNOWN:
                description = "eng phone? : " + PlatformUtils.isEngBuild() + " eng apk? : "
                        + PlatformUtils.DEBUGGABLE();
                break;
            default:
                break;
            }
            if (!TextUtils.isEmpty(description)) {
                Toast.makeText(mActivity, description, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * User has tapped cancel button. So stop update stream and finish.
     */
    private void updateCancel() {
        // Unlike updateEnd, this never calls the listener; it records a failure and finishes the
        // host itself.
        Logger2.logMethod(TAG, "cancel", "starts... mActivity : " + mActivity);

        // Handle after cancel.
        handleAfterUpdate(false);

        // Finish the hosting activity.
        if (mActivity != null) {
            // Called just before the activity finishes, and only while a host activity is
            // attached.
            PlatformUtils.handleTaskInternal();
            mActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 33 must match the one used in needToConfirmUpdateOwnerChanged. A result of
        // Activity.RESULT_CANCELED ends the update as failed. Any other result code changes
        // nothing here.
        if (requestCode == 33) {
            Logger2.logMethodInfo(TAG, "onActivityResult", "resultCode : " + resultCode);
            if (data != null) {
                Logger2.logMethodInfo(TAG, "onActivityResult",
                        "data : " + data.getScheme());
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                updateEnd(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Logger2.log(TAG, "onAttach(" + activity + ")");
        super.onAttach(activity);

        try {
            // The cast failure is rethrown with a message naming the activity that lacks the
            // interface.
            mUpdateFragmentListener = (IUpdateFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement IUpdateFragmentListener");
        }

        mActivity = activity;
    }

    /**
     * Always returns true for the back key, whatever the update phase.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, "onCreate(" + savedInstanceState + ")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger2.log(TAG, "onCreateView()");

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(
                R.layout.update_download_install_fragment, container, false);

        // Called with mActivity, which onAttach has already set by the time the view is created.
        PlatformUtils.setStatusBarOpenByNotification(mActivity);

        // These views are cached here because init and both callbacks use them; they stay null
        // until this method runs.
        logoTextView = fragmentView.findViewById(R.id.logo_text_view);
        mUpdateSizeText = fragmentView.findViewById(R.id.update_size_text);
        mUpdateStatusText = fragmentView.findViewById(R.id.update_status_text);
        mUpdateProgressBar = fragmentView.findViewById(R.id.setupProgress);
        mCancelButton = fragmentView.findViewById(R.id.cancel_btn);
        mDownloadingDescription = fragmentView.findViewById(R.id.downloading_description);

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        Logger2.log(TAG, "onDestroy()");
        // Frees both managers when the fragment is destroyed; the install manager exists only if a
        // download finished.
        if (mDownloadManager != null) {
            mDownloadManager.clearResources();
        }
        if (mInstallManager != null) {
            mInstallManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.log(TAG, "onDetach()");

        // After detach, updateCancel skips finishing the host and updateEnd skips notifying,
        // because both check these fields for null.
        mUpdateFragmentListener = null;
        mActivity = null;
    }

    @Override
    public void onPause() {
        Logger2.log(TAG, "onPause() starts...");
        super.onPause();
        // Logs are saved on every pause, so they persist if the process dies while the screen is
        // in the background.
        Logger2.saveLogs(TWatchManagerApplication.getAppContext());

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before the broadcast, so each request leads to a single broadcast when
        // the screen resumes.
        if (UpdateInstallData.isNonSamsungInstallRequested()) {
            UpdateInstallData.setNonSamsungInstallRequested(false);
            Intent pluginInstallerIntent = new Intent(
                    "com.samsung.android.app.watchmanager.CALL_PACKAGE_INSTALLER");
            // The intent is made explicit by class, so only PackageInstaller receives it.
            pluginInstallerIntent.setClass(mActivity,
                    PackageInstaller.class);
            mActivity.sendBroadcast(pluginInstallerIntent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.log(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Without arguments, mBtAddress stays null and mUpdateType stays 0 instead of the
        // foreground default.
        Bundle args = getArguments();
        if (args != null) {
            mBtAddress = args.getString("update_plugin_btaddr", "");
            mUpdateType = args
                    .getInt(UPDATE_TYPE_KEY, UPDATE_TYPE_FOREGROUND);
        }
        init(view);
    }

    /**
     * Update is finished. (Whether it was successful or not)
     *
     * @param isUpdated TRUE if the update is done successfully, FALSE
     *            otherwise
     */
    public void updateEnd(boolean isUpdated) {
        // Called on install success, by dialog buttons and when owner-change confirmation is
        // cancelled. It can run more than once, and each call writes the history status again.
        Logger2.logMethod(TAG, "finish", "starts... mUpdateFragmentListener : " + mUpdateFragmentListener);
        // Handle after update.
        handleAfterUpdate(isUpdated);
        // Notify the update is finished
        if (mUpdateFragmentListener != null) {
            mUpdateFragmentListener.onUpdateProcessFinished(isUpdated);
        }
    }
}
