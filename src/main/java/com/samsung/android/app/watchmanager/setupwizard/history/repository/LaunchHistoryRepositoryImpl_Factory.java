/*
 * Dagger factory for the repository: get takes a Context from the held provider and constructs a
 * new LaunchHistoryRepositoryImpl with it on every call. create and newInstance expose the same
 * steps statically.
 */
package com.samsung.android.app.watchmanager.setupwizard.history.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchHistoryRepositoryImpl_Factory implements Factory {
  private final Provider contextProvider;

  public LaunchHistoryRepositoryImpl_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LaunchHistoryRepositoryImpl get() {
    // The provider is untyped, so the cast to Context fails with ClassCastException if it supplies
    // anything else.
    return newInstance((Context) contextProvider.get());
  }

  public static LaunchHistoryRepositoryImpl_Factory create(Provider contextProvider) {
    return new LaunchHistoryRepositoryImpl_Factory(contextProvider);
  }

  public static LaunchHistoryRepositoryImpl newInstance(Context context) {
    return new LaunchHistoryRepositoryImpl(context);
  }
}
