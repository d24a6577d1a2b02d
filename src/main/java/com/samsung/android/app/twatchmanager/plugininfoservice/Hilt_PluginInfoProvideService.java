/*
 * Base service that lazily builds one ServiceComponentManager and uses its generated component to
 * inject the PluginInfoProvideService subclass when onCreate runs. componentManager() and inject()
 * keep state across calls: the manager is created once under a lock, and the injected flag limits
 * injection to a single pass.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_PluginInfoProvideService extends Service implements
        GeneratedComponentManager<Object> {
    // Generated Component holder that holds the generated ServiceComponent.
    private volatile ServiceComponentManager componentManager;

    // This is the lock for componentManager.
    private final Object componentManagerLock = new Object();

    // Flag to ensure we only inject once.
    private boolean injected = false;

    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_PluginInfoProvideService() {}

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((PluginInfoProvideService_GeneratedInjector) generatedComponent())
                    .injectPluginInfoProvideService((PluginInfoProvideService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
