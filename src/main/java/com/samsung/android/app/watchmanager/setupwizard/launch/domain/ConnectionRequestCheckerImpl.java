package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import android.net.Uri;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * ConnectionRequestCheckerImpl is a class that implements the ConnectionRequestChecker
 * interface and provides functionality to check various types of connection requests
 * in the device manager application.
 */
public final class ConnectionRequestCheckerImpl implements ConnectionRequestChecker {
    /**
     * Type of the detected connection request
     */
    private ConnectionType connectionType = ConnectionType.NONE;
    /**
     * Repository holding the launch intent data
     */
    private LaunchIntentRepository repository;
    /**
     * The repository must be non-null, or checkNotNullParameter throws. connectionType stays NONE
     * until init() runs, so every is* query returns false before that.
     */
    public ConnectionRequestCheckerImpl(LaunchIntentRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
    
    /**
     * Initializes the connection request checker with the extracted intent
     */
    @Override
    public void init() {
        // A missing or null "isFromPlugin" extra counts as false. It matters only in the final
        // fallback branch below.
        Boolean isFromPluginExtra = (Boolean) repository.get("isFromPlugin");
        boolean isFromPlugin = isFromPluginExtra != null ? isFromPluginExtra : false;
        // The branch order sets precedence, and the first match wins. For example, a request
        // carrying both stub keys and "isFromExternalApplication" = true is classified as STUB.
        // STUB needs both keys to be present.
        if (repository.hasKey("MODEL_NAME")
                && repository.hasKey("BT_ADD_FROM_STUB")) {
            connectionType = ConnectionType.STUB;
        } else if (Boolean.TRUE.equals(repository.get("isFromExternalApplication"))) {
            connectionType = ConnectionType.EXTERNAL_APP;
        } else if (repository.hasKey("connected_wearable_id")) {
            connectionType = ConnectionType.DISCONNECTION_NOTIFICATION;
        } else if (repository.hasKey("isFromNFC")) {
            connectionType = ConnectionType.NFC;
        } else {
            CharSequence deviceAddress = repository.getDeviceAddress();
            // An empty or absent device address, or a plugin launch, yields SWITCHING only when
            // "switching" is TRUE. Otherwise this branch leaves the type unchanged. A non-empty
            // address without the plugin flag is treated as NFC.
            if (deviceAddress == null || deviceAddress.length() == 0 || isFromPlugin) {
                if (Boolean.TRUE.equals(repository.get("switching"))) {
                    connectionType = ConnectionType.SWITCHING;
                }
            } else {
                connectionType = ConnectionType.NFC;
            }
        }
        // The data URI is consulted only when no extra matched, so any recognised extra overrides
        // the easy-pairing URI.
        if (connectionType != ConnectionType.NONE) {
            return;
        }
        // The easy-pairing request of a voice assistant comes as an extra instead of the URI.
        if ("easyPairingRequest".equals(repository.get("connectionRequestType"))) {
            connectionType = ConnectionType.EASY_PAIRING;
            return;
        }
        Uri dataUri = repository.getDataUri();
        if (dataUri != null) {
            // Both scheme and host must match exactly. Objects.equals tolerates a null scheme or
            // host, which simply does not match.
            if (Objects.equals(dataUri.getScheme(), "galaxywearable") && Objects.equals(dataUri
                    .getHost(), "bixby.searching.wearable.device")) {
                connectionType = ConnectionType.EASY_PAIRING;
            }
        }
    }
    /**
     * Checks if the request is for disconnection notification.
     *
     * @return true if the request is for disconnection notification, false otherwise
     */
    @Override
    public boolean isDisconnectionNotification() {
        return connectionType == ConnectionType.DISCONNECTION_NOTIFICATION;
    }
    
    /**
     * Checks if the request is for easy pairing.
     *
     * @return true if the request is for easy pairing, false otherwise
     */
    @Override
    public boolean isEasyPairing() {
        return connectionType == ConnectionType.EASY_PAIRING;
    }
    
    /**
     * Checks if the request is from an external application.
     *
     * @return true if the request is from an external application, false otherwise
     */
    @Override
    public boolean isExternalApp() {
        return connectionType == ConnectionType.EXTERNAL_APP;
    }
    
    /**
     * Checks if the request is from NFC.
     *
     * @return true if the request is from NFC, false otherwise
     */
    @Override
    public boolean isNFC() {
        return connectionType == ConnectionType.NFC;
    }
    
    /**
     * Checks if the request is from a stub.
     *
     * @return true if the request is from a stub, false otherwise
     */
    @Override
    public boolean isStub() {
        return connectionType == ConnectionType.STUB;
    }
    
    /**
     * Checks if the request is for switching.
     *
     * @return true if the request is for switching, false otherwise
     */
    @Override
    public boolean isSwitching() {
        return connectionType == ConnectionType.SWITCHING;
    }
    
    
    /**
     * Class ConnectionType, Enum for ConnectionRequestChecker
     */
    public enum ConnectionType {
        NONE, /**< Not a connection request */
        STUB, /**< From stub application */
        NFC, /**< From NFC */
        DISCONNECTION_NOTIFICATION, /**< From disconnection notification */
        /**< From external application */
        EXTERNAL_APP,
        SWITCHING, /**< From Switching */
        EASY_PAIRING; /**< From easy pairing */
    }
}
