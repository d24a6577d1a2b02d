package com.samsung.android.app.watchmanager.setupwizard.history.hilt.module;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollectorImpl;

import r6.c_2;
import r6.f_2;

import s6.a_2;

/**
 * Builds the collector by routing the provided implementation through the module method, so that
 * method stays the single binding point.
 */
public final class LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory implements c_2 {
  private final LaunchHistoryDomainModule module;

  private final a_2 implProvider;

  public LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory(
      LaunchHistoryDomainModule module, a_2 implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LaunchHistoryCollector get() {
    // A new lookup happens on every get(); the cast throws ClassCastException if the provider
    // yields another type.
    return provideLaunchHistoryCollector(module, (LaunchHistoryCollectorImpl) implProvider.get());
  }

  public static LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory create(
      LaunchHistoryDomainModule module, a_2 implProvider) {
    return new LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory(module, implProvider);
  }

  /**
   * Static entry point that lets callers without a factory instance run the same module method.
   */
  public static LaunchHistoryCollector provideLaunchHistoryCollector(
      LaunchHistoryDomainModule instance, LaunchHistoryCollectorImpl impl) {
    return (LaunchHistoryCollector) f_2.d(instance.provideLaunchHistoryCollector(impl));
  }
}
