package com.samsung.android.app.twatchmanager.plugininfoservice;

/**
 * The messages of PluginInfoProvideService: a client sends MSG_REQUEST_PLUGIN_INFO with a replyTo
 * Messenger and gets MSG_RESPONSE_PLUGIN_INFO back, whose data bundle holds one value per Key.
 */
public final class MessageConfig {
    public static final int MSG_REQUEST_PLUGIN_INFO = 1;
    public static final int MSG_RESPONSE_PLUGIN_INFO = 2;

    private MessageConfig() {
    }

    /**
     * A key of the reply bundle and the type its value is written in.
     */
    public enum Key {
        /** The PluginData of this app, then of each device whose plugin it launched. */
        PLUGIN_DATA("pluginData", "JSONArray"),
        /** The BundleKeyInfo of every key, this one included. */
        BUNDLE_KEY_INFO("bundleKeyInfo", "JSONArray");

        public final String KEY;
        public final String TYPE;

        Key(String key, String type) {
            KEY = key;
            TYPE = type;
        }
    }
}
