/*
 * Holds the application context and the suppliers from one ScspSuppliers; Scsp.initialize builds
 * it and wraps it in an SContextHolder, and the rest of the SDK reads it only through the getters.
 */
package com.samsung.scsp.framework.core;

import android.content.Context;

import com.samsung.scsp.framework.core.identity.AccountInfoSupplier;
import com.samsung.scsp.framework.core.identity.PushInfoSupplier;

/**
 * The application context and the suppliers the SDK was initialized with.
 */
public final class SContext {
    private final Context context;
    private final AccountInfoSupplier accountInfoSupplier;
    private final PushInfoSupplier pushInfoSupplier;

    SContext(ScspSuppliers suppliers) {
        // Stores the application context, but falls back to the given context itself when
        // getApplicationContext() returns null; the suppliers are stored as given, null included.
        this.context = suppliers.context.getApplicationContext() != null ? suppliers.context.getApplicationContext() : suppliers.context;
        this.accountInfoSupplier = suppliers.accountInfoSupplier;
        this.pushInfoSupplier = suppliers.pushInfoSupplier;
    }

    public Context getContext() {
        return context;
    }

    public AccountInfoSupplier getAccountInfoSupplier() {
        return accountInfoSupplier;
    }

    public PushInfoSupplier getPushInfoSupplier() {
        return pushInfoSupplier;
    }
}
