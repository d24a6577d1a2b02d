package com.samsung.android.app.watchmanager.setupwizard.pairing;

import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a RingChargingGuideFragment by direct assignment, so those fields cannot be private.
 */
public final class RingChargingGuideFragment_MembersInjector implements MembersInjector<RingChargingGuideFragment> {
  private final Provider<FragmentUpdater> fragmentUpdaterProvider;

  public RingChargingGuideFragment_MembersInjector(
      Provider<FragmentUpdater> fragmentUpdaterProvider) {
    this.fragmentUpdaterProvider = fragmentUpdaterProvider;
  }

  public static MembersInjector<RingChargingGuideFragment> create(
      Provider<FragmentUpdater> fragmentUpdaterProvider) {
    return new RingChargingGuideFragment_MembersInjector(fragmentUpdaterProvider);
  }

  @Override
  public void injectMembers(RingChargingGuideFragment instance) {
    // Each provider is asked once per call, in the order the fields are declared.
    injectFragmentUpdater(instance, fragmentUpdaterProvider.get());
  }

  public static void injectFragmentUpdater(RingChargingGuideFragment instance, FragmentUpdater fragmentUpdater) {
    instance.fragmentUpdater = fragmentUpdater;
  }
}
