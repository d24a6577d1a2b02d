package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import kotlin.jvm.internal.Intrinsics;

import samsung.Logger2;

/**
 * DisplayFragmentCheckerImpl is a class that provides functionality to check various types
 * of fragments to be displayed in the device manager application.
 */
public final class DisplayFragmentCheckerImpl implements DisplayFragmentChecker {
    /**
     * Type of the fragment to be displayed
     */
    private FragmentType fragmentType = FragmentType.NONE;
    /**
     * Repository holding the launch intent data
     */
    private LaunchIntentRepository repository;
    private final String TAG = "DisplayFragmentCheckerImpl";
    /**
     * The repository must be non-null. fragmentType stays NONE until init() runs.
     */
    public DisplayFragmentCheckerImpl(LaunchIntentRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
    
    /**
     * Initializes the display fragment checker from the launch intent data.
     */
    @Override
    public void init() {
        // Classification runs in three stages, and each stage runs only if the earlier ones left
        // NONE. First come the action and the boolean flags, then the "launchGWFragment" name,
        // then the plugin default. The action is checked first, so it wins over any flag.
        if ("com.samsung.android.spv.ACTION_VIEW_DETAIL".equals(repository.getAction())) {
            fragmentType = FragmentType.PRELOAD_PERMISSION;
        } else if (Boolean.TRUE.equals(repository.get("isDeviceList"))) {
            fragmentType = FragmentType.DEVICE_LIST;
        } else if (Boolean.TRUE.equals(repository.get("isManageDevice"))) {
            fragmentType = FragmentType.MANAGE_DEVICES;
        } else if (Boolean.TRUE.equals(repository.get("isUpdateSetting"))) {
            fragmentType = FragmentType.UPDATE_SETTINGS;
        } else if (Boolean.TRUE.equals(repository.get("isGWPermission"))) {
            fragmentType = FragmentType.GW_PERMISSION;
        } else {
            // Assigning NONE explicitly means a repeated init() does not keep a type from an
            // earlier call.
            fragmentType = FragmentType.NONE;
        }

        Logger2.info(TAG, "constructor", " set fragmentType with old way : " + fragmentType);
        if (fragmentType != FragmentType.NONE) {
            return;
        }

        // The cast assumes the extra, when present, is a String. HELP_GUIDE_POPUP and
        // WATCHFACE_EXPERIENCE can only be set in this stage.
        String launchGWFragmentExtra = (String) repository.get("launchGWFragment");
        if (launchGWFragmentExtra != null) {
            // The null check above is required because a switch on a null String throws
            // NullPointerException. Unrecognised names map to NONE, so the plugin default still
            // gets a chance.
            fragmentType = switch (launchGWFragmentExtra) {
                case "isDeviceList" -> FragmentType.DEVICE_LIST;
                case "isManageDevice" -> FragmentType.MANAGE_DEVICES;
                case "isUpdateSetting" -> FragmentType.UPDATE_SETTINGS;
                case "isGWPermission" -> FragmentType.GW_PERMISSION;
                case "isHelpGuidePopup" -> FragmentType.HELP_GUIDE_POPUP;
                case "isWatchfaceExperience" -> FragmentType.WATCHFACE_EXPERIENCE;
                default -> FragmentType.NONE;
            };
        }
        
        Logger2.info(TAG, "constructor", " set fragmentType with new way : " + fragmentType);
        if (fragmentType != FragmentType.NONE) {
            return;
        }

        // Each missing extra defaults to false.
        Boolean isFromPluginExtra = (Boolean) repository.get("isFromPlugin");
        boolean isFromPlugin = isFromPluginExtra != null ? isFromPluginExtra : false;
        Boolean switchingExtra = (Boolean) repository.get("switching");
        boolean switching = switchingExtra != null ? switchingExtra : false;
        Boolean isFromUpdateNotificationExtra = (Boolean) repository.get("isFromUpdateNotification");
        boolean isFromUpdateNotification = isFromUpdateNotificationExtra != null
                ? isFromUpdateNotificationExtra
                : false;
        // This assignment always overwrites fragmentType. For example, a plugin launch with
        // neither switching nor an update notification gives DEVICE_LIST. If switching is true the
        // result is NONE, which leaves the purpose to the connection checks.
        fragmentType = isFromPlugin && !switching && !isFromUpdateNotification ?
                FragmentType.DEVICE_LIST
                : FragmentType.NONE;
        Logger2.info(TAG, "constructor", "check default device list case : " + fragmentType);
    }
    
    /**
     * Checks if the fragment to be displayed is the device list.
     *
     * @return true if the device list should be displayed, false otherwise
     */
    @Override
    public boolean isDeviceList() {
        return fragmentType == FragmentType.DEVICE_LIST;
    }
    
    /**
     * Checks if the fragment to be displayed is the GW permission.
     *
     * @return true if the GW permission should be displayed, false otherwise
     */
    @Override
    public boolean isGWPermission() {
        return fragmentType == FragmentType.GW_PERMISSION;
    }
    
    /**
     * Checks if the fragment to be displayed is the help guide popup.
     *
     * @return true if the help guide popup should be displayed, false otherwise
     */
    @Override
    public boolean isHelpGuidePopup() {
        return fragmentType == FragmentType.HELP_GUIDE_POPUP;
    }
    
    /**
     * Checks if the fragment to be displayed is manage devices.
     *
     * @return true if manage devices should be displayed, false otherwise
     */
    @Override
    public boolean isManageDevices() {
        return fragmentType == FragmentType.MANAGE_DEVICES;
    }
    
    /**
     * Checks if the fragment to be displayed is the preload permission.
     *
     * @return true if the preload permission should be displayed, false otherwise
     */
    @Override
    public boolean isPreloadPermission() {
        return fragmentType == FragmentType.PRELOAD_PERMISSION;
    }
    
    /**
     * Checks if the fragment to be displayed is updated settings.
     *
     * @return true if updated settings should be displayed, false otherwise
     */
    @Override
    public boolean isUpdateSettings() {
        return fragmentType == FragmentType.UPDATE_SETTINGS;
    }
    
    /**
     * Checks if the fragment to be displayed is the watch face experience.
     *
     * @return true if the watch face experience should be displayed, false otherwise
     */
    @Override
    public boolean isWatchFaceExperience() {
        return fragmentType == FragmentType.WATCHFACE_EXPERIENCE;
    }
    
    
    /**
     * Class FragmentType, enum for DisplayFragmentChecker
     */
    public enum FragmentType {
        NONE, /**< Not a fragment request */
        PRELOAD_PERMISSION, /**< From Preload permission */
        DEVICE_LIST, /**< From device list */
        MANAGE_DEVICES, /**< From manage devices */
        UPDATE_SETTINGS, /**< From updated settings */
        GW_PERMISSION, /**< From GW permission */
        WATCHFACE_EXPERIENCE, /**< From watchface experience */
        HELP_GUIDE_POPUP; /**< From help guide popup */
    }
}
