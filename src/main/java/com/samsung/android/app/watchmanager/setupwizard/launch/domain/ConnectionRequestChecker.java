package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

/**
 * ConnectionRequestChecker is an interface that checks various types of connection requests in the device manager application.
 */
public interface ConnectionRequestChecker {
    /**
     * Initializes the connection request checker based on within intent
     */
    void init();

    /**
     * Checks if the connection request is a disconnection notification.
     *
     * @return true if it is a disconnection notification, false otherwise.
     */
    boolean isDisconnectionNotification();

    /**
     * Checks if it is an easy pairing request.
     *
     * @return true if it is an easy pairing request, false otherwise.
     */
    boolean isEasyPairing();

    /**
     * Checks if the connection request is from an external application.
     *
     * @return true if the request is from an external application, false otherwise.
     */
    boolean isExternalApp();

    /**
     * Checks if the connection request is via NFC.
     *
     * @return true if the request is via NFC, false otherwise.
     */
    boolean isNFC();

    /**
     * Checks if it is a stub connection request.
     *
     * @return true if it is a stub connection request, false otherwise.
     */
    boolean isStub();

    /**
     * Checks if it is a switching connection request.
     *
     * @return true if it is a switching connection request, false otherwise.
     */
    boolean isSwitching();
}
