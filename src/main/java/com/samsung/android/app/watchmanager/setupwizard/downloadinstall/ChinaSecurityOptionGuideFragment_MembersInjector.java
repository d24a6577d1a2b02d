/*
 * Sets the two launch history dependencies on a ChinaSecurityOptionGuideFragment for Dagger. The
 * dependency graph builds the injector through create with one provider per dependency.
 * injectMembers then pulls a value from each provider and hands it to the matching static setter.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChinaSecurityOptionGuideFragment_MembersInjector implements MembersInjector<ChinaSecurityOptionGuideFragment> {
    /**
     * Providers are kept rather than values, so each injectMembers call asks them again for a
     * collector and a tracker.
     */
    private final Provider<LaunchHistoryCollector> launchHistoryCollectorProvider;
    private final Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

    public ChinaSecurityOptionGuideFragment_MembersInjector(Provider<LaunchHistoryCollector> launchHistoryCollectorProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
        this.launchHistoryCollectorProvider = launchHistoryCollectorProvider;
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    }

    public static MembersInjector<ChinaSecurityOptionGuideFragment> create(Provider<LaunchHistoryCollector> launchHistoryCollectorProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
        return new ChinaSecurityOptionGuideFragment_MembersInjector(launchHistoryCollectorProvider, launchHistoryTrackerProvider);
    }

    /**
     * The collector is set before the tracker, and each comes from its own provider. Whether the
     * same instance is returned on every call depends on how the graph scopes these bindings.
     */
    public void injectMembers(ChinaSecurityOptionGuideFragment chinaSecurityOptionGuideFragment) {
        injectLaunchHistoryCollector(chinaSecurityOptionGuideFragment, this.launchHistoryCollectorProvider.get());
        injectLaunchHistoryTracker(chinaSecurityOptionGuideFragment, this.launchHistoryTrackerProvider.get());
    }

    /**
     * Static so generated components can inject one field directly. It writes the fragment's field
     * in place, which therefore cannot be private.
     */
    public static void injectLaunchHistoryCollector(ChinaSecurityOptionGuideFragment chinaSecurityOptionGuideFragment, LaunchHistoryCollector launchHistoryCollector) {
        chinaSecurityOptionGuideFragment.launchHistoryCollector = launchHistoryCollector;
    }

    public static void injectLaunchHistoryTracker(ChinaSecurityOptionGuideFragment chinaSecurityOptionGuideFragment, LaunchHistoryTracker launchHistoryTracker) {
        chinaSecurityOptionGuideFragment.launchHistoryTracker = launchHistoryTracker;
    }
}
