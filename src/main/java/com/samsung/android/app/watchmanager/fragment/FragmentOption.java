package com.samsung.android.app.watchmanager.fragment;

/**
 * How FragmentUpdater shows the next screen. PRESET_ADD puts it on top of the current one, which
 * back returns to. PRESET_REPLACE drops every screen shown before and starts over with it.
 */
public enum FragmentOption {
    PRESET_ADD,
    PRESET_REPLACE
}
