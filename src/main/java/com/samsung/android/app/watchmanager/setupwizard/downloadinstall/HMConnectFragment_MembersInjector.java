/*
 * Injects three dependencies into HMConnectFragment's fields for Dagger: a fragment updater, a
 * launch history tracker and a launch history collector. The providers are held from construction.
 * injectMembers asks each provider for an instance at injection time and assigns them through the
 * static setters in the order updater, tracker, collector. The setters can also be called one by
 * one.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

public final class HMConnectFragment_MembersInjector implements MembersInjector<HMConnectFragment> {
  private final javax.inject.Provider<FragmentUpdater> fragmentUpdaterProvider;

  private final javax.inject.Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

  private final javax.inject.Provider<LaunchHistoryCollector> launchHistoryCollectorProvider;

  public HMConnectFragment_MembersInjector(
      javax.inject.Provider<FragmentUpdater> fragmentUpdaterProvider,
      javax.inject.Provider<LaunchHistoryTracker> launchHistoryTrackerProvider,
      javax.inject.Provider<LaunchHistoryCollector> launchHistoryCollectorProvider) {
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
    this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
    this.launchHistoryCollectorProvider = launchHistoryCollectorProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<HMConnectFragment> create(
      javax.inject.Provider<FragmentUpdater> fragmentUpdaterProvider,
      javax.inject.Provider<LaunchHistoryTracker> launchHistoryTrackerProvider,
      javax.inject.Provider<LaunchHistoryCollector> launchHistoryCollectorProvider) {
    return new HMConnectFragment_MembersInjector(fragmentUpdaterProvider, launchHistoryTrackerProvider, launchHistoryCollectorProvider);
  }

  @Override
  public void injectMembers(HMConnectFragment instance) {
    // get() runs on every injection, so each provider's own scoping decides whether instances are
    // shared between fragments.
    injectFragmentUpdater(instance, fragmentUpdaterProvider.get());
    injectLaunchHistoryTracker(instance, launchHistoryTrackerProvider.get());
    injectLaunchHistoryCollector(instance, launchHistoryCollectorProvider.get());
  }

  /**
   * Writes straight to the fragment's field, so that field must not be private.
   */
  public static void injectFragmentUpdater(HMConnectFragment instance,
      FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }

  public static void injectLaunchHistoryCollector(HMConnectFragment instance,
      LaunchHistoryCollector launchHistoryCollector) {
    instance.launchHistoryCollector = launchHistoryCollector;
  }

  public static void injectLaunchHistoryTracker(HMConnectFragment instance,
      LaunchHistoryTracker launchHistoryTracker) {
    instance.launchHistoryTracker = launchHistoryTracker;
  }
}
