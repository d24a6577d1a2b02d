/*
 * Copies a message key's name and type out of a MessageConfig.Key and renders them as a two-field
 * JSON string through toString.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleKeyInfo {

    /**
     * Bundle Key
     */
    private final String bundleKey;

    /**
     * value return type
     */
    private final String returnType;

    public BundleKeyInfo(MessageConfig.Key key) {
        bundleKey = key.KEY;
        returnType = key.TYPE;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bundleKey", bundleKey);
            jsonObject.put("returnType", returnType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
