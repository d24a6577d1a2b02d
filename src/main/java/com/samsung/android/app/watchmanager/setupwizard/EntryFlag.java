package com.samsung.android.app.watchmanager.setupwizard;

/**
 * Boolean extras of the launch intent that screens read after the launch, through
 * LaunchIntentHolder.getFlag.
 */
public enum EntryFlag {
    FROM_SHORTCUT("isFromShortcutMenu"),
    FROM_PLUGIN("isFromPlugin"),
    FOR_SWITCHING("switching");

    private final String extraKey;

    EntryFlag(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getExtraKey() {
        return extraKey;
    }
}
