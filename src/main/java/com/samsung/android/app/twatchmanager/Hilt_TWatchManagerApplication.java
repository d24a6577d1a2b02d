/*
 * Application base that builds the app-wide Dagger component lazily through its component manager.
 * It injects the application into that component once, at the start of onCreate and before the
 * superclass runs.
 */
package com.samsung.android.app.twatchmanager;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_TWatchManagerApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    /**
     * The supplier runs only when the manager first needs the component, and it passes this
     * application as the context module's context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerTWatchManagerApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_TWatchManagerApplication.this)).build();
        }
    });

    public Hilt_TWatchManagerApplication() {
    }

    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        // The injected flag makes repeated calls a no-op, so injection happens at most once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((TWatchManagerApplication_GeneratedInjector) generatedComponent()).injectTWatchManagerApplication((TWatchManagerApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means the fields are ready for any code the subclass
        // runs after calling super.
        hiltInternalInject();
        super.onCreate();
    }
}
