package com.samsung.android.app.watchmanager.setupwizard;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Keeps the flags and values of the intent the app was last launched with, so screens shown later
 * can read them. A missing flag reads false and a missing value null.
 */
public final class LaunchIntentHolder {
    private static final EnumMap<EntryFlag, Boolean> flags = new EnumMap<>(EntryFlag.class);
    private static final EnumMap<EntryValue, Object> values = new EnumMap<>(EntryValue.class);

    private LaunchIntentHolder() {
    }

    /**
     * Replaces whatever an earlier launch left.
     */
    public static synchronized void init(Intent intent) {
        clear();
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return;
        }
        for (EntryFlag flag : EntryFlag.values()) {
            flags.put(flag, extras.getBoolean(flag.getExtraKey(), false));
        }
        for (EntryValue value : EntryValue.values()) {
            if (extras.containsKey(value.getExtraKey())) {
                values.put(value, extras.get(value.getExtraKey()));
            }
        }
    }

    public static synchronized boolean getFlag(EntryFlag flag) {
        Boolean set = flags.get(flag);
        return set != null && set;
    }

    public static synchronized Object getValue(EntryValue value) {
        return values.get(value);
    }

    /**
     * For a value that is acted on once, so that showing the screen again does not repeat it.
     */
    public static synchronized void clearValueAfterUsed(EntryValue value) {
        values.remove(value);
    }

    public static synchronized void clear() {
        flags.clear();
        values.clear();
    }

    public static synchronized List<String> toStringList() {
        List<String> list = new ArrayList<>();
        for (EntryFlag flag : EntryFlag.values()) {
            list.add(flag + " : " + getFlag(flag));
        }
        for (EntryValue value : EntryValue.values()) {
            list.add(value + " : " + values.get(value));
        }
        return list;
    }
}
