package com.samsung.android.app.watchmanager.setupwizard;

import com.samsung.android.app.twatchmanager.util.GlobalConst;

/**
 * Boolean extras of the launch intent that screens read after the launch, through
 * LaunchIntentHolder.getFlag.
 */
public enum EntryFlag {
    FROM_SHORTCUT(GlobalConst.EXTRA_DATA_FROM_SHORTCUT),
    FROM_PLUGIN(GlobalConst.EXTRA_IS_FROM_PLUGIN),
    FOR_SWITCHING(GlobalConst.EXTRA_SWITCHING);

    private final String extraKey;

    EntryFlag(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getExtraKey() {
        return extraKey;
    }
}
