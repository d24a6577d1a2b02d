package com.samsung.scsp.common;

import android.content.Context;

/**
 * Keeps the application context for the SDK parts that have no context of their own, such as the
 * preference stores.
 */
public final class ContextFactory {
    private static volatile Context applicationContext;

    private ContextFactory() {
    }

    public static void attachApplicationContext(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
