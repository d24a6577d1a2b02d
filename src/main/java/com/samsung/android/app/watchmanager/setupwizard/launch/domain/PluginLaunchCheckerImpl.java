package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import android.net.Uri;

import com.samsung.android.app.watchmanager.setupwizard.launch.repository.LaunchIntentRepository;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * PluginLaunchCheckerImpl is a class that implements the PluginLaunchChecker interface and
 * provides functionality to check various types of plugin launch requests.
 */
public final class PluginLaunchCheckerImpl implements PluginLaunchChecker {
    /**
     * Repository holding the launch intent data
     */
    private LaunchIntentRepository repository;
    /**
     * private field indicating eSim code
     */
    private boolean esimCode;
    /**
     * private field indicating galaxy store
     */
    private boolean galaxyStore;
    /**
     * private field indicating watch tips should be shown
     */
    private boolean showWatchTips;

    /**
     * All three flags stay false until init() runs.
     */
    public PluginLaunchCheckerImpl(LaunchIntentRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Initializes the plugin launch checker with the abstracted intent
     */
    @Override
    public void init() {
        // With no data URI both URI flags stay false, but galaxyStore is still computed from the
        // extras.
        Uri dataUri = repository.getDataUri();
        if (dataUri != null) {
            // The QR scheme matches with any host, while tips need both scheme and host. These
            // flags are only ever set to true here, so a second init() keeps earlier true values.
            if (Objects.equals(dataUri.getScheme(), "galaxywearablefromqr")) {
                esimCode = true;
            } else if (Objects.equals(dataUri.getScheme(), "galaxywearable")
                    && Objects.equals(dataUri.getHost(), "bixby.tips.wearable.device")) {
                showWatchTips = true;
            }
        }
        // The mere presence of "packageName" sets this, whatever its value. It is independent of
        // the URI, so it can be true alongside a URI flag.
        galaxyStore = repository.hasKey("packageName");
    }
    
    /**
     * Checks if the request is from the Galaxy Store.
     *
     * @return true if the request is from the Galaxy Store, false otherwise
     */
    @Override
    public boolean isRequestFromGalaxyStore() {
        return galaxyStore;
    }
    
    /**
     * Checks if the request is from the QR Code eSIM.
     *
     * @return true if the request is from the QR Code eSIM, false otherwise
     */
    @Override
    public boolean isRequestFromQRCodeESIM() {
        return esimCode;
    }
    
    /**
     * Checks if the request is to show Watch Tips.
     *
     * @return true if the request is to show Watch Tips, false otherwise
     */
    @Override
    public boolean isRequestToShowWatchTips() {
        return showWatchTips;
    }
}
