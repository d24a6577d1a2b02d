/*
 * Dagger factory that yields a LaunchHistoryCollector. get pulls a LaunchHistoryCollectorImpl from
 * the held provider, hands it to the module's provide method, and null-checks the result. The
 * static create and provideLaunchHistoryCollector let a component either build the factory or run
 * the provision directly.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.hilt.module;

import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector;
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollectorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory implements Factory {
  private final LaunchHistoryDomainModule module;

  private final Provider implProvider;

  public LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory(
      LaunchHistoryDomainModule module, Provider implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LaunchHistoryCollector get() {
    // The provider is untyped, so its value must be cast; an object of any other type would fail
    // here with ClassCastException.
    return provideLaunchHistoryCollector(module, (LaunchHistoryCollectorImpl) implProvider.get());
  }

  public static LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory create(
      LaunchHistoryDomainModule module, Provider implProvider) {
    return new LaunchHistoryDomainModule_ProvideLaunchHistoryCollectorFactory(module, implProvider);
  }

  public static LaunchHistoryCollector provideLaunchHistoryCollector(
      LaunchHistoryDomainModule instance, LaunchHistoryCollectorImpl impl) {
    // checkNotNullFromProvides throws if the module hands back null, because a provision must not
    // yield null.
    return (LaunchHistoryCollector) Preconditions.checkNotNullFromProvides(instance.provideLaunchHistoryCollector(impl));
  }
}
