/*
 * Drives the views of the connect and download screen. init binds the device's type, icon, name
 * and category, looks up the layout's views, and picks one of three screen types, which
 * setInitialView then shows. During an install the caller moves through setStartDownloadUI,
 * setProgressDownloadUI, setWaitingInstallUI and setInstallFinishUI. Each of these forwards to a
 * device-specific download animation when the factory supplied one. Text helpers fill in the
 * description with the app name and download size, and dialogs and toasts cover the reboot prompt
 * and test-mode failure hints. init must run first, because most other methods read the views and
 * device fields it sets.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.rules.DeviceType;
import com.samsung.android.app.twatchmanager.update.FailDialogHelper;
import com.samsung.android.app.twatchmanager.util.PlatformNetworkUtils;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentOption;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.welcome.WelcomeFragment;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import samsung.Logger2;

import app.devices.UpdateCheckResult;

public class HMConnectFragmentUIHelper {

    private static final String TAG = "[Conn]" + HMConnectFragmentUIHelper.class.getSimpleName();

    /**
     * Chooses which layout setInitialView shows. It is picked in init and can be replaced through
     * setScreenType.
     */
    public enum ScreenType {
        SWITCHING, DOWNLOAD_INSTALL, LAUNCH_PLUGIN
    }

    private FragmentUpdater fragmentUpdater;

    private FragmentActivity mActivity;
    private View mView;

    private ConstraintLayout transitionLayout;
    private ConstraintLayout transitionLayoutSwitching;
    private ConstraintLayout downloadInstallView;

    private ImageView headerIconImageView;

    private TextView titleTextView;
    private TextView descriptionTextView;
    private BottomButtonLayout bottomButtonLayout;
    private ScrollView scrollView;
    private TextView downloadSizeWarningText;
    private TextView progressPercentageTextView;

    private TextView switchingDeviceNameText;

    private String mCurrentDeviceName;
    private DeviceType mCurrentDeviceType;
    private String mCurrentDeviceCategory;

    private int deviceHeaderIconId;

    /**
     * Device-specific animation built by DownloadVIFactory. It may be null, so every call on it
     * here is guarded.
     */
    private DownloadVIBase mDownloadVI;
    /**
     * Kept so that setInstallFinishUI can report completion directly when there is no animation.
     */
    private DownloadVIBase.IListener mAnimationFinishListener;

    /**
     * Stays false unless init receives a device that has a rule. When it is false, setInitialView
     * treats DOWNLOAD_INSTALL like LAUNCH_PLUGIN.
     */
    private boolean supportNewDownloadVI;

    private ScreenType mScreenType;

    /**
     * Picks the description string by device type, checked in the order earbuds, band, ring. Any
     * other type gets the watch wording. appName and sizeString are the format arguments.
     */
    private void setDeviceSpecificDownloadText(String appName, String sizeString) {
        if (mCurrentDeviceType.isEarBudsType()) {
            descriptionTextView.setText(mActivity.getString(R.string.download_install_main_description_earbud, appName, sizeString));

        } else if (mCurrentDeviceType.isBandType()) {
            descriptionTextView.setText(mActivity.getString(R.string.download_install_main_description_band, appName, sizeString));

        } else if (mCurrentDeviceType.isRingType()) {
            descriptionTextView.setText(mActivity.getString(R.string.download_install_main_description_ring, appName, sizeString));

        } else { //watch case
            descriptionTextView.setText(mActivity.getString(R.string.download_install_main_description_watch, appName, sizeString));
        }

    }

    /**
     * Only the header icon is actually set. deviceHeaderIconId is 0 when init got no device rule.
     */
    private void setDeviceSpecificUI() {
        if (mCurrentDeviceType.isEarBudsType()) {
        } else if (mCurrentDeviceType.isBandType()) {
        } else if (mCurrentDeviceType.isRingType()) {
        } else { //watch case
        }

        headerIconImageView.setImageResource(deviceHeaderIconId);
    }

    /**
     * Must be called before any other method. Device details are copied only when both the device
     * and its rule exist. Otherwise only the icon id and type are reset, and name and category
     * keep their previous values. Next the screen type is chosen and the views are found inside
     * the given view. The cancel button gets clickListener, and the animation object is created
     * and bound to that same view.
     */
    public void init(FragmentActivity activity, FragmentUpdater updater, WearableDevice device,
                     boolean isSwitchingDevice, int downloadInstallStatus,
                     DownloadVIBase.IListener listener, View.OnClickListener clickListener, View view) {
        mActivity = activity;
        fragmentUpdater = updater;

        if (device != null && device.rule != null) {
            supportNewDownloadVI = device.supportNewDownloadVI();

            mCurrentDeviceType = device.rule.getWearableDetailType();
            deviceHeaderIconId = device.rule.getHeaderIconId();
            mCurrentDeviceCategory = device.category;
            mCurrentDeviceName = RegistryDbManagerWithProvider.queryDeviceNameByDeviceId(mActivity, device.address);
        } else {
            deviceHeaderIconId = 0;
            mCurrentDeviceType = DeviceType.UNKNOWN;
        }

        // Switching takes precedence over status. For example, isSwitchingDevice=false with status
        // 2 gives DOWNLOAD_INSTALL, while status 0 or -1 gives LAUNCH_PLUGIN.
        mScreenType = isSwitchingDevice ? ScreenType.SWITCHING : downloadInstallStatus > 0 ? ScreenType.DOWNLOAD_INSTALL : ScreenType.LAUNCH_PLUGIN;

        Logger2.info(TAG, "init", "starts... mScreenType : " + mScreenType + " mCurrentDeviceType : " + mCurrentDeviceType + " mCurrentDeviceCategory : " + mCurrentDeviceCategory);

        mAnimationFinishListener = listener;

        mView = view;
        transitionLayout = mView.findViewById(R.id.transition_view);
        transitionLayoutSwitching = mView.findViewById(R.id.transition_view_switching);

        downloadInstallView = mView.findViewById(R.id.download_install_view);

        headerIconImageView = mView.findViewById(R.id.header_icon);
        titleTextView = mView.findViewById(R.id.main_title_textview);

        descriptionTextView = mView.findViewById(R.id.main_description_textview);
        bottomButtonLayout = mView.findViewById(R.id.bottom_button_layout);
        bottomButtonLayout.setButtonClickListener(DialogInterface.BUTTON_NEGATIVE, clickListener);
        scrollView = mView.findViewById(R.id.download_install_scrollview);
        downloadSizeWarningText = mView.findViewById(R.id.huge_download_size_text);

        // This id comes from a different R class than the other views.
        progressPercentageTextView = mView.findViewById(com.samsung.android.app.watchmanager2.R.id.setupPercentage);
        switchingDeviceNameText = mView.findViewById(R.id.device_name_text);

        mDownloadVI = new DownloadVIFactory(mActivity, listener).createVIForDevice(device);
        if (mDownloadVI != null) {
            mDownloadVI.init(view);
        }
    }

    public void setCancelButtonEnable(boolean isEnable) {
        bottomButtonLayout.setEnabled(DialogInterface.BUTTON_NEGATIVE, isEnable);
    }

    public void setContentMargins() {
        UIUtils.setContentMargin(mActivity, titleTextView);
        UIUtils.setContentMargin(mActivity, descriptionTextView);
        UIUtils.setContentMargin(mActivity, downloadSizeWarningText);
        UIUtils.setContentMargin(mActivity, switchingDeviceNameText);
    }

    /**
     * Returns early if init has not run. Otherwise it converts the package's CONTENT_SIZE bytes to
     * whole megabytes, picks the app name, and fills in the description. On watch devices without
     * Wi-Fi it also shows the size warning.
     */
    public void setDownloadItemLayout(UpdateCheckResult.PackageResult packageResult, String originalAppName) {
        if (mActivity == null) {
            return;
        }

        float sizeIntToMB = 0f;
        try {
            // Converts bytes to MB, which the int cast below truncates. For example, 5242880 gives
            // 5.0 and shows "5", and 1572864 gives 1.5 and shows "1". A missing or non-numeric
            // size leaves 0, shown as "0".
            sizeIntToMB = Integer.parseInt(packageResult.get(UpdateCheckResult.PackageField.CONTENT_SIZE)) / 1048576f;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        String downloadSizeStr = mActivity.getString(R.string.mb, String.valueOf((int) sizeIntToMB));
        final String appName;

        String appId = packageResult.get(UpdateCheckResult.PackageField.APP_ID);
        // Two package ids get fixed display names. The first comparison ignores case and the
        // second does not.
        if ("com.google.android.wearable.app.cn".equalsIgnoreCase(appId)) {
            appName = "Wear OS by Google";
        } else if ("com.samsung.accessory".equals(appId)) {
            appName = "Samsung Accessory Service";
        } else {
            appName = originalAppName;
        }

        // A null or empty name falls back to this app's own name.
        setDeviceSpecificDownloadText(TextUtils.isEmpty(appName) ? mActivity.getString(R.string.app_name) : appName, downloadSizeStr);

        if (mCurrentDeviceType.isWatchType()) {
            // This class only ever makes the warning visible and never hides it, so it stays shown
            // once set.
            if (!PlatformNetworkUtils.isWifiNetworkConnected(mActivity)) {
                downloadSizeWarningText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only records the type. The views change on the next setInitialView call.
     */
    public void setScreenType(ScreenType screenType) {
        Logger2.log(TAG, "setScreenType", "starts...from : " + mScreenType + " to : " + screenType);
        mScreenType = screenType;
    }

    /**
     * Starts with the transition layout shown and the scroll view hidden, then adjusts per screen
     * type.
     */
    public void setInitialView() {
        Logger2.info(TAG, "setInitialView", "starts...");
        transitionLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        switch (mScreenType) {

            case DOWNLOAD_INSTALL: {
                if (scrollView != null) {
                    // Pushes the content below the status bar.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
                    params.topMargin = UIUtils.getStatusBarHeight(mActivity);

                    scrollView.setLayoutParams(params);
                }

                setDeviceSpecificUI();

                // Without the new download animation there is no break here. Control falls through
                // to LAUNCH_PLUGIN, and the transition layout stays shown.
                if (supportNewDownloadVI) {

                    Logger2.log(TAG, "setStartView", "device is watch type");

                    transitionLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    downloadInstallView.setVisibility(View.VISIBLE);

                    transitionLayoutSwitching.setVisibility(View.GONE);

                    if (mDownloadVI != null) {
                        mDownloadVI.initialAnimation();
                    }

                    break;
                }
            }

            case LAUNCH_PLUGIN: {
                transitionLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                break;
            }

            case SWITCHING: {
                if (transitionLayoutSwitching != null) {
                    // Same status bar offset, applied to the switching layout.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) transitionLayoutSwitching.getLayoutParams();
                    params.topMargin = UIUtils.getStatusBarHeight(mActivity);

                    transitionLayoutSwitching.setLayoutParams(params);
                }

                transitionLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                transitionLayoutSwitching.setVisibility(View.VISIBLE);
                downloadInstallView.setVisibility(View.GONE);

                // show the device name on the switching screen
                if (mCurrentDeviceName != null && !mCurrentDeviceName.isEmpty()) {
                    switchingDeviceNameText.setText(mCurrentDeviceName);
                } else {
                    //set device category instead of the device name
                    switchingDeviceNameText.setText(mCurrentDeviceCategory);
                }

                break;
            }
        }
    }

    /**
     * Hides the transition and switching layouts, shows the scrolling download view, and starts
     * the download animation. These are the same visibilities setInitialView sets when the new
     * animation is supported.
     */
    public void setStartDownloadUI() {
        Logger2.debug(TAG, "setStartDownloadUI", "starts ...");
        transitionLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        transitionLayoutSwitching.setVisibility(View.GONE);
        downloadInstallView.setVisibility(View.VISIBLE);

        if (mDownloadVI != null) {
            mDownloadVI.startDownloadAnimation();
        }
    }

    public void setWaitingInstallUI() {
        Logger2.info(TAG, "setWaitingInstallUI", "starts... ");
        // Cancel is disabled once the screen is waiting for the install.
        setCancelButtonEnable(false);

        if (mDownloadVI != null) {
            mDownloadVI.waitingInstallAnimation();
        }
    }

    /**
     * Values above 100 leave the text unchanged but are still passed to the animation. For
     * example, 42 shows "42".
     */
    public void setProgressDownloadUI(int percentage) {
        if (mActivity == null) {
            return;
        }

        if (percentage <= 100) {
            progressPercentageTextView.setText(String.valueOf(percentage));
        }

        if (mDownloadVI != null) {
            mDownloadVI.progressDownloadAnimation(percentage);
        }

    }

    public void setInstallFinishUI() {
        Logger2.info(TAG, "setInstallFinishUI", "starts...");

        if (mDownloadVI != null) {
            // Marks the animation as finished before running its finish animation.
            mDownloadVI.setInstallFinished(true);
            mDownloadVI.finishInstallAnimation();

        } else if(mAnimationFinishListener != null) {
            mAnimationFinishListener.onEnd();
        }

    }

    /**
     * Asks the user to reboot the phone, or goes back to the welcome screen.
     */
    public void showRebootDialog() {
        if (mActivity == null) {
            return;
        }

        AlertDialog.Builder builder = UIUtils.getAlertDialogBuilder(mActivity);
        builder.setTitle(mActivity.getString(R.string.uhm_update_notice));
        // Back and outside touches cannot dismiss the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.setMessage(mActivity.getString(R.string.reboot_phone_message));
        builder.setPositiveButton(mActivity.getString(R.string.reboot), (dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
            }

            // reboot code
            if (mActivity != null) {
                // The boot-required flag is cleared before the reboot is requested. A failing
                // reboot call is only logged, and the dialog has already been dismissed.
                PlatformUtils.resetBootRequiredFlag();
                PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                try {
                    pm.reboot(null);
                } catch (Exception e){
                    Logger2.error(TAG, "powerManager.reboot(null);", e);
                }
            }
        });

        builder.setNegativeButton(mActivity.getString(R.string.not_now), (dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Declining replaces the current fragment with the welcome screen.
            fragmentUpdater.updateFragment(WelcomeFragment.class, FragmentOption.PRESET_REPLACE);
        });

        AlertDialog dlg = builder.create();

        dlg.show();
    }

    /**
     * Does nothing outside update test mode. Only two failure types have a message. Any other type
     * maps to an empty string and returns without a toast.
     */
    public void showInstallFailToast(FailDialogHelper.FailType failType) {
        if (!UpdateUtil.isTestMode4Update()) {
            return;
        }

        String message;
        switch (failType) {
            case DOWNLOAD_URL_RESULT_INVALID:
                message = Build.MODEL + " might not be registered to QA store";
                break;

            case INSTALL_FAIL_BY_UNKNOWN:
                message = "eng phone? : " + PlatformUtils.isEngBuild() + " eng apk? : " + PlatformUtils.DEBUGGABLE();
                break;

            default:
                message = "";
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (mActivity != null) {
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Test mode only. Reports the installed version code of the named package.
     */
    public void showInvalidDeviceToast() {
        if (!UpdateUtil.isTestMode4Update()) {
            return;
        }

        if (mActivity != null) {
            String message = "tuhm doesn't support this device, tuhm ver " + PlatformPackageUtils.getVersionCode(mActivity, "com.samsung.android.app.watchmanager2");
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        }
    }
}
