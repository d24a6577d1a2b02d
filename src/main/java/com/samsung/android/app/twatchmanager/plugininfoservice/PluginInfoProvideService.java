/*
 * Binding hands out a Messenger whose handler runs on the main looper and answers each request by
 * sending a reply Bundle to the request's replyTo. The bundle holds two JSON array strings. The
 * first is the plugin data list: this app's own entry, then one entry for each registry device
 * that has a launch history with a package name. The second describes each bundle key. Requests
 * are served one at a time on the main thread, and launchHistoryTracker is filled by Hilt
 * injection.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryDbManagerWithProvider;
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule;
import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.watchmanager.setupwizard.history.LaunchHistory;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import app.devicerule.DeviceRuleRegistry;
import samsung.Logger2;

/**
 * The service other apps bind to for the plugin information of this app: a Messenger that answers
 * MessageConfig.MSG_REQUEST_PLUGIN_INFO with the data of this app and of every registered device
 * whose plugin this app launched.
 */
public class PluginInfoProvideService extends Hilt_PluginInfoProvideService {
    private static final String TAG = "PluginInfoProvideService";

    @Inject
    LaunchHistoryTracker launchHistoryTracker;

    /**
     * It is created with the service instance, so one Messenger and one handler serve every
     * binding of this service.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler(this));

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i(TAG, "onBind", "intent : " + intent);
        // Every client gets the same binder.
        return messenger.getBinder();
    }

    /**
     * Devices come from the device registry; one counts once its launch history names its plugin.
     */
    JSONArray getPluginDataList() {
        JSONArray list = new JSONArray();
        // This app's own entry always comes first, even when no device qualifies, so the array is
        // never empty.
        list.put(PluginData.getGWData(this).toJSONObject());
        for (DeviceRegistryData device : RegistryDbManagerWithProvider.queryAllDeviceRegistryData(this)) {
            // History is looked up by Bluetooth ID. A device with no recorded history, or with a
            // history that lacks a package name, is logged and left out of the list.
            LaunchHistory history = launchHistoryTracker.getLaunchHistory(device.deviceBtID);
            if (history == null || history.getPackageName() == null) {
                Logger2.d(TAG, "getPluginDataList", "no launch history : " + device.deviceBtID);
                continue;
            }
            list.put(getPluginData(device, history).toJSONObject());
        }
        return list;
    }

    private PluginData getPluginData(DeviceRegistryData device, LaunchHistory history) {
        PluginData data = new PluginData();
        String packageName = history.getPackageName();
        String deviceName = history.getDeviceName();
        // The rule is looked up by the name stored in the launch history, not by the registry's
        // device name. When the history has no name, there is no rule.
        WearableDeviceRule rule = deviceName != null ? DeviceRuleRegistry.INSTANCE.getRuleByName(deviceName) : null;

        data.mPackageName = packageName;
        data.mDeviceId = device.deviceBtID;
        // The registry's name is used when the history has none.
        data.mDeviceName = deviceName != null ? deviceName : device.deviceName;
        data.mIsConnected = device.isConnected;
        data.mIsEnabled = PlatformPackageUtils.verifyPluginEnabled(this, packageName);
        data.mUpdateAvailable = UpdateHistoryManager.getInstance().getUpdateAvailable(packageName);
        // Without a rule, the type, connect type and year are N/A, N/A and 0. With a TIZEN_BAND
        // rule, toCategoryString gives band, and this field becomes BAND.
        data.mPluginType = rule != null ? rule.getWearableDetailType().toCategoryString().toUpperCase(Locale.ROOT) : "N/A";
        // Only RTOS_SAP_BAND and RING rules report BLE; every other type that has a rule reports
        // BT.
        data.mConnectType = rule != null ? (rule.isBLEOnlyDevice() ? "BLE" : "BT") : "N/A";
        data.mProductLaunchYear = rule != null ? rule.getReleaseYear() : 0;
        // Diagnostics and tips are reported as unsupported for every device.
        data.mWearableDiagnosticsSupport = "NONE";
        data.mIsSupportTips = false;
        return data;
    }

    Bundle getPluginInfo() {
        // A list of JSON objects prints as a JSON array.
        ArrayList<BundleKeyInfo> keyInfo = new ArrayList<>();
        // There is one entry per Key constant, in declaration order.
        for (MessageConfig.Key key : MessageConfig.Key.values()) {
            keyInfo.add(new BundleKeyInfo(key));
        }
        Bundle bundle = new Bundle();
        // Both values travel as strings, so clients must parse the JSON text.
        bundle.putString(MessageConfig.Key.PLUGIN_DATA.KEY, getPluginDataList().toString());
        bundle.putString(MessageConfig.Key.BUNDLE_KEY_INFO.KEY, keyInfo.toString());
        return bundle;
    }

    /**
     * Runs on the main looper, where the service lives.
     */
    static class IncomingHandler extends Handler {
        private final PluginInfoProvideService service;

        IncomingHandler(PluginInfoProvideService service) {
            // The handler is tied to the main looper whatever thread creates it, so the registry
            // query and the bundle building run on the main thread.
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.i(TAG, "handleMessage", "what : " + msg.what);
            // Any other message kind goes to the default Handler handling and gets no reply.
            if (msg.what != MessageConfig.MSG_REQUEST_PLUGIN_INFO) {
                super.handleMessage(msg);
                return;
            }
            // A request without a Messenger to answer is dropped before the bundle is built.
            if (msg.replyTo == null) {
                Logger2.w(TAG, "handleMessage", "no replyTo");
                return;
            }
            // The target Handler is left null because the reply is delivered through the client's
            // Messenger.
            Message reply = Message.obtain(null, MessageConfig.MSG_RESPONSE_PLUGIN_INFO);
            reply.setData(service.getPluginInfo());
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                Logger2.e(TAG, "handleMessage", "reply failed : " + e);
            }
        }
    }
}
