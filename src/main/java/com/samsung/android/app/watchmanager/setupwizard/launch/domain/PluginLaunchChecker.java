package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

/**
 * PluginLaunchChecker is an interface that checks various types of plugin launch requests
 * in the device manager application.
 */
public interface PluginLaunchChecker {
    /**
     * Initializes the plugin launch checker based on within intent
     */
    void init();

    /**
     * Checks if the request is from the Galaxy Store.
     *
     * @return true if the request is from the Galaxy Store, false otherwise.
     */
    boolean isRequestFromGalaxyStore();

    /**
     * Checks if the request is from the QR Code eSIM.
     *
     * @return true if the request is from the QR Code eSIM, false otherwise.
     */
    boolean isRequestFromQRCodeESIM();

    /**
     * Checks if the request is to show Watch Tips.
     *
     * @return true if the request is to show Watch Tips, false otherwise.
     */
    boolean isRequestToShowWatchTips();
}
