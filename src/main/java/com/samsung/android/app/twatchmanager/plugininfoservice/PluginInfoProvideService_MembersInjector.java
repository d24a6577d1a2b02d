/*
 * Fills the service's launch-history tracker from a provider. injectMembers pulls one tracker from
 * the provider each time it runs and passes it to the static setter. The setter writes the field
 * directly, so that field must stay visible to this package.
 */
package com.samsung.android.app.twatchmanager.plugininfoservice;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

public final class PluginInfoProvideService_MembersInjector implements MembersInjector<PluginInfoProvideService> {
    /**
     * A raw provider, so the value it returns is cast to LaunchHistoryTracker when injectMembers
     * reads it.
     */
    private final javax.inject.Provider launchHistoryTrackerProvider;

    public PluginInfoProvideService_MembersInjector(javax.inject.Provider launchHistoryTrackerProvider) {
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static MembersInjector<PluginInfoProvideService> create(javax.inject.Provider launchHistoryTrackerProvider) {
        return new PluginInfoProvideService_MembersInjector(launchHistoryTrackerProvider);
    }

    public void injectMembers(PluginInfoProvideService service) {
        injectLaunchHistoryTracker(service, (LaunchHistoryTracker)this.launchHistoryTrackerProvider.get());
    }

    /**
     * The static form lets callers set a specific tracker without going through a provider.
     */
    public static void injectLaunchHistoryTracker(PluginInfoProvideService service, LaunchHistoryTracker launchHistoryTracker) {
        service.launchHistoryTracker = launchHistoryTracker;
    }
}
