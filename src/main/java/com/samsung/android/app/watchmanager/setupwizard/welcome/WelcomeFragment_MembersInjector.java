package com.samsung.android.app.watchmanager.setupwizard.welcome;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import s6.a_2;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final a_2 fragmentUpdaterProvider;

  public WelcomeFragment_MembersInjector(
      a_2 fragmentUpdaterProvider) {
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      a_2 fragmentUpdaterProvider) {
    return new WelcomeFragment_MembersInjector(fragmentUpdaterProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    injectFragmentUpdater(instance, (FragmentUpdater) fragmentUpdaterProvider.get());
  }

  public static void injectFragmentUpdater(WelcomeFragment instance,
      FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }
}
