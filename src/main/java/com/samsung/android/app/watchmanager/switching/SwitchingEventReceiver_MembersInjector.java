/*
 * Dagger members injector that sets the launchHistoryTracker field of a SwitchingEventReceiver.
 * create wraps a provider; injectMembers takes one value from it per call and assigns it through
 * the static setter, which writes the public field directly.
 */
package com.samsung.android.app.watchmanager.switching;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchingEventReceiver_MembersInjector implements MembersInjector<SwitchingEventReceiver> {
  private final Provider launchHistoryTrackerProvider;

  public SwitchingEventReceiver_MembersInjector(
      Provider launchHistoryTrackerProvider) {
    this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
  }

  public static MembersInjector<SwitchingEventReceiver> create(
      Provider launchHistoryTrackerProvider) {
    return new SwitchingEventReceiver_MembersInjector(launchHistoryTrackerProvider);
  }

  @Override
  public void injectMembers(SwitchingEventReceiver instance) {
    // The cast is needed because the provider is raw; a value of a different type fails with
    // ClassCastException.
    injectLaunchHistoryTracker(instance, (LaunchHistoryTracker) launchHistoryTrackerProvider.get());
  }

  public static void injectLaunchHistoryTracker(SwitchingEventReceiver instance,
      LaunchHistoryTracker launchHistoryTracker) {
    instance.launchHistoryTracker = launchHistoryTracker;
  }
}
