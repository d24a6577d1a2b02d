/*
 * Base for AutoSwitchIntentService that injects the service's dependencies when it is created.
 * onCreate calls inject, which obtains the service-scoped component through componentManager and
 * casts it to the generated injector for this service. The component manager is created on first
 * use and reused after that.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import androidx.core.app.JobIntentService;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

abstract class Hilt_AutoSwitchIntentService extends JobIntentService implements GeneratedComponentManager {
    /**
     * Volatile so that a thread taking the unlocked read in componentManager sees a fully
     * constructed manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_AutoSwitchIntentService() {}

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking
    public final ServiceComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second check inside the lock
        // stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public GeneratedComponentManager componentManagerHolder() {
        return componentManager();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so the service's members are filled before the base
        // class starts its own setup.
        inject();
        super.onCreate();
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a later or reentrant call does nothing instead
            // of injecting a second time.
            this.injected = true;
            ((AutoSwitchIntentService_GeneratedInjector) generatedComponent()).injectAutoSwitchIntentService((AutoSwitchIntentService) UnsafeCasts.unsafeCast(this));
        }
    }
}
