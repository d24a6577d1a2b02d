package com.samsung.android.app.watchmanager.setupwizard.settings;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a ManageDevicesFragment by direct assignment, so those fields cannot be private.
 */
public final class ManageDevicesFragment_MembersInjector implements MembersInjector<ManageDevicesFragment> {
  private final Provider<LaunchHistoryTracker> launchHistoryTrackerProvider;

  public ManageDevicesFragment_MembersInjector(
      Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
    this.launchHistoryTrackerProvider = launchHistoryTrackerProvider;
  }

  public static MembersInjector<ManageDevicesFragment> create(
      Provider<LaunchHistoryTracker> launchHistoryTrackerProvider) {
    return new ManageDevicesFragment_MembersInjector(launchHistoryTrackerProvider);
  }

  @Override
  public void injectMembers(ManageDevicesFragment instance) {
    // Each provider is asked once per call, in the order the fields are declared.
    injectLaunchHistoryTracker(instance, launchHistoryTrackerProvider.get());
  }

  public static void injectLaunchHistoryTracker(ManageDevicesFragment instance, LaunchHistoryTracker launchHistoryTracker) {
    instance.launchHistoryTracker = launchHistoryTracker;
  }
}
