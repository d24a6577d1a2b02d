package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

/**
 * DisplayFragmentChecker is an interface that checks which screen the launch intent asks to be
 * displayed in the device manager application.
 */
public interface DisplayFragmentChecker {
    /**
     * Initializes the display fragment checker based on within intent
     */
    void init();

    boolean isHelpGuidePopup();

    boolean isPreloadPermission();

    boolean isDeviceList();

    boolean isManageDevices();

    boolean isUpdateSettings();

    boolean isGWPermission();

    boolean isWatchFaceExperience();
}
