/*
 * Gives SDK code one shared object for reading and wiping the private "scsp_core" preferences.
 * Each access looks up the application context again. When no context is available, reads return
 * "" and clear() does nothing.
 */
package com.samsung.scsp.framework.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.scsp.common.ContextFactory;

import java.util.function.Supplier;

/**
 * SDK-wide values kept in the "scsp_core" preferences.
 */
public final class ScspCorePreferences {
    private static final ScspCorePreferences INSTANCE = new ScspCorePreferences();

    /**
     * The id the client app was registered under; "" until one is kept.
     */
    public final Supplier<String> registrationId = () -> {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString("registrationId", "") : "";
    };

    private ScspCorePreferences() {
    }

    public static ScspCorePreferences get() {
        return INSTANCE;
    }

    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() commits the change in memory at once and writes it to disk in the
            // background.
            prefs.edit().clear().apply();
        }
    }

    /**
     * This is not cached, so calls made before a context is available start working once one is.
     */
    private static SharedPreferences prefs() {
        Context context = ContextFactory.getApplicationContext();
        return context != null ? context.getSharedPreferences("scsp_core", Context.MODE_PRIVATE) : null;
    }
}
