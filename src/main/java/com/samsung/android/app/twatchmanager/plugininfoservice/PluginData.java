/*
 * Holds plugin status fields and serializes them into a JSON object. getGWData fills an instance
 * describing the calling app itself, with "N/A" for the device fields and an update flag looked up
 * from UpdateHistoryManager by package name. toJSONObject then writes every field under its own
 * key.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import android.content.Context;

import com.samsung.android.app.twatchmanager.update.UpdateHistoryManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginData {
    public boolean mIsEnabled;
    /**
     * Stored as an int rather than a boolean; getGWData sets it to -1 for the app's own entry.
     */
    public int mIsConnected;
    public boolean mUpdateAvailable;
    public String mDeviceId;
    public String mDeviceName;
    public String mPackageName;
    public String mPluginType;
    public String mConnectType;
    public String mWearableDiagnosticsSupport;
    public int mProductLaunchYear;
    public boolean mIsSupportTips;

    public static PluginData getGWData(Context context) {
        PluginData mData = new PluginData();

        mData.mPackageName = context.getPackageName();
        mData.mDeviceId = "N/A";
        mData.mIsConnected = -1;
        mData.mPluginType = "N/A";
        mData.mConnectType = "N/A";
        mData.mDeviceName = "N/A";
        mData.mWearableDiagnosticsSupport = "NONE";
        mData.mIsEnabled = true;
        // Must follow the mPackageName assignment, since that field is the lookup key.
        mData.mUpdateAvailable = UpdateHistoryManager.getInstance().getUpdateAvailable(mData.mPackageName);
        mData.mProductLaunchYear = 2014;
        mData.mIsSupportTips = false;

        return mData;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", mDeviceId);
            jsonObject.put("packageName", mPackageName);
            jsonObject.put("pluginType", mPluginType);
            jsonObject.put("isEnabled", mIsEnabled);
            jsonObject.put("isConnected", mIsConnected);
            jsonObject.put("connectType", mConnectType);
            jsonObject.put("deviceName", mDeviceName);
            jsonObject.put("updateAvailable", mUpdateAvailable);
            jsonObject.put("wearableDiagnosticsSupport", mWearableDiagnosticsSupport);
            jsonObject.put("productLaunchYear", mProductLaunchYear);
            jsonObject.put("isSupportTips", mIsSupportTips);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
