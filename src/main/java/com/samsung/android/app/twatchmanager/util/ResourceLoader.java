package com.samsung.android.app.twatchmanager.util;

import android.content.Context;

/**
 * Looks app resources up by name, for names that come from the server.
 */
public class ResourceLoader {

    /**
     * The string resource called name, or null when the context is null or there is no such
     * string.
     */
    public static String getStringFromName(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }
}
