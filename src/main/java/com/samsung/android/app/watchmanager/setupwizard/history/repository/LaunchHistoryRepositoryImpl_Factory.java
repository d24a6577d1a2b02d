package com.samsung.android.app.watchmanager.setupwizard.history.repository;

import android.content.Context;

import r6.c_2;

import s6.a_2;

/**
 * Creates a new repository for each get(), using the context from the provider.
 */
public final class LaunchHistoryRepositoryImpl_Factory implements c_2 {
  private final a_2 contextProvider;

  public LaunchHistoryRepositoryImpl_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LaunchHistoryRepositoryImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static LaunchHistoryRepositoryImpl_Factory create(a_2 contextProvider) {
    return new LaunchHistoryRepositoryImpl_Factory(contextProvider);
  }

  public static LaunchHistoryRepositoryImpl newInstance(Context context) {
    return new LaunchHistoryRepositoryImpl(context);
  }
}
