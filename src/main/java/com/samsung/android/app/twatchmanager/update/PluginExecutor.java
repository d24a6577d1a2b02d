/*
 * Builds the intent that starts a device's plugin and sends it from an activity, through one
 * shared instance. requestStartPlugin builds the intent with makeStartIntent and starts it. A
 * missing intent, a missing activity or a failed start all give false. A separate call logs the
 * launch-history count by device type.
 */
package com.samsung.android.app.twatchmanager.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.util.GlobalConst;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;

import samsung.Logger2;

/**
 * Starts a device's plugin app with the device and the way it was reached.
 */
public final class PluginExecutor {
    private static final String TAG = "[Conn]PluginExecutor";
    private static final PluginExecutor INSTANCE = new PluginExecutor();

    private PluginExecutor() {
    }

    public static PluginExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the plugin's start intent: the start action within its package. Returns null for a
     * device without a rule.
     */
    public Intent makeStartIntent(WearableDevice device, String targetPage, int launchMode,
            boolean forSwitching, Bundle extras, boolean isPhoneSwitching) {
        // Both the device and its rule are required, because the rule supplies the target package.
        if (device == null || device.rule == null) {
            return null;
        }
        String packageName = device.rule.getPackageName();
        Intent intent = new Intent(GlobalConst.ACTION_START_DEVICE_PLUGIN);
        // setPackage limits the action to the plugin's package, so another app that declares the
        // same action can't receive it.
        intent.setPackage(packageName);
        // Caller extras go in first, so the device fields written next overwrite any extra that
        // uses the same key.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(GlobalConst.EXTRA_BT_ADDR, device.address);
        intent.putExtra(GlobalConst.EXTRA_MODEL_NAME, device.name);
        intent.putExtra(GlobalConst.EXTRA_LAUNCH_MODE, launchMode);
        intent.putExtra(GlobalConst.EXTRA_SWITCHING, forSwitching);
        intent.putExtra(GlobalConst.EXTRA_FROM_SMART_SWITCH, isPhoneSwitching);
        // With no target page, the extra is left out rather than stored as null.
        if (targetPage != null) {
            intent.putExtra(GlobalConst.EXTRA_TARGET_PLUGIN_PAGE, targetPage);
        }
        return intent;
    }

    /** Returns whether the plugin was started. */
    public boolean requestStartPlugin(BasePluginStartActivity activity, WearableDevice device, String targetPage,
            int launchMode, boolean forSwitching, Bundle extras, boolean isPhoneSwitching) {
        Intent intent = makeStartIntent(device, targetPage, launchMode, forSwitching, extras, isPhoneSwitching);
        Logger2.i(TAG, "requestStartPlugin", "device : " + device + " intent : " + intent);
        if (activity == null || intent == null) {
            return false;
        }
        // A RuntimeException, such as no activity handling the action, becomes false instead of
        // reaching the caller.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.e(TAG, "requestStartPlugin", "can't start the plugin : " + e);
            return false;
        }
        return true;
    }

    /** Logs how many devices of each type were used. */
    public void statusLoggingForUsedDevices(Activity activity, LaunchHistoryCollector collector) {
        // Nothing is logged when either argument is null.
        if (activity == null || collector == null) {
            return;
        }
        SALogUtil.insertSALog("100", "1001", String.valueOf(collector.getLaunchedHistoryCountByType()));
    }
}
