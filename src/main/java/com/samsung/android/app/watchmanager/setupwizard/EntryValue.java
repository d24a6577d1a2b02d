package com.samsung.android.app.watchmanager.setupwizard;

import com.samsung.android.app.twatchmanager.util.GlobalConst;

/**
 * Valued extras of the launch intent that screens read after the launch, through
 * LaunchIntentHolder.getValue.
 */
public enum EntryValue {
    EXTRA_FROM_SMART_SWITCH(GlobalConst.EXTRA_FROM_SMART_SWITCH),
    TARGET_PLUGIN_PAGE(GlobalConst.EXTRA_TARGET_PLUGIN_PAGE),
    UNPAIR_REQUEST_DEVICE_ADDRESS(GlobalConst.EXTRA_UNPAIR_REQUEST_DEVICE_ADDRESS);

    private final String extraKey;

    EntryValue(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getExtraKey() {
        return extraKey;
    }
}
