/*
 * Dagger members injector that fills three fields of a DeviceListFragment from providers.
 * injectMembers asks each provider for an instance in the fixed order updater, tracker, collector,
 * and assigns it straight to the fragment's field. Each static inject method sets one field, so it
 * can be called on its own. The fields are written directly, so they must not be private in
 * DeviceListFragment.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceListFragment_MembersInjector implements MembersInjector<DeviceListFragment> {
    private final Provider<FragmentUpdater> fragmentUpdaterProvider;
    private final Provider<LaunchHistoryCollector> launchHistoryCollectorProvider;
    private final Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

    /**
     * Parameters come in the order updater, tracker, collector, which differs from the field
     * declarations; callers of create must pass them in this order.
     */
    public DeviceListFragment_MembersInjector(Provider<FragmentUpdater> fragmentUpdaterProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider, Provider<LaunchHistoryCollector> launchHistoryCollectorProvider) {
        this.fragmentUpdaterProvider = fragmentUpdaterProvider;
        this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
        this.launchHistoryCollectorProvider = launchHistoryCollectorProvider;
    }

    public static MembersInjector<DeviceListFragment> create(Provider<FragmentUpdater> fragmentUpdaterProvider, Provider<LaunchHistoryTracker> launchHistoryTrackerProvider, Provider<LaunchHistoryCollector> launchHistoryCollectorProvider) {
        return new DeviceListFragment_MembersInjector(fragmentUpdaterProvider, launchHistoryTrackerProvider, launchHistoryCollectorProvider);
    }

    /**
     * Calls get() on every provider on each injection, so whether instances are shared depends on
     * each provider's scoping, not on this class.
     */
    public void injectMembers(DeviceListFragment instance) {
        injectFragmentUpdater(instance, (FragmentUpdater) this.fragmentUpdaterProvider.get());
        injectLaunchHistoryTracker(instance, (LaunchHistoryTracker) this.launchHistoryTrackerProvider.get());
        injectLaunchHistoryCollector(instance, (LaunchHistoryCollector) this.launchHistoryCollectorProvider.get());
    }

    /**
     * No null check is made here; a null from a provider is stored as is.
     */
    public static void injectFragmentUpdater(DeviceListFragment instance, FragmentUpdater fragmentUpdater) {
        instance.fragmentUpdater = fragmentUpdater;
    }

    public static void injectLaunchHistoryTracker(DeviceListFragment instance, LaunchHistoryTracker launchHistoryTracker) {
        instance.launchHistoryTracker = launchHistoryTracker;
    }

    public static void injectLaunchHistoryCollector(DeviceListFragment instance, LaunchHistoryCollector launchHistoryCollector) {
        instance.launchHistoryCollector = launchHistoryCollector;
    }
}
