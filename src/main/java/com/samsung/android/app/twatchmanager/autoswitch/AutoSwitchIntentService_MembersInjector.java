/*
 * Fills an AutoSwitchIntentService's launchHistoryCollector and launchHistoryTracker fields from
 * two providers. injectMembers fetches one value from each provider and passes it to the matching
 * static setter, collector first and then tracker. The setters assign the fields directly and can
 * be used separately with values obtained elsewhere.
 */
package com.samsung.android.app.twatchmanager.autoswitch;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoSwitchIntentService_MembersInjector implements MembersInjector<AutoSwitchIntentService> {
    private final Provider<LaunchHistoryCollector> launchHistoryCollectorProvider;
    private final Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

    /**
     * Keeps providers rather than instances, so no value is fetched until injectMembers runs.
     */
    public AutoSwitchIntentService_MembersInjector(Provider<LaunchHistoryCollector> launchHistoryCollectorProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
        this.launchHistoryCollectorProvider = launchHistoryCollectorProvider;
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static MembersInjector<AutoSwitchIntentService> create(Provider<LaunchHistoryCollector> launchHistoryCollectorProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
        return new AutoSwitchIntentService_MembersInjector(launchHistoryCollectorProvider, launchHistoryTrackerProvider);
    }

    /**
     * Each provider is queried once per call, so injecting the same service twice fetches values
     * again and overwrites both fields.
     */
    public void injectMembers(AutoSwitchIntentService service) {
        injectLaunchHistoryCollector(service, this.launchHistoryCollectorProvider.get());
        injectLaunchHistoryTracker(service, this.launchHistoryTrackerProvider.get());
    }

    public static void injectLaunchHistoryCollector(AutoSwitchIntentService service, LaunchHistoryCollector launchHistoryCollector) {
        service.launchHistoryCollector = launchHistoryCollector;
    }

    public static void injectLaunchHistoryTracker(AutoSwitchIntentService service, LaunchHistoryTracker launchHistoryTracker) {
        service.launchHistoryTracker = launchHistoryTracker;
    }
}
