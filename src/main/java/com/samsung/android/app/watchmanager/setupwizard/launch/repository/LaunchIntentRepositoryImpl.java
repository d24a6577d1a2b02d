/*
 * Copies the launching activity's intent into an in-memory snapshot: every extra goes into a
 * key/value map, the action, scheme and data string go into fields, and a device address is picked
 * from the extras. Call initialize before reading. Until then, and after clear, the map is empty
 * and the strings are "". Each successful initialize replaces the whole snapshot.
 */
package com.samsung.android.app.watchmanager.setupwizard.launch.repository;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Set;

import log.Logger;

public final class LaunchIntentRepositoryImpl implements LaunchIntentRepository {
    /**
     * These keys are checked in this order, and the first one present wins. With both bt_addr and
     * call_plugin_address in the extras, the bt_addr value becomes the device address.
     */
    private final String[] BT_ADDRESS_KEYS = new String[]{"device_address", "bt_addr", "call_plugin_address"};
    private final String TAG = "LaunchIntentRepositoryImpl";
    private HashMap<String, Object> intentValueMap = new HashMap<>();
    private String deviceAddress = "";
    private String dataString = "";
    private String scheme = "";
    private String action = "";

    public LaunchIntentRepositoryImpl() {
    }

    private void initDeviceAddress() {
        String validKey = "";
        for (String btAddressKey : BT_ADDRESS_KEYS) {
            if (intentValueMap.containsKey(btAddressKey)) {
                validKey = btAddressKey;
                break;
            }
        }

        // A missing key or a null value leaves the address as "" rather than null.
        String address = get(validKey);
        if (address == null) {
            address = "";
        }
        deviceAddress = address;
    }

    private void initMapFromIntent(Intent intent) {
        // Cleared first so that extras from an earlier intent cannot remain in this snapshot.
        intentValueMap.clear();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Set<String> keySet = extras.keySet();
            if (keySet != null) {
                for (String key : keySet) {
                    intentValueMap.put(key, extras.get(key));
                }
            }
        }
        // These Intent getters return null when the intent carries no data or action, so after
        // initialize these fields may hold null instead of "".
        dataString = intent.getDataString();
        action = intent.getAction();
        scheme = intent.getScheme();
    }

    @Override
    public void initialize(Activity activity) {
        // A null activity or intent returns early and leaves the previous snapshot as it was.
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        initMapFromIntent(intent);
        // Runs after the map is filled because the address is read from that map.
        initDeviceAddress();
    }

    @Override
    public void clear() {
        Logger.i(TAG, "clear", "before clear ... intentValueMap : " + intentValueMap);
        intentValueMap.clear();
        deviceAddress = "";
        dataString = "";
        scheme = "";
        action = "";
    }

    @Override
    public <T> T get(String key) {
        Object value = intentValueMap.get(key);
        if (value == null) {
            value = null;
        }
        // The unchecked cast lets the call site choose T. A key that is absent, or mapped to null,
        // yields null.
        return (T) value;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public Uri getDataUri() {
        // Any exception thrown while parsing is printed, and null is returned instead of a Uri.
        try {
            return Uri.parse(dataString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getDeviceAddress() {
        return deviceAddress;
    }

    @Override
    public boolean hasKey(String key) {
        // This is true even when the key maps to a null extra, which get cannot tell apart from an
        // absent key.
        return intentValueMap.containsKey(key);
    }
}
