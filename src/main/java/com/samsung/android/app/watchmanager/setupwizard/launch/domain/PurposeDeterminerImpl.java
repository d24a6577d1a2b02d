/*
 * Turns the results of three launch-intent checkers into one EntryPointHelper.Purpose.
 * initializeCheckers must run first so that each checker reads the repository; before that the
 * shown checkers report NONE or false and the result is null. getPurposeFromIntent then asks the
 * groups in a fixed order: fragment display, then connection request, then plugin launch. The
 * first group with a match decides, so a display request hides any connection or plugin request
 * found in the same intent.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.domain;

import com.samsung.android.app.twatchmanager.connectionmanager.manager.EntryPointHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * PurposeDeterminerImpl is a class that implements the PurposeDeterminer
 * interface and provides functionality to determine the appropriate purpose
 * of the process based on the different types of fragments or connections.
 */
public final class PurposeDeterminerImpl implements PurposeDeterminer {
    /**
     * private field representing DisplayFragmentChecker
     */
    private final DisplayFragmentChecker displayFragmentChecker;
    /**
     * private field representing ConnectionRequestChecker
     */
    private final ConnectionRequestChecker connectionRequestChecker;
    /**
     * private field representing PluginLaunchChecker
     */
    private final PluginLaunchChecker pluginLaunchChecker;
    
    /**
     * Each checker is required; a null argument fails here with an exception naming the parameter,
     * not later during a query.
     */
    public PurposeDeterminerImpl(DisplayFragmentChecker displayFragmentChecker, ConnectionRequestChecker connectionRequestChecker, PluginLaunchChecker pluginLaunchChecker) {
        Intrinsics.checkNotNullParameter(displayFragmentChecker, "displayFragmentChecker");
        Intrinsics.checkNotNullParameter(connectionRequestChecker, "connectionRequestChecker");
        Intrinsics.checkNotNullParameter(pluginLaunchChecker, "pluginLaunchChecker");
        this.displayFragmentChecker = displayFragmentChecker;
        this.connectionRequestChecker = connectionRequestChecker;
        this.pluginLaunchChecker = pluginLaunchChecker;
    }
    
    /**
     * Determines the purpose of the process based on the fragment or connection type.
     *
     * @return the EntryPointHelper.Purpose indicating the purpose of the process.
     */
    @Override
    public EntryPointHelper.Purpose getPurposeFromIntent() {
        // Stays null if no group matches, and null is then the return value.
        EntryPointHelper.Purpose purpose = null;
        
        // DisplayFragmentCheckerImpl keeps one fragment type, so at most one test here is true and
        // the order inside this chain does not change the result. Example: an intent with
        // isDeviceList true and switching true gives SHOW_FRAGMENT_DEVICE_LIST, and the switching
        // connection is never consulted.
        if (displayFragmentChecker.isHelpGuidePopup()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_HELP_GUIDE_POPUP;
        } else if (displayFragmentChecker.isPreloadPermission()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_PRELOAD_PERMISSION;
        } else if(displayFragmentChecker.isDeviceList()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_DEVICE_LIST;
        } else if(displayFragmentChecker.isManageDevices()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_MANAGE_DEVICES;
        } else if(displayFragmentChecker.isUpdateSettings()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_UPDATE_SETTINGS;
        } else if(displayFragmentChecker.isGWPermission()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_GW_PERMISSION;
        } else if(displayFragmentChecker.isWatchFaceExperience()) {
            purpose = EntryPointHelper.Purpose.SHOW_FRAGMENT_WATCHFACE_EXPERIENCE;
        }
        
        if (purpose != null) {
            return purpose;
        }
        
        // ConnectionRequestCheckerImpl also keeps one type, so at most one of these tests is true;
        // EASY_PAIRING is only set there when no other connection type was found.
        if (connectionRequestChecker.isEasyPairing()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_EASY_PAIRING;
        } else if(connectionRequestChecker.isStub()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_STUB;
        } else if(connectionRequestChecker.isExternalApp()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_EXTERNAL_APP;
        } else if(connectionRequestChecker.isDisconnectionNotification()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_DISCONNECTION_NOTIFICATION;
        } else if(connectionRequestChecker.isNFC()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_NFC;
        } else if(connectionRequestChecker.isSwitching()) {
            purpose = EntryPointHelper.Purpose.DEVICE_CONNECTION_SWITCHING;
        }
        
        if (purpose != null) {
            return purpose;
        }
        
        // The plugin flags are independent: esimCode and showWatchTips exclude each other, but
        // galaxyStore comes only from the packageName extra. Example: a galaxywearablefromqr URI
        // plus a packageName extra gives PLUGIN_LAUNCH_ESIM_QR, and a tips URI plus packageName
        // gives PLUGIN_LAUNCH_GALAXY_STORE.
        if (pluginLaunchChecker.isRequestFromQRCodeESIM()) {
            purpose = EntryPointHelper.Purpose.PLUGIN_LAUNCH_ESIM_QR;
        } else if (pluginLaunchChecker.isRequestFromGalaxyStore()) {
            purpose = EntryPointHelper.Purpose.PLUGIN_LAUNCH_GALAXY_STORE;
        } else if (pluginLaunchChecker.isRequestToShowWatchTips()) {
            purpose = EntryPointHelper.Purpose.PLUGIN_LAUNCH_WITH_TARGET_PAGE;
        }
        
        // Null when nothing matched, so callers must handle a missing purpose.
        return purpose;
    }
    
    /**
     * Initialize Checkers with within intent to be used in other components outside
     */
    @Override
    public void initializeCheckers() {
        // All three checkers read the same launch intent data; this must run before
        // getPurposeFromIntent and before other components query the checkers directly.
        displayFragmentChecker.init();
        connectionRequestChecker.init();
        pluginLaunchChecker.init();
    }
}
