package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a LoadingGearFragment by direct assignment, so those fields cannot be private.
 */
public final class LoadingGearFragment_MembersInjector implements MembersInjector<LoadingGearFragment> {
  private final Provider<FragmentUpdater> fragmentUpdaterProvider;

  public LoadingGearFragment_MembersInjector(
      Provider<FragmentUpdater> fragmentUpdaterProvider) {
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
  }

  public static MembersInjector<LoadingGearFragment> create(
      Provider<FragmentUpdater> fragmentUpdaterProvider) {
    return new LoadingGearFragment_MembersInjector(fragmentUpdaterProvider);
  }

  @Override
  public void injectMembers(LoadingGearFragment instance) {
    // Each provider is asked once per call, in the order the fields are declared.
    injectFragmentUpdater(instance, fragmentUpdaterProvider.get());
  }

  public static void injectFragmentUpdater(LoadingGearFragment instance, FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }
}
