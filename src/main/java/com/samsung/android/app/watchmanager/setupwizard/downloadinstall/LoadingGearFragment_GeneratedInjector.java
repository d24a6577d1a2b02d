package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

/**
 * Implemented by the FragmentC component, which sets the injected members of a LoadingGearFragment.
 */
public interface LoadingGearFragment_GeneratedInjector {
  void injectLoadingGearFragment(LoadingGearFragment loadingGearFragment);
}
