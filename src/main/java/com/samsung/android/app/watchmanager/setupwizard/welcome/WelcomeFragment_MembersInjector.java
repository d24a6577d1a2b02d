/*
 * Dagger members injector that sets the fragmentUpdater field of an existing WelcomeFragment;
 * injectMembers pulls a fresh value from the provider on each call and passes it to the static
 * setter.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider fragmentUpdaterProvider;

  public WelcomeFragment_MembersInjector(
      Provider fragmentUpdaterProvider) {
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider fragmentUpdaterProvider) {
    return new WelcomeFragment_MembersInjector(fragmentUpdaterProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // The provider is raw, so its value is cast; a value of the wrong type fails here with
    // ClassCastException.
    injectFragmentUpdater(instance, (FragmentUpdater) fragmentUpdaterProvider.get());
  }

  public static void injectFragmentUpdater(WelcomeFragment instance,
      FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }
}
