package com.samsung.android.app.twatchmanager.connectionmanager.manager;

import android.app.Activity;

import com.samsung.android.app.watchmanager.setupwizard.launch.domain.PurposeDeterminer;

import samsung.Logger2;

/**
 * Holds why the app was launched, as decided from the launch intent when the launching activity
 * is created. Screens and plugin launches shown afterwards read it back through getPurpose.
 */
public final class EntryPointHelper {
    public static final EntryPointHelper INSTANCE = new EntryPointHelper();
    private static final String TAG = "EntryPointHelper";

    /**
     * Null when the intent asks for nothing in particular, as the launcher icon does.
     */
    private Purpose purpose;

    private EntryPointHelper() {
    }

    /**
     * Reads the launch intent of the activity through the checkers of the determiner, which share
     * the activity's launch intent repository, and keeps the purpose they give.
     */
    public final void checkPurpose(Activity activity, PurposeDeterminer purposeDeterminer) {
        purposeDeterminer.initializeCheckers();
        purpose = purposeDeterminer.getPurposeFromIntent();
        Logger2.i(TAG, "checkPurpose", activity + " purpose : " + purpose);
    }

    public final Purpose getPurpose() {
        return purpose;
    }

    /**
     * The purposes a launch intent can carry, in three groups: a screen to show, a device to
     * connect, or a plugin to launch.
     */
    public enum Purpose {
        SHOW_FRAGMENT_HELP_GUIDE_POPUP,
        SHOW_FRAGMENT_PRELOAD_PERMISSION,
        SHOW_FRAGMENT_DEVICE_LIST,
        SHOW_FRAGMENT_MANAGE_DEVICES,
        SHOW_FRAGMENT_UPDATE_SETTINGS,
        SHOW_FRAGMENT_GW_PERMISSION,
        SHOW_FRAGMENT_WATCHFACE_EXPERIENCE,
        DEVICE_CONNECTION_EASY_PAIRING,
        DEVICE_CONNECTION_STUB,
        DEVICE_CONNECTION_EXTERNAL_APP,
        DEVICE_CONNECTION_DISCONNECTION_NOTIFICATION,
        DEVICE_CONNECTION_NFC,
        DEVICE_CONNECTION_SWITCHING,
        PLUGIN_LAUNCH_ESIM_QR,
        PLUGIN_LAUNCH_GALAXY_STORE,
        PLUGIN_LAUNCH_WITH_TARGET_PAGE;

        public boolean forShowFragment() {
            return name().startsWith("SHOW_FRAGMENT_");
        }
    }
}
