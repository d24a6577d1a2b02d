/*
 * Runs the screen that downloads and installs a companion plugin package, then hands off to it. In
 * onViewCreated it registers three callback objects with the shared PluginDownloadHelper
 * singleton. If the package is present it starts an update check; otherwise it asks the user to
 * install. The update-check result either starts a download or launches the package and finishes
 * the activity. Download callbacks drive the DefaultDownloadVI animation and percentage text, and
 * the end of the install plays a finish animation whose listener launches the package. A download
 * or install failure opens a dialog whose buttons depend on the FailType, and onDestroy releases
 * the helper's callbacks and instances.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.twatchmanager.update.FailDialogHelper;
import com.samsung.android.app.twatchmanager.update.FailDialogHelper.FailType;
import com.samsung.android.app.twatchmanager.update.UpdateCheckTask;
import com.samsung.android.app.twatchmanager.update.UpdateDownloadManager;
import com.samsung.android.app.twatchmanager.update.UpdateInstallManager;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.databinding.DownloadInstallFragmentBinding;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.utils.PluginDownloadHelper;

import java.util.HashMap;
import java.util.Map;

import samsung.Logger2;

import app.devices.UpdateCheckResult;

public final class DownloadProgressFragment extends Fragment implements OnBackKeyListener {
    private final String TAG = DownloadProgressFragment.class.getSimpleName();
    /**
     * Application context, not the activity, so the progress animation object built from it does
     * not hold this fragment's activity.
     */
    private final Context context = TWatchManagerApplication.getAppContext();
    private DownloadInstallFragmentBinding binding;
    /**
     * Rebuilt on every failure dialog in showInitialInstallFailDialog. The two setBuilderFail
     * helpers change whatever builder is stored here, so they only take effect after that method
     * has assigned it.
     */
    private AlertDialog.Builder failDialogBuilder;
    /**
     * Created in onCreateView. The download and install callbacks use it without a null check, so
     * they rely on the helper calling them only after the view exists.
     */
    private DefaultDownloadVI downloadVI;

    /**
     * Result of the update check. An update is started only when the map holds entries and
     * updateCount is above zero; a null map, an empty map or a count of 0 (for example a 2-entry
     * map with count 0) launches the installed package instead. If the host is not a
     * BasePluginStartActivity nothing happens. Exceptions, such as requireActivity failing after
     * detach, are printed and swallowed.
     */
    private final UpdateCheckTask.IUpdateTaskCallback updateTaskCallback = (map, updateCount) -> {
        try {
            // get activity
            FragmentActivity _activity = requireActivity();
            BasePluginStartActivity activity = null;
            if (_activity instanceof BasePluginStartActivity) {
                activity = (BasePluginStartActivity) _activity;
            }
            if (activity != null) {
                boolean mapIsEmpty = map == null || map.isEmpty();

                if (!mapIsEmpty && updateCount > 0) {
                    Logger2.i(TAG, "IUpdateTaskCallback-onResult",
                            "Update Available. Start update.");
                    // Swaps the waiting view, shown while the check ran, for the download view
                    // before the download begins.
                    binding.transitionView.setVisibility(View.GONE);
                    binding.downloadInstallView.setVisibility(View.VISIBLE);
                    PluginDownloadHelper.INSTANCE.startDownloadProcess(activity);
                } else {
                    Logger2.warn(TAG, "IUpdateTaskCallback-onResult",
                            "Update Unavailable. Start app.");
                    PluginDownloadHelper.INSTANCE.launchWatchfaceExperience(activity);
                    // Finishing after the launch keeps this screen from staying under the launched
                    // package.
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    private final UpdateDownloadManager.IDownloadManagerCallback downloadCallback =
            new UpdateDownloadManager.IDownloadManagerCallback() {
                @Override
                public void onBeforeDownload(double sizeOfApp) {
                    // The size is cut to whole megabytes by the int cast, so 12.8 is shown as
                    // "12".
                    binding.downloadAppNameText.setVisibility(View.VISIBLE);
                    binding.downloadAppSizeText.setVisibility(View.VISIBLE);
                    binding.downloadAppNameText.setText(getString(R.string.watchface_experience_app_name));
                    binding.downloadAppSizeText.setText(
                            getString(R.string.mb, String.valueOf((int) sizeOfApp)));

                    downloadVI.startDownloadAnimation();
                }

                @Override
                public void onDownloadAvailable(
                        HashMap<String, UpdateCheckResult.PackageResult> map, int typeCount) {
                }

                @Override
                public void onStartDownloadItem(UpdateCheckResult.PackageResult item) {
                    View progressTextLayout = binding.progressTextLayout;
                    // Each new item stops any running text animation and resets the progress
                    // animation, so progress starts again from zero for that item.
                    progressTextLayout.clearAnimation();
                    downloadVI.initialAnimation();
                }

                @Override
                public void onDownloading(int percentage, double downloadFileSize) {
                    // Logs only at multiples of 20 (0, 20, 40, 60, 80, 100). Values the downloader
                    // never reports, for example a jump from 19 to 21, log nothing for that step.
                    if (percentage % 20 == 0) {
                        Logger2.i(TAG, "onDownloading", "percentage : " + percentage);
                    }
                    View progressTextLayout = binding.progressTextLayout;
                    TextView setupPercentageText = progressTextLayout.findViewById(
                            R.id.setupPercentage);
                    setupPercentageText.setText(String.valueOf(percentage));
                    downloadVI.progressDownloadAnimation(percentage);
                    // At 100 the animation switches to a waiting state, which lasts until
                    // onEndOfInstall plays the finish animation.
                    if (percentage == 100) {
                        downloadVI.waitingInstallAnimation();
                    }
                }

                @Override
                public void onFinishDownload(Map<String, String> downloadList) {
                    // The finish animation runs from onEndOfInstall, once the install has ended.
                    Logger2.i(TAG, "onFinishDownload", "download finished, waiting for install");
                }

                @Override
                public void onFailToDownload(FailType failType) {
                    Logger2.error(TAG, "onFailToDownload", "FAIL - " + failType);
                    // A null failType is logged only, and no dialog appears.
                    if (failType != null) {
                        showInitialInstallFailDialog(failType);
                    }
                }
            };

    private final UpdateInstallManager.IInstallManagerCallback installManagerCallback =
            new UpdateInstallManager.IInstallManagerCallback() {
                @Override
                public void needToConfirmUpdateOwnerChanged(Intent intent) {
                    // The confirmation intent is only logged and is never started from here.
                    Logger2.i(TAG, "doPackageInstall",
                            "needToConfirmUpdateOwnerChanged / " + intent);
                }

                @Override
                public void onDisconnectBeforePluginInstall(String packageName) {
                }

                @Override
                public void onEndOfInstall() {
                    Logger2.i(TAG, "doPackageInstall", "onEndOfInstall, Launch start");
                    // When this animation completes, the listener built in onCreateView launches
                    // the package and finishes the activity.
                    downloadVI.finishInstallAnimation();
                }

                @Override
                public void onFailToInstall(FailType failType,
                        String message) {
                    Logger2.i(TAG, "doPackageInstall",
                            "onFailToInstall / " + failType + " | " + message);
                    // As with download failures, a null type is logged but shows no dialog.
                    if (failType != null) {
                        showInitialInstallFailDialog(failType);
                    }
                }

                @Override
                public void onInstallUHM() {
                }

                @Override
                public void onSinglePackageInstalled(String packageName) {
                }

                @Override
                public void onStartInstall() {
                    Logger2.i(TAG, "doPackageInstall", "onStartInstall");
                }
            };

    private void popCurrentFragment() {
        // Leaves this screen. It pops the back stack when it has entries; otherwise it finishes
        // the activity and calls PlatformUtils.handleTaskInternal. It does nothing when the
        // fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    if (getActivity() != null) {
                        Activity waitActivity = getActivity();
                        if (waitActivity != null) {
                            waitActivity.finish();
                        }
                        PlatformUtils.handleTaskInternal();

                    }
                }
            }
        }
    }

    // This method
    // sets builder when the failType is network
    private void setBuilderFailByNetwork(OnClickListener cancelListener) {
        // For network failures the negative button gets the OK label and the back-navigating
        // cancel listener. This replaces any negative button that makeDialogBuilder set.
        if (failDialogBuilder != null) {
            failDialogBuilder.setNegativeButton(
                    getString(R.string.uhm_update_cancel_popup_button_ok),
                    cancelListener
            );
        }
    }

    // This method
    // sets builder when the failType is storage
    private void setBuilderFailByStorage() {
        // The storage description is formatted with the app name, and this message replaces the
        // one the builder was given.
        String message = getString(
                FailType.DOWNLOAD_FAIL_BY_STORAGE.getDescId(),
                getString(R.string.app_name)
        );

        if (failDialogBuilder != null) {
            failDialogBuilder.setMessage(message);
        }
    }

    // cancel listener
    private OnClickListener setCancelListener(FailType failType) {
        // Only network, invalid-URL and unknown-install failures get a cancel action, which
        // dismisses the dialog and leaves the screen through onBackPressed. Every other type
        // returns null. The switch needs a non-null failType, which both failure callbacks check
        // before calling.
        OnClickListener cancelListener = null;

        switch (failType) {
            case DOWNLOAD_FAIL_BY_NETWORK:
            case DOWNLOAD_URL_RESULT_INVALID:
            case INSTALL_FAIL_BY_UNKNOWN: {
                cancelListener = (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        if (requireActivity() != null) {
                            onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
            }
            break;
        }
        return cancelListener;
    }

    // ok listener
    private OnClickListener setOkListener(FailType failType) {
        // Picks the positive action by failure type. Storage and both China-related failures
        // finish the activity. A network failure dismisses the dialog and starts the download
        // again on the same activity. Invalid-URL and unknown-install failures open the contact-us
        // flow and then finish. Any other type returns null.
        OnClickListener okListener = null;

        switch (failType) {
            case DOWNLOAD_FAIL_BY_STORAGE:
            case INSTALL_FAIL_BY_STORAGE:
            case DOWNLOAD_FAIL_BY_CHINA_SA_IS_NOT_SIGNED:
            case DOWNLOAD_FAIL_BY_CHINA_SIM_MISMATCH: {
                okListener = (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        Activity activity = requireActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
            }
            break;
            case DOWNLOAD_FAIL_BY_NETWORK: {
                okListener = (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        // get activity
                        FragmentActivity _activity = requireActivity();

                        BasePluginStartActivity activity = null;
                        if (_activity instanceof BasePluginStartActivity) {
                            activity = (BasePluginStartActivity) _activity;
                        }
                        if (activity != null) {
                            PluginDownloadHelper.INSTANCE.startDownloadProcess(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                };
            }
            break;
            case DOWNLOAD_URL_RESULT_INVALID:
            case INSTALL_FAIL_BY_UNKNOWN: {
                okListener = (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        Activity activity = requireActivity();
                        if (activity != null) {
                            PlatformUtils.startContactUsProcess(activity);
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
            }
            break;

        }
        return okListener;
    }

    private void showInitialInstallFailDialog(FailType failType) {
        // Both listeners are built before the activity check, so the FailType switch runs even
        // when no dialog is shown.
        OnClickListener okListener = setOkListener(failType);
        OnClickListener cancelListener = setCancelListener(failType);

        Logger2.error(TAG, "showInitialInstallFailDialog", "failType : " + failType);

        // Create retry dialog
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger2.warn(TAG, "showInitialInstallFailDialog", "activity is null");
            return;
        }

        // Make FailDialogBuilder
        failDialogBuilder = FailDialogHelper.makeDialogBuilder(
                activity,
                failType,
                okListener,
                cancelListener
        );

        // Set each message if failType  is same
        switch (failType) {
            case DOWNLOAD_FAIL_BY_STORAGE:
            case INSTALL_FAIL_BY_STORAGE: {
                setBuilderFailByStorage();
            }
            break;
            case DOWNLOAD_FAIL_BY_NETWORK: {
                setBuilderFailByNetwork(cancelListener);
            }
            break;
        }

        // Show Dialog
        if (failDialogBuilder != null) {
            // A new dialog is created on every failure, so repeated failures can stack dialogs.
            Dialog retryDialog = failDialogBuilder.create();
            if (retryDialog != null) {
                retryDialog.show();
            }
        }
    }

    /**
     * Asks the user to install the package when it is absent. The positive button reveals the
     * download view and starts the download. The negative button, a touch outside the dialog and a
     * back-key cancel all end in onBackPressed, which leaves the screen.
     */
    private void showWatchfaceExperienceDownloadDialog() {
        // get activity
        FragmentActivity _activity = getActivity();
        BasePluginStartActivity activity = null;
        if (_activity instanceof BasePluginStartActivity) {
            activity = (BasePluginStartActivity) _activity;
        }
        if (activity != null) {
            AlertDialog downloadDialog =
                    UIUtils.getAlertDialogBuilder(activity)
                            .setTitle(R.string.watchface_experience_install_guide_title)
                            .setMessage(R.string.watchface_experience_install_guide_description)
                            .setPositiveButton(R.string.install_button_text,
                                    (di, which) -> {

                                        // get activity
                                        FragmentActivity _activity1 = requireActivity();
                                        // The activity is looked up again on click, because the
                                        // dialog can outlive the activity captured when it was
                                        // built.
                                        BasePluginStartActivity innerActivity = null;
                                        if (_activity1 instanceof BasePluginStartActivity) {
                                            innerActivity =
                                                    (BasePluginStartActivity) _activity1;
                                        }

                                        if (innerActivity != null) {
                                            binding.downloadInstallView.setVisibility(View.VISIBLE);
                                            PluginDownloadHelper.INSTANCE.startDownloadProcess(
                                                    innerActivity);
                                        }
                                    })
                            .setNegativeButton(R.string.cancel, (di, which) -> {
                                if (di != null) {
                                    di.dismiss();
                                }
                                onBackPressed();
                            }).create();

            // A touch outside cancels the dialog, which fires the cancel listener below and so
            // also leaves the screen.
            downloadDialog.setCanceledOnTouchOutside(true);
            downloadDialog.setOnCancelListener((dialog -> {
                downloadDialog.dismiss();
                onBackPressed();
            }));
            downloadDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        Logger2.debug(TAG, "onBackPressed()");
        popCurrentFragment();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DownloadInstallFragmentBinding.inflate(inflater, container, false);

        // Both content views start hidden. The update check, the download callbacks or the install
        // button reveal them; the scroll view that holds the download view is shown from the start.
        binding.downloadInstallScrollview.setVisibility(View.VISIBLE);
        binding.transitionView.setVisibility(View.GONE);
        binding.downloadInstallView.setVisibility(View.GONE);
        binding.mainDescriptionTextview.setText("");
        binding.headerIcon.setVisibility(View.VISIBLE);
        binding.mainTitleTextview.setVisibility(View.VISIBLE);
        binding.downloadAppNameText.setVisibility(View.VISIBLE);

        // The listener runs when the finish animation ends. It launches the package and finishes
        // the activity, and a detached fragment only prints the exception.
        downloadVI = new DefaultDownloadVI(context, new DownloadVIBase.IListener() {
            @Override
            public void onEnd() {
                Logger2.i(TAG, "DefaultDownloadVI", "onEnd");
                try {
                    Activity activity = requireActivity();
                    if (activity != null) {
                        PluginDownloadHelper.INSTANCE.launchWatchfaceExperience(activity);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The bottom cancel button leaves the screen in the same way as the back key. The helper's
        // callbacks are released later, in onDestroy.
        binding.bottomButtonLayout.setButtonClickListener(
                DialogInterface.BUTTON_NEGATIVE,
                view -> {
                    Logger2.i(TAG, "onCreateView", "Cancel downloading.");
                    onBackPressed();
                }
        );

        // The animation binds to the inflated views here, before they are returned, so the
        // download callbacks can drive them.
        downloadVI.init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.verbose(TAG, "onDestroy");
        // Callbacks are unregistered and the helper's instances cleared together, so a later
        // screen must register again before using the helper.
        PluginDownloadHelper.INSTANCE.unRegisterCallbacks();
        PluginDownloadHelper.INSTANCE.removeInstances();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the update check or download is started below, so their
        // results reach this fragment's callbacks. The activity passed here is whatever is
        // attached, even when it is not a BasePluginStartActivity.
        PluginDownloadHelper.INSTANCE.registerCallbacks(
                getActivity(), updateTaskCallback,
                downloadCallback, installManagerCallback
        );

        FragmentActivity _activity = getActivity();
        BasePluginStartActivity activity = null;
        if (_activity instanceof BasePluginStartActivity) {
            activity = (BasePluginStartActivity) _activity;
        }
        if (activity != null) {
            boolean packageExists =
                    PluginDownloadHelper.INSTANCE.existWatchfaceExperiencePackage();

            Logger2.i(TAG, "onViewCreated", "packageExists : " + packageExists);

            if (packageExists) {
                boolean isUpdateCheckAvailable =
                        PluginDownloadHelper.INSTANCE.startUpdateCheckProcess(activity);
                Logger2.i(TAG, "onViewCreated", "isUpdateCheckAvailable : "
                        + isUpdateCheckAvailable);
                // The waiting view appears only when the check actually started. When it did not,
                // both content views stay hidden.
                if (isUpdateCheckAvailable) {
                    binding.transitionView.setVisibility(View.VISIBLE);
                }
            } else {
                showWatchfaceExperienceDownloadDialog();
            }
        }
    }
}
