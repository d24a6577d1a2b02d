package com.samsung.android.app.watchmanager.setupwizard;

/**
 * Valued extras of the launch intent that screens read after the launch, through
 * LaunchIntentHolder.getValue.
 */
public enum EntryValue {
    EXTRA_FROM_SMART_SWITCH("fromSmartSwitchType"),
    TARGET_PLUGIN_PAGE("target_plugin_page"),
    UNPAIR_REQUEST_DEVICE_ADDRESS("unpair_device_address");

    private final String extraKey;

    EntryValue(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getExtraKey() {
        return extraKey;
    }
}
