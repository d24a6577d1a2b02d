package com.samsung.android.app.twatchmanager.plugininfoservice;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import h6.a_2;

/**
 * Fills the launch history tracker of a service; injectMembers reads the provider once per call.
 */
public final class PluginInfoProvideService_MembersInjector implements a_2<PluginInfoProvideService> {
    private final s6.a_2 launchHistoryTrackerProvider;

    public PluginInfoProvideService_MembersInjector(s6.a_2 launchHistoryTrackerProvider) {
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static a_2<PluginInfoProvideService> create(s6.a_2 launchHistoryTrackerProvider) {
        return new PluginInfoProvideService_MembersInjector(launchHistoryTrackerProvider);
    }

    public void injectMembers(PluginInfoProvideService service) {
        injectLaunchHistoryTracker(service, (LaunchHistoryTracker)this.launchHistoryTrackerProvider.get());
    }

    /**
     * Assigns the field directly, so that field cannot be private in the service.
     */
    public static void injectLaunchHistoryTracker(PluginInfoProvideService service, LaunchHistoryTracker launchHistoryTracker) {
        service.launchHistoryTracker = launchHistoryTracker;
    }
}
