/*
 * Dagger factory that yields a LaunchHistoryTracker. get takes a LaunchHistoryTrackerImpl from the
 * held provider, passes it through the module's provide method, and null-checks the result. The
 * static create and provideLaunchHistoryTracker offer the same two steps without an instance.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.hilt.module;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTrackerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory implements Factory {
  private final LaunchHistoryDomainModule module;

  private final Provider implProvider;

  public LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory(
      LaunchHistoryDomainModule module, Provider implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LaunchHistoryTracker get() {
    // The raw provider needs this cast; any other type would fail here with ClassCastException.
    return provideLaunchHistoryTracker(module, (LaunchHistoryTrackerImpl) implProvider.get());
  }

  public static LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory create(
      LaunchHistoryDomainModule module, Provider implProvider) {
    return new LaunchHistoryDomainModule_ProvideLaunchHistoryTrackerFactory(module, implProvider);
  }

  public static LaunchHistoryTracker provideLaunchHistoryTracker(LaunchHistoryDomainModule instance,
      LaunchHistoryTrackerImpl impl) {
    // Throws if the module returns null, since a provision must not produce null.
    return (LaunchHistoryTracker) Preconditions.checkNotNullFromProvides(instance.provideLaunchHistoryTracker(impl));
  }
}
