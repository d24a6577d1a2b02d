/*
 * Writes and wipes string entries in one private preferences file; both use apply, so a change is
 * visible in memory at once and written to disk in the background.
 */
package com.samsung.scsp.framework.core.client;

import android.content.Context;

/**
 * Client app tokens, kept by app id in the "scsp_client_app_token" preferences.
 */
public final class ClientAppTokenPreferences {
    private static final String NAME = "scsp_client_app_token";

    private ClientAppTokenPreferences() {
    }

    public static void savePreferenceAsString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
