package com.samsung.android.app.watchmanager.setupwizard.welcome;

/**
 * Implemented by the FragmentC component, which sets the injected members of a WelcomeFragment.
 */
public interface WelcomeFragment_GeneratedInjector {
  void injectWelcomeFragment(WelcomeFragment welcomeFragment);
}
